/*
 * Dialog button handler holding a message string. On click it opens the activity's exchange dialog
 * with that message and the shared index.appContext, then dismisses its own dialog.
 */
package com.brivira.car3d3view;

import android.content.DialogInterface;

final class MessageConfirmListener implements DialogInterface.OnClickListener {
    final index activity;
    final String message;

    MessageConfirmListener(final index indexActivity, final String s) {
        activity = indexActivity;
        message = s;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.showExchangeDialog(index.appContext, message);
        dialog.dismiss();
    }
}
