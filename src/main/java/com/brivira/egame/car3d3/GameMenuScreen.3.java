package com.brivira.egame.car3d3;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;
import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.NetworkUtil;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.engine.BaseScreen;
import com.brivira.egame.car3d3.engine.PrefsStore;
import com.brivira.egame.car3d3.d.sound.MusicPlayer;
import com.brivira.egame.car3d3.d.texture.TextCache;
import com.brivira.egame.car3d3.listeners.GameView;
import com.jallatro.net.AwardChecker;
import com.jallatro.sdk.activity.ContestEndDialog;
import com.jallatro.sdk.activity.GameActivityManager;
import com.jallatro.sdk.activity.PromotionManager;
import com.jallatro.dialog.ImageButtonAlertDialog;
import com.jallatro.dialog.PayDialog;

import javax.microedition.khronos.opengles.GL10;

public final class GameMenuScreen extends BaseScreen {
    public static boolean busy;
    static long lastSimCheckTime;
    static ImageButtonAlertDialog confirmDialog;
    public static PayDialog exchangeDialog;
    static int lastPurchaseCode;
    static String lastPurchaseData;
    static Context appContext;
    static ImageButtonAlertDialog alertDialog;
    static int pendingMode;
    static int pendingLevel;
    static View.OnClickListener hireOrUpgradeListener = new DriverHireOrUpgradeListener();
    static View.OnClickListener closeListener = new DismissListener();
    static View.OnClickListener cancelPurchaseListener = new DismissClickListener();
    static View.OnClickListener buyPurchaseListener = new BuyCoinClickListener2();
    static View.OnClickListener closeBuyDialogListener = new CloseBuyDialogListener();
    static View.OnClickListener confirmBuyListener = new ConfirmBuyListener();
    static View.OnClickListener exchangeOkListener = new DialogCancelClickListener();
    static View.OnClickListener exchangeCancelListener = new DialogDismissClickListener2();
    static View.OnClickListener confirmListener = new ResetStateClickListener();
    static View.OnClickListener confirmCancelListener = new ResetGameClickListener();
    static View.OnClickListener rechargeRetryListener = new RechargeRetryListener();
    public static Handler handler = new GameMessageHandler();
    static View.OnClickListener taskListener = new ConfirmSendListener();
    static View.OnClickListener specialBuyListener = new CashOutListener();
    static View.OnClickListener specialCancelListener = new CloseDialogListener();
    private static String timeText;
    public static int currentState;
    public static int difficulty;
    public static String carId;
    public static String carIdPrefix;
    static String maxLevel;
    public static int carPreviewScreen;
    public static int modeTimed;
    public static boolean activityEnabled;
    static boolean bonusRound;
    static int[] exchangeCodesA;
    static int[] exchangeCodesB;
    static int[] exchangeCodesC;
    static int[] exchangeCodesD;
    static int lastSdIndex;
    public static boolean goldExpired;
    static String pendingMessage;
    int baseHeight = 150;
    float scale = 0.8F;
    int screenState = 0;
    String bestKey = null;
    int flag = 0;
    ButtonAction pressedTarget = ButtonAction.none;

    /**
     * Shows the purchase dialog for the given pay point, unless one is already
     * showing.
     */
    static void showPurchaseDialog(String message, String count, int shared,
            int payType) {
        // The dialog is rebuilt only when none exists or the previous one is no longer shown, so a
        // second request while one is visible is dropped rather than stacked.
        if (alertDialog != null && !alertDialog.shown || alertDialog == null) {
            alertDialog = new ImageButtonAlertDialog(appContext, "提示", message,
                    "购买", buyPurchaseListener, "取消", cancelPurchaseListener);
            alertDialog.extraText = count;
            ImageButtonAlertDialog.sharedCount = shared;
            alertDialog.sortOrder = payType;
            // The count string is copied into Events.payType before showing, so the purchase flow
            // that follows sees the pay point of this dialog.
            Events.payType = count;
            alertDialog.show();
        }
    }

