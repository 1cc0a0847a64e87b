package com.jallatro.sdk.activity;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog of the recharge-bonus promotion (充值大回馈: three times the coins of a recharge).
 * activityId is the promotion's id; the pref "isActivity" + activityId marks it used.
 */
public final class BuyDialog extends Dialog {
    /**
     * Static, set by PromotionManager to the day number of the recharge promotion's start.
     */
    public static int activityId;

    public BuyDialog(Context context) {
        super(context);
    }
}
