package com.brivira.egame.car3d3;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.GameParams;
import com.brivira.car3d3view.ShopConfig;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.core.BaseScreen;
import com.brivira.egame.car3d3.core.PrefsStore;
import com.brivira.egame.car3d3.d.texture.TextCache;
import com.jallatro.platform.PlatformCheck;
import com.jallatro.sdk.GameStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

// Menu screens: per-frame drawing of the driver select, shop, track select, challenge,
// task, ranking, car modification, car select and about screens.
public final class GameMenuScreen extends BaseScreen {
    /**
     * Frames of the chest animation in the shop; indexed by pendingCounter, which draw() keeps in
     * 0..5 while a result is shown and in 0..4 while it spins, so the array needs at least six
     * entries.
     */
    static Sprite[] baoxiangFrames;

    public static Dialog activeDialog;

    static String[] carNames2;

    static String[] carDescriptions;

    static String[] carPrices2;

    /**
     * Text shown under the opened chest; split on "\n", and its first line picks the x offset
     * (over 15 characters shifts the block 150 left). Must be non-null whenever busy2 and
     * pendingFlag are both set, or the split throws.
     */
    static String lastPurchaseData;

    /**
     * Context used for the platform install check and for package and string lookups on the about
     * screen; it must be set before either screen is drawn.
     */
    static Context activityRef;

    /**
     * Lines drawn in the left task column once its reward is taken; null simply draws nothing.
     */
    static String[] reward0Lines;

    static String[] reward1Lines;

    static String[] reward2Lines;

    /**
     * Lines drawn in the middle task column when buttonEnabledA[1] shows the locked panel; null
     * draws nothing.
     */
    static String[] extra1Lines;

    static String[] extra2Lines;

    static int menuIndex;

    static View.OnClickListener okClickListener = new OkClickListener();

    static View.OnClickListener cancelClickListener = new CancelClickListener();

    static View.OnClickListener closeClickListener = new CloseClickListener();

    /**
     * Angle advanced by 2 per unit of deltaTime each frame and wrapped at 65536 so the float never
     * grows without bound.
     */
    static float spinAngle;

