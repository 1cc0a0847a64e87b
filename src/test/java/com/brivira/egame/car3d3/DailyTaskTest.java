package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.TaskInfo;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.data.PrefsStore;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The daily tasks: the server's list arrives, finished races count towards the tasks, the task
 * tab shows them with their progress, and claiming a finished task grants its gift once, and
 * nothing when the claim fails.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyTaskTest {
	/**
	 * The three listed tasks are counted by position: progressTexts and claimEnabled index 0 to 2
	 * follow the order of GameConfig.taskList.
	 */
	@Test
	public void racesCountTowardsATaskWhoseGiftIsClaimedOnce() throws Exception {
		GameStart game = PlatformSteps.startGame();
		// The asserts below read three progress entries, so the list must have arrived in full
		// before any race is counted.
		PlatformSteps.waitUntil(game, "the server's tasks arrive",
				() -> GameConfig.taskList != null && GameConfig.taskList.size() == 3);

		// Five career races end. A race cannot be driven to its end here yet (the race's own job);
		// its result code (RaceScene.showResult) counts it with this call.
		for (int race = 0; race < 5; race++) {
			// Each pass sets the state a finished career race leaves, at rank 2, so every race
			// counts as finished but never as a first place.
			RaceScene.gameMode = CarTables.typeCareer;
			RaceScene.currentState = RaceScene.stateFinish;
			RaceScene.playerRank = 2;
			TaskInfo.onEvent(TaskInfo.TYPE_NONE);
		}

		game.act("touch:750:40");
		PlatformSteps.waitUntil(game, "the task screen shows", () -> GameMenuScreen.currentState == GameMenuScreen.taskScreen);
		// Five races against goals of 5 and 3: progress stops at the goal, so the second task
		// shows 3/3 and not 5/3.
		assertEquals("参加5场比赛 is done", "5/5", GameMenuScreen.progressTexts[0]);
		assertEquals("完赛 counts finished races up to its goal", "3/3", GameMenuScreen.progressTexts[1]);
		// No race placed first, so this task has no progress.
		assertEquals("夺冠 needs first places", "0/2", GameMenuScreen.progressTexts[2]);
		assertTrue("the done task can be claimed", GameMenuScreen.claimEnabled[0]);

		// The saved tasks hold one more than the server's list, as after a day with four tasks.
		SharedPreferences saved = game.activity().getSharedPreferences("TaskShare", 0);
		// Copying task0 into task3 leaves four saved entries against three listed tasks.
		saved.edit().putString("task3", saved.getString("task0", "")).commit();
		int money = PrefsStore.getMoney();
		game.act("touch:150:410");
		// The first task's gift is 5000 coins.
		PlatformSteps.waitUntil(game, "the gift is granted", () -> PrefsStore.getMoney() == money + 5000);
		// Status 2 is the value this test expects for a task whose gift was taken.
		assertEquals("the server marks the task taken", 2, ((TaskInfo) GameConfig.taskList.get(0)).status);
		assertFalse("its claim button is off", GameMenuScreen.claimEnabled[0]);

		Thread.sleep(2100);
		game.act("touch:150:410");
		game.waitFor(500);
		assertEquals("a second claim grants nothing", money + 5000, PrefsStore.getMoney());
		// The network is switched off below; any list load still running must end first, or it
		// would run partly online and partly offline.
		PlatformSteps.waitUntil(game, "the threads of the list load and the claim end", () -> Thread.getAllStackTraces()
				.values().stream().flatMap(Arrays::stream).noneMatch(frame -> frame.getMethodName().equals("onListLoaded")));

		// With no network the claim of the other done task fails: nothing is granted.
		ConnectivityManager connectivity = (ConnectivityManager) game.activity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the same network can be restored after the failing claim.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		ShadowConnectivityManager network = shadowOf(connectivity);
		// With no active network the claim cannot reach the server, and the game shows its failure
		// toast.
		network.setActiveNetworkInfo(null);
		game.act("touch:420:410");
		PlatformSteps.waitUntil(game, "the claim fails", () -> "领取奖励失败。".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("a failed claim grants nothing", money + 5000, PrefsStore.getMoney());

		// Online again, with fewer saved tasks than the server lists, the claim is granted.
		network.setActiveNetworkInfo(online);
		// Only task0 stays saved, one entry against three listed tasks.
		saved.edit().remove("task1").remove("task2").remove("task3").commit();
		Thread.sleep(2100);
		game.act("touch:420:410");
		// 5000 from the first claim plus 8000 from this one gives 13000.
		PlatformSteps.waitUntil(game, "the gift is granted", () -> PrefsStore.getMoney() == money + 13000);

		// A crash into a rival, then the finish: a task for a race with no crash (type 23) does not
		// count it, though a task on crash events (type 11) comes first.
		TaskInfo crashEvents = new TaskInfo();
		// Only these two tasks are listed from here on, so onEvent sees just them, the crash task
		// first.
		crashEvents.type = TaskInfo.TYPE_11;
		crashEvents.setMaxNum(3);
		crashEvents.gifts = new ArrayList();
		TaskInfo noCrash = new TaskInfo();
		noCrash.type = 23;
		noCrash.setMaxNum(1);
		noCrash.gifts = new ArrayList();
		GameConfig.taskList = new ArrayList(Arrays.asList(crashEvents, noCrash));
		// The crash is reported while the race is not yet finished; the finish event follows.
		RaceScene.currentState = RaceScene.idleState;
		RaceScene.adFailed = true;
		TaskInfo.onEvent(TaskInfo.EVENT_CRASH);
		RaceScene.currentState = RaceScene.stateFinish;
		TaskInfo.onEvent(TaskInfo.TYPE_NONE);
		// The crash task comes before it in the list, yet the race with a crash still leaves this
		// task at zero.
		assertEquals("the race with a crash does not count", 0, noCrash.getProgress());
	}
}
