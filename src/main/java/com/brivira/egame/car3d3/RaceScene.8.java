package com.brivira.egame.car3d3;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.GameParams;
import com.brivira.car3d3view.ShopConfig;
import com.brivira.car3d3view.TaskInfo;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.engine.BaseScreen;
import com.brivira.egame.car3d3.engine.PrefsStore;
import com.brivira.egame.car3d3.d.sound.Sound;
import com.brivira.egame.car3d3.d.texture.TextCache;
import com.brivira.egame.car3d3.listeners.GameView;
import com.brivira.egame.car3d3.scene.Car;
import com.brivira.egame.car3d3.scene.CarModels;
import com.brivira.egame.car3d3.scene.Road;
import com.brivira.egame.car3d3.scene.TrackManager;
import com.jallatro.dialog.LoadingDialog;

import javax.microedition.khronos.opengles.GL10;

/**
 * Race screen: draws the 3D scene every frame together with its heads-up display,
 * the lap and timer readouts, and the tutorial and shop overlays.
 */
public final class RaceScene extends BaseScreen {
	public static Car[] carList;
	public static Sound audioMixer;
	static LoadingDialog circlePainter;
	public static boolean raceOver;
	static long chestStartSeconds;
	static Toast toast;
	private static Sprite itemIconD;
	public static long savedTime;
	private static Sprite[] countdownIcons;
	static Context appContext;
	private static Sprite buyPicTexture;
	private static Sprite daodanIcon;
	private static Sprite daodan2Icon;
	private static Sprite distanceBarFull;
	private static Sprite distanceBarEmpty;
	
	public static Handler handler = new GameMessageHandler2();
	
	static View.OnClickListener retryClickListener = new DialogCloseClickListener();
	static View.OnClickListener backClickListener = new ClickPayListener();
	
	public static int bonusB = 0;
	public static int bonusC = 0;
	public static int damagePerHit = 1;
	public static boolean abraded = false;
	static boolean[] hitFlags = {false, false};
	public static boolean mapCalibrated;
	
	public static float cameraDistance;
	public static boolean rotatedView;
	
	public static int controlMode;
	private static float pendingX;
	private static float pendingY;
	
	static int fontSize;
	static int distanceTextColor;
	
	public static float zoomLevel;
	public static boolean countdown;
	public static boolean finishing;
	public static boolean initialized;
	public static float sideOffset;
	private static boolean hudHidden;
	static int carsPerRow;
	private static int elapsedMinutes2;
	private static int elapsedSeconds;
	public static long raceStartTime;
	public static int currentLap;
	
	private static int lastTenths;
	private static int lastMinutes;
	private static int lastSeconds;
	public static float playerSpeed;
	public static float enemySpeed;
	static boolean justRestarted;
	public static int gameMode;
	static int playerPosition;
	static int totalLaps;
	static int carCount;
	static int visibleSegments;
	
	/** 当前主车对象 */
	public static Car playerCar;
	/** 玩家当前的排名 */
	public static int playerRank;
	public static int distance;
	/** 游戏当前状态 */
	public static int currentState;
	public static boolean ready;
	/** 当前车辆索引 */
	public static int carIndex;
	public static int hintState;
	public static int displayScore;
	public static int boostTimer;
	public static int boostFrame;
	public static boolean crashed;
	
	public static float cameraAngle;
	public static boolean shopOpen;
	
	static int distanceTotal;
	static Boolean wasStarted;
	static boolean steerLock;
	static boolean carSpawned;
	public static boolean boosting;
	public static boolean running;
	public static boolean startDelayed;
	public static boolean techEnabled;
	public static boolean rewardEnabled;
	public static boolean inputBlocked;
	public static boolean boostReady;
	static boolean chestOpened;
	static int chestProgress;
	public static int coinCount;
	public static int idleState;
	public static int stateCountdown;
	public static int stateCrashed;
	public static int stateIntro;
	public static int stateFinish;
	
	public static boolean boosterUsed;
	public static boolean showBestHit;
	public static boolean autoStart;
	
	public static long lastLapStamp;
	public static long lastEventTime;
	public static long bestStamp;
	static boolean collisionsOn;
	static int currentDist;
	static int bestSeconds;
	public static int eventIndex;
	public static boolean booster;
	
	public static int lastBlockTime;
	public static int currentStreak;
	public static int bestStreak;
	public static int firstLapTime;
	public static float checkpointSpeed;
	
	public static int maxCars;
	
	
	long sessionTime;
	String coinText = "";
	int coinDigits = 8; 
	String label = "";
	boolean helpOn = false;
	float transition_3s = 0;
	float transition_2s = 0;
	float transition_1s = 0;
	int enemyIndex = 0;
	boolean enemyAlive = true;

	int techLevel = PrefsStore.getInt("tech_game", 0);
	int hjTechLevel = PrefsStore.getInt("tech_gameHJ", 0);
	public boolean showMessage;

	Runnable hideTask = new StateAdvanceRunnable(this);
	Runnable hideTipTask = new FlagUpdateRunnable(this);
	Handler uiHandler = new Handler();

	public int[][] levelGrid;
	int timeOffset;
	int speedUpgrades;
	int itemPrice = 0;
	int selectedLevel = 0;
	int betAmount = 10;
	
