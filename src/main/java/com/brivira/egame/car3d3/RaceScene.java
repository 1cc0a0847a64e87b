package com.brivira.egame.car3d3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.TaskInfo;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.engine.BaseScreen;
import com.brivira.egame.car3d3.engine.PrefsStore;
import com.brivira.egame.car3d3.d.sound.Sound;
import com.brivira.egame.car3d3.d.sound.SoundHandle;
import com.brivira.egame.car3d3.scene.Car;
import com.brivira.egame.car3d3.scene.TrackManager;
import com.jallatro.dialog.BuyItemAlertDialog;
import com.jallatro.dialog.ImageButtonAlertDialog;
import com.jallatro.dialog.LoadingDialog;
import com.jallatro.sdk.DaoJuItem;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.opengles.GL10;

public final class RaceScene extends BaseScreen {
    public static Sound baozhaSound;
    static Sound fangSound;
    public static Sound daodanSound;
    static Sound menuMusic;
    public static Car[] carsOnTrack;
    public static Car[] spareCars;
    public static SoundHandle engineSound;
    public static boolean ready;
    public static Sound countdownSound1;
    public static Sound countdownSound2;
    public static Sound countdownSound3;
    public static Sound goSound;
    public static Sound accSound;
    public static int visibleSegments;
    static int[] glTextures;
    static Sound crashSound;
    public static Car[] carList;
    public static Car[] obstacles;
    public static Car rivalCar;
    public static Car[] trafficCars;
    public static Car[] chestItems;
    public static Sound coinSound;
    static Sound chestSound;
    static Sound fadongSound;
    static Sound menuSound;
    static Sound booSound;
    static Sound boostMusic;
    public static Sound boostSound;
    public static Sound audioPlayer;
    public static Sound winSound;
    public static boolean finishedFlag;
    static TimerTask timerTask;
    static Timer scheduler;
    static LoadingDialog loadingDialog;
    public static boolean initialized;
    public static String currentControlMode;
    public static String otherControlMode;
    static Dialog dialog;
    static BuyItemAlertDialog buyDialog;
    static long startSeconds;
    static Toast toast;
    private static Sprite rectTexture;
    static ImageButtonAlertDialog imageAlertDialog;
    static ImageButtonAlertDialog imageAlertDialog2;
    public static long raceStartTime;
    private static Sprite[] digitSprites;
    static Context appContext;
    private static Sprite loadingTexture;
    private static Sprite zoomTexture;
    private static Sprite buyPicTexture;
    private static Sprite daodanIcon2;
    private static Sprite daodan2Icon;
    private static Sprite distanceBarFull;
    private static Sprite distanceBarEmpty;
    private static Sprite itemIconD;
    public static ArrayList pendingList;
    public static int initState = -1;
    public static Handler handler = new MessageHandler();
    static View.OnClickListener homeClickListener = new GoHomeListener();
    static View.OnClickListener retryClickListener = new RetryExitListener();
    static View.OnClickListener payDismissListener = new DialogDismissPayListener();
    static View.OnClickListener resetDialogListener = new ResetDialogListener();
    static View.OnClickListener backClickListener = new ClickPayListener();
    static View.OnClickListener menuClickListener = new ResetStateListener2();
    static View.OnClickListener shopClickListener = new DialogDismissShowShopListener();
    static View.OnClickListener pauseClickListener = new ResetStateOnDismissListener();
    static View.OnClickListener rankClickListener = new ClearCacheListener();
    static View.OnClickListener helpClickListener = new DismissListener2();
    static View.OnClickListener nextClickListener = new CloseTipListener();
    static View.OnClickListener exitClickListener = new CloseAndStartListener();
    public static int bonusA = 0;
    public static int bonusB = 0;
    public static int bonusC = 0;
    public static int carSlots = 1;
    public static boolean adLoaded = false;
    static boolean[] touchFlags = {false, false};
    public static boolean mapLoaded;
    public static float cameraX;
    public static float cameraDistance;
    static float lateralShift;
    static int collisionTicks;
    static float lapProgress;
    static float lapScale;
    public static int sceneTimer;
    public static boolean rotatedView;
    public static int controlMode;
    private static float pendingX;
    private static float pendingY;
    static int fontSize;
    static int distanceTextColor;
    public static float zoomLevel;
    public static float shakeAmount;
    public static float shakeOffsetX;
    public static float shakeOffsetY;
    private static boolean finishCounting;
    private static int finishTenths;
    private static int finishMinutes;
    private static int finishSeconds;
    private static long finishStartTime;
    private static long elapsedTime;
    public static boolean cinematicMode;
    public static boolean finishing;
    public static boolean justRestarted;
    private static int introCounter;
    public static float sideOffset;
    private static boolean hudHidden;
    static int lapIndex;
    private static int lastMinutes;
    private static int lastSeconds;
    public static long lastLapStamp;
    public static int raceMode;
    private static int raceMinutes;
    private static int raceSeconds;
    private static int raceTenths;
    static int hintX;
    static int hintY;
    public static float playerSpeed;
    public static float enemySpeed;
    static boolean collisionsOn;
    public static int gameMode;
    static int carCount;
    static int totalLaps;
    static boolean lapCounted;
    public static Car playerCar;
    public static Car ghostCar;
    public static Car cameraCar;
    public static int playerRank;
    public static int distance;
    public static int currentState;
    private static boolean paused;
    public static boolean raceOver;
    public static int carIndex;
    private static int comboCount;
    private static int comboTimer;
    private static int driftScore;
    private static int driftTimer;
    private static int hitScore;
    public static int[] itemCounts;
    public static int hintState;
    public static int selectedItem;
    private static int[] itemTimers;
    private static int[] itemStates;
    private static long[] itemStartTimes;
    public static int displayScore;
    public static int animTick;
    public static int animFrame;
    public static int starCount;
    public static int boostTimer;
    public static int boostFrame;
    public static String star1Name;
    public static String star2Name;
    public static String star3Name;
    public static boolean crashed;
    public static int crashCount;
    public static int nitroCount;
    public static int finalScore;
    public static int pickupCount;
    public static int bestLap;
    public static int bonusCount;
    public static int baseScore;
    public static boolean canContinue;
    public static float cameraAngle;
    public static boolean shopOpen;
    static int playerPosition;
    static int distanceTotal;
    public static int lastCheckpoint;
    static int collisionCount;
    static Boolean wasStarted;
    private static long pauseStart;
    private static long pauseTotal;
    private static boolean pauseHandled;
    static boolean[] itemCooldown;
    static boolean boostLocked;
    static boolean steerLock;
    static boolean carSpawned;
    public static boolean boosting;
    public static boolean running;
    public static boolean startDelayed;
    public static boolean techEnabled;
    public static boolean rewardEnabled;
    public static boolean inputBlocked;
    public static boolean boostReady;
    static boolean musicOn;
    static boolean clockRunning;
    static int checkpointIndex;
    public static int coinCount;
    public static int chestCount;
    public static int idleState;
    public static int stateCountdown;
    public static int stateCrashed;
    public static int stateIntro;
    public static int stateFinish;
    public static int queuedSound;
    static int maxObstacles;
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
    static int currentDist;
    public static long lastEventTime;
    public static long bestStamp;
    public static long lastItemTime;
    static boolean chestOpened;
    static int chestDelay;
    static int bestSeconds;
    static int currentLap;
    public static int selectedCar;
    public static int carSpeedLevel;
    public static int carUpgrade;
    public static int previousCar;
    public static int maxCars;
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
    public static float timerOffset;
    public static boolean eventFlag;
    public int[][] levelGrid;
    long pauseStartTime;
    int timeOffset;
    long sessionTime;
    TimerTask pendingTask;
    Timer timer;
    int carUpgradeLevel;
    public DaoJuItem madeDaoju;
    public boolean showMessage;
    int lastTrackIndex;
    boolean lostFlag;
    private Sprite overGuoTextureA;
    private Sprite overGuoTextureB;
    private Sprite overGuoTextureC;
    private Sprite settingBgTexture;
    Runnable hideTask = new HideRunnable(this);
    Runnable hideTipTask = new HideTipRunnable(this);
    Runnable magnetRunnable = new MagnetRunnable(this);
    Runnable restartRunnable = new RestartRunnable(this);
    public String resultText = "";
    public int resultMode = 0;
    int[] rewardSlots = new int[7];
    int[] laneData = new int[8];
    int frameCounter = 0;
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
    int enemyIndex = 0;
    boolean enemyAlive = true;
    int itemPrice = 0;
    int selectedLevel = 0;
    int betAmount = 10;
    int lastItemSlot = -1;
    String labelText = "";
    private long lastUpdateTime = 0L;
    int tipCounter = 0;
    int tipStep = 1;
    boolean busy = false;
    Canvas drawCanvas = new Canvas();
    Paint paint = new Paint();
    /**
     * coinX, coinY and coinValue take their length from coinAge, which is 44 entries all starting
     * at -1. Changing the number of entries here resizes all four arrays together.
     */
    int[] coinAge = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    int[] coinX = new int[coinAge.length];
    int[] coinY = new int[coinAge.length];
    int[] coinValue = new int[coinAge.length];
    /**
     * damageX, damageY and damageValue share the length of damageAge, which is 6 entries.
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
     * Both tech levels are read from preferences once, when the instance is constructed, and
     * default to 0.
     */
    int techLevel = PrefsStore.getInt("tech_game", 0);
    int hjTechLevel = PrefsStore.getInt("tech_gameHJ", 0);
    Handler uiHandler = new Handler();
    boolean pauseLatch = false;
    int slotLimit = -1;
    int frameCount = 0;
    int lastLapFrames = 0;
    boolean firstSpawn = true;
    int spawnCount = 0;
    public int rewardIndex = -1;
    public String treasureMessage = "\u83b7\u5f97\u795e\u79d8\u9053\u5177\uff01";
    public int treasureAnimTicks = 0;
    int carSpin = 0;
    boolean ghostOn = false;
    int lowLane = -2;
    int highLane = 2;
    int crashTally = 0;
    public int bestGuardAnim = 0;
    public int bestHitAnim = 0;
    public int bestDriftAnim = 0;
    public boolean rewardSent = false;
    int baseReward = 0;
    int extraScore = 0;
    String coinText = "";
    int coinDigits = 8;
    int remaining = 0;
    boolean ghostStarted = false;
    int bonusAmount = 0;
    int perkBonus = 0;
    int multiplier = 1;
    int bonusPoints = 0;
    int totalPoints = 0;
    int elapsedMinutes = 0;
    int elapsedSecs = 0;
    int elapsedTenths = 0;

