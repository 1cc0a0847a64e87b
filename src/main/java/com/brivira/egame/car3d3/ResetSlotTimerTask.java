/*
 * Timer task that clears the RaceScene.hitFlags slot at the index given at construction. The index
 * must lie within that array.
 */
package com.brivira.egame.car3d3;

import java.util.TimerTask;

final class ResetSlotTimerTask extends TimerTask {
	final RaceScene game;
	final int index;

	ResetSlotTimerTask(RaceScene game, int index) {
		this.game = game;
		this.index = index;
	}

	public final void run() {
		RaceScene.hitFlags[index] = false;
	}
}
