package com.brivira.egame.car3d3;

import android.content.Context;
import android.view.View;

import com.pxiaoao.pojo.task.TaskGift;
import com.brivira.car3d3view.DialogManager;
import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.TaskInfo;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.core.BaseScreen;
import com.brivira.egame.car3d3.core.PrefsStore;
import com.brivira.egame.car3d3.d.sound.MusicPlayer;
import com.brivira.egame.car3d3.d.sound.SoundManager;
import com.brivira.egame.car3d3.listeners.GameView;
import com.jallatro.dialog.PartyAlertDialog;
import com.jallatro.sdk.PromptTexts;
import com.jallatro.sdk.StatUtil;

public final class GameMenuScreen extends BaseScreen {
    int flag = 0;

    int baseHeight = 150;
    private String modeLabel = "";
    static String buyLabel = "购买" + GameConfig.coinNameAlt;
    int screenState = 0;

    int topTouchCount = -100000;
    int lowerTouchCount = 10000;
    int leftMidTouchCount = -200000;
    int rightMidTouchCount = -200000;
    int rightLowTouchCount = -200000;
    ButtonAction pressedTarget = ButtonAction.none;
    static String[] carNames2;
    static String[] carDescriptions;
    static String[] carPrices2;
    static String[] reward0Lines;
    static String[] reward1Lines;
    static String[] reward2Lines;
    static String[] extra1Lines;
    static String[] extra2Lines;
    static int menuCounter;
    public static int currentState;
    static PartyAlertDialog confirmDialog2;
    static Context appContext;
    public static int difficulty;
    public static int carSelectScreen;
    public static int shopScreen;
    public static int carPreviewScreen;
    static Long goldRemainMillis;
    static Long goldTimeStamp;
    int clickCount;
    Long goldRemain2;
    String loc;

    static View.OnClickListener cancelClickListener = new CancelClickListener();

    private static void showBuyPrompt(int levelIdx) {
        // Level indices above 22 that are also at or beyond CarTables.maxStage go to payment 1000.
        // Lower indices at or beyond maxStage go to 1003 if they are above the stored "sdunlock"
        // index. Anything else starts the level directly.
        if (levelIdx > 22 && levelIdx >= CarTables.maxStage) {
            payByChannel(appContext, 1000, 100000, PrefsStore.getMoney());

        } else if (levelIdx > PrefsStore.getInt("sdunlock", -1) && levelIdx >= CarTables.maxStage) {
            payByChannel(appContext, 1003, 100000, PrefsStore.getMoney());
        } else {
            startLevel();
        }

    }

    static View.OnClickListener cancelPurchaseListener = new CancelPurchaseListener();
    static View.OnClickListener buyPurchaseListener = new BuyPurchaseListener();
    static View.OnClickListener optionClickListener = new OptionClickListener();
    static View.OnClickListener actionClickListener = new ActionClickListener();
    static View.OnClickListener menuClickListener = new MenuClickListener();
    static View.OnClickListener cancelListener2 = new JoinCancelListener();
    static View.OnClickListener joinListener = new JoinListener();
    static View.OnClickListener popupClickListener = new PopupClickListener();

    static int hitIndex;
    static int hitSubIndex;
    static String[] progressTexts;
    public static boolean[] rewardTaken;
    public static boolean[] goalReached;
    public static boolean[] buttonEnabledA;
    public static boolean[] buttonEnabledB;
    public static int lastState;
    public static boolean actionPending;
    static String extra1Text;
    static String extra2Text;
    static String reward0Text;
    static String reward1Text;
    static String maxLevel;
    public static boolean busy2;
    public static int[] giftIdPerSlot;
    public static int[] giftNumPerSlot;
    public static int[] freeGiftNum;
    public static boolean goldExpired;

    /**
     * Remaining time is the stored start plus the cash window, minus now. If "sd_gold_time" was
     * never written it reads as 0, so the result is deeply negative and the window counts as
     * expired.
     */
    private static Long computeGoldRemain() {
        goldTimeStamp = PrefsStore.getLong("sd_gold_time", Long.valueOf(0L));
        goldRemainMillis = goldTimeStamp + GameConfig.cashWindowMillis;
        return goldRemainMillis - System.currentTimeMillis();
    }

    private static String[][] uiSpriteNames;