	int lastItemSlot = -1;
	String labelText = "";
	int[] coinAge = new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
								-1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
								-1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
								-1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
								-1, -1, -1, -1 };
	int[] coinX = new int[coinAge.length];
	int[] coinY = new int[coinAge.length];
	int[] coinValue = new int[coinAge.length];
	int[] damageAge = new int[] {-1, -1, -1, -1, -1, -1};
	int[] damageX = new int[damageAge.length];
	int[] damageY = new int[damageAge.length];
	int[] damageValue = new int[damageAge.length];

	long lastStateTime = 0;
	boolean tipDisplayed = false;
	long tutorialStart = 0;
	long timeTrialStart = 0;
	boolean tutorialActive = false;
	long lastTipTime = 0;
	int operationTipFrame = 0;
	int chupingTipFrame = 0;
	int slotLimit = -1;
	int framesThisSecond = 0;
	int framesPerSecond = 0;
	public String treasureMessage = "获得神秘道具！";

	public int treasureAnimTicks = 0;
	public int bestGuardAnim = 0;
	public int bestHitAnim = 0;
	public int bestDriftAnim = 0;
	public boolean rewardSent = false;
	int elapsedMinutes = 0;
	int elapsedSecs = 0;
	int elapsedTenths = 0;
	
	@Override
	public final void setupCamera(GL10 gl) {
		super.setupCamera(gl);

		if (rotatedView) {
			gl.glRotatef(playerCar.driftAngle * 0.5F, 0f, 0f, 1f);
			// Fixed-point translations, where 0x10000 is one unit: -0x8000 is -0.5 and -0x20000 is
			// -2.0.
			gl.glTranslatex(0, -0x8000, -0x20000);
		} else {
			gl.glTranslatex(0, -0x28000, -0x20000);
		}
		
		gl.glRotatef(-170.0f, 1.0f, 0.0f, 0.0f);
		
		if (!rotatedView) {
			gl.glTranslatex(0, -45875, 50000);
		} else {
			gl.glTranslatex(0, 52428, -170393);
		}
		
		// Pull the camera back while the car runs faster than its base speed
		if (playerCar.offsetZ > 0.2F + playerCar.tuning[3]) {
			// Eases zoomLevel toward the speed excess at 0.3 per second of deltaTime. With offsetZ
			// 1.0 and tuning[3] 0.5, the target is 1.0 + 0.5 - 0.5 = 1.0.
			zoomLevel += 0.3 * (playerCar.offsetZ + 0.5F - playerCar.tuning[3] - zoomLevel) * deltaTime;
		} else {
			// Below the threshold, the zoom decays toward zero at 0.6 per second of deltaTime.
			zoomLevel -= 0.6 * zoomLevel * deltaTime;
		}
		
		// Tiny residual zoom values are skipped so the camera does not jitter once the decay has
		// almost finished.
		if (zoomLevel > 0.01) {
			// The translation is in 16.16 fixed point: zoom 1.0 gives 65536 * -0.3 = -19660, about
			// 0.3 units back.
			gl.glTranslatex(0, 0, (int) (65536f * (0.3f * -zoomLevel)));
		}
	}
	@Override
	public final void drawScene(GL10 gl) {
		playerPosition = distanceTotal + playerCar.trackIndex;
		// While countdownStep is below -5 the race waits on the payment result; a result starting
		// with goMessage moves the countdown on to -4.
		if (GameConfig.paymentCallback != null && countdownStep < -5) {
			if (GameConfig.paymentCallback.getResult().startsWith(GameConfig.goMessage)) {
				countdownStep = -4;
			}
		}
		if (boosting) {
			CarModels.updateSparkFrame();
		}
		if (boostTimer >= 0) {
			if( boostTimer >=0 && boostTimer <=2)
			audioMixer.play2(0.5F);
			CarModels.updateFireFrame();
			CarModels.updateSpeedFrame();
		}
		if (!ready) {
			if (controlMode > 0) {
				playerSpeed = RaceScene.enemySpeed;
			}
			gl.glDisable(GL10.GL_LIGHTING);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			// During the intro or on the first pass after a restart, only a cleared frame is drawn
			// and the frame returns early.
			if (justRestarted || currentState == stateIntro) {
				beginHud(gl);
				gl.glTranslatef(-160f, -240f, 0f);
				gl.glTranslatef(96f, 176f, 0f);
				
				handler.sendEmptyMessage(12);

				// The very first frame only sets the flag and returns, so restart runs from the
				// second intro frame onward.
				if (!initialized) {
					initialized = true;
					return;
				}
				// justRestarted guards restart so it runs once; the flag is set before the call so
				// a re-entrant frame does not restart again.
				if (!justRestarted) {
					justRestarted = true;
					restart(gameMode);
				}
				return;
			}
		}

		if (!justRestarted && circlePainter != null) {
			handler.sendEmptyMessage(15);
		}
		TrackManager.applyClearColor();
		boolean pausedOrStarted = currentState == idleState
				|| currentState == stateCrashed
				|| gameMode == CarTables.stateRunning;
		if (pausedOrStarted) {
			updatePhysics();
		}
		if (currentState == idleState || currentState == stateCrashed || currentState == stateFinish) {
			updateFrame(0.0F, playerSpeed);
		}
		float roadHeight = playerCar.track.heightAt(playerCar.progress2);
		float targetDistance = -(cameraDistance - roadHeight);
		// Eases the camera height toward the road height under the car; the step is capped at the
		// remaining gap, so it never overshoots when deltaTime is large.
		cameraDistance += Math.min(0.2f * (deltaTime * targetDistance),
				targetDistance);
		sideOffset -= 0.5 * sideOffset * deltaTime;
		// Decays the pending offset by half per second of deltaTime, but never by more than 0.5 in
		// one frame, so a long frame cannot flip its sign by a large amount.
		pendingX -= Math.max(Math.min(0.5 * pendingX * deltaTime, 0.5), -0.5);
		pendingY -= Math.max(Math.min(0.5 * pendingY * deltaTime, 0.5), -0.5);

		setupCamera(gl);
		if (TrackManager.hasSky) {
			if (countdown) {
				Road viewSeg = TrackManager
						.segmentAt(TrackManager.segmentLimit - 24);
				drawCarModel(gl, viewSeg.xAt(0.0f),
						viewSeg.heightAt(0.0f) , 0.0f);
			} else {
				drawCarModel(gl, -playerCar.progress
						- (playerCar.track.xAt(playerCar.progress2))
						+ sideOffset, cameraDistance, -playerCar.driftAngle / 12.0F);
			}

		}
		
		// Roll follows the camera height and is clamped to the range -15 to -2; a positive value
		// snaps to -2, not 0.
		playerCar.rollAngle = -cameraDistance - 2.0f;
		
		if (playerCar.rollAngle < -15f) {
			playerCar.rollAngle = -15f;
		} else if (playerCar.rollAngle > 0.0f) {
			playerCar.rollAngle = -2.0f;
		}

		
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// Moves posX 12% toward zero each frame, capped at ±0.5 per frame.
		playerCar.posX += Math.min(Math.max(
				playerCar.posX * 0.88f - playerCar.posX, -0.5f), 0.5f);
		float roadX = playerCar.posX;

		if (countdown) {
			TrackManager.segmentAt(TrackManager.segmentLimit- 10).drawCloseup(gl);
		} else {
			playerCar.track.drawPlayerCar(gl, playerCar.progress2,roadX, playerCar.progress
				- sideOffset, -playerCar.driftAngle / 3.0F, -playerCar.yawOffset, cameraDistance);
		}
		playerCar.tilt = cameraDistance;
		int trackCurrent = playerCar.trackIndex;
		if (countdown) {
			trackCurrent = TrackManager.segmentLimit - 24;
		}

		// Draw the visible road segments from the farthest to the nearest
		for (int i=2;i<visibleSegments;++i) {
			// Fog covers only the far segments; the nearest four are drawn without it.
			if (!fogDisabled &&i<visibleSegments-4)gl.glEnable(GL10.GL_FOG);
			TrackManager.segmentAt(trackCurrent - 9+ visibleSegments - (i)).drawRoad(gl);	
			if (!fogDisabled &&i<visibleSegments-4)gl.glDisable(GL10.GL_FOG);

			TrackManager.segmentAt(trackCurrent - 1 - 1 +1 + visibleSegments - (i))
					.drawSide(gl, true);
			TrackManager.segmentAt(trackCurrent - 1 - 1 +1 + visibleSegments - (i))
					.drawSide(gl, false);

		}
		// The segment under the car has its sides drawn last, and only when the index is not
		// negative.
		if (trackCurrent - 1 - 1 +1 >= 0) {
			TrackManager.segmentAt(trackCurrent - 1 - 1 +1).drawSide(gl, true);
			TrackManager.segmentAt(trackCurrent - 1 - 1 +1).drawSide(gl, false);
		}
		if (phaseMillis < 500 && finishing)
			playerCar.controller.setTexture(CarModels.waterTexture);
		gl.glDisable(2929);
		if (!hudHidden) {
			beginHud(gl);
			framesThisSecond++;
			// phaseMillis is 0 once per second, so the frame count becomes frames per second. Each
			// second below 12 fps adds one to coinCount.
			if (phaseMillis == 0) {
				framesPerSecond = framesThisSecond;
				framesThisSecond = 0;
				if (framesPerSecond < 12) {
					coinCount++;
				}
			}

			if (!countdown && !finishing) {
				
				
				if(boostTimer >= 0){
					this.imageAtlas.draw("sudu_bg", 169, -234);
				}
				float ratio = playerCar.tuning[3] * 180;
				float speed = playerCar.offsetZ * 220;
				float ratio4fire;
				// The gauge has seven lamps; lamp n lights once speed reaches n sevenths of
				// tuning[3] * 180. With tuning[3] 0.7, the step is 18 km/h.
				ratio4fire = ratio / 7.0f;

				this.imageAtlas.draw("sudu_0b", 195, -202);
				this.imageAtlas.draw("sudu_1b", 217, -202);
				this.imageAtlas.draw("sudu_2b", 241, -202);
				this.imageAtlas.draw("sudu_3b", 267, -202);
				this.imageAtlas.draw("sudu_4b", 296, -202);
				this.imageAtlas.draw("sudu_5b", 327, -202);
				this.imageAtlas.draw("sudu_6b", 361, -202);

				
				this.imageAtlas.draw("sudu_0", 195, -202);
				if (speed >= ratio4fire * 1) {
					this.imageAtlas.draw("sudu_1", 217, -202);
				}
				if (speed >= ratio4fire * 2) {
					this.imageAtlas.draw("sudu_2", 241, -202);
				}
				if (speed >= ratio4fire * 3) {
					this.imageAtlas.draw("sudu_3", 267, -202);
				}
				if (speed >= ratio4fire * 4) {
					this.imageAtlas.draw("sudu_4", 296, -202);
				}
				if (speed >= ratio4fire * 5) {
					this.imageAtlas.draw("sudu_5", 327, -202);
				}
				if (speed >= ratio4fire * 6) {
					this.imageAtlas.draw("sudu_6", 361, -202);
				}
				
				
				
				int rawFrame = (int) (220 * playerCar.offsetZ);
				
				final int speedLimit = GameMenuScreen.carMaxSpeed[carIndex];
				// Each speed upgrade raises the displayed speed cap by 5%. Two upgrades on a cap
				// of 200 give 200 → 210 → 220; each step truncates to int.
				int maxSpeedAssitDuration = speedLimit;
				if(speedUpgrades >0){

				for(int i = 0;i< speedUpgrades;i++){
					maxSpeedAssitDuration *=1.05;
				}
			}
				int currentIndex = ShopConfig.selectedIndex;
				if (currentIndex!= -1
						&& ((GameParams) GameConfig.carList.get(currentIndex)).getStage() ==ShopConfig.KIND_TRACK_STAR) {
					
					// A car in the track-star kind gets a further 10% on top of the upgrades.
					maxSpeedAssitDuration *= (1.1f);
				}
				
				// The cap applies only while no boost is active, so a boost can show a speed above
				// the cap.
				if(boostTimer < 0){
					if(rawFrame >maxSpeedAssitDuration)
						rawFrame = maxSpeedAssitDuration;
				}
				
				// In this mode the streak is the number of seconds spent continuously at the speed
				// cap. Dropping below the cap resets the start to the current second.
				if (RaceScene.gameMode == CarTables.zeroB) {
					int nowTimeInt = (int) ((System.currentTimeMillis() - raceStartTime) / 1000L);
					if (rawFrame >= maxSpeedAssitDuration){
						currentStreak = nowTimeInt - lastBlockTime;
						if (bestStreak < currentStreak) {
							bestStreak = currentStreak;
						}
					}	
					else {
						lastBlockTime = nowTimeInt;
					}
					// firstLapTime of -1 means first place has not yet been reached; it is stamped
					// and the event is sent only once.
					if (playerRank == 1
							&& firstLapTime == -1) {
						firstLapTime = nowTimeInt;
						TaskInfo
								.onEvent(TaskInfo.EVENT_FIRST_PLACE);
					}
				}
				// While steering is locked at the road edge, speed above 50 halves the speed and
				// costs 11 fuel every frame.
				if (steerLock) {
					if(rawFrame > 50){
						playerCar.offsetZ /= 2;
						playerCar.fuel -= 11;
						// hitFlags[1] limits the wall-hit penalty, the event and the abrasion to
						// one per lock. An active boost absorbs the hit instead.
						if (!hitFlags[1]) {
							hitFlags[1] = true;
							scheduleTimed(1);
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

				imageAtlas.draw("sudu_num_bg", 170, -252);
				drawNumber(rawFrame, 3, 295, -231, 28, fontSize, 2);
				this.imageAtlas.draw("sudu_km", 295, -234);
			}
			if(CarTables.scoreB!=1 &&CarTables.zeroA!=CarTables.classicRacing3 &&GameView.gameMode==2){
				if(!mapCalibrated){
					// The map path is rebuilt every frame until mapCalibrated is set.
					this.levelGrid = buildPathPoints(CarTables.rankTable[CarTables.scoreB] - 1);
				}
				
				imageAtlas.draw("sd" + CarTables.rankTable[CarTables.scoreB], -380, -220);
				for (int cnt = 0; cnt < carCount; cnt++) {
					// Position in segments across laps. Each car's finish time is recorded once,
					// while it is still 3000000, the value that marks an unset time, and after the
					// car passes to within 16 segments of the last lap's end.
					int currentWay = carList[cnt].trackIndex+ ((currentLap) * TrackManager.segmentLimit);
					if (GameConfig.slotTimes[cnt] == 3000000L&&currentWay>=(totalLaps*TrackManager.segmentLimit-16)) {
						GameConfig.slotTimes[cnt] = System.currentTimeMillis() - GameConfig.lastTickTime;
					}
					int toMap = toGridIndex(currentWay);
					if(gameMode!=2&&gameMode!=CarTables.stateFinished&&gameMode!=CarTables.classicRacing3){
					imageAtlas.draw("yellow", levelGrid[toMap][0]-385,levelGrid[toMap][1]-228);
					}
				}
					int toMap = toGridIndex(playerPosition);
					imageAtlas.draw("red", levelGrid[toMap][0]-385,levelGrid[toMap][1]-228);
			}
			if (!countdown) {
				if(gameMode != CarTables.classicRacing3){
				// Blink the last lap time during the first seconds of a new lap
				if (!(elapsedMinutes2 * 60 + elapsedSeconds <= 3 && currentLap != 0&& gameMode == CarTables.zeroB && gameMode != CarTables.stateFailed)) {
					drawTime(elapsedMinutes2, elapsedSeconds,carsPerRow, fontSize);
				} else {
					if (phaseMillis % 500 > 250) {
						drawTime(lastMinutes, lastSeconds,lastTenths, fontSize);
					}
				}
				}else{
					this.imageAtlas.draw("gold_daojishi",-400,-240);
					this.imageAtlas.draw("goldjinbi_back",-280,-220);
					coinText = bonusB+"" ;
					// Left-pads the coin count with zeros to coinDigits, so 42 becomes "00000042";
					// a longer number is drawn as it is.
					if(coinDigits > coinText.length()){
						for(int i = 0;i < coinDigits;i++){
							if(coinDigits - coinText.length() >0){
								coinText = "0"+coinText;
							}
						}
					}
					drawTextVertical(coinText,-100,-220,"ch_");
					TextCache.drawText(gl, GameConfig.formatDuration(Long.valueOf(( GameConfig.cashCounter - currentDist)*1000L)), -320, -220,25, fontSize);
					drawTextVertical(( GameConfig.cashCounter - elapsedSeconds)+"",-50,-100,"ch_");
				}	
			}

			if (!countdown) {
				if(gameMode != CarTables.classicRacing3){
				TextCache.drawText(gl, currentLap + 1 + "/" + totalLaps + "圈", -190, -220, 40, fontSize);
				}
				if(gameMode != CarTables.stateFinished&&gameMode != CarTables.classicRacing3){
				TextCache.drawText(gl, playerRank + "/" + (carCount + 1) + "位", 10, -220, 40, fontSize);
				}
				drawStatus(gl);
			}
			if (gameMode != CarTables.zeroB && gameMode != CarTables.stateFinished) {
				// Outside these two modes the tutorial is skipped by treating the tech level as
				// already done.
				this.techLevel = 5;
			} else if (this.techLevel <= 2 && !startDelayed
					&& countdownStep > 0) {
				// A low tech level pauses the race once when the countdown ends; hideTask runs
				// after 10 seconds. startDelayed keeps this from happening again.
				this.uiHandler.postDelayed(this.hideTask, 10000L);
				currentState = stateCountdown;
				inputBlocked = true;
				running = false;
				startDelayed = true;
			} else if (this.techLevel > 0) {
				rewardEnabled = true;
			}
			if (running&&System.currentTimeMillis()-
					lastStateTime>1000L && (gameMode == CarTables.zeroB || gameMode == CarTables.stateFinished)) {
				tipDisplayed = true;
				techEnabled = true;
				inputBlocked = true;


				// The control tip shows for at most 10 seconds from the race start. 98081 in prefs
				// marks that tip as seen for that control mode.
				if (System.currentTimeMillis() - tutorialStart <= 10000L) {
					if (controlMode == 0) {
						if (PrefsStore.getInt("teach_tishi0", 0) != 98081) {
							currentState = stateCountdown;
							hintState = 0;
							tutorialActive = true;
							imageAtlas.draw("caozuotishi_"+operationTipFrame, -252, -100);
							if (System.currentTimeMillis()-
									lastTipTime >= 500L) {
								lastTipTime = System.currentTimeMillis();
								imageAtlas.draw("caozuotishi_"+operationTipFrame, -252, -100);
								// The tilt tip alternates between 2 frames every 500 ms; the touch
								// tip below cycles through 6 frames every 300 ms.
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
							currentState = 5;
							hintState = 0;
							tutorialActive = true;
							imageAtlas.draw("chuping_"+chupingTipFrame, -252, -100);
							if (System.currentTimeMillis() - 
									lastTipTime >= 300L) {
								lastTipTime = System.currentTimeMillis();
								imageAtlas.draw("chuping_"+chupingTipFrame, -252, -100);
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
					// After 10 seconds the tip closes and the race resumes; the tip is saved as
					// seen only if it was actually shown.
					running = false;
					inputBlocked = false;
					this.uiHandler.postDelayed(this.hideTipTask, 5000L);
					
					currentState = 1;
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
					lastStateTime>1000L && gameMode == CarTables.classicRacing3
					&& System.currentTimeMillis()-
					timeTrialStart <= 10000L && hjTechLevel <= 0) {
				boostReady = true;
				currentState = stateCountdown;
				hintState = 0;
				running = false;
			}
			
			if (boostTimer >= 0) {
				// The boost light moves to its next frame every 5 ticks, cycling through frames
				// 0–4 while maxCars, the elapsed milliseconds, is below checkpointSpeed.
				int flameAnimCounter = boostTimer % 5;
				++boostTimer;
				if (flameAnimCounter == 0) {
					++boostFrame;
				}
				if(checkpointSpeed >=0){
					if (maxCars < checkpointSpeed) {
						if (boostFrame >= 5) {
							boostFrame = 0;
						}

					} else {
						// Once the checkpoint time has passed, the frame is forced past the last
						// one and the boost and checkpoint are both reset to -1.
						boostFrame = 6;
						boostTimer = -1;
						checkpointSpeed = -1;
					}
				}
				if (boostFrame < 5) {
					this.imageAtlas.draw("sdm_light_0" + boostFrame, -400,
							-280);
				} else {
					boostTimer = -1;
				}
			}

			if (boosterUsed) {
				bestGuardAnim += 8;
				// Banner animation at 8 per frame: it slides in over ticks 0–300, holds at -60
				// until 600, slides out, and is cleared after 1100, about 138 frames.
				if (bestGuardAnim <= 300) {
					this.imageAtlas.draw("show_best_fanghu", 240 - bestGuardAnim, -200);
				} else if (bestGuardAnim > 300 && bestGuardAnim < 600) {
					this.imageAtlas.draw("show_best_fanghu", -60, -200);
				} else {
					this.imageAtlas.draw("show_best_fanghu", 240 - bestGuardAnim + 300,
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
					this.imageAtlas.draw("show_best_jizhong", 240 - bestHitAnim, -200);
				} else if (bestHitAnim > 300 && bestHitAnim < 600) {
					this.imageAtlas.draw("show_best_jizhong", -60, -200);
				} else {
					this.imageAtlas.draw("show_best_jizhong", 240 - bestHitAnim + 300,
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
					this.imageAtlas.draw("show_best_piaoyi", 240 - bestDriftAnim, -200);
				} else if (bestDriftAnim > 300 && bestDriftAnim < 600) {
					this.imageAtlas.draw("show_best_piaoyi", -60, -200);
				} else {
					this.imageAtlas.draw("show_best_piaoyi", 240 - bestDriftAnim + 300,
							-200);
				}
				if (bestDriftAnim > 1100) {
					bestDriftAnim = 0;
					autoStart = false;
				}
			}
			
			if (chestOpened) {
				chestProgress++;
				// The chest flash advances every 3 ticks and wraps back to frame 0 from the third
				// frame on. It closes after at least 16 ticks and once the wall-clock second has
				// changed since it opened.
				slotLimit = (chestProgress / 3) % 6;
				if(chestProgress / 3 >= 3){
					slotLimit = 0;
				}
	        	GameMenuScreen.flashFrames[slotLimit].draw(gl, -250, -299);
	        	TextCache.drawText(gl, "恭喜获得宝箱", -120, 100, 40, 7);
				if ((chestProgress / 2 >= 8)&& (
						(System.currentTimeMillis() / 1000L
							- chestStartSeconds) > 0L)) {
					chestOpened = false;
					TaskInfo
							.onEvent(TaskInfo.EVENT_CHEST);
				}
			}
			if (showMessage) {
				treasureAnimTicks++;
				TextCache.drawText(gl, this.treasureMessage, -120, 100 - treasureAnimTicks * 2, 30, 37);
				if(this.treasureAnimTicks >= 100){
					this.showMessage = false;
					this.treasureAnimTicks = 0;
				}
			}
			if (countdownStep >= -3) {
				// Step 0 marks the start of the race: the tutorial, time-trial and state timers
				// all start from this frame.
				if (countdownStep == 0 && countdownPhase == 0) {
					countdownIcons[0].draw(gl, -128, -100);
					tutorialStart = System.currentTimeMillis();
					timeTrialStart = System.currentTimeMillis();
					lastStateTime = System.currentTimeMillis();
					running = true;
				int days = PrefsStore.getInt("aodicar_shiyong",0);
				if(gameMode == CarTables.zeroB &&(days == 2 ||days == 5 ||days == 8||days == 11
						||days == 14)&&!rewardSent){
					// On trial days 2, 5, 8, 11 and 14 the reward goes to the car with index
					// (day+1)/3+1: day 2 gives car 2, day 14 gives car 6. rewardSent limits it to
					// once per scene.
					if(carIndex == (++days)/3+1){
						RaceScene.handler.sendEmptyMessage(11);
						rewardSent = true;
					}
				}
				} 
								
				if (countdownStep == -3 && countdownPhase == 0) {
					countdownIcons[3].draw(gl, -64, -100);
				}
				if (countdownStep == -2 && countdownPhase == 0) {
					countdownIcons[2].draw(gl, -64, -100);
				}
				if (countdownStep == -1 && countdownPhase == 0) {
					countdownIcons[1].draw(gl, -64, -100);
				}
				if(gameMode == CarTables.zeroB&&elapsedMinutes2<=0&&countdownStep<=0){
					this.imageAtlas.draw("juese_"+(ShopConfig.selectedIndex+1), -299, -200);
				}	
					
			}
			if (countdownStep == 1) {
				this.transition_3s = cameraAngle;
			}
			if (countdownStep == 2) {
				this.transition_2s = cameraAngle;
			}
			if (countdownStep == 3) {
				this.transition_1s = cameraAngle;
			}
			if(PrefsStore.getBoolean("zhongli", false)){
				if (cameraAngle != 0){
					PrefsStore.putBoolean("zhongli",true);
				}
				// No tilt was read during the countdown: fall back to touch control
				if (countdownStep == 4 && this.transition_3s == 0
						&& this.transition_2s == 0
						&& this.transition_1s == 0
						 && controlMode == 0) {
					PrefsStore.putInt("controlMode", 1);
					controlMode = 1;
					helpOn = true;
				}

				if (countdownStep < 6 && helpOn&& phaseMillis > 500L) {
					TextCache.drawTextAligned(gl, "重力感应无效", -120, -29, 50, fontSize, 0);
					TextCache.drawTextAligned(gl, "切换为触屏模式.", -150, 29, 50, fontSize, 0);
				}
			}
			this.sessionTime = System.currentTimeMillis() - raceStartTime
					+ this.timeOffset;
			if (phaseMillis <= 500) {
				wasStarted = false;
			}
			

			if (countdownStep >= 7) {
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
					imageAtlas.draw("item_n",-380, -50);
			}
			if (gameMode == CarTables.stateRunning) {
				TextCache.drawTextAligned(gl, "里程", -216, -224, 29, distanceTextColor, 0);
				drawNumber(distance, 6, -150, -224, 31,
						fontSize, 0);
				for (int cnt = 0; cnt < 10; cnt++) {
					if (cnt < 10.0f - playerCar.fuel) {
						distanceBarFull.draw(gl, 150, cnt * 6 - 235);
					} else {
						distanceBarEmpty.draw(gl, 150, cnt * 6 - 235);
					}
				}
				if (!countdown) {
					drawStatus(gl);
				}
			}
			if (gameMode == CarTables.stateReady) {
				if ((playerCar.progress2 + playerCar.trackIndex) > (carList[0].trackIndex + carList[0].progress2)) {
					TextCache.drawTextAligned(gl, "距离", -176, -224, 29, fontSize, 0);
					drawNumber((int) (10.0*Math.abs((playerCar.progress2+playerCar.trackIndex)-(carList[0].trackIndex+carList[0].progress2))), 3, -116, -224, 31,
							fontSize, 0);
					if (!countdown) {
						drawStatus(gl);
					}
				} else {
					TextCache.drawTextAligned(gl, "距离", -176, -224, 29, fontSize, 0);
					drawNumber((int) (10.0*Math.abs((playerCar.progress2+playerCar.trackIndex)-(carList[0].trackIndex+carList[0].progress2))), 3, -116, -224, 31,
							5, 0);
					if (!countdown) {
						drawStatus(gl);
					}
				}
			}

			if(finishing){
				if(currentState == stateFinish && playerCar.offsetZ == 0&&gameMode == CarTables.stateRunning)
					showResult();
				else {
					playerCar.offsetZ = 0;
					showResult();
				}
			}
		
			if ((gameMode == CarTables.zeroB || gameMode == CarTables.stateFinished || gameMode == CarTables.stateFailed)&&currentLap>0){
				if(phaseMillis<= 500){
					this.enemyAlive = true;
				}
				if ((currentLap + 1 == totalLaps) && phaseMillis > 500
						&& enemyIndex <= 3) {
					TextCache.drawTextAligned(gl, "最后一圈", -110, -24, 48, fontSize, 0);
					if (phaseMillis > 500&&enemyAlive) {
						enemyIndex++;
						enemyAlive = false;
					}
				}
			}
			
			if (currentState == 3 && gameMode != 2) {
				showResult();
			}
			
			if(countdownStep >= 0 ){
				if (currentState == 5) {
					
					if(raceOver){
						raceOver = false;
						// On resume from the pause state, the start time moves forward by the
						// paused span, so the timer leaves that time out.
						raceStartTime += System.currentTimeMillis()-lastEventTime;
						lastEventTime = 0;
					}
					if(lastLapStamp ==-1&&GameConfig.selectedCarIndex == 0){
						lastLapStamp = raceStartTime;
						bestStamp = System.currentTimeMillis();
					}
					if(this.techLevel > 2)
				    TextCache.drawTextAligned(gl, "暂停", -50, -24, 48, fontSize, 0);
				}else if(currentState == 1 && lastLapStamp !=-1 &&GameConfig.selectedCarIndex ==0){
					// A pause recorded through lastLapStamp is taken out of the timer the same way
					// when play returns to state 1.
					raceStartTime += System.currentTimeMillis()-bestStamp;
					lastLapStamp = -1;
				}
			}

			if (gameMode == CarTables.classicRacing3 &&!crashed&&
					raceStartTime > 0&&lastLapStamp == -1) {
				// Whole minutes times 60 plus seconds mod 60, which is the elapsed whole seconds.
				currentDist = (int) ((System.currentTimeMillis() - raceStartTime)/1000L/60.0)*60 + (int)((System.currentTimeMillis() - raceStartTime)/1000.0)%60;
				if (currentDist > bestSeconds) {
					collisionsOn = false;
					if (boostReady){
						boostReady = false;
					}
				}
				// The timed mode ends once the elapsed seconds reach cashCounter. With 4 seconds
				// or less left, a one-time event is sent while eventIndex is -1.
				if (currentDist >= GameConfig.cashCounter) {
					finishing = true;
					currentState = stateFinish;
				}else if(( GameConfig.cashCounter  - currentDist ) <=4&&
						eventIndex ==-1){
					currentState = stateCountdown;
					handler.sendEmptyMessage(16);
				}
			}
			if (raceStartTime > 0&&lastLapStamp == -1) {
				elapsedMinutes = (int) ((System.currentTimeMillis() - raceStartTime)/1000L/60.0);
				elapsedSecs = (int) ((System.currentTimeMillis() - raceStartTime)/1000.0)%60;
				elapsedTenths = (int) ((System.currentTimeMillis() - raceStartTime)/100.0);
				maxCars = (int)(System.currentTimeMillis() - raceStartTime);
			}

			if (gameMode == 2) {
				if (CarTables.zeroA==0&&distance > 999999999 && distance < 2800
						&& distance % 100 < 50) {
					playerCar.offsetZ = 0;
					currentState = 3;
					showResult();
				}
			}

			if (currentState == 3 && playerCar.offsetZ == 0 && !finishing&& gameMode <0) {
				showResult();
			}

			if (countdown && currentState != stateFinish) {
				showResult();
			}
			// Spawn a floating coin popup in the first free slot and credit the coins
			if(carSpawned){
				int cnt = 0;
				// Takes the first free popup slot, where -1 marks a slot as free. When all 44
				// slots are busy the coin is dropped and no money is credited.
				while(cnt < coinAge.length){
					if(coinAge[cnt] == -1){
						coinAge[cnt] = 0;
						coinX[cnt] = -80;
						coinY[cnt] = 20;
						if(gameMode != CarTables.classicRacing3)
						coinValue[cnt] = GameConfig.randomInRange(1,5);
						else {
							coinValue[cnt] = GameConfig.randomInRange(1,1000);
						}
						// bonusB counts the value before the pay-tier multiplier; the saved money
						// gets the multiplied value, ×2 up to ×10 for tiers 0–4.
						bonusB += coinValue[cnt];
						if(gameMode != CarTables.classicRacing3&&GameConfig.payTier>=0){
							if (GameConfig.payTier == 0) {
								coinValue[cnt] *= 2;
							} else if (GameConfig. payTier == 1) {
								coinValue[cnt] *= 4;
							} else if (GameConfig.payTier == 2) {
								coinValue[cnt] *= 6;
							} else if (GameConfig.payTier == 3) {
								coinValue[cnt] *= 8;
							} else if (GameConfig.payTier == 4) {
								coinValue[cnt] *= 10;
							}
						}
						int money = PrefsStore.getMoney();
						PrefsStore.putInt("money", coinValue[cnt] + money);
						break;
					}else {
						cnt++;
					}
				}
				carSpawned = false;
			}
			// floating coin numbers
			for (int cnt = 0; cnt < coinAge.length; cnt++) {
				if (coinAge[cnt] >= 0) {
					coinAge[cnt] ++;
					if(gameMode != CarTables.classicRacing3)
					drawTextVertical("+" + coinValue[cnt], coinX[cnt]- coinAge[cnt] * 10, coinY[cnt] - coinAge[cnt] * 20, "sdms_");
					// A popup lives 50 frames and then frees its slot; each one that expires adds
					// one to bonusC.
					if (coinAge[cnt] > 50) {
						bonusC ++;
						coinAge[cnt] = -1;
						coinValue[cnt] = 0;
					}
				}
			}
			
			if(abraded){
				int cnt = 0;
				// Damage popups use the same slot scheme with 6 slots; a hit is not shown when all
				// of them are busy.
				while(cnt < damageAge.length){
					if(damageAge[cnt]== -1){
						damageAge[cnt] = 0;
						damageX[cnt] = -40;
						damageY[cnt] = 10;
						damageValue[cnt] = damagePerHit;
						break;
					}else {
						cnt++;
					}
					
				}
				abraded = false;
			}
			if(!countdown){
				for (int cnt = 0; cnt < damageAge.length; cnt++) {
					if (damageAge[cnt] >= 0) {
						damageAge[cnt] ++;
						drawTextVertical("+" + damageValue[cnt], damageX[cnt]+ damageAge[cnt] * 5 , damageY[cnt] + damageAge[cnt] * 10, "mosun_");
						if (damageAge[cnt] > 50) {
							damageAge[cnt] = -1;
						}
					}
				}
			}
			if(!countdown){
				imageAtlas.draw("mosundu_game", -5, 180);
				drawNumber(PrefsStore.getInt("abrade_car"+carIndex,0), 3, 200, 200, 28, fontSize, 2);
			}
			// Steering locks when the lateral offset reaches ±50, except at the finish, in the
			// countdown, or while finishing.
			if(!(playerCar.progress>=50) && !(playerCar.progress<=-50) || this.currentState ==stateFinish
					|| countdown || finishing){
				steerLock = false;
			}else {
				imageAtlas.draw("lock1", -128, 0);
				steerLock = true;
			}
			
			int itemKind = lastItemSlot;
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
					labelText = GameMenuScreen.specialItemName;
				}
				if(itemKind == 4){
					itemPrice = GameConfig.carPrices[4];
					labelText = GameMenuScreen.safetyName;
				}
				
				imageAtlas.draw("shop_hei", -400, -240);
				imageAtlas.draw("s_buy", -250, -240);
				imageAtlas.draw("item"+itemKind, -120, -120);
				imageAtlas.draw("ui_shuliang", -180, -50);
				imageAtlas.draw("shop_left", -20, -50);
		    	drawTextVertical(""+betAmount,45, -34,"sm");
		    	imageAtlas.draw("shop_right", 100, -50);
		    	imageAtlas.draw("ui_zongjia", -180, 10);
				// Total price is the unit price times the quantity, for example 10 × 10 = 100.
				selectedLevel = itemPrice*betAmount;
				drawTextVertical(""+selectedLevel,0,25,"m");
				imageAtlas.draw("shop_sure",-180, 100);
				imageAtlas.draw("shop_fanhui",80, 100);
			}
		}	 
	}
}