    /**
     * Draws one menu frame. The order matters: the full-screen background goes first, then the
     * header coins and top buttons, then the body of the current state, so later sprites overlay
     * earlier ones. Every state branch reads shared static fields, so the values must be set
     * before the frame that shows them.
     */
    @Override
    public final void draw(GL10 gl) {
        // The car card texture is loaded lazily on the first frame that finds it unset (-1), using
        // the icon of the car ranked at the current stage index.
        if (carCardBitmap.textureIds[0] == -1) {
            carCardBitmap.textureIds[0] = resolveIcon(CarTables.carIconIds[CarTables.rankTable[
                    CarTables.scoreB]]);
        }
        // A positive playerScore is a pending state change; it is applied once and then reset to
        // -1 so later frames do not apply it again.
        if (GameConfig.playerScore > 0) {
            setState(GameConfig.playerScore);
            GameConfig.playerScore = -1;
        }
        glRef = gl;
        // Layout width is forced to 320 before refreshLayout, so every coordinate below is in that
        // layout space.
        viewWidth = 320;
        refreshLayout();
        // Example: with deltaTime 16 the angle moves 32 per frame and wraps from 65530 to 26.
        spinAngle = (spinAngle + 2 * deltaTime) % 65536;
        gl.glClearColor(0.0f, 0.0f, 0.0f, 1);
        drawHeader(gl);
        drawFooter(gl);
        // State 1 only blinks. Frames 1..6 tick every 150 ms, then frame 7 is held for 1500 ms
        // before the counter drops back to 0 and restarts at 1.
        if (currentState == 1) {
            if (blinkFrame > 6) {
                blinkInterval = 1500;
            } else {
                blinkInterval = 150;
            }
            if (System.currentTimeMillis() - lastFrameTime >= blinkInterval) {
                lastFrameTime = System.currentTimeMillis();
                if (blinkFrame > 6) {
                    blinkFrame = 0;
                }
                blinkFrame++;
            }

        } else if (currentState == 55 || currentState == 6
                || currentState == 7 || currentState == 5
                || currentState == 14) {
            // 帮助、关于
            infoBackground.draw(gl, 0, 0);
        } else if (currentState == shopScreen) {
            selectCarBitmapAlt.draw(gl, 0, 0);

        } else if (currentState == carSelectScreen) {
            logoBitmapAlt.draw(gl, 0, 0);

        } else if (currentState == 15) {
            selectCarBitmap.draw(gl, 0, 0);
        } else if (currentState == modeTimed) {
            challengeBackground.draw(gl, 0, 0);
        } else if (currentState == 17) {
            survivalBackground.draw(gl, 0, 0);
        } else if (currentState == 18) {
            guideBackground.draw(gl, 0, 0);
        } else if (currentState == 100
                || (GameConfig.selectedCarIndex == 1 && carBought)) {
            selectCarBitmapThird.draw(gl, 0, 0);
        } else {
            // 任务界面、车手界面
            if (currentState == lastState || currentState == mainState) {
                taskBackground.draw(gl, 0, 0);
            } else {
                logoBitmap.draw(gl, 0, 0);
            }
        }
        // ------------------------------右上角的数字，底部按钮------------------------------
        if (currentState == 15 || currentState == 18) {// 排行榜、改装界面
            if (pressedTarget == topSelectStates[5]) {
                // 返回键
                textures.drawSprite("select_back_c", 565, -25);
            } else {
                // 返回键
                textures.drawSprite("select_back", 565, -25);
            }
        } else {
            textures.drawSprite("task_coin_jiangli", 0, 2); // 金币
            TextCache.drawTextLayer(glRef, PrefsStore.getCoins() + "",
                    30, 10, 15, 37);
            // 勋章
            textures.drawSprite("xunzhang", -15, 22);
            TextCache.drawTextLayer(glRef, PrefsStore.getGems() + "",
                    35, 50, 15, 37);
            if (currentState == carSelectScreen
                    || currentState == mainState || currentState == shopScreen) {
                textures.drawSprite("btn_fabhui_chehsou_1", -40, 390);// 返回车手选择界面
                if (currentState == mainState) {
                    textures.drawSprite("select_car_go", 590, 390);
                }
            }

            // 右上角的按钮
            for (int i = 0; i < 6; i++) {
                String spriteName;
                if (pressedTarget == topSelectStates[i]) {
                    // By default a tab is highlighted only while it is being pressed. The
                    // per-index checks below force the highlight on the tab that matches the
                    // current screen.
                    spriteName = "select_0" + i + "_c";
                } else {
                    spriteName = "select_0" + i;
                }
                if (i == 0) {// 车库按钮
                    if (currentState == carSelectScreen) {
                        spriteName = "select_0" + i + "_c";
                    }
                } else if (i == 1) { // 购买按钮
                    // Until the first payment (payCount <= 0) the buy tab uses the "_pay" sprite
                    // set. Both its pressed and its normal image follow that choice, and it
                    // ignores the default pressed highlight.
                    String blank = "";
                    if (GameConfig.payCount <= 0) {
                        blank = "_pay";
                    }
                    if (currentState == shopScreen) {
                        spriteName = "select_0" + i + blank + "_c";
                    } else {
                        spriteName = "select_0" + i + blank;
                    }
                } else if (i == 2) {
                    if (currentState == carPreviewScreen) {
                        spriteName = "select_0" + i + "_c";
                    }
                } else if (i == 3) {
                    if (currentState == modeTimed) {
                        spriteName = "select_0" + i + "_c";
                    }
                } else if (i == 4) {
                    if (currentState == mainState) {
                        spriteName = "select_0" + i + "_c";
                    }
                } else if (i == 5) {
                    if (currentState == lastState) {
                        spriteName = "select_0" + i + "_c";
                    }
                }
                // Six tabs spaced 115 apart, starting at x 60: 60, 175, 290, 405, 520, 635.
                textures.drawSprite(spriteName, 60 + i * 115, -25);
            }
            // When the hall is open, an overlay sprite sits on tab 4 (x 520), and it switches
            // image at the 500 elapsedTime mark.
            if (GameStatus.isHallOpen()) {
                if (elapsedTime > 500) {
                    textures.drawSprite("select_04_s", 520, -25);
                } else {
                    textures.drawSprite("select_04_s_c", 520, -25);

                }
            }
            textures.drawSprite("select_line", 0, 80);
            drawTaskBadge(gl);
        }
        // 标题结束--------------------------------------------------------------------------
        if (currentState != 1) {
            if (currentState == mainState) {
                // A negative selectedIndex means no driver has been chosen in this run, so it is
                // restored from the stored "cd_select". That value may itself be -1, which leaves
                // every card unhighlighted.
                if (ShopConfig.selectedIndex < 0) {
                    ShopConfig.selectedIndex = PrefsStore.getInt("cd_select", -1);
                }
                if (GameConfig.carList != null) {
                    // Driver cards are 195 wide and start at x -20. currentCar is left on the last
                    // card after the loop.
                    for (int i = 0; i < GameConfig.carList.size(); i++) {
                        currentCar = (GameParams) GameConfig.carList.get(i);
                        if (ShopConfig.selectedIndex == i) {
                            textures.drawSprite("xuanzhong_back_2",
                                    195 * i - 20, 360 - 251);
                        }
                        textures.drawSprite("cheshou_back", i * 195 - 20, 80);
                        textures.drawSprite("juese_" + currentCar.getPortraitId(), i * 195
                                - 20, 80);
                        // A negative level marks a locked driver. It gets the lock icon, and no
                        // "LV:" text is drawn for it.
                        if (currentCar.getLevel() < 0) {
                            textures.drawSprite("lock_small", i * 195 - 20
                                    + 100, 360 - 180);
                        }
                        if (ShopConfig.selectedIndex == i) {
                            textures.drawSprite("cheshou_kuang_2", i * 195 - 20, 80);
                        } else {
                            textures.drawSprite("cheshou_kuang", i * 195 - 20, 80);
                        }
                        // Descriptions use "\r" as the line separator, with 20 px between lines.
                        String[] strs = currentCar.getDescription().split("\r");
                        for (int j = 0; j < strs.length; j++) {
                            TextCache
                                    .drawTextLayer(gl, strs[j], i * 195 - 20 + 50, j * 20 + 325,
                                            22, 37);
                        }

                        if (i == ShopConfig.selectedIndex) {
                            textures.drawSprite("btn_xiangxi", i * 195 - 20, 360);
                        }
                        if (currentCar.getLevel() >= 0) {
                            TextCache
                                    .drawTextLayer(gl, "LV:" + currentCar.getLevel(), i * 195 - 20 + 55,
                                            360 - 255, 18, 37);
                        }

                    }
                }

            } else if (currentState == 55) { // 游戏说明界面
                if (carCardBitmap.textureIds[0] == -1) {
                    carCardBitmap.textureIds[0] = resolveIcon(
                            CarTables.carIconIds[CarTables.rankTable[CarTables.scoreB]]);
                }
                textures.drawSprite("text_help", -112, 130);
                textures.drawSprite("back", 610, 410);
                textures.drawSprite("ui_teach", 40, 410);
            } else if (currentState == shopScreen) {// 商店界面///////////////

                showMoneyIcon();

                //显示个数
                int[] nums = RaceScene.loadItemCounts();
                shopCount0 = nums[0];
                shopCount1 = nums[1];
                shopCount2 = nums[2];
                shopCount3 = nums[3];


                shopCount4 = nums[4];

                shopCounts[0] = shopCount0;
                shopCounts[1] = shopCount1;
                shopCounts[2] = shopCount4;
                shopCounts[3] = PrefsStore.getInt("baoxiang_num", 0);

                for (int i = 0; i < 5; i++) {
                    textures.drawSprite("shop_" + i, i * 158 - 42, 120);
                }
                // Five item sprites are drawn, but only the first four have a count label.
                // shopCounts[4] is never filled or shown.
                for (int i = 0; i < 5; i++) {
                    if (i < 4) {
                        TextCache.drawTextLayer(gl, "X" + shopCounts[i],
                                i * 158 + 80, 345, 22, 6);
                    }
                }
                // While at least one chest is owned, its icon cycles through 3 frames, one every
                // 200 ms.
                if (shopCounts[3] > 0) {
                    textures.drawSprite(
                            "baoxiang_icoa"
                                    + (System.currentTimeMillis() / 200) % 3,
                            475, 92);
                }
                // Only buyType values 0..4 open an item panel; negative values mean none is open.
                if (buyType >= 0 && buyType < 5) {
                    drawShopItem(buyType, unitPrice);
                }

                if (duobaoOpen) {
                    // 多宝界面
                    textures.drawSprite("shop_bg_duobao", -30, 60);
                    if (pressedTarget == ButtonAction.shop_duobao_pay) {
                        textures.drawSprite("shop_duobao_pay_pre", 100, 415);
                    } else {
                        textures.drawSprite("shop_duobao_pay_nor", 100, 415);
                    }
                    if (pressedTarget == ButtonAction.shop_duobao_close) {
                        textures.drawSprite("shop_duobao_close_pre", 375, 155);
                    } else {
                        textures.drawSprite("shop_duobao_close_nor", 375, 155);
                    }
                    // Three rows of prize counts, each read from carUnlocked at a GameConfig state
                    // index; the protection-shield row is drawn separately below. The carUnlocked
                    // array must be long enough for every one of those indices.
                    for (int i = 0; i < 3; i++) {
                        if (i == 0) {
                            textures.drawSprite("word_ma", 70, 220);
                            textures.drawSprite("shop_duobao_x", 110, 223);
                            drawNumber(
                                    GameConfig.carUnlocked[GameConfig.stateIdle],
                                    128, 223, "sdms1_");
                            textures.drawSprite("word_shouji", 180, 220);
                            textures.drawSprite("shop_duobao_x", 235, 223);
                            drawNumber(
                                    GameConfig.carUnlocked[GameConfig.stateOver],
                                    253, 223, "sdms1_");
                            textures.drawSprite("word_daodan", 290, 220);
                            textures.drawSprite("shop_duobao_x", 345, 223);
                            drawNumber(
                                    GameConfig.carUnlocked[GameConfig.stateSettings],
                                    363, 223, "sdms1_");
                        } else if (i == 1) {
                            textures.drawSprite("word_shang", 60, 270);
                            textures.drawSprite("shop_duobao_x", 100, 273);
                            drawNumber(
                                    GameConfig.carUnlocked[GameConfig.stateRunning],
                                    118, 273, "sdms1_");
                            textures.drawSprite("word_chemo", 170, 270);
                            textures.drawSprite("shop_duobao_x", 225, 273);
                            drawNumber(
                                    GameConfig.carUnlocked[GameConfig.stateLost],
                                    243, 273, "sdms1_");
                            textures.drawSprite("word_jiasu", 280, 270);
                            textures.drawSprite("shop_duobao_x", 335, 273);
                            drawNumber(
                                    GameConfig.carUnlocked[GameConfig.stateLoading],
                                    353, 273, "sdms1_");
                        } else {
                            textures.drawSprite("word_you", 50, 320);
                            textures.drawSprite("shop_duobao_x", 90, 323);
                            drawNumber(
                                    GameConfig.carUnlocked[GameConfig.statePaused],
                                    108, 323, "sdms1_");
                            textures.drawSprite("word_huafei", 160, 320);
                            textures.drawSprite("shop_duobao_x", 215, 323);
                            drawNumber(
                                    GameConfig.carUnlocked[GameConfig.stateWon],
                                    233, 323, "sdms1_");
                            textures.drawSprite("word_jinbi", 270, 320);
                            textures.drawSprite("shop_duobao_x", 325, 323);
                            drawNumber(
                                    GameConfig.carUnlocked[GameConfig.stateMenu],
                                    343, 323, "sdms1_");
                        }
                    }
                    textures.drawSprite("word_fanghuzhao", 40, 370);
                    textures.drawSprite("shop_duobao_x", 120, 373);
                    drawNumber(GameConfig.carUnlocked[GameConfig.stateShop],
                            138, 373, "sdms1_");
                } else {
                    // 多宝阁
                    if (PlatformCheck.isInstalled(activityRef)) {
                        if (GameStatus.isMarketOpen()) {
                            if (pressedTarget == ButtonAction.shop_duobaoge) {
                                textures.drawSprite("shop_duobao_pre", 0, 410);
                            } else {
                                textures.drawSprite("shop_duobao_nor", 0, 410);
                            }
                        }
                    }
                }
                // 继续按钮
                if (pressedTarget == ButtonAction.shop_go) {
                    textures.drawSprite("shop_jixu_c", 590, 390);
                } else {
                    textures.drawSprite("shop_jixu", 590, 390);
                }
                // 宝箱
                if (busy2) {
                    textures.drawSprite("shop_hei", 0, 0);

                    if (pendingCounter == -1) {
                        shopAnimStart = System.currentTimeMillis();
                    }
                    pendingCounter = (int) ((System.currentTimeMillis() - shopAnimStart) / 150);

                    // When the result is ready, the frame stops at 5 and holds there. Until then
                    // the animation loops through frames 0..4, for example 900 ms gives 6 % 5 = 1.
                    if (pendingFlag) {
                        if (pendingCounter > 5) {
                            pendingCounter = 5;
                        }
                        String[] strs = lastPurchaseData.split("\n");
                        int blank = (strs[0].length() > 15 ? -150 : 0);
                        for (int j = 0; j < strs.length; j++) {
                            TextCache.drawTextLayer(gl, strs[j], blank + 270, j *
                                    29 + 350, 29, 7);
                        }
                    } else {
                        pendingCounter = (int) ((System.currentTimeMillis() - shopAnimStart) / 150) % 5;
                    }

                    baoxiangFrames[pendingCounter].draw(gl, 150, -50);
                }
                // 首充
                if (GameConfig.payCount <= 0) {
                    // First-charge badge: a 20-step cycle of 50 ms (1 s). The first 4 steps, 200
                    // ms, show the animated frames, and the rest show the static sprite.
                    chargeAnimFrame = (System.currentTimeMillis() / 50) % 20;
                    if (chargeAnimFrame < 4) {
                        textures.drawSprite("shouchong_" + chargeAnimFrame, 650,
                                269);
                    } else {
                        textures.drawSprite("shouchong", 650, 269);
                    }
                }

            } else if (currentState == 5) {
                // 关于我们
                PackageManager pm = activityRef.getPackageManager();
                String version = "";
                // 获取自己的信息
                try {
                    // If the package lookup fails, version stays "" and an empty line is drawn.
                    PackageInfo info = pm.getPackageInfo(
                            activityRef.getPackageName(), 0);
                    // 获取版本号
                    version = info.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // 游戏名称
                String gamename = activityRef.getString(R.string.app_name);

                // 制作公司
                String about_title = activityRef.getString(R.string.about_title);
                String xx = activityRef.getString(R.string.about_company);
                // 版本号
                String about_version = activityRef.getString(R.string.about_version);
                String moregameurl = activityRef.getString(R.string.moregameurl);
                String Gamename = activityRef.getString(R.string.Gamename);
                String GameType = activityRef.getString(R.string.GameType);
                String phone = activityRef.getString(R.string.phone);
                String define = activityRef.getString(R.string.define);
                String define1 = activityRef.getString(R.string.define1);

                TextCache.drawTextLayer(gl, version, 150, 160, 23, 34);
                TextCache.drawTextLayer(gl, GameType, 150, 230, 23, 34);
                TextCache.drawTextLayer(gl, phone, 150, 265, 23, 34);

                textures.drawSprite("back", 610, 410);
            } else if (currentState == carPreviewScreen) {
                // 赛道选择界面
                if (timeText == null) {
                    timeText = "未完成";
                }
                // A fresh CarData is built every frame. Its table is indexed at track + 1, so it
                // needs a row for each drawable track plus one.
                CarData carData = new CarData();

                int track = CarTables.scoreB;// 当前选择的关卡
                int runMark = CarTables.maxStage;
                int sdLevel = PrefsStore.getInt("sdunlock", -1);//selectsd最大解锁到多少

                drawTrackMap(track, gl);

                // Track 21 borrows track 20's row for the reward lookup. The map has already been
                // drawn with the real index.
                if (track == 21) {
                    track = 20;
                }

                textures.drawSprite("click_heitiao", 315, 250);
                TextCache.drawTextLayer(gl, "点击地图  开始游戏", 450, 255, 29, 34);

                // ------左右标志------
                if (CarTables.scoreB > 0) {
                    textures.drawSprite("left1", 5, 350);
                }
                // The right arrow blinks at the 500 mark until the player reaches the last
                // unlocked stage (maxStage - 1), where it shows steadily. It never shows on the
                // final level.
                if ((elapsedTime > 500 || CarTables.scoreB >= CarTables.maxStage - 1)//箭头闪烁
                        && CarTables.scoreB < CarTables.maxLevel - 1) {// 右标识
                    textures.drawSprite("right1", 700, 350);
                }
                if (CarTables.scoreB >= CarTables.maxStage || track > sdLevel) {
                    long shownTime = elapsedTime;
                }
                // Stage 1 uses a different layout, with gold text and a stored money figure. It
                // has no trophies, no description and no best time.
                if (CarTables.scoreB == 1) {
                    String scoreBString = formatGoldText();
                    TextCache.drawTextLayer(gl, scoreBString, 480, 175, 40, 5);
                    TextCache.drawTextLayer(gl, "最佳成绩:", 110, 120, 29, 34);
                    if (PrefsStore.getInt("goldsd_getmoney", 0) > 0) {

                        drawTextLine(
                                PrefsStore.getInt("goldsd_getmoney", 0)
                                        + "", "ch_");
                    }
                } else {
                    // ------------奖杯-----------
                    textures.drawSprite("jiangbei_0", 125, 90);
                    textures.drawSprite("jiangbei_1", 30, 85);
                    textures.drawSprite("jiangbei_2", 220, 90);
                    // ------绘制分隔线-----
                    textures.drawSprite("selectsd_hangtiao", -70, 165);

                    // Trophy rewards are table columns 1..3 scaled by 10; for example a value of
                    // 50 shows "奖金:500".
                    TextCache.drawTextLayer(gl, "奖金:" + carData.table[track + 1][1] * 10,
                            150, 190, 18, 36);
                    TextCache.drawTextLayer(gl, "奖金:" + carData.table[track + 1][2] * 10, 60,
                            190, 18, 36);
                    TextCache.drawTextLayer(gl, "奖金:" + carData.table[track + 1][3] * 10, 250,
                            190, 18, 36);
                }

                // ------------ 地图信息 --------
                String bestText = timeText;
                if (CarTables.scoreB != 1) {
                    // trackDescriptions must have an entry for every scoreB except 1, with lines
                    // split on "\n" and 40 px apart.
                    String[] strs = trackDescriptions[CarTables.scoreB]
                            .split("\n");
                    for (int i = 0; i < strs.length; i++) {
                        TextCache
                                .drawTextLayer(gl, strs[i], 60, i * 40 + 229, 22, 34);
                    }
                }
                //------------最好成绩------------
                if (CarTables.scoreB != 1) {
                    TextCache.drawTextLayer(gl, "最好成绩:" + bestText, 400, 300 + 10, 20, 34);
                }

            } else if (currentState == modeTimed) {
                // 挑战界面
                String ruleStr = GameStatus.getRules();
                String[] ruleArray = ruleStr.split("\r");
                for (int i = 0; i < ruleArray.length; i++) {
                    TextCache.drawTextLayer(gl, ruleArray[i], 40, 185 + i * 25,
                            20, 34);
                }

                boolean isOpen = GameStatus.isHallOpen();
                String globalTitle = GameStatus.getGlobalTitle();

                // The title is centred for up to 9 characters by shifting 25 px per missing
                // character. For example, 5 characters start at 220 + 100 = 320; titles longer
                // than 9 move left.
                TextCache.drawTextLayer(gl, globalTitle,
                        220 + ((9 - globalTitle.length()) * 25), 120 + 5, 40,
                        34);

                if (isOpen) {
                    textures.drawSprite("tiaozhan_info1", 550, 250);
                }
                if (elapsedTime >= 500) {
                    textures.drawSprite("tiaozhan_kaishikaishi1", 410, 360);
                } else {
                    textures.drawSprite("tiaozhan_kaishikaishi0", 410,
                            360);
                }
                textures.drawSprite("tiaozhan_ph2", -10, 360);

            } else if (currentState == lastState) {
                // 任务界面
                textures.drawSprite("task_title_normal", 28, 131);
                textures.drawSprite("task_bg_nor", 28, 177);
                // Each of the three task columns shows one of three panels: the reward text once
                // taken; for the middle and right columns, a locked panel when buttonEnabledA is
                // set; otherwise the task, its progress and a claim button.
                if (rewardTaken[0]) {
                    if (reward0Lines != null) {
                        for (int i = 0; i < reward0Lines.length; i++) {
                            TextCache
                                    .drawTextLayer(gl, reward0Lines[i], 100, 205 + i * 20,
                                            22, 34);
                        }
                    }
                } else {
                    textures.drawSprite("task_text_renwu", 54, 200);
                    if (carNames2 != null) {
                        for (int i = 0; i < carNames2.length; i++) {
                            TextCache.drawTextLayer(gl, carNames2[i], 120, 205
                                    + i * 20, 22, 34);
                        }
                    }

                    textures.drawSprite("task_text_jindu", 54, 200 + 72);
                    TextCache
                            .drawTextLayer(gl, progressTexts[0], 114, 220 + 62, 18,
                                    34);
                    if (goalReached[0]) {
                        textures.drawSprite("task_get_over", 204, 272);
                    }
                    textures.drawSprite("task_text_jiangli", 54, 200 + 110);
                    textures.drawSprite("task_coin_jiangli", 124,
                            200 + 110);
                    TextCache.drawTextLayer(gl, freeGiftNum[0] + "",
                            164, 200 + 115, 26, 37);
                    // The gift id picks the icon: 1 missile, 2 boost, 3 shield. Any other id draws
                    // no item line.
                    switch (giftIdPerSlot[0]) {
                        case 1:
                            textures.drawSprite("daoju_daodan", 120, 200 + 150);
                            TextCache.drawTextLayer(gl,
                                    "导弹" + giftNumPerSlot[0] + "个", 170, 200 + 155,
                                    26, 37);
                            break;
                        case 2:
                            textures.drawSprite("daoju_jiasu", 120, 200 + 150);
                            TextCache.drawTextLayer(gl,
                                    "加速" + giftNumPerSlot[0] + "个", 170, 200 + 155,
                                    26, 37);
                            break;
                        case 3:
                            textures.drawSprite("daoju_fanghu", 120, 200 + 150);
                            TextCache.drawTextLayer(gl,
                                    "防护" + giftNumPerSlot[0] + "个", 170, 200 + 155,
                                    26, 37);
                            break;
                    }
                    if (buttonEnabledB[0]) {
                        if (pressedTarget == ButtonAction.task_get0) {
                            textures.drawSprite("task_btn_pre", 25, 200 + 190);
                        } else {
                            textures.drawSprite("task_btn_nor", 25, 200 + 190);
                        }
                    }
                }

                // ------------middle---------------
                textures.drawSprite("task_title_vip", 278, 131);
                // The new badge is drawn over the VIP title, so it must come after it.
                if (vipFlag) {
                    textures.drawSprite("task_vip_new", 278, 131);
                }
                textures.drawSprite("task_bg_nor", 278, 177);
                if (rewardTaken[1]) {
                    if (reward1Lines != null) {
                        for (int i = 0; i < reward1Lines.length; i++) {
                            TextCache.drawTextLayer(gl, reward1Lines[i], 350,
                                    205 + 20 + i * 20, 22, 34);
                        }
                    }
                } else {
                    if (buttonEnabledA[1]) {
                        textures.drawSprite("task_bg_lock", 279, 200 + -10);
                        if (extra1Lines != null) {
                            for (int i = 0; i < extra1Lines.length; i++) {
                                TextCache.drawTextLayer(gl, extra1Lines[i], 350,
                                        205 + 20 + i * 20, 22, 34);
                            }
                        }
                    } else {
                        textures.drawSprite("task_text_renwu", 304, 200);
                        if (carDescriptions != null) {
                            for (int i = 0; i < carDescriptions.length; i++) {
                                TextCache.drawTextLayer(gl, carDescriptions[i],
                                        370, 205 + i * 20, 22, 34);
                            }
                        }
                        textures.drawSprite("task_text_jindu", 304, 200 + 72);
                        TextCache.drawTextLayer(gl, progressTexts[1], 364, 220 + 62,
                                18, 34);
                        if (goalReached[1]) {
                            textures.drawSprite("task_get_over", 454, 272);
                        }
                    }
                    textures.drawSprite("task_text_jiangli", 304, 310);
                    textures.drawSprite("task_coin_jiangli", 374, 310);
                    TextCache.drawTextLayer(gl, freeGiftNum[1] + "", 414,
                            315, 26, 37);

                    switch (giftIdPerSlot[1]) {
                        case 1:
                            textures.drawSprite("daoju_daodan", 370, 350);
                            TextCache.drawTextLayer(gl,
                                    "导弹" + giftNumPerSlot[1] + "个", 420, 355, 26,
                                    37);
                            break;
                        case 2:
                            textures.drawSprite("daoju_jiasu", 370, 350);
                            TextCache.drawTextLayer(gl,
                                    "加速" + giftNumPerSlot[1] + "个", 420, 355, 26,
                                    37);
                            break;
                        case 3:
                            textures.drawSprite("daoju_fanghu", 370, 350);
                            TextCache.drawTextLayer(gl,
                                    "防护" + giftNumPerSlot[1] + "个", 420, 355, 26,
                                    37);
                            break;
                    }
                    if (buttonEnabledB[1]) {
                        if (pressedTarget == ButtonAction.task_get1) {
                            textures.drawSprite("task_btn_pre", 275, 200 + 190);
                        } else {
                            textures.drawSprite("task_btn_nor", 275, 200 + 190);
                        }
                    }
                }
                // --------end --------
                textures.drawSprite("task_title_best", 528, 131);
                textures.drawSprite("task_bg_best", 528, 177);
                if (rewardTaken[2]) {
                    if (reward2Lines != null) {
                        for (int i = 0; i < reward2Lines.length; i++) {
                            TextCache.drawTextLayer(gl, reward2Lines[i], 600,
                                    205 + i * 20, 22, 34);
                        }
                    }
                } else {
                    if (buttonEnabledA[2]) {
                        textures.drawSprite("task_bg_lock", 529, 200 + -10);
                        if (extra2Lines != null) {
                            for (int i = 0; i < extra2Lines.length; i++) {
                                TextCache
                                        .drawTextLayer(gl, extra2Lines[i], 600, 205 + 20
                                                        + i * 20,
                                                22, 34);
                            }
                        }
                    } else {
                        textures.drawSprite("task_text_renwu", 554, 200);
                        if (carPrices2 != null) {
                            for (int i = 0; i < carPrices2.length; i++) {
                                TextCache.drawTextLayer(gl, carPrices2[i], 620,
                                        205 + i * 20, 22, 34);
                            }
                        }
                        textures.drawSprite("task_text_jindu", 554, 200 + 72);
                        TextCache.drawTextLayer(gl, progressTexts[2], 614, 220 + 62,
                                18, 34);
                        if (goalReached[2]) {
                            textures.drawSprite("task_get_over", 704, 272);
                        }
                    }
                    textures.drawSprite("task_text_jiangli", 554, 200 + 110);
                    textures.drawSprite("task_coin_jiangli", 624, 200 + 110);
                    TextCache.drawTextLayer(gl, freeGiftNum[2] + "", 664,
                            200 + 115, 26, 37);
                    switch (giftIdPerSlot[2]) {
                        case 1:
                            textures.drawSprite("daoju_daodan", 620, 200 + 150);
                            TextCache.drawTextLayer(gl,
                                    "导弹" + giftNumPerSlot[2] + "个", 670, 200 + 155,
                                    26, 37);
                            break;
                        case 2:
                            textures.drawSprite("daoju_jiasu", 620, 200 + 150);
                            TextCache.drawTextLayer(gl,
                                    "加速" + giftNumPerSlot[2] + "个", 670, 200 + 155,
                                    26, 37);
                            break;
                        case 3:
                            textures.drawSprite("daoju_fanghu", 620, 200 + 150);
                            TextCache.drawTextLayer(gl,
                                    "防护" + giftNumPerSlot[2] + "个", 670, 200 + 155,
                                    26, 37);
                            break;
                    }
                    if (buttonEnabledB[2]) {
                        if (pressedTarget == ButtonAction.task_get2) {
                            textures.drawSprite("task_btn_pre", 525, 200 + 190);
                        } else {
                            textures.drawSprite("task_btn_nor", 525, 200 + 190);
                        }
                    }
                }
            } else if (currentState == 17) {
                // 生存模式介绍
                TextCache.drawTextLayer(gl, "游戏规则", 20, 134 - 12, 35, 34);
                TextCache.drawTextLayer(gl, "在游戏中在无碰撞状态下",
                        20, 175, 30, 34);
                TextCache.drawTextLayer(gl, "驶出最远距离", 20, 205, 30, 34);
                textures.drawSprite("tiaozhan_kaishikaishi1", 410, 290);
                // The start button is always drawn. After the 500 mark a second frame is drawn on
                // top of it, which makes it blink.
                if (elapsedTime >= 500) {
                    textures.drawSprite("tiaozhan_kaishikaishi0", 410, 290);
                }

            } else if (currentState == 15) {
                // 排行榜
                textures.drawSprite("paihang_s", 10, 10);
                textures.drawSprite("paihang_info", 450, -25);
                textures.drawSprite("paihang_heitiao", 0, 129);
                textures.drawSprite("paihang_mingci", 100, 115);
                textures.drawSprite("paihang_wanjia", 250, 115);
                textures.drawSprite("paihang_jifen", 500, 115);
                // At most visibleRows rows are drawn, starting at scrollOffset. Each row is a Map
                // with plist_uid, plist_name and plist_jifen. The row whose uid matches userId is
                // drawn in colour 7 instead of 34.
                if (itemList != null) {
                    for (int i = 0; i < visibleRows; i++) {
                        int currentRow = scrollOffset + i;
                        if (currentRow < itemList.size()) {
                            // This clamp can never take effect, because the check just above
                            // already keeps currentRow below size.
                            if (currentRow >= itemList.size() - 1) {
                                currentRow = itemList.size() - 1;
                            }

                            if (i % 2 == 1) {
                                textures.drawSprite("paihang_heitiao", 0, 185 + i
                                        * 42
                                        - 10);

                            }

                            // 当前玩家所在行高亮
                            int color;
                            if (((Map) itemList.get(currentRow)).get("plist_uid")
                                    .equals(userId)) {
                                color = 7;
                            } else {
                                color = 34;
                            }
                            TextCache
                                    .drawTextLayer(gl, "第" + (currentRow + 1) + "名",
                                            140, 185 + 42 * i, 22, color);
                            TextCache.drawTextLayer(gl, ((Map) itemList
                                            .get(currentRow)).get("plist_name")
                                            .toString(), 290, 185 + 42 * i, 22,
                                    color);

                            TextCache.drawTextLayer(
                                    gl,
                                    "积分："
                                            + ((Map) itemList.get(currentRow))
                                            .get("plist_jifen")
                                            .toString(), 500,
                                    185 + 42 * i, 22, color);

                        }
                    }
                }
            } else if (currentState == 18) {
                // 改装
                int jibie = PrefsStore.getInt("gaizhuang_" + RaceScene.carIndex, 0);
                for (int i = 0; i < 5; i++) {
                    if (i < jibie) {
                        textures.drawSprite("xingxing1", 10 + i * 40, 105);
                    } else {
                        textures.drawSprite("xingxing0", 10 + i * 40, 105);
                    }
                }
                int carIndex;
                // Cars above index 4 map to carParams rows shifted by 7. For example, car 5 reads
                // row 12, so carParams needs at least 18 rows for cars up to 10.
                if (RaceScene.carIndex > 4) {
                    carIndex = RaceScene.carIndex + 7;
                } else {
                    carIndex = RaceScene.carIndex;
                }
                // -----show car's param
                int value = carSpeeds[RaceScene.carIndex];
                //最高速度
                textures.drawSprite("maximum_speed", 480, 225);
                drawNumber(value, 619, 225, "");
                // Bar fill is value / 50. For example, speed 280 gives 5, so segments 6..9 are
                // drawn as the empty overlay.
                value = value / 50;
                textures.drawSprite("acceleration_1", 500, 250);
                paramBarBitmap.draw(gl, 518, 259);
                for (int i = 0; i < 10; i++) {
                    int blank = 535 + i * 14;
                    if (i > value) {
                        textures.drawSprite("acceleration_2", blank - 9, 250);
                    }
                }
                TextCache.drawTextLayer(gl, "改装提升5%", 515, 280, 29, 0);
                if (jibie > 0) {
                    TextCache.drawTextLayer(gl, "+" + jibie * 5 + "%", 708, 232, 22, 0);
                }
                //加速度
                value = (int) (160.0F * GameTables.carParams[carIndex][4]) * 8;
                String str = carSpeedTexts[RaceScene.carIndex];
                textures.drawSprite("acceleration", 0, 225);
                drawTextRow(str, 168, 225, "");

                spBackground.draw(gl, -10, -10);
                value = value / 50;
                textures.drawSprite("acceleration_1", 0, 250);
                paramBarBitmap.draw(gl, 18, 259);
                for (int i = 0; i < 10; i++) {
                    int blank = 35 + i * 14;
                    if (i > value) {
                        textures.drawSprite("acceleration_2", blank - 9, 250);
                    }
                }
                TextCache.drawTextLayer(gl, "改装提升10%", 15, 280, 29, 0);
                if (jibie > 0) {
                    TextCache.drawTextLayer(gl, "+" + jibie * 10 + "%", 255, 234, 22, 0);
                }

                //控制力
                value = (int) (GameTables.carParams[carIndex][1] * 100);
                textures.drawSprite("control", 270, 125);
                drawNumber(value, 390, 125, "");
                TextCache.drawTextLayer(gl, "改装提升10%", 285, 180, 29, 0);
                spBackground.draw(gl, -10, -10);
                // The control bar divides by 3. For example, a parameter of 0.24 gives 24 and then
                // 8, so only segment 9 is drawn empty.
                value = value / 3;
                textures.drawSprite("acceleration_1", 270, 150);
                paramBarBitmap.draw(gl, 288, 159);
                for (int i = 0; i < 10; i++) {
                    int blank = 305 + i * 14;
                    if (i > value) {
                        textures.drawSprite("acceleration_2", blank - 9, 150);
                    }
                }
                if (jibie > 0) {
                    TextCache.drawTextLayer(gl, "+" + jibie * 10 + "%", 440, 134, 22, 0);
                }
                // -----end

                if (jibie <= 4) {
                    if (pressedTarget == ButtonAction.gaizhuang_down) {
                        textures.drawSprite("gz_bt1", 590, 370);
                    } else {
                        textures.drawSprite("gz_bt", 590, 370);
                    }
                }
                // 绘制汽车
                showCarPreview();
                drawFooter(gl);
                //绘制闪烁
                if (jibie > 0) {
                    textures.drawSprite("gzbg_" + (elapsedTime / 166) % 3, 0, 0);
                }

                // Depth testing is left off after the car preview so later 2D sprites are not
                // hidden.
                gl.glDisable(GL10.GL_DEPTH_TEST);


            } else if (currentState == carSelectScreen) {

                if (CarTables.gameMode == 0) {
                    modeLabel = "标准模式";
                }
                if (CarTables.gameMode == 1) {
                    modeLabel = "追赶模式";
                }
                if (CarTables.gameMode == 2) {
                    modeLabel = "生存模式";
                }

                int carIndex2 = RaceScene.carIndex;
                int carIndex;
                if (carIndex2 > 4) {
                    carIndex = carIndex2 + 7;
                } else {
                    carIndex = carIndex2;
                }
                // The stored level is -1 until the car is bought. Positive values enable the
                // repair and upgrade buttons, and a negative value shows the lock.
                int jibie = PrefsStore.getInt("car" + carIndex2, -1);// 未购买时为 -1
                boolean boolBuy = PrefsStore.getBoolean("buyCar", false);

                drawFooter(gl);

                String carName = "car0" + carIndex2;

                // The offset is capped at 7, so the four visible icons cover cars 7..10 at most.
                if (carListOffset > 7) {
                    carListOffset = 7;
                }
                for (int i = 0, index = 0; index < 4; index++, i++) {
                    // 绘制汽车图标
                    String imageName = "car_b_" + (carListOffset + index);
                    if (pressedTarget == selectCarStates[index]) {
                        imageName = "car_a_" + (carListOffset + index);
                    }
                    if (carListOffset + index == carIndex2) {
                        imageName = "car_a_" + carIndex2;
                    }
                    textures.drawSprite(imageName, 45 + 155 * i, 70);

                    // This read's result is discarded.
                    PrefsStore.getInt("car" + (carListOffset + index), -1);
                }
                //汽车左右箭头
                if (RaceScene.carIndex > 0) {
                    textures.drawSprite("left1", 0, 80);
                }
                // The right arrow stops at car 10. After a buy it only shows during the blink
                // phase.
                if (RaceScene.carIndex < 10 && (!boolBuy || elapsedTime > 500)) {
                    textures.drawSprite("right1", 700 + 10, 80);
                }

                // The bar width grows by 15 per frame up to 265, and vertices are rebuilt only
                // while it is still growing. For example, about 18 frames pass from 0 before it
                // stops.
                if (scrollFlag >= 265) {
                    scrollFlag = 265;
                } else {
                    scrollFlag = scrollFlag + 15;// 参数从0递增到265
                }
                if (scrollFlag < 265) {
                    paramBarBitmap.buildVertices(scrollFlag, 14);
                    paramBarYellowBitmap.buildVertices(scrollFlag, 14);
                    paramBarRedBitmap.buildVertices(scrollFlag, 14);
                }

                int gaizhuangLevel = PrefsStore.getInt("gaizhuang_" + RaceScene.carIndex, 0);// 改装等级
                //最高速度
                int value = carSpeeds[RaceScene.carIndex];
                textures.drawSprite("maximum_speed", 480 + 145, 225);
                drawNumber(value, 619 + 66, 225, "");
                value = value / 50;
                textures.drawSprite("acceleration_1", 500 + 110, 250);
                paramBarBitmap.draw(gl, 518 + 110, 259);
                for (int i = 0; i < 10; i++) {
                    int blank = 535 + i * 14 + 110;
                    if (i > value) {
                        textures.drawSprite("acceleration_2", blank - 9, 250);

                    }
                }
                //磨损度
                int mosun = PrefsStore.getInt("abrade_car"
                        + RaceScene.carIndex, 0);
                textures.drawSprite("mosundu", 13, 295);
                drawNumber(mosun, 108, 295, "");
                value = mosun / 50;
                textures.drawSprite("acceleration_1", 0, 320);
                // Wear picks the bar colour: up to 100 green, up to 200 yellow, up to 500 red.
                // Above 500 no bar is drawn, but the empty segments still are.
                if (mosun <= 100) {
                    paramBarBitmap.draw(gl, 18, 329);
                } else if (mosun <= 200) {
                    paramBarYellowBitmap.draw(gl, 18, 329);
                } else if (mosun <= 500) {
                    paramBarRedBitmap.draw(gl, 18, 329);
                }
                for (int i = 0; i < 14; i++) {
                    // The wear bar has 14 segments 9 px apart. A segment is empty when its index
                    // exceeds mosun / 50; for example, wear 120 gives 2.
                    int blank = 37 + i * 9;
                    if (i > value) {
                        textures.drawSprite("acceleration_2", blank, 320);
                    }
                }

                if (gaizhuangLevel > 0) {
                    TextCache.drawTextLayer(gl, "+" + gaizhuangLevel * 5 + "%", 685, 198, 22, 0);
                }

                //加速度
                String[] accs = new String[]{"7.5", "7.0", "4.3", "3.9", "3.8", "3.6", "4.3", "3.4", "3.0", "3.0", "2.5"};
                value = (int) (160.0F * GameTables.carParams[carIndex][4]) * 8;
                String accText = accs[RaceScene.carIndex];
                textures.drawSprite("acceleration", 10, 225);
                drawTextRow(accText, 88, 225, "");

                spBackground.draw(gl, -10, -10);
                value = value / 50;
                textures.drawSprite("acceleration_1", 0, 250);
                paramBarBitmap.draw(gl, 18, 259);
                for (int i = 0; i < 10; i++) {
                    int blank = 35 + i * 14;
                    if (i > value) {
                        textures.drawSprite("acceleration_2", blank - 9, 250);
                    }
                }
                if (gaizhuangLevel > 0) {
                    TextCache.drawTextLayer(gl, "+" + gaizhuangLevel * 10 + "%", 185, 232, 22, 0);
                }

                //控制力
                value = (int) (GameTables.carParams[carIndex][1] * 100);
                textures.drawSprite("control", 625, 295);
                drawNumber(value, 690, 295, "");
                spBackground.draw(gl, -10, -10);
                value = value / 3;
                textures.drawSprite("acceleration_1", 610, 320);
                paramBarBitmap.draw(gl, 628, 329);
                for (int i = 0; i < 10; i++) {
                    int blank = 645 + i * 14;
                    if (i > value) {
                        textures.drawSprite("acceleration_2", blank - 9, 320);
                    }
                }

                if (gaizhuangLevel > 0) {
                    TextCache.drawTextLayer(gl, "+" + gaizhuangLevel * 10 + "%", 730, 302, 22, 0);
                }

                // 车名、价格
                repairCost = carPrices[RaceScene.carIndex] / 10000;
                String priceText = repairCost != 0 ? repairCost + "万金币" : "免费";
                TextCache.drawTextLayer(gl, carNames[RaceScene.carIndex], 20, 375,
                        25, 35);
                TextCache.drawTextLayer(gl, priceText, 20, 403, 25, 35);
                String coinText = PrefsStore.getCoins() > 0 ? PrefsStore.getCoins()
                        + "" : "0";
                TextCache.drawTextLayer(gl, "当前金币:" + coinText, 300, 450, 25, 35);

                // 选择button
                if (boolBuy || elapsedTime > 500) {
                    drawSelectButton(jibie);

                }
                // 修复
                if (PrefsStore.getInt("abrade_car" + RaceScene.carIndex, 0) > 0) {
                    if (jibie > 0) {
                        if (pressedTarget == ButtonAction.select_car_xiufu
                                || elapsedTime > 500) {
                            textures.drawSprite("sel_xf0", 245, 175);
                        } else {
                            textures.drawSprite("sel_xf1", 245, 175);
                        }
                    }
                } else {
                    if (jibie > 0) {
                        textures.drawSprite("sel_xf2", 245, 175);
                    }
                }
                if (jibie > 0) {
                    textures.drawSprite("banshou_sel", 345, 175);
                }

                // The limit here is 5, while the modification screen hides its button at 4, so
                // level 5 still shows this button.
                if (PrefsStore.getInt("gaizhuang_" + RaceScene.carIndex, 0) <= 5) {
                    if (jibie > 0) {
                        if (pressedTarget == ButtonAction.select_car_gaizhuang
                                || elapsedTime > 500) {
                            textures.drawSprite("gz_bs", 375, 175);
                        } else {
                            textures.drawSprite("gz_bs1", 375, 175);
                        }
                    }
                } else {
                    // 已改装
                    textures.drawSprite("yigaizhuang", 375, 175);
                }
                // 绘制汽车
                showCarPreview();
                drawFooter(gl);
                // 车锁
                if (jibie < 0 && elapsedTime > 500) {
                    textures.drawSprite("lock_small", 350, 250);// 显示车锁
                }

            }
        }
    }

    private static String timeText;

    static int viewWidth;

    public static int buyType;

    public static int currentState;

    public static boolean carBought;

    public static int carSelectScreen;

    public static int shopScreen;

    public static int carPreviewScreen;

    public static int modeTimed;

    public static int mainState;

    public static int lastState;

    static int scrollFlag;

    private static int shopCount0;

    private static int shopCount1;

    private static int shopCount2;

    private static int shopCount3;

    private static int shopCount4;
    public static boolean busy2;
    static int pendingCounter;
    static boolean pendingFlag;
    static int[] carSpeeds;
    static int[] carPrices;

    public static int[] giftIdPerSlot;

    public static int[] giftNumPerSlot;

    public static int[] freeGiftNum;

    static String[] progressTexts;

    public static boolean[] rewardTaken;

    public static boolean[] goalReached;

    public static boolean[] buttonEnabledA;

    public static boolean[] buttonEnabledB;

    public static boolean vipFlag;

    int userId;
    long lastFrameTime;
    public int repairCost;

    public int currentPage;

    int blinkFrame;

    long chargeAnimFrame;
    private Sprite carCardBitmap;

    private Sprite infoBackground;

    private Sprite logoBitmap;

    private Sprite selectCarBitmap;

    private Sprite logoBitmapAlt;

    private Sprite selectCarBitmapAlt;

    private Sprite challengeBackground;

    private Sprite survivalBackground;
    private Sprite selectCarBitmapThird;

    private Sprite paramBarBitmap;

    private Sprite paramBarYellowBitmap;

    private Sprite paramBarRedBitmap;
    private Sprite taskBackground;
    private Sprite guideBackground;
    GameParams currentCar;
    private Sprite spBackground;

    int blinkInterval = 150;
    int animInterval = 150;
    float scaleFactor = 0.8F;
    int visibleRows = 6;
    int scrollOffset = 0;
    public List itemList = new ArrayList<>();
    private String modeLabel = "";
    int unitPrice = 0;
    int carListOffset = 0;
    ButtonAction pressedTarget = ButtonAction.none;
    int[] shopCounts = new int[5];
    long shopAnimStart = -1L;
    String[] carNames = GameConfig.carNames;
    /**
     * This table and the inline table on the car select screen must both keep one entry per car,
     * 11 in all.
     */
    String[] carSpeedTexts = {"7.5", "7", "4.3", "3.9", "3.8", "3.6", "4.3", "3.4", "3", "3", "2.5"};
    ButtonAction[] topSelectStates = {ButtonAction.top_select0, ButtonAction.top_select1,
            ButtonAction.top_select2, ButtonAction.top_select3, ButtonAction.top_select4,
            ButtonAction.top_select5};
    ButtonAction[] selectCarStates = {ButtonAction.select_car_0, ButtonAction.select_car_1,
            ButtonAction.select_car_2, ButtonAction.select_car_3};
    private boolean duobaoOpen = false;
}
