/*
 * Pauses a race with Back and checks that the car and the race clock hold while paused. It then
 * resumes the race and checks that the clock leaves the paused span out, and finally pauses again
 * and leaves for the menu. Every step relies on the RaceRun clock advancing FRAME_MS per frame.
 */
package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivira.egame.car3d3.engine.BaseScreen;
import com.brivira.egame.car3d3.listeners.GameView;
import com.brivira.egame.car3d3.scene.Car;
import com.jallatro.dialog.ImageButtonAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Back during a race: the pause dialog holds the car and the race clock, its 继续游戏 (the right,
 * image button) lets the race go on from the same time, and 退出比赛 leaves the race for the menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.brivira", "com.jallatro"})
public class RacePauseTest {
	@Test
	public void backPausesTheRaceThenItGoesOnOrIsLeft() {
		RaceRun run = new RaceRun().owning(0).returning();
		run.toGarage();
		run.toTrackSelect();
		run.startStage();
		// Waiting for phase > 0 lets the countdown end first, so the car can drive.
		run.waitUntil(() -> BaseScreen.phase > 0, 200);
		Car car = RaceScene.playerCar;
		run.driveUntil(() -> car.trackIndex > 5, 300, 0f);

		// Key code 4 is Android's Back key.
		run.game.act("key:4");
		assertTrue("Back shows the pause dialog", RaceRun.dialog() instanceof ImageButtonAlertDialog);
		assertEquals("the race is paused", 5, RaceScene.currentState);
		int segment = car.trackIndex;
		float progress = car.progress2;
		long started = RaceScene.raceStartTime;
		// The condition is never true, so exactly 100 frames are drawn and the clock moves 100 ×
		// FRAME_MS while the race is paused.
		run.waitUntil(() -> false, 100);
		assertEquals("the paused car stands still", progress, car.progress2, 0f);
		assertEquals(segment, car.trackIndex);

		run.game.act("click:l_alert_dialog_button_right");
		assertEquals("the race goes on", 1, RaceScene.currentState);
		// Thirty frames in lane 0 give the resumed car time to move.
		run.driveUntil(() -> false, 30, 0f);
		assertTrue("the car drives on", car.trackIndex > segment || car.progress2 > progress);
		// raceStartTime is pushed later by the paused span, so the difference measures the pause.
		// The bounds allow up to two extra frames around the dialog's open and click.
		long paused = RaceScene.raceStartTime - started;
		assertTrue("the race clock leaves the pause out", paused >= 100 * RaceRun.FRAME_MS
				&& paused <= 102 * RaceRun.FRAME_MS);

		run.game.act("key:4");
		run.game.act("click:退出比赛");
		assertEquals("leaving goes back to the menu", 3, GameView.gameMode);
		run.game.act("frames:5");
		assertFalse("no dialog is left over", RaceRun.dialog() instanceof ImageButtonAlertDialog);
	}
}
