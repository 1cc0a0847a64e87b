/*
 * Receives the game client's reply to a phone submission and passes the message string straight to
 * PromotionManager.showToast for display.
 */
package com.jallatro.sdk.activity;

import com.pxiaoao.doAction.activity.GameActivityPhoneDo;

final class PhoneSubmitCallback implements GameActivityPhoneDo {

    final GameActivityManager manager;

    PhoneSubmitCallback(GameActivityManager manager) {
        this.manager = manager;
    }

    @Override
    public final void doSumitPhone(String message) {
        PromotionManager.showToast(message);
    }
}
