/*
 * Handles the sign-in dialog's OK button; refreshSignState runs while backDialog is still showing,
 * then the dialog closes.
 */
package com.brivira.car3d3view;

import android.view.View;

/**
 * 签到日历确定按钮点击监听器，先刷新签到状态再关闭弹窗。
 */
final class SignInOkListener implements View.OnClickListener {
    final sign_in signIn;

    SignInOkListener(sign_in signIn) {
        this.signIn = signIn;
    }

    @Override
    public final void onClick(View view) {
        sign_in.refreshSignState(signIn);
        sign_in.backDialog.dismiss();
    }
}
