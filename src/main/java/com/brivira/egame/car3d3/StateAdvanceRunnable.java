/*
 * Runnable that acts only when the scene is in its countdown state with a delayed start. It then
 * switches to the idle state and saves techLevel; below level 2 it posts hideTipTask to run 5000
 * ms later, and at level 2 or above it raises techLevel instead.
 */
package com.brivira.egame.car3d3;

final class StateAdvanceRunnable implements Runnable {
	final RaceScene game;

	StateAdvanceRunnable(RaceScene game) {
		this.game = game;
	}

	public final void run() {
		if (RaceScene.currentState == RaceScene.stateCountdown
				&& RaceScene.startDelayed) {
			RaceScene.currentState = RaceScene.idleState;
			if (game.techLevel < 2) {
				game.uiHandler.postDelayed(game.hideTipTask, 5000L);
			} else {
				game.techLevel++;
			}
			RaceScene.saveTechLevel(game.techLevel);
		}
	}
}
