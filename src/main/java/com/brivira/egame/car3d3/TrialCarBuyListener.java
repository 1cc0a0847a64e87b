/*
 * Buy-button handler for the trial-end prompt. It recomputes the trial car from the stored trial
 * count and buys it with coins when the balance allows; otherwise it passes the car index to
 * Events.setCarIndex.
 */
package com.brivira.egame.car3d3;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.brivira.car3d3view.GameConfig;
import com.brivira.egame.car3d3.data.PrefsStore;

final class TrialCarBuyListener implements DialogInterface.OnClickListener {
    final RaceMessageHandler handler;

    TrialCarBuyListener(RaceMessageHandler handler) {
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
        int trialCount = PrefsStore.getInt("aodicar_shiyong", 0);
        // Uses the same mapping as the prompt: 7 recorded trials give 7/3+1, which is car 3.
        int carIndex = (trialCount / 3 + 1);
        String carKey = "car" + carIndex;
        // For indices 11 and above it returns at once, with no purchase, toast or pay request.
        if (carIndex >= 11) {
            return;
        }
        // Coins are enough if money covers the price, or, when payTier is 4, if money covers the
        // price times GameConfig.baseRate. Either way, only the plain price is deducted.
        if ((PrefsStore.getInt("money", 0) >= GameMenuScreen.carPrices[carIndex]) ||
                ((GameConfig.payTier == 4) &&
                        (PrefsStore.getInt("money", 0) >= GameMenuScreen.carPrices[carIndex] * GameConfig.baseRate))) {
            PrefsStore.putInt("money", PrefsStore.getInt("money", -1) - GameMenuScreen.carPrices[carIndex]);
            // Marks the car as owned, which is the pref the prompt checks before offering it
            // again.
            PrefsStore.putInt(carKey, 1);
            Toast.makeText(RaceScene.appContext, "恭喜你成功购买" + GameConfig.carNames[carIndex], Toast.LENGTH_SHORT).show();
            return;
        }

        // not enough coins: go through the paid purchase
        Log.w("Pay", "" + carIndex);
        Events.setCarIndex(carIndex);
    }
}
