/*
 * Clears the phone input dialog's text field on each touch-down.
 */
package com.jallatro.sdk.activity;

import android.view.MotionEvent;
import android.view.View;

final class InputTouchListener implements View.OnTouchListener {
    final PhoneInputDialog dialog;

    InputTouchListener(PhoneInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dialog.phoneInput.setText("");// 其实就是初始化手机号码输入框
        }
        // Returning false leaves the event unconsumed, so the EditText still handles the touch
        // itself, such as taking focus.
        return false;
    }
}
