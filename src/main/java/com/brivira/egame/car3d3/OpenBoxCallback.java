/*
 * Settles a box-opening charge that OpenBoxClickListener started, using the open counts that
 * listener read. The charge proceeds when the pay type is one AwardChecker accepts or the stored
 * money reaches priceLimit. A purchase that applyPurchase accepts then takes one off baoxiang_num,
 * deducts priceLimit coins only when neither pay type matched, and counts the opening. Any other
 * outcome stores an error text and shows a toast. Each path sets pendingFlag true.
 */
package com.brivira.egame.car3d3;

import android.os.Looper;
import android.widget.Toast;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.TaskInfo;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.jallatro.net.AwardChecker;
import com.jallatro.net.ChargeCallback;

final class OpenBoxCallback implements ChargeCallback {
    final OpenBoxClickListener clickListener;
    /**
     * Values of openBoxFN and openBoxN read at click time; the counts written back are these plus
     * one.
     */
    final int openBoxFreeCount;
    final int openBoxCount;

    OpenBoxCallback(OpenBoxClickListener clickListener, int openBoxFreeCount, int openBoxCount) {
        this.clickListener = clickListener;
        this.openBoxFreeCount = openBoxFreeCount;
        this.openBoxCount = openBoxCount;
    }

    @Override
    public final void onChargeResult(int errorCode, String detail, int payType) {
        // With neither pay type matching, money alone decides: money below priceLimit goes to the
        // out-of-free-opens branch.
        if (AwardChecker.isTypeTwo(payType) || AwardChecker.isTypeOne(payType) || PrefsStore.getMoney() >= GameConfig.priceLimit) {
            if (GameMenuScreen.applyPurchase(errorCode, detail)) {
                int boxCount = PrefsStore.getInt("baoxiang_num", 0);
                PrefsStore.putInt("baoxiang_num", boxCount - 1);
                if (AwardChecker.isTypeTwo(payType) || AwardChecker.isTypeOne(payType)) {
                    if (AwardChecker.isTypeTwo(payType)) {
                        // Only a type-two pay advances openBoxFN; type one leaves it as it was.
                        PrefsStore.putInt("openBoxFN", this.openBoxFreeCount + 1);
                    }
                } else {
                    // Coins are deducted only when the money check admitted the open, reading
                    // money with a default of 0 here.
                    PrefsStore.putInt("money", PrefsStore.getInt("money", 0) - GameConfig.priceLimit);
                }
                // Advanced on every accepted open, which is what limits Moto3DActivity's new-user
                // check to openBoxN under 2.
                PrefsStore.putInt("openBoxN", this.openBoxCount + 1);
                TaskInfo.onEvent(TaskInfo.openBoxEvent);
            } else {
                GameMenuScreen.pendingFlag = true;
                GameMenuScreen.lastPurchaseData = "错误" + errorCode + "--" + detail + ",请重新操作";
                // Looper.prepare lets this callback's thread show a toast, and throws if the
                // thread already has a looper. Looper.loop then blocks, so the final pendingFlag
                // line is not reached while the loop runs.
                Looper.prepare();
                // A duration of 0 equals Toast.LENGTH_SHORT.
                Toast.makeText(GameMenuScreen.appContext, detail, 0).show();
                Looper.loop();
            }
        } else {
            GameMenuScreen.pendingFlag = true;
            GameMenuScreen.lastPurchaseData = "免费开宝箱次数用完,金币不足";
            Looper.prepare();
            Toast.makeText(GameMenuScreen.appContext, "免费开宝箱次数用完,金币不足", 0).show();
            Looper.loop();
        }
        GameMenuScreen.pendingFlag = true;
    }
}
