package com.brivira.egame.car3d3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.brivira.car3d3view.CarInfo;
import com.brivira.car3d3view.DialogManager;
import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.ShopConfig;
import com.brivira.car3d3view.TaskInfo;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.core.BaseScreen;
import com.brivira.egame.car3d3.core.PrefsStore;
import com.brivira.egame.car3d3.d.sound.MusicPlayer;
import com.brivira.egame.car3d3.d.sound.SoundManager;
import com.jallatro.dialog.AlertInfoDialog;
import com.jallatro.dialog.ImageButtonAlertDialog;
import com.jallatro.dialog.MyInfoDialog;
import com.jallatro.dialog.SkillDialog;
import com.jallatro.sdk.GameManager;
import com.jallatro.sdk.GameStatus;
import com.jallatro.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu screen for the racing game. Nearly all state is static and shared across instances, so a
 * second instance sees and changes the same dialogs, flags and selection indexes.
 */
public final class GameMenuScreen extends BaseScreen {
    static String userName;
    static MyInfoDialog profileDialog;
    static ImageButtonAlertDialog alertDialog;
    public static int stageSelect;
    static AlertInfoDialog noticeDialog;
    static Context currentContext;
    static SkillDialog skillDialog;
    static String buyTitle = "购买" + GameConfig.goodsName;
    static View.OnClickListener closeListener = new DismissListener();
    static View.OnClickListener cancelListener = new DriverHireOrUpgradeAltListener();
    static View.OnClickListener okClickListener = new OkClickListener();
    static View.OnClickListener cancelClickListener = new CancelClickListener();
    static View.OnClickListener closeClickListener = new CloseClickListener();
    static View.OnClickListener profileOkListener = new ProfileOkClickListener();
    static View.OnClickListener profileEditListener = new ProfileEditClickListener();
    static View.OnClickListener profileChangeListener = new ProfileChangeClickListener();
    static View.OnClickListener buyBoxListener = new BuyBoxClickListener();
    static View.OnClickListener buyBoxCancelListener = new BuyBoxCancelClickListener();
    static View.OnClickListener payOkListener = new CloseCcClickListener();
    static View.OnClickListener payCancelListener = new DismissCcClickListener();
    static View.OnClickListener openBoxOkListener = new OpenBoxOkClickListener();
    static View.OnClickListener openBoxCancelListener = new OpenBoxCancelClickListener();
    public static Handler handler = new MenuHandler();
    static View.OnClickListener unlockCarListener = new UnlockCarClickListener();
    static View.OnClickListener unlockCarCancelListener = new UnlockCarCancelClickListener();
    static View.OnClickListener repairOkListener = new RepairOkClickListener();
    static View.OnClickListener repairCancelListener = new RepairCancelClickListener();
    public static DialogManager infoPanel = new DialogManager();
    static int hitIndex;
    static int hitSubIndex;
    public static int buyType;
    public static String buyName;
    public static int currentState;
    public static String speedUpName;
    public static String missileName;
    public static String safetyName;
    static int selectedTab;
    public static boolean profileShown;
    public static int carSelectScreen;
    public static int shopScreen;
    public static int stageScreen;
    public static int mainState;
    public static int lastState;
    public static boolean busy;
    public static int stageOffset;
    static int carAnimTick;
    public static boolean repairPending;
    public static boolean busy2;
    static int pendingCounter;
    static boolean busy4;
    static boolean mDialogIsShow;
    public static boolean activityEnabled;
    static boolean bonusRound;
    static int[] carPrices;
    static int lastStageSelect;
    public static boolean[] buttonEnabledA;
    public static boolean[] buttonEnabledB;
    String rankText;
    String totalMileage;
    String registerCode;
    int userId;
    public int repairCost;
    public int columnIndex;
    long lastClickTime;
    float menuScale = 0.8F;
    int visibleRows = 6;
    int listOffset = 0;
    public List itemList = new ArrayList<>();
    int buyCount = 10;
    int unitPrice = 0;
    private String inputText = "";
    int dragStartY = 0;
    int scrollDirection = -1;
    int carScroll = 0;
    ButtonAction pressedTarget = ButtonAction.none;
    String[] carNames = GameConfig.carNames;
    private boolean marketPanelOpen = false;

