/*
 * Runnable that resets RaceScene.bestTime to -1 and clears the busy flag of the scene it was built
 * with.
 */
package com.brivira.egame.car3d3;

final class ClearStateRunnable implements Runnable {
    final RaceScene game;

    ClearStateRunnable(RaceScene game) {
        this.game = game;
    }

    public final void run() {
        RaceScene.bestTime = -1;
        game.busy = false;
    }
}