    static {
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
        finishTenths = 0;
        finishMinutes = 0;
        finishSeconds = 0;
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
        playerSpeed = 0.0F;
        enemySpeed = 0.0F;
        collisionsOn = false;
        gameMode = 0;
        carCount = 2;
        totalLaps = 16;
        lapCounted = false;
        playerCar = new Car();
        ghostCar = new Car();
        cameraCar = new Car();
        playerRank = 0;
        distance = 0;
        // The starting state 1 equals idleState.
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
        crashCount = 0;
        nitroCount = 0;
        finalScore = -1;
        pickupCount = 0;
        bestLap = 0;
        bonusCount = 0;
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
        carSpawned = false;
        boosting = false;
        running = false;
        startDelayed = true;
        techEnabled = false;
        rewardEnabled = false;
        inputBlocked = false;
        boostReady = false;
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
        // coinPosX and coinPosY are sized from maxObstacles, so they must come after it is set to
        // 20.
        coinPosX = new int[maxObstacles];
        coinPosY = new float[maxObstacles];
        mapLoaded = false;
        hudHidden = false;
        playerCarCount = 1;
        // totalCars is derived from playerCarCount, giving 1 + 1 = 2, and must follow that
        // assignment.
        totalCars = playerCarCount + 1;
        raceMode = 0;
        collisionTicks = 0;
        introCounter = 219;
        lapProgress = 0.0F;
        // segmentLimit copies TrackManager.segmentCount once, when this class is initialised.
        // Later changes to segmentCount are not reflected here.
        segmentLimit = TrackManager.segmentCount;
        lastSeconds = 0;
        lastMinutes = 0;
        lapIndex = 0;
        raceTenths = 0;
        raceSeconds = 0;
        raceMinutes = 0;
        lastLapStamp = 0L;
        finishCounting = false;
        finishSeconds = 0;
        finishMinutes = 0;
        finishTenths = 0;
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
        enemySpeed = 0.0F;
        distanceTotal = 0;
        playerPosition = 0;
        lastCheckpoint = -1;
        pauseStart = 0L;
        pauseTotal = 0L;
        pauseHandled = false;
        collisionCount = 0;
        carSpawned = false;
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
        // previousCar takes the value selectedCar holds at this point, which is -1.
        previousCar = selectedCar;
        maxCars = 0;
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

    /**
     * The context goes into a static field, so every instance shares the most recently passed
     * context, and it outlives the scene object.
     */
    public RaceScene(Context context) {
        appContext = context;
    }

    // Multiplies the value by the factor of the given tier once a pay tier is set
    private static int scaleByLevel(int value, int tier) {
        // A negative payTier leaves the value unscaled. A tier outside 0 to 4 also returns the
        // value unchanged. For example, value 5 at tier 2 gives 30. Large values can overflow int,
        // since there is no bound check.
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

    public static void startGame() {
        clockRunning = true;
        checkpointIndex = 0;
        // Integer division drops the milliseconds, so startSeconds holds whole seconds.
        startSeconds = System.currentTimeMillis() / 1000L;
    }

    // Steers left or right, unless the touch lies on one of the right-hand button areas
    public static void onTouchSteer(float x, float y) {
        if (hudHidden) {
            paused = true;
        }
        // Steering is skipped only when the car holds an item (itemKind not 0) and the touch falls
        // in the right-hand button zone: x above 640 with y strictly between 176 and 304 when
        // controlMode is not 1, or strictly between 120 and 220 when controlMode is 1. Only
        // controlMode 1 steers, and a touch at exactly x = 400 changes nothing.
        if (playerCar.itemKind == 0 || (controlMode == 1 || x <= 640.0F || y <= 176.0F || y >= 304.0F)
                && (controlMode != 1 || x <= 640.0F || y <= 120.0F || y >= 220.0F)) {
            if (x < 400.0F && controlMode == 1) {
                enemySpeed = -30.0F;
            } else if (x > 400.0F && controlMode == 1) {
                enemySpeed = 30.0F;
            }
        }
    }

    // Sets the flag for the given index, or retries after 600 ms while another flag is set
    public static void scheduleTask(int index) {
        // A new Timer is created on every call, even when no task gets scheduled on it.
        scheduler = new Timer();
        timerTask = new ResetTask(index);
        // The three flags boosterUsed, showBestHit and autoStart are kept mutually exclusive. Each
        // case sets its own flag only while the other two are clear; otherwise it hands the same
        // index to ResetTask after 600 ms.
        switch (index) {
            case 0:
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

    private static void drawTextVertical(String text, int baseX, int y, String prefix) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Each character is drawn as the sprite named prefix plus that character. x advances
            // 29 px per character from baseX, so the text runs along x at a fixed y.
            spriteSheet.draw(prefix + chars[i], i * 29 + baseX, y);
        }
    }

    private static void drawTextHorizontal(String text, String prefix) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Characters are spaced 22 px apart, starting at x = -30 on the fixed row y = 89.
            spriteSheet.draw(prefix + chars[i], i * 22 - 30, 89);
        }
    }

