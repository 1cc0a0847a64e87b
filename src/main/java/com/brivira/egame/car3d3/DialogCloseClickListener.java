package com.brivira.egame.car3d3;

import android.view.View;

final class DialogCloseClickListener implements View.OnClickListener {
    DialogCloseClickListener() {
    }

    /**
     * Closes the coin-double confirm dialog without recording anything.
     */
    public final void onClick(View v) {
        RaceScene.confirmDialog.dismiss();
    }
}
