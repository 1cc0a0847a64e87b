package com.brivira.egame.car3d3;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import cn.egame.terminal.paysdk.EgamePay;

import com.jallatro.dialog.PlayerSelectDialog;

import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * A player's session for the race tests, on the start (GameStart): the way from the home screen
 * to a race, steering by tilting the phone (GameStart.driveUntil), and frames drawn with the clock
 * advancing.
 *
 * <p>The race tests run with the game's packages instrumented, as the start does, so the game
 * reads Robolectric's clock. The clock starts at a fixed day; each frame advances it by
 * {@link #FRAME_MS}, about 13 frames a second, above the 12 the race counts as a slow phone.
 */
final class RaceRun {
	/** 2026-06-01 08:00 UTC. */
	static final long START_CLOCK = 1780300800000L;
	/** Milliseconds per frame: GameStart's frame and the wait after it. */
	static final long FRAME_MS = GameStart.FRAME_MS + 60;

	final GameStart game = new GameStart();
	final SharedPreferences prefs;

	RaceRun() {
		// The clock is set before anything reads it, so every run starts from the same time.
		SystemClock.setCurrentTimeMillis(START_CLOCK);
		// Each drawn frame advances the shared clock by this much. The pause test's timing bound
		// depends on it.
		game.frameMs = FRAME_MS;
		Context app = RuntimeEnvironment.getApplication();
		// These are the preferences the game reads through PrefsStore. Mode 0 is MODE_PRIVATE.
		prefs = app.getSharedPreferences("Moto3DActivity", 0);
	}

	/** A player who already owns the given car. */
	RaceRun owning(int car) {
		// commit() writes synchronously, so the value is in place before the game launches and
		// reads it.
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
		// Thirty frames let the menu load before the welcome dialog is closed.
		game.act("frames:30");
		game.act("click:l_alert_dialog_button_right");
	}

	/** The track select tab; the contest's notice it opens is closed. */
	void toTrackSelect() {
		game.act("touch:400:40");
		// The notice is not always shown, so it is closed only when a dialog is up.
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
		// Taps count from the first stage: the map ends on the given stage.
		for (int i = 0; i < stage; i++) {
			game.act("touch:760:400");
		}
		game.act("touch:500:200");
		// Only this one purchase is paid. It is set back so later offers in the test get an unpaid
		// answer.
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
		// At most 40 frames. If the picker never shows, the clicks below still run and the test
		// fails on a later assertion.
		for (int i = 0; i < 40 && !(GameStart.showingDialog() instanceof PlayerSelectDialog); i++) {
			frame();
		}
		game.act("click:img_player_head_0");
		game.act("click:select_go");
	}

	/** One frame, the clock advancing by FRAME_MS. */
	void frame() {
		game.drawFrames(1);
	}

	/** Drives until done, at most maxFrames frames, holding the car in the given lane. */
	boolean driveUntil(BooleanSupplier done, int maxFrames, float lane) {
		// The constant lane is wrapped as a supplier for GameStart.driveUntil.
		return game.driveUntil(done, maxFrames, () -> lane);
	}

	boolean driveUntil(BooleanSupplier done, int maxFrames, DoubleSupplier lane) {
		return game.driveUntil(done, maxFrames, lane);
	}

	/** Draws frames until done, at most maxFrames, without steering. */
	boolean waitUntil(BooleanSupplier done, int maxFrames) {
		// done is checked before each frame, so no frame is drawn when it already holds. The
		// return value repeats the check after the last frame.
		for (int i = 0; i < maxFrames && !done.getAsBoolean(); i++) {
			frame();
		}
		return done.getAsBoolean();
	}

	static Dialog dialog() {
		return GameStart.showingDialog();
	}
}
