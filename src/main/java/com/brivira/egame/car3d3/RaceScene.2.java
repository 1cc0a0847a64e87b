package com.brivira.egame.car3d3;

import com.brivira.car3d3view.CarInfo;
import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.ShopConfig;
import com.brivira.car3d3view.TaskInfo;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.core.BaseScreen;
import com.brivira.egame.car3d3.core.PrefsStore;
import com.brivira.egame.car3d3.d.sound.MusicPlayer;
import com.brivira.egame.car3d3.d.sound.Sound;
import com.brivira.egame.car3d3.d.sound.SoundHandle;
import com.brivira.egame.car3d3.scene.Actor;
import com.brivira.egame.car3d3.scene.Car;
import com.brivira.egame.car3d3.scene.CarModels;
import com.brivira.egame.car3d3.scene.TrackManager;
import com.jallatro.sdk.DaoJuItem;
import com.jallatro.sdk.GameStatus;

/**
 * Per-frame race logic is shared through static fields, so there is only ever one live race, and
 * all of its state survives from one RaceScene instance to the next.
 */
public final class RaceScene extends BaseScreen {
    public static Sound accSound;
    public static SoundHandle engineSound;
    public static Sound coinSound;
    public static Sound boostSound;
    public static Car[] carList;
    public static Car[] trafficCars;
    public static Car[] chestItems;
    static Sound goSound;
    static Sound countdownSound1;
    static Sound countdownSound2;
    static Sound countdownSound3;
    static Sound finishSound;
    public static Sound chestSound;
    public static boolean checkpointReached;
    static long chestOpenTime;
    public static long savedTime;
    static boolean[] hitFlags = { false, false };
    public static float cameraDistance;
    private static float pendingX;
    private static float pendingY;
    private static boolean finished;
    private static int finishTenths;
    private static int finishMinutes;
    private static int countdown;
    private static long finishStartTime;
    private static long elapsedTime;
    public static boolean cinematicMode;
    public static boolean finishing;
    static int lastTenths2;
    private static int currentMinutes;
    private static int lastSeconds2;
    public static long raceStartTime;
    public static int currentLap;
    private static int lastTenths;
    private static int lastMinutes;
    private static int lastSeconds;
    public static int gameMode;
    static int totalLaps;
    public static Car playerCar;
    public static int playerRank;
    public static int currentState;
    private static boolean paused;
    public static boolean ready;
    public static int carIndex;
    public static int boostTimer;
    public static int boostFrame;
    public static float cameraAngle;
    static int distanceTotal;
    static boolean carSpawned;
    public static boolean boosting;
    public static boolean musicOn;
    static boolean chestOpened;
    static int chestProgress;
    public static int stateCountdown;
    public static int stateCrashed;
    public static int stateFinish;
    static int carCount;
    public static boolean boosterUsed;
    public static boolean autoStart;
    public static long lastLapStamp;
    public static long bestStamp;
    static boolean collisionsOn;
    public static boolean adFailed;
    public static float checkpointSpeed;
    public static int maxCars;
    public static float timerOffset;
    int timeOffset;
    public DaoJuItem madeDaoju;
    public boolean showMessage;
    int lastTrackIndex;
    String label = "";
    public int checkpointIndex2 = -1;
    int carSpin = 0;
    int crashCount2 = 0;
    boolean ghostStarted = false;
    int bonusPoints = 0;

