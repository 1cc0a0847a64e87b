package com.brivira.egame.car3d3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

import cn.egame.terminal.paysdk.EgamePay;

import com.brivira.egame.car3d3.scene.Car;
import com.jallatro.dialog.PlayerSelectDialog;

import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * A player's session for the race tests, on the start (GameStart): the way from the home screen
 * to a race, steering by tilting the phone, and frames drawn with the clock advancing.
 *
 * <p>The race tests run with the game's packages instrumented, so the game reads Robolectric's
 * clock and a race of several minutes passes in a few thousand frames. The clock starts at a fixed
 * day; each frame advances it by {@link #FRAME_MS}, about 13 frames a second, above the 12 the race
 * counts as a slow phone. The phone has an accelerometer.
 */
final class RaceRun {
	/** 2026-06-01 08:00 UTC. */
	static final long START_CLOCK = 1780300800000L;
	/** Milliseconds per frame: GameStart's frame and the wait after it. */
	static final long FRAME_MS = GameStart.FRAME_MS + 60;

	final GameStart game = new GameStart();
	final SharedPreferences prefs;
	final SensorManager sensors;

	RaceRun() {
		SystemClock.setCurrentTimeMillis(START_CLOCK);
		Context app = RuntimeEnvironment.getApplication();
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		prefs = app.getSharedPreferences("Moto3DActivity", 0);
	}

	/** A player who already owns the given car. */
	RaceRun owning(int car) {
		prefs.edit().putInt("car" + car, 1).commit();
		return this;
	}

	/**
	 * A player who has raced before: the item tutorial is done (tech level 3), the tilt tip and
	 * the gold race's tip (tech_gameHJ) were seen, so a race runs without its teaching pauses.
	 */
	RaceRun returning() {
		prefs.edit().putInt("tech_game", 3).putInt("teach_tishi0", 98081).putInt("tech_gameHJ", 2).commit();
		return this;
	}

	/** From the home screen to the garage: 单机, the menu loads, the welcome dialog is closed. */
	void toGarage() {
		game.launch();
		game.act("click:index_danji");
		game.act("frames:30");
		game.act("click:l_alert_dialog_button_right");
	}

	/** The track select tab; the contest's notice it opens is closed. */
	void toTrackSelect() {
		game.act("touch:400:40");
		if (GameStart.showingDialog() != null) {
			game.act("click:activity_bisai_close");
		}
	}

	/** In the garage: the right arrow, taken n times, picks car n. */
	void pickCar(int n) {
		for (int i = 0; i < n; i++) {
			game.act("touch:760:100");
		}
	}

	/**
	 * On the track select: the arrow taken to the given stage, whose map, still locked, offers
	 * the unlock of every track, which the player buys; the game's purchase throttle then passes.
	 */
	void buyEveryTrackAt(int stage) {
		for (int i = 0; i < stage; i++) {
			game.act("touch:760:400");
		}
		game.act("touch:500:200");
		EgamePay.setPaidForTest(true);
		game.act("click:购买");
		EgamePay.setPaidForTest(false);
		game.act("wait:2100");
	}

	/** On the track select: the chosen stage's map starts it, with the first driver picked. */
	void startStage() {
		game.act("touch:500:200");
		pickDriver();
	}

	/** Draws frames until the player picker shows, then picks the first driver and goes. */
	void pickDriver() {
		for (int i = 0; i < 40 && !(GameStart.showingDialog() instanceof PlayerSelectDialog); i++) {
			frame();
		}
		game.act("click:img_player_head_0");
		game.act("click:select_go");
	}

	/** Tilts the phone so the game steers by the given angle (positive to the right). */
	void tilt(float steer) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {0f, steer / 15f, 0f}).build());
	}

	/** One frame, the clock advancing by FRAME_MS. */
	void frame() {
		game.drawFrames(1);
		game.waitFor(FRAME_MS - GameStart.FRAME_MS);
	}

	/**
	 * Drives until done, at most maxFrames frames, tilting each frame to hold the car in the given
	 * lane (or clear of a rival alongside): the wanted heading grows with the distance to the lane.
	 * Returns whether done came.
	 */
	boolean driveUntil(BooleanSupplier done, int maxFrames, float lane) {
		return driveUntil(done, maxFrames, () -> lane);
	}

	/** Like driveUntil with a lane chosen anew each frame. */
	boolean driveUntil(BooleanSupplier done, int maxFrames, DoubleSupplier lane) {
		for (int i = 0; i < maxFrames; i++) {
			if (done.getAsBoolean()) {
				return true;
			}
			Car car = RaceScene.playerCar;
			float target = (float) lane.getAsDouble();
			// A rival alongside is steered clear of, to the side away from it.
			for (Car rival : RaceScene.carList) {
				if (Math.abs(rival.trackIndex - car.trackIndex) <= 1 && Math.abs(rival.posX - car.posX) < 1.2f) {
					target = Math.max(-2.2f, Math.min(2.2f, car.posX + (car.posX < rival.posX ? -1.5f : 1.5f)));
				}
			}
			float heading = 15f * (car.posX - target);
			tilt(Math.max(-25f, Math.min(25f, 2f * (car.progress - heading))));
			frame();
		}
		return done.getAsBoolean();
	}

	/** Draws frames until done, at most maxFrames, without steering. */
	boolean waitUntil(BooleanSupplier done, int maxFrames) {
		for (int i = 0; i < maxFrames && !done.getAsBoolean(); i++) {
			frame();
		}
		return done.getAsBoolean();
	}

	static Dialog dialog() {
		return GameStart.showingDialog();
	}
}
