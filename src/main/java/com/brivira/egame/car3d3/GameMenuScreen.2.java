package com.brivira.egame.car3d3;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.NetworkUtil;
import com.brivira.car3d3view.index;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.core.BaseScreen;
import com.brivira.egame.car3d3.d.sound.MusicPlayer;
import com.brivira.egame.car3d3.core.PrefsStore;
import com.brivira.egame.car3d3.core.TextRenderer;
import com.brivira.egame.car3d3.listeners.GameView;
import com.jallatro.dialog.ImageButtonAlertDialog;
import com.jallatro.sdk.GameManager;

import javax.microedition.khronos.opengles.GL10;

public final class GameMenuScreen extends BaseScreen {
	static boolean purchasePending;
	public static GameMenuScreen instance;
	static ImageButtonAlertDialog confirmDialog;
	static Context appContext;
	static View.OnClickListener menuListener = new MenuClickListener();
	static View.OnClickListener buyListener = new BuyConfirmListener();
	static View.OnClickListener returnListener = new BuyCancelListener();
	static View.OnClickListener rechargeListener = new RechargeClickListener();
	static View.OnClickListener continueListener = new ContinueGameListener();
	private static int rotateCounter;
	private static int rotateFrame;
	static float animProgress;
	static int animId;
	private static CarData currentCar;
	static int animStep;
	static int frameCounter;
	private static String timeText;
	public static int particleState;
	static int particleCount;
	private static int particleLimit;
	public static int[] menuPos;
	static int menuIndex;
	static int focusIndex;
	static int itemSize;
	public static int pendingIndex;
	public static String payInfo;
	public static int pageNumber;
	public static int shopMode;
	public static String payContent;
	// item names
	public static String nameBoost;
	public static String nameMissile;
	public static String nameDoubleMissile;
	public static String nameMine;
	public static String nameShield;
	public static String nameBuyCoins;
	// item descriptions
	static String descBoost;
	static String descMissile;
	static String descDoubleMissile;
	static String descMine;
	static String descShield;
	static String descBuyCoins;
	// item prices
	static int priceBoost;
	static int priceMissile;
	static int priceDoubleMissile;
	static int priceMine;
	static int priceShield;
	static int priceBuyCoins;
	public static Boolean payLocked;
	public static boolean profileShown;
	public static boolean buyDialogShown;
	private static String[][] uiSpriteNames;
	static int[] particleTypes;
	static float[] particleTimes;
	private static Sprite[] particles;
	public static int pageCount;
	public static int listTop;
	public static int itemGap;
	public static int dialogShop;
	public static int dialogGift;
	public static int dialogTask;
	public static int dialogSign;
	public static int dialogVip;
	public static int dialogExit;
	public static boolean actionPending;
	public static int sdScrollOffset;
	static int scrollStart;
	static int pendingCost;
	static int pendingItemId;
	static int pendingCount;
	public static int baseRequestId;
	public static int requestStep;
	public static int requestShop;
	public static int requestGift;
	public static int requestVip;
	public static int requestBox;
	private static int tickShop;
	private static int tickGift;
	private static int tickTask;
	private static int tickVip;
	private static int tickBox;
	public static boolean activityEnabled;
	public static boolean activityStarted;
	static int selectedTask;
	static boolean boxDialogShown;
	static boolean giftShown;
	public static boolean vipShown;
	static boolean taskShown;
	static int[] carSpeeds;
	static int[] carPrices;
	static int[] cashIcons;
	static int[] cashPrices;
	static int[] altCashIcons;
	static int[] altCashPrices;
	static float scrollX;
	static int scrollFrame;
	public static int taskIndex;
	public static int taskPage;
	static boolean taskDialogShown;
	static int taskCount;
	public static boolean taskRefreshed;
	public static int[] taskIds;
	public static int[] taskProgress;
	public static int[] taskTargets;
	static String[] progressTexts;
	static String extra1Text;
	static String extra2Text;
	static String reward0Text;
	static String reward1Text;
	static String maxLevel;
	public static boolean[] taskClaimed;
	public static boolean[] taskOpen;
	public static boolean[] taskShowTip;
	public static boolean[] taskNewFlag;
	public static boolean showTaskTip;
	public static boolean showVipTip;
	public static int taskFreeCount;
	int buyCount = 10;
	String bestKey = null;
	ButtonAction pressedTarget = ButtonAction.none;
	long lastClickTime = -1L;
	ButtonAction[] selectSdStates = { ButtonAction.select_sd_0, ButtonAction.select_sd_1,
			ButtonAction.select_sd_2, ButtonAction.select_sd_3 };

