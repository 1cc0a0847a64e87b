/*
 * View click handler that calls dismiss on the static index.sdkHelper.
 */
package com.brivira.car3d3view;

import android.view.View;

final class DismissSdkDialogClick implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        index.sdkHelper.dismiss();
    }
}
