/*
 * Cancel-button click handler that only dismisses RaceScene.confirmDialog, recording no event.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class CoinDoubleOfferCancelListener implements View.OnClickListener {
    CoinDoubleOfferCancelListener() {
    }

    public final void onClick(View v) {
        RaceScene.confirmDialog.dismiss();
    }
}
