/*
 * Runs one race at a time through static state shared by every instance. drawScene is the
 * per-frame entry: on its first frames it calls restart to build the track, player, rivals and
 * traffic. After that, each frame advances the clock, lets updateFrame drive the cars and resolve
 * pickups and crashes, and draws the sky, the road and the HUD. Once the race ends it hands over
 * to showResult on every frame. handleTouch and onTouchSteer turn taps into steering, item use,
 * sound and control-mode changes, and shop purchases. loadResources must run before any drawing,
 * because every sprite name drawn here is registered there.
 */
package com.brivira.egame.car3d3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.GameParams;
import com.brivira.car3d3view.ShopConfig;
import com.brivira.car3d3view.TaskInfo;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.d.sound.MusicPlayer;
import com.brivira.egame.car3d3.d.sound.Sound;
import com.brivira.egame.car3d3.d.sound.SoundHandle;
import com.brivira.egame.car3d3.d.sound.SoundManager;
import com.brivira.egame.car3d3.d.texture.TextCache;
import com.brivira.egame.car3d3.d.texture.TextRenderer;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.brivira.egame.car3d3.engine.BaseScreen;
import com.brivira.egame.car3d3.listeners.GameView;
import com.brivira.egame.car3d3.scene.Actor;
import com.brivira.egame.car3d3.scene.Car;
import com.brivira.egame.car3d3.scene.CarModels;
import com.brivira.egame.car3d3.scene.GlContext;
import com.brivira.egame.car3d3.scene.Road;
import com.brivira.egame.car3d3.scene.TrackManager;
import com.jallatro.dialog.BuyItemAlertDialog;
import com.jallatro.dialog.ImageButtonAlertDialog;
import com.jallatro.dialog.LoadingDialog;
import com.jallatro.sdk.DaoJuItem;
import com.jallatro.sdk.GameStatus;
import com.jallatro.sdk.activity.PromotionManager;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.opengles.GL10;

/**
 * Per-frame race logic is shared through static fields, so there is only ever one live race, and
 * all of its state survives from one RaceScene instance to the next.
 *
 * Race screen: draws the 3D scene every frame together with its heads-up display,
 * the lap and timer readouts, and the tutorial and shop overlays.
 *
 * Race screen that loads its textures, sounds and text glyphs up front. Most fields are static, so
 * they stay shared across instances and survive a second load of this screen.
 */
public final class RaceScene extends BaseScreen {
    /**
     * Sound handles loaded once by loadResources while RESOURCES_LOADED is false; later instances
     * reuse the same handles because the fields are static.
     */
    public static Sound baozhaSound;
    static Sound fangSound;
    public static Sound daodanSound;
    static Sound menuMusic;
    /**
     * Filled by restart: rivals in slots 0 to carCount-1 and the player in the last slot
     * (carSlots-1). reloadTrack walks this array to put each car back on its segment.
     */
    public static Car[] carsOnTrack;
    public static Car[] spareCars;
    /**
     * Only its playback rate is touched here, from the player's speed in updateFrame; a null
     * handle is skipped.
     */
    public static SoundHandle engineSound;
    /**
     * While true, drawScene skips the clear-and-startup branch and updateFrame skips all driving,
     * ranking and collision work.
     */
    public static boolean ready;
    public static Sound countdownSound1;
    public static Sound countdownSound2;
    public static Sound countdownSound3;
    public static Sound goSound;
    public static Sound accSound;
    /**
     * Number of road segments drawScene walks each frame; the loop runs from 2 up to this value.
     */
    public static int visibleSegments;
    /**
     * Four GL texture names generated by loadResources.
     */
    static int[] glTextures;
    static Sound crashSound;
    /**
     * Rival cars, length carCount. Index 0 is the car chased in typeChallenge and the remotely
     * steered car in typeLan.
     */
    public static Car[] carList;
    /**
     * reloadTrack re-adds each non-null entry to its segment, unless GameConfig.isPaused is set.
     */
    public static Car[] obstacles;
    /**
     * The championship rival: restart creates it from model 19 and places it at segment 10.
     */
    public static Car rivalCar;
    /**
     * Traffic: restart sizes it to 20 in hard mode, 50 in typeGold and GameConfig.trackLength
     * otherwise. A teamFlag of STATE_PENDING marks an obstacle that halves speed, and STATE_GONE
     * marks a coin that is picked up.
     */
    public static Car[] trafficCars;
    /**
     * Holds one chest (model 18). Once collected it is moved to segment -100, so it cannot be
     * collected again.
     */
    public static Car[] chestItems;
    public static Sound coinSound;
    public static Sound chestSound;
    static Sound fadongSound;
    static Sound menuSound;
    static Sound booSound;
    static Sound boostMusic;
    public static Sound driftSound;
    public static Sound shieldSound;
    public static boolean finishedFlag;
    /**
     * scheduleTask keeps its latest ResetTask here and runs every retry on the single Timer held
     * in scheduler.
     */
    static TimerTask timerTask;
    static Timer scheduler;
    /**
     * While non-null and no restart is in progress, drawScene sends message 15 every frame.
     */
    static LoadingDialog loadingDialog;
    /**
     * First half of the startup handshake in drawScene: the first startup frame only sets it and
     * returns.
     */
    public static boolean initialized;
	/**
	 * 当前控制模式字符串描述
	 */
    public static String currentControlMode;
	/**
	 * 要切换到 的操作模式字符串描述
	 */
    public static String otherControlMode;
    static Dialog overDialog;
    static BuyItemAlertDialog buyDialog;
    static long startSeconds;
    static Toast toast;
    private static Sprite rectTexture;
    static ImageButtonAlertDialog alertDialog;
    static ImageButtonAlertDialog confirmDialog;
    /**
     * Wall-clock ms at which the race clock started. It is 0 until updateFrame sees the first
     * running frame, and drawScene moves it forward by the length of each pause so that paused
     * time is not counted.
     */
    public static long raceStartTime;
    private static Sprite[] digitSprites;
    /**
     * Set by the constructor. buildPathPoints reads resources through it and handleTouch shows
     * toasts with it; a new instance replaces it for all.
     */
    static Context appContext;
    private static Sprite loadingTexture;
    private static Sprite zoomTexture;
    private static Sprite buyPicTexture;
    private static Sprite daodanIcon2;
    private static Sprite daodan2Icon;
    private static Sprite distanceBarFull;
    private static Sprite distanceBarEmpty;
    private static Sprite itemIconD;
    public static ArrayList rankEntries;
    /**
     * -1 after restart. The first career result moves it to 0 and sends message 101, so that
     * message goes out once per race.
     */
    public static int initState = -1;
	/**
	 * Every numbered message sent in this class (5, 7, 10, 11, 12, 15, 16, 17, 20, 21, 22, 23, 101
	 * and 2020) is delivered to this one RaceMessageHandler.
	 */
	public static Handler handler = new RaceMessageHandler();
    static View.OnClickListener homeClickListener = new CoinDoubleOfferBuyListener();
    static View.OnClickListener retryClickListener = new CoinDoubleOfferCancelListener();
    static View.OnClickListener payDismissListener = new CarModOfferBuyListener();
    static View.OnClickListener resetDialogListener = new CarModOfferCancelListener();
    static View.OnClickListener backClickListener = new AddTimeOfferBuyListener();
    static View.OnClickListener menuClickListener = new AddTimeOfferCancelListener();
    static View.OnClickListener shopClickListener = new MagnetOfferBuyListener();
    static View.OnClickListener pauseClickListener = new MagnetOfferCancelListener();
    static View.OnClickListener rankClickListener = new BuyItemDialogBuyListener();
    static View.OnClickListener helpClickListener = new BuyItemDialogCancelListener();
    static View.OnClickListener nextClickListener = new CloseTipListener();
    static View.OnClickListener exitClickListener = new CloseAndStartListener();
    /**
     * bonusB is the unscaled sum of the coin values picked up; the result screen shows it and pays
     * it out as baseCoins. bonusC counts coin popups that have run to the end, and bonusA is
     * subtracted in the score formula.
     */
    public static int bonusA = 0;
    public static int bonusB = 0;
    public static int bonusC = 0;
    /**
     * carCount plus one for the player; restart sizes carsOnTrack and shadowCars with it.
     */
    public static int carSlots = 1;
    public static boolean adLoaded = false;
    static boolean[] touchFlags = {false, false};
    /**
     * Set by buildPathPoints and cleared by restart, so the minimap path is traced once per race.
     */
    public static boolean mapLoaded;
    /**
     * Lateral position the view follows; drawScene eases it toward 0.88 times the player's posX.
     */
    public static float cameraX;
    /**
     * Camera height offset. drawScene eases it toward the road tilt under the car, and a lap wrap
     * adjusts it by the segment's shiftY.
     */
    public static float cameraDistance;
    static float lateralShift;
    static int collisionTicks;
    static float lapProgress;
    static float lapScale;
    /**
     * Counts the frames in which updatePhysics ran; restart resets it to 0.
     */
    public static int sceneTimer;
    /**
     * Chooses between two sets of camera offsets in setupCamera and adds a drift-based roll when
     * true.
     */
    public static boolean rotatedView;
	/**
	 * 屏幕模式,0:重力感应，1:触屏输入
	 */
    public static int controlMode;
    /**
     * Extra yaw (X) and pitch (Y) for the sky box. A lap wrap corrects them by segment shifts, and
     * drawScene decays them toward 0.
     */
    private static float pendingX;
    private static float pendingY;
    /**
     * Font type passed to every HUD number and text call; restart and reloadTrack set it to 4.
     */
    static int fontSize;
    /**
     * Font type of the survival distance label; restart sets it to 6.
     */
    static int distanceTextColor;
    /**
     * Grows while the car runs faster than its base speed. setupCamera pulls the camera back by it
     * and applyHudCamera scales the HUD by it.
     */
    public static float zoomLevel;
    /**
     * Decays in applyHudCamera. While it stays above 0.1, the HUD offsets random-walk.
     */
    public static float shakeAmount;
    /**
     * HUD jitter in units of 14 pixels, applied by applyHudCamera.
     */
    public static float shakeOffsetX;
    public static float shakeOffsetY;
    private static boolean finishCounting;
    /** The finish time: whole minutes, seconds within the minute and milliseconds within the second. */
    public static int lapMillis;
    public static int lapMinutes;
    public static int lapSeconds;
    /**
     * Stamp used to freeze the lap-time fields in updateFrame; it is cleared whenever no rival is
     * past segment 0.
     */
    private static long finishStartTime;
    /**
     * Stamp taken when the first rival passes segmentLimit, so 0 means no rival has crossed yet.
     * At the player's lap wrap, the time since this stamp becomes the lap-time fields, and then it
     * is reset to 0.
     */
    private static long elapsedTime;
    /**
     * While true, ranking stops and the player drives with zero throttle. A race finish on the
     * last lap and showResult set it.
     */
    public static boolean cinematicMode;
    /**
     * Set when the race is decided, for example by running out of fuel, being passed in the chase,
     * or the gold timer ending. While set, drawScene calls showResult every frame.
     */
    public static boolean finishing;
    /**
     * True only while restart runs: it sets the flag first and clears it last. drawScene's startup
     * branch checks it.
     */
    public static boolean justRestarted;
    private static int introCounter;
    /**
     * Extra sky yaw and road offset; drawScene decays it by half per unit of frameTime.
     */
    public static float sideOffset;
    /**
     * When true, onTouchSteer sets paused and handleTouch clears it again. drawScene skips the
     * whole HUD while it is set.
     */
    private static boolean hudHidden;
    static int lapIndex;
    /**
     * The race clock captured at each lap wrap; drawScene blinks it during the first seconds of
     * the new lap.
     */
    private static int lastMinutes;
    private static int lastSeconds;
    /**
     * -1 while the clock runs. In selectedCarIndex 0, a pause stores raceStartTime here, which
     * also stops the elapsed-time fields from updating.
     */
    public static long lastLapStamp;
    public static int raceMode;
    private static int raceMinutes;
    private static int raceSeconds;
    private static int raceTenths;
    static int hintX;
    static int hintY;
    /**
     * Steering handed to updateFrame each frame; in touch mode drawScene copies digitalSteer into
     * it.
     */
    public static float steerInput;
    /**
     * Set to -30 or 30 by onTouchSteer and cleared by handleTouch in touch mode.
     */
    public static float digitalSteer;
    /**
     * While true, updateFrame slides scheduled hazard cars within 10 segments ahead toward the
     * player's lane and pulls them back one segment per frame. The gold-mode magnet sets it, and
     * passing bestSeconds clears it.
     */
    static boolean collisionsOn;
    public static int gameMode;
    /**
     * Number of rivals. restart sets 7 for typeCareer and 1 for challenge, survival, LAN and gold;
     * other modes keep the previous value.
     */
    static int carCount;
    /**
     * Lap count; restart copies lapLimit into it (2, or GameConfig.savedTime in hard mode).
     */
    public static int totalLaps;
    static boolean lapCounted;
	/** 当前主车对象 */
    public static Car playerCar;
    public static Car ghostCar;
    public static Car cameraCar;
	/** 玩家当前的排名 */
    public static int playerRank;
    /**
     * Survival distance readout. It also enters the score formulas in showResult, and restart
     * resets it to 0.
     */
    public static int distance;
	/** 游戏当前状态 */
    public static int currentState;
    /**
     * While true, updateFrame skips every driving step.
     */
    private static boolean paused;
    /**
     * When set during a pause, drawScene moves raceStartTime forward by the time since
     * lastEventTime and then clears it.
     */
    public static boolean raceOver;
	/** 当前车辆索引 */
    public static int carIndex;
    public static int comboCount = 0;
    private static int comboTimer;
    private static int driftScore;
    private static int driftTimer;
    private static int hitScore;
    /**
     * Shared array filled by loadItemCounts from the boost_num, miss_num, miss2_num, mines_num and
     * fanghu_num preferences, in that index order.
     */
    public static int[] itemCounts;
    /**
     * Set to 1 when a tap holds play, 0 when a tip or the shop close button releases it, and -1 by
     * restart.
     */
    public static int hintState;
    public static int selectedItem;
    private static int[] itemTimers;
    private static int[] itemStates;
    private static long[] itemStartTimes;
    /**
     * The score shown on the result screen. restart sets it to 10, and showResult counts it up
     * toward finalScore.
     */
    public static int displayScore;
    /**
     * showResult advances animFrame every 5 ticks and wraps it from 5 back to 1, so it cycles
     * through 1 to 4.
     */
    public static int animTick;
    public static int animFrame;
    /**
     * Stars lit so far on the result screen; each of the three star names turns to "over_star_1"
     * when its number is reached.
     */
    public static int starCount;
    /**
     * -2 after restart and at the result, -1 when no boost runs, and 0 or more while a boost runs,
     * counting frames. While it is 0 or more, previousCar and hitCar mirror the player.
     */
    public static int boostTimer;
    /**
     * Index of the "sdm_light_0" sprite drawn during a boost; a value of 5 or more ends the
     * display.
     */
    public static int boostFrame;
    public static String star1Name;
    public static String star2Name;
    public static String star3Name;
    /**
     * Latch that makes showResult settle money, records and messages only once; restart clears it.
     */
    public static boolean crashed;
    public static int resultMinutes;
    public static int resultSeconds;
    /** Items the player used this race; Car counts them. */
    public static int itemUseCount;
    /**
     * -1 before the first race; restart sets it to 0 and showResult fills it.
     */
    public static int finalScore;
    /**
     * Random part (0 to 999) of the champion-mode score; championBase holds the time-based part.
     */
    public static int championBonus;
    public static int championBase;
    /**
     * Frame counter that paces the star reveal in showResult.
     */
    public static int starTicks;
    /**
     * Reward for the finishing rank, already multiplied by the pay tier and the promotion;
     * settleReward builds the career total from it.
     */
    public static int baseScore;
    /**
     * Cleared by showResult once CarTables.currentStage + 1 exceeds 21.
     */
    public static boolean canContinue;
    /**
     * The steering value updateFrame received this frame. drawScene samples it at phases 1 to 3 to
     * check whether tilt input arrives.
     */
    public static float cameraAngle;
    /**
     * While true, every tap is read as a shop tap, play is held in stateCountdown and drawScene
     * draws the buy panel.
     */
    public static boolean shopOpen;
    /**
     * Distance over all laps: distanceTotal plus the current trackIndex. The minimap places the
     * player dot from it.
     */
    static int playerPosition;
    /**
     * Adds the player's trackIndex at each lap wrap.
     */
    static int distanceTotal;
    public static int lastCheckpoint;
    static int collisionCount;
    /**
     * drawScene resets it to false during the first 500 ms of each phase.
     */
    static Boolean wasStarted;
    private static long pauseStart;
    private static long pauseTotal;
    private static boolean pauseHandled;
    /**
     * One-second use locks for the shield (0), the magnet (1) and the boost (2). endCooldownLater
     * schedules the task that ends each one.
     */
    static boolean[] itemCooldown;
    static boolean boostLocked;
    /**
     * Set while the player's |progress| is at least 50, when the "lock1" sprite is shown. While
     * set, speeds above 50 are halved and fuel drains each frame.
     */
    static boolean steerLock;
    /**
     * Set when the player touches a coin; the next drawScene frame spawns a popup, credits the
     * money and clears it.
     */
    static boolean coinPicked;
    /**
     * Set by the fanghu item. While set, the next crash costs no speed or wear and clears the
     * flag, and spareCar is drawn as a copy of the player.
     */
    public static boolean boosting;
    /**
     * Set at phase 0 of the race; while true and more than 1 s after lastStateTime, drawScene
     * drives the tutorial tips.
     */
    public static boolean running;
    /**
     * Guards the one-time 10-second tip pause in drawScene; that pause sets it again.
     */
    public static boolean startDelayed;
    /**
     * Set while a tutorial tip is up, so the matching item button works even though play is held.
     */
    public static boolean techEnabled;
    /**
     * Set once techLevel is above 0; the boost button outside gold mode needs it.
     */
    public static boolean rewardEnabled;
    /**
     * Set while a tip holds play; the control-mode and sound buttons ignore taps while it is set.
     */
    public static boolean inputBlocked;
    /**
     * Gold-mode tip flag: it lets one magnet or boost tap resume play and makes drawStatus
     * highlight the item.
     */
    public static boolean boostReady;
	/**
	 * 音乐开关状态
	 */
    public static boolean musicOn;
    static boolean clockRunning;
	/**
	 * Item buttons in handleTouch work only while it is -1.
	 */
	public static int checkpointIndex;
    /**
     * Counts seconds in which drawScene drew fewer than 12 frames.
     */
    public static int coinCount;
    public static int chestCount;
    /**
     * State codes stored in currentState: idle 1, countdown 5, crashed 2, intro 4, finish 3.
     */
    public static int idleState;
    public static int stateCountdown;
    public static int stateCrashed;
    public static int stateIntro;
    public static int stateFinish;
    public static int queuedSound;
    /**
     * Size of the falling-coin arrays used on the result screen (20).
     */
    static int maxObstacles;
	/**
	 * 动态金币
	 */
    private static Sprite[] coinTextures;
    static int[] coinPosX;
    static float[] coinPosY;
    static int playerCarCount;
    public static int totalCars;
    static int segmentLimit;
    public static boolean boosterUsed;
    public static boolean showBestHit;
    public static boolean autoStart;
    public static int bestTime;
    /**
     * In gold mode, whole seconds since raceStartTime, recomputed every frame; the race ends when
     * it reaches GameConfig.cashCounter.
     */
    static int currentDist;
    /**
     * Stamp used with raceOver to shift raceStartTime by the length of a pause.
     */
    public static long lastEventTime;
    /**
     * Time at which a selectedCarIndex 0 pause began; on resume, raceStartTime moves forward by
     * now minus this stamp.
     */
    public static long bestStamp;
    public static long lastItemTime;
    static boolean chestOpened;
    static int chestDelay;
    /**
     * In gold mode, drawStatus shows bestSeconds - currentDist as the magnet's remaining seconds,
     * and passing it ends collisionsOn.
     */
    static int bestSeconds;
    /** Seconds a bought magnet lasts, the same 5 seconds the free tutorial magnet gives. */
    public static int frameStep = 5;
    public static int currentLap;
    public static int selectedCar;
    public static int carSpeedLevel;
    public static int carUpgrade;
    public static int previousCar;
    /**
     * Milliseconds since raceStartTime, refreshed by drawScene; boost ends are measured against
     * it.
     */
    public static int raceClockMillis;
    public static int carsPerRow;
    public static int pendingCar;
    public static boolean noMoreEvents;
    public static boolean wrongWay;
    public static boolean crossedFinish;
    public static int slotsValue;
    public static int circuitCopy;
    public static int circuitId;
    public static int baseCoins;
    public static int savedSlot;
    public static float lastSpeed;
    public static int raceCounter;
    /**
     * 500 ms added to every pad boost's end time.
     */
    public static float timerOffset;
    public static boolean eventFlag;
    /**
     * Path points traced by buildPathPoints, one [x, y] row per black pixel of the minimap;
     * toGridIndex maps a distance to a row.
     */
    public int[][] levelGrid;
    long pauseStartTime;
    /**
     * Added to the wall clock whenever updateFrame computes race time.
     */
    int timeOffset;
    long sessionTime;
    TimerTask pendingTask;
    Timer timer;
    int carUpgradeLevel;
    public DaoJuItem madeDaoju;
    public boolean showMessage;
    /**
     * Code of the last remote frame applied to the LAN rival, so each frame is applied once.
     */
    int lastRemoteFrame;
    boolean lostFlag;
    private Sprite overGuoTextureA;
    private Sprite overGuoTextureB;
    private Sprite overGuoTextureC;
    private Sprite settingBgTexture;
	/**
	 * Posted to uiHandler by drawScene and handleTouch and removed in resetState and showResult.
	 */
	Runnable hideTask = new StateAdvanceRunnable(this);
	Runnable hideTipTask = new FlagUpdateRunnable(this);
	Runnable magnetRunnable = new TechLevelUpRunnable(this);
    public String resultText = "";
    public int resultMode = 0;
    int[] rewardSlots = new int[7];
    int[] laneData = new int[8];
    int raceTimeSeconds = 0;
    int bestScore = 0;
    String label = "";
    boolean bannerOn = false;
    String bannerText = "";
    int bannerTicks = 0;
    boolean helpOn = false;
    int lastRaceLevel = 0;
    float fadeAlpha = 0.0F;
    float inputSample2 = 0.0F;
    float inputSample3 = 0.0F;
    /**
     * Phases in which the final-lap banner has been shown; the banner stops after four.
     */
    int finalLapPhases = 0;
    /**
     * True during the first 500 ms of a phase, so finalLapPhases counts each phase once.
     */
    boolean phaseUncounted = true;
    int itemPrice = 0;
    int selectedLevel = 0;
    /**
     * Quantity chosen in the shop, kept between 1 and 50; restart sets 10.
     */
    int betAmount = 10;
    /**
     * Item button last pressed: 0 boost, 1 magnet, 4 shield. It picks the shop's price and label
     * and the preference that consumeItem lowers.
     */
    int lastItemSlot = -1;
    String labelText = "";
    private long lastUpdateTime = 0L;
    int tipCounter = 0;
    int tipStep = 1;
    boolean busy = false;
    Canvas drawCanvas = new Canvas();
    Paint paint = new Paint();
    /**
     * Age in frames of each of the 44 coin popups; -1 marks a free slot, and a popup is freed
     * after 50 frames.
     */
    int[] coinAge = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    int[] coinX = new int[coinAge.length];
    int[] coinY = new int[coinAge.length];
    int[] coinValue = new int[coinAge.length];
    /**
     * Age of each of the 6 wear popups, with the same -1-free scheme as coinAge.
     */
    int[] damageAge = {-1, -1, -1, -1, -1, -1};
    int[] damageX = new int[damageAge.length];
    int[] damageY = new int[damageAge.length];
    int[] damageValue = new int[damageAge.length];
    int stepCounter = 0;
    float speedRatio = 1.05F;
    long lastStateTime = 0L;
    boolean tipDisplayed = false;
    long tutorialStart = 0L;
    long timeTrialStart = 0L;
    boolean tutorialActive = false;
    long lastTipTime = 0L;
    int operationTipFrame = 0;
    int chupingTipFrame = 0;
    int slotCounter = 0;
    /**
     * Tutorial step read from "tech_game". Steps 0 to 2 show item tips; drawScene forces it to 5
     * outside career and championship.
     */
    int techLevel = PrefsStore.getInt("tech_game", 0);
    /**
     * Gold-mode tutorial step read from "tech_gameHJ"; tips show while it is 0 or less.
     */
    int hjTechLevel = PrefsStore.getInt("tech_gameHJ", 0);
    Handler uiHandler = new Handler();
    boolean pauseLatch = false;
    int chestFrame = -1;
    int frameCount = 0;
    int lastLapFrames = 0;
    boolean firstSpawn = true;
    int spawnCount = 0;
    public int rewardIndex = -1;
    public String treasureMessage = "\u83b7\u5f97\u795e\u79d8\u9053\u5177\uff01";
    public int treasureAnimTicks = 0;
    /**
     * Skid-mark sprites used so far; restart resets it and the sprite pool caps it.
     */
    int skidMarkCount = 0;
    boolean ghostOn = false;
    /**
     * Start lanes for the two LAN cars; which car gets which depends on
     * remoteMessage.isFinished().
     */
    int lowLane = -2;
    int highLane = 2;
    int crashTally = 0;
    /**
     * Slide positions of the three best-move banners, each moving 8 px per frame.
     */
    public int bestGuardAnim = 0;
    public int bestHitAnim = 0;
    public int bestDriftAnim = 0;
    /**
     * Keeps the trial-car reward message 11 to one send per scene.
     */
    public boolean rewardSent = false;
    /**
     * Rank reward before the pay-tier multiplier; showResult uses it to pay the difference when
     * the tier changes.
     */
    int baseReward = 0;
    int extraScore = 0;
    String coinText = "";
    int coinDigits = 8;
    int remaining = 0;
    /**
     * Keeps the launch boost from firing twice in one race; restart clears it.
     */
    boolean launchBoosted = false;
    /**
     * Career extras: bonusAmount is 5% for gold-hand cars, perkBonus is coins times the car's
     * health factor, and multiplier is the pay-tier factor (1, 2, 4, 6, 8 or 10).
     */
    int bonusAmount = 0;
    int perkBonus = 0;
    int multiplier = 1;
    /**
     * +500 per boost pad for KIND_SPEED_CRAZY cars, added only while it is below 2500, so it stops
     * at 2500.
     */
    int bonusPoints = 0;
    int totalPoints = 0;
    int elapsedMinutes = 0;
    int elapsedSecs = 0;
    int elapsedTenths = 0;

    public static boolean skidding;
    static long chestOpenTime;
    public static long savedTime;
    /**
     * Hit windows: index 0 for rival crashes (1300 ms) and 1 for the steer-lock penalty (5000 ms).
     * While set, further hits add no wear.
     */
    static boolean[] hitFlags = { false, false };
    private static boolean finished;
    static int clockTenths;
    private static int clockMinutes;
    private static int clockSeconds;
    private static int lastTenths;
    /**
     * Frames since a chest opened; drawScene animates from it and closes the chest after 16.
     */
    static int chestProgress;
    public static boolean adFailed;
    /**
     * raceClockMillis value at which the boost light ends; -1 means none.
     */
    public static float boostEndMillis;
    /**
     * Index into TrackManager.wordSprites of the placed item word, or -1 when none is on the
     * track.
     */
    public int wordSpriteIndex = -1;
    /**
     * Traffic obstacles hit without a shield; above 5 with a pay tier set, showResult sends
     * message 7.
     */
    int trafficHitCount = 0;

