package com.brivira.egame.car3d3;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener implements DialogInterface.OnKeyListener {
    final Events payController;

    SearchKeyListener(Events payController) {
        this.payController = payController;
    }

    /**
     * Consumes KEYCODE_SEARCH, so search cannot dismiss the dialog; other keys pass through.
     */
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
