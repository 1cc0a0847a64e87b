package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.listeners.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chase (career stage 2, the third on the map, opened with the menu's paid unlock of every
 * track): the race ends as soon as the player leads the rival it chases by more than 30 segments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.brivira", "com.jallatro"})
public class RaceChaseTest {
	@Test
	public void theChaseIsWonByLeadingTheRivalByThirtySegments() {
		RaceRun run = new RaceRun().owning(0).owning(10).returning();
		run.toGarage();
		run.pickCar(10);
		run.toTrackSelect();
		run.buyEveryTrackAt(2);
		// 1000 stages opened means every track is open, which is what allows stage 2 to start.
		assertEquals("paid: every track open", 1000, CarTables.maxStage);
		run.startStage();
		assertEquals(2, CarTables.currentStage);
		assertEquals("stage 2 is a chase", CarTables.modeChallenge, RaceScene.gameMode);

		// The chase gets a far larger frame limit than the lap races, as the lead can take long to
		// build.
		assertTrue("the race ends by the chase rule", run.driveUntil(() -> RaceScene.crashed, 20000, -2f));
		assertTrue("the player leads the rival by more than 30 segments",
				RaceScene.playerCar.trackIndex > RaceScene.carList[0].trackIndex + 30);
		// currentLap is still 0: the race ended on the lead, not on the laps.
		assertEquals("before the laps are done", 0, RaceScene.currentLap);
		assertEquals("the chase is won", RaceScene.stateFinish, RaceScene.currentState);
		assertEquals("the stage's record is the race time", RaceScene.lapMinutes * 60 + RaceScene.lapSeconds,
				run.prefs.getInt("mBest_2_1", -1));
		// With every track open, the first win's time is also the stage's first record.
		assertEquals("the first win of the stage is its record, every track being open", "新纪录!",
				GameView.resultTitle);
	}
}
