/*
 * View click handler that dismisses the static index.serviceDialog.
 */
package com.brivira.car3d3view;

import android.view.View;

final class ServiceCloseListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        index.serviceDialog.dismiss();
    }
}
