/*
 * Click handler that only dismisses GameMenuScreen.confirmDialog and changes no other menu state.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class CancelBzClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        GameMenuScreen.confirmDialog.dismiss();
    }
}