    /**
     * n is the throttle and n2 the steering value. Both are forced to fixed values below depending
     * on race state before any car is driven, so callers cannot rely on their input reaching
     * drive().
     */
    private void updateFrame(float n, float n2) {
        int visited = 0;
        // Hazard cars are placed from hazardSchedule only in hard mode or the statePaused game
        // mode. In the other modes traffic keeps the positions it already has.
        if ((GameConfig.currentMode == GameConfig.modeHard || RaceScene.gameMode == CarTables.statePaused)
                && GameConfig.hazardSchedule != null) {
            for (int i = 0; i < GameConfig.hazardSchedule.length; ++i) {
                final int n3 = GameConfig.hazardSchedule[i][2];
                // Schedule entries are dealt out round-robin over the traffic pool. With 4 traffic
                // cars, the entry visited sixth goes to slot 1, so a schedule longer than the pool
                // reuses cars.
                final int n4 = visited % RaceScene.trafficCars.length;
                // An entry is used only when its segment is between 2 behind and 28 ahead of the
                // player and at least 20. The lower bound keeps hazards off the start straight.
                if (n3 > RaceScene.playerCar.trackIndex - 2 && n3 < RaceScene.playerCar.trackIndex + 29 && n3 >= 20) {
                    if (RaceScene.gameMode == CarTables.statePaused
                            || GameConfig.currentMode == GameConfig.modeHard && n3 <= TrackManager.segmentLimit - 20) {
                        // The schedule row is remembered so that a later hit can mark that row as
                        // consumed with -100.
                        RaceScene.trafficCars[n4].lapCount2 = i;
                        // Once close to the player during the live race, the hazard homes in on
                        // the player's lane by 0.5 per frame. It is clamped so it never overshoots
                        // posX.
                        if (RaceScene.collisionsOn && BaseScreen.phase >= 0
                                && RaceScene.trafficCars[n4].trackIndex <= RaceScene.playerCar.trackIndex + 10
                                && RaceScene.trafficCars[n4].trackIndex >= 0) {
                            if (RaceScene.playerCar.posX > RaceScene.trafficCars[n4].posX) {
                                RaceScene.trafficCars[n4].posX += 0.5f;
                                if (RaceScene.trafficCars[n4].posX >= RaceScene.playerCar.posX) {
                                    RaceScene.trafficCars[n4].posX = RaceScene.playerCar.posX;
                                }
                            }
                            else if (RaceScene.playerCar.posX < RaceScene.trafficCars[n4].posX) {
                                RaceScene.trafficCars[n4].posX -= 0.5f;
                                if (RaceScene.trafficCars[n4].posX <= RaceScene.playerCar.posX) {
                                    RaceScene.trafficCars[n4].posX = RaceScene.playerCar.posX;
                                }
                            }
                            final Car trafficCar = RaceScene.trafficCars[n4];
                            // Subtracting 0.01 and then truncating to int leaves a non-negative
                            // trackIndex unchanged. The car only drops off the track once the
                            // player has passed it.
                            trafficCar.trackIndex = (int)(trafficCar.trackIndex - 0.01f);
                            if (RaceScene.trafficCars[n4].trackIndex < RaceScene.playerCar.trackIndex) {
                                RaceScene.trafficCars[n4].setTrack(-1);
                            }
                            else {
                                RaceScene.trafficCars[n4].setTrack(RaceScene.trafficCars[n4].trackIndex);
                            }
                        }
                        else {
                            // Outside the homing window the hazard is snapped back to the lane and
                            // segment given in its schedule row.
                            RaceScene.trafficCars[n4].posX = GameConfig.hazardSchedule[i][1];
                            RaceScene.trafficCars[n4].trackIndex = GameConfig.hazardSchedule[i][2];
                            RaceScene.trafficCars[n4].setTrack(GameConfig.hazardSchedule[i][2]);
                        }
                    }
                }
                else if (i > RaceScene.playerCar.trackIndex + 29) {
                    break;
                }
                ++visited;
            }
        }
        RaceScene.cameraAngle = n2;
        // Simulation runs only when not paused, not in the ready state, and not counting down.
        if (!RaceScene.paused && !RaceScene.ready && RaceScene.currentState != RaceScene.stateCountdown) {
            if (RaceScene.currentState != RaceScene.stateCrashed) {
                // Throttle is pinned at 90 for every state except crashed, so driving is
                // automatic.
                n = 90.0f;
            }
            if (RaceScene.currentState != RaceScene.stateCrashed && RaceScene.currentState != RaceScene.stateFinish
                    && BaseScreen.phase >= 0 && !RaceScene.cinematicMode && !RaceScene.finishing) {
                // raceStartTime of 0 means the clock has not started. The first running frame
                // starts it and clears the lap and best stamps to -1.
                if (RaceScene.raceStartTime == 0L) {
                    RaceScene.lastLapStamp = -1L;
                    RaceScene.bestStamp = -1L;
                    RaceScene.raceStartTime = System.currentTimeMillis();
                }
                final long n9 = System.currentTimeMillis() + this.timeOffset;
                // Elapsed time is split three ways. At 125,300 ms this gives minutes 2, seconds 5,
                // and tenths 1253. The tenths value is the total count, not the fraction.
                RaceScene.currentMinutes = (int)((n9 - RaceScene.raceStartTime) / 1000L / 60.0);
                RaceScene.lastSeconds2 = (int)((n9 - RaceScene.raceStartTime) / 1000.0) % 60;
                RaceScene.lastTenths2 = (int)((n9 - RaceScene.raceStartTime) / 100.0);
                // finished is set at a lap wrap. While under 3 s into the clock, the finish
                // timestamp is latched once and the finish time fields are derived from it.
                if (RaceScene.finished && (RaceScene.gameMode == CarTables.stateRace || RaceScene.gameMode == CarTables.stateFinished)
                        && RaceScene.currentMinutes * 60 + RaceScene.lastSeconds2 < 3) {
                    if (RaceScene.finishStartTime == 0L) {
                        RaceScene.finishStartTime = System.currentTimeMillis() + this.timeOffset;
                    }
                    RaceScene.finishMinutes = (int)((RaceScene.finishStartTime - RaceScene.raceStartTime) / 1000L / 60.0);
                    RaceScene.countdown = (int)((RaceScene.finishStartTime - RaceScene.raceStartTime) / 1000.0) % 60;
                    RaceScene.finishTenths = (int)((RaceScene.finishStartTime - RaceScene.raceStartTime) / 100.0);
                }
                // In stateRunning, tuning[3] grows with frame time. For example, 20 ms adds 0.01.
                // Running out of fuel ends the race, with the outcome chosen by
                // CarTables.currentType.
                if (RaceScene.gameMode == CarTables.stateRunning) {
                    final float[] tuning = RaceScene.playerCar.tuning;
                    tuning[3] = (float)(tuning[3] + 5.0E-4 * BaseScreen.frameTime);
                    if (RaceScene.playerCar.fuel < 0.0f) {
                        RaceScene.finishing = true;
                        if (CarTables.currentType == CarTables.stateReady) {
                            RaceScene.currentState = RaceScene.stateFinish;
                        }
                        else {
                            RaceScene.currentState = RaceScene.stateCrashed;
                        }
                    }
                }
                // Up to segmentLimit the player is still within the current lap. Past it, the else
                // branch wraps every car back by one lap length.
                if (RaceScene.playerCar.trackIndex <= TrackManager.segmentLimit) {
                    // The inner branch fires only in the scored modes, on the final lap, within
                    // the last 16 segments. It switches to the cinematic finish and decides win or
                    // loss by rank.
                    if (RaceScene.gameMode != CarTables.stateRace && RaceScene.gameMode != CarTables.stateFailed
                            && RaceScene.gameMode != CarTables.stateFinished || RaceScene.currentLap != RaceScene.totalLaps - 1
                            || RaceScene.playerCar.trackIndex <= TrackManager.segmentLimit - 16) {
                        // In stateReady the race is a chase against carList[0]. Leading by more
                        // than 30 segments wins, and trailing by more than 30 loses.
                        if (RaceScene.gameMode == CarTables.stateReady && RaceScene.playerCar.trackIndex > RaceScene.carList[0].trackIndex + 30) {
                            RaceScene.currentState = RaceScene.stateFinish;
                            RaceScene.carList[0].offsetZ = 0.0f;
                        }
                        else if (RaceScene.gameMode == CarTables.stateReady && RaceScene.playerCar.trackIndex < RaceScene.carList[0].trackIndex - 30) {
                            RaceScene.carList[0].offsetZ = 0.1f;
                            RaceScene.currentState = RaceScene.stateCrashed;
                            RaceScene.finishing = true;
                        }
                    }
                    else {
                        RaceScene.cinematicMode = true;
                        // Placing at or within the slot count for the level counts as a win. In
                        // stateFailed, a win also flags a pending payment.
                        if (RaceScene.playerRank <= CarTables.slotCounts[CarTables.levelIndex]) {
                            if (RaceScene.gameMode == CarTables.stateFailed) {
                                GameConfig.isPayPending = true;
                            }
                            RaceScene.currentState = RaceScene.stateFinish;
                        }
                        else {
                            RaceScene.currentState = RaceScene.stateCrashed;
                        }
                    }
                    // In stateFailed, once the remote opponent reports it has finished, the player
                    // loses regardless of position.
                    if (RaceScene.gameMode == CarTables.stateFailed && GameConfig.paymentCallback != null
                            && GameConfig.paymentCallback.isFinished()) {
                        RaceScene.playerCar.offsetZ = 0.0f;
                        RaceScene.currentState = RaceScene.stateCrashed;
                        RaceScene.finishing = true;
                    }
                }
                else {
                    // The current lap time is saved as the last-lap time before currentLap
                    // advances.
                    RaceScene.lastSeconds = RaceScene.lastSeconds2;
                    RaceScene.lastMinutes = RaceScene.currentMinutes;
                    RaceScene.lastTenths = RaceScene.lastTenths2;
                    ++RaceScene.currentLap;
                    RaceScene.distanceTotal += RaceScene.playerCar.trackIndex;
                    if (RaceScene.currentLap + 1 == RaceScene.totalLaps && (RaceScene.gameMode == CarTables.stateRace
                            || RaceScene.gameMode == CarTables.stateFinished || RaceScene.gameMode == CarTables.stateFailed)) {
                        RaceScene.finishSound.playWithVolume(1.0f);
                    }
                    // Camera and pending offsets lose the old segment's shift before setTrack and
                    // get the new segment's shift added back afterwards. This keeps the view
                    // continuous across the wrap. The order matters, because track changes inside
                    // setTrack.
                    RaceScene.cameraDistance -= RaceScene.playerCar.track.shiftY;
                    RaceScene.pendingX -= RaceScene.playerCar.track.shiftX;
                    RaceScene.pendingY += RaceScene.playerCar.track.shiftY;
                    RaceScene.playerCar.setTrack(RaceScene.playerCar.trackIndex - TrackManager.segmentLimit);
                    // The companion cars (previous only while boostTimer >= 0, plus spare and hit)
                    // are wrapped by the same amount. Otherwise they would stay a lap ahead of the
                    // player.
                    if (RaceScene.boostTimer >= 0) {
                        RaceScene.playerCar.previousCar.setTrack(RaceScene.playerCar.trackIndex - TrackManager.segmentLimit);
                    }
                    RaceScene.playerCar.spareCar.setTrack(RaceScene.playerCar.trackIndex - TrackManager.segmentLimit);
                    RaceScene.playerCar.hitCar.setTrack(RaceScene.playerCar.trackIndex - TrackManager.segmentLimit);
                    RaceScene.cameraDistance += RaceScene.playerCar.track.shiftY;
                    RaceScene.pendingX += RaceScene.playerCar.track.shiftX;
                    RaceScene.pendingY -= RaceScene.playerCar.track.shiftY;
                    // finished stays true only if no rival is still ahead after wrapping, meaning
                    // the player completed the lap first.
                    RaceScene.finished = true;
                    for (int i = 0; i < RaceScene.carCount; ++i) {
                        RaceScene.carList[i].setTrack(RaceScene.carList[i].trackIndex - TrackManager.segmentLimit);
                        final boolean collisionsOn = RaceScene.carList[i].collisionsOn;
                        RaceScene.carList[i].targetCar.setTrack(RaceScene.carList[i].targetCar.trackIndex - TrackManager.segmentLimit);
                        if (RaceScene.carList[i].trackIndex > RaceScene.playerCar.trackIndex) {
                            RaceScene.finished = false;
                        }
                    }
                    // If a rival was ahead, the finish time is measured from when the first rival
                    // crossed the line, recorded in elapsedTime. That timestamp is then cleared
                    // for the next lap.
                    if (!RaceScene.finished) {
                        final long currentTimeMillis = System.currentTimeMillis();
                        RaceScene.finishMinutes = (int)((currentTimeMillis - RaceScene.elapsedTime) / 1000L / 60.0);
                        RaceScene.countdown = (int)((currentTimeMillis - RaceScene.elapsedTime) / 1000.0) % 60;
                        RaceScene.finishTenths = (int)((currentTimeMillis - RaceScene.elapsedTime) / 100.0);
                    }
                    RaceScene.elapsedTime = 0L;
                    if (RaceScene.playerCar.collisionsOn) {
                        RaceScene.playerCar.targetCar.setTrack(RaceScene.playerCar.targetCar.trackIndex - TrackManager.segmentLimit);
                    }
                    // The hazard schedule is rebuilt every lap in the modes that use it, so the
                    // layout changes per lap.
                    if (GameConfig.currentMode == GameConfig.modeHard) {
                        GameConfig.hazardSchedule = GameConfig.buildObstacleSchedule();
                    }
                    else if (RaceScene.gameMode == CarTables.statePaused) {
                        GameConfig.hazardSchedule = GameConfig.buildDefaultSchedule();
                    }
                }
            }
            else {
                // Crashed, finished, cinematic or pre-start frames drive with zero throttle and
                // steering. A recent fuel-out finish in stateRunning tints the player car red.
                n = 0.0f;
                n2 = 0.0f;
                if (RaceScene.gameMode == CarTables.stateRunning && RaceScene.finishing && BaseScreen.phaseTime < 500L) {
                    RaceScene.playerCar.controller.setTexture(CarModels.redTexture);
                }
            }
            // The music toggle is reapplied at most once every 2 s during the first countdown
            // phase.
            if (BaseScreen.phase == -3 && BaseScreen.subPhase == 0) {
                // Each effect is rate-limited through its own slot of the shared stamp table.
                final long currentTimeMillis2 = System.currentTimeMillis();
                boolean b2;
                if (currentTimeMillis2 > 2000L + BaseScreen.stamps[1]) {
                    BaseScreen.stamps[1] = currentTimeMillis2;
                    b2 = true;
                }
                else {
                    b2 = false;
                }
                if (b2) {
                    if (!RaceScene.musicOn) {
                        MusicPlayer.suspend();
                    }
                    else {
                        MusicPlayer.getPlayer().start();
                        MusicPlayer.resume();
                    }
                }
            }
            if (CarTables.currentType == CarTables.stateRace) {
                RaceScene.chestItems[0].drive(n, n2, BaseScreen.frameTime);
            }
            // During the first 500 ms of each countdown phase, a beep plays at most every 600 ms.
            // At -3, traffic is also advanced once so it is placed before the start.
            sounds: {
                if (BaseScreen.phase < 0 && BaseScreen.phaseTime < 500L) {
                    final long currentTimeMillis3 = System.currentTimeMillis();
                    boolean b3;
                    if (currentTimeMillis3 > 600L + BaseScreen.stamps[2]) {
                        BaseScreen.stamps[2] = currentTimeMillis3;
                        b3 = true;
                    }
                    else {
                        b3 = false;
                    }
                    if (b3) {
                        if (BaseScreen.phase == -3) {
                            RaceScene.countdownSound3.playWithVolume(1.0f);
                            if (GameConfig.currentMode != GameConfig.modeHard && RaceScene.gameMode != CarTables.statePaused) {
                                // In the normal modes, only the first trackLength traffic cars
                                // take part. The hazard modes drive the whole pool.
                                for (int i = 0; i < GameConfig.trackLength; ++i) {
                                    RaceScene.trafficCars[i].drive(n, n2, BaseScreen.frameTime);
                                }
                                break sounds;
                            }
                            for (int i = 0; i < RaceScene.trafficCars.length; ++i) {
                                RaceScene.trafficCars[i].drive(n, n2, BaseScreen.frameTime);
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
                // "Go" plays once phase 0 is 100 ms old. The 3 s rate limit stops it repeating
                // within the same start.
                if (BaseScreen.phase == 0 && BaseScreen.subPhase == 0 && BaseScreen.phaseTime > 100L) {
                    final long currentTimeMillis4 = System.currentTimeMillis();
                    boolean b4;
                    if (currentTimeMillis4 > 3000L + BaseScreen.stamps[3]) {
                        BaseScreen.stamps[3] = currentTimeMillis4;
                        b4 = true;
                    }
                    else {
                        b4 = false;
                    }
                    if (b4) {
                        RaceScene.goSound.playWithVolume(1.0f);
                        if (GameConfig.selectedCarIndex == 1) {
                            GameConfig.lastTickTime = System.currentTimeMillis();
                        }
                    }
                }
            }
            final float n17 = BaseScreen.frameTime;
            final boolean isPaused = GameConfig.isPaused;
            if (BaseScreen.phase >= 0 && !RaceScene.cinematicMode) {
                // Cars of the two listed stage kinds get a one-time launch boost within phases 0
                // to 3. ghostStarted keeps it from firing again in the same scene.
                if (BaseScreen.phase >= 0 && BaseScreen.phase <= 3 && !this.ghostStarted
                        && (((CarInfo) GameConfig.carList.get(ShopConfig.selectedIndex)).getStage() == ShopConfig.KIND_SPEED_MASTER
                        || ((CarInfo) GameConfig.carList.get(ShopConfig.selectedIndex)).getStage() == ShopConfig.KIND_TRACK_STAR)) {
                    RaceScene.boostTimer = 0;
                    RaceScene.boostFrame = 0;
                    RaceScene.playerCar.offsetZ = 0.9f + RaceScene.playerCar.tuning[3];
                    RaceScene.checkpointSpeed = RaceScene.maxCars + 3000;
                    this.ghostStarted = true;
                }
                // While boostTimer >= 0, previousCar mirrors the player's full state before
                // driving. setTrack is called only when the segment changes, which avoids
                // re-registering it each frame.
                if (RaceScene.boostTimer >= 0) {
                    RaceScene.playerCar.previousCar.posX = RaceScene.playerCar.posX;
                    RaceScene.playerCar.previousCar.offsetZ = RaceScene.playerCar.offsetZ;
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
                    if (RaceScene.playerCar.previousCar.trackIndex != RaceScene.playerCar.trackIndex) {
                        RaceScene.playerCar.previousCar.trackIndex = RaceScene.playerCar.trackIndex;
                        RaceScene.playerCar.previousCar.progress2 = RaceScene.playerCar.progress2;
                        RaceScene.playerCar.previousCar.setTrack(RaceScene.playerCar.trackIndex);
                    }
                }
                else {
                    RaceScene.playerCar.previousCar.setTrack(-1);
                }
                // While boosting, spareCar follows the player with a small -0.1 offset. It shares
                // the same tuning array, not a copy of it.
                if (RaceScene.boosting) {
                    RaceScene.playerCar.spareCar.posX = RaceScene.playerCar.posX;
                    RaceScene.playerCar.spareCar.tuning = RaceScene.playerCar.tuning;
                    RaceScene.playerCar.spareCar.offsetZ = RaceScene.playerCar.offsetZ;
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
                // The player drives first. The previous and hit copies are then driven and
                // re-synced, so they end the frame matching the player.
                RaceScene.playerCar.drive(n, n2, n17);
                if (RaceScene.boostTimer >= 0) {
                    RaceScene.playerCar.previousCar.drive(n, n2, n17);
                    RaceScene.playerCar.hitCar.drive(n, n2, n17);
                    RaceScene.playerCar.hitCar.posX = RaceScene.playerCar.posX;
                    RaceScene.playerCar.hitCar.tuning = RaceScene.playerCar.tuning;
                    RaceScene.playerCar.hitCar.offsetZ = RaceScene.playerCar.offsetZ;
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
                // frame. carSpin caps this at the size of the sprite pool, after which no more
                // marks appear.
                if (RaceScene.playerCar.offsetZ >= RaceScene.playerCar.tuning[3] - 0.019 && Math.abs(RaceScene.playerCar.driftAngle) >= 28.0f
                        && this.carSpin < TrackManager.traceSprites.length) {
                    RaceScene.checkpointReached = true;
                    final Actor actor = TrackManager.traceSprites[this.carSpin];
                    final double x = RaceScene.playerCar.position.x;
                    actor.position.set(x, -0.04, 0.0);
                    final Actor actor2 = TrackManager.traceSprites[this.carSpin];
                    actor2.trackIndex = RaceScene.playerCar.trackIndex;
                    actor2.track = TrackManager.segmentAt(actor2.trackIndex);
                    actor2.track.actors.add(actor2);
                    if (RaceScene.boostTimer == -1) {
                        RaceScene.boostSound.play(0.2f);
                    }
                    ++this.carSpin;
                    if (!RaceScene.autoStart) {
                        scheduleTask(2);
                    }
                }
                else {
                    RaceScene.checkpointReached = false;
                }
                if (GameConfig.currentMode != GameConfig.modeHard && RaceScene.gameMode != CarTables.statePaused) {
                    for (int k = 0; k < GameConfig.trackLength; ++k) {
                        RaceScene.trafficCars[k].drive(n, n2, n17);
                    }
                }
                else {
                    for (int j = 0; j < RaceScene.trafficCars.length; ++j) {
                        RaceScene.trafficCars[j].drive(n, n2, n17);
                    }
                }
                if (RaceScene.boosting) {
                    RaceScene.playerCar.spareCar.drive(n, n2, n17);
                }
                else {
                    RaceScene.playerCar.spareCar.setTrack(-1);
                }
            }
            if (RaceScene.engineSound != null) {
                // Engine pitch follows speed, clamped to between 0.5 and 2. A speed of 1.5 gives
                // rate 1.
                RaceScene.engineSound.setRate(Math.min(2.0f, Math.max(0.5f, RaceScene.playerCar.offsetZ / 1.5f)));
            }
            // Touching any obstacle sprite sets speed to 0.7 plus the tuning bonus. Sprite 2
            // additionally starts a boost whose duration comes from the selected car's bonus rate.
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
                    final float n18 = (float)RaceScene.maxCars;
                    final float n19 = RaceScene.timerOffset;
                    RaceScene.checkpointSpeed = ((CarInfo) GameConfig.carList.get(ShopConfig.selectedIndex)).getBonusRate() * 1000.0f + n19 + n18;
                    // Speed-crazy cars earn 500 bonus points per boost pad, up to a total of 2500.
                    if (((CarInfo) GameConfig.carList.get(ShopConfig.selectedIndex)).getStage() == ShopConfig.KIND_SPEED_CRAZY && this.bonusPoints < 2500) {
                        this.bonusPoints += 500;
                    }
                }
                RaceScene.playerCar.offsetZ = 0.7f + RaceScene.playerCar.tuning[3];
                if (RaceScene.boostTimer >= 0) {
                    RaceScene.playerCar.previousCar.offsetZ = RaceScene.playerCar.offsetZ;
                }
                RaceScene.playerCar.spareCar.offsetZ = RaceScene.playerCar.offsetZ;
                RaceScene.playerCar.hitCar.offsetZ = RaceScene.playerCar.offsetZ;
                final long currentTimeMillis5 = System.currentTimeMillis();
                boolean b5;
                // The collision sound is limited to once every 500 ms, so sustained contact does
                // not retrigger it every frame.
                if (currentTimeMillis5 > 500L + BaseScreen.stamps[4]) {
                    BaseScreen.stamps[4] = currentTimeMillis5;
                    b5 = true;
                }
                else {
                    b5 = false;
                }
                if (b5) {
                    RaceScene.accSound.play(1.0f);
                }
            }
            // Reaching the word sprite removes it, shows the message and submits the made item
            // once. Resetting the index to -1 prevents a second submission.
            if (this.checkpointIndex2 != -1 && RaceScene.playerCar.collidesWith(TrackManager.wordSprites[this.checkpointIndex2])) {
                TrackManager.wordSprites[this.checkpointIndex2].setTrack(-1);
                final Actor wordSprite = TrackManager.wordSprites[this.checkpointIndex2];
                wordSprite.track.actors.remove(wordSprite);
                this.showMessage = true;
                if (this.madeDaoju != null) {
                    // A failed item submission is ignored so the race frame continues.
                    try {
                        System.out.println("Upload=======");
                        GameStatus.submitItem(this.madeDaoju);
                    }
                    catch (Exception ex) {}
                }
                this.checkpointIndex2 = -1;
            }
            boolean anyMoving = false;
            // anyMoving tracks whether any rival has left the start. If none has, the finish stamp
            // is cleared.
            for (int l = 0; l < RaceScene.carCount; ++l) {
                float n21 = RaceScene.carList[l].posX * -5.0f;
                final float n22 = BaseScreen.frameTime;
                RaceScene.carList[l].yawOffset = -0.1f;
                RaceScene.carList[l].offsetY = -0.1f;
                // A rival that is boosting or braking is held at a negative speed set by the
                // player's car grip level.
                if (RaceScene.carList[l].boostActive || RaceScene.carList[l].brakeActive) {
                    RaceScene.carList[l].offsetZ = 0.0f
                            - ((CarInfo) GameConfig.carList.get(ShopConfig.selectedIndex)).getGripLevel() / 2.0f;
                }
                // In stateRunning, stateFinished and statePaused, rivals are parked at -100 and
                // never driven.
                if (RaceScene.gameMode != CarTables.stateRunning && RaceScene.gameMode != CarTables.stateFinished
                        && RaceScene.gameMode != CarTables.statePaused) {
                    // In stateFailed, the rival is steered from remote data. Gaps of 15 or more
                    // segments snap its position, and smaller gaps nudge its speed by 0.01 plus
                    // tuning[3]/29.
                    if (RaceScene.gameMode == CarTables.stateFailed && BaseScreen.phase >= 0) {
                        if (GameConfig.paymentCallback != null && GameConfig.paymentCallback.isActive()) {
                            RaceScene.carList[0].spareCar.posX = RaceScene.carList[0].posX;
                            RaceScene.carList[0].spareCar.tuning = RaceScene.carList[0].tuning;
                            RaceScene.carList[0].spareCar.offsetZ = RaceScene.carList[0].offsetZ;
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
                        // The gap compares laps times segmentLimit plus segment against the remote
                        // distance. With a limit of 200, lap 1 and segment 30 against a remote 225
                        // gives +5.
                        final int n23 = RaceScene.currentLap * TrackManager.segmentLimit + RaceScene.carList[l].trackIndex
                                - GameConfig.paymentCallback.getDistance();
                        if (this.lastTrackIndex != GameConfig.paymentCallback.getFrame()) {
                            if (Math.abs(n23) >= 15) {
                                RaceScene.carList[l].setTrack(RaceScene.carList[l].trackIndex - n23);
                            }
                            else if (n23 > 0) {
                                RaceScene.carList[l].offsetZ -= 0.01f + RaceScene.carList[l].tuning[3] / 29.0f;
                            }
                            else if (n23 <= 1) {
                                RaceScene.carList[l].offsetZ += 0.01f + RaceScene.carList[l].tuning[3] / 29.0f;
                            }
                            else {
                                RaceScene.carList[l].offsetZ = GameConfig.paymentCallback.getSpeed();
                            }
                            if (BaseScreen.phase >= 2) {
                                RaceScene.carList[l].posX = GameConfig.paymentCallback.getPosX();
                            }
                            RaceScene.carList[l].driftAngle = GameConfig.paymentCallback.getDriftAngle();
                            n21 = -5.0f * RaceScene.carList[l].posX;
                        }
                        RaceScene.carList[l].drive(n, n21, n22);
                    }
                    else {
                        RaceScene.carList[l].drive(n, n21, n22);
                    }
                }
                else {
                    RaceScene.carList[l].trackIndex = -100;
                }
                // Rivals that hit an obstacle also have their speed reset to 0.9 plus tuning.
                if (RaceScene.carList[l].collidesWith(TrackManager.obstacleSprites[0]) || RaceScene.carList[l].collidesWith(TrackManager.obstacleSprites[1])
                        || RaceScene.carList[l].collidesWith(TrackManager.obstacleSprites[2])) {
                    RaceScene.carList[l].offsetZ = 0.9f + RaceScene.carList[l].tuning[3];
                }
                // A rival much faster than the player within a few segments triggers a quieter
                // pass sound, limited to once every 500 ms.
                if (RaceScene.carList[l].offsetZ > 1.2f * RaceScene.playerCar.offsetZ && RaceScene.carList[l].trackIndex >= RaceScene.playerCar.trackIndex - 2
                        && RaceScene.carList[l].trackIndex <= RaceScene.playerCar.trackIndex + 3) {
                    final long currentTimeMillis6 = System.currentTimeMillis();
                    boolean b6;
                    if (currentTimeMillis6 > 500L + BaseScreen.stamps[9]) {
                        BaseScreen.stamps[9] = currentTimeMillis6;
                        b6 = true;
                    }
                    else {
                        b6 = false;
                    }
                    if (b6) {
                        RaceScene.accSound.play(0.75f);
                    }
                }
                if (RaceScene.carList[l].trackIndex > 0) {
                    anyMoving = true;
                }
                if (RaceScene.carList[l].trackIndex > TrackManager.segmentLimit && RaceScene.elapsedTime == 0L) {
                    RaceScene.elapsedTime = System.currentTimeMillis();
                }
            }
            if (!anyMoving) {
                RaceScene.finishStartTime = 0L;
            }
            // Traffic that collides is removed from the track. Hazard rows are marked -100 so the
            // next schedule pass skips them, because their segment then fails the >= 20 test.
            for (int length = RaceScene.trafficCars.length, n30 = 0; n30 < length; ++n30) {
                if (RaceScene.gameMode == CarTables.stateFailed && GameConfig.obstacleSchedule[n30][3] == 0 && RaceScene.trafficCars[n30].trackIndex > 0) {
                    RaceScene.trafficCars[n30].setTrack(-1);
                }
                for (int n31 = 0; n31 < RaceScene.carCount; ++n31) {
                    if (RaceScene.carList[n31].collide(RaceScene.trafficCars[n30])) {
                        if (RaceScene.trafficCars[n30].teamFlag == Car.STATE_PENDING) {
                            RaceScene.carList[n31].offsetZ /= 2.0f;
                        }
                        if (RaceScene.gameMode == CarTables.stateFailed) {
                            GameConfig.obstacleSchedule[n30][3] = 0;
                        }
                        if (GameConfig.currentMode == GameConfig.modeHard || RaceScene.gameMode == CarTables.statePaused) {
                            GameConfig.hazardSchedule[RaceScene.trafficCars[n30].lapCount2][2] = -100;
                        }
                        RaceScene.trafficCars[n30].setTrack(-1);
                    }
                }
                if (RaceScene.trafficCars[n30].collide(RaceScene.playerCar)) {
                    if (RaceScene.trafficCars[n30].teamFlag == Car.STATE_PENDING) {
                        // STATE_PENDING traffic halves the player's speed and adds wear unless the
                        // player is boosting. Either way, the boost ends.
                        if (!RaceScene.boosting) {
                            RaceScene.playerCar.offsetZ /= 2.0f;
                            ++this.crashCount2;
                            addAbrade(2);
                        }
                        RaceScene.boosting = false;
                        PrefsStore.onImpact();
                    }
                    // STATE_GONE traffic is a pickup. It gives a coin and spins by 10 degrees per
                    // frame while on the track.
                    if (RaceScene.trafficCars[n30].teamFlag == Car.STATE_GONE) {
                        RaceScene.carSpawned = true;
                        RaceScene.coinSound.playDefault();
                        if (GameConfig.currentMode == GameConfig.modeHard || RaceScene.gameMode == CarTables.statePaused) {
                            GameConfig.hazardSchedule[RaceScene.trafficCars[n30].lapCount2][2] = -100;
                        }
                    }
                    if (RaceScene.gameMode == CarTables.stateFailed) {
                        GameConfig.obstacleSchedule[n30][3] = 0;
                    }
                    RaceScene.trafficCars[n30].setTrack(-1);
                    TaskInfo.onEvent(TaskInfo.EVENT_PICKUP);
                }
                if (RaceScene.trafficCars[n30].teamFlag == Car.STATE_GONE) {
                    RaceScene.trafficCars[n30].driftAngle += 10.0f;
                }
                if (RaceScene.trafficCars[n30].locked) {
                    RaceScene.trafficCars[n30].offsetZ = 0.0f;
                    final Car trafficCar = RaceScene.trafficCars[n30];
                    trafficCar.yawOffset = (float)(trafficCar.yawOffset + 0.5);
                    final Car trafficCar2 = RaceScene.trafficCars[n30];
                    trafficCar2.offsetY = (float)(trafficCar2.offsetY + 0.5);
                }
            }
            // A chest opens only when its teamFlag is non-zero and the type is not stateFailed.
            // Moving it to -100 prevents it being collected twice.
            if (RaceScene.chestItems[0].collide(RaceScene.playerCar) && RaceScene.chestItems[0].teamFlag != 0
                    && CarTables.currentType != CarTables.stateFailed) {
                PrefsStore.onImpact();
                PrefsStore.putInt("baoxiang_num", PrefsStore.getInt("baoxiang_num", 0) + 1);
                RaceScene.chestOpened = true;
                RaceScene.chestProgress = 0;
                RaceScene.chestOpenTime = System.currentTimeMillis() / 1000L;
                RaceScene.chestSound.playDefault();
                RaceScene.chestItems[0].setTrack(-100);
            }
            if (RaceScene.boostTimer >= 0) {
                RaceScene.playerCar.collide(RaceScene.playerCar.previousCar);
            }
            for (int n37 = 0; n37 < RaceScene.carCount; ++n37) {
                // Rival contact is ignored in the first 900 ms of a phase. Without a boost, it
                // slows both cars by a factor of 1.2 and adds wear only on the first hit.
                if (RaceScene.carList[n37].collide(RaceScene.playerCar) && BaseScreen.phaseTime > 900L) {
                    PrefsStore.onImpact();
                    RaceScene.adFailed = true;
                    TaskInfo.onEvent(TaskInfo.EVENT_CRASH);
                    if (!RaceScene.boosting) {
                        final Car playerCar = RaceScene.playerCar;
                        playerCar.offsetZ = (float)(playerCar.offsetZ / 1.2);
                        if (!RaceScene.hitFlags[0]) {
                            RaceScene.hitFlags[0] = true;
                            this.scheduleTimed(0);
                            addAbrade(1);
                        }
                    }
                    else {
                        if (RaceScene.boosting && !RaceScene.boosterUsed) {
                            scheduleTask(0);
                        }
                        RaceScene.hitFlags[0] = true;
                        this.scheduleTimed(0);
                    }
                    final Car rival = RaceScene.carList[n37];
                    rival.offsetZ = (float)(rival.offsetZ / 1.2);
                    RaceScene.boosting = false;
                }
            }
            // Rank starts at 1 and increases for each rival ahead, including rivals on the same
            // segment with more progress. Rivals just behind the player collide with each other
            // instead of being counted.
            if (!RaceScene.cinematicMode) {
                RaceScene.playerRank = 1;
                for (int n42 = 0; n42 < RaceScene.carCount; ++n42) {
                    if (RaceScene.carList[n42].trackIndex > RaceScene.playerCar.trackIndex - 2
                            && RaceScene.carList[n42].trackIndex < RaceScene.playerCar.trackIndex + 0) {
                        for (int n44 = n42 + 1; n44 < RaceScene.carCount; ++n44) {
                            RaceScene.carList[n42].collide(RaceScene.carList[n44]);
                            RaceScene.carList[n44].collide(RaceScene.carList[n42]);
                        }
                    }
                    else if (RaceScene.carList[n42].trackIndex > RaceScene.playerCar.trackIndex
                            || RaceScene.carList[n42].trackIndex == RaceScene.playerCar.trackIndex
                            && RaceScene.carList[n42].progress2 > RaceScene.playerCar.progress2) {
                        ++RaceScene.playerRank;
                    }
                }
            }
            // The copies are pinned to the player's final position after collisions, so any push
            // from a collision is shared.
            if (RaceScene.boostTimer >= 0) {
                RaceScene.playerCar.previousCar.position.x = RaceScene.playerCar.position.x;
                RaceScene.playerCar.previousCar.position.y = RaceScene.playerCar.position.y;
                RaceScene.playerCar.previousCar.position.z = RaceScene.playerCar.position.z;
                RaceScene.playerCar.spareCar.position.x = RaceScene.playerCar.position.x;
                RaceScene.playerCar.spareCar.position.y = RaceScene.playerCar.position.y;
                RaceScene.playerCar.spareCar.position.z = RaceScene.playerCar.position.z;
            }
            final long currentTimeMillis7 = System.currentTimeMillis();
            boolean b7;
            // Crash animation frames advance at most every 50 ms, independent of frame rate.
            if (currentTimeMillis7 > 50L + BaseScreen.stamps[10]) {
                BaseScreen.stamps[10] = currentTimeMillis7;
                b7 = true;
            }
            else {
                b7 = false;
            }
            if (b7) {
                CarModels.updateCrashFrame();
            }
            // At 500 or more wear, the car's stored value is set to -1.
            if (PrefsStore.getInt("abrade_car" + RaceScene.carIndex, 0) >= 500) {
                PrefsStore.putInt("car" + RaceScene.carIndex, -1);
            }
        }
    }
}
