/*
 * Thread whose run makes a single call to Events.checkPayInfo, off whichever thread starts it.
 */
package com.brivira.egame.car3d3;

final class BackgroundThread extends Thread {
    BackgroundThread() {
    }

    public final void run() {
        Events.checkPayInfo();
    }
}
