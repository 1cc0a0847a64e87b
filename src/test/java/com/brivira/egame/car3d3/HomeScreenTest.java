/*
 * Drives the home activity through the GameStart helper under Robolectric and checks the footer
 * icons, the flash, the side screens, the redeem dialog, the version check and exit. Each test
 * starts from a fresh GameStart and launch, then steps the UI with act strings such as "click:"
 * plus a view id or button text and "key:" plus a key code, and moves pending and timed work along
 * with settle and waitFor. The version test serves answers from a local HttpServer whose address
 * it puts in the AppUtil server property, restoring that property afterwards. The helpers at the
 * end compare shown bitmaps, poll for a titled dialog and search a dialog's views for its text
 * field.
 */
package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivira.car3d3view.about;
import com.brivira.car3d3view.changeAcc;
import com.brivira.car3d3view.help;
import com.brivira.car3d3view.index;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.jallatro.dialog.ServiceDialog;
import com.jallatro.util.AppUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen: its footer, the flash over 单机, the version check, the redeem, service,
 * more-games, help, about and exit parts.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	@Test
	public void footerIconsFlashAndSideScreens() {
		GameStart game = new GameStart();
		game.launch();
		View kefu = game.findView("index_foot_kefu");
		long now = SystemClock.uptimeMillis();
		// Down and up are dispatched by hand rather than with performClick, so that the pressed
		// icon can be checked between the two events.
		kefu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertTrue("pressed: _1", showsIcon(game, "index_foot_kefu", R.drawable.index_foot_kefu_1));
		assertTrue(showsIcon(game, "index_danji", R.drawable.danji_0));
		kefu.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		assertTrue("released: _0", showsIcon(game, "index_foot_kefu", R.drawable.index_foot_kefu_0));
		// Runs the main-looper work that the release posted, so the service dialog it opened is
		// showing before the check.
		game.settle();
		// the tap opened 客服; both of its buttons close it
		assertTrue(GameStart.showingDialog() instanceof ServiceDialog);
		game.act("click:service_close");
		assertNull(GameStart.showingDialog());
		// Reopens the service dialog so that its second button can be checked as well.
		game.act("click:index_foot_kefu");
		game.act("click:service_ok");
		assertNull(GameStart.showingDialog());

		View flash = game.findView("index_shan");
		// The flash's position is its left margin, compared before and after 100 ms of simulated
		// time.
		int margin = ((RelativeLayout.LayoutParams) flash.getLayoutParams()).leftMargin;
		game.waitFor(100);
		assertNotEquals("the flash sweeps", margin, ((RelativeLayout.LayoutParams) flash.getLayoutParams()).leftMargin);

		game.findView("index_foot_more").performClick();
		// Robolectric records a started intent instead of launching it; peek reads the intent
		// without removing it.
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://wapgame.189.cn/", browser.getDataString());
		game.settle();

		game.act("click:index_foot_bangzhu");
		assertTrue(game.activity() instanceof help);
		// With help in front, the home screen's flash must hold the same margin over the next 100
		// ms.
		margin = ((RelativeLayout.LayoutParams) flash.getLayoutParams()).leftMargin;
		game.waitFor(100);
		assertEquals("the flash stops with its screen", margin, ((RelativeLayout.LayoutParams) flash.getLayoutParams()).leftMargin);
		game.act("click:login_back");
		assertTrue(game.activity() instanceof index);
		game.act("click:index_foot_bangzhu");
		// Key code 4 is Android's Back key, which must also leave help.
		game.act("key:4");
		assertTrue(game.activity() instanceof index);
		game.act("click:index_foot_guanyu");
		assertTrue(game.activity() instanceof about);
		game.act("click:login_back");
		assertTrue(game.activity() instanceof index);
		game.act("click:index_foot_guanyu");
		game.act("key:4");
		assertTrue(game.activity() instanceof index);
	}

	@Test
	public void redeemCodeAnswersEmptyOfflineAndFailedCodes() throws InterruptedException {
		GameStart game = new GameStart();
		game.launch();
		game.act("click:index_foot_duihuan");
		AlertDialog redeem = (AlertDialog) GameStart.showingDialog();
		// Submitting with the field empty only shows a toast and leaves the dialog open.
		game.act("click:确定");
		assertEquals("兑换码无效或为空,请填写正确的激活码.", ShadowToast.getTextOfLatestToast());
		assertTrue("the dialog stays open", redeem.isShowing());

		editTextOf(redeem).setText("AB1234");
		ConnectivityManager network = (ConnectivityManager) game.activity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = network.getActiveNetworkInfo();
		// A null active network makes the device look offline; the saved info restores it at the
		// next step.
		shadowOf(network).setActiveNetworkInfo(null);
		game.act("click:确定");
		assertEquals("网络连接错误,请检查网络重新提交.", ShadowToast.getTextOfLatestToast());
		assertTrue(redeem.isShowing());

		shadowOf(network).setActiveNetworkInfo(connected);
		game.act("click:确定");
		assertFalse("submitted: the dialog closes", redeem.isShowing());
		// no server answers the code
		assertEquals("兑换失败", waitForDialogTitled(game, "兑换失败"));
		game.act("click:重新输入");
		AlertDialog again = (AlertDialog) GameStart.showingDialog();
		// The retry dialog starts with the code that was entered before.
		assertEquals("AB1234", editTextOf(again).getText().toString());
		game.act("click:取消");
		assertFalse(again.isShowing());
	}

	@Test
	public void aNewerVersionOnTheServerOffersTheUpgrade() throws Exception {
		// A one-element array lets the handler lambda read an answer that the test swaps later.
		final String[] answer = { "{\"update\":\"y\",\"upversion\":2,\"upurl\":\"http://127.0.0.1/car3d3.apk\"}" };
		// Port 0 lets the system pick a free port, which is read back to build the server
		// property.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/androidpay/gameUpdatejh.jsp", exchange -> {
			byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		String configured = System.getProperty(AppUtil.SERVER_PROPERTY);
		System.setProperty(AppUtil.SERVER_PROPERTY, "127.0.0.1:" + server.getAddress().getPort());
		try {
			GameStart game = new GameStart();
			game.launch();
			// The server offers version 2 and the installed version is 1, so the upgrade dialog is
			// expected.
			assertEquals("版本更新", waitForDialogTitled(game, "版本更新"));
			assertEquals("y", PrefsStore.getString("update", ""));
			assertEquals(2, PrefsStore.getInt("upversion", 0));
			assertEquals("http://127.0.0.1/car3d3.apk", PrefsStore.getString("upurl", ""));
			game.act("click:取消");
			assertNull(GameStart.showingDialog());

			// the installed version (1) is the newest: no offer
			answer[0] = "{\"update\":\"y\",\"upversion\":1,\"upurl\":\"\"}";
			// The round trip through help brings the home screen back; the loop then waits up to 5
			// s for each thread whose class is named IndexLoadThread, so the second answer is
			// stored before the checks.
			game.act("click:index_foot_bangzhu");
			game.act("click:login_back");
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread.getClass().getSimpleName().equals("IndexLoadThread")) {
					thread.join(5000);
				}
			}
			game.settle();
			// The stored version of 1 shows that the second answer was read, and an equal version
			// offers nothing.
			assertEquals(1, PrefsStore.getInt("upversion", 0));
			assertNull(GameStart.showingDialog());
		} finally {
			System.setProperty(AppUtil.SERVER_PROPERTY, configured);
			server.stop(0);
		}
	}

	@Test
	public void exitAsksFirstAndEndsTheGameOnConfirm() {
		GameStart game = new GameStart();
		game.launch();
		game.act("click:index_foot_tuichu");
		assertEquals("确定要退出游戏吗？", String.valueOf(shadowOf((AlertDialog) GameStart.showingDialog()).getMessage()));
		game.act("click:取消");
		assertNull(GameStart.showingDialog());
		assertFalse(game.activity().isFinishing());

		game.act("key:4");
		assertTrue("Back asks too", GameStart.showingDialog() instanceof AlertDialog);
		index home = (index) game.activity();
		// The replacement manager turns System.exit into a SecurityException that carries the
		// status, so the test JVM survives. Its empty checkPermission lets every other check pass,
		// including restoring the old manager.
		SecurityManager none = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			game.act("click:退出");
			// Reached only if clicking 退出 returned without calling exit.
			fail("the game goes on");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(none);
		}
		// The home activity was finished before exit was called.
		assertTrue(home.isFinishing());
	}

	/**
	 * The view holds a decoded bitmap, not a resource id, so the expected resource is decoded the
	 * same way through changeAcc.loadScaledBitmap and the pixels are compared with sameAs.
	 */
	static boolean showsIcon(GameStart game, String view, int drawable) {
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) game.findView(view)).getDrawable();
		return shown.getBitmap().sameAs(changeAcc.loadScaledBitmap(game.activity(), drawable).getBitmap());
	}

	/** Lets the game's worker threads answer until a dialog with this title shows; its title. */
	static String waitForDialogTitled(GameStart game, String title) throws InterruptedException {
		// Gives up after 500 rounds of a 20 ms sleep plus a settle, about 10 s in all. The sleep
		// lets worker threads run and the settle delivers what they posted. On timeout it returns
		// null, which makes the caller's assertEquals fail.
		for (int i = 0; i < 500; i++) {
			Dialog dialog = GameStart.showingDialog();
			if (dialog instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
				return title;
			}
			Thread.sleep(20);
			game.settle();
		}
		return null;
	}

	static EditText editTextOf(Dialog dialog) {
		return findEditText(dialog.getWindow().getDecorView());
	}

	/**
	 * Searches depth first in child order and returns the first EditText found, or null if the
	 * tree holds none.
	 */
	static EditText findEditText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = findEditText(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
