package com.brivira.egame.car3d3;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brivira.egame.car3d3.listeners.GameView;

import com.pxiaoao.GameClient;
import com.pxiaoao.doAction.ranking.IRankingListDo;
import com.pxiaoao.doAction.ranking.ISumitGamePointDo;
import com.pxiaoao.doAction.user.ILoginMacDo;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowDialog;

/**
 * Steps the platform tests share: into the garage menu from the game's start, waiting for the
 * platform's answers (they come on threads of their own), the dialogs shown (one may sit on
 * another), and other players of the same game server.
 */
final class PlatformSteps {
	/** The game's ranking id, R.string.appID. */
	static final int RANKING_ID = 1008;

	private PlatformSteps() {
	}

	/** The start, 单机, the menu loaded, the welcome dialog closed: the garage (state 4). */
	static GameStart startGame() {
		GameStart game = new GameStart();
		game.launch();
		game.act("click:index_danji");
		game.act("frames:30");
		clickInDialog(game, "l_alert_dialog_button_right");
		return game;
	}

	/** Lets the clock run until done holds, the platform answering meanwhile; fails after 10 s. */
	static void waitUntil(GameStart game, String what, java.util.function.BooleanSupplier done) {
		// The deadline is wall-clock time because the platform answers on real threads, which the
		// game's clock alone does not let run.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			try {
				// Each round sleeps 20 ms of real time so the answering threads can run, then
				// advances the game by 20 ms so it handles what they posted.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			game.waitFor(20);
		}
		// The condition is checked once more after the loop, so a timeout fails with the caller's
		// message.
		assertTrue(what, done.getAsBoolean());
	}

	/** The showing dialog holding a view of that id name, or null. */
	static Dialog dialogWith(GameStart game, String idName) {
		// Ids are resolved from their names against the app's resources at run time.
		int id = game.activity().getResources().getIdentifier(idName, "id", game.activity().getPackageName());
		// The shown dialogs include ones already dismissed, so only those still showing count;
		// when dialogs stack, the first that holds the id is returned.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(id) != null) {
				return dialog;
			}
		}
		return null;
	}

	/** Clicks the view of that id name in whichever showing dialog holds it. */
	static void clickInDialog(GameStart game, String idName) {
		Dialog dialog = dialogWith(game, idName);
		assertTrue("a dialog shows " + idName, dialog != null);
		View view = dialog.findViewById(game.activity().getResources().getIdentifier(idName, "id",
				game.activity().getPackageName()));
		// performClick runs the listener directly; settle then lets whatever it posted run.
		view.performClick();
		game.settle();
	}

	/** A tap on the game view, no frame drawn (while the race screen is up, or the shop). */
	static void tapWithoutFrame(GameStart game, float x, float y) {
		GameView view = game.gameView();
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, make one tap; they go straight to
		// onTouchEvent, so no frame is drawn between them.
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		game.settle();
	}

	/** A client of the game server logged in as the player with that MAC; its answers go to answers. */
	private static GameClient loggedIn(String mac, final BlockingQueue<Object> answers) throws InterruptedException {
		GameClient client = GameClient.getInstance().run();
		client.setURL("http://127.0.0.1:85/client/index.jsp");
		client.doLoginMac(new ILoginMacDo() {
			public void doLoginMac(long userId) {
				answers.add(userId);
			}
		});
		client.loginMac(mac, RANKING_ID);
		// The login answer is awaited before the next request; if none comes within 5 s, poll
		// returns null and the client is used anyway.
		answers.poll(5, TimeUnit.SECONDS);
		return client;
	}

	/** Another player of the game server: logs in by its MAC and submits its points. */
	static void otherPlayerScores(String mac, int points) throws InterruptedException {
		final BlockingQueue<Object> answers = new LinkedBlockingQueue<Object>();
		GameClient client = loggedIn(mac, answers);
		client.doSumitGamePoint(new ISumitGamePointDo() {
			public void doSumitGamePoint(int rank) {
				answers.add(rank);
			}
		});
		client.sumitGamePoint(RANKING_ID, points);
		// Waits for the rank so the points are on the server before a caller reads the ranking.
		answers.poll(5, TimeUnit.SECONDS);
	}

	/** How many players the game's ranking holds on the server. */
	static int rankedPlayers() {
		try {
			return rankingRows("0b:00:00:00:00:01").size();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The rows of the game's ranking as a player with that MAC sees them on the server. */
	static List rankingRows(String mac) throws InterruptedException {
		final BlockingQueue<Object> answers = new LinkedBlockingQueue<Object>();
		GameClient client = loggedIn(mac, answers);
		client.doRankingList(new IRankingListDo() {
			public void doRankingList(int rank, int total, List list) {
				answers.add(list);
			}
		});
		client.getRankingList(RANKING_ID);
		// Null when no list arrives within 5 s.
		return (List) answers.poll(5, TimeUnit.SECONDS);
	}
}
