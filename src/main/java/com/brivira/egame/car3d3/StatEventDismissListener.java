/*
 * Dialog button handler that requests an EgamePayManager payment for "game_jh" and then dismisses
 * the dialog. The pay call comes first, so the dialog stays up until that call returns.
 */
package com.brivira.egame.car3d3;

import android.content.DialogInterface;

import com.jallatro.net.pay.EgamePayManager;

final class StatEventDismissListener implements DialogInterface.OnClickListener {
    final Events payController;

    StatEventDismissListener(Events payController) {
        this.payController = payController;
    }

    public final void onClick(DialogInterface dialog, int which) {
        EgamePayManager.instance.pay("game_jh");
        dialog.dismiss();
    }
}
