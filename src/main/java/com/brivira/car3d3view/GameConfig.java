/*
 * Keeps the game's shared settings and live race state in static fields that screens read and
 * write directly, and offers helpers around them. On first run initNewGameData probes memory and
 * CPU to store a low-end flag and seeds default counters in the "Moto3DActivity" preferences.
 * initPreferences opens the same file into carPrefs, and the car and driver queries need that call
 * first. The schedule builders fill int[rows][5] arrays of state, lane and distance for a race.
 * Task methods merge server task records with "taskN" strings saved in taskPrefs, and
 * recordPayment adds up payments and picks a rate tier from the total.
 */
package com.brivira.car3d3view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.pxiaoao.pojo.task.TaskGift;
import com.pxiaoao.pojo.task.TaskRecord;
import com.brivira.egame.car3d3.Events;
import com.brivira.egame.car3d3.GameMenuScreen;
import com.brivira.egame.car3d3.R;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.brivira.egame.car3d3.scene.Car;
import com.brivira.egame.car3d3.scene.TrackManager;
import com.jallatro.net.lan.ChatMessage;
import com.jallatro.sdk.GameManager;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class GameConfig {
	public static String[] carIds = new String[] {"4101", "4102", "4103", "4104"};
	public static int selectedCarIndex = 0;
	static SharedPreferences gamePrefs;
	public static SharedPreferences carPrefs;
	public static ArrayList taskList;
	protected static ArrayList taskDisplayList;
	protected static int drivingMode = 1;
	public static String basePackage = "com.brivira.egame.car3d3";
	public static boolean isGameOver;
	public static boolean isRunning;
	public static float speedFactor;
	public static int screenState;
	public static int rankIndex;
	public static int levelIndex;
	public static long startTime;
	/** Average speeds kept when a race is interrupted: the player's, then every car's. */
	public static float pauseSpeed;
	public static float[] carPauseSpeeds;
	public static long lastTickTime;
	public static long elapsedTime;
	public static int[] carUnlocked = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	public static int[] carPurchased = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	public static ArrayList<GameParams> carList;
	public static float[] carStats;
	public static SharedPreferences taskPrefs;
	public static ChatMessage remoteMessage;
	public static int[][] obstacleSchedule;
	public static int screenWidth;
	public static int[][] bonusSchedule;
	public static int[][] hazardSchedule;
	protected static int maxPoints = 100000;
	public static int comboCount;
	public static int extraCount;
	/**
	 * trackLength sets the row count of the obstacle and default schedules; checkpointCount caps
	 * the checkpoint rows and also sets the first row a checkpoint may use.
	 */
	public static int trackLength = 100;
	public static int segmentLength = 20;
	public static int maxDistance = 500;
	public static int checkpointCount = 20;
	public static boolean isSyncing = false;
	/**
	 * Seven rows of five ints: the first column grows by 5000 per row from 10000 to 40000, and the
	 * other four columns hold 0 to 10.
	 */
	public static int[][] levelRewardTable = new int[][] {{10000, 0, 0, 0, 0}, {15000, 2, 0, 0, 0}, {20000, 2, 2, 0, 0}, {25000, 4, 4, 4, 0}, {30000, 6, 6, 6, 6}, {35000, 8, 8, 8, 8}, {40000, 10, 10, 10, 10}};
	public static boolean isTutorialShown = false;
	public static int screenHeight;
	/** Loading progress in percent; each loading step adds to it and the loading overlay shows it. */
	public static int lastResult;
	public static boolean isPaused;
	/**
	 * These screen states are plain mutable ints from 0 to 9, not constants, so comparisons read
	 * whatever value they hold at the time.
	 */
	public static int stateIdle = 0;
	public static int stateRunning = 1;
	public static int statePaused = 2;
	public static int stateOver = 3;
	public static int stateWon = 4;
	public static int stateLost = 5;
	public static int stateMenu = 6;
	public static int stateLoading = 7;
	public static int stateShop = 8;
	public static int stateSettings = 9;
	protected static boolean musicOn = false;
	protected static boolean isLoggedIn = false;
	static List pendingTasks = new ArrayList();
	public static int[] hardnessLevels = new int[] {0, 3, 7, 1, 1, 1};
	/**
	 * carIconIds, carIconNames and carIconLayout each have eight entries and are read by the same
	 * index, so an entry added to one must be added to all three; each name repeats the suffix of
	 * the matching drawable id.
	 */
	public static int[] carIconIds = new int[] {R.drawable.sd_l31_lj, R.drawable.sd_l21_lj, R.drawable.sd_l01_lj, R.drawable.sd_l42_lj, R.drawable.sd_l32_lj, R.drawable.sd_l32_lj, R.drawable.sd_l32_lj, R.drawable.sd_l42_lj};
	public static float tiltFactor = 10.406910f;
	public static String[] carIconNames = new String[] {"l31", "l21", "l01", "l42", "l32", "l32", "l32", "l42"};
	public static int[][] carIconLayout = new int[][] {{45, 12, 1}, {25, 56, 0}, {102, 17, 1}, {79, 21, 1}, {112, 74, 0}, {112, 74, 0}, {112, 74, 0}, {79, 21, 1}};
	/**
	 * Eleven names, matching the eleven per-car keys car0 to car10 and abrade_car0 to abrade_car10
	 * used below, and the 0 to 10 range of randomCarBonus.
	 */
	public static String[] carNames = new String[] {"宝马 I8", "保时捷 911", "奥迪 R8", "McLaren MP4", "捷豹 XJ220", "法拉利 F430", "阿斯顿马丁 DBS", "法拉利 Enzo", "兰博基尼", "帕济尼 Zonda", "布加迪 威龙"};
	public static int[] carPrices = new int[] {50000, 60000, 60000, 20000, 40000};
	public static int[] carFees = new int[] {4500, 5500, 5500, 3200};
	/**
	 * Parallel five-entry arrays: the threshold and the coin reward at the same index belong
	 * together.
	 */
	public static int[] rankScoreThresholds = new int[] {10000, 35000, 120000, 250000, 580000};
	public static int[] rankRewardCoins = new int[] {20000, 50000, 100000, 250000, 500000};
	public static String[] carDescriptions = new String[] {"参赛费2000积分,只能使用第一辆车", "参赛费5000积分,赛车使用无限制", "参赛费20000积分,赛车使用无限制", "磨练操作技巧，锻炼无损操作技术。使自己成为完美的赛车高手！", "依次向20位竞速高手发起挑战！向第一关赛车手  乔布斯  发起挑战！参赛费"};
	/**
	 * Each text holds three reward lines separated by '#'.
	 */
	public static String[] rankRewardTexts = new String[] {"第一名:8000积分#第二名:4000积分#第三名:2400积分", "第一名:20000积分#第二名:10000积分#第三名:6000积分", "第一名:80000积分#第二名:40000积分#第三名:24000积分", "2万米:8000积分#10000米:4000积分#5000米:1000积分", "第一名:1万积分#第二名:5000积分#第三名:2000积分"};
	public static String singTag = "sing";
	public static String coinName = "金币";
	public static String coinNameAlt = "金币";
	public static String[] driverNames = new String[] {"麻辣鸡丝", "天下·三番队", "艾派德", "苍老师", "~飞洒萨福~", "不拉登", "燃烧^小蜜", "非法操作者", "乔布丝", "阿方索大法官", "阿瑟·艾丝凡", "巴奥马", "阿古斯帝国野兽", "偷袭你", "丝丝雨泽", "悲情の小三", "爱上你没道理", "光明大天使", "阿猫阿狗", "少女情敌"};
	public static boolean[] driverUnlocked = new boolean[] {true, false, false, false, false};
	public static int coinCount = 0;
	public static boolean isLanMode = false;
	public static Map cacheMap = new HashMap();
	public static int roundCount = 0;
	/**
	 * slotValues, slotLabels and slotTimes are parallel eight-entry arrays read by the same index.
	 */
	public static int[] slotValues = new int[8];
	public static String[] slotLabels = new String[8];
	public static long[] slotTimes = new long[8];
	public static boolean soundOn = true;
	public static long lastSaveTime = 0L;
	public static int pendingSlot = -1;
	public static int slotIndex = 0;
	public static boolean isBoostActive = false;
	/** Lane the race places the chest in; chestSegment below is its segment. */
	public static int chestLane = 0;
	public static int chestSegment = 0;
	public static int lastCarIndex = -1;
	public static boolean isPurchasing = false;
	public static int priceLimit = 100000;
	public static String[] carIdsPage1 = new String[] {"4101", "4102", "4103", "4104"};
	public static String[] carIdsPage2 = new String[] {"4105", "4106", "4107", "4108"};
	static int intentMode;
	public static ArrayList rankList = new ArrayList();
	public static ArrayList friendList = new ArrayList();
	public static ArrayList messageList = new ArrayList();
	
	public static long totalPlayTime = 0;

	public static int appId = 1008;
	public static String localMessageType;
	public static String hostAddress;
	
	public static int driverIds[] = new int[] {0, 0, 4103, 4102, 4104, 4101};
	
	public static int pendingAction = -1;
	/** Menu state to open on the next menu frame; -1 when none is pending. */
	public static int pendingMenuState = -1;
	public static boolean isRewardClaimed = false;
	public static int completedTaskCount = 0;
	/** Set once the event play counters "huodong_numall" and "huodong_num" are filled in. */
	public static boolean huodongInitialized = false;
	/** Free uses left; the menu offers the paid recovery (message 1) only when none are left. */
	public static int freeCount = 0;
	// 通讯录查询列
	private static final String[] contactProjection = {"display_name", "data1", "photo_id", "contact_id"};
	public static Map contactCache = new HashMap();
	public static int contactSortOrder = 1;
	public static boolean contactLoaded = false;
	public static String sdkPrefix = "xo_car3d";

	public static int resultCode = 0;
	
	public static int serverPort = 8888;
	public static boolean isDebugFlag = true ;
	public static String greetingMessage = "hello";
	public static String readyMessage = "ready";
	public static String goMessage = "go";
	
	// 关卡难度
	public static int modeNormal = 0;
	public static int modeEasy = 1;
	public static int modeHard = 2;
	/**
	 * Starts as modeNormal; buildObstacleSchedule only tests it against modeHard.
	 */
	public static int currentMode = modeNormal;
	public static int bonusCoins = 0;
	public static boolean isSubmitted = false;
	
	public static boolean isPayPending = false;
	/** While set, a menu purchase only asks the player to wait instead of paying. */
	public static boolean isNewUser = false;
	public static boolean isSoundMuted = false;
	public static boolean isNetworkReady = false;
	/**
	 * Both stay -1 until recordPayment loads the stored counters and adds to them.
	 */
	public static int payCount = -1;
	public static int payTotal = -1;
	
	// 动态支付相关
	public static float currentPayRate = 0.88f;
	public static float baseRate = 0.8f;
	public static int payTier = 0;
	/**
	 * tierThresholds and tierRates pair by index through getSpeedTier: a total in [thresholds[t],
	 * thresholds[t+1]) selects rates[t], and anything from 60 up selects the last rate.
	 */
	public static int[] tierThresholds = {2, 8, 15, 30, 60};
	public static float[] tierRates = {0.88f, 0.80f, 0.70f, 0.60f, 0.50f};
	
	public static int latitudeE6 = 0;
	public static int rounded = 0;
	public static int savedLevel = 0;
	public static int savedTime = 0;
	public static int savedScore = 0;
	
	public static int cashVersion = 2;
	public static int cashCounter = 0;
	public static int cashBaseYear = 1980;
	public static Long cashWindowMillis = 21600000L;
	public static boolean isCashDoubled = false;
	public static String cashOpenKey = "cash2_open";
	public static String cashAddTimeKey = "cash2_addtime";
	public static String cashDoubleKey = "cash2_double";
	public static String cashCityKey = "cash2_citie";
	public static int[][] cityPositions = { { 0x32, 0x28 }, { 0x69, 0x5c }, { 0xaa, 0x98 }, { 0xf7, 220 }, { 0x156, 310 } };
	
	// ========== 工具方法 ==========
	
	public static float roundFloat(float value, int scale) {
		// new BigDecimal(float) takes the float's exact binary value before rounding half up, so
		// roundFloat(3.14159f, 2) gives 3.14, while inputs near a half step round by their binary
		// value rather than their decimal spelling; the result goes back to the nearest float.
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
		return bd.floatValue();
	}
	
	public static int randomInRange(int min, int max) {
		// Math.random() is in [0, 1), so the result spans min to min + max - 1: randomInRange(5,
		// 10) gives 5 to 14.
		return (int) (Math.random() * max) + min;
	}
	
	public static int dpToPx(Context ctx, float dp) {
		float scale = ctx.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
		// density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dp * scale + 0.5f);
	}
	
	public static long getAvailableMemory(Context ctx) {
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// getMemoryInfo fills the MemoryInfo in place, and availMem is in bytes.
		am.getMemoryInfo(info);
		return info.availMem;
	}
	
	/**
	 * Reads the first line of the cpu0 cpufreq sysfs file, which holds the maximum frequency in
	 * kHz, and returns 0 when the file is missing or unreadable; a line that is not a number is
	 * not caught here. Reader and buffer are closed in separate try blocks, so a failure closing
	 * one does not skip the other.
	 */
	private static int getCpuMaxFreq() {
		FileReader reader = null;
		BufferedReader buffer = null;
		int freq = 0;
		try {
			String filePath = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
			reader = new FileReader(filePath);
			buffer = new BufferedReader(reader);
			freq = Integer.parseInt(buffer.readLine().trim());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (buffer != null) buffer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return freq;
	}
	
	/**
	 * Maps a value to the tierThresholds band it falls in, checking the lowest band first: 10
	 * falls in [8, 15) and returns 1, 60 or more returns 4, and anything below 2, including 0 and
	 * negatives, returns -1.
	 */
	public static int getSpeedTier(int speed) {
		if (speed >= tierThresholds[0] && speed < tierThresholds[1]) return 0;
		if (speed >= tierThresholds[1] && speed < tierThresholds[2]) return 1;
		if (speed >= tierThresholds[2] && speed < tierThresholds[3]) return 2;
		if (speed >= tierThresholds[3] && speed < tierThresholds[4]) return 3;
		if (speed >= tierThresholds[4]) return 4;
		return -1;
	}
	
	/**
	 * Parses the first line of /proc/meminfo, the MemTotal line in kB: the split at the first
	 * space drops the label, then the trimmed rest is split again and its first token is parsed.
	 * An IOException leaves the result at 0, which sends initNewGameData to the low-end branch.
	 */
	private static int getMemTotal() {
		int memTotal = 0;
		try {
			BufferedReader br = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
			String memInfo = br.readLine();
			br.close();
			String[] parts = memInfo.split(" ", 2);
			System.out.println(parts[0]);
			System.out.println(parts[1]);
			memInfo = parts[1].trim();
			parts = memInfo.split(" ");
			System.out.println(parts[0]);
			memTotal = Integer.parseInt(parts[0]);
		} catch (IOException ioe) {
		}
		return memTotal;
	}
	
	/**
	 * Takes the first line of /proc/meminfo and keeps the trimmed text between the colon and the
	 * first 'k', so "MemTotal:  2048000 kB" yields 2048000, in kB.
	 */
	public static long readMemTotal() {
		String memTotalStr = null;
		FileReader inFile = null;
		BufferedReader in = null;

		try {
			inFile = new FileReader("/proc/meminfo");

			in = new BufferedReader(inFile, 8);

			String line;
			if ((line = in.readLine()) != null) {
				memTotalStr = line;
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The first 'k' in the line is the one in the kB unit, since the MemTotal label contains
		// none.
		memTotalStr = memTotalStr.substring(memTotalStr.indexOf(':') + 1,
				memTotalStr.indexOf('k')).trim();

		return Integer.parseInt(memTotalStr);
	}
	
	/**
	 * Splits whole seconds into hours, minutes and seconds and pads each one below 10 with a
	 * leading zero; sub-second remainders drop out in the division and hours are not wrapped.
	 * Example: 3,725,000 ms is 3725 s, then 62 min 5 s, then 1 h 2 min, giving "01:02:05".
	 */
	public static String formatDuration(Long millis) {
		int seconds = millis.intValue() / 1000;
		int hours = 0;
		int minutes = 0;
		if (seconds >= 60) {
			minutes = seconds / 60;
			seconds = seconds % 60;
		}
		if (minutes >= 60) {
			hours = minutes / 60;
			minutes = minutes % 60;
		}
		// Both the Integer and the padded string pass through String.valueOf, so either branch
		// yields text; values of 100 or more print all their digits.
		String hStr = String.valueOf(hours >= 10 ? Integer.valueOf(hours)
				: (new StringBuilder("0")).append(hours).toString());
		String mStr = String
				.valueOf(minutes >= 10 ? Integer.valueOf(minutes)
						: (new StringBuilder("0")).append(minutes).toString());
		String sStr = String
				.valueOf(seconds >= 10 ? Integer.valueOf(seconds)
						: (new StringBuilder("0")).append(seconds).toString());
		String time = (new StringBuilder(String.valueOf(hStr)))
				.append(":").append(mStr).append(":").append(sStr).toString();
		return time;
	}
	
	// ========== 车辆数据 ==========
	
	public static void initNewGameData(Context ctx) {
		// Every read and write in this method uses the "Moto3DActivity" file, the same one
		// initPreferences opens into carPrefs.
		SharedPreferences prefs = ctx.getSharedPreferences("Moto3DActivity", 0);
		int flag = prefs.getInt("newGame", 0);
		
		// 10001 marks a finished first-run setup; any other stored value, including the default 0
		// on a fresh install, runs the block.
		if (flag != 10001) {
			prefs.edit().putBoolean("musicOn", true).commit();
			prefs.edit().putBoolean("soundOn", true).commit();
			PrefsStore.putInt("car_driver1", 0);
			ShopConfig.initShopItems();
			
			// CPU 频率只在内存足够时才读取
			if (getMemTotal() > 524288 && getCpuMaxFreq() >= 921600) {
				// The low-end flag is false only when total memory exceeds 524288 kB and the first
				// core's maximum frequency is at least 921600 kHz; a 0 from either probe after a
				// read failure selects low-end.
				prefs.edit().putBoolean("lowEnd", false).commit();
			} else {
				prefs.edit().putBoolean("lowEnd", true).commit();
			}
			
			// Stored only after the low-end probe, so an exception thrown while probing leaves the
			// marker unset and setup runs again on the next call.
			prefs.edit().putInt("newGame", 10001).commit();
			prefs.edit().putInt("fanghu_num", 5).commit();
			prefs.edit().putInt("miss_num", 5).commit();
			prefs.edit().putInt("boost_num", 5).commit();
			prefs.edit().putInt("money", 250000).commit();
			
			int i = 0;
			// Clears abrade_car0 to abrade_car10, one key per entry of carNames.
			while (i < 11) {
				prefs.edit().putInt("abrade_car" + i, 0).commit();
				i++;
			}
			
			prefs.edit().putInt("aodicar_shiyong", 0).commit();
		}
	}
	
	public static void initPreferences(Context ctx) {
		// Opened once and reused afterwards; hasOwnedCar, hasOwnedDriver and getCarDriverLevel
		// read carPrefs and need this call first.
		if (carPrefs == null) {
			carPrefs = ctx.getSharedPreferences("Moto3DActivity", 0);
		}
	}
	
	/**
	 * Checks the keys car0 to car10 and stops at the first value above 0; a missing key reads as
	 * -1, and a stored 0 does not count as owned.
	 */
	public static boolean hasOwnedCar() {
		boolean owned = false;
		int i = 0;
		while (i < 11) {
			if (carPrefs.getInt("car" + i, -1) > 0) {
				owned = true;
				break;
			}
			i++;
		}
		return owned;
	}
	
	/**
	 * Checks car_driver1 to car_driver3 and returns true at the first value of 0 or more, so
	 * unlike hasOwnedCar a stored 0 counts, while a missing key (-1) does not.
	 */
	public static boolean hasOwnedDriver() {
		boolean owned = false;
		int i = 0;
		while (i < 3) {
			if (carPrefs.getInt("car_driver" + (i + 1), -1) >= 0) {
				owned = true;
				break;
			}
			i++;
		}
		return owned;
	}
	
	/**
	 * Appends the index as given with no shift, so index 1 reads car_driver1; -1 comes back when
	 * the key is absent.
	 */
	public static int getCarDriverLevel(int driverIndex) {
		return carPrefs.getInt("car_driver" + driverIndex, -1);
	}
	
	/**
	 * Builds six stats, each from one base value of the car's GameParams, the level and three more
	 * of its parameters passed to ShopConfig.calcUpgradeValue; the entries 0 to 5 of the result
	 * follow the order of the calls below.
	 */
	public static float[] computeCarStats(int carIndex, int level) {
		float[] paramValues = new float[6];
		// carList must hold a GameParams at carIndex.
		GameParams param = carList.get(carIndex);
		
		paramValues[0] = ShopConfig.calcUpgradeValue(param.getSlipFactor(), level, param.getExtraCount(), param.getRespawns(), param.getGravity());
		paramValues[1] = ShopConfig.calcUpgradeValue(param.getAirDrag(), level, param.getRetries(), param.getSpeedLimit(), param.getFriction());
		paramValues[2] = ShopConfig.calcUpgradeValue(param.getTopSpeed(), level, param.getFrameCount(), param.getMaxLaps(), param.getSteerSensitivity());
		paramValues[3] = ShopConfig.calcUpgradeValue(param.getBoostLevel(), level, param.getDifficulty(), param.getLifeCount(), param.getStepSize());
		paramValues[4] = ShopConfig.calcUpgradeValue(param.getNitroLevel(), level, param.getAmmoCount(), param.getMissileCount(), param.getSprayRate());
		paramValues[5] = ShopConfig.calcUpgradeValue(param.getJumpHeight(), level, param.getBombCount(), param.getLaserCount(), param.getBrakeForce());
		
		return paramValues;
	}
	
	public static int randomCarBonus() {
		Random rng = new Random();
		// nextInt(0xb) returns one of eleven values, 0 to 10, one per entry of carNames; a new
		// Random is made on each call.
		return rng.nextInt(0xb);
	}
	
	public static int scoreForLevel(int level) {
		// Linear in the level: level 3 gives 15000, and the int product leaves its range past
		// level 429496.
		return level * 5000;
	}
	
	/**
	 * Switches CarTables to the LAN game and scoring type and carries bonusCoins over as the
	 * current stage, closes any open menu or LAN dialog, then starts the level; isGameOver is set
	 * only after startLevel returns.
	 */
	public static void endGameSession() {
		CarTables.gameType = CarTables.typeLan;
		CarTables.scoringMode = CarTables.typeLan;
		CarTables.currentStage = bonusCoins;
		
		if (GameMenuScreen.alertDialog != null) {
			GameMenuScreen.alertDialog.dismiss();
		}
		// The LAN dialog covers the game until its race starts.
		if (WifiDialog.handler != null) {
			((WifiHandler) WifiDialog.handler).dialog.dismiss();
		}
		
		GameMenuScreen.startLevel();
		isGameOver = true;
	}
	
	public static void notifyRefresh() {
		// Only the task screen gets message 3; on any other screen the call does nothing.
		if (GameMenuScreen.currentState == GameMenuScreen.taskScreen) {
			GameMenuScreen.handler.sendEmptyMessage(3);
		}
	}
	
	public static void openIndexPage(Context ctx) {
		Intent intent = new Intent();
		// Both branches open the index activity, so intentMode does not change the target. The
		// context must be an Activity, because it is cast to one to finish it once the new
		// activity has started.
		switch (intentMode) {
		case 1:
			intent.setClass(ctx, index.class);
			break;
		default:
			intent.setClass(ctx, index.class);
			break;
		}
		ctx.startActivity(intent);
		((Activity) ctx).finish();
	}
	
	public static void initSdkPayment(Context ctx) {
		// Passes the device id and payTier + 1 to the SDK's task list request, so tiers -1 to 4 go
		// out as 0 to 5, and TaskListCallback receives the result; getDeviceId needs the
		// phone-state permission.
		GameManager.init(ctx, appId).getTaskList(
				((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(),
				payTier + 1, -1, -1, new TaskListCallback(ctx));
	}
	
	// ========== 障碍赛道生成 ==========
	
	public static int[][] buildRandomSchedule() {
		// Fills 3 * (segments - 1) of the 20 rows, two to six groups' worth at most nine rows, in
		// groups of three; the remaining rows stay all zero. Each row is {flag, lane, distance, 0,
		// 0}, where the flag is 1 only on a group's first row and the three distances step back by
		// 2.
		int[][] schedule = new int[20][5];
		// segments is 2 to 4; the track past the first 20 units is split into that many equal
		// parts of length pos, and every part but the last gets a group.
		int segments = new Random().nextInt(3) + 2;
		int pos = (TrackManager.segmentLimit - 20) / segments;
		
		for(int i = 0, j = 0; i < segments - 1; i++) {
			int start = i * pos + 20;
			// The distance falls in [start, (i + 1) * pos], which is non-empty only when pos is at
			// least 20, so segmentLimit must be at least 20 + 20 * segments or nextInt throws.
			// With segmentLimit 320 and 3 segments, pos is 100 and the two groups land in 20..100
			// and 120..200.
			int distance = start + new Random().nextInt(((i + 1) * pos) - start + 1);
			// Lane is -2 to 2, shared by all three rows of a group.
			int lane = new Random().nextInt(5)-2;
			
			for(int k = 0; k < 3; k++) {
				schedule[j][0] = j % 3 == 0 ? 1 : 0;
				schedule[j][1] = lane;
				schedule[j][2] = distance - k * 2;
				j++;
			}
		}
		return schedule;
	}
	
	/**
	 * Produces one row per unit of trackLength as {state, lane, distance, 1, 0}, with
	 * Car.STATE_PENDING on checkpoint rows and Car.STATE_GONE on all others. laneOffset is the
	 * running distance written to column 2; it starts at 20 and grows on every row.
	 */
	public static int[][] buildObstacleSchedule() {
		int laneOffset = 20;
		int[][] schedule = new int[trackLength][5];
		int startLane = (int)(Math.random() * 4);
		int checkpointsPlaced = 0;
		// A draw of 3 maps to -1, so the first lane is -1, 0, 1 or 2.
		int lane = startLane > 2 ? 2 - startLane : startLane;
		
		for(int i = 0; i < trackLength; i++) {
			// A checkpoint goes on every sixth row (5, 11, 17...), from row trackLength /
			// checkpointCount on, until checkpointCount are placed; with 100 rows and 20
			// checkpoints, rows 5 to 95 give 16.
			if((i % 6 == 5) && (i >= (trackLength / checkpointCount)) && (checkpointsPlaced < checkpointCount)) {
				schedule[i][0] = Car.STATE_PENDING;
				checkpointsPlaced++;
				
				int checkpointLane = (int)(Math.random()*3);
				// Mapping 2 to 0 leaves lanes 0 and 1, with 0 drawn twice as often.
				if(checkpointLane >= 2) checkpointLane = 2 - checkpointLane;
				
				laneOffset += (int)(Math.random()*10) + 5;
				schedule[i][1] = checkpointLane;
				// Distance -1 is written when there is a single checkpoint or the running distance
				// has passed 520; the running distance still advances.
				if(((checkpointCount == 1) || (laneOffset > 520))) {
					schedule[i][2] = -1;
				} else {
					schedule[i][2] = laneOffset;
				}
				
				// The lane used by the following rows is redrawn from -1, 0, 1 and 2.
				lane = (int)(Math.random() * 4);
				if(lane > 2) lane = 2 - lane;
			} else {
				schedule[i][0] = Car.STATE_GONE;
				laneOffset++;
				
				// Outside hard mode, every fifth row redraws the lane from -1 to 2 and jumps the
				// distance by 5 to 14; hard mode does so only every tenth row, with lanes 0 or 1
				// and jumps of 10 to 19. Example: row 0 qualifies in both, so its distance is 21
				// plus the jump.
				if(currentMode != modeHard) {
					if(i % 5 == 0) {
						lane = (int)(Math.random() * 4);
						if(lane > 2) lane = 2 - lane;
						laneOffset += (int)(Math.random()*10) + 5;
					}
				} else if(i % 10 == 0) {
					lane = (int)(Math.random() * 3);
					if(lane >= 2) lane = 2 - lane;
					laneOffset += (int)(Math.random()*10) + 10;
				}
				
				schedule[i][1] = lane;
				schedule[i][2] = laneOffset;
			}
			// Column 3 is 1 on every row; column 4 is never set and stays 0.
			schedule[i][3] = 1;
		}
		return schedule;
	}
	
	/**
	 * Gives every row Car.STATE_GONE, consecutive distances from 21 up to trackLength + 20, and a
	 * uniform lane from -2 to 2, since draws 3 and 4 map to -1 and -2; columns 3 and 4 hold 1 and
	 * 0.
	 */
	public static int[][] buildDefaultSchedule() {
		int[][] schedule = new int[trackLength][5];
		Math.random();
		int lane = 0;
		int distance = 20;
		
		for(int i = 0; i < trackLength; i++) {
			schedule[i][0] = Car.STATE_GONE;
			distance++;
			lane = (int)(Math.random()*5);
			if(lane > 2) {
				lane = 2 - lane;
			}
			schedule[i][1] = lane;
			schedule[i][2] = distance;
			schedule[i][3] = 1;
		}
		return schedule;
	}
	
	public static boolean isActivityEventActive() {
		// Both counters default to 0 when absent, so the event reads as inactive until a total
		// above the used count is stored.
		int total = PrefsStore.getInt("huodong_numall", 0);
		int used = PrefsStore.getInt("huodong_num", 0);
		return used < total;
	}
	
	// ========== 任务相关 ==========
	
	protected static void refreshTaskItems(List taskRecords, int excludeIndex) {
		// Rebuilds taskList from the server records, carrying saved progress over by index and
		// rewriting each "taskN" entry whose saved id or status no longer matches. taskDisplayList
		// is replaced with an empty list and not filled here.
		taskList = null;
		taskDisplayList = null;
		taskList = new ArrayList();
		taskDisplayList = new ArrayList();
		ArrayList oldList = loadTaskItems(taskRecords);
		// Reset after loadTaskItems, which also counts completed tasks, so only the loop below
		// sets the count.
		completedTaskCount = 0;
		
		for (int i = 0; i < taskRecords.size(); i++) {
			TaskRecord record = (TaskRecord) taskRecords.get(i);
			TaskInfo info = new TaskInfo();
			info.name = record.getTaskName();
			info.content = record.getTaskContent();
			info.type = record.getTaskCommon();
			info.typeLevel = record.getType();
			info.id = record.getId();
			info.status = record.getStatus();
			
			// Old progress is matched by position, not by id. The row at excludeIndex, or a row
			// past the saved ones, starts from 0.
			if (i != excludeIndex && i < oldList.size()) {
				info.setProgress(((TaskInfo) oldList.get(i)).getProgress());
			} else {
				info.setProgress(0);
			}
			
			// One-time tasks always need a single step; other types take their target from the
			// record.
			if (info.type == TaskInfo.TYPE_ONCE) {
				info.setMaxNum(1);
			} else {
				info.setMaxNum(record.getNum());
			}
			
			info.gifts = record.getGiftList();
			taskList.add(info);
			// Read before this row's entry may be rewritten below, so it holds what an earlier
			// call stored.
			String savedData = taskPrefs.getString("task" + i, "");
			
			if (i != excludeIndex && !savedData.equals("")) {
				// A saved entry whose id and status both match the record is kept as stored, and
				// counts as completed when its status is 0 and its progress has reached the
				// target; on a mismatch it is overwritten with the new row, whose progress came
				// from the old list by position.
				if (((TaskInfo) oldList.get(i)).id == record.getId() && ((TaskInfo) oldList.get(i)).status == record.getStatus()) {
					if (((TaskInfo) oldList.get(i)).status == 0 && ((TaskInfo) oldList.get(i)).getProgress() >= ((TaskInfo) oldList.get(i)).getMaxNum()) {
						completedTaskCount++;
					}
				} else {
					taskPrefs.edit().putString("task" + i, ((TaskInfo) taskList.get(i)).toString()).commit();
				}
			} else {
				// The excluded row, or a row with nothing saved, is always written fresh; the
				// excluded row starts from progress 0.
				taskPrefs.edit().putString("task" + i, ((TaskInfo) taskList.get(i)).toString()).commit();
			}
		}
	}
	
	/**
	 * Parses each saved "taskN" string, made of "key:value" pairs joined by '#', into a TaskInfo,
	 * reading only as many slots as there are records. Only id, num (the progress), typelv, isShow
	 * and gift take their values from the saved text; name, content, type, maxNum and status are
	 * taken from the record at the same index.
	 */
	protected static ArrayList loadTaskItems(List taskRecords) {
		ArrayList items = new ArrayList();
		completedTaskCount = 0;
		int i = 0;
		
		// Every entry in taskPrefs is treated as a "taskN" slot, so the file must hold only those
		// keys. Entries past the end of taskRecords are not read.
		while (i < taskPrefs.getAll().size() && i < taskRecords.size()) {
			String savedData = taskPrefs.getString("task" + i, "");
			TaskInfo info = new TaskInfo();
			String[] segments = savedData.split("#");
			
			for (int j = 0; j < segments.length; j++) {
				String key = segments[j].split(":")[0];
				// Only the text between the first and second ':' is kept as the value.
				String value = segments[j].split(":")[1];
				
				if (key.equals("id")) {
					info.id = Integer.parseInt(value);
				} else if (key.equals("name")) {
					info.name = ((TaskRecord) taskRecords.get(i)).getTaskContent();
				} else if (key.equals("content")) {
					info.content = ((TaskRecord) taskRecords.get(i)).getTaskContent();
				} else if (key.equals("type")) {
					info.type = ((TaskRecord) taskRecords.get(i)).getTaskCommon();
				} else if (key.equals("num")) {
					info.setProgress(Integer.parseInt(value));
				} else if (key.equals("maxNum")) {
					info.setMaxNum(((TaskRecord) taskRecords.get(i)).getNum());
				} else if (key.equals("typelv")) {
					info.typeLevel = Integer.parseInt(value);
				} else if (key.equals("status")) {
					info.status = ((TaskRecord) taskRecords.get(i)).getStatus();
				} else if (key.equals("isShow")) {
					info.shown = value.equals("true");
				} else if (key.equals("gift")) {
					// Gifts are '@'-separated "id&num" pairs, so "3&100@7&2" gives gift 3 with 100
					// and gift 7 with 2.
					String[] giftData = value.split("@");
					info.gifts = new ArrayList();
					
					for (int k = 0; k < giftData.length; k++) {
						TaskGift gift = new TaskGift();
						gift.setId(Integer.parseInt(giftData[k].split("&")[0]));
						gift.setNum(Integer.parseInt(giftData[k].split("&")[1]));
						info.gifts.add(gift);
					}
				}
			}
			
			// Auto-complete types that had not reached their target restart from 0; those that had
			// keep their progress.
			if (TaskInfo.isAutoComplete(info.type)) {
				if (info.getProgress() < info.getMaxNum()) {
					info.setProgress(0);
				}
			}
			
			// Counted when the status is 0 and the progress has reached the target; the count was
			// reset at entry, so it covers only the slots read in this call.
			if (info.status == 0) {
				if (info.getProgress() >= info.getMaxNum()) {
					completedTaskCount++;
				}
			}
			
			items.add(info);
			i++;
		}
		
		return items;
	}
	
	/**
	 * Grants the reward first, then reloads pay_num and pay_rmb from storage, adds one payment and
	 * the amount, stores both and derives the tier again from the new total. Example: a stored
	 * total of 5 plus amount 4 gives 9, which is tier 1 and a rate of 0.80.
	 */
	public static void recordPayment(Context ctx, int amount) {
		Events.grantReward(amount);
		gamePrefs = ctx.getSharedPreferences("Moto3DActivity", 0);
		payCount = gamePrefs.getInt("pay_num", 0);
		payTotal = gamePrefs.getInt("pay_rmb", 0);
		payCount++;
		payTotal += amount;
		gamePrefs.edit().putInt("pay_num", payCount).commit();
		gamePrefs.edit().putInt("pay_rmb", payTotal).commit();
		payTier = getSpeedTier(payTotal);
		// A total below 2 gives tier -1; payTier keeps that value, but currentPayRate is left as
		// it was.
		if (payTier >= 0) {
			currentPayRate = tierRates[payTier];
		}
	}
}
