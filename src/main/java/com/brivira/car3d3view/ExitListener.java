/*
 * Receives the payment SDK's exit callbacks: exit finishes the activity held in index.appContext,
 * which must be an Activity, and ends the process, while cancel does nothing so the app keeps
 * running.
 */
package com.brivira.car3d3view;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgameExitListener;

import com.brivira.egame.car3d3.MyApplication;

/**
 * 退出确认监听器，确认退出时结束当前Activity并退出进程。
 */
final class ExitListener implements EgameExitListener {
    final index activity;

    ExitListener(index activity) {
        this.activity = activity;
    }

    @Override // cn.egame.terminal.paysdk.EgameExitListener
    public final void exit() {
        ((Activity) index.appContext).finish();
        System.exit(0);
        MyApplication.getInstance().finishAll();
    }

    @Override // cn.egame.terminal.paysdk.EgameExitListener
    public final void cancel() {
    }
}
