/*
 * Handles the positive button of the redeem-code dialog. An empty code or a missing network
 * connection shows a toast, and any other code is passed with the context and dialog to
 * owner.submitRedeemCode. Before each of these outcomes, the dialog's mShowing flag is set to
 * false by reflection, which keeps the dialog on screen after the click. LetDialogCloseListener
 * later sets the flag back so the dialog can close.
 */
package com.brivira.car3d3view;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.jallatro.util.AppUtil;

import java.lang.reflect.Field;

final  class RedeemCodeClickListener implements
        DialogInterface.OnClickListener {// 自己实现的ok事件回调
	final  index owner;
    final EditText codeInput;
    final Context context;
    RedeemCodeClickListener(final index activity, final EditText codeInput, final Context context) {
    	this.owner = activity;
        this.codeInput = codeInput;
        this.context = context;
        
    }



    public final void onClick(DialogInterface dialog, int which) {
        // An empty code only gets a toast; nothing is submitted.
        if (codeInput.getText().toString().equals("") || codeInput.getText().toString() == null) {

            for (int i = 0; i < 1; i++) {
                try {
                    // mShowing is declared on the dialog's superclass. With it false, the dismiss
                    // that follows this button click finds the dialog not showing and leaves it
                    // up, so the user can correct the code. If the lookup fails, the error is only
                    // printed and the dialog closes as usual.
                    Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                    field.setAccessible(true);
                    // 设置mShowing变量为false
                    field.set(dialog, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Toast.makeText(context, "兑换码无效或为空,请填写正确的激活码.", Toast.LENGTH_SHORT).show();
          
           
        } else {
            // Network is checked before submitting, so an offline user keeps the typed code in the
            // open dialog and can retry.
            if (AppUtil.isNetworkAvailable(context)) {
                for (int i = 0; i < 1; i++) {
                    try {
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        // 设置mShowing变量为false
                        field.set(dialog, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                
                String redeemCode = codeInput.getText().toString();
                // The dialog is handed over along with the code, so it stays reachable once this
                // handler returns.
                owner.submitRedeemCode(redeemCode, context, dialog);          
                
            } else {
                for (int i = 0; i < 1; i++) {
                    try {
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        // 设置mShowing变量为false
                        field.set(dialog, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Same hold as above, so the dialog stays open with the code still in it for
                // another try.
                Toast.makeText(context, "网络连接错误,请检查网络重新提交.", Toast.LENGTH_SHORT).show();
                
            }
        }
    }
}
