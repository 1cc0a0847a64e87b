/*
 * Dialog button handler that ends the app: it finishes the index activity, then terminates the
 * whole process with status 0.
 */
package com.brivira.car3d3view;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final index activity;

    ExitClickListener(final index indexActivity) {
        activity = indexActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
        System.exit(0);
    }
}
