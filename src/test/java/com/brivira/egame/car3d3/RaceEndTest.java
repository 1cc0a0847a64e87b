package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.engine.BaseScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * How a race ends, by its mode: a survival stage when the fuel runs out at the wall, scored by the
 * distance driven; the gold race when its clock runs down, after its offer of extra time is
 * declined.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.brivira", "com.jallatro"})
public class RaceEndTest {
	/** A player who has opened the first five stages, from the garage to the given stage's map. */
	private static RaceRun toStage(int stage) {
		RaceRun run = new RaceRun().owning(0).returning();
		run.prefs.edit().putInt("unlockedtracks", 5).commit();
		run.toGarage();
		run.toTrackSelect();
		for (int i = 0; i < stage; i++) {
			run.game.touch(750, 400);
		}
		run.game.act("touch:500:200");
		run.pickDriver();
		return run;
	}

	@Test
	public void aSurvivalStageEndsWhenTheFuelRunsOut() {
		RaceRun run = toStage(4);
		assertEquals("stage 4 is a survival stage", CarTables.modeSurvival, RaceScene.gameMode);
		run.driveUntil(() -> RaceScene.playerCar.trackIndex > 30, 400, 0f);
		int driven = RaceScene.distance;
		assertTrue("the distance counts the segments driven", driven >= 7 * 29);

		assertTrue("at the wall the fuel runs out and the race ends",
				run.driveUntil(() -> RaceScene.crashed, 100, 5f));
		assertTrue(RaceScene.playerCar.fuel < 0f);
		assertEquals("scored by the distance", RaceScene.distance / 5, RaceScene.finalScore);
	}

	@Test
	public void theGoldRaceEndsWhenItsClockRunsDown() {
		RaceRun run = toStage(1);
		assertEquals("stage 1 holds the gold race", CarTables.modeGold, RaceScene.gameMode);
		run.driveUntil(() -> RaceRun.dialog() != null, 700, 0f);
		assertTrue("four seconds before the end extra time is offered", BaseScreen.phase > 0
				&& RaceScene.currentDist >= 36 && !RaceScene.crashed);
		run.game.act("click:l_alert_dialog_button_right");
		assertTrue("declined, the race ends on its clock", run.driveUntil(() -> RaceScene.crashed, 100, 0f));
		assertEquals(RaceScene.stateFinish, RaceScene.currentState);
		assertTrue(RaceScene.currentDist >= 40);
	}
}