	static {
		rotateCounter = 0;
		rotateFrame = 0;
		animProgress = 0.0F;
		animId = 0;
		currentCar = null;
		animStep = 0;
		frameCounter = 0;
		timeText = null;
		particleState = 0;
		particleCount = 0;
		particleLimit = 0;
		menuPos = new int[2];
		menuIndex = 0;
		focusIndex = -1;
		itemSize = 64;
		pendingIndex = -1;
		payInfo = "";
		pageNumber = 1;
		shopMode = 0;
		payContent = "";
		nameBoost = "极速飞驰";
		nameMissile = "烈火飞弹";
		nameDoubleMissile = "双雷飞弹";
		nameMine = "暗影地雷";
		nameShield = "安全防护";
		nameBuyCoins = "购买金币";
		descBoost = "瞬间提速.";
		descMissile = "发射一枚飞弹,使对手减速.";
		descDoubleMissile = "发射两枚飞弹,使对手减速.";
		descMine = "向后释放地雷,使对手停滞.";
		descShield = "安全防护.";
		descBuyCoins = "6元钱可购得150万金币.";
		priceBoost = 50000;
		priceMissile = 60000;
		priceDoubleMissile = 60000;
		priceMine = 20000;
		priceShield = 40000;
		priceBuyCoins = 60000;
		payLocked = false;
		profileShown = false;
		buyDialogShown = false;
		particleLimit = 5;
		rotateCounter = 0;
		rotateFrame = 0;
		animProgress = 0.0F;
		particleState = 1;
		uiSpriteNames = new String[][] { new String[0],
				{ "start", "free", "ui_set", "ui_mall", "ui_about", "ui_help", "ui_quit", "ui_more" },
				{ "", "", "", "free", "back" }, new String[0], { "", "", "", "", "back" },
				{ "", "", "", "" }, { "", "", "", "" },
				{ "ui_standard_mode", "ui_after_the_model", "ui_survival_mode", "", "back" },
				{ "", "", "", "" }, { "", "", "", "" }, { "", "", "", "free", "back" },
				{ "", "", "", "" }, { "", "", "", "" }, { "", "", "", "" }, { "", "", "", "" } };
		particleCount = 20;
		particleTypes = new int[20];
		particleTimes = new float[particleCount];
		particles = new Sprite[particleCount];
		pageCount = 4;
		listTop = 88;
		itemGap = 10;
		dialogShop = 16;
		dialogGift = 17;
		dialogTask = 18;
		dialogSign = 19;
		dialogVip = 20;
		dialogExit = 101;
		actionPending = false;
		sdScrollOffset = 0;
		scrollStart = 0;
		pendingCost = 0;
		pendingItemId = -1;
		pendingCount = 0;
		baseRequestId = 100050;
		requestStep = 100;
		requestShop = 1000;
		requestGift = 1001;
		requestVip = 1003;
		requestBox = 1004;
		tickShop = 0;
		tickGift = 0;
		tickTask = 0;
		tickVip = 0;
		tickBox = 0;
		activityEnabled = false;
		activityStarted = false;
		selectedTask = -1;
		boxDialogShown = false;
		giftShown = false;
		vipShown = false;
		taskShown = false;
		carSpeeds = new int[] { 220, 260, 298, 316, 320, 334, 368, 372, 380, 402, 430 };
		carPrices = new int[] { 200000, 1260000, 1580000, 2280000, 3080000, 3680000, 4880000, 5880000,
				6480000, 12000000, 25000000 };
		cashIcons = new int[] { R.drawable.cash_20, R.drawable.cash_6, R.drawable.cash_15, R.drawable.cash_2,
				R.drawable.cash_10, R.drawable.cash_10, R.drawable.alipay_60, R.drawable.alipay_100,
				R.drawable.alipay_200 };
		cashPrices = new int[] { 20, 6, 15, 2, 10, 10, 60, 100, 200 };
		altCashIcons = new int[] { R.drawable.cash_30, R.drawable.cash_6, R.drawable.cash_2, R.drawable.cash_15,
				R.drawable.cash_10, R.drawable.cash_8, R.drawable.alipay_60, R.drawable.alipay_100,
				R.drawable.alipay_200 };
		altCashPrices = new int[] { 30, 6, 2, 15, 10, 8, 60, 100, 200 };
		scrollX = 0.0F;
		scrollFrame = 0;
		taskIndex = 0;
		taskPage = 0;
		taskDialogShown = false;
		taskCount = 0;
		taskRefreshed = false;
		taskIds = new int[] { -1, -1, -1 };
		taskProgress = new int[] { 0, 0, 0 };
		taskTargets = new int[] { 0, 0, 0 };
		progressTexts = new String[] { "1/5", "2/5", "3/5" };
		extra1Text = "会员1级， 就可领取！";
		extra2Text = "还需要领取两个普通任务！（会员任务包括在内！）";
		reward0Text = "好厉害！   今天所有的任务都已经完成啦！尝试挑战一下精英任务吧！";
		reward1Text = "会员1级， 就可领取！";
		maxLevel = "好厉害！   今天所有的任务都已经完成啦！别忘了明天再来！";
		taskClaimed = new boolean[] { false, false, false };
		taskOpen = new boolean[] { true, true, true };
		taskShowTip = new boolean[] { true, true, true };
		taskNewFlag = new boolean[] { true, true, true };
		showTaskTip = true;
		showVipTip = true;
		taskFreeCount = 2;
	}

