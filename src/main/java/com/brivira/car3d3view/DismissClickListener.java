/*
 * Dialog button handler that simply dismisses its dialog, whichever button index was pressed.
 */
package com.brivira.car3d3view;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final index activity;

    DismissClickListener(final index indexActivity) {
        activity = indexActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
