package com.brivira.egame.car3d3;

import android.view.View;

/**
 * Turns off activityEnabled and then closes the active dialog.
 */
final class CloseCdClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        GameMenuScreen.activityEnabled = false;
        GameMenuScreen.activeDialog.dismiss();
    }
}
