/*
 * Click handler that dismisses GameMenuScreen.playerSelectDialog and sets no other static menu
 * field.
 */
package com.brivira.egame.car3d3;

import android.view.View;

/**
 * Closes the menu's player-select dialog.
 */
final class DialogDismissClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        GameMenuScreen.playerSelectDialog.dismiss();
    }
}
