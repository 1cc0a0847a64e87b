package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivira.egame.car3d3.config.CarTables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * How a race ends, by its mode: a survival stage when the fuel runs out at the wall, scored by the
 * distance driven (the gold race: RaceGoldTest, a class of its own as the game's statics need a
 * fresh JVM per race).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.brivira", "com.jallatro"})
public class RaceEndTest {
	/** A player who has opened the first five stages, from the garage to the given stage's map. */
	static RaceRun toStage(int stage) {
		RaceRun run = new RaceRun().owning(0).returning();
		// Five unlocked tracks let the stage picker reach stage 4.
		run.prefs.edit().putInt("unlockedtracks", 5).commit();
		run.toGarage();
		run.toTrackSelect();
		for (int i = 0; i < stage; i++) {
			// Each tap moves the picker on one stage; stage 0 needs no tap.
			run.game.touch(750, 400);
		}
		run.startStage();
		return run;
	}

	@Test
	public void aSurvivalStageEndsWhenTheFuelRunsOut() {
		RaceRun run = toStage(4);
		assertEquals("stage 4 is a survival stage", CarTables.modeSurvival, RaceScene.gameMode);
		int start = RaceScene.playerCar.trackIndex;
		run.driveUntil(() -> RaceScene.playerCar.trackIndex > 8, 300, 0f);
		int driven = RaceScene.distance;
		// Each segment counts 7: five segments driven give a distance of 35.
		assertEquals("the distance counts the segments driven", 7 * (RaceScene.playerCar.trackIndex - start), driven);

		assertTrue("at the wall the fuel runs out and the race ends",
				run.driveUntil(() -> RaceScene.crashed, 100, 5f));
		// Below 0, not just at 0, marks the fuel as run out.
		assertTrue(RaceScene.playerCar.fuel < 0f);
		// Integer division: a distance of 36 scores 7.
		assertEquals("scored by the distance", RaceScene.distance / 5, RaceScene.finalScore);
	}
}
