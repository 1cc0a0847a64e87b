package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivira.egame.car3d3.engine.BaseScreen;
import com.brivira.egame.car3d3.scene.Car;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The countdown and driving: 3-2-1-go on the race clock with the car held at the start, then the
 * car speeds up, follows the tilt across the road and stops 0.4 inside each edge, drawing the skid
 * marks of that side. The wall holds the car there before the frame's own move, which is seen on
 * top of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.brivira", "com.jallatro"})
public class RaceDrivingTest {
	@Test
	public void theCountdownRunsThenTheTiltSteersTheCarUpToTheEdges() {
		RaceRun run = new RaceRun().owning(0).returning();
		run.toGarage();
		run.toTrackSelect();
		run.startStage();

		List<Integer> countdown = new ArrayList<Integer>();
		run.waitUntil(() -> {
			// The phase counts up from −4 to 0; each value is recorded once, however many frames
			// it lasts.
			if (BaseScreen.phase <= 0 && !countdown.contains(BaseScreen.phase)) {
				countdown.add(BaseScreen.phase);
			}
			if (BaseScreen.phase < 0) {
				// The speed must be exactly 0, with no tolerance, before go.
				assertEquals("the car waits at the start", 0f, RaceScene.playerCar.speed, 0f);
			}
			return BaseScreen.phase > 0;
		}, 200);
		assertEquals("3, 2, 1, go", List.of(-4, -3, -2, -1, 0), countdown);

		Car car = RaceScene.playerCar;
		assertTrue("the car has sped up after go", car.speed > 0f);
		run.driveUntil(() -> car.trackIndex > 20, 600, 0f);
		assertTrue("the car drives along the road", car.trackIndex > 20);

		// Holding the tilt for 80 more frames lets the car settle against the wall.
		run.driveUntil(() -> false, 80, 5f);
		float right = (float) car.track.rightEdge(car.progress2) - 0.4f;
		// The tolerance adds one frame's move, because the wall's check runs before that move.
		assertEquals("tilted right, the car stops 0.4 inside the right edge", right, car.posX, 0.1f + frameMove(car));

		// The car first crosses to the left half, then holds against the left wall for 80 frames.
		run.driveUntil(() -> car.posX < 0f, 600, -5f);
		run.driveUntil(() -> false, 80, -5f);
		float left = (float) car.track.leftEdge(car.progress2) + 0.4f;
		assertEquals("tilted left, it crosses the road to 0.4 inside the left edge", left, car.posX, 0.1f + frameMove(car));
	}

	/**
	 * The car's move across the road in one frame, which Car.drive makes after the wall's check;
	 * on the wall a car below speed 1 moves as at speed 1.
	 */
	static float frameMove(Car car) {
		// Worked example: at speed 20, a frameTime of 0.05 and progress 30, the move is 1.5 × 20 ×
		// 0.05 × 0.5 = 0.75.
		return (float) Math.abs(1.5f * Math.max(car.speed, 1f) * BaseScreen.frameTime * Math.sin(Math.toRadians(car.progress)));
	}
}
