package com.brivira.egame.car3d3;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.brivira.car3d3view.CarProfile;
import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.ShopConfig;
import com.brivira.car3d3view.TaskInfo;
import com.brivira.egame.car3d3.listeners.GameView;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.engine.BaseScreen;
import com.brivira.egame.car3d3.engine.PrefsStore;
import com.brivira.egame.car3d3.d.sound.MusicPlayer;
import com.brivira.egame.car3d3.d.sound.Sound;
import com.brivira.egame.car3d3.d.texture.TextCache;
import com.brivira.egame.car3d3.scene.Car;
import com.jallatro.sdk.activity.PromotionManager;
import java.util.Random;

public final class RaceScene extends BaseScreen {
    public static int initState = -1;
    public static Sound loseDialog;
    public static Sound hudRight;
    static Sound goSound;
    public static Handler handler = new GameMessageHandler2();
    static View.OnClickListener retryClickListener = new DialogCloseClickListener();
    static View.OnClickListener menuClickListener = new ResetStateListener2();
    static View.OnClickListener pauseClickListener = new ResetStateOnDismissListener();
    static View.OnClickListener rankClickListener = new ClearCacheListener();
    static View.OnClickListener helpClickListener = new DismissListener2();
    static View.OnClickListener nextClickListener = new CloseTipListener();
    static View.OnClickListener exitClickListener = new CloseAndStartListener();
    static Toast toast;
    public static int bonusA = 0;
    public static int bonusB = 0;
    public static boolean abraded = false;
    public static int gameMode;
    public static Car playerCar;
    public static int playerRank;
    public static int distance;
    public static int currentState;
    public static int carIndex;
    public static int bestTime;
    public static int displayScore;
    public static int animTick;
    public static int animFrame;
    public static int starCount;
    public static int boostTimer;
    public static int boostFrame;
    public static boolean cinematicMode;
    public static String star1Name;
    public static String star2Name;
    public static String star3Name;
    public static boolean crashed;
    public static int crashCount;
    public static int nitroCount;
    public static int finalScore;
    public static int pickupCount;
    public static int bestLap;
    long delayMillis;
    public static int bonusCount;
    public static int baseScore;
    public static boolean canContinue;
    public static boolean shopOpen;
    public static boolean running;
    public static int stateFinish;
    public static int doubleFlagA;
    public static int doubleFlagB;
    public static int doubleFlagC;
    public static int chDisplay;
    public static int doubledCoins;
    static int baseCoins;
    private Sprite overGuoTextureB;
    boolean lostFlag;
    Runnable hideTask = new HideRunnable(this);
    Runnable hideTipTask = new HideTipRunnable(this);
    Runnable pendingTask = new PendingTaskRunnable(this);
    public String statusText = "";
    public int statusCode = 0;
    int frameCounter = 0;
    int bestScore = 0;
    String label = "";
    boolean bannerOn = false;
    int lastRaceLevel = 0;
    float slideOffset = 0.0F;
    Handler uiHandler = new Handler();
    boolean inputEnabled = true;
    int crashCount2 = 0;
    int baseReward = 0;
    int multiplier = 1;
    int bonusPoints = 0;
    int totalPoints = 0;

