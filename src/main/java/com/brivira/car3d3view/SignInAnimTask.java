package com.brivira.car3d3view;

import com.brivira.egame.car3d3.R;

/**
 * 签到日历的闪烁任务，每200ms在qiandao_qian_2和qiandao_qian_1两张背景图之间切换一次。
 */
final class SignInAnimTask implements Runnable {
    final sign_in signIn;

    SignInAnimTask(sign_in signIn) {
        this.signIn = signIn;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The parity of blinkCount picks the frame: even shows qian_2, odd shows qian_1.
        // Incrementing it each run makes the two alternate.
        if (signIn.blinkCount.longValue() % 2 == 0) {
            // dayNum + 1 must be a valid index into dayBackgrounds.
            signIn.dayBackgrounds[signIn.dayNum + 1].setBackgroundDrawable(changeAcc.loadScaledBitmap(signIn.context, R.drawable.qiandao_qian_2));
        } else {
            signIn.dayBackgrounds[signIn.dayNum + 1].setBackgroundDrawable(changeAcc.loadScaledBitmap(signIn.context, R.drawable.qiandao_qian_1));
        }
        signIn.blinkCount = Long.valueOf(signIn.blinkCount.longValue() + 1);
        // The task reposts itself every 200 ms with no stop condition. The owner has to remove it
        // from handler.
        signIn.handler.postDelayed(this, 200L);
    }
}
