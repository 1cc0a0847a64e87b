package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivira.egame.car3d3.config.CarTables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The championship (the menu's championship tab, state 16, then start): the rivals are parked, so the race
 * ends after its two laps with the player first, and it is scored by the race time, 120000 less
 * 1000 a second plus a random part under 1000; a race of under two minutes scores above 0, and
 * the score is the championship record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.brivira", "com.jallatro"})
public class RaceChampionshipTest {
	@Test
	public void theChampionshipEndsAfterItsLapsScoredByTheTime() {
		RaceRun run = new RaceRun().owning(0).owning(10).returning();
		run.toGarage();
		run.pickCar(10);
		run.game.act("touch:530:40");
		assertEquals("the championship tab", 16, GameMenuScreen.currentState);
		// A race in this mode never shows the track select, so the driver is picked straight after
		// start.
		run.game.act("touch:600:420");
		run.pickDriver();
		assertEquals(CarTables.typeChampionship, CarTables.gameType);
		assertEquals("scored as a championship", CarTables.modeChampion, RaceScene.gameMode);

		// The race's end is seen through crashed; the frame limit bounds the wait if the laps
		// never complete.
		assertTrue("the race ends after its laps", run.driveUntil(() -> RaceScene.crashed, 3000, -2f));
		// currentLap counts from 0, so 1 means the second lap was the last one driven.
		assertEquals("both laps were driven", 1, RaceScene.currentLap);
		assertEquals("no rival raced: the player is first", 1, RaceScene.playerRank);
		assertEquals(RaceScene.stateFinish, RaceScene.currentState);
		int seconds = RaceScene.lapMinutes * 60 + RaceScene.lapSeconds;
		assertTrue("the race lasts under two minutes", seconds < 120);
		// Worked example: a 75 s race gives a base of 120000 − 75000 = 45000 before the random
		// part.
		assertEquals("the score counts down 1000 a second from 120000", 120000 - 1000 * seconds, RaceScene.championBase);
		assertEquals("the score adds the random part", RaceScene.championBase + RaceScene.championBonus, RaceScene.finalScore);
		// This holds only because the race lasted under 120 s; at 120 s the base would be 0.
		assertTrue(RaceScene.finalScore > 0);
		// One more frame lets the result screen store the records.
		run.frame();
		assertEquals("the championship record", RaceScene.finalScore, run.prefs.getInt("zhengba", -1));
		// This key stores the race time in seconds, not the score.
		assertEquals("the race time", seconds, run.prefs.getInt("best" + CarTables.mapId + "m3", -1));
	}
}
