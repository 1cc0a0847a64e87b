/*
 * Runnable that shows a short purchase-timeout toast on the activity of the Events controller it
 * was built with.
 */
package com.brivira.egame.car3d3;

import android.widget.Toast;

final class PurchaseTimeoutToast implements Runnable {
    final Events controller;

    PurchaseTimeoutToast(Events controller) {
        this.controller = controller;
    }

    public final void run() {
        Toast.makeText(controller.activity, "购买超时", Toast.LENGTH_SHORT).show();
    }
}
