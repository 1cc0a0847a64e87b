/*
 * Checks that the gold race on stage 1 offers extra time near the end of its clock and, once that
 * offer is declined, finishes on its clock. It reuses RaceEndTest's walk to a stage; it runs in
 * its own class because the game's statics need a fresh JVM for each race.
 */
package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.engine.BaseScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gold race ends when its clock runs down, after its offer of extra time is declined. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.brivira", "com.jallatro"})
public class RaceGoldTest {
	@Test
	public void theGoldRaceEndsWhenItsClockRunsDown() {
		RaceRun run = RaceEndTest.toStage(1);
		assertEquals("stage 1 holds the gold race", CarTables.modeGold, RaceScene.gameMode);
		// The wait matches the race's own alertDialog, so no other dialog ends it; 700 frames give
		// the clock time to run down.
		run.driveUntil(() -> RaceRun.dialog() != null && RaceRun.dialog() == RaceScene.alertDialog, 700, 0f);
		assertTrue("four seconds before the end extra time is offered", BaseScreen.phase > 0
				&& RaceScene.currentDist >= 36 && !RaceScene.crashed);
		// The right button declines the offer.
		run.game.act("click:l_alert_dialog_button_right");
		assertTrue("declined, the race ends on its clock", run.driveUntil(() -> RaceScene.crashed, 100, 0f));
		assertEquals(RaceScene.stateFinish, RaceScene.currentState);
		assertTrue(RaceScene.currentDist >= 40);
	}
}
