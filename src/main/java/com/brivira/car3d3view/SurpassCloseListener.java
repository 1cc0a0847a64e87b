/*
 * Closes the surpass dialog on click; SurpassDialog.dismiss also removes the pending slide step,
 * so the animation stops with it.
 */
package com.brivira.car3d3view;

import android.util.Log;
import android.view.View;

/**
 * 超越弹窗关闭按钮点击监听器，关闭弹窗。
 */
final class SurpassCloseListener implements android.view.View.OnClickListener {
    final SurpassDialog dialog;

    SurpassCloseListener(SurpassDialog surpassDialog) {
        dialog = surpassDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Log.w("sssss", "click");
        dialog.dismiss();
    }
}
