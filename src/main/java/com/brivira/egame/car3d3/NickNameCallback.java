/*
 * Handles the result of the GameManager.completeInfo call that NickNameClickListener starts. It
 * stores the returned name as carName, closes the progress panel and sends message 107 to the menu
 * handler.
 */
package com.brivira.egame.car3d3;

import com.brivira.car3d3view.GameConfig;
import com.jallatro.sdk.GameManager;
import com.jallatro.sdk.ResultListener;

final class NickNameCallback implements ResultListener {
    final NickNameClickListener parent;

    NickNameCallback(NickNameClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(String userName, int errorCode) {
        GameMenuScreen.carName = userName;
        GameMenuScreen.infoPanel.dismissDialogs();
        GameMenuScreen.handler.sendEmptyMessage(107);
        // Only errorCode 0 reloads userName from GameManager; the steps above run for every
        // result.
        if (errorCode == 0) {
            GameManager.init(GameMenuScreen.appContext, GameConfig.appId);
            GameMenuScreen.userName = GameManager.getNickname();
        }
    }
}