    /**
     * Rebuilds the task panel from GameConfig.taskList. Slot i follows list position i, and only
     * positions 0 to 2 feed the text fields below. The per-slot arrays must be at least as long as
     * the list.
     */
    public static void loadTaskData() {
        // These placeholders stay only when the list has fewer than three entries.
        String taskReward = "参加5场比赛，参加5场比赛，参加5城个比赛";
        String taskContent = "参加5场比赛，参加5场比赛，参加5城个比赛";
        String taskGoal = "参加5场比赛，参加5场比赛，参加5城个比赛";
        for (int i = 0; i < GameConfig.taskList.size(); i++) {
            TaskInfo info = (TaskInfo) GameConfig.taskList.get(i);
            if (i == 0) {
                taskReward = info.content;
            } else if (i == 1) {
                taskContent = info.content;
            } else if (i == 2) {
                taskGoal = info.content;
            }


            // Both gift slots are reset to -1 on every gift, so after the loop they hold the last
            // gift only if its id is above 0. Id 0 is the free amount and goes to freeGiftNum
            // instead.
            for (int j = 0; j < info.gifts.size(); j++) {
                giftIdPerSlot[i] = -1;
                giftNumPerSlot[i] = -1;
                if (((TaskGift) info.gifts.get(j)).getId() == 0) {
                    freeGiftNum[i] = ((TaskGift) info.gifts.get(j)).getNum();
                } else if (((TaskGift) info.gifts.get(j)).getId() > 0) {
                    giftIdPerSlot[i] = ((TaskGift) info.gifts.get(j)).getId();
                    giftNumPerSlot[i] = ((TaskGift) info.gifts.get(j)).getNum();
                }
            }

            String progressStr;
            // Targets above 10000 are shown in units of 10000 with a "w" suffix. For example,
            // 25000 of 50000 gives "2.5w/5w" and 30000 of 50000 gives "3w/5w". A target of exactly
            // 10000 stays as "x/10000".
            if (info.getMaxNum() > 10000) {
                if (info.getProgress() % 10000 == 0) {
                    progressStr = info.getProgress() / 10000 + "w/";
                } else {
                    progressStr = (double) info.getProgress() / 10000 + "w/";
                }
                if (info.getMaxNum() % 10000 == 0) {
                    progressStr += info.getMaxNum() / 10000 + "w";
                } else {
                    progressStr += (double) info.getMaxNum() / 10000 + "w";
                }
                progressTexts[i] = progressStr;
            } else {
                progressTexts[i] = info.getProgress() + "/" + info.getMaxNum();
            }
            // A target of 0 or less never counts as reached, even when progress is 0.
            if (info.getProgress() >= info.getMaxNum() && info.getMaxNum() > 0) {
                goalReached[i] = true;
                buttonEnabledB[i] = true;
            } else {
                goalReached[i] = false;
                buttonEnabledB[i] = false;
            }

            // Status 0 disables button A, status 1 enables it and status 2 marks the reward taken.
            // Other values change none of the three flags.
            if (info.status == 0) {
                buttonEnabledA[i] = false;
            } else if (info.status == 1) {
                buttonEnabledA[i] = true;


                // The text fields for statuses 1 and 2 are static and are never cleared here, so a
                // value from an earlier load remains if the status later changes.
                if (i == 1) {
                    extra1Text = info.content;
                }
                if (i == 2) {
                    extra2Text = info.content;
                }
            } else if (info.status == 2) {
                rewardTaken[i] = true;
                if (i == 0) {
                    reward0Text = info.content;
                }
                if (i == 1) {
                    reward1Text = info.content;
                }
                if (i == 2) {
                    maxLevel = info.content;
                }
            }
        }

        // split each text into lines of 7 characters
        if (taskReward != null && taskReward.length() != 0) {
            int segCount = (taskReward.length() - 1) / 7 + 1;
            carNames2 = new String[segCount];
            for (int m = 0; m < carNames2.length; m++) {
                if (m == carNames2.length - 1) {
                    carNames2[m] = taskReward.substring(m * 7, taskReward.length());
                } else {
                    carNames2[m] = taskReward.substring(m * 7, (m + 1) * 7);
                }
            }
        }

        if (taskContent != null && taskContent.length() != 0) {
            int segCount = (taskContent.length() - 1) / 7 + 1;
            carDescriptions = new String[segCount];
            for (int m = 0; m < carDescriptions.length; m++) {
                if (m == carDescriptions.length - 1) {
                    carDescriptions[m] = taskContent.substring(m * 7, taskContent.length());
                } else {
                    carDescriptions[m] = taskContent.substring(m * 7, (m + 1) * 7);
                }
            }
        }

        if (taskGoal == null || taskGoal.length() == 0) {
        } else {
            int segCount = (taskGoal.length() - 1) / 7 + 1;
            carPrices2 = new String[segCount];
            for (int i1 = 0; i1 < carPrices2.length; i1++) {
                if (i1 == carPrices2.length - 1) {
                    carPrices2[i1] = taskGoal.substring(i1 * 7, taskGoal.length());
                } else {
                    carPrices2[i1] = taskGoal.substring(i1 * 7, (i1 + 1) * 7);
                }
            }
        }

        if (reward0Text != null && reward0Text.length() != 0) {
            int segCount = (reward0Text.length() - 1) / 7 + 1;
            reward0Lines = new String[segCount];
            for (int i1 = 0; i1 < reward0Lines.length; i1++) {
                if (i1 == reward0Lines.length - 1) {
                    reward0Lines[i1] = reward0Text.substring(i1 * 7, reward0Text.length());
                } else {
                    reward0Lines[i1] = reward0Text.substring(i1 * 7, (i1 + 1) * 7);
                }
            }
        }

        if (reward1Text != null && reward1Text.length() != 0) {
            int segCount = (reward1Text.length() - 1) / 7 + 1;
            reward1Lines = new String[segCount];
            for (int i1 = 0; i1 < reward1Lines.length; i1++) {
                if (i1 == reward1Lines.length - 1) {
                    reward1Lines[i1] = reward1Text.substring(i1 * 7, reward1Text.length());
                } else {
                    reward1Lines[i1] = reward1Text.substring(i1 * 7, (i1 + 1) * 7);
                }
            }
        }

        if (maxLevel != null && maxLevel.length() != 0) {
            int segCount = (maxLevel.length() - 1) / 7 + 1;
            reward2Lines = new String[segCount];
            for (int i1 = 0; i1 < reward2Lines.length; i1++) {
                if (i1 == reward2Lines.length - 1) {
                    reward2Lines[i1] = maxLevel.substring(i1 * 7, maxLevel.length());
                } else {
                    reward2Lines[i1] = maxLevel.substring(i1 * 7, (i1 + 1) * 7);
                }
            }
        }

        if (extra1Text != null && extra1Text.length() != 0) {
            int segCount = (extra1Text.length() - 1) / 7 + 1;
            extra1Lines = new String[segCount];
            for (int i1 = 0; i1 < extra1Lines.length; i1++) {
                if (i1 == extra1Lines.length - 1) {
                    extra1Lines[i1] = extra1Text.substring(i1 * 7, extra1Text.length());
                } else {
                    extra1Lines[i1] = extra1Text.substring(i1 * 7, (i1 + 1) * 7);
                }
            }
        }

        if (extra2Text != null && extra2Text.length() != 0) {
            int segCount = (extra2Text.length() - 1) / 7 + 1;
            extra2Lines = new String[segCount];
            for (int i1 = 0; i1 < extra2Lines.length; i1++) {
                if (i1 == extra2Lines.length - 1) {
                    extra2Lines[i1] = extra2Text.substring(i1 * 7, extra2Text.length());
                } else {
                    extra2Lines[i1] = extra2Text.substring(i1 * 7, (i1 + 1) * 7);
                }
            }
        }
        // The task panel becomes the current state only after all arrays are filled, so drawing
        // never sees half-built data.
        currentState = lastState;
        infoPanel.dismissDialogs();
    }

