package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.brivira.egame.car3d3.listeners.GameView;
import com.jallatro.sdk.activity.ContestEndDialog;
import com.jallatro.sdk.activity.GameActivityManager;
import com.pxiaoao.GameClient;
import com.pxiaoao.pojo.activity.GameActivity;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The contest (activity 12): the challenge screen starts contest races while the day's play limit
 * lasts; past it the contest's dialog shows instead of a race.
 */
@RunWith(RobolectricTestRunner.class)
public class ContestTest {
	static final long DAY = 24 * 3600 * 1000L;

	@Test
	public void contestRacesStopAtTheDaysLimit() {
		long now = System.currentTimeMillis();
		// Running from a day ago until ten days on, so today is inside it.
		GameClient.runActivityForTest(new GameActivity(12, new Date(now - DAY), new Date(now + 10 * DAY), ""));
		GameStart game = PlatformSteps.startGame();
		PlatformSteps.waitUntil(game, "the server's contest is known",
				() -> GameActivityManager.getInstance().getActivity(12) != null);
		// A car is owned (buying it in the garage is the garage's own job).
		PrefsStore.putInt("car0", 1);

		game.act("touch:535:40");
		// With a limit of 3, a stored 2 already means the day's last race.
		assertEquals("the contest allows the game status's stage count", 3, ContestEndDialog.raceLimit);
		// The key holds the day, so each day starts a new count.
		String playsToday = "activity_zbs_" + ContestEndDialog.day;
		// Two contest races were run earlier today.
		PrefsStore.putInt(playsToday, 1);
		// Starts the race; its frames are the race's own job.
		PlatformSteps.tapWithoutFrame(game, 600, 420);
		// gameMode 2 is a race; 3 below is the menu.
		assertEquals("the third race starts", 2, GameView.gameMode);
		assertEquals("as a contest race", 3, CarTables.gameType);
		// The stored count is one less than the races run: 1 meant two, and the third makes it 2.
		assertEquals("and is counted", 2, PrefsStore.getInt(playsToday, -1));

		// The race ends (driving it is the race's own job); the result's 返回 leads to the menu.
		RaceScene.currentState = RaceScene.stateFinish;
		PlatformSteps.tapWithoutFrame(game, 200, 350);
		assertEquals(3, GameView.gameMode);
		// The menu then opens on the shop, whose drawing is the shop's own job: no frame drawn.
		PlatformSteps.tapWithoutFrame(game, 535, 40);
		// Not shown before the tap, so the one found after comes from it.
		assertNull(PlatformSteps.dialogWith(game, "activity_bisai_buttom"));
		PlatformSteps.tapWithoutFrame(game, 600, 420);
		assertNotNull("past the limit the contest's dialog shows", PlatformSteps.dialogWith(game, "activity_bisai_buttom"));
		// With 2 stored and a limit of 3, the tap is refused and the count stays.
		assertEquals("no race starts", 3, GameView.gameMode);
		assertEquals("nor is counted", 2, PrefsStore.getInt(playsToday, -1));
	}
}