	public static long lastTick;
	/**
	 * Last wear added, the race total, and a flag that makes drawScene spawn a wear popup.
	 */
	public static int damagePerHit = 1;
	public static int totalAbrade = 0;
	public static boolean abraded = false;
	/**
	 * Copies of the item counts refreshed by drawStatus each frame; handleTouch lowers them on
	 * use.
	 */
	private static int minesNum;
	private static int miss2Num;
	private static int missCount;
	private static int boostCount;
	private static int fanghuNum;
	int[] slotLevels = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};

    public static Car[] shadowCars;
    public static Sound winSound;
    public static Sound countdownSound;
    public static Sound finishSound;
    public static long lastToastTime;
    public static int passCount = 0;
    public static int hitCount = 0;
    public static boolean overlayShown = false;
    public static boolean dialogShowing;
    private static int elapsedSeconds;
    static int lapLimit;
    static int rowCount;
    public static int bonusItem;
    public static int coinAmount;
    public static int carType;
    static int perkLevel;
    static int bonusStep;
    private static long lastBonusTime;
    private static long lastHintTime;
    static boolean collided;
    public static boolean checkpointShown;
    public static boolean shopShown;
    public static boolean isGameCompleted;
    public static int lapCounter;
    /** The player's own car while a trial car is lent for a race; -1 when none is lent. */
    public static int savedAlt = -1;
    public static int maxRows;
    public static int doubleFlagC;
    public static int eventIndex = -1;
    public static boolean adShown;
    public static int lastCarType;
    /**
     * Race second at which the player first held rank 1; -1 until then, and it fires
     * EVENT_FIRST_PLACE once.
     */
    public static int firstLapTime;
    int obstacleProgress;
    public String emptyString = "";
    public int currentMode = 0;
    int perkIndex = 0;
    int perkCount = 0;
    boolean hitRegistered = false;
    int fuelRate = PrefsStore.getInt("tech_game", 0);
    int spinCount = 0;
    public boolean trialCarConfirmed = false;

	String text = "";

    public static Sound loseSound;
    /**
     * Random 65000 to 65555 ms, picked at each result.
     */
    long delayMillis;
    public static int doubleFlagA;
    public static int doubleFlagB;
    public static int chDisplay;
    /**
     * Doubled gold coins, used for the gold best record.
     */
    public static int doubledCoins;
    public String statusText = "";
    public int statusCode = 0;
    float slideOffset = 0.0F;
    boolean inputEnabled = true;

	public static boolean lockInput;
	public static int resumeFlag;
	Canvas canvas = new Canvas();

	public static Sound boostSound;
	static long chestStartSeconds;
	private static Sprite[] countdownIcons;
	private static Sprite daodanIcon;
	public static boolean mapCalibrated;
	public static boolean countdown;
	private static int elapsedMinutes2;
	public static boolean booster;
	/**
	 * Speed-cap streak in seconds: lastBlockTime is the last second spent below the cap, and
	 * bestStreak is the longest run at the cap.
	 */
	public static int lastBlockTime;
	public static int currentStreak;
	public static int bestStreak;
	/**
	 * cameraAngle at phases 1, 2 and 3. If all three stay 0 in tilt mode, drawScene switches to
	 * touch control.
	 */
	float transition_3s = 0;
	float transition_2s = 0;
	float transition_1s = 0;
	/**
	 * Each unit multiplies the shown speed cap by 1.05 in drawScene.
	 */
	int speedUpgrades;
	/**
	 * Frames counted since the last whole second; framesPerSecond keeps the last full count.
	 */
	int framesThisSecond = 0;
	int framesPerSecond = 0;

	public static Sound boSound;
	static Sound shanziSound;
	private static Sprite rankTexture;
	/**
	 * Keeps the sound loading in loadResources to the first call.
	 */
	static boolean RESOURCES_LOADED;

    static {
        // Several fields are assigned twice in this block; the later value holds, so gameMode
        // starts at 1, introCounter at 219 and hintX and hintY at -365.
        mapLoaded = false;
        cameraX = 0.0F;
        cameraDistance = 0.0F;
        lateralShift = 0.0F;
        collisionTicks = 0;
        lapProgress = 0.0F;
        lapScale = 0.0F;
        sceneTimer = 0;
        rotatedView = false;
        controlMode = 0;
        pendingX = 0.0F;
        pendingY = 0.0F;
        fontSize = 0;
        distanceTextColor = 0;
        zoomLevel = 0.0F;
        shakeAmount = 0.0F;
        shakeOffsetX = 0.0F;
        shakeOffsetY = 0.0F;
        finishCounting = false;
        lapMillis = 0;
        lapMinutes = 0;
        lapSeconds = 0;
        finishStartTime = 0L;
        elapsedTime = 0L;
        cinematicMode = false;
        finishing = false;
        justRestarted = false;
        introCounter = 0;
        sideOffset = 0.0F;
        hudHidden = false;
        lapIndex = 0;
        lastMinutes = 0;
        lastSeconds = 0;
        lastLapStamp = 0L;
        raceMode = 0;
        raceMinutes = 0;
        raceSeconds = 0;
        raceTenths = 0;
        hintX = 0;
        hintY = 0;
        steerInput = 0.0F;
        digitalSteer = 0.0F;
        collisionsOn = false;
        gameMode = 0;
        carCount = 2;
        totalLaps = 16;
        lapCounted = false;
        // Placeholder cars so static reads have an object before restart replaces them with built
        // models.
        playerCar = new Car();
        ghostCar = new Car();
        cameraCar = new Car();
        playerRank = 0;
        distance = 0;
        currentState = 1;
        paused = false;
        raceOver = false;
        carIndex = 0;
        comboCount = 0;
        comboTimer = 0;
        driftScore = 0;
        driftTimer = 0;
        hitScore = 0;
        itemCounts = new int[5];
        hintState = 0;
        selectedItem = -1;
        itemTimers = new int[7];
        itemStates = new int[7];
        itemStartTimes = new long[7];
        displayScore = 17;
        animTick = 0;
        animFrame = 1;
        starCount = 0;
        boostTimer = -1;
        boostFrame = 5;
        star1Name = "over_star_2";
        star2Name = "over_star_2";
        star3Name = "over_star_2";
        crashed = false;
        resultMinutes = 0;
        resultSeconds = 0;
        finalScore = -1;
        championBonus = 0;
        championBase = 0;
        starTicks = 0;
        baseScore = 0;
        canContinue = true;
        cameraAngle = 0.0F;
        shopOpen = false;
        playerPosition = 0;
        distanceTotal = 0;
        lastCheckpoint = -1;
        collisionCount = 0;
        wasStarted = false;
        pauseStart = 0L;
        pauseTotal = 0L;
        pauseHandled = false;
        itemCooldown = new boolean[3];
        boostLocked = false;
        steerLock = false;
        coinPicked = false;
        boosting = false;
        running = false;
        startDelayed = true;
        techEnabled = false;
        rewardEnabled = false;
        inputBlocked = false;
        boostReady = false;
        // Read at class load; restart reads it again from the same preference.
        musicOn = PrefsStore.getBoolean("musicOn", true);
        clockRunning = false;
        checkpointIndex = -1;
        coinCount = 0;
        chestCount = 0;
        idleState = 1;
        stateCountdown = 5;
        stateCrashed = 2;
        stateIntro = 4;
        stateFinish = 3;
        queuedSound = -1;
        maxObstacles = 20;
        coinTextures = new Sprite[20];
        coinPosX = new int[maxObstacles];
        coinPosY = new float[maxObstacles];
        mapLoaded = false;
        hudHidden = false;
        playerCarCount = 1;
        totalCars = playerCarCount + 1;
        raceMode = 0;
        collisionTicks = 0;
        introCounter = 219;
        lapProgress = 0.0F;
        // Snapshot of TrackManager.segmentCount taken at class load.
        segmentLimit = TrackManager.segmentCount;
        // The road is drawn over the track's lookahead window.
        visibleSegments = TrackManager.segmentLookahead;
        lastSeconds = 0;
        lastMinutes = 0;
        lapIndex = 0;
        raceTenths = 0;
        raceSeconds = 0;
        raceMinutes = 0;
        lastLapStamp = 0L;
        finishCounting = false;
        lapSeconds = 0;
        lapMinutes = 0;
        lapMillis = 0;
        finishStartTime = 0L;
        elapsedTime = 0L;
        rotatedView = false;
        lateralShift = 0.0F;
        gameMode = 1;
        collisionsOn = false;
        sceneTimer = 0;
        pendingX = 0.0F;
        pendingY = 0.0F;
        finishing = false;
        hintY = -365;
        hintX = -365;
        fontSize = 0;
        distanceTextColor = 0;
        cinematicMode = false;
        justRestarted = false;
        controlMode = 0;
        zoomLevel = 0.0F;
        shakeAmount = 0.0F;
        shakeOffsetX = 0.0F;
        shakeOffsetY = 0.0F;
        digitalSteer = 0.0F;
        distanceTotal = 0;
        playerPosition = 0;
        lastCheckpoint = -1;
        pauseStart = 0L;
        pauseTotal = 0L;
        pauseHandled = false;
        collisionCount = 0;
        coinPicked = false;
        steerLock = false;
        boosting = false;
        inputBlocked = false;
        running = false;
        boosterUsed = false;
        showBestHit = false;
        autoStart = false;
        bestTime = -1;
        currentDist = 0;
        lastEventTime = -1L;
        bestStamp = -1L;
        lastItemTime = -1L;
        chestOpened = false;
        chestDelay = 20;
        bestSeconds = 0;
        currentLap = 0;
        selectedCar = -1;
        carSpeedLevel = 0;
        carUpgrade = 1;
        previousCar = selectedCar;
        raceClockMillis = 0;
        carsPerRow = 0;
        pendingCar = -1;
        noMoreEvents = false;
        wrongWay = false;
        crossedFinish = false;
        slotsValue = 0;
        circuitCopy = 0;
        circuitId = 0;
        baseCoins = 0;
        savedSlot = -1;
        lastSpeed = -1.0F;
        raceCounter = 0;
        timerOffset = 500.0F;
        eventFlag = false;
    }

    public RaceScene(Context context) {
        // Overwrites the shared appContext, so the newest instance's context serves
        // buildPathPoints and toasts for all.
        appContext = context;
    }

    // Multiplies the value by the factor of the given tier once a pay tier is set
    private static int scaleByLevel(int value, int tier) {
        // No pay tier (payTier below 0) leaves the value as it is; tiers 0 to 4 multiply by 2, 4,
        // 6, 8 and 10, so 100 at tier 2 gives 600. Any other tier also leaves it unchanged.
        if (GameConfig.payTier >= 0) {
            if (tier == 0) {
                value *= 2;
            } else if (tier == 1) {
                value *= 4;
            } else if (tier == 2) {
                value *= 6;
            } else if (tier == 3) {
                value *= 8;
            } else if (tier == 4) {
                value *= 10;
            }
        }
        return value;
    }

    public static void openChest() {
        // Starts the chest animation like a pickup in updateFrame, but without counting it in
        // "baoxiang_num" or playing the sound.
        chestOpened = true;
        chestProgress = 0;
        // Integer division drops the milliseconds, so chestStartSeconds holds whole seconds.
        chestStartSeconds = System.currentTimeMillis() / 1000L;
    }

    // Steers left or right, unless the touch lies on one of the right-hand button areas
    public static void onTouchSteer(float x, float y) {
        // A tap while the HUD is hidden sets paused, which stops updateFrame until handleTouch
        // clears it.
        if (hudHidden) {
            paused = true;
        }
        // With no item held, every tap steers. Otherwise, taps in the item-button area are
        // ignored: x>640 and 176<y<304 in tilt mode, and x>640 and 120<y<220 in touch mode
        // (controlMode 1).
        if (playerCar.itemKind == 0 || (controlMode == 1 || x <= 640.0F || y <= 176.0F || y >= 304.0F)
                && (controlMode != 1 || x <= 640.0F || y <= 120.0F || y >= 220.0F)) {
            // Only touch mode steers: a tap at x=200 gives -30 and x=600 gives +30, and exactly
            // x=400 leaves the value as it was.
            if (x < 400.0F && controlMode == 1) {
                digitalSteer = -30.0F;
            } else if (x > 400.0F && controlMode == 1) {
                digitalSteer = 30.0F;
            }
        }
    }

    // Sets the flag for the given index, or retries after 600 ms while another flag is set
    public static void scheduleTask(int index) {
        // One Timer, made on the first call, runs every retry.
        if (scheduler == null) scheduler = new Timer();
        // Only one banner flag may be set at a time. If another is set, the same index is handed
        // to a ResetTask and scheduled 600 ms later on the shared Timer.
        timerTask = new ResetTask(index);
        switch (index) {
            case 0:
                // Index 0 sets boosterUsed (the "show_best_fanghu" banner), 1 sets showBestHit
                // ("show_best_jizhong") and 2 sets autoStart ("show_best_piaoyi", which also fires
                // autoStartEvent).
                if (showBestHit == false && autoStart == false) {
                    boosterUsed = true;
                    break;
                }
                scheduler.schedule(timerTask, 600L);
                break;
            case 1:
                if (boosterUsed == false && autoStart == false) {
                    showBestHit = true;
                    break;
                }
                scheduler.schedule(timerTask, 600L);
                break;
            case 2:
                if (boosterUsed == false && showBestHit == false) {
                    autoStart = true;
                    TaskInfo.onEvent(TaskInfo.autoStartEvent);
                    break;
                }
                scheduler.schedule(timerTask, 600L);
                break;
            default:
                break;
        }
    }

    private static void drawSpriteText(String text, int baseX, int y, String prefix) {
        // Each character is drawn as its own sprite named prefix+char, 29 px apart: "+12" with
        // "sdms_" draws sdms_+, sdms_1 and sdms_2 at baseX, +29 and +58.
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            textures.drawSprite(prefix + chars[i], i * 29 + baseX, y);
        }
    }

    private static void drawTotalCoinsText(String text, String prefix) {
        // Like drawSpriteText but 22 px apart, starting at x=-30 on row y=89; the career result
        // uses it for the total coins.
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            textures.drawSprite(prefix + chars[i], i * 22 - 30, 89);
        }
    }

    /**
     * Draws value with the cached digit sprites, padded with leading zeros to digits places (7
     * becomes "007" for three). Each digit advances 0.6 of size; align 0 starts the row at x, 1
     * centres it on x and 2 ends it at x. A negative value is drawn as 0.
     */
    private static void drawNumber(int value, int digits, int x, int y, int size, int fontType, int align) {
        String text = String.valueOf(Math.max(value, 0));
        while (text.length() < digits) {
            text = "0" + text;
        }
        // The advance uses integer maths: size 28 gives 16. With align 2, three digits at x=295
        // start at 295 - 2*3*16/2 = 247.
        int advance = size * 3 / 5;
        int left = x - align * text.length() * advance / 2;
        for (int i = 0; i < text.length(); i++) {
            TextCache.drawNumber(gl, text.charAt(i) - '0', left + i * advance, y, size, fontType);
        }
    }

    /**
     * Draws a race time as minutes:seconds.tenths in the top left corner, for example 1:05.3; only
     * the last digit of tenths is shown.
     */
    private static void drawTime(int minutes, int seconds, int tenths, int fontType) {
        // Each field starts where the last ended: minutes at -390; for one minute digit, ':' at
        // -374, seconds at -366, '.' at -334 and the tenths digit at -326.
        int advance = 28 * 3 / 5;
        int x = -390;
        drawNumber(minutes, 1, x, 200, 28, fontType, 0);
        x += String.valueOf(Math.max(minutes, 0)).length() * advance;
        TextCache.drawTextLayer(gl, ":", x, 200, 28, fontType);
        x += advance / 2;
        drawNumber(seconds, 2, x, 200, 28, fontType, 0);
        x += 2 * advance;
        TextCache.drawTextLayer(gl, ".", x, 200, 28, fontType);
        x += advance / 2;
        drawNumber(tenths % 10, 1, x, 200, 28, fontType, 0);
    }

    private static void drawSkyBox(GL10 gl, float yaw, float pitch, float roll) {
        // Depth, blend and fog are off so the sky is drawn behind everything without fog. Blend
        // and depth are re-enabled at the end; fog is left off.
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glDisable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_FOG);
        gl.glPushMatrix();
        // The identity matrix drops the camera translation, so only the rotations below move the
        // sky.
        gl.glLoadIdentity();
        // From stage 21 upward, the pitch rotation by pendingY is left out, and only yaw and
        // roll apply.
        if (CarTables.currentStage >= 21) {
            gl.glRotatef(pendingX + yaw, 0.0F, 1.0F, 0.0F);
            gl.glRotatef(roll, 0.0F, 0.0F, 1.0F);
        } else {
            gl.glRotatef(pendingY + pitch, 1.0F, 0.0F, 0.0F);
            gl.glRotatef(pendingX + yaw, 0.0F, 1.0F, 0.0F);
            gl.glRotatef(roll, 0.0F, 0.0F, 1.0F);
        }
        gl.glTranslatef(0.0F, 0.6F, 0.0F);
        TrackManager.skyBox.draw(gl);
        gl.glPopMatrix();
        gl.glEnable(GL10.GL_BLEND);
        gl.glEnable(GL10.GL_DEPTH_TEST);
    }

    public static int getDifficulty() {
        // Returns the shared race state code in currentState (see the idle, countdown, crashed,
        // finish and intro codes), not a value computed here.
        return currentState;
    }

    /**
     * The race-side clock tick: advances the shared clock (frameTime, phaseTime and phase, which
     * the countdown and the race timers read) and counts the race frame in sceneTimer.
     */
    private void updatePhysics() {
        // BaseScreen.tick moves the shared phase clock; drawScene calls this only when the clock
        // is meant to advance.
        tick();
        sceneTimer++;
    }

    /**
     * throttle and steering are both forced to fixed values below depending
     * on race state before any car is driven, so callers cannot rely on their input reaching
     * drive().
     */
    private void updateFrame(float throttle, float steering) {
        // Counts schedule rows visited; each row uses traffic slot visited % trafficCars.length,
        // so with 20 cars row 23 reuses slot 3.
        int visited = 0;
        // Hazard cars are placed from hazardSchedule only in hard mode or the typeGold game
        // mode. In the other modes traffic keeps the positions it already has.
        if ((GameConfig.currentMode == GameConfig.modeHard || RaceScene.gameMode == CarTables.typeGold)
                && GameConfig.hazardSchedule != null) {
            for (int i = 0; i < GameConfig.hazardSchedule.length; ++i) {
                // Schedule rows hold the lane in column 1 and the segment in column 2.
                final int hazardSegment = GameConfig.hazardSchedule[i][2];
                final int trafficSlot = visited % RaceScene.trafficCars.length;
                // Only rows from 1 segment behind to 28 ahead of the player, and at segment 20 or
                // later, are placed. The first row beyond 29 ahead ends the scan for this frame.
                if (hazardSegment > RaceScene.playerCar.trackIndex - 2 && hazardSegment < RaceScene.playerCar.trackIndex + 29 && hazardSegment >= 20) {
                    // In hard mode, rows in the last 20 segments of the lap are not placed.
                    if (RaceScene.gameMode == CarTables.typeGold
                            || GameConfig.currentMode == GameConfig.modeHard && hazardSegment <= TrackManager.segmentLimit - 20) {
                        // The row index is kept on the car so a later pickup or crash can mark
                        // that row's segment as -100.
                        RaceScene.trafficCars[trafficSlot].lapCount2 = i;
                        if (RaceScene.collisionsOn && BaseScreen.phase >= 0
                                && RaceScene.trafficCars[trafficSlot].trackIndex <= RaceScene.playerCar.trackIndex + 10
                                && RaceScene.trafficCars[trafficSlot].trackIndex >= 0) {
                            if (RaceScene.playerCar.posX > RaceScene.trafficCars[trafficSlot].posX) {
                                RaceScene.trafficCars[trafficSlot].posX += 0.5f;
                                if (RaceScene.trafficCars[trafficSlot].posX >= RaceScene.playerCar.posX) {
                                    RaceScene.trafficCars[trafficSlot].posX = RaceScene.playerCar.posX;
                                }
                            }
                            else if (RaceScene.playerCar.posX < RaceScene.trafficCars[trafficSlot].posX) {
                                RaceScene.trafficCars[trafficSlot].posX -= 0.5f;
                                if (RaceScene.trafficCars[trafficSlot].posX <= RaceScene.playerCar.posX) {
                                    RaceScene.trafficCars[trafficSlot].posX = RaceScene.playerCar.posX;
                                }
                            }
                            // Subtracting 0.01 and then truncating to int moves a positive
                            // trackIndex back one segment per frame; 0 stays 0. The car only drops
                            // off the track once the player has passed it.
                            RaceScene.trafficCars[trafficSlot].trackIndex = (int)(RaceScene.trafficCars[trafficSlot].trackIndex - 0.01f);
                            if (RaceScene.trafficCars[trafficSlot].trackIndex < RaceScene.playerCar.trackIndex) {
                                RaceScene.trafficCars[trafficSlot].setTrack(-1);
                            }
                            else {
                                RaceScene.trafficCars[trafficSlot].setTrack(RaceScene.trafficCars[trafficSlot].trackIndex);
                            }
                        }
                        else {
                            // Outside the magnet pull, the car is snapped back to its scheduled
                            // lane and segment every frame.
                            RaceScene.trafficCars[trafficSlot].posX = GameConfig.hazardSchedule[i][1];
                            RaceScene.trafficCars[trafficSlot].trackIndex = GameConfig.hazardSchedule[i][2];
                            RaceScene.trafficCars[trafficSlot].setTrack(GameConfig.hazardSchedule[i][2]);
                        }
                    }
                }
                else if (hazardSegment > RaceScene.playerCar.trackIndex + 29) {
                    break;
                }
                ++visited;
            }
        }
        // Recorded before the overrides below, so cameraAngle reflects the caller's steering.
        RaceScene.cameraAngle = steering;
        // Everything below is skipped while the race is paused, ready or held in stateCountdown.
        if (!RaceScene.paused && !RaceScene.ready && RaceScene.currentState != RaceScene.stateCountdown) {
            if (RaceScene.currentState != RaceScene.stateCrashed) {
                // Outside the crashed state, throttle is forced to 90 whatever the caller passed
                // (drawScene passes 0).
                throttle = 90.0f;
            }
            if (RaceScene.currentState != RaceScene.stateCrashed && RaceScene.currentState != RaceScene.stateFinish
                    && BaseScreen.phase >= 0 && !RaceScene.cinematicMode && !RaceScene.finishing) {
                // A raceStartTime of 0 marks the first running frame; starting the clock here also
                // clears both pause stamps.
                if (RaceScene.raceStartTime == 0L) {
                    RaceScene.lastLapStamp = -1L;
                    RaceScene.bestStamp = -1L;
                    RaceScene.raceStartTime = System.currentTimeMillis();
                }
                final long now = System.currentTimeMillis() + this.timeOffset;
                // From elapsed ms: 125300 ms gives 2 minutes, 125.3 % 60 = 5 seconds and 1253
                // tenths; tenths is a running total.
                RaceScene.clockMinutes = (int)((now - RaceScene.raceStartTime) / 1000L / 60.0);
                RaceScene.clockSeconds = (int)((now - RaceScene.raceStartTime) / 1000.0) % 60;
                RaceScene.clockTenths = (int)((now - RaceScene.raceStartTime) / 100.0);
                if (RaceScene.finished && (RaceScene.gameMode == CarTables.modeRace || RaceScene.gameMode == CarTables.typeChampionship)
                        && RaceScene.clockMinutes * 60 + RaceScene.clockSeconds < 3) {
                    // The first such frame stamps finishStartTime; later frames recompute the lap
                    // fields from the same stamp, so the values stay fixed.
                    if (RaceScene.finishStartTime == 0L) {
                        RaceScene.finishStartTime = System.currentTimeMillis() + this.timeOffset;
                    }
                    RaceScene.lapMinutes = (int)((RaceScene.finishStartTime - RaceScene.raceStartTime) / 1000L / 60.0);
                    RaceScene.lapSeconds = (int)((RaceScene.finishStartTime - RaceScene.raceStartTime) / 1000.0) % 60;
                    RaceScene.lapMillis = (int)((RaceScene.finishStartTime - RaceScene.raceStartTime) % 1000L);
                }
                // In typeSurvival, tuning[3] grows with frame time. For example, a 20 ms frame adds 0.0001.
                // Running out of fuel ends the race, with the outcome chosen by
                // CarTables.gameType.
                if (RaceScene.gameMode == CarTables.typeSurvival) {
                    final float[] tuning = RaceScene.playerCar.tuning;
                    tuning[3] = (float)(tuning[3] + 5.0E-4 * BaseScreen.frameTime);
                    if (RaceScene.playerCar.fuel < 0.0f) {
                        RaceScene.finishing = true;
                        if (CarTables.gameType == CarTables.typeChallenge) {
                            RaceScene.currentState = RaceScene.stateFinish;
                        }
                        else {
                            RaceScene.currentState = RaceScene.stateCrashed;
                        }
                    }
                }
                // Within the lap the end checks run; once trackIndex passes segmentLimit the else
                // branch wraps everything back by one lap.
                if (RaceScene.playerCar.trackIndex <= TrackManager.segmentLimit) {
                    // The final 16 segments of the last lap in race, LAN and championship modes go
                    // to the finish branch; everything else runs the chase checks.
                    if (RaceScene.gameMode != CarTables.modeRace && RaceScene.gameMode != CarTables.typeLan
                            && RaceScene.gameMode != CarTables.typeChampionship || RaceScene.currentLap != RaceScene.totalLaps - 1
                            || RaceScene.playerCar.trackIndex <= TrackManager.segmentLimit - 16) {
                        // In typeChallenge the race is a chase against carList[0]. Leading by more
                        // than 30 segments wins, and trailing by more than 30 loses.
                        if (RaceScene.gameMode == CarTables.typeChallenge && RaceScene.playerCar.trackIndex > RaceScene.carList[0].trackIndex + 30) {
                            RaceScene.currentState = RaceScene.stateFinish;
                            RaceScene.carList[0].speed = 0.0f;
                        }
                        else if (RaceScene.gameMode == CarTables.typeChallenge && RaceScene.playerCar.trackIndex < RaceScene.carList[0].trackIndex - 30) {
                            RaceScene.carList[0].speed = 0.1f;
                            RaceScene.currentState = RaceScene.stateCrashed;
                            RaceScene.finishing = true;
                        }
                    }
                    else {
                        RaceScene.cinematicMode = true;
                        // The finish-line view and, for a loss, the result screen follow countdown.
                        RaceScene.countdown = true;
                        // Placing at or within the slot count for the level counts as a win. In
                        // typeLan, a win also flags a pending payment.
                        if (RaceScene.playerRank <= CarTables.stagePassMarks[CarTables.currentStage]) {
                            if (RaceScene.gameMode == CarTables.typeLan) {
                                GameConfig.isPayPending = true;
                            }
                            RaceScene.currentState = RaceScene.stateFinish;
                        }
                        else {
                            RaceScene.currentState = RaceScene.stateCrashed;
                        }
                    }
                    // In typeLan, once the remote opponent reports it has finished, the player
                    // loses regardless of position.
                    if (RaceScene.gameMode == CarTables.typeLan && GameConfig.remoteMessage != null
                            && GameConfig.remoteMessage.isEnabled()) {
                        RaceScene.playerCar.speed = 0.0f;
                        RaceScene.currentState = RaceScene.stateCrashed;
                        RaceScene.finishing = true;
                    }
                }
                else {
                    // The lap's clock is kept so drawScene can blink it at the start of the next
                    // lap.
                    RaceScene.lastSeconds = RaceScene.clockSeconds;
                    RaceScene.lastMinutes = RaceScene.clockMinutes;
                    RaceScene.lastTenths = RaceScene.clockTenths;
                    ++RaceScene.currentLap;
                    RaceScene.distanceTotal += RaceScene.playerCar.trackIndex;
                    // Plays when the lap just started is the last one: with totalLaps 2, the first
                    // wrap makes currentLap 1 and 1+1 equals 2.
                    if (RaceScene.currentLap + 1 == RaceScene.totalLaps && (RaceScene.gameMode == CarTables.modeRace
                            || RaceScene.gameMode == CarTables.typeChampionship || RaceScene.gameMode == CarTables.typeLan)) {
                        RaceScene.finishSound.playWithVolume(1.0f);
                    }
                    // The old segment's shifts are removed before setTrack and the new segment's
                    // are added after it, so the camera height and sky angles carry across the
                    // wrap without a jump.
                    RaceScene.cameraDistance -= RaceScene.playerCar.track.shiftY;
                    RaceScene.pendingX -= RaceScene.playerCar.track.shiftX;
                    RaceScene.pendingY += RaceScene.playerCar.track.shiftY;
                    RaceScene.playerCar.setTrack(RaceScene.playerCar.trackIndex - TrackManager.segmentLimit);
                    if (RaceScene.boostTimer >= 0) {
                        RaceScene.playerCar.previousCar.setTrack(RaceScene.playerCar.previousCar.trackIndex - TrackManager.segmentLimit);
                    }
                    RaceScene.playerCar.spareCar.setTrack(RaceScene.playerCar.spareCar.trackIndex - TrackManager.segmentLimit);
                    RaceScene.playerCar.hitCar.setTrack(RaceScene.playerCar.hitCar.trackIndex - TrackManager.segmentLimit);
                    RaceScene.cameraDistance += RaceScene.playerCar.track.shiftY;
                    RaceScene.pendingX += RaceScene.playerCar.track.shiftX;
                    RaceScene.pendingY -= RaceScene.playerCar.track.shiftY;
                    // finished stays true only if no rival is ahead after everyone has been moved
                    // back one lap.
                    RaceScene.finished = true;
                    for (int i = 0; i < RaceScene.carCount; ++i) {
                        RaceScene.carList[i].setTrack(RaceScene.carList[i].trackIndex - TrackManager.segmentLimit);
                        RaceScene.carList[i].targetCar.setTrack(RaceScene.carList[i].targetCar.trackIndex - TrackManager.segmentLimit);
                        if (RaceScene.carList[i].trackIndex > RaceScene.playerCar.trackIndex) {
                            RaceScene.finished = false;
                        }
                    }
                    if (!RaceScene.finished) {
                        final long wrapTime = System.currentTimeMillis();
                        // When not leading, the lap fields get the time since the first rival
                        // crossed, that is, the gap behind it.
                        RaceScene.lapMinutes = (int)((wrapTime - RaceScene.elapsedTime) / 1000L / 60.0);
                        RaceScene.lapSeconds = (int)((wrapTime - RaceScene.elapsedTime) / 1000.0) % 60;
                        RaceScene.lapMillis = (int)((wrapTime - RaceScene.elapsedTime) % 1000L);
                    }
                    RaceScene.elapsedTime = 0L;
                    if (RaceScene.playerCar.projectileActive) {
                        RaceScene.playerCar.targetCar.setTrack(RaceScene.playerCar.targetCar.trackIndex - TrackManager.segmentLimit);
                    }
                    // A new hazard schedule is built for each lap in hard mode and typeGold.
                    if (GameConfig.currentMode == GameConfig.modeHard) {
                        GameConfig.hazardSchedule = GameConfig.buildObstacleSchedule();
                    }
                    else if (RaceScene.gameMode == CarTables.typeGold) {
                        GameConfig.hazardSchedule = GameConfig.buildDefaultSchedule();
                    }
                }
            }
            else {
                // Crashed, finished, cinematic or pre-start frames drive with zero throttle and
                // steering. A recent fuel-out finish in typeSurvival tints the player car red.
                throttle = 0.0f;
                steering = 0.0f;
                if (RaceScene.gameMode == CarTables.typeSurvival && RaceScene.finishing && BaseScreen.phaseTime < 500L) {
                    RaceScene.playerCar.effect.setTexture(CarModels.redTexture);
                }
            }
            if (BaseScreen.phase == -3 && BaseScreen.subPhase == 0) {
                // Each effect is rate-limited through its own slot of the shared stamp table.
                final long now = System.currentTimeMillis();
                boolean musicDue;
                // Each sound or effect keeps its own stamps slot: the branch fires only if 2000 ms
                // have passed since the slot was last set, so with a stamp at 10000 it fires again
                // from 12001.
                if (now > 2000L + BaseScreen.stamps[1]) {
                    BaseScreen.stamps[1] = now;
                    musicDue = true;
                }
                else {
                    musicDue = false;
                }
                if (musicDue) {
                    if (!RaceScene.musicOn) {
                        MusicPlayer.suspend();
                    }
                    else {
                        MusicPlayer.getPlayer().start();
                        MusicPlayer.resume();
                    }
                }
            }
            // The chest is driven only when CarTables.gameType equals modeRace.
            if (CarTables.gameType == CarTables.modeRace) {
                RaceScene.chestItems[0].drive(throttle, steering, BaseScreen.frameTime);
            }
            // The labelled block lets each beep path skip the go-sound check below.
            sounds: {
                // During the first 500 ms of each negative phase one countdown beep plays, at most
                // once per 600 ms; phase -3 plays the "3" sound.
                if (BaseScreen.phase < 0 && BaseScreen.phaseTime < 500L) {
                    final long now = System.currentTimeMillis();
                    boolean beepDue;
                    if (now > 600L + BaseScreen.stamps[2]) {
                        BaseScreen.stamps[2] = now;
                        beepDue = true;
                    }
                    else {
                        beepDue = false;
                    }
                    if (beepDue) {
                        if (BaseScreen.phase == -3) {
                            RaceScene.countdownSound3.playWithVolume(1.0f);
                            // On the "3" beep frame, traffic also takes one driving step: the
                            // first trackLength cars, or all of them in hard and gold modes.
                            if (GameConfig.currentMode != GameConfig.modeHard && RaceScene.gameMode != CarTables.typeGold) {
                                for (int i = 0; i < GameConfig.trackLength; ++i) {
                                    RaceScene.trafficCars[i].drive(throttle, steering, BaseScreen.frameTime);
                                }
                                break sounds;
                            }
                            for (int i = 0; i < RaceScene.trafficCars.length; ++i) {
                                RaceScene.trafficCars[i].drive(throttle, steering, BaseScreen.frameTime);
                            }
                            break sounds;
                        }
                        if (BaseScreen.phase == -2) {
                            RaceScene.countdownSound2.playWithVolume(1.0f);
                            break sounds;
                        }
                        if (BaseScreen.phase == -1) {
                            RaceScene.countdownSound1.playWithVolume(1.0f);
                        }
                        break sounds;
                    }
                }
                // The go sound plays once phase 0 is 100 ms old, at most once per 3 s. In
                // selectedCarIndex 1 it also stamps lastTickTime, which the rival finish times are
                // measured from.
                if (BaseScreen.phase == 0 && BaseScreen.subPhase == 0 && BaseScreen.phaseTime > 100L) {
                    final long now = System.currentTimeMillis();
                    boolean goDue;
                    if (now > 3000L + BaseScreen.stamps[3]) {
                        BaseScreen.stamps[3] = now;
                        goDue = true;
                    }
                    else {
                        goDue = false;
                    }
                    if (goDue) {
                        RaceScene.goSound.playWithVolume(1.0f);
                        if (GameConfig.selectedCarIndex == 1) {
                            GameConfig.lastTickTime = System.currentTimeMillis();
                        }
                    }
                }
            }
            final float frameDelta = BaseScreen.frameTime;
            if (BaseScreen.phase >= 0 && !RaceScene.cinematicMode) {
                // Cars of the two listed stage kinds get a one-time launch boost within phases 0
                // to 3. launchBoosted keeps it from firing again in the same scene.
                if (BaseScreen.phase >= 0 && BaseScreen.phase <= 3 && !this.launchBoosted
                        && (GameConfig.carList.get(ShopConfig.selectedIndex).getStage() == ShopConfig.KIND_SPEED_MASTER
                        || GameConfig.carList.get(ShopConfig.selectedIndex).getStage() == ShopConfig.KIND_TRACK_STAR)) {
                    RaceScene.boostTimer = 0;
                    RaceScene.boostFrame = 0;
                    // The launch sets speed to 0.9 above the top-speed tuning and ends the boost
                    // light 3000 ms after the current clock.
                    RaceScene.playerCar.speed = 0.9f + RaceScene.playerCar.tuning[3];
                    RaceScene.boostEndMillis = RaceScene.raceClockMillis + 3000;
                    this.launchBoosted = true;
                }
                // While a boost runs, previousCar copies the player's full state every frame so it
                // draws as a double; otherwise it is parked at segment -1.
                if (RaceScene.boostTimer >= 0) {
                    RaceScene.playerCar.previousCar.posX = RaceScene.playerCar.posX;
                    RaceScene.playerCar.previousCar.progress = RaceScene.playerCar.progress;
                    RaceScene.playerCar.previousCar.spinSpeed = RaceScene.playerCar.spinSpeed;
                    RaceScene.playerCar.previousCar.yaw = RaceScene.playerCar.yaw;
                    RaceScene.playerCar.previousCar.tilt = RaceScene.playerCar.tilt;
                    RaceScene.playerCar.previousCar.driftAngle = RaceScene.playerCar.driftAngle;
                    RaceScene.playerCar.previousCar.slot = RaceScene.playerCar.slot;
                    RaceScene.playerCar.previousCar.speed = RaceScene.playerCar.speed;
                    RaceScene.playerCar.previousCar.state = RaceScene.playerCar.state;
                    RaceScene.playerCar.previousCar.offsetX = RaceScene.playerCar.offsetX;
                    RaceScene.playerCar.previousCar.position.x = RaceScene.playerCar.position.x;
                    RaceScene.playerCar.previousCar.position.y = RaceScene.playerCar.position.y;
                    RaceScene.playerCar.previousCar.position.z = RaceScene.playerCar.position.z;
                    RaceScene.playerCar.previousCar.velocity.x = RaceScene.playerCar.velocity.x;
                    RaceScene.playerCar.previousCar.velocity.y = RaceScene.playerCar.velocity.y;
                    RaceScene.playerCar.previousCar.velocity.z = RaceScene.playerCar.velocity.z;
                    // setTrack is called only when the segment changes, so the copy is not
                    // re-added to its segment every frame.
                    if (RaceScene.playerCar.previousCar.trackIndex != RaceScene.playerCar.trackIndex) {
                        RaceScene.playerCar.previousCar.trackIndex = RaceScene.playerCar.trackIndex;
                        RaceScene.playerCar.previousCar.progress2 = RaceScene.playerCar.progress2;
                        RaceScene.playerCar.previousCar.setTrack(RaceScene.playerCar.trackIndex);
                    }
                }
                else {
                    RaceScene.playerCar.previousCar.setTrack(-1);
                }
                // While the shield is up, spareCar copies the player with -0.1 offsets; it shares
                // the player's tuning array.
                if (RaceScene.boosting) {
                    RaceScene.playerCar.spareCar.posX = RaceScene.playerCar.posX;
                    RaceScene.playerCar.spareCar.tuning = RaceScene.playerCar.tuning;
                    RaceScene.playerCar.spareCar.yawOffset = -0.1f;
                    RaceScene.playerCar.spareCar.offsetY = -0.1f;
                    RaceScene.playerCar.spareCar.progress = RaceScene.playerCar.progress;
                    RaceScene.playerCar.spareCar.spinSpeed = RaceScene.playerCar.spinSpeed;
                    RaceScene.playerCar.spareCar.yaw = RaceScene.playerCar.yaw;
                    RaceScene.playerCar.spareCar.tilt = RaceScene.playerCar.tilt;
                    RaceScene.playerCar.spareCar.slot = RaceScene.playerCar.slot;
                    RaceScene.playerCar.spareCar.speed = RaceScene.playerCar.speed;
                    RaceScene.playerCar.spareCar.state = RaceScene.playerCar.state;
                    RaceScene.playerCar.spareCar.offsetX = RaceScene.playerCar.offsetX;
                    RaceScene.playerCar.spareCar.position.x = RaceScene.playerCar.position.x;
                    RaceScene.playerCar.spareCar.position.y = RaceScene.playerCar.position.y;
                    RaceScene.playerCar.spareCar.position.z = RaceScene.playerCar.position.z;
                    RaceScene.playerCar.spareCar.velocity.x = RaceScene.playerCar.velocity.x;
                    RaceScene.playerCar.spareCar.velocity.y = RaceScene.playerCar.velocity.y;
                    RaceScene.playerCar.spareCar.velocity.z = RaceScene.playerCar.velocity.z;
                    if (RaceScene.playerCar.spareCar.trackIndex != RaceScene.playerCar.trackIndex) {
                        RaceScene.playerCar.spareCar.trackIndex = RaceScene.playerCar.trackIndex;
                        RaceScene.playerCar.spareCar.progress2 = RaceScene.playerCar.progress2;
                        RaceScene.playerCar.spareCar.setTrack(RaceScene.playerCar.trackIndex);
                    }
                }
                RaceScene.playerCar.drive(throttle, steering, frameDelta);
                if (RaceScene.boostTimer >= 0) {
                    // previousCar and hitCar drive with the same input. hitCar's state is then
                    // overwritten from the player with -5.5 offsets, so its own drive result does
                    // not last.
                    RaceScene.playerCar.previousCar.drive(throttle, steering, frameDelta);
                    RaceScene.playerCar.hitCar.drive(throttle, steering, frameDelta);
                    RaceScene.playerCar.hitCar.posX = RaceScene.playerCar.posX;
                    RaceScene.playerCar.hitCar.tuning = RaceScene.playerCar.tuning;
                    RaceScene.playerCar.hitCar.yawOffset = -5.5f;
                    RaceScene.playerCar.hitCar.offsetY = -5.5f;
                    RaceScene.playerCar.hitCar.progress = RaceScene.playerCar.progress;
                    RaceScene.playerCar.hitCar.spinSpeed = RaceScene.playerCar.spinSpeed;
                    RaceScene.playerCar.hitCar.yaw = RaceScene.playerCar.yaw;
                    RaceScene.playerCar.hitCar.tilt = RaceScene.playerCar.tilt;
                    RaceScene.playerCar.hitCar.slot = RaceScene.playerCar.slot;
                    RaceScene.playerCar.hitCar.speed = RaceScene.playerCar.speed;
                    RaceScene.playerCar.hitCar.state = RaceScene.playerCar.state;
                    RaceScene.playerCar.hitCar.offsetX = RaceScene.playerCar.offsetX;
                    RaceScene.playerCar.hitCar.position.x = RaceScene.playerCar.position.x;
                    RaceScene.playerCar.hitCar.position.y = RaceScene.playerCar.position.y;
                    RaceScene.playerCar.hitCar.position.z = RaceScene.playerCar.position.z;
                    RaceScene.playerCar.hitCar.velocity.x = RaceScene.playerCar.velocity.x;
                    RaceScene.playerCar.hitCar.velocity.y = RaceScene.playerCar.velocity.y;
                    RaceScene.playerCar.hitCar.velocity.z = RaceScene.playerCar.velocity.z;
                    if (RaceScene.playerCar.hitCar.trackIndex != RaceScene.playerCar.trackIndex) {
                        RaceScene.playerCar.hitCar.trackIndex = RaceScene.playerCar.trackIndex;
                        RaceScene.playerCar.hitCar.progress2 = RaceScene.playerCar.progress2;
                        RaceScene.playerCar.hitCar.setTrack(RaceScene.playerCar.trackIndex);
                    }
                }
                else {
                    RaceScene.playerCar.hitCar.setTrack(-1);
                }
                // Drifting at least 28 degrees at near-top speed drops one skid-mark sprite per
                // frame. skidMarkCount caps this at the size of the sprite pool, after which no more
                // marks appear.
                if (RaceScene.playerCar.speed >= RaceScene.playerCar.tuning[3] - 0.019 && Math.abs(RaceScene.playerCar.driftAngle) >= 28.0f
                        && this.skidMarkCount < TrackManager.traceSprites.length) {
                    RaceScene.skidding = true;
                    final Actor trace = TrackManager.traceSprites[this.skidMarkCount];
                    final double x = RaceScene.playerCar.position.x;
                    trace.position.set(x, -0.04, 0.0);
                    trace.trackIndex = RaceScene.playerCar.trackIndex;
                    trace.track = TrackManager.segmentAt(trace.trackIndex);
                    trace.track.actors.add(trace);
                    // The drift sound plays only when no boost is running (-1); a boostTimer of -2
                    // after restart also keeps it silent.
                    if (RaceScene.boostTimer == -1) {
                        RaceScene.driftSound.play2(0.2f);
                    }
                    ++this.skidMarkCount;
                    if (!RaceScene.autoStart) {
                        scheduleTask(2);
                    }
                }
                else {
                    RaceScene.skidding = false;
                }
                // Outside hard and gold modes only the first trackLength traffic cars are driven.
                if (GameConfig.currentMode != GameConfig.modeHard && RaceScene.gameMode != CarTables.typeGold) {
                    for (int k = 0; k < GameConfig.trackLength; ++k) {
                        RaceScene.trafficCars[k].drive(throttle, steering, frameDelta);
                    }
                }
                else {
                    for (int j = 0; j < RaceScene.trafficCars.length; ++j) {
                        RaceScene.trafficCars[j].drive(throttle, steering, frameDelta);
                    }
                }
                if (RaceScene.boosting) {
                    RaceScene.playerCar.spareCar.drive(throttle, steering, frameDelta);
                }
                else {
                    RaceScene.playerCar.spareCar.setTrack(-1);
                }
            }
            if (RaceScene.engineSound != null) {
                // The engine rate follows speed/1.5, clamped to 0.5 to 2.0: speed 0.6 gives 0.5,
                // 1.5 gives 1.0 and 3.6 gives 2.0.
                RaceScene.engineSound.setRate(Math.min(2.0f, Math.max(0.5f, RaceScene.playerCar.speed / 1.5f)));
            }
            // The three obstacle sprites act as pads. Touching any of them sets speed to 0.7 above
            // the top-speed tuning, and pad 2 also starts a timed boost.
            if (!RaceScene.playerCar.collidesWith(TrackManager.obstacleSprites[0]) && !RaceScene.playerCar.collidesWith(TrackManager.obstacleSprites[1])
                    && !RaceScene.playerCar.collidesWith(TrackManager.obstacleSprites[2])) {
                if (RaceScene.playerCar.collidesWith(TrackManager.itemSprite) && RaceScene.playerCar.track.actors.contains(TrackManager.itemSprite)) {
                    TaskInfo.onEvent(TaskInfo.EVENT_ITEM);
                }
            }
            else {
                if (RaceScene.playerCar.collidesWith(TrackManager.obstacleSprites[2])) {
                    TaskInfo.onEvent(TaskInfo.EVENT_BOOST);
                    RaceScene.boostTimer = 0;
                    RaceScene.boostFrame = 0;
                    // The boost lasts the car's bonus rate in seconds plus timerOffset: a rate of
                    // 2 at clock 10000 ends at 10000 + 2000 + 500 = 12500.
                    RaceScene.boostEndMillis = GameConfig.carList.get(ShopConfig.selectedIndex).getBonusRate() * 1000.0f + RaceScene.timerOffset + RaceScene.raceClockMillis;
                    if (GameConfig.carList.get(ShopConfig.selectedIndex).getStage() == ShopConfig.KIND_SPEED_CRAZY && this.bonusPoints < 2500) {
                        this.bonusPoints += 500;
                    }
                }
                RaceScene.playerCar.speed = 0.7f + RaceScene.playerCar.tuning[3];
                if (RaceScene.boostTimer >= 0) {
                    RaceScene.playerCar.previousCar.speed = RaceScene.playerCar.speed;
                }
                RaceScene.playerCar.spareCar.speed = RaceScene.playerCar.speed;
                RaceScene.playerCar.hitCar.speed = RaceScene.playerCar.speed;
                final long now = System.currentTimeMillis();
                boolean hitSoundDue;
                if (now > 500L + BaseScreen.stamps[4]) {
                    BaseScreen.stamps[4] = now;
                    hitSoundDue = true;
                }
                else {
                    hitSoundDue = false;
                }
                if (hitSoundDue) {
                    RaceScene.accSound.play2(1.0f);
                }
            }
            // Touching the placed word sprite removes it, shows the treasure message and submits
            // the polled item; a failed submit is ignored.
            if (this.wordSpriteIndex != -1 && RaceScene.playerCar.collidesWith(TrackManager.wordSprites[this.wordSpriteIndex])) {
                TrackManager.wordSprites[this.wordSpriteIndex].setTrack(-1);
                final Actor wordSprite = TrackManager.wordSprites[this.wordSpriteIndex];
                wordSprite.track.actors.remove(wordSprite);
                this.showMessage = true;
                if (this.madeDaoju != null) {
                    try {
                        System.out.println("Upload=======");
                        GameStatus.submitItem(this.madeDaoju);
                    }
                    catch (Exception ex) {}
                }
                this.wordSpriteIndex = -1;
            }
            // Stays false when no rival is past segment 0, which clears finishStartTime below.
            boolean anyMoving = false;
            for (int l = 0; l < RaceScene.carCount; ++l) {
                // Steering back toward the centre line: a rival at posX 2 steers -10.
                float rivalSteering = RaceScene.carList[l].posX * -5.0f;
                RaceScene.carList[l].yawOffset = -0.1f;
                RaceScene.carList[l].offsetY = -0.1f;
                // A rival with boostActive or brakeActive has its speed set to minus half the
                // selected car's grip level, so grip 1 gives -0.5.
                if (RaceScene.carList[l].boostActive || RaceScene.carList[l].brakeActive) {
                    RaceScene.carList[l].speed = 0.0f
                            - GameConfig.carList.get(ShopConfig.selectedIndex).getGripLevel() / 2.0f;
                }
                // In typeSurvival, typeChampionship and typeGold, rivals are parked at -100 and
                // never driven.
                if (RaceScene.gameMode != CarTables.typeSurvival && RaceScene.gameMode != CarTables.typeChampionship
                        && RaceScene.gameMode != CarTables.typeGold) {
                    // In typeLan, the rival is steered from remote data. Gaps of 15 or more
                    // segments snap its position, and smaller gaps nudge its speed by 0.01 plus
                    // tuning[3]/29.
                    if (RaceScene.gameMode == CarTables.typeLan && BaseScreen.phase >= 0) {
                        if (GameConfig.remoteMessage != null && GameConfig.remoteMessage.isFlagged()) {
                            RaceScene.carList[0].spareCar.posX = RaceScene.carList[0].posX;
                            RaceScene.carList[0].spareCar.tuning = RaceScene.carList[0].tuning;
                            RaceScene.carList[0].spareCar.yawOffset = -0.1f;
                            RaceScene.carList[0].spareCar.offsetY = -0.1f;
                            RaceScene.carList[0].spareCar.progress = RaceScene.carList[0].progress;
                            RaceScene.carList[0].spareCar.spinSpeed = RaceScene.carList[0].spinSpeed;
                            RaceScene.carList[0].spareCar.yaw = RaceScene.carList[0].yaw;
                            RaceScene.carList[0].spareCar.tilt = RaceScene.carList[0].tilt;
                            RaceScene.carList[0].spareCar.slot = RaceScene.carList[0].slot;
                            RaceScene.carList[0].spareCar.speed = RaceScene.carList[0].speed;
                            RaceScene.carList[0].spareCar.state = RaceScene.carList[0].state;
                            RaceScene.carList[0].spareCar.offsetX = RaceScene.carList[0].offsetX;
                            RaceScene.carList[0].spareCar.position.x = RaceScene.carList[0].position.x;
                            RaceScene.carList[0].spareCar.position.y = RaceScene.carList[0].position.y;
                            RaceScene.carList[0].spareCar.position.z = RaceScene.carList[0].position.z;
                            RaceScene.carList[0].spareCar.velocity.x = RaceScene.carList[0].velocity.x;
                            RaceScene.carList[0].spareCar.velocity.y = RaceScene.carList[0].velocity.y;
                            RaceScene.carList[0].spareCar.velocity.z = RaceScene.carList[0].velocity.z;
                            if (RaceScene.carList[0].spareCar.trackIndex != RaceScene.carList[0].trackIndex) {
                                RaceScene.carList[0].spareCar.trackIndex = RaceScene.carList[0].trackIndex;
                                RaceScene.carList[0].spareCar.progress2 = RaceScene.carList[0].progress2;
                                RaceScene.carList[0].spareCar.setTrack(RaceScene.carList[0].trackIndex);
                            }
                        }
                        else {
                            RaceScene.carList[l].spareCar.setTrack(-1);
                        }
                        // Gap in segments between the rival's whole-race position and the remote
                        // distance: lap 1 with segmentLimit 550 and trackIndex 30 against remote
                        // 575 gives 5, so the rival slows by 0.01 plus tuning[3]/29.
                        final int remoteGap = RaceScene.currentLap * TrackManager.segmentLimit + RaceScene.carList[l].trackIndex
                                - (int) GameConfig.remoteMessage.getDistance();
                        // Each remote frame (its code) is applied once.
                        if (this.lastRemoteFrame != GameConfig.remoteMessage.getCode()) {
                            this.lastRemoteFrame = GameConfig.remoteMessage.getCode();
                            if (Math.abs(remoteGap) >= 15) {
                                RaceScene.carList[l].setTrack(RaceScene.carList[l].trackIndex - remoteGap);
                            }
                            else if (remoteGap > 0) {
                                RaceScene.carList[l].speed -= 0.01f + RaceScene.carList[l].tuning[3] / 29.0f;
                            }
                            else if (remoteGap < 0) {
                                RaceScene.carList[l].speed += 0.01f + RaceScene.carList[l].tuning[3] / 29.0f;
                            }
                            else {
                                RaceScene.carList[l].speed = GameConfig.remoteMessage.getSpeed();
                            }
                            // The remote lane is applied only from phase 2 on.
                            if (BaseScreen.phase >= 2) {
                                RaceScene.carList[l].posX = GameConfig.remoteMessage.getScale();
                            }
                            RaceScene.carList[l].driftAngle = GameConfig.remoteMessage.getWeight();
                            rivalSteering = -5.0f * RaceScene.carList[l].posX;
                        }
                        RaceScene.carList[l].drive(throttle, rivalSteering, frameDelta);
                    }
                    else {
                        RaceScene.carList[l].drive(throttle, rivalSteering, frameDelta);
                    }
                }
                else {
                    RaceScene.carList[l].trackIndex = -100;
                }
                // Pads give rivals a fixed speed of 0.9 above their own top-speed tuning.
                if (RaceScene.carList[l].collidesWith(TrackManager.obstacleSprites[0]) || RaceScene.carList[l].collidesWith(TrackManager.obstacleSprites[1])
                        || RaceScene.carList[l].collidesWith(TrackManager.obstacleSprites[2])) {
                    RaceScene.carList[l].speed = 0.9f + RaceScene.carList[l].tuning[3];
                }
                // The pass sound plays when a rival 20% faster than the player is within 2
                // segments behind to 3 ahead, at most once per 500 ms.
                if (RaceScene.carList[l].speed > 1.2f * RaceScene.playerCar.speed && RaceScene.carList[l].trackIndex >= RaceScene.playerCar.trackIndex - 2
                        && RaceScene.carList[l].trackIndex <= RaceScene.playerCar.trackIndex + 3) {
                    final long now = System.currentTimeMillis();
                    boolean passSoundDue;
                    if (now > 500L + BaseScreen.stamps[9]) {
                        BaseScreen.stamps[9] = now;
                        passSoundDue = true;
                    }
                    else {
                        passSoundDue = false;
                    }
                    if (passSoundDue) {
                        RaceScene.accSound.play2(0.75f);
                    }
                }
                if (RaceScene.carList[l].trackIndex > 0) {
                    anyMoving = true;
                }
                // Records when the first rival crosses the lap line, for the gap time at the
                // player's wrap.
                if (RaceScene.carList[l].trackIndex > TrackManager.segmentLimit && RaceScene.elapsedTime == 0L) {
                    RaceScene.elapsedTime = System.currentTimeMillis();
                }
            }
            if (!anyMoving) {
                RaceScene.finishStartTime = 0L;
            }
            for (int length = RaceScene.trafficCars.length, t = 0; t < length; ++t) {
                // In LAN mode, a traffic row already taken (column 3 set to 0) is removed once it
                // is on the road.
                if (RaceScene.gameMode == CarTables.typeLan && GameConfig.obstacleSchedule[t][3] == 0 && RaceScene.trafficCars[t].trackIndex > 0) {
                    RaceScene.trafficCars[t].setTrack(-1);
                }
                // A rival touching an obstacle loses half its speed. The traffic car is removed,
                // and in hard and gold modes its schedule row is marked -100 so it is not placed
                // again.
                for (int r = 0; r < RaceScene.carCount; ++r) {
                    if (RaceScene.carList[r].collide(RaceScene.trafficCars[t])) {
                        if (RaceScene.trafficCars[t].teamFlag == Car.STATE_PENDING) {
                            RaceScene.carList[r].speed /= 2.0f;
                        }
                        if (RaceScene.gameMode == CarTables.typeLan) {
                            GameConfig.obstacleSchedule[t][3] = 0;
                        }
                        if (GameConfig.currentMode == GameConfig.modeHard || RaceScene.gameMode == CarTables.typeGold) {
                            GameConfig.hazardSchedule[RaceScene.trafficCars[t].lapCount2][2] = -100;
                        }
                        RaceScene.trafficCars[t].setTrack(-1);
                    }
                }
                // A player touching an obstacle without a shield loses half its speed, counts a
                // traffic hit and adds 2 wear; the shield is used up either way. A coin sets
                // coinPicked for drawScene.
                if (RaceScene.trafficCars[t].collide(RaceScene.playerCar)) {
                    if (RaceScene.trafficCars[t].teamFlag == Car.STATE_PENDING) {
                        if (!RaceScene.boosting) {
                            RaceScene.playerCar.speed /= 2.0f;
                            ++this.trafficHitCount;
                            addAbrade(2);
                        }
                        RaceScene.boosting = false;
                        PrefsStore.onCollision();
                    }
                    if (RaceScene.trafficCars[t].teamFlag == Car.STATE_GONE) {
                        RaceScene.coinPicked = true;
                        RaceScene.coinSound.playDefault();
                        if (GameConfig.currentMode == GameConfig.modeHard || RaceScene.gameMode == CarTables.typeGold) {
                            GameConfig.hazardSchedule[RaceScene.trafficCars[t].lapCount2][2] = -100;
                        }
                    }
                    if (RaceScene.gameMode == CarTables.typeLan) {
                        GameConfig.obstacleSchedule[t][3] = 0;
                    }
                    RaceScene.trafficCars[t].setTrack(-1);
                    TaskInfo.onEvent(TaskInfo.EVENT_PICKUP);
                }
                // Coins spin 10 degrees per frame.
                if (RaceScene.trafficCars[t].teamFlag == Car.STATE_GONE) {
                    RaceScene.trafficCars[t].driftAngle += 10.0f;
                }
                // Destroyed traffic stops and its offsets grow by 0.5 each frame.
                if (RaceScene.trafficCars[t].destroyed) {
                    RaceScene.trafficCars[t].speed = 0.0f;
                    RaceScene.trafficCars[t].yawOffset += 0.5;
                    RaceScene.trafficCars[t].offsetY += 0.5;
                }
            }
            // A chest opens only when its teamFlag is non-zero and the type is not typeLan.
            // Moving it to -100 prevents it being collected twice.
            if (RaceScene.chestItems[0].collide(RaceScene.playerCar) && RaceScene.chestItems[0].teamFlag != 0
                    && CarTables.gameType != CarTables.typeLan) {
                PrefsStore.onCollision();
                PrefsStore.putInt("baoxiang_num", PrefsStore.getInt("baoxiang_num", 0) + 1);
                RaceScene.chestOpened = true;
                RaceScene.chestProgress = 0;
                RaceScene.chestStartSeconds = System.currentTimeMillis() / 1000L;
                RaceScene.chestSound.playDefault();
                RaceScene.chestItems[0].setTrack(-100);
            }
            // During a boost the player is checked against its own previousCar copy.
            if (RaceScene.boostTimer >= 0) {
                RaceScene.playerCar.collide(RaceScene.playerCar.previousCar);
            }
            for (int r = 0; r < RaceScene.carCount; ++r) {
                // Crashes count only after the first 900 ms of a phase. Without a shield, speed is
                // divided by 1.2 (1.2 becomes 1.0), and wear rises by 1 at most once per 1300 ms
                // window.
                if (RaceScene.carList[r].collide(RaceScene.playerCar) && BaseScreen.phaseTime > 900L) {
                    PrefsStore.onCollision();
                    RaceScene.adFailed = true;
                    TaskInfo.onEvent(TaskInfo.EVENT_CRASH);
                    if (!RaceScene.boosting) {
                        RaceScene.playerCar.speed /= 1.2;
                        if (!RaceScene.hitFlags[0]) {
                            RaceScene.hitFlags[0] = true;
                            this.clearHitFlagLater(0);
                            addAbrade(1);
                        }
                    }
                    else {
                        // With the shield up, the crash costs nothing, shows the guard banner and
                        // uses up the shield.
                        if (RaceScene.boosting && !RaceScene.boosterUsed) {
                            scheduleTask(0);
                        }
                        RaceScene.hitFlags[0] = true;
                        this.clearHitFlagLater(0);
                    }
                    RaceScene.carList[r].speed /= 1.2;
                    RaceScene.boosting = false;
                }
            }
            if (!RaceScene.cinematicMode) {
                // Rank is 1 plus every rival in a later segment, or in the same segment with more
                // progress2: with the player at 100 and rivals at 101, at 100 ahead and at 99,
                // rank is 3. A rival one segment behind is instead checked against the later
                // rivals.
                RaceScene.playerRank = 1;
                for (int r = 0; r < RaceScene.carCount; ++r) {
                    if (RaceScene.carList[r].trackIndex > RaceScene.playerCar.trackIndex - 2
                            && RaceScene.carList[r].trackIndex < RaceScene.playerCar.trackIndex) {
                        for (int other = r + 1; other < RaceScene.carCount; ++other) {
                            RaceScene.carList[r].collide(RaceScene.carList[other]);
                            RaceScene.carList[other].collide(RaceScene.carList[r]);
                        }
                    }
                    else if (RaceScene.carList[r].trackIndex > RaceScene.playerCar.trackIndex
                            || RaceScene.carList[r].trackIndex == RaceScene.playerCar.trackIndex
                            && RaceScene.carList[r].progress2 > RaceScene.playerCar.progress2) {
                        ++RaceScene.playerRank;
                    }
                }
            }
            // The copies are put back on the player's position after the collisions.
            if (RaceScene.boostTimer >= 0) {
                RaceScene.playerCar.previousCar.position.x = RaceScene.playerCar.position.x;
                RaceScene.playerCar.previousCar.position.y = RaceScene.playerCar.position.y;
                RaceScene.playerCar.previousCar.position.z = RaceScene.playerCar.position.z;
                RaceScene.playerCar.spareCar.position.x = RaceScene.playerCar.position.x;
                RaceScene.playerCar.spareCar.position.y = RaceScene.playerCar.position.y;
                RaceScene.playerCar.spareCar.position.z = RaceScene.playerCar.position.z;
            }
            final long now = System.currentTimeMillis();
            boolean crashFrameDue;
            // Crash effects advance at most every 50 ms.
            if (now > 50L + BaseScreen.stamps[10]) {
                BaseScreen.stamps[10] = now;
                crashFrameDue = true;
            }
            else {
                crashFrameDue = false;
            }
            if (crashFrameDue) {
                CarModels.updateCrashEffects();
            }
            // Once the car's wear reaches 500, its "car"+index preference is set to -1.
            if (PrefsStore.getInt("abrade_car" + RaceScene.carIndex, 0) >= 500) {
                PrefsStore.putInt("car" + RaceScene.carIndex, -1);
            }
        }
    }
	
	// Maps a track position to a row of levelGrid; clamped to the race length in the career (gameType 0).
	private int toGridIndex(int position) {
		// Only the career clamps to [0, totalLaps * segmentLimit]; in other modes a negative
		// position gives a negative remainder and so a negative index.
		if(CarTables.gameType == 0) {
			int limit = totalLaps * TrackManager.segmentLimit;
			if(position >= limit) {
				position = limit;
			} else {
				if(position < 0) {
					position = 0;
				}
			}
		}
		
		// segmentLimit 550 with 101 grid rows gives a step of 5.5; position 1200 wraps to 100 and
		// maps to row 18, and the result never exceeds the last row.
		float step = (float)TrackManager.segmentLimit / (levelGrid.length - 1);
		int index = (int)(position % TrackManager.segmentLimit / step);
		return index > levelGrid.length - 1 ? levelGrid.length - 1 : index;
	}
	
	private void endCooldownLater(int index) {
		// Every call makes a new Timer; the fields keep only the latest timer and task, while
		// earlier ones still run.
		timer = new Timer();
		pendingTask = new ResetFlagTask(this, index);
		timer.schedule(pendingTask, 1000L);
	}
	
	private void clearHitFlagLater(int index) {
		timer = new Timer();
		pendingTask = new ResetSlotTimerTask(this, index);
		// Index 0 gets 1300 ms and index 1 gets 5000 ms; any other index schedules nothing.
		switch(index) {
			case 0:
				timer.schedule(pendingTask, 1300L);
				break;
				
			case 1:
				timer.schedule(pendingTask, 5000L);
		}
		
	}
	
	private void drawStatus(GL10 gl) {
		// The speaker shows on if either music or sound is on.
		if(musicOn || PrefsStore.getBoolean("soundOn", false)) {
			textures.drawSprite("sound_on", -380, 50);
		} else {
			textures.drawSprite("sound_off", -380, 50);
		}
		
		if(controlMode == 0) {
			textures.drawSprite("zhongli", -409, 150);
		} else {
			if(controlMode == 1) {
				textures.drawSprite("chuping", -409, 150);
				textures.drawSprite("turn_left", -290, 0);
				textures.drawSprite("turn_right", 150, 0);
			}
		}
		
		// Counts are read from preferences every frame and copied into the static fields that
		// handleTouch decrements.
		int[] counts = loadItemCounts();
		boostCount = counts[0];
		missCount = counts[1];
		miss2Num = counts[2];
		minesNum = counts[3];
		fanghuNum = counts[4];
		
		textures.drawSprite("ac_boost", 300, -100);
		TextCache.drawTextLayer(gl, "X" + boostCount, 315, -35, 20, fontSize);
		// In gold mode the middle slot is the magnet, and it shows the seconds left until
		// bestSeconds instead of a count.
		if(CarTables.gameType == CarTables.typeGold) {
			textures.drawSprite("it_xitieshi", 300, 0);
			if(currentDist > bestSeconds) {
				remaining = 0;
			} else {
				remaining = bestSeconds - currentDist;
			}
			
			if(remaining > 0) {
				drawNumber(remaining, 3, 310, 65, 20, fontSize, 0);
			}
			
			textures.drawSprite("it_jiashi", 300, 100);
		} else {
			textures.drawSprite("ac_miss", 300, 0);
			TextCache.drawTextLayer(gl, "X" + missCount, 315, 65, 20, fontSize);
			textures.drawSprite("it_baohu", 300, 100);
			TextCache.drawTextLayer(gl, "X" + fanghuNum, 315, 165, 20, fontSize);
		}
		
		// While a tip holds play, the panel for the current tutorial step is drawn. Its arrow
		// swaps between tech_0 and tech_1 every half second, from the wall clock's ms % 1000.
		if(currentState == stateCountdown && inputBlocked) {
			textures.drawSprite("shop_hei", -400, -240);
			if(techLevel == 0 && !running) {
				textures.drawSprite("ac_boost", 300, -100);
				textures.drawSprite("ac_boost_txt", -100, -50);
				if(System.currentTimeMillis() % 1000L > 500L) {
					textures.drawSprite("tech_0", 271, -160);
				} else {
					textures.drawSprite("tech_1", 271, -160);
				}
			}
			
			if(techLevel == 1 && !running) {
				textures.drawSprite("ac_miss", 300, 0);
				textures.drawSprite("ac_miss_txt", -100, -50);
				if(System.currentTimeMillis() % 1000L > 500L) {
					textures.drawSprite("tech_0", 271, -60);
				} else {
					textures.drawSprite("tech_1", 271, -60);
				}
			}
			
			if(techLevel == 2 && !running) {
				textures.drawSprite("it_baohu", 300, 100);
				textures.drawSprite("it_baohu_txt", -100, -50);
				if(System.currentTimeMillis() % 1000L > 500L) {
					textures.drawSprite("tech_0", 271, 40);
				} else {
					textures.drawSprite("tech_1", 271, 40);
				}
			}
			
			
		}
		
		if(boostReady && gameMode == CarTables.typeGold && currentState == stateCountdown) {
			textures.drawSprite("shop_hei", -400, -240);
			if(hjTechLevel == 1) {
				textures.drawSprite("ac_boost", 300, -100);
				textures.drawSprite("ac_boost_txt", -100, -50);
				if(System.currentTimeMillis() % 1000L > 500L) {
					textures.drawSprite("tech_0", 271, -160);
				} else {
					textures.drawSprite("tech_1", 271, -160);
				}
			}
			
			if(hjTechLevel == 0) {
				textures.drawSprite("it_xitieshi", 300, 0);
				textures.drawSprite("it_cetie_txt", -100, -50);
				if(System.currentTimeMillis() % 1000L > 500L) {
					textures.drawSprite("tech_0", 271, -60);
				} else {
					textures.drawSprite("tech_1", 271, -60);
				}
			}
		}
	}
	
	private void resetState() {
		// Ends a tip: the pending hideTask is dropped. techLevel advances here only from 2 and
		// above; below 2 the hideTipTask is posted for 5 s instead.
		uiHandler.removeCallbacks(hideTask);
		if(currentState == stateCountdown) {
			if(techLevel < 2) {
				uiHandler.postDelayed(hideTipTask, 5000L);
			} else {
				techLevel += 1;
			}
		}
		
		currentState = idleState;
		inputBlocked = false;
		PrefsStore.putInt("tech_game", techLevel);
		techEnabled = false;
		inputBlocked = false;
	}
	
	public static void addAbrade(int abrade) {
		// Wear is capped at 500. A hit that reaches the cap stores 500 with no popup, so 498 + 2
		// stores 500, while 300 + 2 stores 302 and shows a "+2" popup.
		int wear = PrefsStore.getInt("abrade_car" + carIndex, 0) + abrade;
		if(wear >= 500) {
			PrefsStore.putInt("abrade_car" + carIndex, 500);
		} else {
			damagePerHit = abrade;
			abraded = true;
			totalAbrade += abrade;
			PrefsStore.putInt("abrade_car" + carIndex, wear);
		}
	}
	
	static void saveTechLevel(int level) {
		PrefsStore.putInt("tech_game", level);
		techEnabled = false;
		inputBlocked = false;
	}
	
	public static int[] loadItemCounts() {
		// Every call overwrites and returns the same shared array, so callers see each other's
		// reads.
		itemCounts[4] = PrefsStore.getInt("fanghu_num", 0);
		itemCounts[3] = PrefsStore.getInt("mines_num", 0);
		itemCounts[2] = PrefsStore.getInt("miss2_num", 0);
		itemCounts[1] = PrefsStore.getInt("miss_num", 0);
		itemCounts[0] = PrefsStore.getInt("boost_num", 0);
		return itemCounts;
	}
	
	static void showToast() {
		// Shows the toast stored in the static toast field; that field has to be set before this
		// is called.
		toast.show();
	}
	
	static void scheduleDelayedTask() {
		// Runs a RefreshTask once, 60 ms later, on a fresh Timer.
		new Timer().schedule(new RefreshTask(), 60L);
	}

    private void restart(int mode) {
        raceOver = false;
        lastEventTime = 0L;
        TaskInfo.saveAll();
        adLoaded = false;
        currentDist = 0;
        doubleFlagC = maxRows;
        bestSeconds = 0;
        collisionsOn = false;
        launchBoosted = false;
        boostEndMillis = -1.0F;
        raceClockMillis = 0;
        initState = -1;
        bonusPoints = 0;
        multiplier = 1;
        bonusAmount = 0;
        perkBonus = 0;
        totalPoints = 0;
        adShown = false;
        adFailed = false;
        firstLapTime = -1;
        lastCarType = 0;
        // Each race starts with a 550-segment lap, which gold mode then replaces with
        // cashBaseYear.
        TrackManager.segmentLimit = 550;
        GameConfig.cashCounter = 40;
        // This check runs before gameMode is set from the mode argument below; both callers pass
        // gameMode itself as mode, so it is this race's mode.
        if (gameMode == CarTables.typeGold) {
            TrackManager.segmentLimit = GameConfig.cashBaseYear;
        }
        eventIndex = -1;
        lastLapStamp = -1L;
        bestStamp = -1L;
        GameConfig.resultCode = 0;
        justRestarted = true;
        fontSize = 4;
        distanceTextColor = 6;
        System.out.println("c'est parti, on restart");
        gameMode = mode;
        elapsedTime = 0L;
        elapsedSeconds = 0;
        elapsedMinutes = 0;
        carsPerRow = 0;
        raceStartTime = 0L;
        finished = false;
        // resultCode starts from 0 above and is raised in fixed steps as restart advances.
        GameConfig.resultCode += 5;
        lapMillis = 0;
        lapMinutes = 0;
        lapSeconds = 0;
        finishStartTime = 0L;
        pendingX = 0.0f;
        pendingY = 0.0f;
        sideOffset = 0.0f;
        currentLap = 0;
        finishing = false;
        skidMarkCount = 0;
        lapCounter = 0;
        firstSpawn = true;
        cinematicMode = false;
        countdown = false;
        GameConfig.isPayPending = false;
        fuelRate = PrefsStore.getInt("tech_game", 0);
        obstacleProgress = 0;
        spinCount = 0;
        System.out.println("\t, la piste--i=" + mode);
        Log.e("circuitId=", String.valueOf(circuitId));
        // The track must be loaded before any segmentAt placement below, because every actor is
        // added to a segment's list.
        TrackManager.loadTrack(circuitId, gl);
        GameConfig.resultCode += 5;
        baseReward = 0;
        baseCoins = 0;
        int coinIdx = 0;
        while (true) {
            // All coin and wear popups are freed.
            if (coinIdx >= coinAge.length) {
                break;
            }
            coinAge[coinIdx] = -1;
            coinIdx++;
        }
        for (int damageIdx = 0; damageIdx < damageAge.length; damageIdx++) {
            damageAge[damageIdx] = -1;
        }
        boostTimer = -2;
        // A roll of 0 to 9 picks the music: 0 to 4 the first track and 5 to 9 the second.
        int musicRoll = (int) (10.0 * Math.random());
        System.out.println("la musique--" + MusicPlayer.enabled + "--" + musicRoll);
        if (musicRoll < 5) {
            MusicPlayer.load("car3d_saidao1.ogg", true);
        } else {
            if (5 <= musicRoll && musicRoll <= 9) {
                MusicPlayer.load("car3d_saidao2.ogg", true);
            }
        }
        // 试用车
        int aodiUses = PrefsStore.getInt("aodicar_shiyong", 0);
        // Trial car for the first 15 uses. When (uses+1) is a multiple of 3 the trial car is lent:
        // with uses 2 and an own car 0, savedAlt becomes 0 and carIndex becomes 3/3+1 = 2. On the
        // next race the own car comes back, unless "car"+(uses/3+1) equals 1.
        if (aodiUses < 15) {
            if ((aodiUses + 1) % 3 != 0) {
                if (savedAlt != -1) {
                    if (PrefsStore.getInt(new StringBuilder("car").append((aodiUses / 3) + 1).toString(), -1) != 1) {
                        carIndex = savedAlt;
                    }
                    savedAlt = -1;
                }
            } else if (carIndex == ((aodiUses + 1) / 3) + 1) {
                aodiUses++;
                PrefsStore.putInt("aodicar_shiyong", aodiUses);
            } else {
                trialCarConfirmed = false;
                savedAlt = carIndex;
                aodiUses++;
                carIndex = (aodiUses / 3) + 1;
            }
        }
        GameConfig.resultCode += 5;
        this.madeDaoju = null;
        // Only normal mode with gameMode typeCareer polls an item for the stage.
        if (GameConfig.currentMode == GameConfig.modeNormal && gameMode == CarTables.typeCareer) {
            this.madeDaoju = GameStatus.pollItem(CarTables.currentStage);
        }
        GameConfig.resultCode += 5;
        this.wordSpriteIndex = -1;
        // An item is polled only in normal mode with gameMode equal to typeCareer. Its name chooses
        // which word sprite is placed at segment 50. An unknown name leaves wordSpriteIndex at
        // -1, and then no sprite is placed.
        if (this.madeDaoju != null) {
            System.out.println(this.madeDaoju.getName() + "newMaDaoju");
            // the item name picks which word sprite is placed on the track
            if (this.madeDaoju.getName().equals("马")) {
                this.wordSpriteIndex = GameConfig.stateIdle;
            } else if (this.madeDaoju.getName().equals("上")) {
                this.wordSpriteIndex = GameConfig.stateRunning;
            } else if (this.madeDaoju.getName().equals("有")) {
                this.wordSpriteIndex = GameConfig.statePaused;
            } else if (this.madeDaoju.getName().equals("车模")) {
                this.wordSpriteIndex = GameConfig.stateLost;
            } else if (this.madeDaoju.getName().equals("金币")) {
                this.wordSpriteIndex = GameConfig.stateMenu;
            } else if (this.madeDaoju.getName().equals("话费")) {
                this.wordSpriteIndex = GameConfig.stateWon;
            } else if (this.madeDaoju.getName().equals("手机")) {
                this.wordSpriteIndex = GameConfig.stateOver;
            } else if (this.madeDaoju.getName().equals("加速")) {
                this.wordSpriteIndex = GameConfig.stateLoading;
            } else if (this.madeDaoju.getName().equals("导弹")) {
                this.wordSpriteIndex = GameConfig.stateSettings;
            } else if (this.madeDaoju.getName().equals("防护罩")) {
                this.wordSpriteIndex = GameConfig.stateShop;
            }
            if (this.wordSpriteIndex != -1) {
                Actor actor = TrackManager.wordSprites[this.wordSpriteIndex];
                actor.trackIndex = 50;
                actor.track = TrackManager.segmentAt(actor.trackIndex);
                actor.track.actors.add(actor);
            }
        }
        GameConfig.resultCode += 5;
        GameConfig.resultCode += 5;
        GameConfig.resultCode += 5;
        GameConfig.resultCode += 5;
        // Rival count per mode; any other mode keeps the previous carCount.
        if (mode == CarTables.typeCareer) {
            carCount = 7;
        } else if (mode == CarTables.typeChallenge) {
            carCount = 1;
        } else if (mode == CarTables.typeSurvival) {
            carCount = 1;
        } else if (mode == CarTables.typeLan) {
            carCount = 1;
        } else if (mode == CarTables.typeGold) {
            carCount = 1;
        }
        carSlots = carCount + 1;
        // The rival array is rebuilt each race with the new count.
        carList = new Car[carCount];
        GameConfig.trackLength = 100;
        GameConfig.checkpointCount = 20;
        musicOn = PrefsStore.getBoolean("musicOn", true);
        GameConfig.resultCode += 2;
        queuedSound = -1;
        // Per-level track length and checkpoint count. A currentStage value other than 0 to 3 keeps the
        // defaults of 100 and 20.
        if (CarTables.gameType == CarTables.typeCareer) {
            switch (CarTables.currentStage) {
                case 0:
                    GameConfig.trackLength = 20;
                    GameConfig.checkpointCount = 1;
                    break;
                case 1:
                    GameConfig.trackLength = 40;
                    GameConfig.checkpointCount = 2;
                    break;
                case 2:
                    GameConfig.trackLength = 80;
                    GameConfig.checkpointCount = 5;
                    break;
                case 3:
                    GameConfig.trackLength = 100;
                    GameConfig.checkpointCount = 10;
                    break;
                default:
                    break;
            }
        }
        GameConfig.resultCode += 2;
        // LAN mode sizes traffic from the obstacle schedule; hard and gold modes load their own
        // schedules.
        if (gameMode == CarTables.typeLan) {
            GameConfig.trackLength = GameConfig.obstacleSchedule.length;
        } else if (GameConfig.currentMode == GameConfig.modeHard) {
            GameConfig.trackLength = GameConfig.savedLevel;
            GameConfig.checkpointCount = GameConfig.savedScore;
            GameConfig.hazardSchedule = GameConfig.buildObstacleSchedule();
        } else if (gameMode == CarTables.typeGold) {
            GameConfig.trackLength = 10000;
            GameConfig.checkpointCount = 1;
            GameConfig.hazardSchedule = GameConfig.buildDefaultSchedule();
        }
        GameConfig.checkpointCount = 1;
        ghostOn = false;
        trafficCars = null;
        chestItems = null;
        // Traffic array size: 20 in hard mode, 50 in gold, otherwise trackLength.
        if (GameConfig.currentMode == GameConfig.modeHard) {
            trafficCars = new Car[20];
        } else if (gameMode == CarTables.typeGold) {
            trafficCars = new Car[50];
        } else {
            trafficCars = new Car[GameConfig.trackLength];
        }
        chestItems = new Car[1];
        carsOnTrack = new Car[carSlots];
        shadowCars = new Car[carSlots];
        GameConfig.resultCode += 2;
        passCount = 0;
        hitCount = 0;
        comboCount = 0;
        if (GameConfig.currentMode == GameConfig.modeHard) {
            lapLimit = GameConfig.savedTime;
        } else {
            lapLimit = 2;
        }
        GameConfig.resultCode += 2;
        GameConfig.resultCode += 2;
        playerCar = new Car();
        ghostCar = new Car();
        cameraCar = new Car();
        initialized = false;
        circuitCopy = circuitId;
        raceMode = mode;
        distance = 0;
        steerInput = 0.0f;
        sceneTimer = 0;
        GameConfig.resultCode += 2;
        // The race clock restarts at -40 in easy mode and at -4 in all other modes.
        if (GameConfig.currentMode == GameConfig.modeEasy) {
            phase = -40;
        } else {
            phase = -4;
        }
        subPhase = 0;
        collisionTicks = 0;
        lapProgress = 0.0f;
        displayScore = 10;
        crashed = false;
        shopOpen = false;
        resultMinutes = 0;
        resultSeconds = 0;
        itemUseCount = 0;
        finalScore = 0;
        raceTimeSeconds = 0;
        label = "";
        bannerOn = false;
        helpOn = false;
        System.out.println("bon, on va creer le player");
        int carVariant = carIndex;
        GameConfig.isTutorialShown = true;
        // Player car indices above 4 skip seven models, so car 5 uses model 12; models 5 to 11
        // serve the helper cars, traffic and items.
        int carModel = carVariant > 4 ? carVariant + 7 : carVariant;
        playerCar = CarModels.createCar(gl, carModel);
        GameConfig.resultCode += 5;
        GameConfig.isTutorialShown = false;
        carUpgradeLevel = PrefsStore.getInt("gaizhuang_" + carIndex, 0);
        // Each upgrade level multiplies the top-speed tuning by 1.05, so level 3 gives about 1.158
        // times.
        if (carUpgradeLevel > 0) {
            for (int upgradeIdx = 0; upgradeIdx < carUpgradeLevel; upgradeIdx++) {
                playerCar.tuning[3] *= 1.05f;
            }
        }
        // Helper cars: model 8 for the boost copy, 11 for the shield copy and 22 for hitCar, all
        // drawn flipped.
        playerCar.previousCar = CarModels.createCar(gl, 8);
        playerCar.spareCar = CarModels.createCar(gl, 11);
        GameConfig.resultCode += 5;
        playerCar.hitCar = CarModels.createCar(gl, 22);
        playerCar.hitCar.flipped = true;
        GameConfig.resultCode += 5;
        chestItems[0] = CarModels.createCar(gl, 18);
        chestItems[0].teamFlag = Car.STATE_HIDDEN;
        GameConfig.resultCode += 5;
        // In LAN, hard and gold modes the chest is parked at segment -2; otherwise it sits at the
        // configured lane and segment.
        if (CarTables.gameType == CarTables.typeLan || GameConfig.currentMode == GameConfig.modeHard || CarTables.gameType == CarTables.typeGold) {
            Actor actor = chestItems[0];
            actor.trackIndex = -2;
            actor.track = TrackManager.segmentAt(actor.trackIndex);
            actor.track.actors.add(actor);
        } else {
            chestItems[0].posX = GameConfig.chestLane;
            Actor actor = chestItems[0];
            actor.trackIndex = GameConfig.chestSegment;
            actor.track = TrackManager.segmentAt(actor.trackIndex);
            actor.track.actors.add(actor);
        }
        playerCar.isPlayer = true;
        playerCar.previousCar.flipped = true;
        playerCar.spareCar.flipped = true;
        dialogShowing = false;
        hitRegistered = false;
        collided = false;
        overlayShown = false;
        bonusItem = -1;
        if (gameMode == CarTables.typeChampionship) {
            rivalCar = CarModels.createCar(gl, 19);
            rivalCar.setTrack(10);
        }
        GameConfig.resultCode += 5;
        chestOpened = false;
        chestProgress = -1;
        chestFrame = -1;
        // In the typeLan mode, traffic follows obstacleSchedule. Each row holds a type, a lane
        // and a segment. Rows with the type STATE_PENDING get model 10 and all other rows get
        // model 9.
        if (gameMode == CarTables.typeLan) {
            for (int obstacleIdx = 0; obstacleIdx < GameConfig.obstacleSchedule.length; obstacleIdx++) {
                if (GameConfig.obstacleSchedule[obstacleIdx][0] == Car.STATE_PENDING) {
                    trafficCars[obstacleIdx] = CarModels.createCar(gl, 10);
                    trafficCars[obstacleIdx].teamFlag = Car.STATE_PENDING;
                } else {
                    trafficCars[obstacleIdx] = CarModels.createCar(gl, 9);
                    trafficCars[obstacleIdx].teamFlag = Car.STATE_GONE;
                }
                trafficCars[obstacleIdx].onRoad = true;
                // In gameMode 2 all traffic is parked at segment -1.
                if (gameMode == 2) {
                    Actor actor = trafficCars[obstacleIdx];
                    actor.trackIndex = -1;
                    actor.track = TrackManager.segmentAt(actor.trackIndex);
                    actor.track.actors.add(actor);
                } else {
                    trafficCars[obstacleIdx].posX = GameConfig.obstacleSchedule[obstacleIdx][1];
                    Actor actor = trafficCars[obstacleIdx];
                    actor.trackIndex = GameConfig.obstacleSchedule[obstacleIdx][2];
                    actor.track = TrackManager.segmentAt(actor.trackIndex);
                    actor.track.actors.add(actor);
                }
            }
        } else {
            // lanes are drawn from 0..4 and folded onto -2..2
            int lanePos = GameConfig.randomInRange(0, 4);
            if (lanePos > 2) {
                lanePos = 2 - lanePos;
            }
            // Placement starts at segment 20. Each coin adds 1, and a new lane plus a 5 to 10
            // segment gap comes every 5th index (every 10th in hard mode). Coins beyond 540 are
            // parked.
            int trackPos = 20;
            this.slotCounter = 0;
            int laneCarCount = GameConfig.currentMode != GameConfig.modeHard && gameMode != CarTables.typeGold
                    ? GameConfig.trackLength : trafficCars.length;
            for (int laneIdx = 0; laneIdx < laneCarCount; laneIdx++) {
                // A slot becomes an obstacle only when its index is 5 mod 6, it is at or past
                // trackLength/checkpointCount, and fewer than checkpointCount obstacles exist.
                if (laneIdx % 6 == 5 && laneIdx >= GameConfig.trackLength / GameConfig.checkpointCount
                        && this.slotCounter < GameConfig.checkpointCount) {
                    trafficCars[laneIdx] = CarModels.createCar(gl, 10);
                    trafficCars[laneIdx].teamFlag = Car.STATE_PENDING;
                    this.slotCounter++;
                } else {
                    trafficCars[laneIdx] = CarModels.createCar(gl, 9);
                    trafficCars[laneIdx].teamFlag = Car.STATE_GONE;
                }
                trafficCars[laneIdx].onRoad = true;
                if (gameMode == 2) {
                    Actor actor = trafficCars[laneIdx];
                    actor.trackIndex = -1;
                    actor.track = TrackManager.segmentAt(actor.trackIndex);
                    actor.track.actors.add(actor);
                } else if (trafficCars[laneIdx].teamFlag == Car.STATE_GONE) {
                    trackPos++;
                    if (GameConfig.currentMode == GameConfig.modeHard
                            && gameMode != CarTables.typeGold) {
                        if (laneIdx % 10 == 0) {
                            lanePos = GameConfig.randomInRange(0, 4);
                            if (lanePos > 2) {
                                lanePos = 2 - lanePos;
                            }
                        }
                    } else if (laneIdx % 5 == 0) {
                        lanePos = GameConfig.randomInRange(0, 4);
                        if (lanePos > 2) {
                            lanePos = 2 - lanePos;
                        }
                        trackPos += GameConfig.randomInRange(5, 10);
                    }
                    trafficCars[laneIdx].posX = lanePos;
                    if (trackPos > 540) {
                        Actor actor = trafficCars[laneIdx];
                        actor.trackIndex = -1;
                        actor.track = TrackManager.segmentAt(actor.trackIndex);
                        actor.track.actors.add(actor);
                    } else {
                        Actor actor = trafficCars[laneIdx];
                        actor.trackIndex = trackPos;
                        actor.track = TrackManager.segmentAt(actor.trackIndex);
                        actor.track.actors.add(actor);
                    }
                } else {
                    int lanePos3 = GameConfig.randomInRange(0, 4);
                    if (lanePos3 > 2) {
                        lanePos3 = 2 - lanePos3;
                    }
                    trackPos += GameConfig.randomInRange(5, 10);
                    trafficCars[laneIdx].posX = lanePos3;
                    // Obstacles are placed only when checkpointCount is not 1 and the segment is
                    // at most 520; otherwise they are parked at -1.
                    if (GameConfig.checkpointCount != 1 && trackPos <= 520) {
                        Actor actor = trafficCars[laneIdx];
                        actor.trackIndex = trackPos;
                        actor.track = TrackManager.segmentAt(actor.trackIndex);
                        actor.track.actors.add(actor);
                    } else {
                        Actor actor = trafficCars[laneIdx];
                        actor.trackIndex = -1;
                        actor.track = TrackManager.segmentAt(actor.trackIndex);
                        actor.track.actors.add(actor);
                    }
                    lanePos = GameConfig.randomInRange(0, 4);
                    if (lanePos > 2) {
                        lanePos = 2 - lanePos;
                    }
                }
            }
        }
        GameConfig.resultCode += 2;
        GameConfig.speedFactor = 0.0f;
        GameConfig.elapsedTime = 0L;
        Actor playerActor = playerCar;
        // The player always starts at segment 1.
        playerActor.trackIndex = 1;
        playerActor.track = TrackManager.segmentAt(playerActor.trackIndex);
        playerActor.track.actors.add(playerActor);
        finalLapPhases = 0;
        phaseUncounted = true;
        perkIndex = 0;
        perkCount = 0;
        betAmount = 10;
        lastItemSlot = -1;
        labelText = "";
        perkLevel = 0;
        hintState = -1;
        lastBonusTime = 0L;
        bonusStep = 0;
        lastHintTime = 0L;
        lastUpdateTime = 0L;
        checkpointShown = false;
        isGameCompleted = false;
        shopShown = false;
        // Full fuel, which fills all 10 cells of the survival bar.
        playerCar.fuel = 10.0f;
        System.out.println("puis les ennemis aussi");
        GameConfig.resultCode += 2;
        int enemyTotal = carCount;
        int spawnSlot = 0;
        for (int enemy = 0; enemy < carCount; enemy++) {
            if (gameMode == CarTables.typeLan) {
                int rivalModel = GameConfig.remoteMessage.getMode() > 4 ? GameConfig.remoteMessage.getMode() + 7
                        : GameConfig.remoteMessage.getMode();
                carList[enemy] = CarModels.createCar(gl, rivalModel);
                carList[enemy].onTrack2 = false;
                carList[enemy].onTrack = true;
            } else if (CarTables.currentStage > 10) {
                carList[enemy] = CarModels.createCar(gl, enemy % 5 + 12);
            } else {
                carList[enemy] = CarModels.createCar(gl, enemy % 5);
            }
            GameConfig.resultCode += 5;
            switch (gameMode) {
                case 0:
                    {
                        // gameMode 0 grid: even slots start at posX -2 and odd slots at 2, on
                        // segment 3 plus the slot, so slot 3 sits at posX 2 on segment 6.
                        carList[enemy].posX = spawnSlot % 2 * 4 - 2;
                        Actor actor = carList[enemy];
                        actor.trackIndex = spawnSlot * 1 + 3;
                        actor.track = TrackManager.segmentAt(actor.trackIndex);
                        actor.track.actors.add(actor);
                        break;
                    }
                case 1:
                    {
                        carList[enemy].posX = -2.0F;
                        Actor actor = carList[enemy];
                        actor.trackIndex = 6;
                        actor.track = TrackManager.segmentAt(actor.trackIndex);
                        actor.track.actors.add(actor);
                        break;
                    }
                case 4:
                    if (GameConfig.remoteMessage.isFinished()) {
                        carList[enemy].posX = lowLane;
                        playerCar.posX = highLane;
                    } else {
                        carList[enemy].posX = highLane;
                        playerCar.posX = lowLane;
                    }
                    carList[enemy].setTrack(1);
                    playerCar.setTrack(1);
                    break;
                // Other modes put the player on segment 2 and park every rival at -10.
                default:
                    playerCar.setTrack(2);
                    carList[enemy].trackIndex = -10;
                    carList[enemy].setTrack(-10);
                    break;
            }
            // The helper cars share the player's tuning array rather than a copy, so upgrades
            // apply to them too.
            playerCar.previousCar.tuning = playerCar.tuning;
            playerCar.spareCar.tuning = playerCar.tuning;
            playerCar.previousCar.onTrack = true;
            playerCar.spareCar.onTrack = true;
            playerCar.hitCar.tuning = playerCar.tuning;
            playerCar.hitCar.onTrack = true;
            carList[enemy].tuning[2] = 1.2f;
            carList[enemy].tuning[1] = 0.2f;
            // When gameType is 0, an enemy's top speed comes from the level tables, with 0.02 added
            // for each enemy index. Otherwise it follows the player's top speed: enemy 0 gets
            // 0.984 times the player's value and enemy 3 gets 1.014 times. Hard mode then replaces
            // this with the player's value plus randomCarBonus() / 100.
            if (CarTables.gameType == 0) {
                carList[enemy].tuning[3] = (float) (0.95
                        * CarModels.offsets[CarTables.stageRivalTypes[CarTables.currentStage]][3]
                        * CarTables.speedFactorsA[CarTables.currentStage] + 0.02F * enemy);
            } else {
                // Outside the career, rivals follow the player: with player top speed 1.0, enemy 2
                // gets 1.004.
                carList[enemy].tuning[3] = playerCar.tuning[3] * (0.984F + 0.01F * enemy);
            }
            if (GameConfig.currentMode == GameConfig.modeHard) {
                carList[enemy].tuning[3] = playerCar.tuning[3] + GameConfig.randomCarBonus() / 100;
            }
            // Each rival's tuning[4] rises by 20% per index over the player's, so enemy 3 has 1.6
            // times.
            carList[enemy].tuning[4] = playerCar.tuning[4] * (1.0f + 0.2f * enemy);
            carsOnTrack[enemy] = carList[enemy];
            spawnSlot++;
        }
        GameConfig.resultCode += 2;
        if (gameMode == CarTables.typeLan) {
            carList[0].spareCar = CarModels.createCar(gl, 11);
            carList[0].spareCar.flipped = true;
        }
        carsOnTrack[carSlots - 1] = playerCar;
        // Every car gets a projectile car (model 5) faster than the player's top speed by 1.4, and
        // a model 6 car with zero top speed.
        for (Car car : carsOnTrack) {
            car.targetCar = CarModels.createCar(gl, 5);
            car.projectileCar = car.targetCar;
            car.nextCar = CarModels.createCar(gl, 6);
            car.targetCar.tuning[3] = 1.4f + playerCar.tuning[3];
            car.nextCar.tuning[3] = 0.0f;
        }
        cameraX = 0.0f;
        cameraDistance = 0.0f;
        // The fog takes its color from segment 20, where the traffic starts.
        gl.glFogfv(GL10.GL_FOG_COLOR, TrackManager.segmentAt(20).fogColor(), 0);
        GameConfig.resultCode += 2;
        if (gameMode == CarTables.typeLan) {
            // LAN bonus rows with a positive segment place the item sprite (type 1) or one of the
            // three pad sprites (row % 3).
            for (int row = 0; row < GameConfig.bonusSchedule.length; row++) {
                if (GameConfig.bonusSchedule[row][2] > 0) {
                    if (GameConfig.bonusSchedule[row][0] == 1) {
                        Actor item = TrackManager.itemSprite;
                        double lane = GameConfig.bonusSchedule[row][1];
                        item.position.set(lane, -0.04d, 0.0d);
                        item.trackIndex = GameConfig.bonusSchedule[row][2];
                        item.track = TrackManager.segmentAt(item.trackIndex);
                        item.track.actors.add(item);
                    } else {
                        Actor obstacle = TrackManager.obstacleSprites[row % 3];
                        double lane = GameConfig.bonusSchedule[row][1];
                        obstacle.position.set(lane, -0.04d, 0.0d);
                        obstacle.trackIndex = GameConfig.bonusSchedule[row][2];
                        obstacle.track = TrackManager.segmentAt(obstacle.trackIndex);
                        obstacle.track.actors.add(obstacle);
                    }
                }
            }
        }
        GameConfig.resultCode += 2;
        justRestarted = false;
        if (GameConfig.currentMode == GameConfig.modeEasy) {
            // Easy (LAN) mode marks the local message as go.
            GameConfig.localMessageType = GameConfig.goMessage;
            // The LAN race skips the countdown dialog: it runs, held at phase -40 until the
            // other player's go arrives (drawScene).
            currentState = idleState;
        }
        totalLaps = lapLimit;
        // Clearing mapLoaded makes drawScene trace the minimap again for the new race.
        mapLoaded = false;
        MusicPlayer.resume();
        handler.sendEmptyMessage(21);
        // Music stays suspended if the player turned it off or the music system is disabled.
        if (!MusicPlayer.enabled || !musicOn) {
            MusicPlayer.suspend();
        }
    }
	
	// Draws the 20 falling sprites and moves each one down; once it leaves the bottom it restarts above at a random x
	private static void updateFalling(GL10 gl) {
		// Nothing is drawn until loadResources has filled the sprites.
		if (coinTextures == null || coinPosX == null || coinPosY == null)
			return;
		for (int i = 0; i < 20; i++) {
			coinTextures[i].drawAt(gl, coinPosX[i], coinPosY[i]);
			// Speed grows with the index: sprite 0 moves 2.5*frameTime, sprite 19 moves
			// 31*frameTime.
			coinPosY[i] += 0.25 * ((10.0 + 6.0 * i) * frameTime);
			if (coinPosY[i] > 480.0F) {
				coinPosX[i] = (int) (1000 * Math.random()) - 500;
				coinPosY[i] = -250;
			}
		}
	}

    /**
     * 显示 结算界面
     */
    private void showResult() {
        String bonusStr;
        String baseStr;
        // Runs every frame while the result is up: ranking and driving stop, and the player car
        // halts.
        cinematicMode = true;
        playerCar.speed = 0.0F;
        shopOpen = false;
        // The first result frame stamps lastSaveTime; later frames keep the stamp.
        if (GameConfig.lastSaveTime == 0L) {
            GameConfig.lastSaveTime = System.currentTimeMillis();
        }

        // The finish time, which the result saves and shows, is the race clock when the result
        // first shows.
        if (!crashed) {
            lapMinutes = elapsedMinutes2;
            lapSeconds = elapsedSeconds;
            lapMillis = elapsedTenths % 10 * 100;
        }
        GameView.saveRaceResult();

        // Score records are keyed by stage in the career and by map id elsewhere.
        int levelIndex = CarTables.gameType == CarTables.typeCareer ? CarTables.currentStage : CarTables.mapId;

        // crashed works as a once-only latch. This method runs every frame while the result screen
        // is up, but the whole settlement block runs only until its end sets crashed to true.
        // Money, best scores and messages are therefore written once per result. Clearing crashed
        // before this point would pay out again on every frame.
        if (!crashed) {
            MusicPlayer.stop();
            boostTimer = -2;
            chDisplay = 0;
            lastRaceLevel = GameConfig.payTier;
            // Wear of 400 or more sends message 5 once per result.
            if (PrefsStore.getInt("abrade_car" + carIndex, 0) >= 400) {
                handler.sendEmptyMessage(5);
            }
            if (GameConfig.payTier >= 0 && trafficHitCount > 5) {
                handler.sendEmptyMessage(7);
            }
            if (CarTables.gameType == CarTables.typeCareer) {
                int trialUses;
                // At trial uses 2, 5, 8, 11 and 14 the counter moves on, the car's wear resets and
                // message 10 is sent. At other counts, a loss (rank above 1) also moves the
                // counter on and sends message 2020.
                if ((trialUses = PrefsStore.getInt("aodicar_shiyong", 0)) <= 15) {
                    if (trialUses == 2 || trialUses == 5 || trialUses == 8 || trialUses == 11 || trialUses == 14) {
                        PrefsStore.putInt("aodicar_shiyong", trialUses + 1);
                        PrefsStore.putInt("abrade_car" + carIndex, 0);
                        handler.sendEmptyMessage(10);
                    } else if (playerRank > 1) {
                        handler.sendEmptyMessage(2020);
                        PrefsStore.putInt("aodicar_shiyong", trialUses + 1);
                    }
                }
                if (RaceScene.initState == -1) {
                    ++RaceScene.initState;
                    handler.sendEmptyMessage(101);
                }
            }
            inputEnabled = false;
            resultMinutes = GameView.lapMinutes;
            resultSeconds = GameView.lapSeconds;
            // The best score comes from "score"+level+"_"+gameType; champion and survival modes
            // read their own keys.
            bestScore = PrefsStore.getInt("score" + levelIndex + "_" + CarTables.gameType, 0);

            if (gameMode == CarTables.modeChampion) {
                bestScore = PrefsStore.getInt("zhengba", 0);
            } else if (gameMode == CarTables.modeSurvival) {
                bestScore = PrefsStore.getInt("shengcun", 0);
            }

            // The race time in whole seconds. For example, 1 minute 45 seconds gives 105.
            raceTimeSeconds = resultMinutes * 60 + resultSeconds;
            // The stars reset to unlit; the reveal below lights them one at a time.
            RaceScene.star1Name = "over_star_2";
            RaceScene.star2Name = "over_star_2";
            RaceScene.star3Name = "over_star_2";
            starTicks = 0;
            RaceScene.starCount = 0;
            RaceScene.baseScore = 0;
            RaceScene.canContinue = true;
            this.delayMillis = Math.round(Math.random() * 555.0 + 65000.0);
            // The coins collected (bonusB) become the result's base coins.
            baseCoins = bonusB;

            if (CarTables.gameType == CarTables.typeCareer) {
                RaceScene.baseScore = 0;
                CarData carData = new CarData();
                if (gameMode == CarTables.typeCareer && GameConfig.currentMode != GameConfig.modeHard) {
                    if (playerRank == 1) {
                        // The base reward comes from the table row levelIndex + 1 and the column for
                        // the finishing rank (1 to 3), times 10. Ranks outside 1 to 3 leave it at
                        // 0.
                        RaceScene.baseScore = carData.table[levelIndex + 1][1] * 10;
                    } else if (playerRank == 2) {
                        RaceScene.baseScore = carData.table[levelIndex + 1][2] * 10;
                    } else if (playerRank == 3) {
                        RaceScene.baseScore = carData.table[levelIndex + 1][3] * 10;
                    }

                    baseReward = RaceScene.baseScore;
                    // With a pay tier set, the rank reward is multiplied by the tier in force at
                    // the result (lastRaceLevel): tier 1 turns 200 into 800.
                    if (GameConfig.payTier >= 0) {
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

            // An active promotion doubles the reward on top of the tier.
            if (PromotionManager.isRenwuActive()) {
                RaceScene.baseScore *= 2;
            }

            // Only a finished race in a non-typeCareer mode pays baseScore straight into "money". The
            // typeCareer mode settles through settleReward whether the race was won or lost.
            if (RaceScene.currentState == RaceScene.stateFinish) {
                if (gameMode == CarTables.typeCareer) {
                    this.settleReward();
                } else {
                    PrefsStore.putInt("money", PrefsStore.getMoney() + RaceScene.baseScore);
                }

                winSound.playDefault();
            } else {
                if (gameMode == CarTables.typeCareer) {
                    this.settleReward();
                }

                loseSound.playDefault();
            }

            int timeBonus;
            // The time bonus is 150 minus the race seconds, never below 0: 105 s gives 45.
            timeBonus = 150 - raceTimeSeconds;
            timeBonus = timeBonus <= 0 ? 0 : timeBonus;
            if (gameMode == 0 || gameMode == CarTables.modeChallenge) {
                // The score mixes random ranges with stage, car, wear and coins, plus 500 per
                // bonus second and the distance; a negative result becomes 0.
                int score = CarTables.currentStage * GameConfig.randomInRange(2000, 2100) + carIndex * GameConfig.randomInRange(2200, 2300) - bonusA * GameConfig.randomInRange(50, 100) + bonusB * GameConfig.randomInRange(50, 100) + timeBonus * 500 + distance;
                score = score <= 0 ? 0 : score;
                System.out.println("关卡" + CarTables.currentStage);
                System.out.println("车ID" + carIndex);
                System.out.println("磨损" + bonusA);
                System.out.println("金币" + bonusB);
                System.out.println("时间" + timeBonus);
                RaceScene.finalScore = score;
            }

            if (gameMode == 1) {
                // gameMode 1 scores 120 per bonus second minus the distance; gameMode 2 scores a
                // fifth of the distance.
                RaceScene.finalScore = timeBonus * 120 - distance;
            }

            if (gameMode == 2) {
                RaceScene.finalScore = distance / 5;
            }

            if (gameMode == CarTables.modeChampion && RaceScene.finalScore <= 0) {
                Random random = new Random();
                // The champion score is 120000 minus 1000 per race second plus 0 to 999: 100 s
                // gives 20000 plus the random part.
                RaceScene.championBase = 120000 - raceTimeSeconds * 1000;
                RaceScene.championBonus = random.nextInt(1000);
                int total = RaceScene.championBase + RaceScene.championBonus;
                RaceScene.finalScore = total >= 0 ? total : 0;
                GameView.buyItem(RaceScene.championBase + RaceScene.championBonus);
            }

            if (gameMode == CarTables.modeGold) {
                // Gold mode sends message 17 and keeps the highest coins in "goldsd_getmoney".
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
            // The pay-out uses the difference between tiers: reward 100 and coins 20 going from
            // tier 0 to tier 1 gives 240 + ... wait, 200 + 40 = 240 before and 400 + 80 = 480
            // after, so a delta of 240.
            int prevReward = scaleByLevel(baseReward, lastRaceLevel);
            int prevCoins = scaleByLevel(baseCoins, lastRaceLevel);
            int curReward = scaleByLevel(baseReward, GameConfig.payTier);
            int curCoins = scaleByLevel(baseCoins, GameConfig.payTier);
            int delta = curReward + curCoins - (prevReward + prevCoins);

            if (gameMode == CarTables.typeCareer) {
                int prevStageBonus = 0;
                int curStageBonus = 0;

                if (GameConfig.carList.get(ShopConfig.selectedIndex).getStage() == ShopConfig.KIND_GOLD_HAND) {
                    // A gold-hand car (KIND_GOLD_HAND) earns an extra 5% of the reward. For
                    // example, 1000 gives 50, because the cast truncates. The car's health factor
                    // multiplies the coins in the same way, to give the car bonus.
                    prevStageBonus = (int) (prevReward * 0.05);
                    curStageBonus = (int) (curReward * 0.05);
                }

                float prevCoinsF = prevCoins;
                int prevCarBonus = (int) (GameConfig.carList.get(ShopConfig.selectedIndex).getHealth() * prevCoinsF);
                int curCarBonus = (int) (GameConfig.carList.get(ShopConfig.selectedIndex).getHealth() * curCoins);
                int prevTotal = prevStageBonus + prevReward + prevCoins + prevCarBonus + bonusPoints;
                totalPoints = curCarBonus + (curStageBonus + curReward + curCoins) + bonusPoints;
                PrefsStore.putInt("money", PrefsStore.getInt("money", 0) + (totalPoints - prevTotal));
            } else {
                PrefsStore.putInt("money", delta + PrefsStore.getInt("money", 0));
            }

            // The new tier becomes the reference, so the same change is paid only once.
            lastRaceLevel = GameConfig.payTier;
        }

        // doubleFlagC equal to doubleFlagB means the gold doubling is pending. Setting it to
        // doubleFlagA below stops it from paying again. Only the extra baseCoins is added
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

        // There is no next stage after 21.
        if (CarTables.currentStage + 1 > 21) {
            canContinue = false;
        }

        // The result background and the falling coins of hard and gold modes are redrawn every
        // frame.
        this.overGuoTextureB.draw(gl, -400, -240);
        if (GameConfig.currentMode == GameConfig.modeHard || gameMode == CarTables.modeGold) {
            RaceScene.updateFalling(gl);
        }

        int starTarget;
        // The star count depends on the score band for the mode. A first place in the typeCareer and
        // challenge modes always earns 3 stars. The later mode checks override the first result,
        // and gold mode always shows 3 stars.
        if (RaceScene.currentState == RaceScene.stateFinish) {
            if (gameMode != CarTables.typeCareer && gameMode != CarTables.modeChallenge) {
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

            if (gameMode == CarTables.typeChallenge) {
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

            // bannerOn makes the "gmoney" credit for selectedCarIndex 0 happen once per result.
            if (!bannerOn) {
                if (RaceScene.currentState == RaceScene.stateFinish && GameConfig.selectedCarIndex == 0) {
                    PrefsStore.putInt("gmoney", PrefsStore.getInt("gmoney", -1) + RaceScene.baseScore);
                }
                bannerOn = true;
            }
        } else {
            // A loss resets the score to 0, except in survival, and shows the lost label.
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
        // With a pay tier set, the reward labels show the unscaled amount with the factor, for
        // example "20x4"; gold mode never does.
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

        if (gameMode == CarTables.typeCareer) {
            // The rank picks the career headline; ranks below 3 count as lost.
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
            // The time is written without zero padding, so 1 min 5 s shows as 0'1'5.
            TextCache.drawTextLayer(gl, "0'" + resultMinutes + "'" + resultSeconds, -85, -110, 18, 4);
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

            if (GameConfig.carList.get(ShopConfig.selectedIndex).getStage() == ShopConfig.KIND_GOLD_HAND) {
                TextCache.drawTextLayer(gl, "+5%", 60, 0, 18, 37);
            } else {
                TextCache.drawTextLayer(gl, "+0%", 60, 0, 18, 37);
            }

            TextCache.drawTextLayer(gl,
                    "+" + (int) (GameConfig.carList.get(ShopConfig.selectedIndex).getHealth() * 100.0F) + "%",
                    60, 30, 18, 37);
            textures.drawSprite("zongjinbi", -230, 80);
            drawTotalCoinsText("" + totalPoints, "cs_ch_");
            textures.drawSprite("line_down", -505, 125);

            // The tier badge shows the multiplier. Tier 4 draws no jiangli sprite, and any other
            // tier at or below 4, including -1, draws jiangli_2.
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

            // Each button swaps to its "_c" image during the second half of every second, from ms
            // % 1000, so it blinks.
            if (RaceScene.currentState == stateFinish && CarTables.currentStage + 1 < 21 || CarTables.currentStage == 0) {
                if (System.currentTimeMillis() % 1000 > 500) {
                    textures.drawSprite("over_ui_" + 3 + "_c", 150, 130);
                } else {
                    textures.drawSprite("over_ui_" + 3, 150, 130);
                }
            } else if (RaceScene.currentState == stateCrashed && CarTables.currentStage != 0) {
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
            } else if (CarTables.gameType != CarTables.modeChallenge) {
                if (GameConfig.currentMode != GameConfig.modeHard && gameMode != CarTables.modeGold) {
                    if (RaceScene.currentState == stateFinish && CarTables.currentStage + 1 < 21 || CarTables.currentStage == 0) {
                        if (System.currentTimeMillis() % 1000 > 500) {
                            textures.drawSprite("over_ui_" + 3 + "_c", 150, 40);
                        } else {
                            textures.drawSprite("over_ui_" + 3, 150, 40);
                        }
                    }
                    if (RaceScene.currentState == stateCrashed && CarTables.currentStage != 0) {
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
            } else if (GameConfig.remoteMessage != null && !GameConfig.remoteMessage.isFinished()) {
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
                GameMenuScreen.drawTextRow(resultMinutes + ":" + resultSeconds, -125, -23, "over_");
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

                if (gameMode == CarTables.modeGold) {
                    // Count the shown coins up towards the collected amount.
                    if (chDisplay >= baseCoins) {
                        // The shown gold count climbs 512 per frame and stops at the collected
                        // amount.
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
                // Wear between 101 and 499 shows one badge, and exactly 500 shows the other.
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
        int starDelay = starTicks % 15;
        // starTicks is compared modulo 15 before it is incremented, so a star is added on ticks 0,
        // 15, 30 and so on.
        ++starTicks;
        if (starDelay == 0) {
            ++starCount;
        }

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

        // starTicks is pulled back after 1000 so it does not grow without limit.
        if (starTicks > 1000) {
            starTicks = starDelay * starTarget + 1;
        }

        int animDelay = animTick % 5;
        ++animTick;
        if (animDelay == 0) {
            ++animFrame;
        }

        if (animFrame == 5) {
            animFrame = 1;
            animTick = 0;
        }

        // The shown score climbs 218 per frame and then snaps to finalScore: from 10 toward 1000
        // it shows 228, 446, 664, 882 and 1100, then 1000.
        if (RaceScene.displayScore < RaceScene.finalScore) {
            RaceScene.displayScore += 218;
        } else {
            RaceScene.displayScore = RaceScene.finalScore;
        }

        try {
            // Every result frame ends the tips and removes their pending callbacks.
            RaceScene.running = false;
            this.uiHandler.removeCallbacks(this.hideTipTask);
            this.uiHandler.removeCallbacks(this.hideTask);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

	private static void consumeItem(final int slot) {
		// Each slot lowers its own preference count by one and never below 0; other slot numbers
		// change nothing.
		if (slot == 4) {
			int count = PrefsStore.getInt("fanghu_num", 0);
			if (count > 0) {
				count--;
				PrefsStore.putInt("fanghu_num", count);
			}
		}
		if (slot == 3) {
			int count = PrefsStore.getInt("mines_num", 0);
			if (count > 0) {
				count--;
				PrefsStore.putInt("mines_num", count);
			}
		}
		if (slot == 2) {
			int count = PrefsStore.getInt("miss2_num", 0);
			if (count > 0) {
				count--;
				PrefsStore.putInt("miss2_num", count);
			}
		}
		if (slot == 1) {
			int count = PrefsStore.getInt("miss_num", 0);
			if (count > 0) {
				count--;
				PrefsStore.putInt("miss_num", count);
			}
		}
		if (slot == 0) {
			int count = PrefsStore.getInt("boost_num", 0);
			if (count > 0) {
				count--;
				PrefsStore.putInt("boost_num", count);
			}
		}
	}

	private void settleReward() {
		int carKind = GameConfig.carList
				.get(ShopConfig.selectedIndex).getStage();

		// Only gold-hand cars set the 5% bonus; other cars keep the 0 that restart stored.
		if (carKind == ShopConfig.KIND_GOLD_HAND) {
			bonusAmount = (int) (baseScore * 0.05);
		}

		// Worked example: baseScore 1000 on a gold-hand car gives bonusAmount 50; with
		// baseCoins 20, multiplier 1 and getHealth() 0.5, perkBonus is 10.
		float scaledCoins = baseCoins * multiplier;

		perkBonus = (int) (GameConfig.carList.get(
				ShopConfig.selectedIndex).getHealth() * scaledCoins);

		totalPoints = baseScore + bonusAmount + perkBonus
				+ baseCoins * multiplier + bonusPoints;

		// The coin share is subtracted because each coin was already credited to "money" when it
		// was picked up in drawScene.
		PrefsStore.putInt("money",
			PrefsStore.getMoney() + totalPoints - baseCoins * multiplier);
	}

	/**
	 * 计算安全点
	 */
	private static int[][] buildPathPoints(int carTypeId) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Scaling is off so that pixel coordinates match carIconLayout rather than a density-scaled
		// copy of the image.
		opts.inScaled = false;

		Bitmap bitmap;
		int result[][];

		int mapResId = 0;

		int startX = 0;
		int startY = 0;

		// The start point and the first heading come from carIconLayout[carTypeId]: column 0 is x,
		// column 1 is y, and column 2 is 0 for left and anything else for right.
		mapResId = GameConfig.carIconIds[carTypeId];
		startX = GameConfig.carIconLayout[carTypeId][0];
		startY = GameConfig.carIconLayout[carTypeId][1];

		String forwardDir = "left";
		if (GameConfig.carIconLayout[carTypeId][2] == 0) {
			forwardDir = "left";
		} else {
			forwardDir = "right";
		}

		int count = 0;

		bitmap = BitmapFactory.decodeResource(appContext.getResources(),
			mapResId, opts);
		// Flags are indexed [x][y], one per bitmap pixel.
		boolean flags[][] = (boolean[][]) Array.newInstance(boolean.class,
			new int[]{bitmap.getWidth(), bitmap.getHeight()});
		int pixels[] = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
			bitmap.getHeight());

		// 黑色像素为路径
		for (int i = 0; i < pixels.length; i++) {
			// Pixel i sits at x = i % width and y = i / width: width 200 and i 450 give (50, 2).
			flags[i % bitmap.getWidth()][i / bitmap.getWidth()] = false;
			if (pixels[i] == Color.BLACK) {
				count++;
				flags[i % bitmap.getWidth()][i / bitmap.getWidth()] = true;
			}
		}

		// 从起点出发，按当前方向优先顺序沿路径逐点追踪
		result = (int[][]) Array.newInstance(int.class, new int[]{count, 2});
		// The result holds one point per black pixel. Each step moves to a black neighbour of the
		// previous point, chosen by a fixed order for the current heading, and may change the
		// heading.
		for (int i = 0; i < count; i++) {
			if (i == 0) {
				result[i][0] = startX;
				result[i][1] = startY;
			} else {
				int prevX = result[i - 1][0];
				int prevY = result[i - 1][1];

				boolean upperLeft = flags[prevX - 1][prevY - 1];
				boolean up = flags[prevX][prevY - 1];
				boolean upperRight = flags[prevX + 1][prevY - 1];

				boolean left = flags[prevX - 1][prevY];
				boolean right = flags[prevX + 1][prevY];

				boolean lowerLeft = flags[prevX - 1][prevY + 1];
				boolean down = flags[prevX][prevY + 1];
				boolean lowerRight = flags[prevX + 1][prevY + 1];

				if (forwardDir.equals("right")) {
					// Heading right, the order is straight right, then up-right, down-right, up,
					// down, down-left, up-left.
					if (right) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY;
						forwardDir = "right";
					} else if (upperRight) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY - 1;
						forwardDir = "right";
					} else if (lowerRight) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY + 1;
						forwardDir = "right";
					} else if (up) {
						result[i][0] = prevX;
						result[i][1] = prevY - 1;
						forwardDir = "up";
					} else if (down) {
						result[i][0] = prevX;
						result[i][1] = prevY + 1;
						forwardDir = "down";
					} else if (lowerLeft) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY + 1;
						forwardDir = "left";
					} else if (upperLeft) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY - 1;
						forwardDir = "left";
					}
				} else if (forwardDir.equals("left")) {
					// Heading left, it tries left, down-left, up-left, up, down, up-right,
					// down-right.
					if (left) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY;
						forwardDir = "left";
					} else if (lowerLeft) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY + 1;
						forwardDir = "left";
					} else if (upperLeft) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY - 1;
						forwardDir = "left";
					} else if (up) {
						result[i][0] = prevX;
						result[i][1] = prevY - 1;
						forwardDir = "up";
					} else if (down) {
						result[i][0] = prevX;
						result[i][1] = prevY + 1;
						forwardDir = "down";
					} else if (upperRight) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY - 1;
						forwardDir = "right";
					} else if (lowerRight) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY + 1;
						forwardDir = "right";
					}
				} else if (forwardDir.equals("up")) {
					// Heading up, it tries up, left, up-left, up-right, right, down-left,
					// down-right.
					if (up) {
						result[i][0] = prevX;
						result[i][1] = prevY - 1;
						forwardDir = "up";
					} else if (left) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY;
						forwardDir = "left";
					} else if (upperLeft) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY - 1;
						forwardDir = "left";
					} else if (upperRight) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY - 1;
						forwardDir = "right";
					} else if (right) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY;
						forwardDir = "right";
					} else if (lowerLeft) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY + 1;
						forwardDir = "left";
					} else if (lowerRight) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY + 1;
						forwardDir = "right";
					}
				} else if (forwardDir.equals("down")) {
					// Heading down, it tries down, right, down-right, down-left, left, up-left,
					// up-right.
					if (down) {
						result[i][0] = prevX;
						result[i][1] = prevY + 1;
						forwardDir = "down";
					} else if (right) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY;
						forwardDir = "right";
					} else if (lowerRight) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY + 1;
						forwardDir = "right";
					} else if (lowerLeft) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY + 1;
						forwardDir = "left";
					} else if (left) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY;
						forwardDir = "left";
					} else if (upperLeft) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY - 1;
						forwardDir = "left";
					} else if (upperRight) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY - 1;
						forwardDir = "right";
					}
				}
			}
		}

		// mapLoaded stops drawScene from tracing again, and the bitmap is freed once its pixels
		// are read.
		mapLoaded = true;
		bitmap.recycle();
		return result;
	}

	/**
	 * 触屏输入事件
	 */
	public final void handleTouch(float x, float y, Context context) {
		// The held item is captured before any button changes it and passed to activate as the
		// previous item.
		int previousItem = playerCar.itemKind;
		// A tap while a tip holds play resumes the race (except in gold mode). If a tutorial was
		// showing, it writes the same 98081 marker drawScene checks, so the tip is not shown
		// again.
		if(currentState == stateCountdown&& running) {
			if(gameMode != CarTables.typeGold) {
				resumeFlag = 1;
				// 运行状态
				currentState = idleState;
				// 恢复触屏输入
				inputBlocked = false;

				this.uiHandler.removeCallbacks(this.hideTipTask);

				if(tutorialActive) {
					if (controlMode == 0) {
						PrefsStore.putInt("teach_tishi0", 98081);
					} else {
						PrefsStore.putInt("teach_tishi1", 98081);
					}
					PrefsStore.putInt("level_0", 1000121);
					this.tipDisplayed = false;
					tutorialActive = false;
					running = false;
					// 5000毫秒以后执行 hideTipTask
					this.uiHandler.postDelayed(this.hideTipTask, 5000L);
				}
			}
		}

		// The bottom-left corner (x ≤ 100, y ≥ 380) opens the control-mode dialog;
		// selectedCarIndex 0 holds play first. controlMode 2 gets no dialog.
		if(x <= 100 && y >= 380) {
			if (!inputBlocked) {
				if(GameConfig.selectedCarIndex == 0) {
					currentState = stateCountdown;
					hintState = 1;
				}
				if(controlMode != 2) {
					if (controlMode == 0) { // 当前「重力感应」
						currentControlMode = "重力感应";
						otherControlMode = "触屏";
					} else if (controlMode == 1) { // 当前「触屏」
						currentControlMode = "触屏";
						otherControlMode = "重力感应";
					}


					AlertDialog customDialog = new AlertDialog.Builder(context)
							.setTitle("切换操作方式")
							.setMessage("您当前的操作方式是:【" + currentControlMode + "】,是否切换成:【" + otherControlMode + "】操作方式?")
							.setPositiveButton("切换", new ControlModeListener(context))
							.setNegativeButton("不切换", new DialogOkListener()).setCancelable(false).create();
					customDialog.show();
				}
			}
		}

		// The sound button (x ≤ 100, 280 ≤ y ≤ 360) turns sound on only when both music and sound
		// are off, and otherwise mutes. Both preferences are saved together.
		if(x <= 100 && y >= 280 && y <= 360) {
			if (!inputBlocked) {
				/**
				 * 点击音乐开关前,开启音乐机制开关
				 */
				MusicPlayer.enabled = true;
				if(!musicOn && !PrefsStore.getBoolean("soundOn", false)) {
					// 全局背景音乐开启
					SoundManager.instance.unmute();
					musicOn = true;

					if(MusicPlayer.getPlayer() == null) {
						MusicPlayer.load("car3d_saidao1.ogg", true);
					}
					handler.sendEmptyMessageDelayed(20, 200);
					PrefsStore.putBoolean("soundOn", true);
					PrefsStore.putBoolean("musicOn", true);
				} else {
					// 静音
					SoundManager.instance.mute();
					musicOn = false;

					MusicPlayer.suspend();
					PrefsStore.putBoolean("soundOn", false);
					PrefsStore.putBoolean("musicOn", false);
				}
			}
		}


		/*******************************使用道具开始*****************************/
		if(phase >= 0 && !shopOpen) {
			if(checkpointIndex == -1) {
				lastItemSlot = -1;
				labelText = "";
				if (x <= 100 && y >= 170 && y <= 260) {
					playerCar.activate("", 100);
				}
				// 护罩
				if (x >= 700 && y >= 340 && y <= 425) {
					if (techLevel >= 2) {
						lastItemSlot = 4;
						// 游戏暂停
						if (CarTables.gameType == CarTables.typeGold) {
							if (!lockInput) {
								handler.sendEmptyMessage(22);
								currentState = stateCountdown;
							}
						} else {
							if (currentState == idleState || techEnabled && techLevel == 2) {
								if (fanghuNum > 0) {
									if(!itemCooldown[0]) {
										if(techLevel == 2 && currentState == stateCountdown && techEnabled) {
											resetState();
										}
										if(!boosting) {
											endCooldownLater(0);
											itemCooldown[0] = true;
											// 统计护符使用次数
											TaskInfo.onEvent(TaskInfo.EVENT_SHIELD);
											boosting = true;
											shieldSound.play2(0.75f);
											fanghuNum--;
											consumeItem(this.lastItemSlot);
										} else { // 有护罩还存在
											Toast.makeText(appContext,
												"防护效果还未结束.", Toast.LENGTH_SHORT)
												.show();
										}
									} else { // 使用道具太快
										Toast.makeText(appContext,
											"道具冷却时间1秒.", Toast.LENGTH_SHORT)
											.show();
									}
								} else { // 如果护罩没有数量了
									currentState = stateCountdown;
									hintState = 1;
									shopOpen = true;
								}
							}
						}
					}
				}

				// 磁铁
				if (x >= 700 && y >= 240 && y <= 325) {
					if (techLevel > 0) {
						lastItemSlot = 1;
						if (CarTables.gameType == CarTables.typeGold) {
							if (boostReady) {
								currentDist = bestSeconds + 5;
								collisionsOn = true;
								uiHandler.postDelayed(magnetRunnable,
									2000L);
								currentState = idleState;
								hintState = 1;
							} else {
								if (collisionsOn) {
									Toast
										.makeText(
											appContext,
											"磁铁效果还未结束.",
											Toast.LENGTH_SHORT)
										.show();
								} else {
									if (!lockInput) {
										handler.sendEmptyMessage(23);
										currentState = stateCountdown;
									}
								}
							}
						} else {
							if (currentState == idleState
								|| (techEnabled && techLevel == 1)) {
								if (missCount > 0) {
									if(!itemCooldown[1]) {
										if(techLevel == 1 && currentState == stateCountdown && techEnabled) {
											resetState();
										}
										endCooldownLater(1);
										itemCooldown[1] = true;
										playerCar.itemKind = 2;
										playerCar.activate("item", previousItem);
										missCount--;
										TaskInfo.onEvent(TaskInfo.EVENT_MAGNET);
										// 磁铁数量减少
										consumeItem(this.lastItemSlot);
									} else { // 使用道具太快
										Toast.makeText(appContext,
											"道具冷却时间1秒.", Toast.LENGTH_SHORT)
											.show();
									}
								} else { // 如果道具磁铁没有数量了
									currentState = stateCountdown;
									hintState = 1;
									shopOpen = true;
								}
							}
						}
					}
				}

				// 加速
				if(x >= 700 && y >= 140 && y <= 225) {
					if(techLevel >= 0 && rewardEnabled
							|| CarTables.gameType == CarTables.typeGold) {
						this.lastItemSlot = 0;
						// In gold mode a tutorial step of 0 or less is raised to 5.
						if(CarTables.gameType == CarTables.typeGold && PrefsStore.getInt("tech_game", 0) <= 0) {
							PrefsStore.putInt("tech_game", 5);
						}

						if(CarTables.gameType == CarTables.typeGold && boostReady) {
								if(boostCount > 0) {
									System.out.println("加速");
									if(!itemCooldown[2]) {
										if(techLevel == 0 && currentState == stateCountdown) {
											resetState();
										}
										endCooldownLater(2);
										itemCooldown[2] = true;
										playerCar.itemKind = 5;
										playerCar.activate("item", previousItem);
										boostCount--;
										consumeItem(this.lastItemSlot);
										TaskInfo.onEvent(TaskInfo.EVENT_BOOST);
									} else {  // 使用道具太快
										Toast.makeText(appContext,
												"道具冷却时间1秒.", Toast.LENGTH_SHORT)
												.show();
									}
								} else {
									// With an empty stock during the gold tip, one boost is stored
									// and then consumed, so the count goes 0 to 1 to 0 and the tip
									// boost is free.
									PrefsStore.putInt("boost_num", boostCount + 1);
									boostCount = PrefsStore.getInt("boost_num", 0);
									System.out.println("加速");
									if(!itemCooldown[2]) {
										if(techLevel == 0 && currentState == stateCountdown) {
											resetState();
										}
										endCooldownLater(2);
										itemCooldown[2] = true;
										playerCar.itemKind = 5;
										playerCar.activate("item", previousItem);
										boostCount--;
										consumeItem(this.lastItemSlot);
										TaskInfo.onEvent(TaskInfo.EVENT_BOOST);
									} else { // 使用道具太快
										Toast.makeText(appContext,
											"道具冷却时间1秒.", Toast.LENGTH_SHORT)
											.show();
									}
								}
								// The gold tip ends and play resumes whether or not the boost was
								// used.
								boostReady = false;
								currentState = idleState;
								hintState = 1;
							} else if(currentState == idleState || techEnabled && techLevel == 0) {
								if(boostCount > 0) {
									System.out.println("加速");
									if(!itemCooldown[2]) {
										if(techLevel == 0 && currentState == stateCountdown) {
											resetState();
										}
										endCooldownLater(2);
										itemCooldown[2] = true;
										playerCar.itemKind = 5;
										playerCar.activate("item", previousItem);
										boostCount--;
										consumeItem(this.lastItemSlot);
										TaskInfo.onEvent(TaskInfo.EVENT_BOOST);
									} else { // 使用道具太快
										Toast.makeText(appContext,
											"道具冷却时间1秒.", Toast.LENGTH_SHORT)
											.show();
									}
								} else { // 如果道具数量没有了
									currentState = stateCountdown;
									hintState = 1;
									shopOpen = true;
								}
							}
						}
					}
			}
		}
		/*******************************道具使用结束*****************************/


		/*******************************选购道具开始*****************************/
		if(shopOpen) {
			currentState = stateCountdown;
			hintState = 1;
			// In the shop row 190 ≤ y ≤ 250, x 370 to 440 lowers the quantity and x 490 to 565
			// raises it, kept to 1 to 50.
			if(y >= 190 && y <= 250) {
				if(x >= 370 && x <= 440) {
					betAmount--;
				}
				if(x >= 490 && x <= 565) {
					betAmount++;
				}
			}

			if(betAmount <= 1) {
				betAmount = 1;
			}
			if(betAmount >= 50) {
				betAmount = 50;
			}


			if (y >= 340 && y <= 400) {
				// Buy passes the total that drawScene last computed as price times quantity.
				if (x >= 240 && x <= 329) {
					if (betAmount > 0) {
						shopOpen = false;
						GameMenuScreen.buyItem(context, selectedLevel, labelText,
							this.lastItemSlot, betAmount);
					}
				}
				// Close resumes play unless the race has already finished or crashed.
				if (x >= 500 && x <= 600) {
					if(currentState != stateFinish && currentState != stateCrashed) {
						hintState = 0;
						currentState = idleState;
						shopOpen = false;
					}
				}
			}
		}
		/*******************************选购道具结束*****************************/

		try {
			// An open player picker (PlayerSelectDialog flags both screens) forces the countdown
			// state, so the race does not run under the dialog.
			if (dialogShowing) {
				currentState = stateCountdown;
				hintState = 1;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Clears the pause that onTouchSteer sets while the HUD is hidden.
		if (hudHidden) {
			paused = false;
		}

		// 触屏模式下清零
		if(controlMode == 1) {
			// Any tap handled here clears touch steering, so onTouchSteer's ±30 lasts until the
			// next call here.
			digitalSteer = 0;
		}
	}
	
	@Override
	public final void setupCamera(GL10 gl) {
		super.setupCamera(gl);

		// glTranslatex takes 16.16 fixed point: -0x8000 is -0.5 and -0x20000 is -2. The rotated
		// view rolls by half the drift angle.
		if (rotatedView) {
			gl.glRotatef(playerCar.driftAngle * 0.5F, 0f, 0f, 1f);
			gl.glTranslatex(0, -0x8000, -0x20000);
		} else {
			gl.glTranslatex(0, -0x28000, -0x20000);
		}
		
		gl.glRotatef(-170.0f, 1.0f, 0.0f, 0.0f);
		
		// Fixed-point lifts: 45875 and 50000 are about 0.70 and 0.76 units, and 52428 and -170393
		// are about 0.8 and -2.6.
		if (!rotatedView) {
			gl.glTranslatex(0, -45875, 50000);
		} else {
			gl.glTranslatex(0, 52428, -170393);
		}
		
		// Pull the camera back while the car runs faster than its base speed
		if (playerCar.speed > 0.2F + playerCar.tuning[3]) {
			// Eases zoomLevel toward the speed excess at 0.3 per unit of frameTime. With speed
			// 1.0 and tuning[3] 0.5, the target is 1.0 + 0.5 - 0.5 = 1.0.
			zoomLevel += 0.3 * (playerCar.speed + 0.5F - playerCar.tuning[3] - zoomLevel) * frameTime;
		} else {
			// Below the threshold, the zoom decays toward zero at 0.6 per unit of frameTime.
			zoomLevel -= 0.6 * zoomLevel * frameTime;
		}
		
		if (zoomLevel > 0.01) {
			// The pull-back is 0.3 units per zoom unit, so zoom 1 moves the camera by -0.3.
			gl.glTranslatex(0, 0, (int) (65536f * (0.3f * -zoomLevel)));
		}
	}

	@Override
	public final void drawScene(GL10 gl) {
		// The whole-race position feeds the minimap.
		playerPosition = distanceTotal + playerCar.trackIndex;
		// While phase is below -5 the race waits on the payment result; a result starting
		// with goMessage moves the countdown on to -4.
		if (GameConfig.remoteMessage != null && phase < -5) {
			if (GameConfig.remoteMessage.getType().startsWith(GameConfig.goMessage)) {
				phase = -4;
			}
		}
		// Sparks run while the shield is up; the boost sound plays on ticks 0 to 2 and the flame
		// and speed lines run for the whole boost.
		if (boosting) {
			CarModels.updateSparks();
		}
		if (boostTimer >= 0) {
			if( boostTimer >=0 && boostTimer <=2)
			boostSound.play2(0.5F);
			CarModels.updateFlame();
			CarModels.updateSpeedLines();
		}
		if (!ready) {
			if (controlMode > 0) {
				steerInput = RaceScene.digitalSteer;
			}
			gl.glDisable(GL10.GL_LIGHTING);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			// Startup handshake: the first frame in this branch only sets initialized; the next
			// runs restart. Every frame here sends message 12 and returns before drawing.
			if (justRestarted || currentState == stateIntro) {
				beginHud(gl);
				gl.glTranslatef(-160f, -240f, 0f);
				gl.glTranslatef(96f, 176f, 0f);
				
				handler.sendEmptyMessage(12);

				if (!initialized) {
					initialized = true;
					return;
				}
				if (!justRestarted) {
					justRestarted = true;
					restart(gameMode);
				}
				return;
			}
		}

		// While a loading dialog exists, every frame sends message 15.
		if (!justRestarted && loadingDialog != null) {
			handler.sendEmptyMessage(15);
		}
		TrackManager.applyClearColor();
		// The clock runs in idle and crashed states and always in survival; otherwise holdClock
		// keeps it still.
		boolean clockAdvances = currentState == idleState
				|| currentState == stateCrashed
				|| gameMode == CarTables.typeSurvival;
		if (clockAdvances) {
			updatePhysics();
		}
		// A paused race keeps its clock still, so play resumes with an ordinary frame.
		if (!clockAdvances) {
			holdClock();
		}
		// Cars move in idle, crashed and finish states; throttle is forced inside updateFrame.
		if (currentState == idleState || currentState == stateCrashed || currentState == stateFinish) {
			updateFrame(0.0F, steerInput);
		}
		float roadHeight = playerCar.track.tiltAt(playerCar.progress2);
		float targetDistance = -(cameraDistance - roadHeight);
		// Eases the camera height toward the road height under the car; the step is capped at the
		// remaining gap, up or down, so it never overshoots when frameTime is large.
		cameraDistance += targetDistance * Math.min(0.2f * frameTime, 1.0f);
		// sideOffset decays by half per unit of frameTime.
		sideOffset -= 0.5 * sideOffset * frameTime;
		// Decays the pending offset by half per unit of frameTime, but never by more than 0.5 in
		// one frame, so a long frame cannot flip its sign by a large amount.
		pendingX -= Math.max(Math.min(0.5 * pendingX * frameTime, 0.5), -0.5);
		pendingY -= Math.max(Math.min(0.5 * pendingY * frameTime, 0.5), -0.5);

		setupCamera(gl);
		if (TrackManager.hasSky) {
			// The finish view (countdown) fixes the sky to the orientation 24 segments before the
			// lap end.
			if (countdown) {
				Road viewSeg = TrackManager
						.segmentAt(TrackManager.segmentLimit - 24);
				drawSkyBox(gl, viewSeg.yawAt(0.0f),
						viewSeg.tiltAt(0.0f) , 0.0f);
			} else {
				drawSkyBox(gl, -playerCar.progress
						- (playerCar.track.yawAt(playerCar.progress2))
						+ sideOffset, cameraDistance, -playerCar.driftAngle / 12.0F);
			}

		}
		
		// Roll follows the camera height, clamped to -15 to 0 with positive values set to -2:
		// cameraDistance 5 gives -7, and -5 gives -2.
		playerCar.rollAngle = -cameraDistance - 2.0f;
		
		if (playerCar.rollAngle < -15f) {
			playerCar.rollAngle = -15f;
		} else if (playerCar.rollAngle > 0.0f) {
			playerCar.rollAngle = -2.0f;
		}

		
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// The view's lane eases toward 88% of the car's lane, at most 0.5 per frame.
		cameraX += Math.min(Math.max(
				playerCar.posX * 0.88f - cameraX, -0.5f), 0.5f);
		float roadX = cameraX;

		// The finish view draws a close-up of the segment 10 before the lap end instead of the
		// player car.
		if (countdown) {
			TrackManager.segmentAt(TrackManager.segmentLimit- 10).drawCloseup(gl);
		} else {
			playerCar.track.drawPlayerCar(gl, playerCar.progress2,roadX, playerCar.progress
				- sideOffset, -playerCar.driftAngle / 3.0F, -playerCar.yawOffset, cameraDistance);
		}
		playerCar.tilt = cameraDistance;
		int viewSegment = playerCar.trackIndex;
		if (countdown) {
			viewSegment = TrackManager.segmentLimit - 24;
		}

		// Draw the visible road segments from the farthest to the nearest
		for (int i=2;i<visibleSegments;++i) {
			if (!lightingDisabled &&i<visibleSegments-4)gl.glEnable(GL10.GL_FOG);
			TrackManager.segmentAt(viewSegment - 9+ visibleSegments - (i)).drawRoad(gl);	
			if (!lightingDisabled &&i<visibleSegments-4)gl.glDisable(GL10.GL_FOG);

			TrackManager.segmentAt(viewSegment - 1 + visibleSegments - (i))
					.drawSide(gl, true);
			TrackManager.segmentAt(viewSegment - 1 + visibleSegments - (i))
					.drawSide(gl, false);

		}
		// The sides of the segment behind the player are drawn last, when it exists.
		if (viewSegment - 1 >= 0) {
			TrackManager.segmentAt(viewSegment - 1).drawSide(gl, true);
			TrackManager.segmentAt(viewSegment - 1).drawSide(gl, false);
		}
		// While finishing, the first 500 ms of each phase swap in the water texture.
		if (phaseTime < 500 && finishing)
			playerCar.effect.setTexture(CarModels.waterTexture);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		if (!hudHidden) {
			beginHud(gl);
			framesThisSecond++;
			// phaseTime is 0 once per second, so the frame count becomes frames per second. Each
			// second below 12 fps adds one to coinCount.
			if (phaseTime == 0) {
				framesPerSecond = framesThisSecond;
				framesThisSecond = 0;
				if (framesPerSecond < 12) {
					coinCount++;
				}
			}

			if (!countdown && !finishing) {
				
				
				if(boostTimer >= 0){
					textures.drawSprite("sudu_bg", 169, -234);
				}
				// Seven lamps split 180 times the top-speed tuning: with tuning 1.0 each lamp is
				// about 25.7, so speed 0.5 (110) lights lamps 1 to 4.
				float topSpeed = playerCar.tuning[3] * 180;
				float speed = playerCar.speed * 220;
				float lampStep;
				lampStep = topSpeed / 7.0f;

				textures.drawSprite("sudu_0b", 195, -202);
				textures.drawSprite("sudu_1b", 217, -202);
				textures.drawSprite("sudu_2b", 241, -202);
				textures.drawSprite("sudu_3b", 267, -202);
				textures.drawSprite("sudu_4b", 296, -202);
				textures.drawSprite("sudu_5b", 327, -202);
				textures.drawSprite("sudu_6b", 361, -202);

				
				textures.drawSprite("sudu_0", 195, -202);
				if (speed >= lampStep * 1) {
					textures.drawSprite("sudu_1", 217, -202);
				}
				if (speed >= lampStep * 2) {
					textures.drawSprite("sudu_2", 241, -202);
				}
				if (speed >= lampStep * 3) {
					textures.drawSprite("sudu_3", 267, -202);
				}
				if (speed >= lampStep * 4) {
					textures.drawSprite("sudu_4", 296, -202);
				}
				if (speed >= lampStep * 5) {
					textures.drawSprite("sudu_5", 327, -202);
				}
				if (speed >= lampStep * 6) {
					textures.drawSprite("sudu_6", 361, -202);
				}
				
				
				
				// The shown speed is capped at the car's table speed, raised 1.05 times per
				// upgrade (truncated each step, so 200 becomes 210 and then 220) and 1.1 times for
				// KIND_TRACK_STAR; no cap applies while a boost runs.
				int shownSpeed = (int) (220 * playerCar.speed);
				
				final int speedLimit = GameMenuScreen.carSpeeds[carIndex];
				int speedCap = speedLimit;
				if(speedUpgrades >0){

				for(int i = 0;i< speedUpgrades;i++){
					speedCap *=1.05;
				}
			}
				int currentIndex = ShopConfig.selectedIndex;
				if (currentIndex!= -1
						&& GameConfig.carList.get(currentIndex).getStage() ==ShopConfig.KIND_TRACK_STAR) {
					
					speedCap *= (1.1f);
				}
				
				if(boostTimer < 0){
					if(shownSpeed >speedCap)
						shownSpeed = speedCap;
				}
				
				// In the career, seconds spent at the cap build a streak and bestStreak keeps the
				// longest; the first time at rank 1 fires the event once.
				if (RaceScene.gameMode == CarTables.typeCareer) {
					int raceSecond = (int) ((System.currentTimeMillis() - raceStartTime) / 1000L);
					if (shownSpeed >= speedCap){
						currentStreak = raceSecond - lastBlockTime;
						if (bestStreak < currentStreak) {
							bestStreak = currentStreak;
						}
					}	
					else {
						lastBlockTime = raceSecond;
					}
					if (playerRank == 1
							&& firstLapTime == -1) {
						firstLapTime = raceSecond;
						TaskInfo
								.onEvent(TaskInfo.EVENT_FIRST_PLACE);
					}
				}
				// In the steer lock above 50, speed is halved and 11 fuel is lost every frame.
				// Once per 5 s window, wear rises by 1 with the wall-hit event, or the shield is
				// used up instead.
				if (steerLock) {
					if(shownSpeed > 50){
						playerCar.speed /= 2;
						playerCar.fuel -= 11;
						if (!hitFlags[1]) {
							hitFlags[1] = true;
							clearHitFlagLater(1);
							if(boosting)
							boosting = false;
							else{
								booster = true;
								TaskInfo.onEvent(TaskInfo.EVENT_WALL_HIT);
								RaceScene.addAbrade(1);
							}
						}
					}
					
				}

				textures.drawSprite("sudu_num_bg", 170, -252);
				drawNumber(shownSpeed, 3, 295, -231, 28, fontSize, 2);
				textures.drawSprite("sudu_km", 295, -234);
			}
			// The minimap shows when the stage is not 1, it is not gold and GameView.gameMode is
			// 2; the path is traced once per race.
			if(CarTables.currentStage!=1 &&CarTables.gameType!=CarTables.typeGold &&GameView.gameMode==2){
				if(!mapLoaded){
					// The map path is built once per race: restart clears mapLoaded.
					this.levelGrid = buildPathPoints(CarTables.stageMapIds[CarTables.currentStage] - 1);
				}
				
				textures.drawSprite("sd" + CarTables.stageMapIds[CarTables.currentStage], -380, -220);
				for (int rival = 0; rival < carCount; rival++) {
					int trackDistance = carList[rival].trackIndex+ ((currentLap) * TrackManager.segmentLimit);
					// 3000000 marks a rival not yet timed. It is stamped with the time since
					// lastTickTime once the rival is in the last 16 segments of the race.
					if (GameConfig.slotTimes[rival] == 3000000L&&trackDistance>=(totalLaps*TrackManager.segmentLimit-16)) {
						GameConfig.slotTimes[rival] = System.currentTimeMillis() - GameConfig.lastTickTime;
					}
					int gridRow = toGridIndex(trackDistance);
					if(gameMode!=2&&gameMode!=CarTables.typeChampionship&&gameMode!=CarTables.modeGold){
					textures.drawSprite("yellow", levelGrid[gridRow][0]-385,levelGrid[gridRow][1]-228);
					}
				}
					int gridRow = toGridIndex(playerPosition);
					textures.drawSprite("red", levelGrid[gridRow][0]-385,levelGrid[gridRow][1]-228);
			}
			if (!countdown) {
				if(gameMode != CarTables.modeGold){
				// Blink the last lap time during the first seconds of a new lap
				if (!(elapsedMinutes2 * 60 + elapsedSeconds <= 3 && currentLap != 0&& gameMode == CarTables.typeCareer && gameMode != CarTables.typeLan)) {
					drawTime(elapsedMinutes2, elapsedSeconds,elapsedTenths, fontSize);
				} else {
					if (phaseTime % 500 > 250) {
						drawTime(lastMinutes, lastSeconds,lastTenths, fontSize);
					}
				}
				}else{
					textures.drawSprite("gold_daojishi",-400,-240);
					textures.drawSprite("goldjinbi_back",-280,-220);
					// The gold count is padded to 8 digits: 123 becomes 00000123, because the
					// shortfall is rechecked on every pass.
					coinText = bonusB+"" ;
					if(coinDigits > coinText.length()){
						for(int i = 0;i < coinDigits;i++){
							if(coinDigits - coinText.length() >0){
								coinText = "0"+coinText;
							}
						}
					}
					drawSpriteText(coinText,-100,-220,"ch_");
					// Time left is cashCounter minus the elapsed whole seconds.
					TextCache.drawTextLayer(gl, GameConfig.formatDuration(Long.valueOf(( GameConfig.cashCounter - currentDist)*1000L)), -320, -220,25, fontSize);
					drawSpriteText(( GameConfig.cashCounter - elapsedSeconds)+"",-50,-100,"ch_");
				}	
			}

			if (!countdown) {
				if(gameMode != CarTables.modeGold){
				TextCache.drawTextLayer(gl, currentLap + 1 + "/" + totalLaps + "圈", -190, -220, 40, fontSize);
				}
				if(gameMode != CarTables.typeChampionship&&gameMode != CarTables.modeGold){
				TextCache.drawTextLayer(gl, playerRank + "/" + (carCount + 1) + "位", 10, -220, 40, fontSize);
				}
				drawStatus(gl);
			}
			// Tips run only in career and championship. Steps 0 to 2 hold play once, after the
			// start, for up to 10 s via hideTask; later steps just enable the boost button.
			if (gameMode != CarTables.typeCareer && gameMode != CarTables.typeChampionship) {
				this.techLevel = 5;
			} else if (this.techLevel <= 2 && !startDelayed
					&& phase > 0) {
				this.uiHandler.postDelayed(this.hideTask, 10000L);
				currentState = stateCountdown;
				inputBlocked = true;
				running = false;
				startDelayed = true;
			} else if (this.techLevel > 0) {
				rewardEnabled = true;
			}
			// A tip appears 1 s after lastStateTime and lasts until 10 s after the start. The tilt
			// tip swaps between 2 frames every 500 ms, and the touch tip cycles 6 frame indices
			// every 300 ms.
			if (running&&System.currentTimeMillis()-
					lastStateTime>1000L && (gameMode == CarTables.typeCareer || gameMode == CarTables.typeChampionship)) {
				tipDisplayed = true;
				techEnabled = true;
				inputBlocked = true;


				if (System.currentTimeMillis() - tutorialStart <= 10000L) {
					if (controlMode == 0) {
						if (PrefsStore.getInt("teach_tishi0", 0) != 98081) {
							currentState = stateCountdown;
							hintState = 0;
							tutorialActive = true;
							textures.drawSprite("caozuotishi_"+operationTipFrame, -252, -100);
							if (System.currentTimeMillis()-
									lastTipTime >= 500L) {
								lastTipTime = System.currentTimeMillis();
								textures.drawSprite("caozuotishi_"+operationTipFrame, -252, -100);
								if (++operationTipFrame > 1) {
									operationTipFrame = 0;
								}
							}
						} else {
							running = false;
							inputBlocked = false;
							this.uiHandler.postDelayed(this.hideTipTask, 5000L);
						}

						
					} else if (controlMode == 1) {
						if (PrefsStore.getInt("teach_tishi1", 0) != 98081) {
							currentState = stateCountdown;
							hintState = 0;
							tutorialActive = true;
							textures.drawSprite("chuping_"+chupingTipFrame, -252, -100);
							if (System.currentTimeMillis() - 
									lastTipTime >= 300L) {
								lastTipTime = System.currentTimeMillis();
								textures.drawSprite("chuping_"+chupingTipFrame, -252, -100);
								if (++chupingTipFrame > 5) {
									chupingTipFrame = 0;
								}
							}
						}else {
							running = false;
							inputBlocked = false;
							uiHandler.postDelayed(this.hideTipTask, 5000L);
						}
					}
				} else {
					running = false;
					inputBlocked = false;
					this.uiHandler.postDelayed(this.hideTipTask, 5000L);
					
					currentState = idleState;
					displayScore = 1;
					hintState = 1;
					if (this.tutorialActive) {
						if (controlMode == 0) {
							PrefsStore.putInt("teach_tishi0", 98081);
						} else {
							PrefsStore.putInt("teach_tishi1", 98081);
						}
						tutorialActive = false;
						tipDisplayed = false;
					}
					PrefsStore.putInt("level_0", 1000121);
				}
			}else if (running&&System.currentTimeMillis()-
					lastStateTime>1000L && gameMode == CarTables.modeGold
					&& System.currentTimeMillis()-
					timeTrialStart <= 10000L && hjTechLevel <= 0) {
				boostReady = true;
				currentState = stateCountdown;
				hintState = 0;
				running = false;
			}
			
			if (boostTimer >= 0) {
				// The boost light moves to its next frame every 5 ticks, cycling through frames
				// 0–4 while raceClockMillis, the elapsed milliseconds, is below boostEndMillis.
				int flameAnimCounter = boostTimer % 5;
				++boostTimer;
				if (flameAnimCounter == 0) {
					++boostFrame;
				}
				if(boostEndMillis >=0){
					if (raceClockMillis < boostEndMillis) {
						if (boostFrame >= 5) {
							boostFrame = 0;
						}

					} else {
						// Once the boost end time has passed, the frame is forced past the last
						// one and the boost and its end time are both reset to -1.
						boostFrame = 6;
						boostTimer = -1;
						boostEndMillis = -1;
					}
				}
				if (boostFrame < 5) {
					textures.drawSprite("sdm_light_0" + boostFrame, -400,
							-280);
				} else {
					boostTimer = -1;
				}
			}

			// Each banner slides left 8 px per frame to x -60 at 300, holds until 600, slides on
			// (x -260 at 800) and clears after 1100.
			if (boosterUsed) {
				bestGuardAnim += 8;
				if (bestGuardAnim <= 300) {
					textures.drawSprite("show_best_fanghu", 240 - bestGuardAnim, -200);
				} else if (bestGuardAnim > 300 && bestGuardAnim < 600) {
					textures.drawSprite("show_best_fanghu", -60, -200);
				} else {
					textures.drawSprite("show_best_fanghu", 240 - bestGuardAnim + 300,
							-200);
				}
				if (bestGuardAnim > 1100) {
					bestGuardAnim = 0;
					boosterUsed = false;
				}
			}
			if (showBestHit) {
				bestHitAnim += 8;
				if (bestHitAnim <= 300) {
					textures.drawSprite("show_best_jizhong", 240 - bestHitAnim, -200);
				} else if (bestHitAnim > 300 && bestHitAnim < 600) {
					textures.drawSprite("show_best_jizhong", -60, -200);
				} else {
					textures.drawSprite("show_best_jizhong", 240 - bestHitAnim + 300,
							-200);
				}
				if (bestHitAnim > 1100) {
					bestHitAnim = 0;
					showBestHit = false;
				}
			}
			if (autoStart) {
				bestDriftAnim += 8;
				if (bestDriftAnim <= 300) {
					textures.drawSprite("show_best_piaoyi", 240 - bestDriftAnim, -200);
				} else if (bestDriftAnim > 300 && bestDriftAnim < 600) {
					textures.drawSprite("show_best_piaoyi", -60, -200);
				} else {
					textures.drawSprite("show_best_piaoyi", 240 - bestDriftAnim + 300,
							-200);
				}
				if (bestDriftAnim > 1100) {
					bestDriftAnim = 0;
					autoStart = false;
				}
			}
			
			// Chest frames advance every 3 frames, 0 to 2, then stay at 0. The chest closes once
			// chestProgress reaches 16 and a new wall-clock second has started since it opened.
			if (chestOpened) {
				chestProgress++;
				chestFrame = (chestProgress / 3) % 6;
				if(chestProgress / 3 >= 3){
					chestFrame = 0;
				}
	        	GameMenuScreen.chestFrames[chestFrame].draw(gl, -250, -299);
	        	TextCache.drawTextLayer(gl, "恭喜获得宝箱", -120, 100, 40, 7);
				if ((chestProgress / 2 >= 8)&& (
						(System.currentTimeMillis() / 1000L
							- chestStartSeconds) > 0L)) {
					chestOpened = false;
					TaskInfo
							.onEvent(TaskInfo.EVENT_CHEST);
				}
			}
			// The treasure message rises 2 px per frame for 100 frames.
			if (showMessage) {
				treasureAnimTicks++;
				TextCache.drawTextLayer(gl, this.treasureMessage, -120, 100 - treasureAnimTicks * 2, 30, 37);
				if(this.treasureAnimTicks >= 100){
					this.showMessage = false;
					this.treasureAnimTicks = 0;
				}
			}
			if (phase >= -3) {
				// Phase 0 marks the start of the race: the tutorial, time-trial and state timers
				// all start from this frame.
				if (phase == 0 && subPhase == 0) {
					// The start graphic shows at phase 0 and the 3, 2 and 1 icons at phases -3, -2
					// and -1, each only while subPhase is 0.
					countdownIcons[0].draw(gl, -128, -100);
					tutorialStart = System.currentTimeMillis();
					timeTrialStart = System.currentTimeMillis();
					lastStateTime = System.currentTimeMillis();
					running = true;
				int trialUses = PrefsStore.getInt("aodicar_shiyong",0);
				if(gameMode == CarTables.typeCareer &&(trialUses == 2 ||trialUses == 5 ||trialUses == 8||trialUses == 11
						||trialUses == 14)&&!rewardSent){
					// At trial uses 2, 5, 8, 11 and 14 the reward goes to the car with index
					// (uses+1)/3+1: 2 gives car 2, 14 gives car 6. rewardSent limits it to
					// once per scene.
					if(carIndex == (++trialUses)/3+1){
						RaceScene.handler.sendEmptyMessage(11);
						rewardSent = true;
					}
				}
				} 
								
				if (phase == -3 && subPhase == 0) {
					countdownIcons[3].draw(gl, -64, -100);
				}
				if (phase == -2 && subPhase == 0) {
					countdownIcons[2].draw(gl, -64, -100);
				}
				if (phase == -1 && subPhase == 0) {
					countdownIcons[1].draw(gl, -64, -100);
				}
				if(gameMode == CarTables.typeCareer&&elapsedMinutes2<=0&&phase<=0){
					textures.drawSprite("juese_"+(ShopConfig.selectedIndex+1), -299, -200);
				}	
					
			}
			// The steering is sampled at phases 1 to 3 for the tilt check below.
			if (phase == 1) {
				this.transition_3s = cameraAngle;
			}
			if (phase == 2) {
				this.transition_2s = cameraAngle;
			}
			if (phase == 3) {
				this.transition_1s = cameraAngle;
			}
			// The tilt fallback and its message run only when the "zhongli" preference is true.
			if(PrefsStore.getBoolean("zhongli", false)){
				if (cameraAngle != 0){
					PrefsStore.putBoolean("zhongli",true);
				}
				// No tilt was read during the countdown: fall back to touch control
				if (phase == 4 && this.transition_3s == 0
						&& this.transition_2s == 0
						&& this.transition_1s == 0
						 && controlMode == 0) {
					PrefsStore.putInt("controlMode", 1);
					controlMode = 1;
					helpOn = true;
				}

				// The fallback message shows in phases 4 and 5 after the first 500 ms.
				if (phase < 6 && helpOn&& phaseTime > 500L) {
					TextCache.drawText(gl, "重力感应无效", -120, -29, 50, fontSize, 0);
					TextCache.drawText(gl, "切换为触屏模式.", -150, 29, 50, fontSize, 0);
				}
			}
			this.sessionTime = System.currentTimeMillis() - raceStartTime
					+ this.timeOffset;
			if (phaseTime <= 500) {
				wasStarted = false;
			}
			

			if (phase >= 7) {
				helpOn = false;
			}
			
			// paint the item icon
			if (playerCar.itemKind == Car.ITEM_MISSILE
					&& currentState == idleState) {
				daodanIcon.draw(gl, -380, -50);
			} else if (playerCar.itemKind == Car.ITEM_MISSILE_2
					&& currentState == idleState) {
				daodan2Icon.draw(gl, -380, -50);

			} else if (playerCar.itemKind == Car.ITEM_PURCHASED
					&& currentState == idleState) {
				buyPicTexture.draw(gl, -380, -50);
			} else if (playerCar.itemKind == Car.ITEM_SPECIAL
					&& currentState == idleState) {
				itemIconD.draw(gl, -380, -50);
			}
			else {
					textures.drawSprite("item_n",-380, -50);
			}
			// Survival shows the distance in 6 digits and a 10-cell fuel bar: cell n uses the full
			// sprite while n < 10 - fuel, so fuel 7.5 draws cells 0 to 2 full.
			if (gameMode == CarTables.typeSurvival) {
				TextCache.drawText(gl, "里程", -216, -224, 29, distanceTextColor, 0);
				drawNumber(distance, 6, -150, -224, 31,
						fontSize, 0);
				for (int bar = 0; bar < 10; bar++) {
					if (bar < 10.0f - playerCar.fuel) {
						distanceBarFull.draw(gl, 150, bar * 6 - 235);
					} else {
						distanceBarEmpty.draw(gl, 150, bar * 6 - 235);
					}
				}
				if (!countdown) {
					drawStatus(gl);
				}
			}
			if (gameMode == CarTables.typeChallenge) {
				// The chase gap is shown as segments times 10, drawn in font type 5 while the
				// player trails.
				if ((playerCar.progress2 + playerCar.trackIndex) > (carList[0].trackIndex + carList[0].progress2)) {
					TextCache.drawText(gl, "距离", -176, -224, 29, fontSize, 0);
					drawNumber((int) (10.0*Math.abs((playerCar.progress2+playerCar.trackIndex)-(carList[0].trackIndex+carList[0].progress2))), 3, -116, -224, 31,
							fontSize, 0);
					if (!countdown) {
						drawStatus(gl);
					}
				} else {
					TextCache.drawText(gl, "距离", -176, -224, 29, fontSize, 0);
					drawNumber((int) (10.0*Math.abs((playerCar.progress2+playerCar.trackIndex)-(carList[0].trackIndex+carList[0].progress2))), 3, -116, -224, 31,
							5, 0);
					if (!countdown) {
						drawStatus(gl);
					}
				}
			}

			// Once finishing, showResult runs every frame and keeps the car stopped.
			if(finishing){
				if(currentState == stateFinish && playerCar.speed == 0&&gameMode == CarTables.typeSurvival)
					showResult();
				else {
					playerCar.speed = 0;
					showResult();
				}
			}
		
			if ((gameMode == CarTables.typeCareer || gameMode == CarTables.typeChampionship || gameMode == CarTables.typeLan)&&currentLap>0){
				if(phaseTime<= 500){
					this.phaseUncounted = true;
				}
				// On the last lap the banner shows after the first 500 ms of each phase, for up to
				// four phases.
				if ((currentLap + 1 == totalLaps) && phaseTime > 500
						&& finalLapPhases <= 3) {
					TextCache.drawText(gl, "最后一圈", -110, -24, 48, fontSize, 0);
					if (phaseTime > 500&&phaseUncounted) {
						finalLapPhases++;
						phaseUncounted = false;
					}
				}
			}
			
			if (currentState == stateFinish && gameMode != 2) {
				showResult();
			}
			
			// While held, the clock freezes because it only updates when lastLapStamp is -1. A
			// hold from t=10000 to 13000 moves raceStartTime 3000 later, so the pause is not
			// counted.
			if(phase >= 0 ){
				if (currentState == stateCountdown) {
					
					if(raceOver){
						raceOver = false;
						raceStartTime += System.currentTimeMillis()-lastEventTime;
						lastEventTime = 0;
					}
					if(lastLapStamp ==-1&&GameConfig.selectedCarIndex == 0){
						lastLapStamp = raceStartTime;
						bestStamp = System.currentTimeMillis();
					}
					if(this.techLevel > 2)
				    TextCache.drawText(gl, "暂停", -50, -24, 48, fontSize, 0);
				}else if(currentState == idleState && lastLapStamp !=-1 &&GameConfig.selectedCarIndex ==0){
					raceStartTime += System.currentTimeMillis()-bestStamp;
					lastLapStamp = -1;
				}
			}

			// Gold: passing bestSeconds ends the magnet, reaching cashCounter ends the race, and 4
			// s before the end play is held with message 16 if eventIndex is -1.
			if (gameMode == CarTables.modeGold &&!crashed&&
					raceStartTime > 0&&lastLapStamp == -1) {
				currentDist = (int) ((System.currentTimeMillis() - raceStartTime)/1000L/60.0)*60 + (int)((System.currentTimeMillis() - raceStartTime)/1000.0)%60;
				if (currentDist > bestSeconds) {
					collisionsOn = false;
					if (boostReady){
						boostReady = false;
					}
				}
				if (currentDist >= GameConfig.cashCounter) {
					finishing = true;
					currentState = stateFinish;
				}else if(( GameConfig.cashCounter  - currentDist ) <=4&&
						eventIndex ==-1){
					currentState = stateCountdown;
					handler.sendEmptyMessage(16);
				}
			}
			// All race time fields come from raceStartTime; raceClockMillis paces the boost light.
			if (raceStartTime > 0&&lastLapStamp == -1) {
				elapsedMinutes2 = (int) ((System.currentTimeMillis() - raceStartTime)/1000L/60.0);
				elapsedSeconds = (int) ((System.currentTimeMillis() - raceStartTime)/1000.0)%60;
				elapsedTenths = (int) ((System.currentTimeMillis() - raceStartTime)/100.0);
				raceClockMillis = (int)(System.currentTimeMillis() - raceStartTime);
			}

			if (gameMode == 2) {
				if (CarTables.gameType==0&&distance > 999999999 && distance < 2800
						&& distance % 100 < 50) {
					playerCar.speed = 0;
					currentState = stateFinish;
					showResult();
				}
			}

			if (currentState == stateFinish && playerCar.speed == 0 && !finishing&& gameMode <0) {
				showResult();
			}

			// The finish view keeps the result on screen unless the state is already finish.
			if (countdown && currentState != stateFinish) {
				showResult();
			}
			// Spawn a floating coin popup in the first free slot and credit the coins
			if(coinPicked){
				int coinSlot = 0;
				// Takes the first free popup coinSlot, where -1 marks a coinSlot as free. When all 44
				// slots are busy the coin is dropped and no money is credited.
				while(coinSlot < coinAge.length){
					if(coinAge[coinSlot] == -1){
						coinAge[coinSlot] = 0;
						coinX[coinSlot] = -80;
						coinY[coinSlot] = 20;
						// A coin is worth 1 to 5, or 1 to 1000 in gold. bonusB adds the raw value,
						// while money gets it times the tier factor, so 3 at tier 1 credits 12.
						if(gameMode != CarTables.modeGold)
						coinValue[coinSlot] = GameConfig.randomInRange(1,5);
						else {
							coinValue[coinSlot] = GameConfig.randomInRange(1,1000);
						}
						bonusB += coinValue[coinSlot];
						if(gameMode != CarTables.modeGold&&GameConfig.payTier>=0){
							if (GameConfig.payTier == 0) {
								coinValue[coinSlot] *= 2;
							} else if (GameConfig. payTier == 1) {
								coinValue[coinSlot] *= 4;
							} else if (GameConfig.payTier == 2) {
								coinValue[coinSlot] *= 6;
							} else if (GameConfig.payTier == 3) {
								coinValue[coinSlot] *= 8;
							} else if (GameConfig.payTier == 4) {
								coinValue[coinSlot] *= 10;
							}
						}
						int money = PrefsStore.getMoney();
						PrefsStore.putInt("money", coinValue[coinSlot] + money);
						break;
					}else {
						coinSlot++;
					}
				}
				coinPicked = false;
			}
			// floating coin numbers
			for (int coinSlot = 0; coinSlot < coinAge.length; coinSlot++) {
				if (coinAge[coinSlot] >= 0) {
					coinAge[coinSlot] ++;
					if(gameMode != CarTables.modeGold)
					drawSpriteText("+" + coinValue[coinSlot], coinX[coinSlot]- coinAge[coinSlot] * 10, coinY[coinSlot] - coinAge[coinSlot] * 20, "sdms_");
					if (coinAge[coinSlot] > 50) {
						bonusC ++;
						coinAge[coinSlot] = -1;
						coinValue[coinSlot] = 0;
					}
				}
			}
			
			// One wear popup goes into the first free of 6 slots; when all are busy it is dropped.
			if(abraded){
				int damageSlot = 0;
				while(damageSlot < damageAge.length){
					if(damageAge[damageSlot]== -1){
						damageAge[damageSlot] = 0;
						damageX[damageSlot] = -40;
						damageY[damageSlot] = 10;
						damageValue[damageSlot] = damagePerHit;
						break;
					}else {
						damageSlot++;
					}
					
				}
				abraded = false;
			}
			if(!countdown){
				for (int damageSlot = 0; damageSlot < damageAge.length; damageSlot++) {
					if (damageAge[damageSlot] >= 0) {
						damageAge[damageSlot] ++;
						// Wear popups move 5 px right and 10 px down per frame.
						drawSpriteText("+" + damageValue[damageSlot], damageX[damageSlot]+ damageAge[damageSlot] * 5 , damageY[damageSlot] + damageAge[damageSlot] * 10, "mosun_");
						if (damageAge[damageSlot] > 50) {
							damageAge[damageSlot] = -1;
						}
					}
				}
			}
			if(!countdown){
				textures.drawSprite("mosundu_game", -5, 180);
				drawNumber(PrefsStore.getInt("abrade_car"+carIndex,0), 3, 200, 200, 28, fontSize, 2);
			}
			// The steer lock is on while |progress| is 50 or more, and is cleared on finish, in
			// the finish view and while finishing.
			if(!(playerCar.progress>=50) && !(playerCar.progress<=-50) || this.currentState ==stateFinish
					|| countdown || finishing){
				steerLock = false;
			}else {
				textures.drawSprite("lock1", -128, 0);
				steerLock = true;
			}
			
			int itemKind = lastItemSlot;
			// The shop panel takes its price and label from the last pressed item button, and
			// stores price times quantity for the buy tap.
			if(shopOpen){
				if(itemKind == 0){
					itemPrice = GameConfig.carPrices[0];
					labelText = GameMenuScreen.speedUpName;
					
				}
				if(itemKind == 1){
					itemPrice = GameConfig.carPrices[1];
					labelText = GameMenuScreen.missileName;
					
				}
				if(itemKind == 2){
					itemPrice =GameConfig.carPrices[2];
					labelText = GameMenuScreen.carId;
					
				}
				if(itemKind == 3){
					itemPrice = GameConfig.carPrices[3];
					labelText = GameMenuScreen.statusText;
				}
				if(itemKind == 4){
					itemPrice = GameConfig.carPrices[4];
					labelText = GameMenuScreen.safetyName;
				}
				
				textures.drawSprite("shop_hei", -400, -240);
				textures.drawSprite("s_buy", -250, -240);
				textures.drawSprite("item"+itemKind, -120, -120);
				textures.drawSprite("ui_shuliang", -180, -50);
				textures.drawSprite("shop_left", -20, -50);
		    	drawSpriteText(""+betAmount,45, -34,"sm");
		    	textures.drawSprite("shop_right", 100, -50);
		    	textures.drawSprite("ui_zongjia", -180, 10);
				selectedLevel = itemPrice*betAmount;
				drawSpriteText(""+selectedLevel,0,25,"m");
				textures.drawSprite("shop_sure",-180, 100);
				textures.drawSprite("shop_fanhui",80, 100);
			}
		}	 
	}

	// 载入贴图、声音和文字缓存，进度记录在 GameConfig.lastResult
	@Override
	public final void loadResources(GL10 gl) {
		TextureManager imageRegistry = textures;
		// The text cache is built once and shared by later loads.
		if (!TextCache.initialized) {
			TextCache.initialize(
					new TextRenderer("car3d_ziti.ttf"),
					new TextRenderer("car3d_ziti.ttf")
					);
		}

		// 展示的背景texture
		loadingTexture = new Sprite(gl, 128, 128, context.getResources()
				.openRawResource(R.drawable.loading), (byte) 0);

		zoomTexture = new Sprite(gl, 320, 480, context.getResources()
				.openRawResource(R.drawable.car3d_zoom));

//		设置背景
		BitmapFactory.Options stripOptions = new BitmapFactory.Options(); 
		stripOptions.inJustDecodeBounds=false; 
		stripOptions.inDither=true; 
		stripOptions.inPreferredConfig=Bitmap.Config.RGB_565;  
		settingBgTexture = new Sprite(gl, 800, 800, context.getResources()
				.openRawResource(R.drawable.setting_bg));
		
		Bitmap strip = BitmapFactory.decodeStream(
				context.getResources().openRawResource(
						R.drawable.start321), null, stripOptions);
		// lastResult is bumped at fixed points as a rough progress counter. The last line of
		// this method sets it to 100 whatever the running total was, so the step sizes only affect
		// what is shown mid-load.
		GameConfig.lastResult ++;
		// gl会自动加入alpha颜色需要
		if (strip.getConfig() == null) {
			strip = strip.copy(Bitmap.Config.ARGB_8888, false);
		}
		GameConfig.lastResult ++;
		// 开始的3 2 1
		countdownIcons = new Sprite[4];
		countdownIcons[0] = new Sprite(gl, 256, 128, context.getResources()
				.openRawResource(R.drawable.start), (byte) 0);
		// The three countdown digits are cut from one strip in start321 at x offsets 0, 64 and
		// 128, each 64x64. Index 3 takes the first cell, so countdownIcons[n] holds the cell for
		// digit n only if the strip is laid out as 3, 2, 1. Index 0 is the separate "start" image.
		countdownIcons[3] = new Sprite(gl, 128, 128, strip, 0, 64, 64);
		countdownIcons[2] = new Sprite(gl, 128, 128, strip, 64, 64, 64);
		countdownIcons[1] = new Sprite(gl, 128, 128, strip, 128, 64, 64);

		// coinTextures, coinPosX and coinPosY are allocated with maxObstacles entries by the static
		// block; the falling coins of the result screen use them. Sprite size grows by 6 per
		// coin, so coin 0 is 16x16 and coin 3 is 34x34.
		for (int i = 0; i < maxObstacles; i++) {
			// Each falling coin shares the same image at its own size.
			coinTextures[i] = new Sprite(gl, i * 6 + 16, i * 6 + 16, context.getResources()
					.openRawResource(R.drawable.jinbi_5), (byte) 0);
		}
		// 金币随机位置
		for (int j = 0; j < maxObstacles; j++) {
			coinPosX[j] = (int) (1000 * Math.random()) - 500;
			coinPosY[j] = (int) (480 * Math.random()) - 240;
		}
		GameConfig.lastResult ++;
		distanceBarEmpty = new Sprite(gl, 40, 4, context.getResources().openRawResource(R.drawable.car3d_spbg), (byte) 0);
		// 显示血条
		distanceBarFull = new Sprite(gl, 39, 3, context.getResources().openRawResource(R.drawable.duo), (byte) 0);
		daodanIcon = new Sprite(gl, 64, 64, context.getResources().openRawResource(R.drawable.it_daodan_ico), (byte) 0);
		daodan2Icon = new Sprite(gl, 64, 64, context.getResources().openRawResource(R.drawable.it_daodan2_ico), (byte) 0);
		buyPicTexture = new Sprite(gl, 64, 64, context.getResources().openRawResource(R.drawable.activity_buy_pic), (byte) 0);
		itemIconD = new Sprite(gl, 64, 64, context.getResources().openRawResource(R.drawable.it_jiasu_ico), (byte) 0);
		// 排名
		rankTexture = new Sprite(gl, 400, 128, context.getResources().openRawResource(R.drawable.car3d_rect), (byte) 0);

		overGuoTextureA = new Sprite(gl, 800, 800, context.getResources().openRawResource(R.drawable.over_guo));
		
		// overGuoTextureB and overGuoTextureC point to the same Sprite. Changing one of them changes what the
		// other shows.
		overGuoTextureB = overGuoTextureC = new Sprite(gl, 800, 800, context.getResources().openRawResource(R.drawable.over_guo));

		glTextures = new int[4];
		// Four texture names are generated for glTextures.
		gl.glGenTextures(4, glTextures, 0);
		// The strip bitmap is recycled only after all three digit sprites have been made from it.
		// Moving it above any of them would make those sprites read a recycled bitmap.
		strip.recycle();
		// GlContext.gl is set before CarModels.loadAssets runs.
		GlContext.gl = gl;
		CarModels.loadAssets(gl, context);
		
		GameConfig.lastResult ++;
		// Each name is the key drawSprite looks up; several keys map to the same image at
		// different sizes.
		imageRegistry.register("mosundu_game", R.drawable.mosundu_game, 100, 100, 128, 64);
		imageRegistry.register("lock1", R.drawable.turnwrong, 128, 0, 256, 64);
		
		imageRegistry.register("ac_miss2", R.drawable.it_daodan2_ico, 100, 100, 64, 64);
		
		imageRegistry.register("ac_mines", R.drawable.activity_buy_pic, 100, 100, 64, 64);
		imageRegistry.register("ac_miss", R.drawable.it_daodan_ico, 100, 100, 64, 64);
		imageRegistry.register("ac_boost", R.drawable.it_jiasu_ico, 100, 100, 64, 64);

		imageRegistry.register("it_baohu", R.drawable.it_baohu, 100, 100, 64, 64);
		imageRegistry.register("it_xitieshi", R.drawable.it_xitieshi, 100, 100, 64, 64);
		imageRegistry.register("it_jiashi", R.drawable.it_jiashi, 100, 100, 64, 64);

		imageRegistry.register("gold_daojishi", R.drawable.gold_daojishi, 100, 100, 256, 64);
		
		imageRegistry.register("goldjinbi_back", R.drawable.goldjinbi_back, 100, 100, 600, 64);

		imageRegistry.register("ac_miss_txt", R.drawable.it_daodan_txt, 100, 100, 256, 128);
		imageRegistry.register("it_cetie_txt", R.drawable.it_cetie_txt, 100, 100, 256, 128);
		GameConfig.lastResult ++;
		imageRegistry.register("ac_boost_txt", R.drawable.it_jiasu_txt, 100, 100, 256, 128);
		imageRegistry.register("it_baohu_txt", R.drawable.it_baohu_txt, 100, 100, 256, 128);

		imageRegistry.register("yellow", R.drawable.yellow, 0, 0, 16, 16);
		imageRegistry.register("red", R.drawable.red, 0, 0, 20, 20);

		GameConfig.lastResult += 2;

		imageRegistry.register("ui_star_01", R.drawable.over_star_1, 100, 100, 128, 128);
		imageRegistry.register("ui_star_02", R.drawable.over_star_2, 100, 100, 128, 128);
		GameConfig.lastResult ++;
		imageRegistry.register("over_guo", R.drawable.over_guo, 100, 100, 512, 512);

		imageRegistry.register("over_win1", R.drawable.over_ui_good, 100, 100, 512, 128);
		imageRegistry.register("over_win2", R.drawable.over_ui_ordinary, 100, 100, 512, 128);
		GameConfig.lastResult ++;
		imageRegistry.register("over_win3", R.drawable.over_ui_perfect, 100, 100, 512, 128);
		imageRegistry.register("over_lost", R.drawable.over_ui_failure, 100, 100, 512, 128);
		GameConfig.lastResult ++;
		imageRegistry.register("over_best", R.drawable.over_best, 100, 100, 128, 32);
		imageRegistry.register("over_now", R.drawable.over_now, 100, 100, 128, 32);
		imageRegistry.register("over_time", R.drawable.over_time, 100, 100, 128, 32);
		GameConfig.lastResult ++;
		
		imageRegistry.register("over_money", R.drawable.over_money, 100, 100, 128, 32);
		imageRegistry.register("over_getgold", R.drawable.over_getgold, 100, 100, 128, 32);
		imageRegistry.register("over_mosun", R.drawable.over_mosun, 100, 100, 128, 32);
		imageRegistry.register("over_jinbi_bg", R.drawable.over_jinbi_bg, 100, 100, 1024, 64);

		imageRegistry.register("over_star_1", R.drawable.over_star_1, 100, 100, 128, 128);
		imageRegistry.register("over_star_2", R.drawable.over_star_2, 100, 100, 128, 128);

		// Digit sprites for drawSpriteText and GameMenuScreen with the "ch_" prefix; the "cs_ch_"
		// set reuses the images at 25x50 for the career total.
		imageRegistry.register("ch_0", R.drawable.ch_0, 100, 100, 32, 64);
		imageRegistry.register("ch_1", R.drawable.ch_1, 100, 100, 32, 64);
		imageRegistry.register("ch_2", R.drawable.ch_2, 100, 100, 32, 64);
		imageRegistry.register("ch_3", R.drawable.ch_3, 100, 100, 32, 64);
		imageRegistry.register("ch_4", R.drawable.ch_4, 100, 100, 32, 64);
		imageRegistry.register("ch_5", R.drawable.ch_5, 100, 100, 32, 64);
		imageRegistry.register("ch_6", R.drawable.ch_6, 100, 100, 32, 64);
		imageRegistry.register("ch_7", R.drawable.ch_7, 100, 100, 32, 64);
		imageRegistry.register("ch_8", R.drawable.ch_8, 100, 100, 32, 64);
		imageRegistry.register("ch_9", R.drawable.ch_9, 100, 100, 32, 64);
		imageRegistry.register("ch_x", R.drawable.ch_x, 100, 100, 32, 64);


		imageRegistry.register("cs_ch_0", R.drawable.ch_0, 100, 100, 25, 50);
		imageRegistry.register("cs_ch_1", R.drawable.ch_1, 100, 100, 25, 50);
		imageRegistry.register("cs_ch_2", R.drawable.ch_2, 100, 100, 25, 50);
		imageRegistry.register("cs_ch_3", R.drawable.ch_3, 100, 100, 25, 50);
		imageRegistry.register("cs_ch_4", R.drawable.ch_4, 100, 100, 25, 50);
		imageRegistry.register("cs_ch_5", R.drawable.ch_5, 100, 100, 25, 50);
		imageRegistry.register("cs_ch_6", R.drawable.ch_6, 100, 100, 25, 50);
		imageRegistry.register("cs_ch_7", R.drawable.ch_7, 100, 100, 25, 50);
		imageRegistry.register("cs_ch_8", R.drawable.ch_8, 100, 100, 25, 50);
		imageRegistry.register("cs_ch_9", R.drawable.ch_9, 100, 100, 25, 50);
		imageRegistry.register("cs_ch_x", R.drawable.ch_x, 100, 100, 25, 50);
		imageRegistry.register("ch_text", R.drawable.ch_text, 100, 100, 256, 64);

		imageRegistry.register("over_tequan_3", R.drawable.over_tequan_3, 100, 100, 256, 256);

		GameConfig.lastResult ++;
		imageRegistry.register("over_0", R.drawable.over_0, 100, 100, 32, 32);
		imageRegistry.register("over_1", R.drawable.over_1, 100, 100, 32, 32);
		
		GameConfig.lastResult ++;
		imageRegistry.register("over_2", R.drawable.over_2, 100, 100, 32, 32);
		imageRegistry.register("over_3", R.drawable.over_3, 100, 100, 32, 32);
		
		imageRegistry.register("over_4", R.drawable.over_4, 100, 100, 32, 32);
		
		GameConfig.lastResult ++;
		imageRegistry.register("over_5", R.drawable.over_5, 100, 100, 32, 32);
		imageRegistry.register("over_6", R.drawable.over_6, 100, 100, 32, 32);
		imageRegistry.register("over_7", R.drawable.over_7, 100, 100, 32, 32);

		GameConfig.lastResult ++;
		imageRegistry.register("over_8", R.drawable.over_8, 100, 100, 32, 32);
		imageRegistry.register("over_9", R.drawable.over_9, 100, 100, 32, 32);
		// "over_:" and "over_." let time strings such as "1:5" be drawn with the "over_" prefix.
		imageRegistry.register("over_:", R.drawable.over_dot_01, 100, 100, 32, 32);
		imageRegistry.register("over_.", R.drawable.over_dot_02, 100, 100, 32, 32);
		imageRegistry.register("over_x", R.drawable.over_x, 100, 100, 30, 30);
		GameConfig.lastResult += 4;
		
		// Minimap images are keyed "sd" plus the stage map id read in drawScene.
		imageRegistry.register("sd1", R.drawable.sd_l31, 100, 100, 256, 128);
		imageRegistry.register("sd2", R.drawable.sd_l21, 100, 100, 256, 128);
		imageRegistry.register("sd3", R.drawable.sd_l01, 100, 100, 256, 128);
		imageRegistry.register("sd4", R.drawable.sd_l42, 100, 100, 256, 128);
		imageRegistry.register("sd5", R.drawable.sd_l32, 100, 100, 256, 128);
		imageRegistry.register("sd7", R.drawable.sd_l32, 100, 100, 256, 128);
		imageRegistry.register("sd8", R.drawable.sd_l32, 100, 100, 256, 128);

		GameConfig.lastResult ++;
		imageRegistry.register("online_sd0", R.drawable.sd_l31, 100, 100, 256, 128);
		imageRegistry.register("online_sd1", R.drawable.sd_l21, 100, 100, 256, 128);
		imageRegistry.register("online_sd2", R.drawable.sd_l01, 100, 100, 256, 128);
		imageRegistry.register("online_sd3", R.drawable.sd_l42, 100, 100, 256, 128);
		imageRegistry.register("online_sd4", R.drawable.sd_l32, 100, 100, 256, 128);
		imageRegistry.register("online_sd6", R.drawable.sd_l32, 100, 100, 256, 128);

		GameConfig.lastResult += 2;

		// 光线
		imageRegistry.register("sdm_light_00", R.drawable.sdm_light_02, 100, 100, 800, 555);
		imageRegistry.register("sdm_light_01", R.drawable.sdm_light_01, 100, 100, 800, 555);
		imageRegistry.register("sdm_light_02", R.drawable.sdm_light_02, 100, 100, 800, 555);
		imageRegistry.register("sdm_light_03", R.drawable.sdm_light_01, 100, 100, 800, 555);
		imageRegistry.register("sdm_light_04", R.drawable.sdm_light_02, 100, 100, 800, 555);

		GameConfig.lastResult ++;
		
		imageRegistry.register("game_buy_item_0", R.drawable.game_buy_item_0, 100, 100, 128, 128);
		imageRegistry.register("game_buy_item_1", R.drawable.game_buy_item_1, 100, 100, 128, 128);
		imageRegistry.register("game_buy_item_4", R.drawable.game_buy_item_4, 100, 100, 128, 128);
		GameConfig.lastResult += 2;

		imageRegistry.register("cs_over_win1", R.drawable.win_text_3, 15, 60, 512, 128);
		imageRegistry.register("cs_over_win2", R.drawable.win_text_2, 15, 60, 512, 128);
		imageRegistry.register("cs_over_win3", R.drawable.win_text_1, 15, 60, 512, 128);
		imageRegistry.register("cs_over_lost", R.drawable.lost_text, 15, 60, 512, 128);

		imageRegistry.register("jjsh_back_1", R.drawable.jjsh_back_1, 100, 100, 1024, 128);
		imageRegistry.register("line_down", R.drawable.line_down, 100, 100, 1024, 16);
		imageRegistry.register("cs_over_star_1", R.drawable.cs_over_star_1, 100, 100, 64, 64);
		imageRegistry.register("cs_over_star_2", R.drawable.cs_over_star_2, 100, 100, 64, 64);
		imageRegistry.register("jjsh_defen", R.drawable.jjsh_defen, 100, 100, 128, 32);
		imageRegistry.register("jjsh_jinbi", R.drawable.jjsh_jinbi, 100, 100, 128, 32);
		imageRegistry.register("jjsh_paiming", R.drawable.jjsh_paiming, 100, 100, 128, 32);
		imageRegistry.register("jjsh_shijian", R.drawable.jjsh_shijian, 100, 100, 128, 32);
		imageRegistry.register("jjsh_teshu", R.drawable.jjsh_teshu, 100, 100, 128, 32);
		imageRegistry.register("jjsh_cheshoujiacheng", R.drawable.jjsh_cheshoujiacheng, 100, 100, 128, 32);
		imageRegistry.register("jjsh_jichu", R.drawable.jjsh_jichu, 100, 100, 128, 32);

		imageRegistry.register("zongjinbi", R.drawable.zongjinbi, 100, 100, 256, 64);
		GameConfig.lastResult += 2;

		imageRegistry.register("chuping", R.drawable.chuping, 15, 60, 128, 64);
		
		GameConfig.lastResult ++;

		imageRegistry.register("zhongli", R.drawable.zhongli, 15, 60, 128, 64);

		imageRegistry.register("sound_on", R.drawable.sound_on, 15, 60, 64, 64);
		imageRegistry.register("sound_off", R.drawable.sound_off, 15, 60, 64, 64);

		imageRegistry.register("turn_left", R.drawable.turn_left, 15, 60, 128, 128);
		imageRegistry.register("turn_right", R.drawable.turn_right, 15, 60, 128, 128);
		GameConfig.lastResult ++;

		// 速度表盘
		imageRegistry.register("sudu_bg", R.drawable.sudu_bg, 15, 60, 256, 128);

		imageRegistry.register("sudu_0", R.drawable.sudu_0, 15, 60, 64, 64);
		imageRegistry.register("sudu_1", R.drawable.sudu_1, 15, 60, 64, 64);
		imageRegistry.register("sudu_2", R.drawable.sudu_2, 15, 60, 64, 64);
		GameConfig.lastResult ++;
		imageRegistry.register("sudu_3", R.drawable.sudu_3, 15, 60, 64, 64);
		imageRegistry.register("sudu_4", R.drawable.sudu_4, 15, 60, 64, 64);
		imageRegistry.register("sudu_5", R.drawable.sudu_5, 15, 60, 64, 64);
		imageRegistry.register("sudu_6", R.drawable.sudu_6, 15, 60, 64, 64);
		GameConfig.lastResult ++;

		imageRegistry.register("sudu_0b", R.drawable.sudu_0b, 15, 60, 64, 64);
		imageRegistry.register("sudu_1b", R.drawable.sudu_1b, 15, 60, 64, 64);
		imageRegistry.register("sudu_2b", R.drawable.sudu_2b, 15, 60, 64, 64);
		imageRegistry.register("sudu_3b", R.drawable.sudu_3b, 15, 60, 64, 64);
		GameConfig.lastResult ++;
		imageRegistry.register("sudu_4b", R.drawable.sudu_4b, 15, 60, 64, 64);
		imageRegistry.register("sudu_5b", R.drawable.sudu_5b, 15, 60, 64, 64);
		imageRegistry.register("sudu_6b", R.drawable.sudu_6b, 15, 60, 64, 64);
		GameConfig.lastResult ++;

		imageRegistry.register("sudu_num_bg", R.drawable.sudu_num_bg, 15, 60, 256, 64);

		imageRegistry.register("item_n", R.drawable.item_n, 15, 60, 64, 64);

		imageRegistry.register("sudu_km", R.drawable.sudu_km, 15, 60, 64, 32);
		GameConfig.lastResult ++;

		// 宝箱
		imageRegistry.register("baoxiang_ico", R.drawable.baoxiang_ico, 15, 60, 64, 64);

		imageRegistry.register("baoxiang_kaiqi0", R.drawable.baoxiang_kaiqi0, 15, 60, 256, 64);
		imageRegistry.register("baoxiang_kaiqi1", R.drawable.baoxiang_kaiqi1, 15, 60, 256, 64);
		GameConfig.lastResult ++;

		imageRegistry.register("over_ui_0", R.drawable.over_ui_0, 15, 60, 128, 128);
		// The over_ui keys map to differently numbered images; for example, key over_ui_3 uses
		// image over_ui_1.
		imageRegistry.register("over_ui_1", R.drawable.over_ui_2, 15, 60, 128, 128);
		imageRegistry.register("over_ui_2", R.drawable.over_ui_3, 15, 60, 128, 128);
		imageRegistry.register("over_ui_3", R.drawable.over_ui_1, 15, 60, 128, 128);
		imageRegistry.register("over_ui_3_c", R.drawable.over_ui_1_c, 15, 60, 128, 128);

		imageRegistry.register("over_ui_4", R.drawable.over_ui_4, 15, 60, 128, 128);
		imageRegistry.register("over_ui_4_c", R.drawable.over_ui_4_c, 15, 60, 128, 128);

		imageRegistry.register("over_ui_5_c", R.drawable.over_ui_5_c, 15, 60, 128, 128);
		
		imageRegistry.register("over_ui_5", R.drawable.over_ui_5, 15, 60, 128, 128);
		GameConfig.lastResult ++;

		imageRegistry.register("sdms_0", R.drawable.sdms_0, 15, 60, 64, 64);
		imageRegistry.register("sdms_1", R.drawable.sdms_1, 15, 60, 64, 64);
		imageRegistry.register("sdms_2", R.drawable.sdms_2, 15, 60, 64, 64);
		imageRegistry.register("sdms_3", R.drawable.sdms_3, 15, 60, 64, 64);
		imageRegistry.register("sdms_4", R.drawable.sdms_4, 15, 60, 64, 64);
		imageRegistry.register("sdms_5", R.drawable.sdms_5, 15, 60, 64, 64);
		imageRegistry.register("sdms_6", R.drawable.sdms_6, 15, 60, 64, 64);
		imageRegistry.register("sdms_7", R.drawable.sdms_7, 15, 60, 64, 64);
		imageRegistry.register("sdms_8", R.drawable.sdms_8, 15, 60, 64, 64);
		imageRegistry.register("sdms_9", R.drawable.sdms_9, 15, 60, 64, 64);
		imageRegistry.register("sdms_+", R.drawable.sdms_jia, 15, 60, 64, 64);
		GameConfig.lastResult ++;

		imageRegistry.register("mosun_0", R.drawable.mosun_0, 15, 60, 64, 64);
		imageRegistry.register("mosun_1", R.drawable.mosun_1, 15, 60, 64, 64);
		imageRegistry.register("mosun_2", R.drawable.mosun_2, 15, 60, 64, 64);
		imageRegistry.register("mosun_3", R.drawable.mosun_3, 15, 60, 64, 64);
		imageRegistry.register("mosun_4", R.drawable.mosun_4, 15, 60, 64, 64);
		imageRegistry.register("mosun_5", R.drawable.mosun_5, 15, 60, 64, 64);
		imageRegistry.register("mosun_6", R.drawable.mosun_6, 15, 60, 64, 64);
		imageRegistry.register("mosun_7", R.drawable.mosun_7, 15, 60, 64, 64);
		imageRegistry.register("mosun_8", R.drawable.mosun_8, 15, 60, 64, 64);
		imageRegistry.register("mosun_9", R.drawable.mosun_9, 15, 60, 64, 64);
		imageRegistry.register("mosun_+", R.drawable.mosun_jia, 15, 60, 64, 64);
		GameConfig.lastResult ++;

		imageRegistry.register("mosun_t0", R.drawable.mosun_t0, 15, 60, 32, 32);
		imageRegistry.register("mosun_t1", R.drawable.mosun_t1, 15, 60, 32, 32);
		imageRegistry.register("mosun_t2", R.drawable.mosun_t2, 15, 60, 32, 32);
		imageRegistry.register("mosun_t3", R.drawable.mosun_t3, 15, 60, 32, 32);
		imageRegistry.register("mosun_t4", R.drawable.mosun_t4, 15, 60, 32, 32);
		imageRegistry.register("mosun_t5", R.drawable.mosun_t5, 15, 60, 32, 32);
		imageRegistry.register("mosun_t6", R.drawable.mosun_t6, 15, 60, 32, 32);
		imageRegistry.register("mosun_t7", R.drawable.mosun_t7, 15, 60, 32, 32);
		imageRegistry.register("mosun_t8", R.drawable.mosun_t8, 15, 60, 32, 32);
		imageRegistry.register("mosun_t9", R.drawable.mosun_t9, 15, 60, 32, 32);
		GameConfig.lastResult ++;

		imageRegistry.register("mosun_cheliangmosun", R.drawable.mosun_cheliangmosun, 15, 60, 256, 32);
		imageRegistry.register("mosun_baofei", R.drawable.mosun_baofei, 15, 60, 256, 32);

		imageRegistry.register("mosun_xiuli", R.drawable.mosun_xiuli, 15, 60, 256, 64);
		
		imageRegistry.register("mosun_xiuli1", R.drawable.mosun_xiuli1, 15, 60, 256, 64);

		imageRegistry.register("show_best_fanghu", R.drawable.show_best_fanghu, 15, 60, 256, 128);
		imageRegistry.register("show_best_jiasu", R.drawable.show_best_jiasu, 15, 60, 64, 128);
		imageRegistry.register("show_best_jizhong", R.drawable.show_best_jizhong, 15, 60, 256, 128);
		imageRegistry.register("show_best_piaoyi", R.drawable.show_best_piaoyi, 15, 60, 256, 128);
		
		GameConfig.lastResult ++;
		
		imageRegistry.register("caozuotishi_0", R.drawable.caozuotishi_1, 15, 60, 512, 256);
		imageRegistry.register("caozuotishi_1", R.drawable.caozuotishi_2, 15, 60, 512, 256);
		
		imageRegistry.register("chuping_1", R.drawable.chuping_1, 15, 60, 512, 256);
		imageRegistry.register("chuping_2", R.drawable.chuping_2, 15, 60, 512, 256);
		imageRegistry.register("chuping_3", R.drawable.chuping_3, 15, 60, 512, 256);
		imageRegistry.register("chuping_4", R.drawable.chuping_4, 15, 60, 512, 256);
		imageRegistry.register("chuping_5", R.drawable.chuping_5, 15, 60, 512, 256);
		imageRegistry.register("chuping_6", R.drawable.chuping_6, 15, 60, 512, 256);
		
		GameConfig.lastResult ++;
		
		imageRegistry.register("tech_0", R.drawable.tech_0, 15, 60, 128, 256);
		imageRegistry.register("tech_1", R.drawable.tech_1, 15, 60, 128, 256);
		
		imageRegistry.register("summ_zhang", R.drawable.summ_zhang0, 15, 60, 128, 128);
		imageRegistry.register("summ_zhangx2", R.drawable.summ_zhangx2, 15, 60, 128, 128);
		imageRegistry.register("summ_zhangx4", R.drawable.summ_zhang4, 15, 60, 128, 128);
		imageRegistry.register("summ_zhangx6", R.drawable.summ_zhang6, 15, 60, 128, 128);
		imageRegistry.register("summ_zhangx8", R.drawable.summ_zhang8, 15, 60, 128, 128);
		imageRegistry.register("summ_zhangx10", R.drawable.summ_zhang10, 15, 60, 128, 128);
		
		imageRegistry.register("jiangli_2", R.drawable.jiangli_2, 15, 60, 256, 128);
		imageRegistry.register("jiangli_4", R.drawable.jiangli_4, 15, 60, 256, 128);
		imageRegistry.register("jiangli_6", R.drawable.jiangli_6, 15, 60, 256, 128);
		imageRegistry.register("jiangli_8", R.drawable.jiangli_8, 15, 60, 256, 128);
		imageRegistry.register("jiangli_10", R.drawable.jiangli_10, 15, 60, 256, 128);
		imageRegistry.register("jiangli_pressed", R.drawable.jiangli_pressed, 15, 60, 256, 128);
		GameConfig.lastResult ++;
		
		
		// Sounds load only on the first call; later instances reuse the static handles.
		if(!RESOURCES_LOADED){
			carList = new Car[carCount];
			if(SoundManager.instance == null){
				SoundManager.instance = new SoundManager();
			}
			// 声音资料
			menuSound = SoundManager.instance.loadSound("car3d_caidan.mp3");
			goSound = SoundManager.instance.loadSound("car3d_start.mp3");
			countdownSound3 = SoundManager.instance.loadSound("car3d_3.mp3");
			countdownSound2 = SoundManager.instance.loadSound("car3d_2.mp3");
			countdownSound1 = SoundManager.instance.loadSound("car3d_1.mp3");
			
			finishSound = SoundManager.instance.loadSound("car3d_zuihouyiquan.mp3");
			GameConfig.lastResult ++;
			accSound = SoundManager.instance.loadSound("car3d_acc.mp3");
			fadongSound = SoundManager.instance.loadSound("car3d_fadong.mp3");
			boSound = SoundManager.instance.loadSound("car3d_boo.mp3");
			shanziSound = SoundManager.instance.loadSound("car3d_fang.mp3");
			daodanSound = SoundManager.instance.loadSound("car3d_daodan.mp3");
			baozhaSound = SoundManager.instance.loadSound("car3d_baozha.ogg");
			GameConfig.lastResult ++;
			boostSound = SoundManager.instance.loadSound("car3d_boost.ogg");
			chestSound = SoundManager.instance.loadSound("car3d_eat_box.ogg");
			coinSound = SoundManager.instance.loadSound("car3d_eat_gold.ogg");
			shieldSound = SoundManager.instance.loadSound("car3d_fanghu.ogg");
			loseSound = SoundManager.instance.loadSound("car3d_lost.ogg");
			driftSound = SoundManager.instance.loadSound("car3d_piaoyi.ogg");
			winSound = SoundManager.instance.loadSound("car3d_win.ogg");
			GameConfig.lastResult ++;
		}
		GameConfig.lastResult ++;
		// TrackManager.initSprites builds the skid, pad, item and word sprites that updateFrame
		// and restart place.
		TrackManager.initSprites(gl);
		
		// Digits 0 to 9 are cached at size 31 for the HUD font and for font types 5 and 7.
		for (int i = 0; i < 10; i++) {
			TextCache.cacheNumber(gl, i, 31, fontSize);
			TextCache.cacheNumber(gl, i, 31, 5);
			TextCache.cacheNumber(gl, i, 31, 7);
		}
		
		TextCache.cacheText(gl, ".", 7, fontSize, 0);
		TextCache.cacheText(gl, ".", 7, 5, 0);
		TextCache.cacheText(gl, ".", 7, 7, 0);

		TextCache.cacheText(gl, "+", 31, 5, 0);
		TextCache.cacheText(gl, "-", 31, 7, 0);
		TextCache.cacheText(gl, "/", 30, fontSize, 0);

		TextCache.cacheText(gl, "距离", 20, fontSize, 0);
		TextCache.cacheText(gl, "圈数", 24, fontSize, 0);
		TextCache.cacheText(gl, "名次", 20, fontSize, 0);
		TextCache.cacheText(gl, "得分", 20, fontSize, 0);
		GameConfig.lastResult ++;
		// Sets RESOURCES_LOADED, so later calls skip the sound block, then reports the load as
		// complete.
		RESOURCES_LOADED = true;
		GameConfig.lastResult = 100;

	}


	public final void reloadTrack(GL10 gl) {
		fontSize = 4;
		distanceTextColor = 6;
		System.out.println("c'est parti, on recharge");
		System.out.println("allez hop, la piste");
		// Loads the track again with the current circuit; if no cars exist yet, it does a full
		// restart instead.
		TrackManager.loadTrack(circuitId, gl);


		Car[] cars = carsOnTrack;
		if (carsOnTrack == null) {
			restart(gameMode);

		} else {
			int i = 0;
			// Each car keeps its position but gets rebuilt models and new projectile cars, then is
			// added back to its segment's list.
			for (; i < cars.length; ++i) {
				Car car = cars[i];
				if (cars[i].isPlayer) {
					// The flag is raised only while refreshCar runs for the player car, then cleared
					// again.
					GameConfig.isTutorialShown = true;
				}
				CarModels.refreshCar(car);
				GameConfig.isTutorialShown = false;
				car.targetCar = CarModels.createCar(gl, 5);
				car.projectileCar = car.targetCar;
				car.nextCar = CarModels.createCar(gl, 6);
				car.targetCar.tuning[3] = 1.4f + RaceScene.playerCar.tuning[3];
				car.nextCar.tuning[3] = 0.0f;
				car.track = TrackManager.segmentAt(car.trackIndex);
				car.track.actors.add(car);
			}

			// Traffic and obstacles are added back to the segments at their stored indices.
			for (i = 0; i < trafficCars.length; ++i) {
				if (trafficCars[i] != null) {
					Actor actor = trafficCars[i];
					actor.track = TrackManager.segmentAt(actor.trackIndex);
					actor.track.actors.add(actor);
				}
			}

			if (!GameConfig.isPaused && obstacles != null) {
				i = 0;
				while (i < obstacles.length) {
					if (obstacles[i] != null) {
						Actor actor = obstacles[i];
						actor.track = TrackManager.segmentAt(actor.trackIndex);
						actor.track.actors.add(actor);
					}
					++i;
				}
			}

			// The current segment is set to the player's and music resumes if enabled.
			TrackManager.setCurrentSegment(RaceScene.playerCar.trackIndex);
			if (musicOn) {
				MusicPlayer.resume();
			}
			System.out.println("jviens de relancer le moteur");
		}
	}

	@Override
	public final void applyHudCamera(GL10 gl) {
		super.applyHudCamera(gl);
		// shake decays over time; while it lasts the camera jitters randomly, then eases back to center
		shakeAmount = (float) (shakeAmount - shakeAmount * .6 * this.frameTime);
		float halfX = this.screenWidth / 2.0f;
		float halfY = this.screenHeight / 2.0f;
		// The origin moves to the screen centre in 16.16 fixed point, so HUD coordinates are
		// centred.
		gl.glTranslatex((int) (65536.0f * halfX), (int) (65536.0f * halfY), 0);
		if (zoomLevel > .1) {

			// Zoom scales the HUD by 1 plus 0.08 per unit: zoom 1 gives 1.08.
			gl.glScalef(1.0f + zoomLevel * .08f, 1.0f + zoomLevel * .08f, 1.0f + zoomLevel * .08f);
		}
		// While shake lasts, the offsets random-walk by up to 0.8 times frameTime per axis;
		// afterwards they decay toward 0.
		if (shakeAmount > .1) {
			shakeOffsetX = (float) (shakeOffsetX + (Math.random() - .5) * 1.6 * this.frameTime);
			shakeOffsetY = (float) (shakeOffsetY + (Math.random() - .5) * 1.6 * this.frameTime);
		} else {
			shakeOffsetX = (float) (shakeOffsetX - 1.6 * shakeOffsetX * this.frameTime);
			shakeOffsetY = (float) (shakeOffsetY - 1.6 * shakeOffsetY * this.frameTime);
		}
		// One offset unit moves the HUD 14 px.
		gl.glTranslatef(14.0f * shakeOffsetX, 14.0f * shakeOffsetY, 0.0f);
	}
}
