/*
 * Runnable that shows the Events controller's successMessage as a short toast on its activity. The
 * message is read when the runnable runs, not when it is built.
 */
package com.brivira.egame.car3d3;

import android.widget.Toast;

final class ShowToastRunnable implements Runnable {
    final Events controller;

    ShowToastRunnable(Events controller) {
        this.controller = controller;
    }

    public final void run() {
        Toast.makeText(controller.activity, controller.successMessage, Toast.LENGTH_SHORT).show();
    }
}
