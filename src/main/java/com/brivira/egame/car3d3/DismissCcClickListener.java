/*
 * Click handler that dismisses GameMenuScreen.tipDialog and changes no other field.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class DismissCcClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        GameMenuScreen.tipDialog.dismiss();
    }
}