    private static void drawCarModel(GL10 gl, float f1, float f2, float f3) {
        // Depth test, blending and fog are off so the sky box draws behind everything else.
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glDisable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_FOG);
        gl.glPushMatrix();
        // Loading identity drops the camera translation, so the sky box follows only the view
        // rotation and stays centred on the viewer.
        gl.glLoadIdentity();
        // From trackIndex 21 upward, the pitch rotation by pendingY is left out, and only yaw and
        // roll apply.
        if (CarTables.trackIndex >= 21) {
            gl.glRotatef(pendingX + f1, 0.0F, 1.0F, 0.0F);
            gl.glRotatef(f3, 0.0F, 0.0F, 1.0F);
        } else {
            gl.glRotatef(pendingY + f2, 1.0F, 0.0F, 0.0F);
            gl.glRotatef(pendingX + f1, 0.0F, 1.0F, 0.0F);
            gl.glRotatef(f3, 0.0F, 0.0F, 1.0F);
        }
        gl.glTranslatef(0.0F, 0.6F, 0.0F);
        TrackManager.skyBox.draw(gl);
        gl.glPopMatrix();
        boolean savedEffectFlag = effectFlag;
        // Only blending and the depth test are restored here. Fog stays disabled after this method
        // returns.
        gl.glEnable(GL10.GL_BLEND);
        gl.glEnable(GL10.GL_DEPTH_TEST);
    }

    /**
     * This returns the current scene state value itself; no separate difficulty is computed.
     */
    public static int getDifficulty() {
        return currentState;
    }
}
