/*
 * Closes the confirm dialog, then sends Events an ACTION_PAY_DIFFERENCE action with the amount
 * 100000 and the saved money value.
 */
package com.brivira.egame.car3d3;

import android.view.View;

import com.brivira.egame.car3d3.data.PrefsStore;

final class BuyCoinClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        GameMenuScreen.confirmDialog.dismiss();
        Events.instance.onAction(GameMenuScreen.ACTION_PAY_DIFFERENCE, 100000, PrefsStore.getInt("money", -1));
    }
}
