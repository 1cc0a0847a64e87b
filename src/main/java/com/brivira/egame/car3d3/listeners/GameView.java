/*
 * Routes player input to either the menu screen or the running race, and turns a finished race
 * into stored records and result text. Key, touch and tilt events arrive on this view, and the
 * static gameMode picks the target: 3 for the GameMenuScreen held in scene, 2 for the RaceScene
 * held in gameLogic. Most state is static and shared with those classes and with CarTables,
 * GameConfig and PrefsStore, so the static helpers work without an instance. The constructor must
 * run first, because the helpers read appContext and touch scaling reads the screen size it
 * stores. saveRaceResult fills resultTitle, resultDetail, bestRecordKey and scoreCode. The dialog
 * helpers and startNextTrack move play to a pause prompt, a purchase prompt, the menu or the next
 * track.
 */
package com.brivira.egame.car3d3.listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.brivira.car3d3view.CarrierHelper;
import com.brivira.car3d3view.DialogManager;
import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.WifiDialog;
import com.brivira.car3d3view.index;
import com.brivira.car3d3view.jump;
import com.brivira.egame.car3d3.Events;
import com.brivira.egame.car3d3.GameMenuScreen;
import com.brivira.egame.car3d3.Moto3DActivity;
import com.brivira.egame.car3d3.R;
import com.brivira.egame.car3d3.RaceScene;
import com.brivira.egame.car3d3.engine.BaseScreen;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.brivira.egame.car3d3.d.sound.MusicPlayer;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.scene.TrackManager;
import com.jallatro.dialog.ImageButtonAlertDialog;
import com.jallatro.dialog.PrivilegeDialog;
import com.jallatro.sdk.GameManager;
import com.jallatro.sdk.StatUtil;