    /**
     * Credits a successful purchase based on the pay point that was used for it
     * (boost / missile / shield / coins / prize codes) and persists the new
     * totals. Returns true when the code was one of the known pay points.
     */
    public static boolean applyPurchase(int payType, String count) {
        // Stays false for any code that matches no branch, letting callers tell an unknown pay
        // point from a credited one; nothing is written in that case.
        boolean isPay = false;
        // The code and data are recorded even when the code turns out to be unknown.
        lastPurchaseCode = payType;
        lastPurchaseData = count;
        // All three item counts are read once up front, so each branch adds to the value stored at
        // entry; a missing key counts as zero.
        int shields = PrefsStore
                .getInt("fanghu_num", 0);
        int missiles = PrefsStore
                .getInt("miss_num", 0);
        int boosts = PrefsStore
                .getInt("boost_num", 0);

        // Branches compare against AwardChecker fields first and literal numbers after; if a field
        // ever equals one of the literals, the earlier branch wins and the later one is never
        // reached.
        if (payType == AwardChecker.boostCode) {
            // one boost
            PrefsStore.putInt("boost_num",
                    boosts + 1);
            isPay = true;
        } else if (payType == AwardChecker.value1) {
            // one missile
            PrefsStore.putInt("miss_num",
                    missiles + 1);
            isPay = true;
        } else if (payType == AwardChecker.shieldCode) {
            // one shield
            PrefsStore
                    .putInt("fanghu_num", shields + 1);
            isPay = true;
        } else if (payType == 3) {
            // coin pack -> +100000 coins
            PrefsStore.putInt("money",
                    PrefsStore.getMoney() + 100000);
            isPay = true;
        } else if (payType == 4) {
            // coin pack -> +200000 coins
            PrefsStore.putInt("money",
                    PrefsStore.getMoney() + 200000);
            isPay = true;
        } else if (payType == 5) {
            // five boosts
            PrefsStore.putInt("boost_num",
                    boosts + 5);
            isPay = true;
        } else if (payType == 6) {
            // five missiles
            PrefsStore.putInt("miss_num",
                    missiles + 5);
            isPay = true;
        } else if (payType == 7) {
            // five shields
            PrefsStore
                    .putInt("fanghu_num", shields + 5);
            isPay = true;
        } else if (payType == 8) {
            // coin pack -> +300000 coins
            PrefsStore.putInt("money",
                    PrefsStore.getMoney() + 300000);
            isPay = true;
        } else if (payType == 9) {
            // coin pack -> +600000 coins
            PrefsStore.putInt("money",
                    PrefsStore.getMoney() + 600000);
            isPay = true;
        } else if (payType == 10) {
            PrefsStore.putInt("boost_num",
                    boosts + 10);
            isPay = true;
        } else if (payType == 11) {
            PrefsStore.putInt("miss_num",
                    missiles + 10);
            isPay = true;
        } else if (payType == 12) {
            PrefsStore
                    .putInt("fanghu_num", shields + 10);
            isPay = true;
        } else if (payType == 13) {
            PrefsStore.putInt("money",
                    PrefsStore.getMoney() + 1000000);
            isPay = true;
        } else if (payType == 14) {
            PrefsStore.putInt("money",
                    PrefsStore.getMoney() + 2000000);
            isPay = true;
        } else if (payType == AwardChecker.value15) {
            // These branches store the subscriber id of the current SIM under "duijiangCode"
            // instead of adding items; getSubscriberId can return null when no SIM is present or
            // access is denied.
            PrefsStore.putString("duijiangCode", ((TelephonyManager) appContext
                    .getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId());
            isPay = true;
        } else if (payType == 16) {
            PrefsStore.putInt("money",
                    PrefsStore.getMoney() + 3000000);
            isPay = true;
        } else if (payType == 17) {
            PrefsStore.putInt("money",
                    PrefsStore.getMoney() + 6000000);
            isPay = true;
        } else if (payType == AwardChecker.value18) {
            PrefsStore.putString("duijiangCode", ((TelephonyManager) appContext
                    .getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId());
            isPay = true;
        } else if (payType == AwardChecker.value19) {
            PrefsStore.putString("duijiangCode", ((TelephonyManager) appContext
                    .getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId());
            isPay = true;
        }
        return isPay;
    }

    public static void startLevel() {
        // Mode setup is skipped entirely in the failed state, but the owned-car check and race
        // start below still run.
        if (CarTables.zeroA != CarTables.stateFailed) {
            if (currentState == carPreviewScreen) {
                // Resetting lastSdIndex to -1 marks that no earlier index is carried into this
                // run.
                lastSdIndex = -1;
                CarTables.zeroA = CarTables.zeroB;
                CarTables.coinsA = 0;
                // Only hard mode rerolls the level here; otherwise the level already chosen in the
                // menu is kept.
                if (GameConfig.currentMode == GameConfig.modeHard) {
                    CarTables.scoreB = GameConfig
                            .randomInRange(5, 10);
                }
                // Event logging failures are printed and swallowed so they cannot stop the level
                // from starting.
                try {
                    LogActivity.sdkInstance
                            .recordEvent("p_map"
                                    + CarTables.scoreB,
                                    "p_map_",
                                    "" + CarTables.scoreB);
                } catch (final Exception e1) {
                    e1.printStackTrace();
                }
            } else if (currentState == modeTimed) {
                CarTables.zeroA = CarTables.stateReady;
                CarTables.coinsA = 1;
                CarTables.scoreB = GameConfig
                        .randomInRange(5, 10);
            } else if (currentState == 17) {
                CarTables.zeroA = CarTables.stateRunning;
                CarTables.coinsA = 2;
                CarTables.scoreB = GameConfig
                        .randomInRange(5, 10);
            }
            if (activityEnabled) {
                // The second getDataManager call discards its result; the first one's value is the
                // one used.
                final GameActivityManager activityManager = ContestEndDialog.getDataManager();
                ContestEndDialog.getDataManager();
                if (activityManager.getActivity(12) != null) {
                    String huodongNumKey = "activity_zbs_"
                            + PromotionManager.rank;
                    // The counter key is per rank and starts from -1, so the first play stores 0;
                    // the limit check runs on the incremented value before it is saved.
                    int huodongNum = PrefsStore
                            .getInt(huodongNumKey, -1) + 1;
                    // the activity's play limit is reached
                    if (huodongNum >= PromotionManager.activityId) {
                        ContestEndDialog.getInstance()
                                .showBattleDialog(
                                        appContext,
                                        PrefsStore
                                                .getInt("money",
                                                        -1));
                        // Returning here leaves the play counter unchanged and starts no race.
                        return;
                    }
                    PrefsStore
                            .putInt(huodongNumKey,
                                    huodongNum);
                }

                GameMenuScreen.setupDefaults();
            }
            // A bonus round overrides whatever mode the branches above selected, forcing the
            // stateRunning / coinsA 2 setup and a new random level.
            if (bonusRound) {
                CarTables.zeroA = CarTables.stateRunning;
                CarTables.coinsA = 2;
                CarTables.scoreB = GameConfig.randomInRange(5, 10);
            }
        }
        final int car0 = PrefsStore.getInt(
                "car" + RaceScene.carIndex, -1);
        // A car slot counts as owned only when its stored value is above zero; -1 means never
        // bought. Unowned cars send the menu back to state 4.
        if (car0 <= 0) {
            Toast.makeText(appContext, "请选择购买过的赛车.",
                    Toast.LENGTH_LONG).show();
            currentState = 4;
        } else {
            // scoreB indexes several tables in a row, so every table must have an entry for each
            // level from 0 up to the highest value randomInRange(5, 10) can return.
            CarTables.coinsB = CarTables.rankTable[CarTables.scoreB];
            CarTables.speedScale = CarTables.levelIndexMap[CarTables.scoreB];
            if (PrefsStore
                    .getInt("level_0", 0) != 1000121) {
                CarTables.speedFactor = CarTables.speedFactorsA[CarTables.scoreB];
            } else {
                CarTables.speedFactor = CarTables.speedFactorsB[CarTables.scoreB];
            }
            RaceScene.circuitId = CarTables.carModelIds[CarTables.rankTable[CarTables.scoreB]];
            // Level 1 is gated by the gold timer: a negative remainder switches the circuit to 6
            // and marks gold expired.
            if (CarTables.scoreB == 1) {

                final long dValue = computeGoldRemain();
                if (dValue < 0L) {
                    RaceScene.circuitId = 6;
                    goldExpired = true;
                } else {
                    goldExpired = false;
                }
                // With gold still valid and cash not doubled, the race does not start; message 23
                // is posted instead, but only while not busy, so repeated calls do not queue
                // duplicates.
                if ((!goldExpired) && (!GameConfig.isCashDoubled)) {
                    if (!busy) {
                        handler.sendEmptyMessage(23);
                    }
                    return;
                }

                prepareScreen();
            }
            // The mode is captured after the gate above, so the race uses the coinsA value set
            // during mode setup.
            final int dMode = CarTables.coinsA;
            MusicPlayer.stop();
            RaceScene.currentState = RaceScene.stateIntro;
            RaceScene.gameMode = dMode;
            GameView.gameMode = 2;
            // Hard-mode starts are counted in "huodong_num", which starts from zero when absent.
            if (GameConfig.currentMode == GameConfig.modeHard) {
                PrefsStore.putInt(
                        "huodong_num",
                        PrefsStore
                                .getInt("huodong_num",
                                        0) + 1);
            }
        }
    }

    public static void payByChannel(Context context, int payType, int price,
            int count) {
        int netType = NetworkUtil.getNetworkType(appContext);
        // Network types 1 and 2 are treated as phone-bill payment paths.
        boolean usePhonePay = (netType == 1) || (netType == 2);
        // these channels only accept payment with a China Telecom SIM
        if ((usePhonePay)
                && ((LogActivity.appId.equals("3881"))
                        || (LogActivity.appId.equals("3901"))
                        || (LogActivity.appId.equals("3902"))
                        || (LogActivity.appId.equals("3905"))
                        || (LogActivity.appId.equals("3907"))
                        || (LogActivity.appId.equals("3908"))
                        || (LogActivity.appId.equals("3909"))
                        || (LogActivity.appId.equals("3910"))
                        || (LogActivity.appId.equals("3911"))
                        || (LogActivity.appId.equals("3912"))
                        || (LogActivity.appId.equals("3954"))
                        || (LogActivity.appId.equals("3963"))
                        || (LogActivity.appId.equals("3965"))
                        || (LogActivity.appId.equals("4350"))
                        || (LogActivity.appId.equals("4351")) || (LogActivity.appId
                            .equals("4398")))) {
            // For the listed app ids on those network types the pay action is never sent; only a
            // toast is shown.
            Toast.makeText(context, "支付失败，请使用电信手机卡支付。",
                    Toast.LENGTH_SHORT).show();
        } else {
            Events.instance.onAction(payType, price, count);
        }
    }

    private static void showConfirm(final Context context,
            final String message) {
        confirmDialog = new ImageButtonAlertDialog(context, "提示",
                message, "确定", confirmListener, "取消",
                confirmCancelListener);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * Same flow as startLevel except that the activity play-limit check and counter are skipped.
     */
    public static void startLevelWithoutBonus() {
        if (CarTables.zeroA != CarTables.stateFailed) {
            if (currentState == carPreviewScreen) {
                lastSdIndex = -1;
                CarTables.zeroA = CarTables.zeroB;
                CarTables.coinsA = 0;
                if (GameConfig.currentMode == GameConfig.modeHard) {
                    CarTables.scoreB = GameConfig
                            .randomInRange(5, 10);
                }
                try {
                    LogActivity.sdkInstance
                            .recordEvent("p_map"
                                    + CarTables.scoreB,
                                    "p_map_",
                                    "" + CarTables.scoreB);
                } catch (final Exception e1) {
                    e1.printStackTrace();
                }
            } else if (currentState == modeTimed) {
                CarTables.zeroA = CarTables.stateReady;
                CarTables.coinsA = 1;
                CarTables.scoreB = GameConfig
                        .randomInRange(5, 10);
            } else if (currentState == 17) {
                CarTables.zeroA = CarTables.stateRunning;
                CarTables.coinsA = 2;
                CarTables.scoreB = GameConfig
                        .randomInRange(5, 10);
            }
            if (activityEnabled) {
                GameMenuScreen.setupDefaults();
            }
            if (bonusRound) {
                CarTables.zeroA = CarTables.stateRunning;
                CarTables.coinsA = 2;
                CarTables.scoreB = GameConfig.randomInRange(5, 10);
            }
        }
        final int car0 = PrefsStore.getInt(
                "car" + RaceScene.carIndex, -1);
        if (car0 <= 0) {
            Toast.makeText(appContext, "请选择购买过的赛车.",
                    Toast.LENGTH_LONG).show();
            currentState = 4;
        } else {
            CarTables.coinsB = CarTables.rankTable[CarTables.scoreB];
            CarTables.speedScale = CarTables.levelIndexMap[CarTables.scoreB];
            if (PrefsStore
                    .getInt("level_0", 0) != 1000121) {
                CarTables.speedFactor = CarTables.speedFactorsA[CarTables.scoreB];
            } else {
                CarTables.speedFactor = CarTables.speedFactorsB[CarTables.scoreB];
            }
            RaceScene.circuitId = CarTables.carModelIds[CarTables.rankTable[CarTables.scoreB]];
            if (CarTables.scoreB == 1) {
                final long dValue = computeGoldRemain();
                if (dValue < 0L) {
                    RaceScene.circuitId = 6;
                    goldExpired = true;
                } else {
                    goldExpired = false;
                }
                if ((!goldExpired) && (!GameConfig.isCashDoubled)) {
                    if (!busy) {
                        handler.sendEmptyMessage(23);
                    }
                    return;
                }
                prepareScreen();
            }
            final int dMode = CarTables.coinsA;
            MusicPlayer.stop();
            RaceScene.currentState = RaceScene.stateIntro;
            RaceScene.gameMode = dMode;
            GameView.gameMode = 2;
            if (GameConfig.currentMode == GameConfig.modeHard) {
                PrefsStore.putInt(
                        "huodong_num",
                        PrefsStore
                                .getInt("huodong_num",
                                        0) + 1);
            }
        }
    }

    /**
     * Offers a privilege pack sized by how far the given value is above the
     * configured cash base; outside carrier type 3 the pay point is requested
     * directly.
     */
    static void showPrivilegeOffer(int level) {
        int buyTimes = 1;
        int price = 2;
        // Tiers depend on the distance above GameConfig.cashBase; for example a value of cashBase
        // + 12 gives a gap of 12, the third tier.
        int gap = level - GameConfig.cashBase;
        String reward = "";
        String tierName = "";
        // On non-type-3 networks the pay point is requested at once with no dialog; a gap above 60
        // requests nothing.
        if (NetworkUtil.getNetworkType(appContext) != 3) {
            if (gap <= 2) {
                Events.instance.payByCode("cash2");
            } else if (gap > 2 && gap <= 8) {
                Events.instance.payByCode("cash8");
            } else if (gap > 8 && gap <= 15) {
                Events.instance.payByCode("cash15");
            } else if (gap > 15 && gap <= 30) {
                Events.instance.payByCode("cash30");
            } else if (gap > 30 && gap <= 60) {
                Events.instance.payByCode("cash30");
            }
        } else {
            if (gap <= 2) {
                tierName = "一";
                reward = "50万金币";
            } else if (gap > 2 && gap <= 10) {
                tierName = "二";
                price = 10;
                reward = "275万金币";
            } else if (gap > 10 && gap <= 15) {
                tierName = "三";
                reward = "410万金币";
                price = 15;
            } else if (gap > 15 && gap <= 20) {
                tierName = "四";
                reward = "575万金币";
                price = 20;
            } else if (gap > 20 && gap <= 60) {
                tierName = "五";
                buyTimes = 3;
                reward = "575万金币";
                price = 20;
            } else {
                buyTimes = 0;
                price = 0;
            }
            String message = "是否" + price + "元购买" + reward
                    + "，成功购买即可享受" + tierName
                    + "级特权？\n此道具会使您更好的体验游戏的乐趣！只需购买"
                    + buyTimes + "次";
            confirmDialog = new ImageButtonAlertDialog(appContext, "购买特权",
                    message, "立即购买", specialBuyListener, "取消",
                    specialCancelListener);
            // The gap is stored on the dialog so the buy listener can pick the matching tier.
            confirmDialog.cashGap = gap;
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        }
    }

    public static int getGameMode() {
        return currentState;
    }

    private static void drawTaskBadge(GL10 gl) {
        // The badge is drawn only when at least one task is complete.
        if (GameConfig.completedTaskCount > 0) {
            imageRenderer.drawImage("task_push_bg", 690, 0);
            TextCache.drawTextLayer(gl,
                    new StringBuilder().append(GameConfig.completedTaskCount)
                            .toString(), 709, 15, 22, 37);
        }
    }

    public static void resetGameState() {
        GameConfig.isGameOver = false;
        MusicPlayer.stop();
        if (RaceScene.menuSound != null) {
            RaceScene.menuSound.play();
        }
    }

    private void drawSelectButton(int carState) {
        // A negative car state means the car is not owned, so the buy button is shown in place of
        // the go button; the _c images are the pressed versions.
        if (carState < 0) {
            if (this.pressedTarget == ButtonAction.select_car_buy) {
                imageRenderer.drawImage("goumai_4_c", 590, 390);
            } else {
                imageRenderer.drawImage("goumai_4", 590, 390);
            }
        } else if (this.pressedTarget == ButtonAction.select_car_buy) {
            imageRenderer.drawImage("select_car_go_c", 590, 390);
        } else {
            imageRenderer.drawImage("select_car_go", 590, 390);
        }
    }

    public static void showExchangeDialog() {
        // Opening is throttled to once per 3000 ms; the timestamp is updated only after the dialog
        // is actually shown.
        if (System.currentTimeMillis() - lastSimCheckTime > 3000L) {
            TelephonyManager telephonyManager = (TelephonyManager) appContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String sim = telephonyManager.getSimOperator();

            // 1: China Mobile, 2: China Unicom, 3: China Telecom, 0: other
            int carrierType;
            if (sim != null) {
                // Mobile codes are matched with indexOf as substrings, while Unicom and Telecom
                // codes need an exact match.
                if ((sim.indexOf("46000") >= 0)
                        || (sim.indexOf("46002") >= 0)
                        || (sim.indexOf("46007") >= 0)) {
                    carrierType = 1;
                } else if (sim.equals("46001")) {
                    carrierType = 2;
                } else if (sim.equals("46003")) {
                    carrierType = 3;
                } else {
                    carrierType = 0;
                }
            } else {
                carrierType = 0;
            }

            // Telecom SIMs get the A/B code tables; all other carriers, including no SIM, get C/D.
            if (carrierType == 3) {
                exchangeDialog = new PayDialog(appContext, "购买金币", "兑换",
                        "确定", exchangeOkListener, "取消", exchangeCancelListener,
                        exchangeCodesA, exchangeCodesB);
            } else {
                exchangeDialog = new PayDialog(appContext, "购买金币", "兑换",
                        "确定", exchangeOkListener, "取消", exchangeCancelListener,
                        exchangeCodesC, exchangeCodesD);
            }
            exchangeDialog.setCancelable(false);
            exchangeDialog.show();
            lastSimCheckTime = System.currentTimeMillis();
        }
    }

    private void updateBestTime(int index) {
        // The sort order is one-based, one more than the index.
        GameConfig.contactSortOrder = index + 1;
        // In the zeroB state the index picks the level and its bonus count; in other states it
        // picks coinsB and the level stays as it was.
        if (CarTables.zeroA == CarTables.zeroB) {
            CarTables.scoreB = index;
            CarTables.coinsA = CarTables.bonusCounts[CarTables.scoreB];
        } else {
            CarTables.coinsB = index;
        }
        int level = CarTables.scoreB;
        int nState = CarTables.zeroA;
        // Best times are stored per level and state, e.g. level 3 in state 0 uses "mBest_3_0".
        this.bestKey = "mBest_" + level + "_"
                + nState;
        int bestTime = PrefsStore.getInt(
                this.bestKey, -1);
        GameMenuScreen.timeText = "";
        if (bestTime == -1) {
            GameMenuScreen.timeText = new StringBuilder(String
                    .valueOf(GameMenuScreen.timeText)).append("未完成").toString();
        } else if (CarTables.coinsA == 2) {
            GameMenuScreen.timeText = new StringBuilder(String
                    .valueOf(GameMenuScreen.timeText)).append(bestTime)
                    .toString();
        } else {
            // mm:ss
            if (bestTime / 60 < 10) {
                GameMenuScreen.timeText = new StringBuilder(String
                        .valueOf(GameMenuScreen.timeText)).append("0")
                        .toString();
            }
            GameMenuScreen.timeText = new StringBuilder(String
                    .valueOf(GameMenuScreen.timeText)).append(bestTime / 60)
                    .toString();
            GameMenuScreen.timeText = new StringBuilder(String
                    .valueOf(GameMenuScreen.timeText)).append(":").toString();
            if (bestTime % 60 < 10) {
                GameMenuScreen.timeText = new StringBuilder(String
                        .valueOf(GameMenuScreen.timeText)).append("0")
                        .toString();
            }
            GameMenuScreen.timeText = new StringBuilder(String
                    .valueOf(GameMenuScreen.timeText)).append(bestTime % 60)
                    .toString();
        }
    }
}
