/*
 * Moves the surpass dialog's panels one step per run and re-posts itself with no delay, so steps
 * follow each other as fast as the handler processes messages.
 */
package com.brivira.car3d3view;

import android.util.Log;

/**
 * 超越弹窗的面板动画任务：每一步左侧面板上移1、右侧面板下移3，
 * 左侧面板的topMargin到20时停止。
 */
final class SlideAnimTask implements Runnable {
    final SurpassDialog dialog;

    SlideAnimTask(SurpassDialog surpassDialog) {
        dialog = surpassDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Log.w("ui", dialog.leftPanelTop + "--" + dialog.rightPanelTop);
        dialog.leftPanelTop--;
        dialog.leftLayoutParams.topMargin = GameConfig.dpToPx(dialog.context, dialog.leftPanelTop);
        dialog.leftPanel.setLayoutParams(dialog.leftLayoutParams);
        // The margin uses the value after adding 2, then one more is added, so each step moves 3
        // dp; from 80 the margins run 82, 85 and on to 169 after 30 steps.
        dialog.rightPanelTop += 2;
        dialog.rightLayoutParams.topMargin = GameConfig.dpToPx(dialog.context, dialog.rightPanelTop);
        dialog.rightPanelTop++;
        dialog.rightPanel.setLayoutParams(dialog.rightLayoutParams);
        // An exact equality test, so leftPanelTop must start above 20 for the loop to stop.
        if (dialog.leftPanelTop == 20) {
            dialog.handler.removeCallbacks(dialog.slideRunnable);
        } else {
            dialog.handler.post(this);
        }
    }
}