public final class GameView extends GLSurfaceView implements
		SensorEventListener, SurfaceHolder.Callback {

	/** 应用程序上下文 */
	public static Context appContext;
	/**
	 * Last tilt value computed in onSensorChanged; the previous one is kept beside it so small
	 * changes can be averaged to damp jitter.
	 */
	private float tiltAngle;
	private float prevTiltAngle;

	/**
	 * Shared by the pause dialog and the privilege offer, so showing one replaces the reference to
	 * the other; openJumpScreen clears it before leaving for the jump activity.
	 */
	static ImageButtonAlertDialog dialog;
	static PrivilegeDialog rechargeDialog;

	/**
	 * Set by saveRaceResult to the pass text first, then replaced by the record text or the
	 * failure text when those cases apply.
	 */
	public static String resultTitle;
	public static String resultDetail;
	/**
	 * Preference key for this track's best value, built in saveRaceResult from the stage's map id
	 * and scoringMode.
	 */
	public static String bestRecordKey;

	/**
	 * Encoded form of the race's result value, computed at the end of saveRaceResult.
	 */
	public static int scoreCode;
	/**
	 * Copies of RaceScene's lap time, taken when the result is saved.
	 */
	public static int lapMinutes;
	public static int lapSeconds;

	/** 暂停点击退出lisenter */
	static View.OnClickListener exitListener = new ExitRaceClickListener();

	/** 暂停点击继续listener */
	static View.OnClickListener continueListener = new ResumeRaceClickListener();

	static DialogManager sharedHelper = new DialogManager();

	public static RaceScene gameLogic = null;
	public static GameMenuScreen scene = null;
	/**
	 * 3 sends touches to scene and 2 sends them to gameLogic; the initial 1 matches neither branch
	 * in dispatchTouch or onTouchEvent, so touches do nothing until a mode is set.
	 */
	public static int gameMode = 1;
	/**
	 * Cleared when a key press ends a difficulty 2 or 3 race in onKeyDown.
	 */
	public static int inputEnabled = 1;

	/**
	 * Set to the unlock text whenever a career race passes in saveRaceResult.
	 */
	public static String unlockMessage = "";
	ProgressDialog progressDialog = null;

	/**
	 * Time of the last recharge prompt; showRechargePrompt ignores requests that come within 2000
	 * ms of it.
	 */
	static long lastPromptTime;

	/**
	 * The screen size passed in goes into BaseScreen, where the touch code divides by it to map
	 * taps onto the 800 by 480 layout.
	 */
	public GameView(Context context, int w, int h) {
		super(context);
		appContext = context;
		BaseScreen.screenWidth = w;
		BaseScreen.screenHeight = h;
		// 保持手机屏幕常亮
		setKeepScreenOn(true);
	}

	/**
	 * resetRaceState restores the menu selection first; then the mode switches to 3 and the menu
	 * state is reset before pendingMenuState is set.
	 */
	public static void startGameScene() {
		resetRaceState();
		gameMode = 3;
		GameMenuScreen.resetGameState();
		GameConfig.pendingMenuState = 88;
	};

	public static Long timestamp = 0L;

	static View.OnClickListener buyListener = new PayRmbClickListener();

	static View.OnClickListener buyPrivilegeListener = new CashSelectClickListener();

	static View.OnClickListener cancelListener = new CloseDialogClickListener();
	static View.OnClickListener rechargeCancelListener = new CloseRechargeDialogClickListener();

	/**
	 * Scales raw pixels to the 800 by 480 layout that every hit test uses; for example, on a 1280
	 * by 720 screen a touch at (640, 360) becomes (400, 240).
	 */
	private static void dispatchTouch(float rawX, float rawY) {
		float x = rawX * 800.0F / BaseScreen.screenWidth;
		float y = rawY * 480.0F / BaseScreen.screenHeight;
		if (gameMode == 3)
			scene.onTouch(x, y);
		else if (gameMode == 2)
			gameLogic.onTouchSteer(x, y);
	}

	/**
	 * The product id is the appID string resource parsed as an int, so a non-numeric value throws
	 * NumberFormatException before submitPoints runs; the result comes back through
	 * SdkCallbackAdapter.
	 */
	public static void buyItem(int payType) {
		GameManager sdkInstance = GameManager.init(appContext, GameConfig.appId);
		String productIdStr = appContext.getResources().getString(R.string.appID);
		int productId = Integer.parseInt(productIdStr);
		sdkInstance.submitPoints(productId, payType, new SdkCallbackAdapter());
	}

	/** 保存成绩 */
	public static void saveRaceResult() {

		// Snapshot exposed to other classes; the code below still reads the lap time from
		// RaceScene directly.
		lapMinutes = RaceScene.lapMinutes;
		lapSeconds = RaceScene.lapSeconds;

		// Pass mark for the stage; it stays 0 unless gameType is 0, and the record and result
		// branches below compare against it.
		int target = 0;
		int trackIndex = CarTables.currentStage;
		int trackType = CarTables.scoringMode;
		// Starts as mapId; for gameType 0 it is replaced by the stage's table map id, which then
		// goes into bestRecordKey.
		int stageTotalScore = CarTables.mapId;

		String modeRecordKey = "";

		// The record key depends on gameType; any value outside 0..3 leaves it empty.
		if (CarTables.gameType == 0) {
			modeRecordKey = "mBest_" + trackIndex + "_" + trackType;
		}
		if (CarTables.gameType == 1) {
			modeRecordKey = "tiaozhan";
		}
		if (CarTables.gameType == 2) {
			modeRecordKey = "shengcun";
		}
		if (CarTables.gameType == 3) {
			modeRecordKey = "zhengba";
		}
		if (CarTables.gameType == 0) {
			stageTotalScore = CarTables.stageMapIds[CarTables.currentStage];
			target = CarTables.stagePassMarks[CarTables.currentStage];
			// The finish counts as a pass when the rank is good enough (scoringMode 0), the race
			// reached state 3 (scoringMode 1), or the distance beat the table value (scoringMode 2).
			if (CarTables.scoringMode == 0
					&& RaceScene.playerRank <= CarTables.stagePassMarks[CarTables.currentStage]
					|| CarTables.scoringMode == 1
					&& RaceScene.currentState == 3
					|| CarTables.scoringMode == 2
					&& RaceScene.distance > CarTables.stagePassMarks[CarTables.currentStage]) {
				unlockMessage = "新解锁!";
				if (CarTables.gameType == 0) {
					// A race on stage jiesuoID or later advances sdunlock by one; -1 is the
					// default when nothing is stored.
					int jiesuoID = PrefsStore.getInt("sdunlock", -1);
					int unlockedTracks=PrefsStore.getInt("unlockedtracks",-1);
					// Unlock progress stops here once more than 22 tracks are unlocked or when the
					// view is not in a race. The result text and scoreCode below still follow.
					if(unlockedTracks <= 22 && gameMode == 2
							&& CarTables.currentStage >= jiesuoID
							&& CarTables.currentStage < 22
							&& RaceScene.playerRank <= CarTables.stageUnlockRanks[CarTables.currentStage]&&GameConfig.currentMode!=GameConfig.modeHard) 
					{
					    // The handler message is sent at most once per 10 seconds, tracked by
					    // RaceScene.lastTick, but the unlock below is written every time.
					    if ( System.currentTimeMillis() - RaceScene.lastTick>=10 * 1000)
					    {
					    	RaceScene.lastTick = System.currentTimeMillis();
					    	 RaceScene.handler.sendEmptyMessage(0);
					    }
						jiesuoID++;
						PrefsStore.putInt("sdunlock", jiesuoID);
						// unlockedtracks and maxStage both take this stage's table count, so
						// startNextTrack sees the new limit at once.
						PrefsStore.putInt("unlockedtracks",
								CarTables.stageUnlockCounts[CarTables.currentStage]);
						CarTables.maxStage = CarTables.stageUnlockCounts[CarTables.currentStage];
					}
				}

				if (CarTables.gameType == 1) {
					int jiesuo = PrefsStore.getInt(
							"sdunlock" + CarTables.scoringMode, -1);
					if (CarTables.mapId >= jiesuo
							&& GameConfig.selectedCarIndex == 0) {
						jiesuo++;
						PrefsStore.putInt("sdunlock" + CarTables.scoringMode,
								jiesuo);
					}
				}
			}
		}

		// For example, map id 4 with scoringMode 1 gives "best4m1".
		bestRecordKey = "best" + stageTotalScore + "m" + CarTables.scoringMode;

		resultTitle = "恭喜过关!";

		String bestTimes = "";

		stageTotalScore = CarTables.mapId;
		boolean isFirstWin = PrefsStore.getBoolean("firstWin", false);
		PrefsStore.getBoolean("jf5W", false);
		int gMoney = PrefsStore.getInt("gmoney", -1);

		// The time is written under bestRecordKey unless a faster one is stored there (in
		// scoringMode 2 the key holds the best score, which the record branch below writes).
		int bestTimeSeconds = RaceScene.lapMinutes * 60 + RaceScene.lapSeconds;
		int storedBest = PrefsStore.getInt(bestRecordKey, -1);
		if (CarTables.scoringMode != 2 && (storedBest == -1 || bestTimeSeconds < storedBest)) {
			PrefsStore.putInt(bestRecordKey, bestTimeSeconds);
		}

		// firstWin is set on every saved result, pass or fail; jf5W is set once the stored gmoney
		// reaches 50000.
		if (!isFirstWin) {
			PrefsStore.putBoolean("firstWin",
					true);
		}
		if (gMoney >= 50000) {
			PrefsStore.putBoolean("jf5W",
					true);
		}

		// storedRecord is the record kept for this mode or track.
		int storedRecord = PrefsStore.getInt(modeRecordKey, -1);

		int resultValue;

		// In scoringMode 2, a higher finalScore counts as a record. In the other modes a shorter time
		// does, and -1 means no record has been stored yet.
		if (CarTables.scoringMode == 2) {
			// A record needs selectedCarIndex 0, so a race with any other value never sets one,
			// and it is written under both keys.
			if ((storedRecord == -1
					|| storedRecord < RaceScene.finalScore)
					&& GameConfig.selectedCarIndex == 0) {
				resultTitle = "新纪录!";

				// save the new times to storage
				PrefsStore.putInt(bestRecordKey, RaceScene.finalScore);

				PrefsStore.putInt(modeRecordKey, RaceScene.finalScore);

			}
		} else {
			if ((CarTables.scoringMode == 0 && RaceScene.playerRank <= target)
					|| (CarTables.scoringMode == 1 && RaceScene.currentState == 3)) {

				// The challenge record (gameType 1) is kept in milliseconds, the others in seconds.
				int raceMillis = RaceScene.lapMinutes * 60000 + RaceScene.lapSeconds * 1000 + RaceScene.lapMillis;
				if ((storedRecord == -1
						|| storedRecord > (CarTables.gameType == 1 ? raceMillis : bestTimeSeconds))
						&& GameConfig.selectedCarIndex == 0) {
					resultTitle = "新纪录!";

					// save the new times to storage
					PrefsStore.putInt(bestRecordKey,
							RaceScene.lapMinutes * 60 + RaceScene.lapSeconds);
					if (CarTables.gameType == 1) {
						PrefsStore.putInt(modeRecordKey, raceMillis);
					} else {
						PrefsStore.putInt(modeRecordKey, RaceScene.lapMinutes
								* 60 + RaceScene.lapSeconds);
					}
				}
			}
		}

		// For scoringMode 3 the stored value is championBase plus championBonus, written when
		// finalScore beats the record read earlier.
		if (CarTables.scoringMode == 3 && RaceScene.finalScore > storedRecord) {
			PrefsStore.putInt(modeRecordKey, RaceScene.championBase
					+ RaceScene.championBonus);
		}

		// save the details for displaying the result.
		if (CarTables.scoringMode == 0 && RaceScene.playerRank == 1) {
			bestTimes = "用时: ";
			if (RaceScene.lapMinutes < 10) {
				bestTimes += "0";
			}
			bestTimes += RaceScene.lapMinutes;
			bestTimes += ":";

			if (RaceScene.lapSeconds < 10) {
				bestTimes += "0";
			}
			bestTimes += RaceScene.lapSeconds;

			resultDetail = bestTimes;

			resultValue = RaceScene.lapMinutes * 60
					+ RaceScene.lapSeconds;
		} else if (CarTables.scoringMode == 0
				&& RaceScene.playerRank <= target) {
			bestTimes = "排名: ".concat(String
					.valueOf(RaceScene.playerRank));
			resultDetail = bestTimes;

			resultValue = 0; // no score for just getting there in this mode
		} else if (CarTables.scoringMode == 1 && RaceScene.currentState == 3) {
			bestTimes = "用时: ";
			if (RaceScene.lapMinutes < 10) {
				bestTimes += "0";
			}
			bestTimes += RaceScene.lapMinutes;
			bestTimes += ":";

			if (RaceScene.lapSeconds < 10) {
				bestTimes += "0";
			}
			bestTimes += RaceScene.lapSeconds;

			resultDetail = bestTimes;

			resultValue = RaceScene.lapMinutes * 60
					+ RaceScene.lapSeconds;
		} else if (CarTables.scoringMode == 2
				&& RaceScene.distance > target) {
			bestTimes = "得分: ".concat(String.valueOf(RaceScene.distance));
			resultDetail = bestTimes;

			resultValue = RaceScene.distance;
		} else {
			// the level was not completed.
			resultTitle = "你失败了... 再来一次!";

			// The failure text still shows the distance, while resultValue stays 0.
			bestTimes = "得分: ".concat(String.valueOf(RaceScene.distance));
			resultDetail = bestTimes;

			resultValue = 0; // no score for just getting there
		}

		// scoreCode example: resultValue 60 gives (60+1759)*29 = 52751; 52751/17 = 3103, whose
		// last digit 3 adds 30000000, giving 30052751. A value of 0 gives 51011 plus 0.
		int hashedScore = (resultValue + 1759) * 29;
		hashedScore = hashedScore + (10000000 * ((hashedScore % 10000000 / 17) % 10));
		scoreCode = hashedScore;
		// 首次生成随机用户ID并保存
		PrefsStore.putInt("userid",
				PrefsStore.getInt("userid", (int) (10000000 * Math.random())));
	}

	/** 显示购买特权对话框 */
	static void showPrivilegeOffer(int cashValue) {
		int buyTimes = 1;
		int price = 2;
		// The level is cashValue minus payTotal. When the carrier code is not 3, the method only
		// records an analytics event for the level's band; levels 31 to 60 reuse "cash30" and
		// levels above 60 record nothing.
		int level = cashValue - GameConfig.payTotal;
		String coins = "";
		String rank = "";
		if (CarrierHelper.getCarrier(appContext) != 3) {
			if (level <= 2) {
				Events.instance.recordEvent("cash2");
			} else if (level > 2 && level <= 8) {
				Events.instance.recordEvent("cash8");
			} else if (level > 8 && level <= 15) {
				Events.instance.recordEvent("cash15");
			} else if (level > 15 && level <= 30) {
				Events.instance.recordEvent("cash30");
			} else if (level > 30 && level <= 60) {
				Events.instance.recordEvent("cash30");
			}
		} else {
			// With carrier 3 the dialog's price, coin text and tier follow the band; for example,
			// level 12 gives tier 三 at price 15. Above 60, price and buyTimes are 0 and the tier
			// and coin text stay empty.
			if (level <= 2) {
				rank = "一";
				coins = "50万金币";
			} else if (level > 2 && level <= 10) {
				rank = "二";
				price = 10;
				coins = "275万金币";
			} else if (level > 10 && level <= 15) {
				rank = "三";
				coins = "410万金币";
				price = 15;
			} else if (level > 15 && level <= 20) {
				rank = "四";
				coins = "575万金币";
				price = 20;
			} else if (level > 20 && level <= 60) {
				rank = "五";
				buyTimes = 3;
				coins = "575万金币";
				price = 20;
			} else {
				buyTimes = 0;
				price = 0;
			}
			String message = "是否" + price + "元购买" + coins
					+ "，成功购买即可享受" + rank
					+ "级特权？\n此道具会使您更好的体验游戏的乐趣！只需购买"
					+ buyTimes + "次";
			dialog = new ImageButtonAlertDialog(appContext, "购买特权", message,
					"立即购买", buyPrivilegeListener, "取消", cancelListener);
			// The dialog's timeout field carries the level.
			dialog.timeout = level;
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	/** 重启游戏 */
	public static void resetRaceState() {
		// openJumpScreen acts only when coinCount is above 55.
		openJumpScreen();
		if (CarTables.gameType == CarTables.typeLan) {
			Moto3DActivity.closeNetwork();
			WifiDialog.closeConnection();
		}
		if (CarTables.gameType == CarTables.typeCareer) {
			boolean sg = GameConfig.isPurchasing;
		}
		// On the last career stage the menu stays at the end of the list, with offset maxLevel
		// minus 4 and slot 3 selected. Other game types, or a mode other than normal, return to
		// career stage 0; a career race in normal mode keeps its stage.
		if (CarTables.gameType == 0
				&& CarTables.currentStage == CarTables.maxLevel - 1) {
			GameMenuScreen.stageOffset = CarTables.maxLevel
					- 4;
			GameMenuScreen.stageSelect = 3;
		} else if (CarTables.gameType != 0
				|| GameConfig.currentMode != GameConfig.modeNormal) {
			CarTables.currentStage = 0;
			GameMenuScreen.stageSelect = 0;
			GameMenuScreen.stageOffset = 0;
			CarTables.gameType = 0;
			CarTables.scoringMode = 0;
		}
		// Reset only after the checks above, which read currentMode first.
		GameConfig.currentMode = GameConfig.modeNormal;
	}

	private static void showRechargePrompt() {
		// The timestamp updates even when payTier is 4 or more and no dialog appears.
		if (System.currentTimeMillis() - lastPromptTime >= 2000) {
			lastPromptTime = System.currentTimeMillis();
			if (GameConfig.payTier < 4) {
				rechargeDialog = new PrivilegeDialog(appContext, "充值特权",
						"", "取消", rechargeCancelListener, "购买", buyListener);
				rechargeDialog.pendingRefresh = true;
				rechargeDialog.setCancelable(false);
				rechargeDialog.show();
			}
		}
	}

	/**
	 * Advances to the next track in career mode, or rerolls a random track (index 5 to 10) for
	 * gameType 1, 2 and 3. If the next track is not unlocked yet, it returns to the menu and shows
	 * the buy dialog instead.
	 */
	private static void startNextTrack() {
		// Set to 1 here, while the replay paths in onTouchEvent set 0 before calling startLevel.
		GameConfig.pendingAction = 1;
		if ((CarTables.gameType == 0 ||
				CarTables.gameType == CarTables.typeGold)
				&& CarTables.currentStage + 1 < 21) {

			// A next track at or beyond maxStage is locked, so play returns to the menu with a
			// payment request. For example, stage 4 with maxStage 5 gives next track 5, which is
			// locked.
			int jiesuoID = CarTables.maxStage;
			int nextTrack = CarTables.currentStage + 1;
			PrefsStore.getInt("sdunlock",
					-1);

			if (nextTrack >= jiesuoID) {
				gameMode = 3;
				GameMenuScreen.resetGameState();
				GameMenuScreen.payByChannel(appContext, 1000, 100000,
						PrefsStore.getMoney());
				return;
			} else {
				openJumpScreen();
				// Track 1 is the gold race. It starts only when checkGoldExpired returns true, and
				// then sd_gold_time is stamped; otherwise handler message 23 is sent unless the
				// buy panel is already open.
				if (nextTrack == 1) {
					if (GameMenuScreen.checkGoldExpired()) {
						CarTables.scoringMode = CarTables.typeGold;
						CarTables.gameType = CarTables.typeGold;
						CarTables.mapId = 6;
						RaceScene.playerRank = 7;
						RaceScene.circuitId = 6;
						RaceScene.currentState = 1;
						CarTables.currentStage = nextTrack;
						PrefsStore.putLong("sd_gold_time",
								System.currentTimeMillis());
						GameMenuScreen.startLevel(CarTables.scoringMode);
					} else {
						if (!GameMenuScreen.buyPanelOpen) {
							GameMenuScreen.handler
									.sendEmptyMessage(23);
						}
					}
				} else {
					// Other tracks load career settings from the tables indexed by the next track,
					// and circuitId is looked up through the new mapId.
					TrackManager.segmentLimit = 550;
					CarTables.currentStage = nextTrack;
					CarTables.gameType = CarTables.typeCareer;
					CarTables.scoringMode = CarTables.typeCareer;
					CarTables.rivalCarType = RaceScene.carIndex;

					RaceScene.playerRank = 7;
					RaceScene.currentState = 1;
					RaceScene.distance = 0;
					CarTables.mapId = CarTables.stageMapIds[nextTrack];
					CarTables.rivalCarType = CarTables.stageRivalTypes[nextTrack];
					CarTables.speedScale = CarTables.speedFactorsA[nextTrack];
					RaceScene.circuitId = CarTables.mapSceneIds[CarTables.mapId];
					GameMenuScreen.startLevel(CarTables.scoringMode);
				}
				StatUtil.recordEvent("game_type", "game_saidao",
						CarTables.currentStage + "");
			}

		}
		// Game types 1 to 3 pick a stage with randomInRange(5, 10) and map it to a circuit through
		// stageMapIds, then mapSceneIds. Only type 1 resets rank, state and distance and sets
		// speedScale to 1.15.
		if (CarTables.gameType == 1) {
			CarTables.rivalCarType = RaceScene.carIndex;
			RaceScene.playerRank = 7;
			RaceScene.currentState = 1;
			RaceScene.distance = 0;

			CarTables.speedScale = 1.15;
			CarTables.scoringMode = 1;

			CarTables.gameType = 1;
			CarTables.currentStage = GameConfig.randomInRange(5, 10);
			RaceScene.circuitId = CarTables.mapSceneIds[CarTables.stageMapIds[CarTables.currentStage]];
			openJumpScreen();
			GameMenuScreen.startLevel(CarTables.scoringMode);
		}

		if (CarTables.gameType == 2) {
			CarTables.rivalCarType = RaceScene.carIndex;

			CarTables.scoringMode = 2;

			CarTables.gameType = 2;
			CarTables.currentStage = GameConfig.randomInRange(5, 10);
			RaceScene.circuitId = CarTables.mapSceneIds[CarTables.stageMapIds[CarTables.currentStage]];
			openJumpScreen();
			GameMenuScreen.startLevel(CarTables.scoringMode);
		}
		if (CarTables.gameType == 3) {
			CarTables.rivalCarType = RaceScene.carIndex;

			CarTables.scoringMode = 3;

			CarTables.gameType = 3;

			CarTables.currentStage = GameConfig.randomInRange(5, 10);
			RaceScene.circuitId = CarTables.mapSceneIds[CarTables.stageMapIds[CarTables.currentStage]];
			openJumpScreen();
			GameMenuScreen.startLevel(CarTables.scoringMode);
		}
	}

	private static void showExitDialog() {
		String message = "游戏暂停中,是否退出比赛?";
		// With selectedCarIndex 1 the message warns that leaving counts as a loss.
		if (GameConfig.selectedCarIndex == 1) {
			message = "中途退出比赛，将按失败处理";
		}
		// Difficulty 1 races go into state 5, the same paused state onPause uses, before the
		// dialog shows.
		if (gameMode == 2 && gameLogic.getDifficulty() == 1) {
			RaceScene.currentState = 5;
		}
		dialog = new ImageButtonAlertDialog(appContext, "提示", message, "退出比赛",
				exitListener, "继续游戏", continueListener);
		dialog.setCancelable(false);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	private static void openJumpScreen() {
		// Saves the menu state, stage, car index and scoringMode into GameConfig.screenState,
		// coinCount, rankIndex and levelIndex before starting the jump activity.
		if (RaceScene.coinCount > 55) {
			dialog = null;
			GameConfig.screenState = GameMenuScreen.currentState;// 保存游戏状态
			GameConfig.coinCount = CarTables.currentStage;
			GameConfig.rankIndex = RaceScene.carIndex;
			GameConfig.levelIndex = CarTables.scoringMode;
			Intent intent = new Intent();
			intent.setClass(appContext, jump.class);
			appContext.startActivity(intent);
		}
	}

	/**
	 * Accuracy changes are ignored.
	 */
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("zc jinlai 0");
		// Power is consumed on press; onKeyUp shows the pause dialog.
		if (keyCode == KeyEvent.KEYCODE_POWER) {
System.out.println("zc jinlai 1");
			return true;
		}else if (gameMode == 2 && RaceScene.currentState == 1) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_A
					|| keyCode == KeyEvent.KEYCODE_Q) {
				RaceScene.digitalSteer = -30.0F;
				return true;
			}
			if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_P
					|| keyCode == KeyEvent.KEYCODE_Z || keyCode == KeyEvent.KEYCODE_W) {
				RaceScene.digitalSteer = 30.0F;
				return true;
			}
			// && binds tighter than ||, so Back counts only with scan code 305, while Space and
			// Enter always call playerCar.activate.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getScanCode() == 305
					|| keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_ENTER) {
				RaceScene.playerCar.activate("", 100);
				return true;
			}

		}
		else if(keyCode == KeyEvent.KEYCODE_BACK && gameMode==3){
			if (!GameMenuScreen.chestOpening) {
				if (GameMenuScreen.getCurrentState() == 4) {
					try{
		             // SDK logout errors are swallowed so the exit goes on: the activity finishes,
		             // music is muted, the index activity starts and preferences are saved.
		             GameManager sdkInstance = GameManager.init(GameView.appContext, GameConfig.appId);
					sdkInstance.logout();
					}catch(Exception e){}

					Moto3DActivity.instance.finish();
	                MusicPlayer.getPlayer().setVolume(0, 0);
					 Intent intent1 = new Intent(GameView.appContext,index.class);
					GameView.appContext.startActivity(intent1);
					PrefsStore.save();
					  
				} else {
					if (GameMenuScreen.actionPending) {
						GameMenuScreen.actionPending = false;
					} else {
						GameMenuScreen.actionPending = true;
						GameView.scene.setState(4);
					}
				}
			    return false;
			}
		}
        // Operator precedence makes this Home or Back in any mode, or Menu only during a race. A
        // Back in the menu gets here only while a chest is opening, so the inner menu branch,
        // which needs no chest opening, acts only on Home.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK ||
                keyCode == KeyEvent.KEYCODE_MENU
                        && gameMode == 2)
        {
                     // Difficulty 2 or 3 races are ended by saving the result and disabling input
                     // instead of pausing.
                     if (gameMode == 2 &&
                             (gameLogic.getDifficulty()== 2 || gameLogic.getDifficulty() == 3))
                     {

                         saveRaceResult();
                         inputEnabled = 0;
                     } else {
                        // 按键暂停游戏操作
                         if (gameMode != 3 ) {
                             // 显示回到菜单对话;
                             showExitDialog();

                         }else{
                                    if (!GameMenuScreen.chestOpening
                                            && GameConfig.selectedCarIndex == 0)
                                    {
                                        if (GameMenuScreen.currentState == 10)
                                        {
                                            GameMenuScreen.exitToIndex(appContext);
                                        } else {
                                            scene.resetClickCount();
                                        }
                                    }

                         }
        }
    }
		return false;
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		System.out.println("zc jinlai 0.1");
		if (keyCode == KeyEvent.KEYCODE_POWER) {
			System.out.println("zc jinlai 2");
			showExitDialog();
			return true;
}else
		if (gameMode == 2 && RaceScene.currentState == 1) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_A
					|| keyCode == KeyEvent.KEYCODE_Q) {
				// A release clears steering only if that direction still set it, so releasing left
				// after pressing right keeps the right turn.
				if (RaceScene.digitalSteer == -30.0F) {
					RaceScene.digitalSteer = 0.0F;
					return true;
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_P
					|| keyCode == KeyEvent.KEYCODE_Z || keyCode == KeyEvent.KEYCODE_W) {
				if (RaceScene.digitalSteer == 30.0F) {
					RaceScene.digitalSteer = 0.0F;
					return true;
				}
			}			
		}
			// Both paths return false, so releases other than Power and steering are left to the
			// system.
			if(keyCode == KeyEvent.KEYCODE_BACK && (gameLogic.getDifficulty() == 2 || gameLogic
					.getDifficulty() == 3)&&gameMode==2){
				return false;
				
			}
		return false;
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Unless already paused, the pause time is stamped and raceOver is set.
		if (RaceScene.currentState != 5) {
			RaceScene.lastEventTime = System.currentTimeMillis();
			RaceScene.raceOver = true;
		}
		// A pause during a race switches to state 5 and shows the exit dialog. It does not do this
		// in states 2 and 3, when coinCount is 25 or more, or when an event is active.
		if (this.gameMode == 2 && RaceScene.currentState != 5 && RaceScene.currentState != 2 && RaceScene.currentState != 3 && 
				RaceScene.coinCount < 25 && RaceScene.eventIndex == -1) {
			RaceScene.currentState = 5; // pause at middle
			showExitDialog();
		}
		System.out.println("zc jinlai 4");

	}

	// events from the sensors.

	@Override
	public final void onSensorChanged(SensorEvent sensorEvent) {
		// Tilt steering applies only when controlMode is 0.
		if (RaceScene.controlMode != 0)
			return;
		// The lock keeps the two tilt fields consistent between callbacks.
		synchronized (this) {
			float y = sensorEvent.values[1];
			// The second sensor value is scaled by -10 and folded back into -90..90: 100 becomes
			// 80 and -120 becomes -60.
			y *= -10.0F;

			if (y > 90.0F)
				y = 180.0F - y;
			if (y < -90.0F)
				y = -180.0F - y;

			prevTiltAngle = tiltAngle;
			tiltAngle = y;

			// A change under 1.5 is averaged with the previous value: previous 10 and new 11 give
			// 10.5, which after negation and the 1.5 factor puts -15.75 in steerInput. Larger
			// changes pass through unsmoothed.
			float delta = Math.abs(tiltAngle - prevTiltAngle);
			if (delta < 1.5D) {
				y = (float) (0.5D * (prevTiltAngle + tiltAngle));
			} else {
				y = tiltAngle;
			}
			y = -y;
			y *= 1.5F;
			RaceScene.steerInput = y;
		}
	}

	// touch input.

	@Override
	// 事件
	public final boolean onTouchEvent(MotionEvent motionEvent) {
		int action = motionEvent.getAction();
		// Down and move events steer or point at once; a release is handled below as a button tap.
		if (action == MotionEvent.ACTION_DOWN) {
			dispatchTouch(motionEvent.getX(), motionEvent.getY());
		} else if (action == MotionEvent.ACTION_MOVE) {
			dispatchTouch(motionEvent.getX(), motionEvent.getY());
		} else if (action ==MotionEvent.ACTION_UP) {
			float rawX = motionEvent.getX();
			float rawY = motionEvent.getY();
			// Same 800 by 480 scaling as dispatchTouch.
			float x = rawX*800.0F/BaseScreen.screenWidth;
			float y = rawY*480.0F/BaseScreen.screenHeight;
			if (gameMode == 3) {
				scene.handleTouch(x, y, appContext);
			} else if (gameMode == 2) {
				// Career result screen at difficulty 2 or 3; hit areas are in layout coordinates.
				if (CarTables.gameType == CarTables.typeCareer
						&& (gameLogic.getDifficulty() == 2 || gameLogic
								.getDifficulty() == 3)) {
					// A tap in 510..750 by 310..380 shows the recharge prompt, but only while
					// lapSeconds is above 0.
					if (x >= 510 && x <= 750 && y >= 310 && y <= 380
							&& RaceScene.lapSeconds > 0) {
						showRechargePrompt();
					} else if (y >= 400) {
						// Menu button: if an alternate car was saved and the current car's "car"
						// preference is not positive, the saved car is restored, then play returns
						// to the menu.
						if (x >= 160 && x <= 225) {
							if (RaceScene.savedAlt != -1) {
								int owned = PrefsStore
										.getInt("car" + RaceScene.carIndex, -1);
								if (owned <= 0)
									RaceScene.carIndex = RaceScene.savedAlt;
								RaceScene.savedAlt = -1;
							}
							resetRaceState();
							gameMode = 3;
							GameMenuScreen.resetGameState();
							GameConfig.pendingMenuState = 88;
						} else if (x >= 570 && x <= 650
								&& gameLogic.getDifficulty() != 3
								&& CarTables.currentStage != 0) {
							// With difficulty other than 3 and a non-zero stage, the same level
							// restarts. A car whose "abrade_car" wear (default 0) is 500 or more
							// returns to menu state 4 instead.
							int wear = PrefsStore.getInt("abrade_car"
									+ RaceScene.carIndex, 0);
							if (wear >= 500) {
								gameMode = 3;
								GameView.scene
										.setState(4);
								resetRaceState();
								GameMenuScreen.resetGameState();
							} else {
								GameConfig.pendingAction = 0;
								openJumpScreen();
								GameMenuScreen
										.startLevel(CarTables.scoringMode);
							}
						} else if (x >= 570 && x <= 650) {
							// Difficulty 3 or stage 0 advances with startNextTrack, after the same
							// wear check.
							int wear = PrefsStore.getInt("abrade_car"
									+ RaceScene.carIndex, 0);

							if (wear >= 500) {
								gameMode = 3;
								GameView.scene
										.setState(4);
								resetRaceState();
								GameMenuScreen.resetGameState();
							} else {
								startNextTrack();
							}
						}
					}
				}
				// Other difficulties hand the tap to the race itself. Difficulty 2 and 3 taps fall
				// through to the result buttons below, including the career taps handled above.
				if (gameLogic.getDifficulty() != 2
						&& gameLogic.getDifficulty() != 3) {
					gameLogic.handleTouch(x, y, appContext);
					return true;
				}
					// Results outside career and gold offer recharge from the bottom strip,
					// 160..520, while payTier is below 4.
					if (x >= 160 && x <= 520 && y >= 400
							&& GameConfig.selectedCarIndex == 0
							&& GameConfig.payTier < 4
							&& CarTables.gameType != CarTables.typeGold
							&& CarTables.gameType != CarTables.typeCareer) {
						showRechargePrompt();

					}
					// Button row 310..390, active only with selectedCarIndex 0.
					if (y >= 310 && y <= 390
							&& GameConfig.selectedCarIndex == 0) {
						if (x >= 140 && x <= 250
								&& CarTables.gameType != CarTables.typeCareer) {
							if (RaceScene.savedAlt != -1){
								int owned = PrefsStore
										.getInt("car" + RaceScene.carIndex, -1);
								if (owned <= 0)
									RaceScene.carIndex = RaceScene.savedAlt;
								RaceScene.savedAlt = -1;
							}
							resetRaceState();
							gameMode = 3;
							GameMenuScreen.resetGameState();
							GameConfig.pendingMenuState = 88;
						}
						// The gold retry button restarts and stamps sd_gold_time when
						// checkGoldExpired returns true; otherwise it sends message 23 unless the
						// buy panel is open.
						if (x >= 350 && x <= 440
								&& CarTables.gameType == CarTables.typeGold) {
							if (GameMenuScreen.checkGoldExpired()) {
								GameMenuScreen.startLevel(CarTables.scoringMode);
								PrefsStore.putLong("sd_gold_time",
										System.currentTimeMillis());
							} else if (!GameMenuScreen.buyPanelOpen) {
								GameMenuScreen.handler
										.sendEmptyMessage(23);
							}
						}
						// Continue button, 570..680. In LAN play it acts only while the remote
						// message is not flagged, then queues the greeting when the network is
						// ready or sends handler message 6. In hard mode it starts the activity
						// level or sends message 9.
						if (x >= 570 && x <= 680) {
							if (CarTables.gameType == CarTables.typeLan) {
								if (!GameConfig.remoteMessage.isFlagged()) {
									if (GameConfig.isNetworkReady) {
										GameConfig.isGameOver = false;
										GameConfig.localMessageType = GameConfig.greetingMessage;
									} else {
										RaceScene.handler
												.sendEmptyMessage(6);
									}
								}
							} else {
								if (GameConfig.currentMode == GameConfig.modeHard) {
									if (GameConfig.isActivityEventActive()) {
										GameMenuScreen.startLevel();
									} else {
										RaceScene.handler
												.sendEmptyMessage(9);
									}
								} else {
									// In normal mode outside career, gameType 3 always advances;
									// other types follow the same replay-or-advance and wear rules
									// as the career buttons.
									if (CarTables.gameType != CarTables.typeCareer) {
										if (CarTables.gameType != 3) {
											if (gameLogic.getDifficulty() != 3
													&& CarTables.currentStage != 0) {
												int wear = PrefsStore
														.getInt("abrade_car"
																+ RaceScene.carIndex,
																0);
												if (wear >= 500) {
													gameMode = 3;
													GameView.scene
															.setState(4);
													resetRaceState();
													GameMenuScreen.resetGameState();
												} else {
													GameConfig.pendingAction = 0;
													openJumpScreen();
													GameMenuScreen
															.startLevel(CarTables.scoringMode);

												}
											} else {
												int wear = PrefsStore
														.getInt("abrade_car"
																+ RaceScene.carIndex,
																0);
												if (wear >= 500) {
													gameMode = 3;
													GameView.scene
															.setState(4);
													resetRaceState();
													GameMenuScreen.resetGameState();
												} else {
													startNextTrack();
												}
											}
										} else {
											startNextTrack();
										}
									}
								}
							}

						}

					}
					if (x >= 600 && x <= 680 && y >= 390
							&& CarTables.gameType == 3) {
					}
			}
		}
		// Every touch is reported as handled.
		return true;
	}

}
