/*
 * Click handler that only dismisses GameMenuScreen.tipDialog and leaves all other state untouched.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class CloseCcClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        GameMenuScreen.tipDialog.dismiss();
    }
}
