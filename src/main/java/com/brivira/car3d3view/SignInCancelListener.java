/*
 * Closes the sign-in dialog through the static sign_in.backDialog, without saving anything or
 * refreshing sign state.
 */
package com.brivira.car3d3view;

import android.view.View;

/**
 * 签到日历取消按钮点击监听器，直接关闭弹窗。
 */
final class SignInCancelListener implements View.OnClickListener {
    final sign_in signIn;

    SignInCancelListener(sign_in signIn) {
        this.signIn = signIn;
    }

    @Override
    public final void onClick(View view) {
        sign_in.backDialog.dismiss();
    }
}
