package com.brivira.egame.car3d3;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.TaskInfo;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.engine.BaseScreen;
import com.brivira.egame.car3d3.engine.PrefsStore;
import com.brivira.egame.car3d3.d.sound.MusicPlayer;
import com.brivira.egame.car3d3.d.sound.Sound;
import com.brivira.egame.car3d3.scene.Actor;
import com.brivira.egame.car3d3.scene.Car;
import com.brivira.egame.car3d3.scene.CarModels;
import com.brivira.egame.car3d3.scene.TrackManager;
import com.jallatro.sdk.DaoJuItem;
import com.jallatro.sdk.GameStatus;

public final class RaceScene extends BaseScreen {
    static Sound fangSound;
    public static Car[] carsOnTrack;
    public static Car[] shadowCars;
    public static Sound boostSound;
    public static Sound hudRight;
    public static int sceneTimer;
    static int[] glTextures;
    public static Car[] carList;
    public static Car[] trafficCars;
    public static Car rivalCar;
    public static Car[] chestItems;
    static Sound daodanSound;
    static Sound audioMixer;
    public static Sound countdownSound;
    public static Sound finishSound;
    public static boolean cinematicMode;
    public static boolean raceOver;
    static Toast toast;
    public static long lastToastTime;
    public static int initState = -1;
    public static Handler handler = new RaceHandler();
    static View.OnClickListener firstButtonListener = new FirstButtonListener();
    static View.OnClickListener secondButtonListener = new SecondButtonListener();
    static View.OnClickListener thirdButtonListener = new ThirdButtonListener();
    static View.OnClickListener fourthButtonListener = new FourthButtonListener();
    static View.OnClickListener fifthButtonListener = new FifthButtonListener();
    static View.OnClickListener sixthButtonListener = new SixthButtonListener();
    static View.OnClickListener seventhButtonListener = new SeventhButtonListener();
    static View.OnClickListener eighthButtonListener = new EighthButtonListener();
    static View.OnClickListener ninthButtonListener = new NinthButtonListener();
    static View.OnClickListener tenthButtonListener = new TenthButtonListener();
    public static int passCount = 0;
    public static int hitCount = 0;
    public static int comboCount = 0;
    public static boolean overlayShown = false;
    static boolean[] hitFlags = {false, false};
    public static boolean dialogShown;
    public static float cameraX;
    public static float cameraDistance;
    static int collisionTicks;
    static float lapProgress;
    public static int circuitId;
    private static float pendingX;
    private static float pendingY;
    static int fontSize;
    static int distanceTextColor;
    private static boolean finished;
    private static int finishSeconds;
    private static int finishMinutes;
    private static int finishTenths;
    private static long finishStartTime;
    private static long elapsedTime;
    public static boolean initialized;
    public static boolean finishing;
    public static boolean mapLoaded;
    public static float sideOffset;
    static int carsPerRow;
    private static int elapsedMinutes;
    private static int elapsedSeconds;
    public static long raceStartTime;
    public static int currentLap;
    static int raceMode;
    static int circuitCopy;
    public static float enemySpeed;
    public static float playerSpeed;
    static boolean justRestarted;
    public static int gameMode;
    static int lapLimit;
    static int rowCount;
    public static Car playerCar;
    public static Car ghostCar;
    public static Car cameraCar;
    public static int distance;
    public static int totalLaps;
    public static int carIndex;
    public static int[] itemCounts;
    public static int currentState;
    public static int bonusItem;
    public static int displayScore;
    public static int bonusCount;
    public static int boostTimer;
    public static boolean crashed;
    public static int crashCount;
    public static int nitroCount;
    public static int finalScore;
    public static int coinAmount;
    public static int baseScore;
    public static int animFrame;
    public static int carType;
    public static boolean shopOpen;
    static int perkLevel;
    public static int hintState;
    static int bonusStep;
    private static long lastBonusTime;
    private static long lastHintTime;
    static boolean collided;
    public static boolean checkpointShown;
    public static boolean shopShown;
    public static boolean isGameCompleted;
    public static boolean musicOn;
    static boolean chestOpened;
    static int chestProgress;
    public static int lapCounter;
    public static int lapsSetting;
    public static int queuedSound;
    static int carCount;
    public static int carSlots;
    public static int savedAlt;
    static int baseCoins;
    public static long lastLapStamp;
    public static long lastEventTime;
    public static long bestStamp;
    static boolean collisionsOn;
    static int currentDist;
    static int bestSeconds;
    public static int maxRows;
    public static int doubleFlagC;
    public static int eventIndex;
    public static boolean adLoaded;
    public static boolean adShown;
    public static boolean adFailed;
    public static int lastCarType;
    public static int firstLapTime;
    public static float checkpointSpeed;
    public static int maxCars;
    int carUpgradeLevel;
    public DaoJuItem madeDaoju;
    int obstacleProgress;
    Runnable updateTask = new RaceRunnable(this);
    public String emptyString = "";
    public int currentMode = 0;
    int[] laneData = new int[8];
    int frameCounter = 0;
    String label = "";
    boolean bannerOn = false;
    boolean helpOn = false;
    int enemyIndex = 0;
    boolean enemyAlive = true;
    int perkIndex = 0;
    int perkCount = 0;
    int betAmount = 10;
    int lastItemSlot = -1;
    String labelText = "";
    private long lastUpdateTime = 0L;
    boolean hitRegistered = false;
    int[] coinAge = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    int[] damageAge = {-1, -1, -1, -1, -1, -1};
    int slotCounter = 0;
    int fuelRate = PrefsStore.getInt("tech_game", 0);
    int slotLimit = -1;
    boolean firstSpawn = true;
    public int checkpointIndex2 = -1;
    int carSpin = 0;
    boolean ghostOn = false;
    int lowLane = -2;
    int highLane = 2;
    int spinCount = 0;
    public boolean trialCarConfirmed = false;
    int baseReward = 0;
    boolean ghostStarted = false;
    int bonusAmount = 0;
    int perkBonus = 0;
    int multiplier = 1;
    int bonusPoints = 0;

