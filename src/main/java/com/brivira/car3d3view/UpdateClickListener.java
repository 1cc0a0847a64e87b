/*
 * Dialog button handler that opens the address saved under preference key upurl with an
 * ACTION_VIEW intent. It then finishes the index activity and terminates the process.
 */
package com.brivira.car3d3view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.brivira.egame.car3d3.data.PrefsStore;

final class UpdateClickListener implements DialogInterface.OnClickListener {
    final index activity;

    UpdateClickListener(final index indexActivity) {
        activity = indexActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(
                "android.intent.action.VIEW",
                Uri.parse(
                        PrefsStore.getString("upurl", ""))
        );
        activity.startActivity(intent);
        activity.finish();
        System.exit(0);
    }
}