    /**
     * 显示 结算界面
     */
    private void showResult() {
        String bonusStr;
        String baseStr;
        cinematicMode = true;
        playerCar.offsetZ = 0.0F;
        shopOpen = false;
        if (GameConfig.lastSaveTime == 0L) {
            GameConfig.lastSaveTime = System.currentTimeMillis();
        }

        GameView.saveRaceResult();

        int modeVal = CarTables.zeroA == CarTables.zeroB ? CarTables.scoreB : CarTables.coinsB;
        int raceNum = CarTables.coinsA;

        // crashed works as a once-only latch. This method runs every frame while the result screen
        // is up, but the whole settlement block runs only until line 259 sets crashed to true.
        // Money, best scores and messages are therefore written once per result. Clearing crashed
        // before this point would pay out again on every frame.
        if (!crashed) {
            MusicPlayer.stop();
            boostTimer = -2;
            chDisplay = 0;
            lastRaceLevel = GameConfig.payTier;
            // This message fires once the stored wear for this car reaches 400 or more.
            if (PrefsStore.getInt("abrade_car" + carIndex, 0) >= 400) {
                handler.sendEmptyMessage(5);
            }
            if (GameConfig.payTier >= 0 && crashCount2 > 5) {
                handler.sendEmptyMessage(7);
            }
            if (CarTables.zeroA == CarTables.zeroB) {
                int drivenDays;
                // The shared counter is only acted on while it is 15 or less. On 2, 5, 8, 11 and
                // 14 it also resets this car's wear to 0. On any other value it only advances when
                // the player was not first.
                if ((drivenDays = PrefsStore.getInt("aodicar_shiyong", 0)) <= 15) {
                    if (drivenDays == 2 || drivenDays == 5 || drivenDays == 8 || drivenDays == 11 || drivenDays == 14) {
                        PrefsStore.putInt("aodicar_shiyong", drivenDays + 1);
                        PrefsStore.putInt("abrade_car" + carIndex, 0);
                        handler.sendEmptyMessage(10);
                    } else if (playerRank > 1) {
                        handler.sendEmptyMessage(2020);
                        PrefsStore.putInt("aodicar_shiyong", drivenDays + 1);
                    }
                }
                // initState starts at -1, so message 101 is sent only once for the life of the
                // class.
                if (RaceScene.initState == -1) {
                    ++RaceScene.initState;
                    handler.sendEmptyMessage(101);
                }
            }
            inputEnabled = false;
            crashCount = GameView.lapMinutes;
            nitroCount = GameView.lapSeconds;
            bestScore = PrefsStore.getInt("score" + modeVal + "_" + CarTables.zeroA, 0);

            if (gameMode == CarTables.modeChampion) {
                bestScore = PrefsStore.getInt("zhengba", 0);
            } else if (gameMode == CarTables.modeSurvival) {
                bestScore = PrefsStore.getInt("shengcun", 0);
            }

            // This is the race time in whole seconds, despite the name. For example, 1 minute 45
            // seconds gives 105.
            frameCounter = crashCount * 60 + nitroCount;
            RaceScene.star1Name = "over_star_2";
            RaceScene.star2Name = "over_star_2";
            RaceScene.star3Name = "over_star_2";
            bonusCount = 0;
            RaceScene.starCount = 0;
            RaceScene.baseScore = 0;
            RaceScene.canContinue = true;
            // The delay is picked at random between 65000 and 65555 ms.
            this.delayMillis = Math.round(Math.random() * 555.0 + 65000.0);
            baseCoins = bonusB;

            if (CarTables.zeroA == CarTables.zeroB) {
                RaceScene.baseScore = 0;
                CarData carData = new CarData();
                if (gameMode == CarTables.zeroB && GameConfig.currentMode != GameConfig.modeHard) {
                    if (playerRank == 1) {
                        // The base reward comes from the table row modeVal + 1 and the column for
                        // the finishing rank (1 to 3), times 10. Ranks outside 1 to 3 leave it at
                        // 0.
                        RaceScene.baseScore = carData.table[modeVal + 1][1] * 10;
                    } else if (playerRank == 2) {
                        RaceScene.baseScore = carData.table[modeVal + 1][2] * 10;
                    } else if (playerRank == 3) {
                        RaceScene.baseScore = carData.table[modeVal + 1][3] * 10;
                    }

                    baseReward = RaceScene.baseScore;
                    if (GameConfig.payTier >= 0) {
                        // The tier multiplier is 2 × (tier + 1), so tier 0 gives x2 and tier 4
                        // gives x10. For example, a base of 300 at tier 2 becomes 1800. baseReward
                        // keeps the unscaled value so it can be rescaled later. Tiers outside 0 to
                        // 4 leave the score unscaled.
                        if (lastRaceLevel == 0) {
                            RaceScene.baseScore = RaceScene.baseScore * 2;
                            multiplier = 2;
                        } else if (lastRaceLevel == 1) {
                            RaceScene.baseScore = RaceScene.baseScore * 4;
                            multiplier = 4;
                        } else if (lastRaceLevel == 2) {
                            RaceScene.baseScore = RaceScene.baseScore * 6;
                            multiplier = 6;
                        } else if (lastRaceLevel == 3) {
                            RaceScene.baseScore = RaceScene.baseScore * 8;
                            multiplier = 8;
                        } else if (lastRaceLevel == 4) {
                            RaceScene.baseScore = RaceScene.baseScore * 10;
                            multiplier = 10;
                        }
                    }
                }
            } else {
                RaceScene.baseScore = 0;
            }

            // When the task promotion is active, the reward doubles again on top of any tier
            // multiplier.
            if (PromotionManager.isRenwuActive()) {
                RaceScene.baseScore *= 2;
            }

            // Only a finished race in a non-zeroB mode pays baseScore straight into "money". The
            // zeroB mode settles through settleReward whether the race was won or lost.
            if (RaceScene.currentState == RaceScene.stateFinish) {
                if (gameMode == CarTables.zeroB) {
                    this.settleReward();
                } else {
                    PrefsStore.putInt("money", PrefsStore.getMoneyTotal() + RaceScene.baseScore);
                }

                hudRight.playDefault();
            } else {
                if (gameMode == CarTables.zeroB) {
                    this.settleReward();
                }

                loseDialog.playDefault();
            }

            int timeBonus;
            // The time bonus is 150 minus the race seconds, and never goes below 0. A 105-second
            // race gives 45. Any race of 150 seconds or more gives 0.
            timeBonus = 150 - frameCounter;
            timeBonus = timeBonus <= 0 ? 0 : timeBonus;
            if (gameMode == 0 || gameMode == CarTables.modeChallenge) {
                // This score mixes the level, the car index, wear and coins, each scaled by a
                // random factor, plus 500 per bonus second and the distance. Because of the random
                // factors, the same race can score differently. Negative totals are clamped to 0
                // on the next line.
                int score = CarTables.scoreB * PrefsStore.randomInRange(2000, 2100) + carIndex * PrefsStore.randomInRange(2200, 2300) - bonusA * PrefsStore.randomInRange(50, 100) + bonusB * PrefsStore.randomInRange(50, 100) + timeBonus * 500 + distance;
                score = score <= 0 ? 0 : score;
                System.out.println("关卡" + CarTables.scoreB);
                System.out.println("车ID" + carIndex);
                System.out.println("磨损" + bonusA);
                System.out.println("金币" + bonusB);
                System.out.println("时间" + timeBonus);
                RaceScene.finalScore = score;
            }

            if (gameMode == 1) {
                RaceScene.finalScore = timeBonus * 120 - distance;
            }

            if (gameMode == 2) {
                RaceScene.finalScore = distance / 5;
            }

            if (gameMode == CarTables.modeChampion && RaceScene.finalScore <= 0) {
                Random random = new Random();
                // In champion mode a non-positive score is replaced. It starts at 120000 minus
                // 1000 per race second, then adds a random 0..999. For example, 90 seconds gives
                // 30000 plus the random part. Races of 120 seconds or more clamp to 0 before
                // drawing.
                RaceScene.bestLap = 120000 - frameCounter * 1000;
                RaceScene.pickupCount = random.nextInt(1000);
                int total = RaceScene.bestLap + RaceScene.pickupCount;
                RaceScene.finalScore = total >= 0 ? total : 0;
                GameView.buyItem(RaceScene.bestLap + RaceScene.pickupCount);
            }

            if (gameMode == CarTables.modeGold) {
                handler.sendEmptyMessage(17);
                if (baseCoins > PrefsStore.getInt("goldsd_getmoney", 0)) {
                    PrefsStore.putInt("goldsd_getmoney", baseCoins);
                }
            }

            TaskInfo.onEvent(TaskInfo.TYPE_NONE);
            crashed = true;
        }

        // The pay tier changed while the result is shown: pay out the difference.
        if (lastRaceLevel != GameConfig.payTier) {
            int prevReward = scaleByLevel(baseReward, lastRaceLevel);
            int prevCoins = scaleByLevel(baseCoins, lastRaceLevel);
            int curReward = scaleByLevel(baseReward, GameConfig.payTier);
            int curCoins = scaleByLevel(baseCoins, GameConfig.payTier);
            int delta = curReward + curCoins - (prevReward + prevCoins);

            if (gameMode == CarTables.zeroB) {
                int prevStageBonus = 0;
                int curStageBonus = 0;

                if (((CarProfile) GameConfig.carList.get(ShopConfig.selectedIndex)).getStage() == ShopConfig.maxStage) {
                    // A car at the shop's maximum stage earns an extra 5% of the reward. For
                    // example, 1000 gives 50, because the cast truncates. The car's health factor
                    // multiplies the coins in the same way, to give the car bonus.
                    prevStageBonus = (int) (prevReward * 0.05);
                    curStageBonus = (int) (curReward * 0.05);
                }

                float prevCoinsF = prevCoins;
                int prevCarBonus = (int) (((CarProfile) GameConfig.carList.get(ShopConfig.selectedIndex)).getHealth() * prevCoinsF);
                int curCarBonus = (int) (((CarProfile) GameConfig.carList.get(ShopConfig.selectedIndex)).getHealth() * curCoins);
                // bonusPoints appears in both totals, so it cancels out of the amount added to
                // money. It only affects the shown totalPoints.
                int prevTotal = prevStageBonus + prevReward + prevCoins + prevCarBonus + bonusPoints;
                totalPoints = curCarBonus + (curStageBonus + curReward + curCoins) + bonusPoints;
                PrefsStore.putInt("money", PrefsStore.getInt("money", 0) + (totalPoints - prevTotal));
            } else {
                PrefsStore.putInt("money", delta + PrefsStore.getInt("money", 0));
            }

            // Moving lastRaceLevel to the current tier makes the catch-up above run once per tier
            // change, not once per frame.
            lastRaceLevel = GameConfig.payTier;
        }

        // doubleFlagC equal to doubleFlagB means the gold doubling is pending. Setting it to
        // doubleFlagA at line 300 stops it from paying again. Only the extra baseCoins is added
        // here, because the first copy was counted during the race. doubledCoins is the full
        // doubled amount, used for the best-gold record.
        if (gameMode == CarTables.modeGold && doubleFlagC == doubleFlagB) {
            PrefsStore.putInt("money", PrefsStore.getInt("money", 0) + baseCoins);
            doubledCoins = baseCoins * 2;

            if (doubledCoins > PrefsStore.getInt("goldsd_getmoney", 0)) {
                PrefsStore.putInt("goldsd_getmoney", doubledCoins);
            }

            doubleFlagC = doubleFlagA;
        }

        int fc = frameCounter;
        if (CarTables.zeroA == CarTables.zeroB && CarTables.scoreB + 1 <= 21) {
            int maxStage = CarTables.maxStage;
            int level = CarTables.scoreB;
            PrefsStore.getInt("sdunlock", -1);
        }

        if (CarTables.zeroA == CarTables.stateReady && CarTables.coinsB + 1 <= 7) {
            int maxGear = CarTables.maxGear;
            int gear = CarTables.coinsB;
        }

        // Level numbers above 20 mean there is no next level to continue to.
        if (CarTables.scoreB + 1 > 21) {
            canContinue = false;
        }

        this.overGuoTextureB.draw(gl, -400, -240);
        if (GameConfig.currentMode == GameConfig.modeHard || gameMode == CarTables.modeGold) {
            RaceScene.updateFalling(gl);
        }

        int starTarget;
        // The star count depends on the score band for the mode. A first place in the zeroB and
        // challenge modes always earns 3 stars. The later mode checks override the first result,
        // and gold mode always shows 3 stars.
        if (RaceScene.currentState == RaceScene.stateFinish) {
            if (gameMode != CarTables.zeroB && gameMode != CarTables.modeChallenge) {
                starTarget = 0;
            } else if (RaceScene.finalScore >= 65000 || playerRank == 1) {
                label = "over_win3";
                starTarget = 3;
            } else if (RaceScene.finalScore >= 60000 && RaceScene.finalScore < 65000) {
                label = "over_win2";
                starTarget = 2;
            } else {
                label = "over_win1";
                starTarget = 1;
            }

            if (gameMode == CarTables.stateReady) {
                if (RaceScene.finalScore >= 60000) {
                    label = "over_win3";
                    starTarget = 3;
                } else if (RaceScene.finalScore >= 55000 && RaceScene.finalScore < 60000) {
                    label = "over_win2";
                    starTarget = 2;
                } else {
                    label = "over_win1";
                    starTarget = 1;
                }
            }

            if (gameMode == CarTables.modeSurvival) {
                if (RaceScene.finalScore >= 100000) {
                    label = "over_win3";
                    starTarget = 3;
                } else if (RaceScene.finalScore >= 80000 && RaceScene.finalScore < 100000) {
                    label = "over_win2";
                    starTarget = 2;
                } else {
                    label = "over_win1";
                    starTarget = 1;
                }
            }

            if (gameMode == CarTables.modeChampion) {
                if (RaceScene.finalScore >= 80000) {
                    label = "over_win3";
                    starTarget = 3;
                } else if (RaceScene.finalScore >= 60000 && RaceScene.finalScore < 80000) {
                    label = "over_win2";
                    starTarget = 2;
                } else {
                    label = "over_win1";
                    starTarget = 1;
                }
            }

            if (gameMode == CarTables.modeGold) {
                starTarget = 3;
            }

            // bannerOn limits this stored-money update to the first frame of a win.
            if (!bannerOn) {
                if (RaceScene.currentState == RaceScene.stateFinish && GameConfig.selectedCarIndex == 0) {
                    PrefsStore.putInt("Gmoney", PrefsStore.getInt("gmoney", -1) + RaceScene.baseScore);
                }
                bannerOn = true;
            }
        } else {
            // A loss clears the score, except in survival mode, where the distance score still
            // counts.
            if (!bannerOn && RaceScene.currentState != RaceScene.stateFinish) {
                label = "over_lost";
                if (gameMode != CarTables.modeSurvival) {
                    RaceScene.finalScore = 0;
                }
            }
            starTarget = 0;
        }

        int offsetY = 0;
        if (gameMode == CarTables.modeGold) {
            offsetY = 80;
        }
        // These labels show the same x2 to x10 multipliers that were applied to baseScore. They
        // are built from the unscaled baseReward so the screen shows the base and the factor
        // separately.
        if (GameConfig.payTier >= 0 && gameMode != CarTables.modeGold) {
            if (GameConfig.payTier == 0) {
                bonusStr = bonusB + "x2";
                baseStr = baseReward + "x2";
            } else if (GameConfig.payTier == 1) {
                bonusStr = bonusB + "x4";
                baseStr = baseReward + "x4";
            } else if (GameConfig.payTier == 2) {
                bonusStr = bonusB + "x6";
                baseStr = baseReward + "x6";
            } else if (GameConfig.payTier == 3) {
                bonusStr = bonusB + "x8";
                baseStr = baseReward + "x8";
            } else if (GameConfig.payTier == 4) {
                bonusStr = bonusB + "x10";
                baseStr = baseReward + "x10";
            } else {
                bonusStr = baseStr = "";
            }
        } else {
            bonusStr = bonusB + "";
            baseStr = RaceScene.baseScore + "";
        }

        if (GameConfig.currentMode == GameConfig.modeHard || gameMode == CarTables.modeGold) {
            label = "over_win1";
        }

        if (gameMode == CarTables.zeroB) {
            if (playerRank == 1) {
                textures.drawSprite("cs_over_win3", -240, -250);
            } else if (playerRank == 2) {
                textures.drawSprite("cs_over_win2", -240, -250);
            } else if (playerRank == 3) {
                textures.drawSprite("cs_over_win1", -240, -250);
            } else {
                this.lostFlag = true;
                textures.drawSprite("cs_over_lost", -240, -250);
            }

            textures.drawSprite("jjsh_back_1", -500, -170);
            textures.drawSprite("cs_" + RaceScene.star1Name, -85, -100);
            textures.drawSprite("cs_" + RaceScene.star2Name, -25, -100);
            textures.drawSprite("cs_" + RaceScene.star3Name, 35, -100);
            textures.drawSprite("jjsh_shijian", -200, -120);
            TextCache.drawTextLayer(gl, "0'" + crashCount + "'" + nitroCount, -85, -110, 18, 4);
            textures.drawSprite("jjsh_defen", -10, -120);
            TextCache.drawTextLayer(gl, "" + RaceScene.finalScore, 100, -110, 18, 4);
            textures.drawSprite("juese_" + (ShopConfig.selectedIndex + 1), -380, -100);
            textures.drawSprite("jjsh_jichu", -180, -40);
            textures.drawSprite("jjsh_paiming", -180, -10);
            GameMenuScreen.drawTextRow(baseStr, -70, -11, "over_");
            textures.drawSprite("jjsh_jinbi", -180, 20);
            GameMenuScreen.drawTextRow(bonusStr, -70, 18, "over_");
            textures.drawSprite("jjsh_teshu", -180, 50);
            GameMenuScreen.drawNumber(bonusPoints, -70, 47, "over_");
            textures.drawSprite("jjsh_cheshoujiacheng", 40, -40);

            if (((CarProfile) GameConfig.carList.get(ShopConfig.selectedIndex)).getStage() == ShopConfig.maxStage) {
                TextCache.drawTextLayer(gl, "+5%", 60, 0, 18, 37);
            } else {
                TextCache.drawTextLayer(gl, "+0%", 60, 0, 18, 37);
            }

            TextCache.drawTextLayer(gl,
                    "+" + (int) (((CarProfile) GameConfig.carList.get(ShopConfig.selectedIndex)).getHealth() * 100.0F) + "%",
                    60, 30, 18, 37);
            textures.drawSprite("zongjinbi", -230, 80);
            drawTextHorizontal("" + totalPoints, "cs_ch_");
            textures.drawSprite("line_down", -505, 125);

            // Tier 4 shows no "jiangli_" sprite. Any negative tier falls to the default sprite.
            if (GameConfig.payTier <= 4) {
                switch (GameConfig.payTier) {
                    case 0:
                        textures.drawSprite("summ_zhangx2", 170, -100);
                        textures.drawSprite("summ_zhang", 170, -100);
                        textures.drawSprite("jiangli_" + 4, 100, 65 - 20);
                        break;
                    case 1:
                        textures.drawSprite("summ_zhangx4", 170, -100);
                        textures.drawSprite("summ_zhang", 170, -100);
                        textures.drawSprite("jiangli_" + 6, 100, 65 - 20);
                        break;
                    case 2:
                        textures.drawSprite("summ_zhangx6", 170, -100);
                        textures.drawSprite("summ_zhang", 170, -100);
                        textures.drawSprite("jiangli_" + 8, 100, 65 - 20);
                        break;
                    case 3:
                        textures.drawSprite("summ_zhangx8", 170, -100);
                        textures.drawSprite("summ_zhang", 170, -100);
                        textures.drawSprite("jiangli_" + 10, 100, 65 - 20);
                        break;
                    case 4:
                        textures.drawSprite("summ_zhangx10", 170, -100);
                        textures.drawSprite("summ_zhang", 170, -100);
                        break;
                    default:
                        textures.drawSprite("jiangli_" + 2, 100, 65 - 20);
                        break;
                }
            }
            textures.drawSprite("over_ui_" + 0, -270, 130);

            if (RaceScene.currentState == 3 && CarTables.scoreB + 1 < 21 || CarTables.scoreB == 0) {
                // Comparing the clock modulo 1000 with 500 switches between the normal and "_c"
                // sprite every half second, which makes the button blink.
                if (System.currentTimeMillis() % 1000 > 500) {
                    textures.drawSprite("over_ui_" + 3 + "_c", 150, 130);
                } else {
                    textures.drawSprite("over_ui_" + 3, 150, 130);
                }
            } else if (RaceScene.currentState == 2 && CarTables.scoreB != 0) {
                if (System.currentTimeMillis() % 1000 > 500) {
                    textures.drawSprite("over_ui_" + 4 + "_c", 150, 130);
                } else {
                    textures.drawSprite("over_ui_" + 4, 150, 130);
                }
            }
        } else {
            textures.drawSprite(label, -240, offsetY - 150);
            textures.drawSprite(RaceScene.star1Name, -150, offsetY - 240);
            textures.drawSprite(RaceScene.star2Name, -50, offsetY - 260);
            textures.drawSprite(RaceScene.star3Name, 50, offsetY - 240);
            textures.drawSprite("over_ui_" + 0, -270, 40);
            if (gameMode == CarTables.modeChampion) {
                if (System.currentTimeMillis() % 1000 > 500) {
                    textures.drawSprite("over_ui_" + 5 + "_c", 150, 40);
                } else {
                    textures.drawSprite("over_ui_" + 5, 150, 40);
                }
            } else if (CarTables.zeroA != CarTables.modeChallenge) {
                if (GameConfig.currentMode != GameConfig.modeHard && gameMode != CarTables.modeGold) {
                    if (RaceScene.currentState == 3 && CarTables.scoreB + 1 < 21 || CarTables.scoreB == 0) {
                        if (System.currentTimeMillis() % 1000 > 500) {
                            textures.drawSprite("over_ui_" + 3 + "_c", 150, 40);
                        } else {
                            textures.drawSprite("over_ui_" + 3, 150, 40);
                        }
                    }
                    if (RaceScene.currentState == 2 && CarTables.scoreB != 0) {
                        if (System.currentTimeMillis() % 1000 > 500) {
                            textures.drawSprite("over_ui_" + 4 + "_c", 150, 40);
                        } else {
                            textures.drawSprite("over_ui_" + 4, 150, 40);
                        }
                    }
                } else if (gameMode == CarTables.modeGold) {
                    textures.drawSprite("over_ui_" + 4, -70, 40);
                    if (System.currentTimeMillis() % 1000 > 500) {
                        textures.drawSprite("over_ui_" + 3 + "_c", 150, 40);
                    } else {
                        textures.drawSprite("over_ui_" + 3, 150, 40);
                    }
                } else if (System.currentTimeMillis() % 1000 > 500) {
                    textures.drawSprite("over_ui_" + 4 + "_c", 150, 40);
                } else {
                    textures.drawSprite("over_ui_" + 4, 150, 40);
                }
            } else if (GameConfig.paymentCallback != null && !GameConfig.paymentCallback.isDone()) {
                if (System.currentTimeMillis() % 1000 > 500) {
                    textures.drawSprite("over_ui_" + 4 + "_c", 150, 40);
                } else {
                    textures.drawSprite("over_ui_" + 4, 150, 40);
                }
            }

            if (GameConfig.currentMode != GameConfig.modeHard && gameMode != CarTables.modeGold) {
                textures.drawSprite("over_best", -235, -50);
                textures.drawSprite("over_now", 15, -50);
                textures.drawSprite("over_time", -235, -23);
                textures.drawSprite("over_money", 15, 4);
                textures.drawSprite("over_mosun", 15, -23);
                textures.drawSprite("over_getgold", -235, 4);
                GameMenuScreen.drawNumber(bestScore, -125, -50, "over_");
                GameMenuScreen.drawNumber(RaceScene.displayScore, 125, -50, "over_");
                GameMenuScreen.drawTextRow(crashCount + ":" + nitroCount, -125, -23, "over_");
                GameMenuScreen.drawTextRow(baseStr, 125, 4, "over_");
                GameMenuScreen.drawTextRow("" + PrefsStore.getInt("abrade_car" + carIndex, 0), 125, -23, "over_");
                GameMenuScreen.drawTextRow(bonusStr, -125, 4, "over_");

                if (GameConfig.payTier <= 4) {
                    switch (GameConfig.payTier) {
                        case 0:
                            textures.drawSprite("summ_zhangx2", 146, -200);
                            textures.drawSprite("summ_zhang", 146, -200);
                            textures.drawSprite("jiangli_" + 4, -115, 160 - 50);
                            break;
                        case 1:
                            textures.drawSprite("summ_zhangx4", 146, -200);
                            textures.drawSprite("summ_zhang", 146, -200);
                            textures.drawSprite("jiangli_" + 6, -115, 160 - 50);
                            break;
                        case 2:
                            textures.drawSprite("summ_zhangx6", 146, -200);
                            textures.drawSprite("summ_zhang", 146, -200);
                            textures.drawSprite("jiangli_" + 8, -115, 160 - 50);
                            break;
                        case 3:
                            textures.drawSprite("summ_zhangx8", 146, -200);
                            textures.drawSprite("summ_zhang", 146, -200);
                            textures.drawSprite("jiangli_" + 10, -115, 160 - 50);
                            break;
                        case 4:
                            textures.drawSprite("summ_zhangx10", 146, -200);
                            textures.drawSprite("summ_zhang", 146, -200);
                            break;
                        default:
                            textures.drawSprite("jiangli_" + 2, -115, 160 - 50);
                            break;
                    }
                }
            } else {
                textures.drawSprite("ch_text", -285, -220);

                // In gold mode, the coin text counts up by 512 per frame and is clamped to the
                // collected amount once it reaches or passes it.
                if (gameMode == CarTables.modeGold) {
                    // Count the shown coins up towards the collected amount.
                    if (chDisplay >= baseCoins) {
                        chDisplay = baseCoins;
                    } else {
                        chDisplay = chDisplay + 512;
                    }

                    if (doubleFlagC == doubleFlagA) {
                        GameMenuScreen.drawTextColumn(chDisplay + "x2", -220, "ch_");
                    } else {
                        GameMenuScreen.drawTextColumn("" + chDisplay, -220, "ch_");
                    }
                } else {
                    textures.drawSprite("ch_text", -285, -50);
                    if (GameConfig.currentMode == GameConfig.modeHard) {
                        GameMenuScreen.drawTextColumn(bonusStr, -50, "ch_");
                        if (GameConfig.payCount > 0) {
                            textures.drawSprite("over_tequan_" + 3, bonusStr.length() * 40 - 135, -150);
                        }
                    }
                }
            }

            if (GameConfig.currentMode != GameConfig.modeHard && gameMode != CarTables.modeGold) {
                // Wear between 101 and 499 shows the repair sign, and exactly 500 shows the
                // scrapped sign. A value of 100 or less shows neither.
                if (PrefsStore.getInt("abrade_car" + carIndex, 0) < 500 && PrefsStore.getInt("abrade_car" + carIndex, 0) > 100) {
                    textures.drawSprite("mosun_xiuli", 180, -40);
                } else if (PrefsStore.getInt("abrade_car" + carIndex, 0) == 500 && PrefsStore.getInt("abrade_car" + carIndex, 0) > 0) {
                    textures.drawSprite("mosun_baofei", 180, -40);
                }
            } else if (PrefsStore.getInt("abrade_car" + carIndex, 0) < 500 && PrefsStore.getInt("abrade_car" + carIndex, 0) > 100) {
                textures.drawSprite("mosun_xiuli", -140, 100);
            } else if (PrefsStore.getInt("abrade_car" + carIndex, 0) == 500 && PrefsStore.getInt("abrade_car" + carIndex, 0) > 0) {
                textures.drawSprite("mosun_baofei", -120, 100);
            }

            if (GameConfig.currentMode == GameConfig.modeHard || gameMode == CarTables.modeGold) {
                textures.drawSprite("over_jinbi_bg", -510, 175);
            }
        }

        // Light up one more star every 15 frames until the earned count is reached.
        int starDelay = bonusCount % 15;
        ++bonusCount;
        if (starDelay == 0) {
            ++starCount;
        }

        // Stars past starTarget are never lit, even though starCount keeps rising.
        if (starCount <= starTarget) {
            if (starCount == 1) {
                RaceScene.star1Name = "over_star_1";
            }

            if (starCount == 2) {
                RaceScene.star2Name = "over_star_1";
            }

            if (starCount == 3) {
                RaceScene.star3Name = "over_star_1";
            }
        }

        // After 1000 frames the counter is wound back to a small value so it stays bounded.
        if (bonusCount > 1000) {
            bonusCount = starDelay * starTarget + 1;
        }

        // animFrame advances every 5 ticks and cycles through 1 to 4. Reaching 5 resets it to 1
        // and the tick to 0.
        int animDelay = animTick % 5;
        ++animTick;
        if (animDelay == 0) {
            ++animFrame;
        }

        if (animFrame == 5) {
            animFrame = 1;
            animTick = 0;
        }

        // The shown score rises by 218 per frame and snaps to the final score once it reaches or
        // passes it. It is also set straight to a lower final score.
        if (RaceScene.displayScore < RaceScene.finalScore) {
            RaceScene.displayScore += 218;
        } else {
            RaceScene.displayScore = RaceScene.finalScore;
        }

        // This runs every frame. It keeps running false and drops any pending hide callbacks while
        // the result is on screen.
        try {
            RaceScene.running = false;
            this.uiHandler.removeCallbacks(this.hideTipTask);
            this.uiHandler.removeCallbacks(this.hideTask);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