    /**
     * Routes a touch at (x, y) by the current menu state. First the top tab bar is checked, then
     * the body of the current state. The coordinates are compared against fixed pixel ranges, so
     * any layout change has to move these numbers with it.
     */
    public final void handleTouch(float x, float y, Context context) {
        // Both reset on every touch, so a press never carries over from the previous touch.
        hitSubIndex = -1;
        pressedTarget = ButtonAction.none;
        currentContext = context;
        // States 15 and 18, and the two busy flags, lock the normal tab bar. In that case only the
        // back area in the else branch below reacts.
        if (GameMenuScreen.currentState != 15 && GameMenuScreen.currentState != 18 && !busy && !busy2) {
            // The tab bar is the strip above y = 85. Each x range picks one tab. The ranges do not
            // overlap, so at most one tab fires per touch.
            if (y < 85) {
                // Leaving through any tab clears the event and bonus flags. Only the event tab
                // sets activityEnabled again below.
                activityEnabled = false;
                bonusRound = false;
                if (x >= 120 && x <= 240) {
                    setState(4);
                }
                if (x >= 250 && x <= 355) {
                    setState(88);
                }

                if (x >= 365 && x <= 470) {
                    GameConfig.currentMode = GameConfig.modeNormal;
                    // Entering races resets the mode and coins and reselects the current stage, so
                    // the stage screen opens on CarTables.scoreB.
                    CarTables.zeroA = CarTables.zeroB;
                    CarTables.coinsA = 0;
                    setState(10);
                    updateBestTime(CarTables.scoreB);
                    Moto3DActivity.instance.payHelper.onRaceSelected();
                }
                if (x >= 480 && x <= 590) {
                    activityEnabled = true;
                    setState(16);
                    Moto3DActivity.instance.payHelper.onEventSelected();
                }

                if (x >= 595 && x <= 690) {
                    setState(mainState);
                }
                // Anything right of x = 710 is handed to the handler as message 3 instead of
                // changing state here.
                if (x >= 710) {
                    GameMenuScreen.handler.sendEmptyMessage(3);
                }
            }
        } else {
            // Back button for the locked states: 18 returns to 4 and 15 returns to 16. The final
            // else is reached only when busy2 alone set the lock.
            if (x >= 640 && x <= 750 && y < 85 && !busy) {
                if (GameMenuScreen.currentState == 18) {
                    setState(4);
                } else if (GameMenuScreen.currentState == 15) {
                    setState(16);

                } else {
                    setState(10);
                }
            }
        }

        // Driver selection. A tap picks one of four columns, and a second tap on the column
        // already selected opens the skill dialog. The dialog is shown only when none is currently
        // shown.
        if (GameMenuScreen.currentState == mainState) {
            if (y >= 95 && y <= 365) {
                if (x >= 20 && x <= 200) {
                    if (ShopConfig.selectedIndex == 0
                            && (skillDialog != null && !skillDialog.shown || skillDialog == null)) {
                        skillDialog = new SkillDialog(context, closeListener,
                                cancelListener);
                        skillDialog.show();
                    }
                    // The index is set after the check, so the first tap only selects and the
                    // dialog needs a second tap.
                    ShopConfig.selectedIndex = 0;
                } else if (x >= 210 && x <= 395) {
                    if (ShopConfig.selectedIndex == 1
                            && (skillDialog != null && !skillDialog.shown || skillDialog == null)) {
                        skillDialog = new SkillDialog(context, closeListener,
                                cancelListener);
                        skillDialog.show();
                    }
                    ShopConfig.selectedIndex = 1;
                } else if (x >= 405 && x <= 590) {
                    if (ShopConfig.selectedIndex == 2
                            && (skillDialog != null && !skillDialog.shown || skillDialog == null)) {
                        skillDialog = new SkillDialog(context, closeListener,
                                cancelListener);
                        skillDialog.show();
                    }
                    ShopConfig.selectedIndex = 2;
                } else if (x >= 600 && x <= 785) {
                    if (ShopConfig.selectedIndex == 3
                            && (skillDialog != null && !skillDialog.shown || skillDialog == null)) {
                        skillDialog = new SkillDialog(context, closeListener,
                                cancelListener);
                        skillDialog.show();
                    }
                    ShopConfig.selectedIndex = 3;
                }
            }
            // The label strip under the columns never changes the selection. It only opens the
            // dialog for the column that is already selected.
            if (x >= 15 && x <= 790 && y >= 370 && y <= 415) {
                if (x >= 20 && x <= 200) {
                    if (ShopConfig.selectedIndex == 0
                            && (skillDialog != null && !skillDialog.shown || skillDialog == null)) {
                        skillDialog = new SkillDialog(context, closeListener,
                                cancelListener);
                        skillDialog.show();
                    }
                } else if (x >= 210 && x <= 395) {
                    if (ShopConfig.selectedIndex == 1
                            && (skillDialog != null && !skillDialog.shown || skillDialog == null)) {
                        skillDialog = new SkillDialog(context, closeListener,
                                cancelListener);
                        skillDialog.show();
                    }
                } else if (x >= 405 && x <= 590) {
                    if (ShopConfig.selectedIndex == 2
                            && (skillDialog != null && !skillDialog.shown || skillDialog == null)) {
                        skillDialog = new SkillDialog(context, closeListener,
                                cancelListener);
                        skillDialog.show();
                    }
                } else if (x >= 600 && x <= 785) {
                    if (ShopConfig.selectedIndex == 3
                            && (skillDialog != null && !skillDialog.shown || skillDialog == null)) {
                        skillDialog = new SkillDialog(context, closeListener,
                                cancelListener);
                        skillDialog.show();
                    }
                }
            }

            // Go to the shop only if the selected driver (index + 1) has a level of at least 0.
            // Otherwise fall back to driver 0 and show the dialog when no driver is owned. The
            // toast appears either way.
            if (x < 836 && x > 580 && y > 400) {
                if (GameConfig
                        .getCarDriverLevel(ShopConfig.selectedIndex + 1) >= 0) {
                    setState(shopScreen);
                } else {
                    if (!GameConfig.hasOwnedDriver()
                            && (skillDialog != null && !skillDialog.shown || skillDialog == null)) {
                        ShopConfig.selectedIndex = 0;
                        skillDialog = new SkillDialog(context, closeListener,
                                cancelListener);
                        skillDialog.show();
                    }
                    Toast.makeText(currentContext, "请选择解锁过的赛车手.",
                            Toast.LENGTH_LONG).show();
                }
            }

            if (x <= 180 && y >= 425) {
                setState(carSelectScreen);
            }

        } else if (GameMenuScreen.currentState == 15) {

            // The profile dialog opens at most once until profileShown is cleared elsewhere. The
            // registration code drops its first two characters, so registerCode must be at least 2
            // long.
            if (x >= 525 && x <= 629 && y < 85) {
                if (!profileShown) {
                    profileShown = true;
                    int points = PrefsStore.getInt("zhengba", 0);

                    profileDialog = new MyInfoDialog(context, "个人资料", "用户ID:"
                            + userId, userName, "注册码:" + this.registerCode.substring(2),
                            "名次:" + this.rankText, "积分:" + points, "总里程数："
                            + this.totalMileage + "公里", "", profileOkListener, "确定",
                            profileEditListener, "更改", profileChangeListener);
                    profileDialog.setCancelable(false);
                    profileDialog.show();
                }
            }

            // A drag of more than 10 px moves the list by one row, and smaller moves count as a
            // tap. Example: with 10 items and 6 visible rows, listOffset stays within 0..4.
            if (y - dragStartY > 10) {
                scrollDirection = 1;// 下
                listOffset--;
            } else if (y - dragStartY < -10) {
                scrollDirection = 0;// 上
                listOffset++;
            } else {
                scrollDirection = -1;// 中
            }
            if (listOffset > itemList.size() - visibleRows) {
                listOffset = itemList.size() - visibleRows;
            }
            // This check comes after the upper clamp, so a list shorter than visibleRows still
            // ends at offset 0 and never goes negative.
            if (listOffset < 0) {
                listOffset = 0;
            }
            // The drag start is cleared after each touch, so the next move measures from y = 0
            // unless it is set again.
            dragStartY = 0;

        } else if (GameMenuScreen.currentState == 16) {
            if (x >= 580 && y >= 250 && y <= 315) {
                if (GameStatus.isHallOpen()) {
                    noticeDialog = new AlertInfoDialog(context, "提示",
                            GameStatus.getNotice(), "",
                            payOkListener, "取消", payCancelListener);
                    noticeDialog.setCancelable(false);
                    noticeDialog.show();
                }
            }
            if (x >= 500 && y >= 380) {
                // A stored value of 0 or lower (default -1) means the car is not owned. The player
                // is then sent to car selection instead of starting.
                if (PrefsStore.getInt(
                        "car" + RaceScene.carIndex, -1) <= 0) {
                    Toast.makeText(currentContext, "请选择购买过的赛车.",
                            Toast.LENGTH_LONG).show();
                    setState(4);
                } else {
                    startLevel();
                }
            }
            if (x >= 20 && x <= 220 && y >= 370) {
                infoPanel.showProgress(context, "数据加载中,请稍候.....");
                int appId = GameConfig.appId;
                // The ranking id comes from the appID string resource. A resource that is not an
                // integer throws NumberFormatException.
                int rankingId = Integer.parseInt(context.getResources().getString(
                        R.string.appID));
                GameManager.init(currentContext, appId).showRanking(rankingId,
                        new PointListCallback(this));
            }
        } else if (GameMenuScreen.currentState == 17) {
            if (x >= 500 && y >= 320 && y <= 390) {
                startLevel();
            }
        } else if (GameMenuScreen.currentState == 18 && x < 836 && x > 580 && y > 400
                && PrefsStore.getInt("gaizhuang_" + RaceScene.carIndex, 0) <= 4) {
            payByChannel(context, 1001, 0, 0);
        } else if (GameMenuScreen.currentState == 6) {
            if (hitIndex == 2) {
                // The control mode cycles 0, 1, 2, 0.
                RaceScene.controlMode = (RaceScene.controlMode + 1) % 3;
                PrefsStore.putInt("controlMode", RaceScene.controlMode);
            } else if (hitIndex == 0) {
                setState(14);
            } else if (hitIndex == 1) {

                RaceScene.rotatedView = !RaceScene.rotatedView;
                PrefsStore.putBoolean("cockpitView",
                        RaceScene.rotatedView);
            } else if (hitIndex == 3) {
                if (lowEnd) {
                    lowEnd = false;
                } else {
                    lowEnd = true;
                }
                PrefsStore.putBoolean("lowEnd", lowEnd);
            }
            updateOptionTexts();
        } else if (GameMenuScreen.currentState == 14) {
            if (hitIndex == 2) {
                PrefsStore.vibrateOn = !PrefsStore.vibrateOn;
                PrefsStore.putBoolean("vibrate",
                        PrefsStore.vibrateOn);
            } else if (hitIndex == 0) {
                if (SoundManager.instance.isMuted()) {
                    SoundManager.instance.unmute();
                } else {
                    SoundManager.instance.mute();
                }
                // The stored value is read back from SoundManager after toggling, so it matches
                // the actual mute state.
                PrefsStore.putBoolean("soundOn", !SoundManager.instance
                        .isMuted());
            } else if (hitIndex == 1) {
                if (MusicPlayer.enabled) {
                    MusicPlayer.enabled = false;
                    // Turning music off also stops the current track. Turning it on does not start
                    // playback here.
                    MusicPlayer.stop();
                } else {
                    MusicPlayer.enabled = true;
                }
                PrefsStore.putBoolean("musicOn", MusicPlayer.enabled);
            }
            updateOptionTexts();
        } else if (GameMenuScreen.currentState != 1
                && (GameMenuScreen.currentState != 6 || !(x > 670) || !(y < 150))) {
            if (GameMenuScreen.currentState == 7) {
                // Only hit indexes 0 to 2 are valid choices here. They are stored directly as
                // CarTables.coinsA.
                if (hitIndex >= 0 && hitIndex < 3) {
                    CarTables.coinsA = hitIndex;
                    setState(4);
                }
            } else if (GameMenuScreen.currentState == carSelectScreen) {
                String carKey = "car" + RaceScene.carIndex;
                if (x <= 180 && y >= 425) {
                    backFromCarSelect(context);
                }

                // Opens the upgrade screen (18) only for an owned car (value 1) whose upgrade
                // level is at most 5.
                if (x >= 375 && x <= 500 && y >= 195 && y <= 290) {
                    if (PrefsStore.getInt("gaizhuang_"
                            + RaceScene.carIndex, 0) <= 5) {
                        if (PrefsStore.getInt("car"
                                + RaceScene.carIndex, -1) == 1) {
                            setState(18);
                        }
                    }
                }
                // The left arrow steps back one car and stops at car 0.
                if (x < 80 && y > 65 && y < 165 && RaceScene.carIndex > 0) {
                    carAnimTick = 0;
                    carScroll--;
                    RaceScene.carIndex--;

                }
                if (x >= 245 && x <= 370 && y >= 195 && y <= 290) {
                    if (PrefsStore.getInt("abrade_car"
                            + RaceScene.carIndex, 0) > 0)

                    {
                        int carIndex = RaceScene.carIndex;
                        String abradeKey = "abrade_car" + carIndex;
                        int abrade = PrefsStore.getInt(abradeKey, -1);// 磨损度
                        String carName = carNames[carIndex];
                        int cost;

                        // The repair cost goes by wear tier: up to 100 costs 200000, up to 200
                        // costs 500000, up to 500 costs 1200000, and above that costs 0. The
                        // branch is entered only when wear is above 0.
                        if (PrefsStore.getInt("abrade_car"
                                + RaceScene.carIndex, 0) <= 100) {
                            cost = 200000;
                        } else if (PrefsStore.getInt("abrade_car"
                                + RaceScene.carIndex, 0) <= 200) {
                            cost = 500000;
                        } else if (PrefsStore.getInt("abrade_car"
                                + RaceScene.carIndex, 0) <= 500) {
                            cost = 1200000;
                        } else {
                            cost = 0;
                        }

                        Log.w("ss", ShopConfig.selectedIndex + "--"
                                + GameConfig.hasOwnedDriver());
                        // The selected driver's getCameraHeight value acts as a discount fraction.
                        // Example: 0.2 turns 500000 into 400000.
                        if (ShopConfig.selectedIndex >= 0 && GameConfig.hasOwnedDriver()
                                && ((CarInfo) GameConfig.carList.get(ShopConfig.selectedIndex))
                                .getCameraHeight() > 0) {
                            cost = (int) ((1.0F - ((CarInfo) GameConfig.carList
                                    .get(ShopConfig.selectedIndex)).getCameraHeight()) * cost);
                            Log.w("ssaaa", ShopConfig.selectedIndex
                                    + "--"
                                    + GameConfig.hasOwnedDriver()
                                    + "--"
                                    + ((CarInfo) GameConfig.carList.get(ShopConfig.selectedIndex))
                                    .getCameraHeight() + "--" + cost);
                        }
                        // repairCost is kept in units of 10000 coins and rounded down, so 400000
                        // becomes 40.
                        repairCost = cost / 10000;

                        if (abrade > 0) {
                            // repairPending stops a second dialog from stacking while one is open.
                            // It is set only after the dialog is shown.
                            if (!repairPending) {
                                String message = "车辆磨损需要修理："
                                        + "\n磨损度：1-100需要20万金币"
                                        + "\n磨损度：101-200需要50万金币"
                                        + "\n磨损度：201-499需要120万金币" + "\n本次修理需要"
                                        + cost
                                        + "金币"
                                        + "\n<font color='yellow'>开启充值特权,只需"
                                        + ((int) (cost * GameConfig.payRate))
                                        + "金币" + "\n您还未享有充值特权,只需充值即可开启."
                                        + "</font>" + "\n是否修理？";
                                int price;
                                // Players with at least one payment pay cost × payRate. Everyone
                                // else pays the full cost, and the dialog only advertises the
                                // discount.
                                if (GameConfig.payCount > 0) {
                                    price = (int) (cost * GameConfig.payRate);
                                    message = "车辆磨损需要修理："
                                            + "\n磨损度：1-100需要20万金币"
                                            + "\n磨损度：101-200需要50万金币"
                                            + "\n磨损度：201-499需要120万金币"
                                            + "\n本次修理需要"
                                            + cost
                                            + "金币"
                                            + "\n<font color='red'>您享有 " + (GameConfig.payTier + 1) + "级 充值特权,只需</u>" + price + "金币</font>"
                                            + "\n是否修理？";
                                } else {
                                    price = cost;
                                }
                                alertDialog = new ImageButtonAlertDialog(context,
                                        "车辆修理", message, "是", repairOkListener,
                                        "否", repairCancelListener);
                                // The dialog carries the price, car name and preference key so its
                                // button listeners can apply the repair to the right car.
                                alertDialog.price = price;
                                alertDialog.carName = carName;
                                alertDialog.prefKey = abradeKey;
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                                repairPending = true;

                            }
                        }
                    }

                } else if (x > 740 && y > 65 && y < 165 && RaceScene.carIndex < 10) {
                    carAnimTick = 0;
                    carScroll++;

                    RaceScene.carIndex++;
                    // Keeps the four-slot strip aligned. Example: carIndex 5 gives carScroll 5 and
                    // carIndex 9 gives 7. The slot offset is then capped at 7.
                    if (RaceScene.carIndex < 4) {
                        carScroll = 0;
                    } else if (RaceScene.carIndex > 4 + 3) {
                        carScroll = 4 + 3;
                    } else {
                        carScroll = RaceScene.carIndex;
                    }
                }

                if (carScroll < 0) {
                    carScroll = 0;
                }

                // Column tap: the car becomes the strip offset plus the column (0 to 3). A tap in
                // a gap between columns keeps the previous columnIndex.
                if (y >= 90 && y <= 185 && x >= 110 && x <= 720) {
                    carAnimTick = 0;
                    if (x >= 110 && x <= 110 + 148) {
                        columnIndex = 0;
                    }
                    if (x >= 265 && x <= 265 + 145) {
                        columnIndex = 1;
                    }
                    if (x >= 420 && x <= 420 + 145) {
                        columnIndex = 2;
                    }
                    if (x >= 575 && x <= 575 + 145) {
                        columnIndex = 3;
                    }

                    RaceScene.carIndex = carScroll + columnIndex;

                }
                if (hitIndex == 3) {
                    int carIndex = RaceScene.carIndex;
                    String ownKey = "car" + carIndex;
                    int owned = PrefsStore.getInt(ownKey, -1);
                    String carName = carNames[carIndex];
                    // The price is taken from carPrices by carIndex. The array must be filled
                    // before this screen is used.
                    int cost = carPrices[carIndex];
                    repairCost = cost / 10000;
                    if (owned <= 0) {
                        if (!repairPending) {
                            // The flag is set before the dialog opens, so repeated taps are
                            // ignored until a listener clears it.
                            repairPending = true;
                            // Tier 4 players may unlock with cost × baseRate coins. Everyone else
                            // needs the full cost, and the dialog falls back to showing the buy
                            // dialog.
                            if ((GameConfig.payTier == 4 && PrefsStore
                                    .getInt("money", 0) >= (cost * GameConfig.baseRate))
                                    || PrefsStore.getMoney() >= cost) {
                                String message = "解锁" + carName + "需要" + cost
                                        + "金币." + "\n您现在有"
                                        + PrefsStore.getInt("money", -1)
                                        + "金币." + "\n";
                                message += "赛车磨损度达到500时将会报废,请小心驾驶.\n";
                                int price = (int) (cost * GameConfig.baseRate);
                                if (GameConfig.payTier == 4) {
                                    message += "<font color='red'>您享有 " + (GameConfig.payTier + 1) + "级 充值特权,只需</u>" + price + "金币</font>";
                                } else {
                                    message += "<font color='yellow'>开启 5级 充值特权,只需"
                                            + price + "金币</font>";
                                    // Below tier 4 the discounted price only appears in the text.
                                    // The dialog is charged the full cost.
                                    price = cost;
                                }
                                alertDialog = new ImageButtonAlertDialog(context, "解锁赛车",
                                        message, "确定解锁", unlockCarListener, "返回",
                                        unlockCarCancelListener);
                                alertDialog.price = price;
                                alertDialog.carName = carName;
                                alertDialog.prefKey = ownKey;
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                            } else {
                                showBuyDialog(context, PrefsStore.getMoney(), cost,
                                        carName);
                            }

                        }

                    } else if (activityEnabled || bonusRound) {
                        startLevel();
                        activityEnabled = false;
                        bonusRound = false;
                    } else {
                        setState(88);
                    }

                }

            } else if (GameMenuScreen.currentState == stageScreen) {
                int stage = CarTables.scoreB;
                // Stage paging arrows in the bottom corners. They move the selection by one stage
                // and scroll the four-slot window when the selection leaves it.
                if ((x < 85 || x > 720) && y > 350) {
                    if (x < 85 && y > 350 && stage > 0) {
                        updateBestTime(stage - 1);
                        if (stage - 1 < stageOffset) {
                            stageOffset--;
                        }
                        inputText = "";
                        if (stageSelect > 0) {
                            stageSelect--;
                        }
                    } else if (x > 720 && y > 350
                            && stage < CarTables.maxLevel - 1) {
                        updateBestTime(stage + 1);
                        if (stage + 1 > stageOffset + 3) {
                            stageOffset++;
                        }
                        inputText = "";
                        if (stageSelect < 3) {
                            stageSelect++;
                        }
                    }
                    // The window is clamped to the stage range. Example: with maxLevel 20 the
                    // offset stays within 0..16.
                    if (CarTables.scoreB < 4) {
                        stageOffset = 0;
                    } else if (CarTables.scoreB > CarTables.maxLevel - 4) {
                        stageOffset = CarTables.maxLevel - 4;
                    }
                    // Recording the selection here keeps the slot tap below from treating an arrow
                    // press as a confirming second tap.
                    lastStageSelect = stageSelect;

                }
                // Slot tap. The ranges for slots 2 and 3 overlap between 550 and 555, and slot 2
                // is checked first. Gaps between slots keep the previous selection.
                if (y > 350 && x >= 90 && x <= 715) {
                    if (x < 245 && x > 90) {
                        stageSelect = 0;
                    } else if (x < 400 && x > 250) {
                        stageSelect = 1;
                    } else if (x < 555 && x > 405) {
                        stageSelect = 2;
                    } else if (x < 710 && x > 550) {
                        stageSelect = 3;
                    }

                    Log.w("SdIndex + sd_select", lastStageSelect + "--" + stageSelect);
                    // a second tap on the selected slot confirms it
                    if (lastStageSelect == stageSelect) {

                        showBuyPrompt(stage);
                    } else {
                        updateBestTime(stageOffset + stageSelect);
                        lastStageSelect = stageSelect;
                    }
                }
                if (hitIndex == 3) {
                    showBuyPrompt(stage);
                }
                Log.w("SdIndex + sd_select", stageOffset + "--" + stageSelect);
            } else if (GameMenuScreen.currentState == lastState) {
                if (buttonEnabledA[1]
                        && (x > 286 && x < 510 && y > 135 && y < 370)) {
                    handler.sendEmptyMessage(4);
                }
                if (buttonEnabledB[0]
                        && (x > 70 && x < 230 && y > 390 && y < 430)) {
                    // Each reward button ignores taps within 2000 ms of the last accepted one. The
                    // timestamp is shared by all three buttons.
                    long now = System.currentTimeMillis();
                    long elapsed = now - lastClickTime;
                    if (elapsed < 2000) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();

                    TaskInfo.submitReward(0, context);
                }
                if (buttonEnabledB[1]
                        && (x > 340 && x < 500 && y > 390 && y < 430)) {
                    long now = System.currentTimeMillis();
                    long elapsed = now - lastClickTime;
                    if (elapsed < 2000) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();

                    TaskInfo.submitReward(1, context);
                }
                if (buttonEnabledB[2]
                        && (x > 570 && x < 730 && y > 390 && y < 430)) {
                    long now = System.currentTimeMillis();
                    long elapsed = now - lastClickTime;
                    if (elapsed < 2000) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    TaskInfo.submitReward(2, context);
                }
            } else if (GameMenuScreen.currentState == shopScreen) {
                // The market panel exists only when online and the market is open. While it is
                // open it takes every touch and returns early.
                if (AppUtil.isNetworkAvailable(currentContext)
                        && GameStatus.isMarketOpen()) {
                    if (marketPanelOpen) {
                        if (x > 380 && x < 420 && y > 160 && y < 200) {
                            marketPanelOpen = false;
                        }
                        if (x > 120 && x < 420 && y > 420) {
                            handler.sendEmptyMessage(2);
                        }
                        return;
                    }
                    if (x < 250 && y > 420 && !marketPanelOpen) {
                        marketPanelOpen = true;
                    }
                }

                if (x <= 180 && y >= 425) {
                    setState(carSelectScreen);
                }

                if (y >= 120 && y <= 340) {
                    // Picking an item starts a purchase (busy) with a default quantity of 10 and
                    // that item's unit price. Item slot 4 is the safety item.
                    if (!busy && !busy2) {
                        if (x >= 25 && x <= 160) {
                            busy = true;
                            buyType = 0;
                            buyName = speedUpName;
                            unitPrice = GameConfig.shopPrices[0];
                            buyCount = 10;
                            Log.w("s", "加速");
                        }
                        if (x >= 165 && x <= 320) {
                            busy = true;
                            buyType = 1;
                            buyName = missileName;
                            unitPrice = GameConfig.shopPrices[1];
                            buyCount = 10;
                            Log.w("s", "单导弹");
                        }
                        if (x >= 325 && x <= 480) {
                            busy = true;
                            buyType = 4;
                            buyName = safetyName;
                            unitPrice = GameConfig.shopPrices[4];
                            buyCount = 10;
                            Log.w("s", "安全防护");
                        }
                        if (x >= 485 && x <= 635) {
                            if (!busy2) {
                                if (PrefsStore.getInt("baoxiang_num", 0) > 0) {
                                    // free box openings are granted between 14:00 and 15:00
                                    Time time = new Time();
                                    time.setToNow();
                                    int hour = time.hour;
                                    // Outside hour 14 the free-open counter is reset to 0. Each
                                    // new 14:00 window therefore starts with two free opens.
                                    if (hour != 14) {
                                        PrefsStore.putInt("openBoxFN", 0);
                                    }
                                    int openCount = PrefsStore.getInt("openBoxN", 0);
                                    int freeCount = PrefsStore.getInt("openBoxFN", 0);
                                    Log.w("mo", PrefsStore.getMoney()
                                            + "--" + openCount + "--" + freeCount + "--" + hour);
                                    // Paid opening is blocked only when money is below priceLimit
                                    // and both the two initial free opens and that hour's free
                                    // opens are used up.
                                    if (PrefsStore.getMoney() < GameConfig.priceLimit
                                            && (openCount >= 2 && (hour != 14 || freeCount >= 2))) {
                                        alertDialog = new ImageButtonAlertDialog(currentContext,
                                                "提示",
                                                "开启宝箱需要10万金币,您的金币不足,请购买.",
                                                "购买", buyBoxListener,
                                                "取消", buyBoxCancelListener);
                                        alertDialog.setCancelable(false);
                                        alertDialog.show();
                                    } else {
                                        if (AppUtil.isNetworkAvailable(currentContext)) {
                                            Log.w("mDialogIsShow", mDialogIsShow
                                                    + "");
                                            // The instance is created and then discarded. Any
                                            // effect comes from its constructor.
                                            new PurchaseNewUserCallback(this);

                                            // mDialogIsShow keeps a second box dialog from opening
                                            // until a listener clears it.
                                            if (!mDialogIsShow) {
                                                // The time and counters are read again so the
                                                // message matches the state after the reset above.
                                                time = new Time();
                                                time.setToNow();
                                                hour = time.hour;
                                                openCount = PrefsStore.getInt("openBoxN",
                                                        0);
                                                freeCount = PrefsStore.getInt("openBoxFN", 0);
                                                String msg = "开宝箱：爆道具，金币，充值卡！";

                                                if (openCount < 2) {
                                                    msg += "\n免　费：前2次免费开开开！"
                                                            + "\n赠　送：14:00-15:00 赠送2次！";
                                                    msg += "\n是否开启？";
                                                } else if (hour == 14 && freeCount < 2) {
                                                    msg += "\n赠　送：14:00-15:00 赠送2次！"
                                                            + "\n此时不开更待何时！";
                                                    msg += "\n是否开启？";
                                                } else if (hour == 14 && freeCount >= 2) {
                                                    msg += "\n赠　送：14:00-15:00 赠送2次！";
                                                    msg += "\n免费次数用完！";
                                                    msg += "\n用10万金币试试运气？";
                                                    msg += "\n是否开启？";

                                                } else {
                                                    msg += "\n用10万金币试试运气?";
                                                    msg += "\n或者等到14：00-15:00免费开宝箱?";
                                                    msg += "\n是否开启？";
                                                }
                                                alertDialog = new ImageButtonAlertDialog(
                                                        currentContext, "提示", msg, "开启",
                                                        openBoxOkListener, "取消",
                                                        openBoxCancelListener);
                                                alertDialog.setCancelable(false);
                                                alertDialog.show();
                                                mDialogIsShow = true;
                                            }
                                        } else {
                                            Toast.makeText(currentContext, "开启宝箱需要联网,请检查您的网络状态.", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    Toast.makeText(currentContext, "暂无宝箱.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        if (x >= 640 && x <= 785) {
                            buyType = 100;
                            buyName = "金币";
                            buyCount = 0;
                            showExchangeDialog();
                            Log.w("s", "金币");

                        }
                    }
                }
                // The start button is ignored while a purchase is in progress.
                if (x < 836 && x > 580 && y > 400) {
                    if (!busy && !busy2) {
                        updateBestTime(CarTables.scoreB);
                        setState(10);
                    }
                }
                if (y >= 190 && y <= 250) {
                    if (!busy2) {
                        if (x >= 370 && x <= 440) {
                            buyCount--;
                        }

                        if (x >= 490 && x <= 565) {
                            buyCount++;
                        }
                        // Quantity is clamped to 1..50.
                        if (buyCount <= 1) {
                            buyCount = 1;
                        }
                        if (buyCount > 50) {
                            buyCount = 50;
                        }
                    }
                }
                // Buy and cancel apply only to item types 0 to 4. The coin exchange (100) and none
                // (-1) are excluded. The cost is unitPrice × buyCount, so 10 of a 500-coin item
                // costs 5000.
                if (buyType >= 0 && buyType < 5) {
                    if (y >= 340 && y <= 400) {
                        if (x >= 240 && x <= 329) {
                            if (buyCount > 0) {
                                buyItem(currentContext, unitPrice * buyCount, buyName,
                                        buyType, buyCount);
                            } else {
                                showConfirm(context, "请输入购买数量.");
                            }
                        }
                        if (x >= 500 && x <= 600) {
                            buyType = -1;
                            busy = false;
                        }
                    }
                }
                int i = buyType;
                if (busy2) {
                    // The busy2 lock is released only once pendingCounter reaches 5. It is
                    // advanced elsewhere.
                    if (pendingCounter == 5) {
                        busy2 = false;
                        busy4 = false;
                        MusicPlayer.stop();
                    }
                }
            }
        } else if (x > 450 && x < 550 && y < 60 && GameMenuScreen.currentState == 1) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://wapgame.189.cn/"));
            ((Activity) context).startActivity(intent);

        } else if (!(x > 350 && x < 420 && y < 60 && GameMenuScreen.currentState == 1)) {
            if (hitIndex == 3) {
                setState(5);
            } else if (hitIndex == 2) {
                setState(6);
            } else if (hitIndex == 4) {
                setState(55);
            } else if (hitIndex == 8) {
                setState(88);
            } else if (hitIndex == 1) {
                // Hit index 1 marks the race state as ready before opening state 7. Hit index 0
                // starts from stage 0.
                CarTables.zeroA = CarTables.stateReady;
                setState(7);
            } else if (hitIndex == 0) {
                CarTables.zeroA = CarTables.zeroB;
                CarTables.scoreB = 0;
                updateBestTime(CarTables.scoreB);
                setState(10);
            }
        }
    }

}
