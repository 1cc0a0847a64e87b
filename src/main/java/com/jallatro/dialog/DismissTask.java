/*
 * TimerTask that closes the given ChristmasGiftDialog when its Timer fires; it is used for the
 * delayed close after a gift is claimed.
 */
package com.jallatro.dialog;

import java.util.TimerTask;

final class DismissTask extends TimerTask {
    final ChristmasGiftDialog dialog;

    DismissTask(ChristmasGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
