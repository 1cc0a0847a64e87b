/*
 * Runnable that raises hjTechLevel by one, capped at 2, and saves it as "tech_gameHJ". It then
 * marks the boost ready and moves the scene to state 5 with hint state 0.
 */
package com.brivira.egame.car3d3;

import com.brivira.egame.car3d3.data.PrefsStore;

final class TechLevelUpRunnable implements Runnable {
	final RaceScene game;

	TechLevelUpRunnable(RaceScene game) {
		this.game = game;
	}

	public final void run() {
		if (game.hjTechLevel < 2) {
			game.hjTechLevel++;
		}
		RaceScene.boostReady = true;
		PrefsStore.putInt("tech_gameHJ", game.hjTechLevel);
		RaceScene.currentState = 5;
		RaceScene.hintState = 0;
	}
}