    public static DialogManager infoPanel = new DialogManager();

    private String formatGoldText() {
        // Negative remaining time is shown as a zero duration, never as a negative one.
        goldRemain2 = computeGoldRemain();
        if (goldRemain2 > 0L) {
            loc = GameConfig.formatDuration(goldRemain2);
        } else {
            loc = GameConfig.formatDuration(Long.valueOf(0L));
        }
        return loc;
    }

    /**
     * An expired window also resets RaceScene.circuitId to 6 as a side effect, so call this only
     * where that reset is wanted.
     */
    public static boolean checkGoldExpired() {
        if (computeGoldRemain() < 0L) {
            RaceScene.circuitId = 6;
            goldExpired = true;
        } else {
            goldExpired = false;
        }
        return goldExpired;
    }

    static void showJoinDialog() {
        String message = PromptTexts.getMessage();
        // The dialog cannot be dismissed with back, so the user must choose one of the two
        // buttons.
        confirmDialog2 = new PartyAlertDialog(Moto3DActivity.instance, PromptTexts.getTitle(), message, "取消", cancelListener2, "参加", joinListener);
        confirmDialog2.setCancelable(false);
        confirmDialog2.show();
    }

    private static void setupDefaults() {
        CarTables.zeroA = 3;
        CarTables.coinsA = 3;
        // scoreB is drawn fresh on each call from GameConfig.randomInRange(5, 10).
        CarTables.scoreB = GameConfig.randomInRange(5, 10);


        StatUtil stats = LogActivity.stats;
        StatUtil.recordEvent("game_type", "game_zbs", "0");
    }

