/*
 * On the exit dialog's confirm click, dismisses the static sdkHelper dialog, finishes the activity
 * held in index.appContext, which must therefore be an Activity, and ends the process.
 */
package com.brivira.car3d3view;

import android.app.Activity;
import android.view.View;

import com.brivira.egame.car3d3.MyApplication;

/**
 * 退出弹窗的确认按钮点击监听器，关闭index.sdkHelper弹窗并终止应用。
 */
final class ExitDialogListener implements View.OnClickListener {
    final index activity;

    ExitDialogListener(index activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        index.sdkHelper.dismiss();
        ((Activity) index.appContext).finish();
        System.exit(0);
        MyApplication.getInstance().finishAll();
    }
}
