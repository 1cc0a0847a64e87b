package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.d.sound.MusicPlayer;
import com.brivira.egame.car3d3.listeners.GameView;
import com.jallatro.dialog.PlayerSelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The result's retry button, offered after a loss on a stage other than the first: the survival
 * stage 4 (opened with the menu's paid unlock of every track) is lost at the wall well short of its
 * pass mark, and retry starts the same stage again with its driver picker and a full tank.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.brivira", "com.jallatro"})
public class RaceRetryTest {
	@Test
	public void aLostStageIsRetried() {
		RaceRun run = new RaceRun().owning(0).returning();
		run.toGarage();
		run.toTrackSelect();
		// The arrow is tapped four times from the first stage, so stage 4 is the one started.
		run.buyEveryTrackAt(4);
		run.startStage();
		assertEquals(4, CarTables.currentStage);
		assertEquals(CarTables.modeSurvival, RaceScene.gameMode);

		// Lane 5 holds the car against the wall; the race must end within 600 frames.
		assertTrue("at the wall the fuel runs out", run.driveUntil(() -> RaceScene.crashed, 600, 5f));
		// The distance may equal the pass mark and still count as a loss here.
		assertTrue("short of the pass mark", RaceScene.distance <= CarTables.stagePassMarks[4]);
		assertEquals("the result is a loss", RaceScene.stateCrashed, RaceScene.currentState);
		assertEquals("你失败了... 再来一次!", GameView.resultTitle);

		if (RaceRun.dialog() != null) {
			run.game.act("click:l_alert_dialog_button_right");
		}
		run.frame();
		// The player is taken before retry, because after it MusicPlayer may hand out the new
		// race's player.
		MediaPlayer lostRaceMusic = MusicPlayer.getPlayer();
		run.game.act("touch:610:440");
		run.frame();
		assertEquals("retry stays in the race view", 2, GameView.gameMode);
		assertEquals("on the same stage", 4, CarTables.currentStage);
		assertEquals(CarTables.modeSurvival, CarTables.scoringMode);
		assertFalse(RaceScene.crashed);
		assertTrue("with its driver picker", RaceRun.dialog() instanceof PlayerSelectDialog);
		// END is the state Robolectric's shadow enters after release().
		assertEquals("the lost race's music player is released", ShadowMediaPlayer.State.END,
				shadowOf(lostRaceMusic).getState());

		// The picker is already showing, so pickDriver draws no frames before clicking.
		run.pickDriver();
		int start = RaceScene.playerCar.trackIndex;
		run.driveUntil(() -> RaceScene.playerCar.trackIndex > start + 3, 300, 0f);
		assertTrue("the new race runs", RaceScene.playerCar.trackIndex > start + 3);
		assertEquals(RaceScene.idleState, RaceScene.currentState);
		// The fuel ran out at the wall in the lost race, so fuel above 0 here means retry refilled
		// the tank.
		assertTrue("on a full tank", RaceScene.playerCar.fuel > 0f);
	}
}