    private static void prepareScreen() {
        // Both values are copied from statePaused before levIdx reads coinsA, so gameMode receives
        // statePaused.
        CarTables.coinsA = CarTables.statePaused;
        CarTables.zeroA = CarTables.statePaused;
        RaceScene.circuitId = 6;
        int levIdx = CarTables.coinsA;

        MusicPlayer.stop();
        RaceScene.currentState = RaceScene.stateIntro;
        RaceScene.gameMode = levIdx;
        GameView.gameMode = 2;
        // Storing now as "sd_gold_time" starts a new cash window, and the doubled-cash flag is
        // cleared with it.
        PrefsStore.putLong("sd_gold_time", Long.valueOf(System.currentTimeMillis()));
        GameConfig.isCashDoubled = false;
    }

    private static void showCarPreview() {
        spriteSheet.drawImage("cheke_car_" + RaceScene.carIndex, 140, 230);
    }

    private static void updateOptionTexts() {
        // Row 6 holds the game options: column 0 is sound, 1 is view, 2 is control and 3 is
        // display. Row 14 holds the sound, music and vibration toggles in columns 0 to 2.
        uiSpriteNames[6][0] = "ui_sound";
        // Control mode 0 maps to gravity sensing and 1 to touch. Every other value falls back to
        // the keyboard image.
        if (RaceScene.controlMode == 0) {
            uiSpriteNames[6][2] = "ui_gravity_induction";
        } else if (RaceScene.controlMode == 1) {
            uiSpriteNames[6][2] = "ui_touch";
        } else {
            uiSpriteNames[6][2] = "ui_keyboard";
        }

        if (RaceScene.rotatedView) {
            uiSpriteNames[6][1] = "ui_view_front";
        } else {
            uiSpriteNames[6][1] = "ui_view_behind";
        }


        SoundManager soundManager = SoundManager.instance;
        if (SoundManager.isMuted()) {
            uiSpriteNames[14][0] = "ui_sound_close";
        } else {
            uiSpriteNames[14][0] = "ui_sound_open";
        }

        if (MusicPlayer.enabled) {
            uiSpriteNames[14][1] = "ui_music_open";
        } else {
            uiSpriteNames[14][1] = "ui_music_close";
        }


        if (PrefsStore.vibrationEnabled) {
            uiSpriteNames[14][2] = "ui_vibration_open";
        } else {
            uiSpriteNames[14][2] = "ui_vibration_close";
        }


        if (generalDisplay) {
            uiSpriteNames[6][3] = "ui_display_general";
        } else {
            uiSpriteNames[6][3] = "ui_display_best";
        }
    }

    private static void showMoneyIcon() {
        spriteSheet.drawImage("money02", 170, 418);
        drawNumber(PrefsStore.getMoney(), 440, 437, "m");
    }