	public GameMenuScreen(Context context){
		appContext = context;
		instance = this;
		CarData.carIndex = 0;
	}


	public static void startLevel(int gameMode) {
		MusicPlayer.instance.stop();
		CarData.currentState = CarData.stateIntro;
		CarData.gameMode =gameMode;
		GameView.gameMode = 2;
	}

	private  void drawShopItem(int itemIndex,int originalPrice) {
		// Total shown is buyCount units at the unit price, e.g. 10 × 60000 = 600000; buyCount
		// starts at 10 and int multiplication can overflow for large counts or prices.
		int total=buyCount*originalPrice;
		if(actionPending){
			sprites.draw("shop_hei", 0, 0);
			sprites.draw("s_buy", 150, 0);
			sprites.draw("item"+itemIndex, 150+130, 120);
			sprites.draw("ui_shuliang", 150+70, 190);

			sprites.draw("shop_left", 380, 190);
			drawNumber(buyCount, 445,206,"sm");
			sprites.draw("shop_right", 500, 190);
			sprites.draw("ui_zongjia", 150+70, 250);
			drawNumber(total, 400,265,"m");
			sprites.draw("shop_sure", 150+70, 340);
			sprites.draw("shop_fanhui", 150+330, 340);
		}
	}

	public static void drawNumber(int num, int left, int top, String pre2) {// 数字从左到右,间距在里面
		// Negative numbers are drawn as a single "0"; each digit is drawn as a sprite named prefix
		// plus the digit character, so "sm" and 7 give "sm7".
		String str = num < 0 ? "" + 0 : "" + (int) num;

		char[] num2 = str.toCharArray();
		// Digits advance 14 pixels to the right, so a three-digit number spans 42 pixels from
		// left.
		for (int i = 0; i < num2.length; i++) {
			sprites.draw(pre2 + num2[i], left + i * 14,
					top);
		}
	}

