/*
 * Cancels a box prompt: it sets buyType to -1, clears profileShown, chestOpening and
 * boxDialogShown, then closes the confirm dialog.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class ResetFlagsClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        GameMenuScreen.profileShown = false;
        GameMenuScreen.buyType = -1;
        GameMenuScreen.chestOpening = false;
        GameMenuScreen.boxDialogShown = false;
        GameMenuScreen.confirmDialog.dismiss();
    }
}