    /**
     * Hit tests run in sequence, so when regions overlap the last matching test sets pressedTarget
     * and hitIndex. Both are reset at the start of each touch.
     */
    public final void onTouch(float x, float y) {
        pressedTarget = ButtonAction.none;

        // A touch at exactly y = 100 adds to neither counter.
        if (y < 100.0F) {
            topTouchCount += 100;
        }

        if (y > 100.0F) {
            lowerTouchCount += 100;
        }

        if (x <= 250.0F && y >= 210.0F && y <= 300.0F)
            leftMidTouchCount += 100;


        if (x >= 550.0F && y >= 210.0F && y <= 300.0F)
            rightMidTouchCount += 100;

        if (x >= 550.0F && y >= 400.0F && y <= 620.0F)
            rightLowTouchCount += 100;

        // The top bar is ignored while busy2 or actionPending is set. This stops a second tab
        // switch while an action is still running.
        if (y < 85.0F && !busy2 && !actionPending) {
            if (x >= 120.0F && x <= 240.0F)
                pressedTarget = ButtonAction.top_select0;


            if (x >= 250.0F && x <= 355.0F)
                pressedTarget = ButtonAction.top_select1;


            if (x >= 365.0F && x <= 470.0F)
                pressedTarget = ButtonAction.top_select2;


            if (x >= 480.0F && x <= 590.0F)
                pressedTarget = ButtonAction.top_select3;


            if (x >= 595.0F && x <= 690.0F)
                pressedTarget = ButtonAction.top_select4;


            if (x >= 710.0F)
                pressedTarget = ButtonAction.top_select5;

        }

        hitIndex = -1;

        if (currentState == 1 && x < 800.0F && x > 570.0F && y > 110.0F && y < 160.0F) {
            hitIndex = 0;
            hitSubIndex = 0;
        }

        if (currentState == 1 && x < 800.0F && x > 570.0F && y > 180.0F && y < 250.0F) {
            hitIndex = 1;
            hitSubIndex = 1;
        }

        if (currentState == 1 && x < 800.0F && x > 570.0F && y > 260.0F && y < 330.0F) {
            hitIndex = 2;
            hitSubIndex = 2;
        }

        // The fourth row sets hitIndex 8 but hitSubIndex 3, so the two indices differ for this row
        // only.
        if (currentState == 1 && x < 800.0F && x > 570.0F && y > 350.0F && y < 420.0F) {
            hitIndex = 8;
            hitSubIndex = 3;
        }

        if (currentState == 1
                && x < 650.0F && x >= 560.0F
                && y < 60.0F) {
            hitIndex = 3;
        }


        if (currentState == 1 && x > 700.0F && y < 60.0F) {
            hitIndex = 4;
        }

        // This test does not check the state, so this bottom-left corner sets hitIndex 5 on every
        // screen unless a later test overrides it.
        if (x < 210.0F && y > 410.0F) {
            hitIndex = 5;
        }

        if (currentState == carPreviewScreen
                && x <= 755.0F
                && x >= 380.0F
                && y >= 90.0F
                && y <= 325.0F) {
            hitIndex = 3;
        }

        // The task buttons are checked only when the current state is not the car select screen.
        // Each one also needs its goal to be reached.
        if (currentState == carSelectScreen) {
            if (x < 836.0F && x > 580.0F && y > 400.0f) {
                pressedTarget = ButtonAction.select_car_buy;
                hitIndex = 3;
            }
            if (x >= 329.0F && x <= 500.0F && y >= 195.0F && y <= 290.0F
                    ) {
                pressedTarget = ButtonAction.select_car_gaizhuang;
            }
            if (y >= 90.0F && y <= 185.0F && x >= 110.0F && x <= 720.0F) {
                if (x >= 110.0F && x <= 258.0F)
                    pressedTarget = ButtonAction.select_car_0;

                if (x >= 265.0F && x <= 410.0F)
                    pressedTarget = ButtonAction.select_car_1;

                if (x >= 420.0F && x <= 565.0F)
                    pressedTarget = ButtonAction.select_car_2;

                if (x >= 575.0F && x <= 720.0F)
                    pressedTarget = ButtonAction.select_car_3;

            }
        } else if (currentState == lastState) {
            if (buttonEnabledB[0] && x > 70.0F && x < 230.0F && y > 390.0f && y < 430.0f) {
                pressedTarget = ButtonAction.task_get0;
            }
            if (buttonEnabledB[1] && x > 340.0F && x < 500.0F && y > 390.0f && y < 430.0f) {
                pressedTarget = ButtonAction.task_get1;
            }
            if (buttonEnabledB[2] && x > 570.0F && x < 730.0F && y > 390.0f && y < 430.0f) {
                pressedTarget = ButtonAction.task_get2;
            }
        }

        if (currentState == 18 && x < 836.0F && x > 580.0F && y > 400.0f) {
            pressedTarget = ButtonAction.gaizhuang_down;
        }

        if ((currentState == 6 || currentState == 14)
                && x < 200.0F && y > 400.0F) {
            hitIndex = 7;
        }

        // Choosing a mode also sets the label shown for it. A touch with y of 0 or less, or at 390
        // or more, selects no mode.
        if (currentState == 7 && x < 290.0F && y > 0 && y < 390) {
            hitIndex = 0;
            hitSubIndex = 0;
            modeLabel = "标准模式";
        }
        if (currentState == 7 && x < 520.0F && x > 295.0F && y > 0 && y < 390) {
            hitIndex = 1;
            hitSubIndex = 1;
            modeLabel = "追赶模式";
        }
        if (currentState == 7 && x > 525.0F && y > 0 && y < 390) {
            hitIndex = 2;
            hitSubIndex = 2;
            modeLabel = "生存模式";
        }

        if (currentState == 6 && x < 360.0F && x > 70.0F && y > 110.0F && y < 180.0F) {
            hitIndex = 0;
        }

        if (currentState == 6 && x < 360.0F && x > 70.0F && y > 200.0F && y < 260.0F) {
            hitIndex = 1;
        }

        if (currentState == 6 && x < 360.0F && x > 70.0F && y > 270.0F && y < 320.0F) {
            hitIndex = 2;
        }

        if (currentState == 6 && x < 360.0F && x > 70.0F && y > 350.0F && y < 410.0F) {
            hitIndex = 3;
        }

        if (currentState == 14 && x < 360.0F && x > 70.0F && y > 110.0F && y < 180.0F) {
            hitIndex = 0;
        }

        if (currentState == 14 && x < 360.0F && x > 70.0F && y > 200.0F && y < 260.0F) {
            hitIndex = 1;
        }

        if (currentState == 14 && x < 360.0F && x > 70.0F && y > 270.0F && y < 320.0F) {
            hitIndex = 2;
        }

        int i = currentState;


        if (y > 350.0F && x >= 90.0F && x <= 715.0F && currentState == 10) {
            if (x < 245.0F && x > 90.0F) {
                pressedTarget = ButtonAction.select_sd_0;
            }
            if (x < 400.0F && x > 250.0f) {
                pressedTarget = ButtonAction.select_sd_1;
            }
            if (x < 555.0F && x > 405.0F) {
                pressedTarget = ButtonAction.select_sd_2;
            }
            // This zone starts at x > 550, so it overlaps the previous one between 550 and 555.
            // Because it is tested later, select_sd_3 wins there.
            if (x <710.0F && x > 550.0F) {
                pressedTarget = ButtonAction.select_sd_3;
            }
        }

        if (currentState == shopScreen) {
            if (x < 836.0F && x > 580.0F && y > 400.0f) {
                pressedTarget = ButtonAction.shop_go;
            }
            if (x < 260 && y > 420) {
                pressedTarget = ButtonAction.shop_duobaoge;
            }
            if (x > 380 && x < 420 && y > 160 && y < 200) {
                pressedTarget = ButtonAction.shop_duobao_close;
            }
            // This zone contains the duobaoge corner below it for x from 120 to 260 with y above
            // 420, so pay replaces duobaoge there.
            if (x > 120 && x < 420 && y > 420) {
                pressedTarget = ButtonAction.shop_duobao_pay;
            }
        }

        // Only the first touch in state 15 is recorded, while flag is still 0. A touch at y below
        // 1 truncates to 0 and leaves it unset.
        if (currentState == 15 && flag == 0) {
            flag = (int) y;
        }

    }

    public final void resetClickCount() {
        clickCount = 0;

    }

    public static void resetScreenState() {
        // A crashed or finished race keeps its state. Only other states return to idle with the
        // hint cleared.
        if (RaceScene.currentState != RaceScene.stateCrashed && RaceScene.currentState != RaceScene.stateFinish) {
            RaceScene.hintState = 0;
            RaceScene.currentState = RaceScene.idleState;
        }

    }
}
