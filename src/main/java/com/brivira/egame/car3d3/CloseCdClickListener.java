package com.brivira.egame.car3d3;

import android.view.View;

/**
 * Turns off actionEnabled and then closes the close dialog.
 */
final class CloseCdClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        GameMenuScreen.actionEnabled = false;
        GameMenuScreen.closeDialog.dismiss();
    }
}
