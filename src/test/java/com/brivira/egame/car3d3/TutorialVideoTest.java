package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.brivira.car3d3view.index;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tutorial video plays after the splash on the first start only; Back cannot leave it, a tap
 * does, and it ends on the home screen with teach_log recorded in date121.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialVideoTest {
	@Test
	public void tutorialPlaysOnceAndEndsOnTheHomeScreen() {
		// A new GameStart has no teach_log yet, so this counts as the first start.
		GameStart game = new GameStart();
		startFromSplash(game);
		assertTrue("the first start plays the tutorial", game.activity() instanceof MediaPlay);
		// Key code 4 is Android's Back key.
		game.act("key:4");
		assertTrue("Back does not leave it", game.activity() instanceof MediaPlay);

		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN is enough to leave the video; no ACTION_UP is sent.
		game.activity().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 240, 0));
		// Let the switch to the home screen finish before checking the activity.
		game.settle();
		assertTrue(game.activity() instanceof index);
		assertEquals(98768, game.activity().getSharedPreferences("date121", 0).getInt("teach_log", 0));

		// The same GameStart, with teach_log now written, so the video must be skipped.
		startFromSplash(game);
		assertTrue("the next start goes to the home screen", game.activity() instanceof index);
	}

	static void startFromSplash(GameStart game) {
		game.show(Robolectric.buildActivity(LogActivity.class).setup());
		// 4000 ms gives the splash time to move on to the next screen.
		game.waitFor(4000);
	}
}
