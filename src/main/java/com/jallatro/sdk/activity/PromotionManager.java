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
import com.jallatro.dialog.NewYearGiftDialog;
import com.jallatro.dialog.SpecialGiftDialog;
import com.jallatro.sdk.GameStatus;
import com.pxiaoao.pojo.activity.GameActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Drives the promotions (活动) the game server runs. It registers GameActivityManager's callbacks,
 * asks for the activity list and the game status once the game has loaded, keeps the promotion
 * state the list sets (the recharge bonus: "song" while a recharge pays three times the coins,
 * "no" once it is used; the task promotion that doubles rewards) and opens the popups the list
 * calls for: once the game is ready the phone-number lottery, then the Christmas gifts, the gift
 * pack or the special offer, each until its preference records it taken; the contest (争霸赛)
 * when the player opens the races.
 */
public final class PromotionManager {

    /*
     * The activity types of the server's list (GameActivity.getType()). The code names only the
     * contest, 12; the others are numbered here.
     */
    /** 话费 lottery: the phone-number popup. */
    static final int TYPE_PHONE = 1;
    /** The twelve Christmas gifts, one a day from the activity's start. */
    static final int TYPE_CHRISTMAS = 2;
    /** The gift pack: the Christmas pack when the activity starts in December, else New Year's. */
    static final int TYPE_NEW_YEAR = 3;
    /** 特价礼包, the special offer. */
    static final int TYPE_SPECIAL_GIFT = 4;
    /** 充值大回馈: a recharge pays three times the coins, once. */
    static final int TYPE_RECHARGE = 5;
    /** 任务 promotion: task rewards and race rewards count twice. */
    static final int TYPE_RENWU = 6;
    /** The contest (争霸赛) in the server's activity list. */
    static final int TYPE_CONTEST = 12;

    /**
     * Set by the latest constructor; static helpers such as isRenwuActive and openContest read
     * through it.
     */
    public static PromotionManager instance;

    /** The phone-number popup may still open; closing it clears it. */
    public static boolean popupEnabled = true;

    /** The contest popup may still open; either button of the contest dialog clears it. */
    public static boolean contestPopupEnabled = true;

    static Activity activity;

    /**
     * Results that arrive on the game client's thread reach the main thread through this handler.
     */
    static Handler mainHandler;

    public BuyDialog buyDialog;

    /**
     * "song" while the recharge bonus is unused, "no" otherwise.
     */
    String state = "no";

    GameActivityManager activityManager;

    ContestEndDialog contestDialog;

    /** The menu is up (loading finished). */
    boolean gameReady;

    /** The activity list has arrived. */
    boolean listLoaded;

    /** The start popups have opened this run. */
    boolean startPopupsShown;

