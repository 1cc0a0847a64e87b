package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.brivira.car3d3view.index;
import com.brivira.car3d3view.sign_in;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The daily sign-in: a returning player whose day the platform reports unsigned gets the calendar
 * after the splash. The next day blinks; a tap grants its reward once and goes to the home screen.
 * Back asks first and leaves without the reward.
 */
@RunWith(RobolectricTestRunner.class)
public class DailySignInTest {
	@Test
	public void theNextDayIsClaimedOnceAndBackLeavesWithoutIt() throws InterruptedException {
		// a returning player: the game was set up and the tutorial seen on an earlier start
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Moto3DActivity", 0);
		prefs.edit().putInt("newGame", 10001).commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("date121", 0).edit().putInt("teach_log", 98768).commit();
		GameStart game = new GameStart();
		game.show(Robolectric.buildActivity(LogActivity.class).setup());
		// Waits up to 250 × 20 ms, five seconds, for sign_day to be stored, then lets the splash's
		// 4 s pass.
		for (int i = 0; i < 250 && !prefs.contains("sign_day"); i++) {
			Thread.sleep(20);
		}
		game.waitFor(4000);
		assertTrue(game.activity() instanceof sign_in);
		assertEquals("点击领取", ((TextView) game.findView("day1txt")).getText().toString());
		Drawable shown = game.findView("day1bg").getBackground();
		// 200 ms later the blink must have swapped the background.
		game.waitFor(200);
		assertNotSame("the day blinks", shown, game.findView("day1bg").getBackground());

		game.act("key:4");
		// The question's right button is 取消: it closes the dialog and keeps the calendar.
		game.act("click:l_alert_dialog_button_right");
		assertNull("取消 closes the question", GameStart.showingDialog());
		assertTrue(game.activity() instanceof sign_in);
		game.act("key:4");
		// 确定 leaves for the home screen.
		game.act("click:确定");
		assertTrue(game.activity() instanceof index);
		// The money key is still unset, so it reads the default 0.
		assertEquals("leaving grants nothing", 0, prefs.getInt("money", 0));

		// the same day again: the platform now says signed, the unclaimed day stays stored
		game.show(Robolectric.buildActivity(LogActivity.class).setup());
		game.waitFor(4000);
		assertTrue(game.activity() instanceof sign_in);
		Activity calendar = game.activity();
		game.act("click:day1");
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		assertTrue(game.activity() instanceof index);
		// Day one grants 10000.
		assertEquals("the first day's reward", 10000, prefs.getInt("money", 0));
		assertTrue(prefs.getBoolean("sign_state", false));
		// performClick returns false when no click listener is set, so the claimed day no longer
		// reacts.
		assertFalse("a second tap grants nothing", calendar.findViewById(R.id.day1).performClick());
		shown = calendar.findViewById(R.id.day1bg).getBackground();
		// Twice the wait that showed a swap before, and the background is still the same object.
		game.waitFor(400);
		assertSame("the blink has stopped", shown, calendar.findViewById(R.id.day1bg).getBackground());

		// A third start on the same day skips the calendar and grants nothing more.
		game.show(Robolectric.buildActivity(LogActivity.class).setup());
		game.waitFor(4000);
		assertTrue("claimed today: straight to the home screen", game.activity() instanceof index);
		assertEquals(10000, prefs.getInt("money", 0));
	}
}
