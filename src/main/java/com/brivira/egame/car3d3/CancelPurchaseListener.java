/*
 * Negative-button handler for the trial-car purchase prompt built in RaceMessageHandler. It
 * restores RaceScene.carIndex from RaceScene.savedAlt and does not read the handler it holds.
 */
package com.brivira.egame.car3d3;

import android.content.DialogInterface;

final class CancelPurchaseListener implements DialogInterface.OnClickListener {
    final RaceMessageHandler handler;

    CancelPurchaseListener(RaceMessageHandler handler) {
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
        RaceScene.carIndex = RaceScene.savedAlt;
    }
}
