/*
 * Checks the nickname typed into the profile dialog. A name of 1 to 8 characters is submitted
 * through GameManager.completeInfo, and NickNameCallback later closes the progress panel. Any
 * other length shows a toast and closes the panel at once. The profile dialog is dismissed on both
 * paths.
 */
package com.brivira.egame.car3d3;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brivira.car3d3view.GameConfig;
import com.jallatro.sdk.GameManager;

import java.lang.reflect.Field;

final class NickNameClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        GameMenuScreen.infoPanel.showProgress(GameMenuScreen.appContext, "数据加载中,请稍候.....");
        GameMenuScreen.profileShown = false;
        NickNameCallback callback = new NickNameCallback(this);
        EditText editText = (EditText) GameMenuScreen.profileDialog.findViewById(R.id.my_name);
        String nickName = editText.getText().toString();
        // Length counts chars: an empty name or one of 9 or more is rejected, while an 8-character
        // name passes.
        if (nickName.length() > 8 || nickName.length() <= 0) {
            Toast.makeText(GameMenuScreen.appContext, "昵称字数不能超过8位,不能为空", Toast.LENGTH_SHORT).show();
            try {
                // Clears the private mShowing field that the dialog inherits, looked up by
                // reflection on its superclass; if the lookup fails, the exception is only
                // printed.
                Field field = GameMenuScreen.profileDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(GameMenuScreen.profileDialog, Boolean.valueOf(false));
            } catch (Exception e) {
                e.printStackTrace();
            }
            GameMenuScreen.infoPanel.dismissDialogs();
        } else {
            GameManager.init(GameMenuScreen.appContext, GameConfig.appId).completeInfo(nickName, callback);
        }
        // Reached after either the rejection toast or the submission.
        GameMenuScreen.profileDialog.dismiss();
    }
}
