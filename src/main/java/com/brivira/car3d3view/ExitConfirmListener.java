/*
 * Handles the exit confirmation click: dismisses the static payManager dialog on index, finishes
 * the activity, then ends the process.
 */
package com.brivira.car3d3view;

import android.view.View;

/**
 * 退出确认按钮点击监听器，关闭index.payManager弹窗并终止应用。
 */
final class ExitConfirmListener implements View.OnClickListener {
    final index activity;

    ExitConfirmListener(index activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        index.payManager.dismiss();
        activity.finish();
        System.exit(0);
    }
}