    public PromotionManager(Activity activity, Handler mainHandler) {
        instance = this;
        PromotionManager.activity = activity;
        PromotionManager.mainHandler = mainHandler;
        this.activityManager = GameActivityManager.getInstance();
        // Registered here, before onLoadingFinished asks for the list, so the answer finds its
        // callbacks.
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

    /** Rewards count twice while the server runs the task promotion (活动期间奖励翻倍). */
    public static boolean isRenwuActive() {
        // False before any PromotionManager exists.
        return instance != null && instance.activityManager.getActivity(TYPE_RENWU) != null;
    }

    /** The game has loaded: asks the server which activities run now, and the game status. */
    public final void onLoadingFinished() {
        TelephonyManager telephony = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId and getSubscriberId may return null, for example without a SIM.
        this.activityManager.loadActivityList(activity, telephony.getDeviceId(), "android",
                LogActivity.appId);
        new GameStatus(activity, LogActivity.appId, LogActivity.versionCode,
                telephony.getSubscriberId()).fetchStatus();
    }

    /** The menu is up: the start popups open once the activity list is in. */
    public final void onGameReady() {
        // Either this or the list's arrival may come first; showStartPopups waits for both.
        this.gameReady = true;
        showStartPopups();
    }

    /** Called on the game client's thread when the list has arrived: goes on on the main thread. */
    static void onActivityList() {
        mainHandler.post(new ActivityListTask());
    }

    /** The list has arrived (main thread): the recharge bonus state, then the start popups. */
    final void applyActivityList() {
        // Set before the popups run, since showStartPopups checks it.
        this.listLoaded = true;
        GameActivity recharge = this.activityManager.getActivity(TYPE_RECHARGE);
        if (recharge != null) {
            // The start day number serves as the promotion's id, so each new run of the promotion
            // gets its own "isActivity" preference.
            BuyDialog.activityId = dayOf(recharge.getStartDate());
            // When the preference is already set, state is left unchanged rather than being set to
            // "no".
            if (!PrefsStore.getBoolean("isActivity" + BuyDialog.activityId, false)) {
                this.state = "song";
            }
        } else {
            this.state = "no";
        }
        showStartPopups();
    }

    /** Once the game is ready and the list is in: the phone-number popup, else the gift popups. */
    final void showStartPopups() {
        // Needs both gameReady and listLoaded, and startPopupsShown limits the start popups to
        // once per manager.
        if (!this.gameReady || !this.listLoaded || this.startPopupsShown) {
            return;
        }
        // Set before anything opens, so a second call cannot open them again.
        this.startPopupsShown = true;
        GameActivity phone = this.activityManager.getActivity(TYPE_PHONE);
        if (popupEnabled && phone != null) {
            // The difference of day numbers, passed as text: 20 and 18 give "2", and the last day
            // gives "0".
            int daysLeft = dayOf(phone.getEndDate()) - dayOf(new Date());
            new PhoneInputDialog(activity, this.activityManager, "" + daysLeft,
                    phone.getContent(), TYPE_PHONE).show();
        } else {
            // The gift popups open only when the phone-number popup does not.
            showChristmasPopup();
        }
    }

    /** After the first race the popups may open again. */
    public final void reset() {
        // startPopupsShown is not cleared, so the start popups still open at most once.
        popupEnabled = true;
        contestPopupEnabled = true;
    }

    /** The player opened the races: while the contest runs its popup invites to it. */
    public final void onRaceSelected() {
        // contestPopupEnabled is tested first, so a dismissed contest popup skips building the
        // dialog.
        if (contestPopupEnabled && prepareContest(activity)) {
            this.contestDialog.show();
        }
    }

    /**
     * The player opened the event screen: the contest's dialog is made, which sets the number of
     * contest races (ContestEndDialog.raceLimit) the menu allows.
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
        // Every call builds a new dialog, replacing the one kept before.
        this.contestDialog = new ContestEndDialog(context, this.activityManager,
                contest.getEndDate(), GameStatus.getRules(), GameStatus.getNotice(),
                GameStatus.getStageCount(), GameStatus.getStageType(), dayOf(new Date()),
                GameStatus.getGlobalTitle());
        return true;
    }

    /** The contest dialog's confirm: on to the event screen, where the contest is raced. */
    public static void openContest() {
        GameView.scene.begin();
    }

    /**
     * The gift popups, the first one the list calls for and its preference does not record taken:
     * the Christmas gift of the day (the gifts taken before come first, today's gift last), the
     * gift pack, the special offer.
     */
    public final void showChristmasPopup() {
        GameActivity christmas = this.activityManager.getActivity(TYPE_CHRISTMAS);
        if (christmas != null) {
            // 0 on the promotion's first day; 0 to 11 covers the twelve gifts, and any other value
            // skips to the gift pack.
            int today = dayOf(new Date()) - dayOf(christmas.getStartDate());
            if (today >= 0 && today < 12
                    && !PrefsStore.getBoolean("isShowChristmas_" + today, false)) {
                String gifts = "";
                for (int i = 0; i < today; i++) {
                    if (PrefsStore.getBoolean("isShowChristmas_" + i, false)) {
                        // With gifts 0 and 2 taken, day 3 passes "0:2:3".
                        gifts += i + ":";
                    }
                }
                new ChristmasGiftDialog(activity, gifts + today).show();
                // Each branch returns after one popup, so a call opens at most one gift popup.
                return;
            }
        }
        GameActivity newYear = this.activityManager.getActivity(TYPE_NEW_YEAR);
        if (newYear != null) {
            Calendar start = Calendar.getInstance();
            start.setTime(newYear.getStartDate());
            // Calendar.MONTH counts from 0, so the constant is compared rather than 12. A December
            // start gives pack 0; any other month gives pack 1.
            int giftType = start.get(Calendar.MONTH) == Calendar.DECEMBER ? 0 : 1;
            if (!PrefsStore.getBoolean("isShowNewYear_" + giftType, false)) {
                new NewYearGiftDialog(activity, giftType, mainHandler).show();
                return;
            }
        }
        GameActivity special = this.activityManager.getActivity(TYPE_SPECIAL_GIFT);
        if (special != null && !PrefsStore.getBoolean("isShowGoldSd", false)) {
            new SpecialGiftDialog(activity, special).show();
        }
    }

    /** Called on the game client's thread, so the toast goes through the main handler. */
    public static void showToast(String message) {
        mainHandler.post(new PromotionToastTask(activity, message));
    }

    /** The day of date as "yyyy-MM-dd", the form NetworkUtil.toDayNumber reads. */
    public static String formatDate(Date date) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe and must not be
        // shared. It uses the device's time zone, so the day changes at local midnight.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** The day number of date. */
    static int dayOf(Date date) {
        return NetworkUtil.toDayNumber(formatDate(date));
    }
}
