package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.brivira.egame.car3d3.listeners.GameView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The leaderboard: a finished race submits its score, the challenge screen's ranking button
 * fetches the ranking and shows it with the player's own row, and a drag scrolls it.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {
	@Test
	public void theRaceScoreIsRankedAndTheRankingScrollsWithADrag() throws Exception {
		// Eight other players, with ids ending in 1..8 and scores of 100000..800000.
		for (int i = 1; i <= 8; i++) {
			PlatformSteps.otherPlayerScores("0a:00:00:00:00:0" + i, 100000 * i);
		}
		GameStart game = PlatformSteps.startGame();

		// A contest race cannot be driven to its end here yet (the race's own job); its result
		// code submits the score with this call (RaceScene.showResult).
		GameView.buyItem(450000);
		// 9 rows: the eight others plus the player.
		PlatformSteps.waitUntil(game, "the server ranks the race", () -> PlatformSteps.rankedPlayers() == 9);

		game.act("touch:535:40");
		game.act("touch:100:400");
		PlatformSteps.waitUntil(game, "the ranking shows", () -> GameMenuScreen.currentState == 15);

		GameMenuScreen menu = GameMenuScreen.instance;
		assertEquals("every ranked player has a row", 9, menu.itemList.size());
		Map own = null;
		for (Object row : menu.itemList) {
			// The player's row is found by uid, because the list's order is not asserted here.
			if (((Map) row).get("plist_uid").equals(menu.userId)) {
				own = (Map) row;
			}
		}
		assertNotNull("the player's own row is in the ranking", own);
		assertEquals("450000", own.get("plist_jifen"));
		assertEquals("the player's place", "5", menu.rankText);

		drag(game, 350, 200);
		// Each drag of 150 px upward moves the list by one row.
		assertEquals("dragging up shows the next row", 1, menu.listOffset);
		drag(game, 350, 200);
		drag(game, 350, 200);
		drag(game, 350, 200);
		// After four drags upward the offset stops at 3.
		assertEquals("the last rows stay on screen", 3, menu.listOffset);
		drag(game, 200, 350);
		assertEquals("dragging down goes back", 2, menu.listOffset);
	}

	/** A finger pressed at fromY, moved and lifted at toY on the game view, then one frame. */
	static void drag(GameStart game, float fromY, float toY) {
		GameView view = game.gameView();
		long now = SystemClock.uptimeMillis();
		// Press, move to the midpoint, lift, 50 ms apart; for a drag from 350 to 200 the move
		// lands at 275. One frame is drawn to apply it.
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, fromY, 0));
		view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 400, (fromY + toY) / 2, 0));
		view.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 400, toY, 0));
		game.drawFrames(1);
	}
}
