/*
 * Calls resetScreenState, then clears profileShown and sets buyType to -1 before closing the
 * confirm dialog.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class ResetGameClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        GameMenuScreen.resetScreenState();
        GameMenuScreen.profileShown = false;
        GameMenuScreen.buyType = -1;
        GameMenuScreen.confirmDialog.dismiss();
    }
}
