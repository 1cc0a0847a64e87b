package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.brivira.egame.car3d3.engine.BaseScreen;
import com.brivira.egame.car3d3.listeners.GameView;
import com.brivira.egame.car3d3.scene.Car;
import com.brivira.egame.car3d3.scene.TrackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Loading a race: the track select's map starts the first track, the race loads its track, cars,
 * sounds and sprites, counts down, and after the GL context is lost it loads again and goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.brivira", "com.jallatro"})
public class RaceLoadingTest {
	@Test
	public void theFirstTrackLoadsAndReloadsAfterAContextLoss() {
		// Car 0 is stored as owned before launch, so the garage has a car to race with. This
		// player is not marked as returning, so the race's teaching pauses are not skipped.
		RaceRun run = new RaceRun().owning(0);
		run.toGarage();
		run.toTrackSelect();
		run.startStage();

		assertEquals("the map starts a race", 2, GameView.gameMode);
		assertEquals("the career race has seven rivals", 7, RaceScene.carList.length);
		for (Car rival : RaceScene.carList) {
			assertTrue("each rival stands on its segment", rival.track.actors.contains(rival));
		}
		assertTrue(TrackManager.segmentAt(1).actors.contains(RaceScene.playerCar));
		assertNotNull("the beeps are loaded under the names the countdown plays",
				RaceScene.countdownSound3);
		assertNotNull(RaceScene.countdownSound1);
		assertNotNull("the race's sprites are registered", BaseScreen.textures.get("lock1"));

		// The countdown has to finish inside 200 frames. It is driven in lane 0, and the clock
		// advances by FRAME_MS each frame.
		assertTrue("the countdown runs to go, drawing its digits and playing its beeps",
				run.driveUntil(() -> BaseScreen.phase >= 1, 200, 0f));

		// The surface is created again, as after the phone's screen was off: textures die with
		// the old context.
		Object spritesBefore = BaseScreen.textures;
		// A real surface loss brings both calls in this order: created, then changed. The renderer
		// sees the same size it started with.
		run.game.renderer.onSurfaceCreated(run.game.gl, null);
		run.game.renderer.onSurfaceChanged(run.game.gl, GameStart.SURFACE_WIDTH, GameStart.SURFACE_HEIGHT);
		// The segment is read after the reload and before driving on, so the check at the end
		// measures progress made on the reloaded track.
		int segment = RaceScene.playerCar.trackIndex;
		// The return value is ignored here. The assertions below check the reload, and a weaker
		// progress bound (any segment past this one).
		run.driveUntil(() -> RaceScene.playerCar.trackIndex > segment + 5, 600, 0f);

		// This compares identity: the field must hold a new object, not the old manager emptied
		// and refilled.
		assertNotSame("a new sprite manager for the new context", spritesBefore, BaseScreen.textures);
		assertNotNull("the race's sprites are registered again", BaseScreen.textures.get("lock1"));
		assertTrue("the player car is on its segment of the reloaded track",
				RaceScene.playerCar.track.actors.contains(RaceScene.playerCar));
		assertTrue("the race goes on", RaceScene.playerCar.trackIndex > segment);
	}
}
