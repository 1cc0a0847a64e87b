/*
 * Runnable that passes the given LogActivity's context to GameConfig.initSdkPayment when it runs.
 */
package com.brivira.egame.car3d3;

import com.brivira.car3d3view.GameConfig;

final class LogUpdateRunnable implements Runnable {
    final LogActivity activity;

    LogUpdateRunnable(LogActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        GameConfig.initSdkPayment(activity.context);
    }
}
