/*
 * Runnable that turns on rewardEnabled and techEnabled and clears startDelayed. Before that, it
 * raises the scene's techLevel by one, but only when a start was delayed while tech was still off.
 */
package com.brivira.egame.car3d3;

final class FlagUpdateRunnable implements Runnable {
    final RaceScene game;

    FlagUpdateRunnable(RaceScene game) {
        this.game = game;
    }

    public final void run() {
        RaceScene.rewardEnabled = true;
        if (RaceScene.startDelayed && !RaceScene.techEnabled) {
            game.techLevel++;
        }
        RaceScene.startDelayed = false;
        RaceScene.techEnabled = true;
    }
}
