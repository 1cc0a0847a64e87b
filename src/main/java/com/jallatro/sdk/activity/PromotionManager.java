package com.jallatro.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.brivira.car3d3view.NetworkUtil;
import com.brivira.egame.car3d3.LogActivity;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.brivira.egame.car3d3.listeners.GameView;
import com.jallatro.dialog.ChristmasGiftDialog;
import com.jallatro.sdk.GameStatus;
import com.pxiaoao.pojo.activity.GameActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Drives the promotions (活动) the game server runs. It registers GameActivityManager's callbacks,
 * asks for the activity list once the game has loaded, keeps the recharge-bonus state ("song"
 * while a recharge pays three times the coins, "no" once it is used) and opens the promotion
 * popups: the Christmas gifts when the game is ready, the contest (争霸赛) when the player opens
 * the races.
 */
public final class PromotionManager {

    /** The contest (争霸赛) in the server's activity list. */
    static final int TYPE_CONTEST = 12;

    public static PromotionManager instance;

    /** The start popups may still open; closing the phone-number popup clears it. */
    public static boolean popupEnabled = true;

    /** The contest popup may still open; either button of the contest dialog clears it. */
    public static boolean sdEnabled = true;

    static Activity activity;

    static Handler mainHandler;

    public BuyDialog buyDialog;

    String state = "no";

    GameActivityManager activityManager;

    ContestEndDialog contestDialog;

    public PromotionManager(Activity activity, Handler mainHandler) {
        instance = this;
        PromotionManager.activity = activity;
        PromotionManager.mainHandler = mainHandler;
        this.activityManager = GameActivityManager.getInstance();
        this.activityManager.registerCallbacks();
    }

    public static PromotionManager getInstance() {
        return instance;
    }

    public final String getState() {
        return this.state;
    }

    public final void setState(String state) {
        this.state = state;
    }

    /**
     * Rewards count twice while the server runs an activity (活动期间奖励翻倍); the activity list
     * holds only the activities running now.
     */
    public static boolean isRenwuActive() {
        return instance != null && !instance.activityManager.activitiesByType.isEmpty();
    }

    /** The game has loaded: asks the server which activities run now. */
    public final void onLoadingFinished() {
        String imei = ((TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        this.activityManager.loadActivityList(activity, imei, "android", LogActivity.appId);
    }

    /** The menu is up: the start popups open. */
    public final void onGameReady() {
        if (popupEnabled) {
            showChristmasPopup();
        }
    }

    /** After the first race the popups may open again. */
    public final void reset() {
        popupEnabled = true;
        sdEnabled = true;
    }

    /** The player opened the races: while the contest runs its popup invites to it. */
    public final void onRaceSelected() {
        if (sdEnabled && prepareContest(activity)) {
            this.contestDialog.show();
        }
    }

    /**
     * The player opened the event screen: the contest's dialog is made, which sets the number of
     * contest races (ContestEndDialog.activityId) the menu allows.
     */
    public final void onEventSelected() {
        prepareContest(activity);
    }

    /** The player has used up the contest's races: the contest's dialog shows it. */
    public final void showBattleDialog(Context context, int money) {
        if (prepareContest(context)) {
            this.contestDialog.show();
        }
    }

    /**
     * Makes the contest's dialog while the contest runs: its end, the rules, the races allowed
     * (the stage count of the game status) and the day, whose races the menu counts.
     */
    final boolean prepareContest(Context context) {
        GameActivity contest = this.activityManager.getActivity(TYPE_CONTEST);
        if (contest == null) {
            return false;
        }
        int today = NetworkUtil.toDayNumber(formatDate(new Date()));
        this.contestDialog = new ContestEndDialog(context, this.activityManager,
                contest.getEndDate(), GameStatus.getRules(), GameStatus.getNotice(),
                GameStatus.getStageCount(), GameStatus.getStageType(), today,
                GameStatus.getGlobalTitle());
        return true;
    }

    /** The contest dialog's confirm: on to the event screen, where the contest is raced. */
    public static void refreshCar() {
        GameView.scene.begin();
    }

    /**
     * Opens the Christmas gifts (12 days, 12-24 to 01-04) on a gift day whose gift is not taken;
     * the gifts taken before come first, today's gift last.
     */
    public final void showChristmasPopup() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int today = -1;
        if (month == Calendar.DECEMBER && day >= 24) {
            today = day - 24;
        } else if (month == Calendar.JANUARY && day <= 4) {
            today = day + 7;
        }
        if (today < 0 || PrefsStore.getBoolean("isShowChristmas_" + today, false)) {
            return;
        }
        String gifts = "";
        for (int i = 0; i < today; i++) {
            if (PrefsStore.getBoolean("isShowChristmas_" + i, false)) {
                gifts += i + ":";
            }
        }
        new ChristmasGiftDialog(activity, gifts + today).show();
    }

    /** Called on the game client's thread, so the toast goes through the main handler. */
    public static void showToast(String message) {
        mainHandler.post(new PromotionToastTask(activity, message));
    }

    /** The day of date as "yyyy-MM-dd", the form NetworkUtil.toDayNumber reads. */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
