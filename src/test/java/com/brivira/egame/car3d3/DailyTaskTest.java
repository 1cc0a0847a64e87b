package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.TaskInfo;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.data.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The daily tasks: the server's list arrives, finished races count towards the tasks, the task
 * tab shows them with their progress, and claiming a finished task grants its gift once.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyTaskTest {
	@Test
	public void racesCountTowardsATaskWhoseGiftIsClaimedOnce() throws Exception {
		GameStart game = PlatformSteps.startGame();
		PlatformSteps.waitUntil(game, "the server's tasks arrive",
				() -> GameConfig.taskList != null && GameConfig.taskList.size() == 3);

		// Five career races end. A race cannot be driven to its end here yet (the race's own job);
		// its result code (RaceScene.showResult) counts it with this call.
		for (int race = 0; race < 5; race++) {
			RaceScene.gameMode = CarTables.zeroB;
			RaceScene.currentState = RaceScene.stateFinish;
			RaceScene.playerRank = 2;
			TaskInfo.onEvent(TaskInfo.TYPE_NONE);
		}

		game.act("touch:750:40");
		PlatformSteps.waitUntil(game, "the task screen shows", () -> GameMenuScreen.currentState == GameMenuScreen.lastState);
		assertEquals("参加5场比赛 is done", "5/5", GameMenuScreen.progressTexts[0]);
		assertEquals("完赛 counts finished races up to its goal", "3/3", GameMenuScreen.progressTexts[1]);
		assertEquals("夺冠 needs first places", "0/2", GameMenuScreen.progressTexts[2]);
		assertTrue("the done task can be claimed", GameMenuScreen.buttonEnabledB[0]);

		int money = PrefsStore.getMoney();
		game.act("touch:150:410");
		PlatformSteps.waitUntil(game, "the gift is granted", () -> PrefsStore.getMoney() == money + 5000);
		assertEquals("the server marks the task taken", 2, ((TaskInfo) GameConfig.taskList.get(0)).status);
		assertFalse("its claim button is off", GameMenuScreen.buttonEnabledB[0]);

		Thread.sleep(2100);
		game.act("touch:150:410");
		game.waitFor(500);
		assertEquals("a second claim grants nothing", money + 5000, PrefsStore.getMoney());
	}
}
