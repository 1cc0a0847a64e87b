/*
 * Checks the phone field as it changes and keeps PhoneInputDialog.phoneNumber equal to the field's
 * text. onTextChanged copies the text and resets its color to black. afterTextChanged then checks
 * the digits and moves the cursor to the end.
 */
package com.jallatro.sdk.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

final class PhoneTextWatcher implements TextWatcher {
    final PhoneInputDialog dialog;

    PhoneTextWatcher(PhoneInputDialog dialog) {
        this.dialog = dialog;
    }

    // 重写afterTextChanged方法
    @Override
    public final void afterTextChanged(Editable s) {
        // Only digits are counted. A toast shows for more than 11 digits, or for 4 to 11 digits
        // that do not start with a listed prefix, while 1 to 3 digits pass with no message. For
        // '12345' the prefix '123' is not listed, so the toast appears.
        if (dialog.phoneInput.getText().toString().length() > 0) {
            if (PhoneInputDialog.extractDigits(
                    dialog.phoneInput.getText().toString()).length() > 3) {
                if (PhoneInputDialog.extractDigits(
                        dialog.phoneInput.getText().toString()).length() <= 11) {
                    // 如果电话号前三位不正确
                    if (!dialog.isValidPrefix(PhoneInputDialog.extractDigits(
                            dialog.phoneInput.getText().toString()) + "")) {
                        Toast.makeText(dialog.context, "手机号输入不正确！",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(dialog.context, "手机号输入不正确！",
                            Toast.LENGTH_SHORT).show();
                }
            }

        }
        // 编辑框设置数字输入光标定位到末尾
        dialog.phoneInput.setSelection(dialog.phoneInput.getText().length());
    }

    // 重写beforeTextChanged方法
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    // 重写onTextChanged方法
    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        // Writes the static field through the instance. It runs before afterTextChanged and stores
        // the raw text, non-digit characters included.
        dialog.phoneNumber = dialog.phoneInput.getText().toString(); // 手机号码
        dialog.phoneInput.setTextColor(Color.BLACK);
    }
}