	private void drawLevelCard(int selectedIndex,GL10 gl) {
		int levelIndex=CarTables.scoreB;
		// The map index is looked up before selectedIndex is clamped below, so rankTable must have
		// an entry at maxLevel itself when selectedIndex equals maxLevel.
		int mapIndex= CarTables.rankTable[selectedIndex];

		// Clamping keeps the highlight in the list below on the last real entry when the selection
		// sits one past the end.
		if (selectedIndex == CarTables.maxLevel)
			selectedIndex = CarTables.maxLevel - 1;

		// The selection frame is only drawn once frameTime reaches 500, so it stays hidden for the
		// first part of the screen's timer.
		if (frameTime >= 500)
			sprites.draw("select_kuang", 315,69);

		eQDrawBig(mapIndex);

		// The saved best score is keyed by level and mode, e.g. level 3 in mode 1 reads
		// "score3_1"; a missing key reads 0 and shows zero stars.
		int highScore = PrefsStore.getInt("score" + levelIndex
				+ "_" + CarTables.zeroA, 0);
		int starCount = 0;
		// 按模式计算星级
		if (CarTables.zeroA == CarTables.zeroB) {
			if (highScore >= 65000) {
				starCount = 3;
			} else if (highScore >= 60000 && highScore < 65000) {
				starCount = 2;
			} else if (highScore <= 0) {
				starCount = 0;
			} else {
				starCount = 1;
			}
		}else if (CarTables.zeroA == CarTables.stateReady) {
			if (highScore >= 60000) {
				starCount = 3;
			} else if (highScore >= 55000 && highScore < 60000) {
				starCount = 2;
			} else if (highScore <= 0) {
				starCount = 0;
			} else {
				starCount = 1;
			}
		}else if (CarTables.zeroA == CarTables.stateRunning) {
			if (highScore >= 11000) {
				starCount = 3;
			} else if (highScore >= 8000 && highScore < 11000) {
				starCount = 2;
			} else if (highScore <= 0) {
				starCount = 0;
			} else {
				starCount = 1;
			}
		}


		// 关卡锁
		if (CarTables.scoreB + 1 > CarTables.maxStage) {
			sprites.draw("lock_small", 530, 160);
			starCount = -1;
		}
		if (starCount >= 0) {
			sprites.draw("star_bg",450, 80);// 星级背景
			sprites.draw("star_" + starCount,
					480, 85);// 星级
		}


		// The list shows four entries, so the offset is capped at maxLevel - 4 so the last window
		// ends on the last level; with fewer than four levels this cap goes negative.
		if (sdScrollOffset >  CarTables.maxLevel - 4) {
			sdScrollOffset = CarTables.maxLevel - 4;
		}
		for (int offset = 0; offset < 4; offset++) {// 列表

			// Display numbers are 1-based while rankTable and trackNames are 0-based, hence the -1
			// on each lookup.
			int displayIndex = sdScrollOffset + offset + 1;// 显示序号
			int mapIndex2 = CarTables.rankTable[displayIndex - 1];
			String mapName = "sd" + mapIndex2 + "_b";
			// An entry is drawn in its "_a" form while its button is pressed or when it is the
			// selected level; otherwise it uses "_b".
			if(pressedTarget == selectSdStates[offset]){
				mapName="sd" + mapIndex2+"_a";
			}else if (sdScrollOffset + offset == selectedIndex) {
				mapName = "sd" + mapIndex2+"_a";
			}

			// Icons step 155 pixels apart while their captions step 160, so captions drift right
			// slightly on later entries.
			sprites.draw(mapName , offset
					* (150 + 5) + 40 , 330);

			//打印文字
			TextRenderer.instance.drawTextLayer(gl,displayIndex + "."
					+ trackNames[displayIndex - 1],
					offset * (150 + 10) + 35 + 70, 452, 23, 34);

			// 关卡锁
			if (displayIndex > CarTables.maxStage) {
				sprites.draw("lock_small", offset * 155 + 140, 350);
			}

		}
	}

	private void eQDrawBig(int mapIndex) {
		sprites.draw("sd" + mapIndex + "_big", 315, 69 );//当前关卡大图标
	}

	public static void exitToIndex(Context context){
		// Logout runs inside try so a failing SDK call never stops the return to the index
		// activity.
		try{
			GameManager.init(appContext, GameConfig.appId);
			GameManager.logout();
		}catch(Exception e){
			// SDK errors are ignored on exit
		}


		// The index activity is started and prefs are flushed before the game activity finishes,
		// so saved values are written before this screen goes away.
		Intent intent = new Intent(context, index.class);
		context.startActivity(intent);
		PrefsStore.flush();

		Moto3DActivity.instance.finish();
	}

	public  static void purchase(Context context, int itemId,int useprice,int nums) {
		int REQUESTID=itemId;
		// Payment only goes through the channel when newUserY is false; otherwise the user is just
		// asked to wait.
		if (!GameConfig.newUserY) {
			payByChannel(context, REQUESTID,useprice,nums);
		}else{
			showConfirm(context, "请等待购买成功.");
		}
	}

