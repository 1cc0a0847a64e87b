package com.brivira.egame.car3d3;

import android.view.View;

/**
 * Closes the menu's general dialog.
 */
final class DialogDismissClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        GameMenuScreen.dialog.dismiss();
    }
}