    /**
     * Rebuilds the whole race from scratch for the given mode. It resets the scene's static and
     * instance state, loads the track for circuitId, picks the music, applies the trial-car
     * rotation, places traffic, bonus and enemy actors, and finally posts message 21 to the
     * handler. It must run on the thread that owns gl, because it creates models and sets fog
     * through it.
     */
    private void restart(int mode) {
        raceOver = false;
        lastEventTime = 0L;
        TaskInfo.saveAll();
        adLoaded = false;
        currentDist = 0;
        doubleFlagC = maxRows;
        bestSeconds = 0;
        collisionsOn = false;
        ghostStarted = false;
        checkpointSpeed = -1.0F;
        maxCars = 0;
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
        TrackManager.segmentLimit = 550;
        GameConfig.cashCounter = 40;
        // This check runs before gameMode is set from the mode argument below, so it sees the mode
        // of the previous race.
        if (gameMode == CarTables.statePaused) {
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
        GameConfig.resultCode += 5;
        finishTenths = 0;
        finishMinutes = 0;
        finishSeconds = 0;
        finishStartTime = 0L;
        pendingX = 0.0f;
        pendingY = 0.0f;
        sideOffset = 0.0f;
        currentLap = 0;
        finishing = false;
        carSpin = 0;
        lapCounter = 0;
        firstSpawn = true;
        cinematicMode = false;
        GameConfig.isPayPending = false;
        fuelRate = PrefsStore.getInt("tech_game", 0);
        obstacleProgress = 0;
        spinCount = 0;
        System.out.println("\t, la piste--i=" + mode);
        Log.e("circuitId=", String.valueOf(circuitId));
        // The track is loaded before any actor is placed, because every later segmentAt call and
        // every actors.add call depends on the segments it builds.
        TrackManager.loadTrack(circuitId, gl);
        GameConfig.resultCode += 5;
        baseReward = 0;
        baseCoins = 0;
        int coinIdx = 0;
        // Marks every coin slot as unused with -1 so ages from the previous race are not carried
        // over.
        while (true) {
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
        // musicRoll is an integer from 0 to 9. Values 0 to 4 pick the first track and 5 to 9 the
        // second, so each track has an even chance.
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
        // The trial-car rotation applies only while the stored use count is below 15. On every
        // third start, when (uses + 1) is divisible by 3, the player is moved into trial car (uses
        // + 1) / 3 + 1. For example, with uses = 2 the player's car is saved in savedAlt and
        // carIndex becomes 2. In that branch the raised count is not stored, so on the next start
        // the same check matches again.
        if (aodiUses < 15) {
            if ((aodiUses + 1) % 3 != 0) {
                // On a start that is not a trial start, a car saved in savedAlt is restored. The
                // restore is skipped when the preference for the trial car reads 1. savedAlt is
                // cleared either way, so each saved car is restored at most once.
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
        if (GameConfig.currentMode == GameConfig.modeNormal && gameMode == CarTables.zeroB) {
            this.madeDaoju = GameStatus.pollItem(CarTables.scoreB);
        }
        GameConfig.resultCode += 5;
        this.checkpointIndex2 = -1;
        // An item is polled only in normal mode with gameMode equal to zeroB. Its name chooses
        // which word sprite is placed at segment 50. An unknown name leaves checkpointIndex2 at
        // -1, and then no sprite is placed.
        if (this.madeDaoju != null) {
            System.out.println(this.madeDaoju.getName() + "newMaDaoju");
            // the item name picks which word sprite is placed on the track
            if (this.madeDaoju.getName().equals("马")) {
                this.checkpointIndex2 = GameConfig.stateIdle;
            } else if (this.madeDaoju.getName().equals("上")) {
                this.checkpointIndex2 = GameConfig.stateRunning;
            } else if (this.madeDaoju.getName().equals("有")) {
                this.checkpointIndex2 = GameConfig.statePaused;
            } else if (this.madeDaoju.getName().equals("车模")) {
                this.checkpointIndex2 = GameConfig.stateLost;
            } else if (this.madeDaoju.getName().equals("金币")) {
                this.checkpointIndex2 = GameConfig.stateMenu;
            } else if (this.madeDaoju.getName().equals("话费")) {
                this.checkpointIndex2 = GameConfig.stateWon;
            } else if (this.madeDaoju.getName().equals("手机")) {
                this.checkpointIndex2 = GameConfig.stateOver;
            } else if (this.madeDaoju.getName().equals("加速")) {
                this.checkpointIndex2 = GameConfig.stateLoading;
            } else if (this.madeDaoju.getName().equals("导弹")) {
                this.checkpointIndex2 = GameConfig.stateSettings;
            } else if (this.madeDaoju.getName().equals("防护罩")) {
                this.checkpointIndex2 = GameConfig.stateShop;
            }
            if (this.checkpointIndex2 != -1) {
                Actor actor = TrackManager.wordSprites[this.checkpointIndex2];
                actor.trackIndex = 50;
                actor.track = TrackManager.segmentAt(actor.trackIndex);
                actor.track.actors.add(actor);
            }
        }
        GameConfig.resultCode += 5;
        GameConfig.resultCode += 5;
        GameConfig.resultCode += 5;
        GameConfig.resultCode += 5;
        // carCount must be set here for the arrays below. A mode that matches none of these
        // branches keeps carCount from the previous call. carSlots reserves one extra slot for the
        // player.
        if (mode == CarTables.zeroB) {
            carCount = 7;
        } else if (mode == CarTables.stateReady) {
            carCount = 1;
        } else if (mode == CarTables.stateRunning) {
            carCount = 1;
        } else if (mode == CarTables.stateFailed) {
            carCount = 1;
        } else if (mode == CarTables.statePaused) {
            carCount = 1;
        }
        carSlots = carCount + 1;
        carList = new Car[carCount];
        GameConfig.trackLength = 100;
        GameConfig.checkpointCount = 20;
        musicOn = PrefsStore.getBoolean("musicOn", true);
        GameConfig.resultCode += 2;
        queuedSound = -1;
        // Per-level track length and checkpoint count. A scoreB value other than 0 to 3 keeps the
        // defaults of 100 and 20.
        if (CarTables.zeroA == CarTables.zeroB) {
            switch (CarTables.scoreB) {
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
        if (gameMode == CarTables.stateFailed) {
            GameConfig.trackLength = GameConfig.obstacleSchedule.length;
        } else if (GameConfig.currentMode == GameConfig.modeHard) {
            GameConfig.trackLength = GameConfig.savedLevel;
            GameConfig.checkpointCount = GameConfig.savedScore;
            GameConfig.hazardSchedule = GameConfig.buildObstacleSchedule();
        } else if (gameMode == CarTables.statePaused) {
            GameConfig.trackLength = 10000;
            GameConfig.checkpointCount = 1;
            GameConfig.hazardSchedule = GameConfig.buildDefaultSchedule();
        }
        // checkpointCount is forced to 1 whatever was chosen above. The traffic placement below
        // reads this value, so pending cars always go to segment -1.
        GameConfig.checkpointCount = 1;
        ghostOn = false;
        trafficCars = null;
        chestItems = null;
        // In hard mode there are always 20 traffic slots, and in the paused-state mode 50.
        // Otherwise there is one slot per unit of trackLength.
        if (GameConfig.currentMode == GameConfig.modeHard) {
            trafficCars = new Car[20];
        } else if (gameMode == CarTables.statePaused) {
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
        playerSpeed = 0.0f;
        sceneTimer = 0;
        GameConfig.resultCode += 2;
        // Easy mode starts from offset -40 and all other modes from -4.
        if (GameConfig.currentMode == GameConfig.modeEasy) {
            startOffset = -40;
        } else {
            startOffset = -4;
        }
        startIndex = 0;
        collisionTicks = 0;
        lapProgress = 0.0f;
        displayScore = 10;
        crashed = false;
        shopOpen = false;
        crashCount = 0;
        nitroCount = 0;
        finalScore = 0;
        frameCounter = 0;
        label = "";
        bannerOn = false;
        helpOn = false;
        System.out.println("bon, on va creer le player");
        int carVariant = carIndex;
        // isTutorialShown stays true only while the player model is being created and is reset
        // right after.
        GameConfig.isTutorialShown = true;
        // Player indices above 4 skip seven model ids, so index 5 uses model 12. The same mapping
        // is used for the opponent's car below.
        int carModel = carVariant > 4 ? carVariant + 7 : carVariant;
        playerCar = CarModels.createCar(gl, carModel);
        GameConfig.resultCode += 5;
        GameConfig.isTutorialShown = false;
        carUpgradeLevel = PrefsStore.getInt("gaizhuang_" + carIndex, 0);
        // Each upgrade level multiplies tuning[3] by 1.05. At level 3 this gives 1.05^3, which is
        // about 1.158 times the base value.
        if (carUpgradeLevel > 0) {
            for (int upgradeIdx = 0; upgradeIdx < carUpgradeLevel; upgradeIdx++) {
                playerCar.tuning[3] *= 1.05f;
            }
        }
        playerCar.previousCar = CarModels.createCar(gl, 8);
        playerCar.spareCar = CarModels.createCar(gl, 11);
        GameConfig.resultCode += 5;
        playerCar.hitCar = CarModels.createCar(gl, 22);
        playerCar.hitCar.flipped = true;
        GameConfig.resultCode += 5;
        chestItems[0] = CarModels.createCar(gl, 18);
        chestItems[0].teamFlag = Car.STATE_HIDDEN;
        GameConfig.resultCode += 5;
        // In these modes the chest is parked at segment -2. Otherwise it is placed at the lane and
        // segment taken from GameConfig.
        if (CarTables.zeroA == CarTables.stateFailed || GameConfig.currentMode == GameConfig.modeHard || CarTables.zeroA == CarTables.statePaused) {
            Actor actor = chestItems[0];
            actor.trackIndex = -2;
            actor.track = TrackManager.segmentAt(actor.trackIndex);
            actor.track.actors.add(actor);
        } else {
            chestItems[0].posX = GameConfig.gameMode;
            Actor actor3 = chestItems[0];
            actor3.trackIndex = GameConfig.activeCar;
            actor3.track = TrackManager.segmentAt(actor3.trackIndex);
            actor3.track.actors.add(actor3);
        }
        playerCar.banked = true;
        playerCar.previousCar.flipped = true;
        playerCar.spareCar.flipped = true;
        dialogShown = false;
        hitRegistered = false;
        collided = false;
        overlayShown = false;
        bonusItem = -1;
        if (gameMode == CarTables.stateFinished) {
            rivalCar = CarModels.createCar(gl, 19);
            rivalCar.setTrack(10);
        }
        GameConfig.resultCode += 5;
        chestOpened = false;
        chestProgress = -1;
        slotLimit = -1;
        // In the stateFailed mode, traffic follows obstacleSchedule. Each row holds a type, a lane
        // and a segment. Rows with the type STATE_PENDING get model 10 and all other rows get
        // model 9.
        if (gameMode == CarTables.stateFailed) {
            for (int obstacleIdx = 0; obstacleIdx < GameConfig.obstacleSchedule.length; obstacleIdx++) {
                if (GameConfig.obstacleSchedule[obstacleIdx][0] == Car.STATE_PENDING) {
                    trafficCars[obstacleIdx] = CarModels.createCar(gl, 10);
                    trafficCars[obstacleIdx].teamFlag = Car.STATE_PENDING;
                } else {
                    trafficCars[obstacleIdx] = CarModels.createCar(gl, 9);
                    trafficCars[obstacleIdx].teamFlag = Car.STATE_GONE;
                }
                trafficCars[obstacleIdx].onRoad = true;
                // In game mode 2, every traffic car is parked at segment -1 instead of being
                // placed on the road.
                if (gameMode == 2) {
                    Actor actor4 = trafficCars[obstacleIdx];
                    actor4.trackIndex = -1;
                    actor4.track = TrackManager.segmentAt(actor4.trackIndex);
                    actor4.track.actors.add(actor4);
                } else {
                    trafficCars[obstacleIdx].posX = GameConfig.obstacleSchedule[obstacleIdx][1];
                    Actor actor5 = trafficCars[obstacleIdx];
                    actor5.trackIndex = GameConfig.obstacleSchedule[obstacleIdx][2];
                    actor5.track = TrackManager.segmentAt(actor5.trackIndex);
                    actor5.track.actors.add(actor5);
                }
            }
        } else {
            // lanes are drawn from 0..4 and folded onto -2..2
            int lanePos = GameConfig.randomInRange(0, 4);
            if (lanePos > 2) {
                lanePos = 2 - lanePos;
            }
            // trackPos starts at segment 20 and only moves forward, so traffic is placed ahead of
            // the player, who starts at segment 1.
            int trackPos = 20;
            this.slotCounter = 0;
            // In normal modes only trackLength slots are filled. In hard mode and the paused-state
            // mode all trafficCars slots are filled.
            int laneCarCount = GameConfig.currentMode != GameConfig.modeHard && gameMode != CarTables.statePaused
                    ? GameConfig.trackLength : trafficCars.length;
            for (int laneIdx = 0; laneIdx < laneCarCount; laneIdx++) {
                // A pending car can only occupy every sixth index (5, 11, 17, ...). The index must
                // also be at least trackLength / checkpointCount, and there can be no more than
                // checkpointCount pending cars. With checkpointCount at 1 and trackLength 100, the
                // index would have to be 100 or more, which the loop never reaches in normal
                // modes.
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
                    Actor actor6 = trafficCars[laneIdx];
                    actor6.trackIndex = -1;
                    actor6.track = TrackManager.segmentAt(actor6.trackIndex);
                    actor6.track.actors.add(actor6);
                } else if (trafficCars[laneIdx].teamFlag == Car.STATE_GONE) {
                    trackPos++;
                    // In hard mode the lane is redrawn every 10 cars and cars stay one segment
                    // apart. In other modes, every 5th car gets a new lane and an extra gap of 5
                    // to 10 segments.
                    if (GameConfig.currentMode == GameConfig.modeHard
                            && gameMode != CarTables.statePaused) {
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
                    // Cars that would land past segment 540 are parked at segment -1. This keeps
                    // them inside segmentLimit, which is set to 550 above.
                    if (trackPos > 540) {
                        Actor actor8 = trafficCars[laneIdx];
                        actor8.trackIndex = -1;
                        actor8.track = TrackManager.segmentAt(actor8.trackIndex);
                        actor8.track.actors.add(actor8);
                    } else {
                        Actor actor9 = trafficCars[laneIdx];
                        actor9.trackIndex = trackPos;
                        actor9.track = TrackManager.segmentAt(actor9.trackIndex);
                        actor9.track.actors.add(actor9);
                    }
                } else {
                    int lanePos3 = GameConfig.randomInRange(0, 4);
                    if (lanePos3 > 2) {
                        lanePos3 = 2 - lanePos3;
                    }
                    trackPos += GameConfig.randomInRange(5, 10);
                    trafficCars[laneIdx].posX = lanePos3;
                    // A pending car is placed on the road only when more than one checkpoint is in
                    // use and it lands by segment 520. Otherwise it is parked at -1. After that a
                    // fresh lane is drawn for the next car.
                    if (GameConfig.checkpointCount != 1 && trackPos <= 520) {
                        Actor actor11 = trafficCars[laneIdx];
                        actor11.trackIndex = trackPos;
                        actor11.track = TrackManager.segmentAt(actor11.trackIndex);
                        actor11.track.actors.add(actor11);
                    } else {
                        Actor actor10 = trafficCars[laneIdx];
                        actor10.trackIndex = -1;
                        actor10.track = TrackManager.segmentAt(actor10.trackIndex);
                        actor10.track.actors.add(actor10);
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
        // The player always starts at segment 1, behind the traffic that starts from segment 20.
        Actor playerActor = playerCar;
        playerActor.trackIndex = 1;
        playerActor.track = TrackManager.segmentAt(playerActor.trackIndex);
        playerActor.track.actors.add(playerActor);
        enemyIndex = 0;
        enemyAlive = true;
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
        playerCar.fuel = 10.0f;
        System.out.println("puis les ennemis aussi");
        GameConfig.resultCode += 2;
        int enemyTotal = carCount;
        int spawnSlot = 0;
        for (int enemy = 0; enemy < carCount; enemy++) {
            if (gameMode == CarTables.stateFailed) {
                int rivalModel = GameConfig.opponent.getCarModel() > 4 ? GameConfig.opponent.getCarModel() + 7
                        : GameConfig.opponent.getCarModel();
                carList[enemy] = CarModels.createCar(gl, rivalModel);
                carList[enemy].onTrack2 = false;
                carList[enemy].onTrack = true;
            } else if (CarTables.scoreB > 10) {
                carList[enemy] = CarModels.createCar(gl, enemy % 5 + 12);
            } else {
                carList[enemy] = CarModels.createCar(gl, enemy % 5);
            }
            GameConfig.resultCode += 5;
            // Case 0 puts enemies one per segment from segment 3, alternating between lanes -2 and
            // 2. Case 4 puts the single rival and the player on opposite lanes at segment 1. The
            // default case parks enemies at segment -10 and moves the player to segment 2.
            switch (gameMode) {
                case 0:
                    {
                        carList[enemy].posX = spawnSlot % 2 * 4 - 2;
                        Actor actor12 = carList[enemy];
                        actor12.trackIndex = spawnSlot * 1 + 3;
                        actor12.track = TrackManager.segmentAt(actor12.trackIndex);
                        actor12.track.actors.add(actor12);
                        break;
                    }
                case 1:
                    {
                        carList[enemy].posX = -2.0F;
                        Actor actor13 = carList[enemy];
                        actor13.trackIndex = 6;
                        actor13.track = TrackManager.segmentAt(actor13.trackIndex);
                        actor13.track.actors.add(actor13);
                        break;
                    }
                case 4:
                    if (GameConfig.opponent.isPlayerRight()) {
                        carList[enemy].posX = lowLane;
                        playerCar.posX = highLane;
                    } else {
                        carList[enemy].posX = highLane;
                        playerCar.posX = lowLane;
                    }
                    carList[enemy].setTrack(1);
                    playerCar.setTrack(1);
                    break;
                default:
                    playerCar.setTrack(2);
                    carList[enemy].trackIndex = -10;
                    carList[enemy].setTrack(-10);
                    break;
            }
            // These lines assign the same array, not a copy. The player and its helper models
            // share one tuning array, so a later change to the player's tuning also changes
            // theirs.
            playerCar.previousCar.tuning = playerCar.tuning;
            playerCar.spareCar.tuning = playerCar.tuning;
            playerCar.previousCar.onTrack = true;
            playerCar.spareCar.onTrack = true;
            playerCar.hitCar.tuning = playerCar.tuning;
            playerCar.hitCar.onTrack = true;
            carList[enemy].tuning[2] = 1.2f;
            carList[enemy].tuning[1] = 0.2f;
            // When zeroA is 0, an enemy's top speed comes from the level tables, with 0.02 added
            // for each enemy index. Otherwise it follows the player's top speed: enemy 0 gets
            // 0.984 times the player's value and enemy 3 gets 1.014 times. Hard mode then replaces
            // this with the player's value plus randomCarBonus() / 100.
            if (CarTables.zeroA == 0) {
                carList[enemy].tuning[3] = (float) (0.95
                        * CarModels.offsets[CarTables.levelIndexMap[CarTables.scoreB]][3]
                        * CarTables.speedFactorsA[CarTables.scoreB] + 0.02F * enemy);
            } else {
                carList[enemy].tuning[3] = playerCar.tuning[3] * (0.984F + 0.01F * enemy);
            }
            if (GameConfig.currentMode == GameConfig.modeHard) {
                carList[enemy].tuning[3] = playerCar.tuning[3] + GameConfig.randomCarBonus() / 100;
            }
            // tuning[4] rises 20% per enemy index, so enemy 2 gets 1.4 times the player's value.
            carList[enemy].tuning[4] = playerCar.tuning[4] * (1.0f + 0.2f * enemy);
            carsOnTrack[enemy] = carList[enemy];
            spawnSlot++;
        }
        GameConfig.resultCode += 2;
        if (gameMode == CarTables.stateFailed) {
            carList[0].spareCar = CarModels.createCar(gl, 11);
            carList[0].spareCar.flipped = true;
        }
        // The last slot is filled with the player, so the loop below meets no null entry. It also
        // gives every racer, including the player, front and rear markers.
        carsOnTrack[carSlots - 1] = playerCar;
        for (Car car : carsOnTrack) {
            car.frontMarker = CarModels.createCar(gl, 5);
            car.currentMarker = car.frontMarker;
            car.rearMarker = CarModels.createCar(gl, 6);
            car.frontMarker.tuning[3] = 1.4f + playerCar.tuning[3];
            car.rearMarker.tuning[3] = 0.0f;
        }
        cameraX = 0.0f;
        cameraDistance = 0.0f;
        // 2918 is GL_FOG_COLOR. The fog takes its color from segment 20, where the traffic starts.
        gl.glFogfv(2918, TrackManager.segmentAt(20).fogColor(), 0);
        GameConfig.resultCode += 2;
        if (gameMode == CarTables.stateFailed) {
            // Only schedule rows with a positive segment are placed. Type 1 uses the single item
            // sprite, and every other type cycles through the three obstacle sprites by row index.
            for (int i3 = 0; i3 < GameConfig.bonusSchedule.length; i3++) {
                if (GameConfig.bonusSchedule[i3][2] > 0) {
                    if (GameConfig.bonusSchedule[i3][0] == 1) {
                        Actor actor16 = TrackManager.itemSprite;
                        double d = GameConfig.bonusSchedule[i3][1];
                        actor16.position.set(d, -0.04d, 0.0d);
                        Actor actor17 = TrackManager.itemSprite;
                        actor17.trackIndex = GameConfig.bonusSchedule[i3][2];
                        actor17.track = TrackManager.segmentAt(actor17.trackIndex);
                        actor17.track.actors.add(actor17);
                    } else {
                        Actor actor18 = TrackManager.obstacleSprites[i3 % 3];
                        double d2 = GameConfig.bonusSchedule[i3][1];
                        actor18.position.set(d2, -0.04d, 0.0d);
                        Actor actor19 = TrackManager.obstacleSprites[i3 % 3];
                        actor19.trackIndex = GameConfig.bonusSchedule[i3][2];
                        actor19.track = TrackManager.segmentAt(actor19.trackIndex);
                        actor19.track.actors.add(actor19);
                    }
                }
            }
        }
        GameConfig.resultCode += 2;
        justRestarted = false;
        if (GameConfig.currentMode == GameConfig.modeEasy) {
            GameConfig.carIndex = GameConfig.goMessage;
        }
        totalLaps = lapsSetting;
        mapLoaded = false;
        // Music is always resumed first and then suspended again if it is disabled globally or in
        // preferences. The resume and the message to the handler happen only after the scene has
        // been fully built.
        MusicPlayer.resume();
        handler.sendEmptyMessage(21);
        if (!MusicPlayer.enabled || !musicOn) {
            MusicPlayer.suspend();
        }
    }
}
