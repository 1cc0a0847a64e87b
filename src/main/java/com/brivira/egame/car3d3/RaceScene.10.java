package com.brivira.egame.car3d3;

import android.os.Handler;
import android.widget.Toast;

import com.brivira.car3d3view.GameConfig;
import com.brivira.egame.car3d3.engine.BaseScreen;
import com.brivira.egame.car3d3.d.sound.MusicPlayer;
import com.brivira.egame.car3d3.scene.Actor;
import com.brivira.egame.car3d3.scene.Car;
import com.brivira.egame.car3d3.scene.CarModels;
import com.brivira.egame.car3d3.scene.TrackManager;

import javax.microedition.khronos.opengles.GL10;

public final class RaceScene extends BaseScreen {
	public static Car[] carsOnTrack;
	public static Car[] trafficCars;
	public static Car[] obstacles;
	static Toast toast;
	public static Handler handler = new RaceSceneHandler();
	public static int circuitId;
	static int fontSize;
	static int distanceTextColor;
	public static float zoomLevel;
	public static float shakeAmount;
	public static float shakeOffsetX;
	public static float shakeOffsetY;
	public static int gameMode;
	public static Car playerCar;
	public static boolean musicOn;
	String label = "";


	public final void reloadTrack(GL10 gl) {
		fontSize = 4;
		distanceTextColor = 6;
		System.out.println("c'est parti, on recharge");
		System.out.println("allez hop, la piste");
		TrackManager.loadTrack(circuitId, gl);


		Car[] playerCars = carsOnTrack;
		// With no cars in memory there is nothing to re-attach, so the race is rebuilt from the
		// game mode.
		if (carsOnTrack == null) {
			restart(gameMode);

		} else {
			int i2 = 0;
			for (; i2 < playerCars.length; ++i2) {
				Car playerCar = playerCars[i2];
				if (playerCars[i2].banked) {
					// The flag is raised only while refreshCar runs for a banked car, then cleared
					// again.
					GameConfig.isTutorialShown = true;
				}
				CarModels.refreshCar(playerCar);
				GameConfig.isTutorialShown = false;
				playerCar.targetCar = CarModels.createCar(gl, 5);
				playerCar.projectileCar = playerCar.targetCar;
				playerCar.nextCar = CarModels.createCar(gl, 6);
				playerCar.targetCar.tuning[3] = 1.4f + RaceScene.playerCar.tuning[3];
				playerCar.nextCar.tuning[3] = 0.0f;
				playerCar.trackIndex = playerCar.trackIndex;
				playerCar.track = TrackManager.segmentAt(playerCar.trackIndex);
				playerCar.track.actors.add(playerCar);
			}

			for (i2 = 0; i2 < trafficCars.length; ++i2) {
				if (trafficCars[i2] != null) {
					Actor head3 = trafficCars[i2];
					head3.trackIndex = trafficCars[i2].trackIndex;
					head3.track = TrackManager.segmentAt(head3.trackIndex);
					head3.track.actors.add(head3);
				}
			}

			// Obstacles are re-attached only when the game is not paused and the array exists.
			if (!GameConfig.isPaused && obstacles != null) {
				i2 = 0;
				while (i2 < obstacles.length) {
					if (obstacles[i2] != null) {
						Actor o = obstacles[i2];
						o.trackIndex = obstacles[i2].trackIndex;
						o.track = TrackManager.segmentAt(o.trackIndex);
						o.track.actors.add(o);
					}
					++i2;
				}
			}

			// The current segment is set only after every actor has been re-added to its segment.
			TrackManager.setCurrentSegment(RaceScene.playerCar.trackIndex);
			if (musicOn) {
				MusicPlayer.resume();
			}
			System.out.println("jviens de relancer le moteur");
		}
	}

	@Override
	public final void applyCamera2(GL10 gl) {
		super.applyCamera2(gl);
		// shake decays over time; while it lasts the camera jitters randomly, then eases back to center
		shakeAmount = (float) ((double) shakeAmount - (double) shakeAmount * .6 * this.frameDelta);
		float halfX = this.screenWidth / 2.0f;
		float halfY = this.screenHeight / 2.0f;
		// glTranslatex takes 16.16 fixed-point values, so each half size is multiplied by 65536; a
		// half width of 240 becomes 15728640.
		gl.glTranslatex((int) (65536.0f * halfX), (int) (65536.0f * halfY), 0);
		if (zoomLevel > .1) {

			// Zoom scales evenly about the screen center set just above; a zoomLevel of 2.5 gives
			// a factor of 1.2, and values at or below 0.1 leave the scale untouched.
			gl.glScalef(1.0f + zoomLevel * .08f, 1.0f + zoomLevel * .08f, 1.0f + zoomLevel * .08f);
		}
		if (shakeAmount > .1) {
			shakeOffsetX = (float) ((double) shakeOffsetX + (Math.random() - .5) * 1.6 * (double) this.frameDelta);
			shakeOffsetY = (float) ((double) shakeOffsetY + (Math.random() - .5) * 1.6 * (double) this.frameDelta);
		} else {
			// Once shake drops to 0.1 or less, the offsets ease back toward zero instead of
			// drifting further.
			shakeOffsetX = (float) ((double) shakeOffsetX - 1.6 * (double) shakeOffsetX * (double) this.frameDelta);
			shakeOffsetY = (float) ((double) shakeOffsetY - 1.6 * (double) shakeOffsetY * (double) this.frameDelta);
		}
		// This runs after centering and zoom, so the offset, multiplied by 14, is applied in
		// scaled units.
		gl.glTranslatef(14.0f * shakeOffsetX, 14.0f * shakeOffsetY, 0.0f);
	}


}
