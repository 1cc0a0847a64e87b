/*
 * Shows the pay-tier dialog and positions its progress bar and arrow; onCreate must run before any
 * other method, because it binds every view and layout param. It reads the stored paid total from
 * shared preferences, sets GameConfig.payTotal and payTier, rewrites the thresholds of tiers 1 and
 * 3, and attaches PrivilegeClickListener, which writes this dialog's package fields. With
 * pendingRefresh set, the bar is sized to the paid tier, if any, and the arrow points at the next
 * tier. Otherwise cached static sizes are reused when unchanged, or recomputed and refreshRunnable
 * is posted.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.NetworkUtil;
import com.brivira.egame.car3d3.Events;
import com.brivira.egame.car3d3.R;

public final class PrivilegeDialog extends Dialog {
    Context context;
    String title;
    String message;
    String leftText;
    View.OnClickListener leftListener;
    String rightText;
    View.OnClickListener rightListener;

    Button leftButton;
    ImageView progressBar;
    ImageView arrow;

    TextView nextLevel1;
    TextView nextLevel2;
    TextView nextLevel3;
    TextView nextLevel4;
    TextView nextLevel5;

    /**
     * Static, so these sizes outlive one dialog and are reused by the next onCreate;
     * updateProgressLayout applies cachedBarWidth and arrowMargin.
     */
    static  int cachedBarWidth;
    /**
     * Target bar width in px for the paid tier; zero means nothing is cached yet.
     */
    static  int barWidth;
    static  int arrowMargin;
    /**
     * arrow的位置
     */
    static  int arrowOffset;
    /**
     * The payRmb the cached sizes were computed for; any other value forces recomputation.
     */
    static  int lastRmb;

    LinearLayout.LayoutParams progressParams;
    LinearLayout.LayoutParams arrowParams;

    Button rightButton;
    Handler handler;
    int payRmb;
    /**
     * Threshold of the level the arrow points at, read through getSelectedRmb; set by onCreate and
     * by level clicks.
     */
    int selectedRmb;

    static SharedPreferences prefs;

    String[] levelDescriptions;
    TextView[] levelInfos;
    View.OnClickListener levelClickListener;

    TextView levelInfo1;
    TextView levelInfo2;
    TextView levelInfo3;
    TextView levelInfo4;
    TextView levelInfo5;

    LinearLayout levelBox1;
    LinearLayout levelBox2;
    LinearLayout levelBox3;
    LinearLayout levelBox4;
    LinearLayout levelBox5;

    Runnable refreshRunnable;
    /**
     * Read once by onCreate to choose the next-tier layout, then cleared.
     */
    public boolean pendingRefresh;

    public PrivilegeDialog(Context ctx, String title, String message, String leftText,
            View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener) {
        super(ctx, R.style.l_alert_dialog_DialogAlert);
        handler = new Handler();
        payRmb = 0;
        selectedRmb = 0;
        // One entry per level 0 to 4; each holds five lines that are split on "|" into the five
        // info views.
        levelDescriptions = new String[] {
                "签到获得双倍道具|修理赛车享受 88 折优惠|购买道具享受 88 折优惠|赛道上获取金币2倍奖励|局结束 2 倍金币奖励",
                "签到获得双倍道具|修理赛车享受 8 折优惠|购买道具享受 8 折优惠|赛道上获取金币4倍奖励|局结束 4 倍金币奖励",
                "签到获得双倍道具|修理赛车享受 7 折优惠|购买道具享受 7 折优惠|赛道上获取金币 6 倍奖励|局结束 6 倍金币奖励",
                "签到获得双倍道具|修理赛车享受 6 折优惠|购买道具享受 6 折优惠|赛道上获取金币 8 倍奖励|局结束 8 倍金币奖励",
                "签到获得双倍道具|修理赛车享受 5 折优惠|购买道具享受 5 折优惠|赛道上获取金币 10 倍奖励|购买赛车享受 8 折优惠,局结束 10 倍金币奖励"
        };
        levelClickListener = new PrivilegeClickListener(this);
        refreshRunnable = new ProgressAnimationTask(this);
        this.context = ctx;
        this.title = title;
        this.message = message;
        this.leftText = leftText;
        this.leftListener = leftListener;
        this.rightText = rightText;
        this.rightListener = rightListener;
    }

    final void showLevelTexts(final int level) {
        // Negative levels, such as payTier -1 before any payment, show level 0 texts; a level
        // above 4 throws ArrayIndexOutOfBoundsException.
        int index = level < 0 ? 0 : level;
        String content = levelDescriptions[index];
        // split takes a regex, so the bar is escaped; a description with fewer than five parts
        // blanks the remaining views.
        String[] parts = content.split("\\|");
        for (int i = 0; i < levelInfos.length; i++) {
            if (i < parts.length) {
                levelInfos[i].setText(parts[i]);
            } else {
                levelInfos[i].setText("");
            }
        }
    }

    final void updateProgressLayout() {
        progressParams.width = cachedBarWidth;
        // Same 14 dp start margin as the pendingRefresh path in onCreate.
        progressParams.leftMargin = GameConfig.dpToPx(context, 14.0F);
        progressBar.setLayoutParams(progressParams);
        arrowParams.leftMargin = arrowMargin;
        arrow.setLayoutParams(arrowParams);
    }

    /**
     * level indexes a row of cityPositions, whose second column is the arrow's x in dp.
     */
    private void updateArrowMargin(int level) {
        arrowParams.leftMargin = GameConfig.dpToPx(context, GameConfig.cityPositions[level][1]);
        arrow.setLayoutParams(arrowParams);
    }

    public final int getSelectedRmb() {
        return selectedRmb;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_alert_dialog_tequan);
        // Mode 0 is Context.MODE_PRIVATE; the static prefs is replaced on every onCreate.
        prefs = context.getSharedPreferences("Moto3DActivity", 0);
        this.payRmb = prefs.getInt("pay_rmb", 0);
        GameConfig.payTotal = prefs.getInt("pay_rmb", 0);
        GameConfig.payTier = GameConfig.getSpeedTier(GameConfig.payTotal);
        // Tiers 1 and 3 must be set before the nextLevel texts read them: network type 3 gives 10
        // and 20, type 1 on channel cmcc2sdk gives 10 and 30, any other gives 8 and 30. The array
        // is static, so every later reader sees these values.
        if (NetworkUtil.getNetworkType(context) != 3) {
            if (NetworkUtil.getNetworkType(context) == 1 && Events.mmChannel.equals("cmcc2sdk")) {
                GameConfig.tierThresholds[1] = 10;
                GameConfig.tierThresholds[3] = 30;
            } else {
                GameConfig.tierThresholds[1] = 8;
                GameConfig.tierThresholds[3] = 30;
            }
        } else {
            GameConfig.tierThresholds[1] = 10;
            GameConfig.tierThresholds[3] = 20;
        }
        this.leftButton = (Button) this.findViewById(R.id.l_alert_dialog_button_left);
        this.leftButton.setText(this.leftText);
        this.leftButton.setOnClickListener(this.leftListener);
        this.progressBar = (ImageView) findViewById(R.id.jindu);
        this.arrow = (ImageView) findViewById(R.id.jiantou);
        this.levelInfo1 = (TextView) findViewById(R.id.lv1info);
        this.levelInfo2 = (TextView) findViewById(R.id.lv2info);
        this.levelInfo3 = (TextView) findViewById(R.id.lv3info);
        this.levelInfo4 = (TextView) findViewById(R.id.lv4info);
        this.levelInfo5 = (TextView) findViewById(R.id.lv5info);
        this.levelInfos = new TextView[] { this.levelInfo1, this.levelInfo2, this.levelInfo3, this.levelInfo4,
                this.levelInfo5 };
        this.nextLevel1 = (TextView) findViewById(R.id.nlv1);
        this.nextLevel2 = (TextView) findViewById(R.id.nlv2);
        this.nextLevel3 = (TextView) findViewById(R.id.nlv3);
        this.nextLevel4 = (TextView) findViewById(R.id.nlv4);
        this.nextLevel5 = (TextView) findViewById(R.id.nlv5);
        this.nextLevel1.setText(GameConfig.tierThresholds[0] + "Rmb");
        this.nextLevel2.setText(GameConfig.tierThresholds[1] + "Rmb");
        this.nextLevel3.setText(GameConfig.tierThresholds[2] + "Rmb");
        this.nextLevel4.setText(GameConfig.tierThresholds[3] + "Rmb");
        this.nextLevel5.setText(GameConfig.tierThresholds[4] + "Rmb");
        this.levelBox1 = (LinearLayout) findViewById(R.id.lv1cz);
        this.levelBox2 = (LinearLayout) findViewById(R.id.lv2cz);
        this.levelBox3 = (LinearLayout) findViewById(R.id.lv3cz);
        this.levelBox4 = (LinearLayout) findViewById(R.id.lv4cz);
        this.levelBox5 = (LinearLayout) findViewById(R.id.lv5cz);
        this.levelBox1.setOnClickListener(this.levelClickListener);
        this.levelBox2.setOnClickListener(this.levelClickListener);
        this.levelBox3.setOnClickListener(this.levelClickListener);
        this.levelBox4.setOnClickListener(this.levelClickListener);
        this.levelBox5.setOnClickListener(this.levelClickListener);
        // A null leftText throws here; empty text hides the button but keeps its space.
        if (this.leftText.equals(""))
            this.leftButton.setVisibility(View.INVISIBLE);
        this.progressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.arrowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.rightButton = (Button) this.findViewById(R.id.l_alert_dialog_button_right);
        this.rightButton.setText(this.rightText);
        this.rightButton.setOnClickListener(this.rightListener);
        // Computed from the same stored pay_rmb as GameConfig.payTier.
        int level = GameConfig.getSpeedTier(this.payRmb);
        // The buy button shows only while no tier has been reached.
        if (GameConfig.payTier < 0)
            this.rightButton.setVisibility(View.VISIBLE);
        else
            this.rightButton.setVisibility(View.GONE);
        if (this.pendingRefresh) {
            if (GameConfig.payTier >= 0) {
                int idx = GameConfig.payTier;
                this.progressParams.width = GameConfig.dpToPx(this.context,
                        GameConfig.cityPositions[idx][0]);
                this.progressParams.leftMargin = GameConfig.dpToPx(this.context, 14.0F);
                this.progressBar.setLayoutParams(this.progressParams);
            }
            // Points at the tier after the paid one: payTier 1 moves the arrow to row 2, sets
            // selectedRmb to tierThresholds[2] and shows level 2 texts and the button; payTier -1
            // gives level 0. On the last row the arrow, texts and selectedRmb are left as they
            // are.
            if (GameConfig.payTier + 1 < GameConfig.cityPositions.length) {
                int nextIdx = GameConfig.payTier + 1;
                this.updateArrowMargin(nextIdx);
                this.selectedRmb = GameConfig.tierThresholds[nextIdx];
                this.showLevelTexts(nextIdx);
                this.rightButton.setVisibility(View.VISIBLE);
            }
            // Cleared so the next onCreate takes the cached-size path.
            this.pendingRefresh = false;
        } else {
            if (level >= 0) {
                // Reuse needs both stored sizes nonzero and the same payRmb as last time;
                // otherwise columns 0 and 1 of the tier's cityPositions row are converted to px
                // and stored.
                if (barWidth != 0 && arrowOffset != 0 && lastRmb == this.payRmb) {
                    this.updateProgressLayout();
                } else {
                    cachedBarWidth = 0;
                    barWidth = 0;
                    arrowMargin = 0;
                    arrowOffset = 0;
                    barWidth = GameConfig.dpToPx(this.context,
                            GameConfig.cityPositions[level][0]);
                    arrowOffset = GameConfig.dpToPx(this.context,
                            GameConfig.cityPositions[level][1]);
                    lastRmb = this.payRmb;
                    // Posted, so refreshRunnable runs on the looper of the thread that built the
                    // dialog, after onCreate returns.
                    handler.post(refreshRunnable);
                }
            }
            // With no tier yet, the arrow points at level 0 and that threshold is selected.
            if (level < 0) {
                this.updateArrowMargin(0);
                this.selectedRmb = GameConfig.tierThresholds[0];
            }
            // payTier -1 shows level 0 texts through the fallback in showLevelTexts.
            this.showLevelTexts(GameConfig.payTier);
        }
    }
}
