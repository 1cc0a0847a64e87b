package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivira.egame.car3d3.listeners.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A career race on the first track run to its end after its two laps: the player finishes last,
 * so the result is a loss, which stores no record for the track, opens no next track and pays
 * no base reward; its 菜单 button leads back to the menu with the coins kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.brivira", "com.jallatro"})
public class RaceResultTest {
	@Test
	public void aLostCareerRaceShowsItsResultAndLeadsBackToTheMenu() {
		RaceRun run = new RaceRun().owning(0).returning();
		run.toGarage();
		int unlocked = run.prefs.getInt("unlockedtracks", -1);
		run.toTrackSelect();
		run.game.act("touch:500:200");
		run.pickDriver();

		assertTrue("the race ends after its laps",
				run.driveUntil(() -> RaceScene.crashed, 60000, 3f));
		assertEquals("both laps were driven", 1, RaceScene.currentLap);
		assertTrue("the player placed below the third", RaceScene.playerRank > 3);
		assertEquals("the result is a loss", RaceScene.stateCrashed, RaceScene.currentState);
		assertEquals("你失败了... 再来一次!", GameView.resultTitle);
		assertFalse("a loss stores no record for the track", run.prefs.contains("mBest_0_0"));
		assertEquals("a loss opens no next track", unlocked, run.prefs.getInt("unlockedtracks", -1));
		assertEquals("a loss earns no base reward", 0, RaceScene.baseScore);
		int money = run.prefs.getInt("money", -1);

		if (RaceRun.dialog() != null) {
			run.game.act("click:l_alert_dialog_button_right");
		}
		run.frame();
		run.game.act("touch:190:440");
		assertEquals("菜单 leads back to the menu", 3, GameView.gameMode);
		run.game.act("frames:5");
		assertEquals("the coins are kept", money, run.prefs.getInt("money", -1));
	}
}
