package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.brivira.egame.car3d3.listeners.GameView;
import com.jallatro.dialog.PlayerSelectDialog;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A career race on the first track run to its end after its two laps: the player finishes last,
 * so the result is a loss, which stores no record for the track, opens no next track and pays
 * no base reward; its 菜单 button leads back to the menu with the coins kept. Won with the fastest
 * car held clear of the rivals, in under 150 s (a time bonus), the race keeps the track's faster
 * record, opens the second track and adds its reward to the coins; its next button goes on
 * to the next race.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(instrumentedPackages = {"com.brivira", "com.jallatro"})
public class RaceResultTest {
	@Test
	public void aLostCareerRaceShowsItsResultAndLeadsBackToTheMenu() {
		RaceRun run = new RaceRun().owning(0).returning();
		run.toGarage();
		// This is read before the race, so the loss can be shown to leave it unchanged.
		int unlocked = run.prefs.getInt("unlockedtracks", -1);
		run.toTrackSelect();
		run.startStage();

		// RaceScene.crashed turns true whenever the race ends, won or lost, as the won test also
		// shows. Two laps fit in 6000 frames.
		assertTrue("the race ends after its laps",
				run.driveUntil(() -> RaceScene.crashed, 6000, 3f));
		// Laps count from 0, so 1 means the second lap was the last.
		assertEquals("both laps were driven", 1, RaceScene.currentLap);
		assertTrue("the player placed below the third", RaceScene.playerRank > 3);
		assertEquals("the result is a loss", RaceScene.stateCrashed, RaceScene.currentState);
		assertEquals("你失败了... 再来一次!", GameView.resultTitle);
		assertFalse("a loss stores no record for the track", run.prefs.contains("mBest_0_0"));
		assertEquals("a loss opens no next track", unlocked, run.prefs.getInt("unlockedtracks", -1));
		assertEquals("a loss earns no base reward", 0, RaceScene.baseScore);
		// The coins are read after the result has paid out, so they can be compared after the
		// menu.
		int money = run.prefs.getInt("money", -1);

		// A dialog may be shown over the result. Its right button closes it before the result's
		// buttons are touched.
		if (RaceRun.dialog() != null) {
			run.game.act("click:l_alert_dialog_button_right");
		}
		// One frame is drawn so the result screen is up before it is touched.
		run.frame();
		run.game.act("touch:190:440");
		assertEquals("菜单 leads back to the menu", 3, GameView.gameMode);
		run.game.act("frames:5");
		assertEquals("the coins are kept", money, run.prefs.getInt("money", -1));
	}

	@Test
	public void aCareerRaceWonStoresItsRecordOpensTheNextTrackAndGoesOnToTheNextRace() {
		// Car 10 must be owned, or the garage's right arrow would land on a car that can't be
		// raced.
		RaceRun run = new RaceRun().owning(0).owning(10).returning();
		run.toGarage();
		run.pickCar(10);
		assertEquals("the right arrow picks the fastest car", 10, RaceScene.carIndex);
		run.toTrackSelect();
		// a record and a best time of 1 s for the track, which no race beats
		PrefsStore.putInt("mBest_0_0", 1);
		PrefsStore.putInt("best1m0", 1);
		run.startStage();

		// A one-element array, because the lambda cannot assign a local. It is updated each frame
		// until the race ends, so it holds the coins from just before the result paid out.
		int[] moneyBeforeResult = {0};
		assertTrue("the race ends after its laps", run.driveUntil(() -> {
			if (!RaceScene.crashed) {
				moneyBeforeResult[0] = run.prefs.getInt("money", -1);
			}
			return RaceScene.crashed;
		}, 3000, -2f));
		assertTrue("the player placed third or better", RaceScene.playerRank <= 3);
		assertEquals("the result is a win", RaceScene.stateFinish, RaceScene.currentState);
		assertEquals("恭喜过关!", GameView.resultTitle);
		// Whole seconds of the race time; for example, 2 min 5 s gives 125.
		int seconds = RaceScene.lapMinutes * 60 + RaceScene.lapSeconds;
		assertEquals("the track's faster record is kept", 1, run.prefs.getInt("mBest_0_0", -1));
		assertEquals("so is the faster best time", 1, run.prefs.getInt("best1m0", -1));
		assertTrue("won in under 150 s, the race earns a time bonus", seconds < 150);
		assertEquals("the second track is opened", 2, run.prefs.getInt("unlockedtracks", -1));
		assertEquals(2, CarTables.maxStage);
		assertTrue("the win earns a base reward", RaceScene.baseScore > 0);
		// The check is ≥ rather than equal, because the car may add a bonus on top of the base
		// reward.
		assertTrue("the reward (with any bonus of the car) is added to the coins",
				run.prefs.getInt("money", -1) >= moneyBeforeResult[0] + RaceScene.baseScore);

		if (RaceRun.dialog() != null) {
			run.game.act("click:l_alert_dialog_button_right");
		}
		run.frame();
		// The same spot is the retry button after a loss (see RaceRetryTest).
		run.game.act("touch:610:440");
		run.frame();
		assertEquals("the next race is the gold race after the first track", CarTables.typeGold, CarTables.gameType);
		assertEquals(1, CarTables.currentStage);
		assertEquals("it starts in the race view", 2, GameView.gameMode);
		assertFalse(RaceScene.crashed);
		assertTrue("with its driver picker", RaceRun.dialog() instanceof PlayerSelectDialog);
	}
}
