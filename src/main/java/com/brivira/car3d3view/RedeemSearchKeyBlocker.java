/*
 * Dialog key listener that returns true only for KEYCODE_SEARCH, so the dialog treats that key as
 * handled while every other key passes through.
 */
package com.brivira.car3d3view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class RedeemSearchKeyBlocker implements DialogInterface.OnKeyListener {
    final index activity;

    RedeemSearchKeyBlocker(final index indexActivity) {
        activity = indexActivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
