package com.brivira.egame.car3d3;

import android.os.Handler;

import com.brivira.egame.car3d3.engine.BaseScreen;

import javax.microedition.khronos.opengles.GL10;

public final class RaceScene extends BaseScreen  {
	public static Handler handler = new GameMessageHandler2();
	/**
	 * 动态金币
	 */
	private static Sprite coinTextures[];
	static int coinX2[];
	static float coinY2[];
	String text = "";
	
	// Draws the 20 falling sprites and moves each one down; once it leaves the bottom it restarts above at a random x
	private static void updateFalling(GL10 paramGL10) {
		// Skips drawing until all three arrays exist; each must hold at least 20 entries.
		if (coinTextures == null || coinX2 == null || coinY2 == null)
			return;
		for (int i = 0; i < 20; i++) {
			coinTextures[i].draw(paramGL10, coinX2[i], coinY2[i]);
			// Speed grows with the index: sprite 0 moves 2.5*frameDelta, sprite 19 moves
			// 31*frameDelta.
			coinY2[i] += 0.25 * ((10.0 + 6.0 * i) * frameDelta);
			if (coinY2[i] > 480.0F) {
				// Restart x is a random integer from -500 to 499.
				coinX2[i] = (int) (1000 * Math.random()) - 500;
				coinY2[i] = -250;
			}
		}
	}

}
