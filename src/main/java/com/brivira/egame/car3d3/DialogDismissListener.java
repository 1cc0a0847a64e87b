/*
 * Dialog button handler that only dismisses the dialog it is attached to. onClick never reads the
 * Events reference it holds.
 */
package com.brivira.egame.car3d3;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final Events payController;

    DialogDismissListener(Events payController) {
        this.payController = payController;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