	public static void showBuyDialog(final Context context, int currentCount, final int maxCount, final String actionKey) {
		String info = "抱歉,您目前的"+GameConfig.coinNameAlt+"不足,此道具需要"+maxCount+GameConfig.coinNameAlt+",暂时无法使用该道具.\n";
		int need = 0;
		int coinVal = 500000;

		// Network type 3 gets a shorter price ladder; the shortfall maxCount - currentCount picks
		// a tier, e.g. a shortfall of 1200000 offers 6 yuan for 1550000 coins here but falls in
		// the 4 yuan tier on other networks.
		if(NetworkUtil.getType(context)==3){
			if(maxCount-currentCount <= 500000){
				need = 2;
			}else if(maxCount-currentCount >500000 && maxCount-currentCount <= 1550000){
				need = 6;
				coinVal = 1550000;
			}else if(maxCount-currentCount >1550000 && maxCount-currentCount <= 2750000){
				need = 10;
				coinVal = 2750000;
			}else if(maxCount-currentCount >2750000 && maxCount-currentCount <= 4100000){
				need = 15;
				coinVal = 4100000;
			}else if(maxCount-currentCount >4100000){
				need = 20;
				coinVal = 5750000;
			}else{
				coinVal = 0;
				need = 0;
			}
		}else{
			if(maxCount-currentCount <=500000){
				need = 2;
			}else if(maxCount-currentCount >500000 && maxCount-currentCount <= 1000000){
				need = 4;
				coinVal = 1000000;
			}else if(maxCount-currentCount >1000000 && maxCount-currentCount <= 1550000){
				need = 6;
				coinVal = 1550000;
			}else if(maxCount-currentCount >1550000 && maxCount-currentCount <= 2100000){
				need = 8;
				coinVal = 2100000;
			}else if(maxCount-currentCount >2100000 && maxCount-currentCount <= 2750000){
				need = 10;
				coinVal = 2750000;
			}else if(maxCount-currentCount >2750000 && maxCount-currentCount <= 4100000){
				need = 15;
				coinVal = 4100000;
			}else if(maxCount-currentCount >4100000){
				need = 30;
				coinVal = 8600000;
			}else{
				coinVal = 0;
				need = 0;
			}

		}

		info += "是否花费"+need+"元购买"+coinVal+"金币。\n";
		info += "首次购买可得双倍金币哦！";

		if (GameConfig.payCount < 0) {
			info += "\n<font color='yellow'>您还未享有充值特权,只需充值即可开启.</font>";
		}

		// profileShown keeps a second shortage dialog from stacking on top of one already shown;
		// nothing in this method clears it.
		if(!profileShown){
			profileShown = true;
			confirmDialog = new ImageButtonAlertDialog(context,GameConfig.coinNameAlt+"不足", info, "立即购买", rechargeListener,"继续游戏",continueListener);
			// The dialog carries the current coins, the needed amount and the action key so the
			// recharge and continue listeners can act on them.
			confirmDialog.minCount = currentCount;
			confirmDialog.maxCount = maxCount;
			confirmDialog.keyName = actionKey;
			confirmDialog.setCancelable(false);
			confirmDialog.show();
		}
	}


	public static void buyItem(Context context, int itemCost, String itemName, int payAmountPlugId, int nums) {
		// At payTier 4, owning half the cost is enough, e.g. 30000 coins covers a 60000 item;
		// otherwise the full cost must be on hand.
		if ((GameConfig.payTier == 4 && PrefsStore.getInt("money",0) >= (float)itemCost*0.5f) || PrefsStore.getMoney() >= itemCost) {
			// 购买
			purchasePending = true;
			pendingCost = itemCost;
			pendingCount = nums;
			// plug id
			pendingItemId = payAmountPlugId;
			String mesg = "购买"+nums+"个"+itemName+"需要" + pendingCost
					+ "金币";
			// With payCount above zero the discount is charged: cost × currentPayRate, truncated
			// to int, replaces pendingCost. Without it the discounted price is only shown and the
			// full cost stays pending.
			if (GameConfig.payCount >0) {
				int frees=(int)(itemCost*GameConfig.currentPayRate);
				mesg += "\n<font color='red'>您享有 "+(GameConfig.payTier+1)+"级 充值特权,只需</u>"+frees+"金币</font>";
				pendingCost=frees;

			} else {
				int payMoney=(int)(itemCost*GameConfig.currentPayRate);
				mesg += "\n<font color='yellow'>开启充值特权,只需"+payMoney+"金币\n您还未享有充值特权,只需充值即可开启.</font>";
			}
			confirmDialog = new ImageButtonAlertDialog(context, "购买道具", mesg, "确定购买", buyListener,"返回",returnListener);

			confirmDialog.setCancelable(false);
			confirmDialog.show();
		} else {
			// When coins are short, the item name is passed on as the action key for the shortage
			// dialog.
			showBuyDialog(context, PrefsStore.getMoney(), itemCost, itemName);
		}
	}


	static void drawTextRow(String str, int dx, int dy, String prefix){
		char charArray[] = str.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			String imgName = prefix + charArray[i];
			// Each character is drawn as a sprite named prefix plus that character, advancing 12
			// pixels per character.
			sprites.draw(imgName, dx + i * 12, dy);
		}
	}

	static void drawTextColumn(String str, int dy, String prefix){
		int width = 40;

		char charArray[] = str.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			String imgName = "" + charArray[i];
			// Columns are 40 pixels apart and start at x = -45, so the first glyph begins partly
			// off screen.
			sprites.draw(prefix + charArray[i], i * width - 45, dy);
		}
	}

	private static void drawTextLine(String str, String prefix){
		int width = 29;
		int dy = 150;

		char charArray[] = str.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			String imgName = "" + charArray[i];
			// Glyphs advance 29 pixels from x = 100 on the fixed row y = 150.
			sprites.draw(prefix + charArray[i], i * width + 100, dy);
		}
	}
}
