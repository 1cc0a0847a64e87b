/*
 * Connects the game's menus to the payment library and applies the result of each purchase to the
 * player's saved progress and to the running race. getInstance must be called first. It builds the
 * single instance, opens preferences, fixes the app id, and sets up PayConfig with this object as
 * both of its callbacks. It also creates the stats helper if none exists and starts the background
 * thread. After that, onAction turns menu action codes into purchase requests, and onPayResult
 * receives each outcome and updates PrefsStore, GameConfig, CarTables, RaceScene and
 * GameMenuScreen. checkPayInfo asks a pay server, once per install, whether to unlock or lock all
 * tracks. Most state here is static and is shared with those other classes.
 */
package com.brivira.egame.car3d3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.GameParams;
import com.brivira.car3d3view.ShopConfig;
import com.brivira.car3d3view.TaskInfo;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.jallatro.dialog.ImageButtonAlertDialog;
import com.jallatro.net.PayCodes;
import com.jallatro.net.PayConfig;
import com.jallatro.net.PayInitCallback;
import com.jallatro.net.PayOptionsListener;
import com.jallatro.net.pay.EgamePayManager;
import com.jallatro.sdk.GameStatus;
import com.jallatro.sdk.StatUtil;
import com.jallatro.sdk.activity.BuyDialog;
import com.jallatro.sdk.activity.PromotionManager;
import com.jallatro.util.AppUtil;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both payment listener interfaces so that one object can be handed to
 * PayConfig.getInstance as the options listener and as the init callback. The payment library then
 * reports every purchase outcome back to onPayResult on this same instance.
 */
public final class Events implements PayOptionsListener, PayInitCallback {
	/**
	 * Set only by the first call to getInstance and never cleared. checkPayInfo reads
	 * instance.addUrl, so it fails if getInstance has not run before it.
	 */
	public static Events instance;
	/**
	 * Starts at 0 in the constructor and is replaced at the end of the first getInstance with the
	 * network type reported by the payment helper.
	 */
	public int payState;
	/**
	 * Created in the constructor with no explicit looper, so it is bound to the looper of the
	 * thread that first calls getInstance. Every result toast in onPayResult is posted through it,
	 * so the toasts run on that thread.
	 */
	Handler handler;
	Activity activity;
	/**
	 * The game activity passed to the first getInstance. It is the Context for toasts, for the
	 * TelephonyManager lookups in checkPayInfo, and for GameConfig.recordPayment.
	 */
	public static Moto3DActivity activity2;
	/**
	 * Starts empty and is first filled from the appID string resource. If the "payxo" preference
	 * already holds a value, that value replaces it, so the id saved on first run wins on every
	 * later run.
	 */
	public static String appId = "";
	/**
	 * Private preference file "datenew". It stores the app id under the key "payxo".
	 */
	public static SharedPreferences prefs;
	public static String unicomChannel = "unicomwosdk";
	public static String telecomChannel = "i189sdk";
	public static String mmChannel = "mmsdk";
	/**
	 * grantReward tests this with contains rather than equals. Any value holding "unlock_cd",
	 * "up_cd" or "add_cdz" selects that branch, checked in that order.
	 */
	public static String payType = "cash";
	public static String payCode = "";
	/**
	 * Set to the current time each time checkPayInfo gets past its once-only guard and builds its
	 * request.
	 */
	static long lastQueryTime;
	static HttpClient httpClient;
	/**
	 * Created in the static initializer but not started there. getInstance starts it, and only
	 * while it is not already alive.
	 */
	static Thread pollThread;
	static HttpGet httpGet;
	public static String payId;
	/**
	 * Last car index passed to setCarIndex. It becomes the numeric suffix of the "pay_car" product
	 * key.
	 */
	public static int carIndex;
	/**
	 * Not requested directly. checkPayInfo passes it through AppUtil.toGameServer before appending
	 * the query string.
	 */
	static String payUrl = "http://203.0.113.10:80/androidpay/gamePayjh.jsp";
	
	/**
	 * Time of the last accepted unlock-dialog request. showUnlockDialog ignores calls that come
	 * within 2000 ms of it.
	 */
	long lastClickTime;
	/**
	 * Second endpoint, called by checkPayInfo only after the pay server answers "open". It
	 * receives the same query string as the first request.
	 */
	String addUrl;
	/**
	 * Payment helper from PayConfig.getInstance. getInstance loads its pay info and reads its
	 * network type right after creating it.
	 */
	PayConfig payHelper;

	/**
	 * Private so that instances come only from getInstance. It fills in the label and result
	 * messages declared at the bottom of the class and creates the handler on the calling thread.
	 */
	private Events() {
		payState = 0;
		payLabel = "支付";
		successMessage = "购买成功！";
		failureMessage = "购买失败！";
		cancelMessage = "购买取消！";
		orderId = "";
		handler = new Handler();
		addUrl = "http://pay.example/androidpay/addjh.jsp";
	}
	
	/**
	 * Runs once when the class loads. It only constructs the background thread, and starting it is
	 * left to getInstance.
	 */
	static
	{
		pollThread = new BackgroundThread();
	}

	/**
	 * Lazy singleton accessor. The arguments are used only on the first call, which wires up
	 * preferences, the app id, the payment helper, the stats helper and the background thread.
	 * Every later call ignores both arguments and returns the instance already built. Because the
	 * other static methods read activity2 and instance, this must run before them.
	 */
	public static Events getInstance(Activity activity1, Moto3DActivity gameActivity) {
		if (instance == null) {
			instance = new Events();
			instance.activity = activity1;
			activity2 = gameActivity;
			prefs = activity1.getSharedPreferences("datenew",
					Activity.MODE_PRIVATE);
			// If the resource lookup throws, the stack trace is printed and appId keeps its
			// previous value, which is empty on a first run.
			try {
				appId = gameActivity.getResources().getString(R.string.appID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(prefs!=null)
			payId = prefs.getString("payxo", "");
			// Makes the app id sticky. On a first run payId is empty, so the resource value is
			// saved under "payxo". On later runs that saved value is read back and replaces
			// whatever the resource now holds. For example, with "100" saved and "200" in
			// resources, "100" is used.
			if (!payId.equals("")) {
				appId = payId;
			} else {
				SharedPreferences.Editor editor = prefs.edit();
				if (prefs != null) {
					editor.putString("payxo", appId);
					editor.commit();
				}
			}
			// The channel string read here is used only in the verbose log line that follows.
			String channelData = new MmiapChannelReader().readChannel(gameActivity);
			Log.v("", "api" + appId + ",i." + channelData);
			// The same instance is passed twice, once as the options listener and once as the init
			// callback. appId must already be final at this point because it is handed to the
			// helper here.
			instance.payHelper = PayConfig.getInstance(activity1, instance, instance, appId);
			instance.payHelper.loadPayInfo();
			instance.payState = instance.payHelper.getNetworkType();
			
			// Builds the shared stats helper only if another screen has not already done so, using
			// the key and id that LogActivity holds.
			if(LogActivity.sdkInstance==null)
			{
			String gameName = LogActivity.appKey;
			String key = LogActivity.appId;
			int width = LogActivity.screenWidth;
			int height = LogActivity.screenHeight;
			LogActivity.sdkInstance = new StatUtil(gameActivity, gameName, key);
			}
			// A Java Thread can be started only once. start() on a thread that has finished throws
			// IllegalThreadStateException, which this catch absorbs after the isAlive check.
			try {
				if (!pollThread.isAlive()) {
					pollThread.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	// Asks the pay server once whether all tracks are unlocked for this device.
	public static void checkPayInfo()
	{
		// Once-only guard. The sentinel stored under "getPayinfi" makes every later call return at
		// once. It is written at the very end whatever happened, so a request that failed or timed
		// out is not retried.
		int value = PrefsStore.getInt("getPayinfi", 0);
		if(value==21098)
		{
			return;
		}
			 httpClient = new DefaultHttpClient();
		// Connect and read timeouts are both 5000 ms. The request is a blocking HttpClient call
		// made on whatever thread calls this method.
		httpClient.getParams().setParameter("http.connection.timeout", 5000);
		httpClient.getParams().setParameter("http.socket.timeout",
				5000);
		lastQueryTime = System.currentTimeMillis();
		try {
			// The query carries the LogActivity app id, the TelephonyManager device id and a fixed
			// game name.
			httpGet = new HttpGet(
			AppUtil.toGameServer(payUrl)+"?appid="+LogActivity.appId+"&imei="+((TelephonyManager) activity2.getSystemService(
			Context.TELEPHONY_SERVICE)).getDeviceId()+"&imsi="+((TelephonyManager) activity2.getSystemService(
			Context.TELEPHONY_SERVICE)).getDeviceId()+"&gamename=car3d3"
			);
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				
				String s = EntityUtils.toString(entity);
				try {
					JSONObject jsonobject = new JSONObject(s);
					JSONArray payReturn = jsonobject.getJSONArray("payReturn");
					int length0 = payReturn.length();
					// The first element of the "payReturn" array decides the result. "open"
					// unlocks everything, "error" locks back to one track, and any other value, or
					// an empty array, leaves unlock state as it is.
					if(length0 >0 && payReturn.getString(0).equals("open"))
					{
						// Sets both track counters and the stage and gear caps to 1000, the same
						// values the game_jh purchase in onPayResult uses.
						PrefsStore.putInt("unlockedtracks", 1000);
						PrefsStore.putInt("unlockedsolotracks", 1000);
						CarTables.maxStage = 1000;
						CarTables.maxGear = 1000;
						int money2 = 0;
						// money2 is 0, so this rewrites the stored balance with the value just
						// read rather than adding coins.
						PrefsStore.putInt("money", money2+PrefsStore.getInt("money", -1));
						HttpClient httpClienta = new DefaultHttpClient();
						httpClienta.getParams().setParameter("http.connection.timeout", 5000);
						httpClienta.getParams().setParameter("http.socket.timeout",5000);
						// Second request to addUrl with the same parameters. Its response is
						// fetched and then dropped, and its own connection manager is not shut
						// down here.
						HttpGet httpGeta = new HttpGet(
						AppUtil.toGameServer(instance.addUrl)+"?appid="+LogActivity.appId+"&imei="+((TelephonyManager) activity2.getSystemService(
						Context.TELEPHONY_SERVICE)).getDeviceId()+"&imsi="+((TelephonyManager) activity2.getSystemService(
						Context.TELEPHONY_SERVICE)).getDeviceId()+"&gamename=car3d3"
						);
						try {
							HttpResponse responsea = httpClienta.execute(httpGeta);
							HttpEntity entitya = responsea.getEntity();
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}else if(length0 >0 && payReturn.getString(0).equals("error"))
					{
						PrefsStore.putInt("unlockedtracks", 1);
						PrefsStore.putInt("unlockedsolotracks", 1);
						CarTables.maxStage = 1;
						CarTables.maxGear = 1;
					}
				} catch (Exception jsonexception) {
					jsonexception.printStackTrace();

				}
			}
		} catch (Exception e) {
				e.printStackTrace();
		} finally {

			// Runs whether or not the request succeeded. It closes only the first client's
			// connections.
			httpClient.getConnectionManager().shutdown();
		
		}
		// Written after the finally block, so success, failure and every server answer all mark
		// the check as done.
		PrefsStore.putInt("getPayinfi", 21098);
	}
	
	/**
	 * Records the car index and immediately requests product "pay_car" plus that index. For
	 * example, 3 requests "pay_car3", and on success onPayResult sets the "car3" flag. The shared
	 * EgamePayManager instance must already exist.
	 */
	public static void setCarIndex(int index)
	{
		carIndex = index;
		EgamePayManager.instance.pay("pay_car" + carIndex);
	}

	
	/**
	 * Shows the full-unlock offer on the instance's activity. The dialog cannot be dismissed by
	 * tapping outside it. The buy button, the cancel button and key presses are handled by
	 * listener objects that each receive this instance.
	 */
	private void showUnlockDialog()
	{
		// Debounce: a second request within 2 seconds of the last shown dialog is ignored, so a
		// double tap does not stack two dialogs.
		if (System.currentTimeMillis() - lastClickTime < 2000L)
			return;
		lastClickTime = System.currentTimeMillis();
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
		builder.setTitle("全部关卡解锁");
		// The price in the message depends on both fields. appId "4375" combined with mmChannel
		// "mmsdk" shows 10 yuan, and every other case shows 6 yuan. Both texts promise 50000 bonus
		// coins, the amount the game_jh branch of onPayResult adds.
		if(appId.equals("4375") && mmChannel.equals("mmsdk"))
		builder.setMessage("此关卡暂未开启，请在上一关卡取得第一名成绩后方可免费开启。也可选择直接进行全部关卡激活，仅需10元(不含通信费)，现在解锁还可额外赠送50000金币，感谢支持正版!");
		else
		builder.setMessage("此关卡暂未开启，请在上一关卡取得第一名成绩后方可免费开启。也可选择直接进行全部关卡激活，仅需6元(不含通信费)，现在解锁还可额外赠送50000金币，感谢支持正版!");
		builder.setCancelable(false);
		builder.setPositiveButton("购买", new StatEventDismissListener(this));
		builder.setNegativeButton("取消", new DialogDismissListener(this));
		builder.setOnKeyListener(new SearchKeyListener(this));
		builder.create().show();
	}

	// Adds the bought points and applies a pending driver recruit or upgrade.
	public static void grantReward(int amount) {
		// The "unlock_cd" branch applies only while ImageButtonAlertDialog.sharedCount is 0. If
		// the selected car's coin cost fits the balance, it resets the driver key for the selected
		// index plus one, deducts the cost, refreshes the shop and then adds amount to the
		// certificates. If the balance is too small, nothing is changed, including amount. For
		// example, selectedIndex 2 uses key "car_driver3".
		if(payType.contains("unlock_cd") && ImageButtonAlertDialog.sharedCount==0)
		{
		GameParams p = (GameParams) GameConfig.carList
					.get(ShopConfig.selectedIndex);
		if( p.getCoins() <= PrefsStore.getMoney())
			 {
		PrefsStore.putInt(("car_driver"+(ShopConfig.selectedIndex+1)),0);
		PrefsStore.setMoney(PrefsStore.getMoney()
				- p.getCoins());
			Toast.makeText(activity2,
						"恭喜，成功招募车手。",
						Toast.LENGTH_SHORT).show();
 		ShopConfig.initShopItems();
		PrefsStore.setDriverCerts(PrefsStore.getDriverCerts() + amount);
			}
		}else if(payType.contains("up_cd"))
		{
		GameParams p = (GameParams) GameConfig.carList
					.get(ShopConfig.selectedIndex);
		// Upgrade cost is GameConfig.scoreForLevel of the car's score plus one. If the balance
		// covers it, the driver level stored for the selected index plus one goes up by one,
		// starting from 0 when the key is absent, and the cost is deducted from money.
		if( GameConfig.scoreForLevel(p.getScore()+1) <= PrefsStore.getMoney())
			 {
		PrefsStore.putInt(("car_driver"+(ShopConfig.selectedIndex+1)),PrefsStore.getInt(("car_driver"+(ShopConfig.selectedIndex+1)),0)+1);
		PrefsStore.setMoney(PrefsStore.getMoney()
				- GameConfig.scoreForLevel(p.getScore()+1));
			Toast.makeText(activity2,
						"恭喜，成功升级车手。",
						Toast.LENGTH_SHORT).show();
 		ShopConfig.initShopItems();
		PrefsStore.setDriverCerts(PrefsStore.getDriverCerts() + amount);
			}
		}else if(payType.contains("add_cdz") && ImageButtonAlertDialog.sharedCount==1)
		{
		GameParams p = (GameParams) GameConfig.carList
					.get(ShopConfig.selectedIndex);
			if (amount > 0)
				PrefsStore.setDriverCerts(PrefsStore.getDriverCerts() + amount);
		if( p.getCoins() <= PrefsStore.getDriverCerts())
			 {
		PrefsStore.putInt(("car_driver"+(ShopConfig.selectedIndex+1)),0);
		PrefsStore.setDriverCerts(PrefsStore.getDriverCerts()
				- p.getCoins());	
		ShopConfig.initShopItems();
			}
		}
		else{	
			PrefsStore.setDriverCerts(PrefsStore.getDriverCerts() + amount);
			}
	}
	/**
	 * Shows the first-recharge toast on activity2. Any exception from building the toast is
	 * printed and ignored so that crediting coins continues.
	 */
	private static void showFirstRechargeToast() {
		try {
			Toast.makeText(activity2, "恭喜,首次充值成功,获得双倍充值金币并开启充值特权!", Toast.LENGTH_SHORT)
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Switches the promotion state to "no" so that later purchases no longer match the "song"
	 * branch in onPayResult. It also records that this promotion id was used under "isActivity"
	 * plus BuyDialog.activityId before showing the toast.
	 */
	private static void showDoubleRechargeToast() {
		try {
			PromotionManager.getInstance().setState("no");
			BuyDialog dialog = PromotionManager.getInstance().buyDialog;
			PrefsStore.putBoolean("isActivity"
					+ BuyDialog.activityId, true);
			Toast.makeText(activity2, "恭喜,您参与本次充值大回馈成功,获得3倍充值金币并开启充值特权!",
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps GameMenuScreen action codes to purchases: price-difference and level payments, two
	 * unlock codes that both open the same dialog, and fixed product keys. Codes that match no
	 * branch are ignored. The level branch passes the action code i itself as its first argument.
	 */
	public final void onAction(int i, int j, int k) {
		Log.v("", "" + appId);
		if (i == GameMenuScreen.ACTION_PAY_DIFFERENCE) {
			EgamePayManager.instance.payByDifference(j, k);
		} else if (i == GameMenuScreen.ACTION_PAY_LEVEL) {
			 EgamePayManager.instance.payByLevel(i, j, k);
		} else if (i == GameMenuScreen.ACTION_UNLOCK_A) {
			showUnlockDialog();
		} else if (i == GameMenuScreen.ACTION_UNLOCK_B) {
			showUnlockDialog();
		} else if (i == GameMenuScreen.ACTION_PAY_GZ) {
			EgamePayManager.instance.pay("pay_gz");
		} else if(i == GameMenuScreen.ACTION_PAY_CASH1){
			EgamePayManager.instance.pay("cash1");
			
		}
	}

	/**
	 * Called by the payment library with outcome code k, product key args and a price string. The
	 * success and pending paths grant rewards and then resume the race. The failed, timeout and
	 * cancel paths only show a toast, record stats and restore the race state. noneCode, and any
	 * code not listed, does nothing.
	 */
	public final void onPayResult(int k, String args, String price) {
		if (k != PayCodes.noneCode) {
			if (k == PayCodes.successCode) {
				handler.post(new ShowToastRunnable(this));
				// Recovery pack: the gold and item amounts come from GameStatus and are kept on
				// GameMenuScreen. The gold is added to money and the item amount to each of the
				// three item counters, and "party_pay" is set.
				if (args.equals("cash0.1") || args.equals("cash1")) {
					GameMenuScreen.recoverItemCount = GameStatus
							.getRecoverItems();
					GameMenuScreen.recoverGoldAmount = GameStatus
							.getRecoverGold();
					PrefsStore.putInt("money", PrefsStore.getInt("money", 0) + GameMenuScreen.recoverGoldAmount);
					PrefsStore.putInt("boost_num", PrefsStore.getInt("boost_num", 0) + GameMenuScreen.recoverItemCount);
					PrefsStore.putInt("miss_num", PrefsStore.getInt("miss_num", 0) + GameMenuScreen.recoverItemCount);
					PrefsStore.putInt("fanghu_num", PrefsStore.getInt("fanghu_num", 0) + GameMenuScreen.recoverItemCount);
					PrefsStore.putBoolean("party_pay", true);
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_0.1(" + StatUtil.getVersionName() + ")", "2");
				} else if (args.equals("cash2")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")","2");
					// Coin calculation shared by the cash tiers. Base 500000. The "song" promotion
					// triples it to 1500000 and is checked first, so it wins even on a first
					// payment. Otherwise, a payCount of 0 or less doubles it to 1000000.
					// recordPayment runs before the coins are added.
					int coins = 500000;
					if(PromotionManager.getInstance().getState().equals("song")){
						coins = 1500000;
						showDoubleRechargeToast();
					}else if (GameConfig.payCount <= 0) {
						showFirstRechargeToast();
						coins = 1000000;
					}
					GameConfig.recordPayment(activity2, 2);
					PrefsStore.putInt("money",
							PrefsStore.getMoney() + coins);
				
				} else if (args.equals("cash4")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")","4");
					int coins = 1000000;
					if(PromotionManager.getInstance().getState().equals("song")){
						coins = 3000000;
						showDoubleRechargeToast();
					}else if (GameConfig.payCount <= 0) {
						showFirstRechargeToast();
						coins = 2000000;
					}
					GameConfig.recordPayment(activity2, 4);
					PrefsStore.putInt("money",
							PrefsStore.getMoney() + coins);
					
				}else if (args.equals("cash6")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")","6");
					int coins = 1550000;
					if(PromotionManager.getInstance().getState().equals("song")){
						coins = 4650000;
						showDoubleRechargeToast();
					}else if (GameConfig.payCount <= 0) {
						showFirstRechargeToast();
						coins = 3100000;
					}
					GameConfig.recordPayment(activity2, 6);
					PrefsStore.putInt("money",
							PrefsStore.getMoney() + coins);
				
				} else if (args.equals("cash8")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")","8");
					int coins = 2100000;
					if(PromotionManager.getInstance().getState().equals("song")){
						coins = 6300000;
						showDoubleRechargeToast();
					}else if (GameConfig.payCount <= 0) {
						showFirstRechargeToast();
						coins = 4200000;
					}
					GameConfig.recordPayment(activity2, 8);
					PrefsStore.putInt("money",
							PrefsStore.getMoney() + coins);
				} else if (args.equals("cash8_paycar")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")","8");
					int coins = 2100000;
					if (GameConfig.payCount <= 0) {
						showFirstRechargeToast();
						coins = 4200000;
					}
					GameConfig.recordPayment(activity2, 8);
					PrefsStore.putInt("money",
							PrefsStore.getMoney() + coins - 1580000);
					PrefsStore.putInt("car2", 1);
					TaskInfo.onEvent(TaskInfo.purchaseEvent);
					Toast.makeText(activity2, "恭喜你成功购买奥迪R8！", Toast.LENGTH_SHORT)
							.show();
				} else if (args.equals("cash10")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")","10");
					int coins = 2750000;
					if(PromotionManager.getInstance().getState().equals("song")){
						coins = 8250000;
						showDoubleRechargeToast();
					}else if (GameConfig.payCount <= 0) {
						showFirstRechargeToast();
						coins = 5500000;
					}
					GameConfig.recordPayment(activity2, 10);
					PrefsStore.putInt("money",
							PrefsStore.getMoney() + coins);
				} else if (args.equals("cash10_paycar")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")","10");
					int coins = 2750000;
					if (GameConfig.payCount <= 0) {
						showFirstRechargeToast();
						coins = 5500000;
					}
					GameConfig.recordPayment(activity2, 10);
					PrefsStore.putInt("money",
							PrefsStore.getMoney() + coins - 1580000);
					PrefsStore.putInt("car2", 1);
					TaskInfo.onEvent(TaskInfo.purchaseEvent);
					Toast.makeText(activity2, "恭喜你成功购买奥迪R8！", Toast.LENGTH_SHORT)
							.show();
				} else if (args.equals("cash15")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")","15");
					int coins = 4100000;
					if(PromotionManager.getInstance().getState().equals("song")){
						coins = 12300000;
						showDoubleRechargeToast();
					}else if (GameConfig.payCount <= 0) {
						showFirstRechargeToast();
						coins = 8200000;
					}
					GameConfig.recordPayment(activity2, 15);
					PrefsStore.putInt("money",
							PrefsStore.getMoney() + coins);
				} else if (args.equals("cash20")) {
					int coins = 5750000;
					if(PromotionManager.getInstance().getState().equals("song")){
						coins = 17250000;
						showDoubleRechargeToast();
					}else if (GameConfig.payCount <= 0) {
						showFirstRechargeToast();
						coins = 11500000;
					}
					GameConfig.recordPayment(activity2, 20);
					PrefsStore.putInt("money",
							PrefsStore.getMoney() + coins);
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")","20");
				} else if (args.equals("cash30")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")","30");
					int coins = 8600000;
					if(PromotionManager.getInstance().getState().equals("song")){
						coins = 25800000;
						showDoubleRechargeToast();
					}else if (GameConfig.payCount <= 0) {
						showFirstRechargeToast();
						coins = 17200000;
					}
					GameConfig.recordPayment(activity2, 30);
					PrefsStore.putInt("money",
							PrefsStore.getMoney() + coins);
				} else if (args.equals("game_jh")) {
					PrefsStore.putInt("unlockedtracks", 1000);
					PrefsStore.putInt("unlockedsolotracks", 1000);
					CarTables.maxStage = 1000;
					CarTables.maxGear = 1000;
					int prize = 50000;
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_jh", "pay_jh("+StatUtil.getVersionName()+")","6");
					PrefsStore.putInt("money",
							PrefsStore.getInt("money", 0) + prize);
				} else if (args.equals("pay_gz")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_gz", "pay_gz("+StatUtil.getVersionName()+")","2");
					PrefsStore.putInt("gaizhuang_"+RaceScene.carIndex, PrefsStore.getInt("gaizhuang_"+RaceScene.carIndex, 0)+1);
					TaskInfo.onEvent(TaskInfo.purchaseEvent);
				} else if(args.equals(GameConfig.cashOpenKey)){
					
					if (CarTables.gameType != CarTables.typeGold) {
						CarTables.scoringMode = CarTables.typeGold;
						CarTables.gameType = CarTables.typeGold;
						CarTables.mapId = 6;
						RaceScene.playerRank = 7;
						RaceScene.circuitId = 6;
						CarTables.currentStage = 1;
					}
					GameMenuScreen.startLevel(CarTables.scoringMode);
				}
				else if(args.equals(GameConfig.cashAddTimeKey)){
					RaceScene.eventIndex = -1;
					GameConfig.cashCounter += 40;
				}
				else if(args.equals(GameConfig.cashDoubleKey)){
					RaceScene.doubleFlagC = RaceScene.doubleFlagB;
				}
				else if(args.equals(GameConfig.cashCityKey)){
					RaceScene.bestSeconds = RaceScene.currentDist + RaceScene.frameStep;
					RaceScene.collisionsOn = true;
				} else if (args.equals("pay_car2")) {
					// Sets the "car2" flag without any coins and records a payment of 6.
					PrefsStore.putInt("car2", 1);
					GameConfig.recordPayment(activity2, 6);
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")","6");
				} 
				else if (args.equals("pay_car3")) {
					PrefsStore.putInt("money",PrefsStore.getInt("money", -1)+2750000-2280000);
					PrefsStore.putInt("car3", 1);
					GameConfig.recordPayment(activity2, 10);
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")","10");
				}
				else if (args.equals("pay_car4")) {
					PrefsStore.putInt("money",PrefsStore.getInt("money", -1)+4100000-3080000);
					PrefsStore.putInt("car4", 1);
					GameConfig.recordPayment(activity2, 15);
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")","15");
				}
				else if (args.equals("pay_car5")) {
					PrefsStore.putInt("money",PrefsStore.getInt("money", -1)+4100000-3680000);
					PrefsStore.putInt("car5", 1);
					GameConfig.recordPayment(activity2, 15);
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")","15");
				}
				else if (args.equals("pay_car6")) {
					PrefsStore.putInt("car6", 1);
					GameConfig.recordPayment(activity2, 15);
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")","15");
				}
				// Resumes play only while the race is not over. States 2, 3 and the intro state
				// are left alone. Any other state returns to state 1 with hints cleared and any
				// open race dialog dismissed. buyType is reset whenever the race is not over.
				if (!RaceScene.raceOver) {
					if (RaceScene.currentState != 2
							&& RaceScene.currentState != 3 && RaceScene.currentState != RaceScene.stateIntro) {
						RaceScene.hintState = 0;
						RaceScene.currentState = 1;
						if(RaceScene.alertDialog!=null){
							RaceScene.alertDialog.dismiss();
						}
					}
					GameMenuScreen.buyType = -1;

				}
				// Tells GameConfig to refresh the shown values after any successful product, then
				// returns so that no other outcome path runs.
				GameConfig.notifyRefresh();
				return;
			} else if (k == PayCodes.pendingCode) {
				handler.post(new PurchaseTimeoutToast(this));
				if (args.equals("cash0.1") || args.equals("cash1")) {
					GameMenuScreen.recoverItemCount = GameStatus
							.getRecoverItems();
					GameMenuScreen.recoverGoldAmount = GameStatus
							.getRecoverGold();
					PrefsStore.putInt("money", PrefsStore.getInt("money", 0) + GameMenuScreen.recoverGoldAmount);
					PrefsStore.putInt("boost_num", PrefsStore.getInt("boost_num", 0) + GameMenuScreen.recoverItemCount);
					PrefsStore.putInt("miss_num", PrefsStore.getInt("miss_num", 0) + GameMenuScreen.recoverItemCount);
					PrefsStore.putInt("fanghu_num", PrefsStore.getInt("fanghu_num", 0) + GameMenuScreen.recoverItemCount);
					PrefsStore.putBoolean("party_pay", true);
				} else if (args.equals("cash2")) {
				
					int coins = 500000;
					if(PromotionManager.getInstance().getState().equals("song")){
						coins = 1500000;
						showDoubleRechargeToast();
					}else if (GameConfig.payCount <= 0) {
						showFirstRechargeToast();
						coins = 1000000;
					}
					GameConfig.recordPayment(activity2, 2);
					PrefsStore.putInt("money",
							PrefsStore.getMoney() + coins);
				
				} else if (args.equals("cash4")) {
					int coins = 1000000;
					if(PromotionManager.getInstance().getState().equals("song")){
						coins = 3000000;
						showDoubleRechargeToast();
					}else if (GameConfig.payCount <= 0) {
						showFirstRechargeToast();
						coins = 2000000;
					}
					GameConfig.recordPayment(activity2, 4);
					PrefsStore.putInt("money",
							PrefsStore.getMoney() + coins);
				}else if (args.equals("cash6")) {
					int coins = 1550000;
					if(PromotionManager.getInstance().getState().equals("song")){
						coins = 4650000;
						showDoubleRechargeToast();
					}else if (GameConfig.payCount <= 0) {
						showFirstRechargeToast();
						coins = 3100000;
					}
					GameConfig.recordPayment(activity2, 6);
					PrefsStore.putInt("money",
							PrefsStore.getMoney() + coins);
				
				} else if (args.equals("cash8")) {
					int coins = 2100000;
					if(PromotionManager.getInstance().getState().equals("song")){
						coins = 6300000;
						showDoubleRechargeToast();
					}else if (GameConfig.payCount <= 0) {
						showFirstRechargeToast();
						coins = 4200000;
					}
					GameConfig.recordPayment(activity2, 8);
					PrefsStore.putInt("money",
							PrefsStore.getMoney() + coins);
				} else if (args.equals("cash8_paycar")) {
					int coins = 2100000;
					if (GameConfig.payCount <= 0) {
						showFirstRechargeToast();
						coins = 4200000;
					}
					GameConfig.recordPayment(activity2, 8);
					PrefsStore.putInt("money",
							PrefsStore.getMoney() + coins - 1580000);
					PrefsStore.putInt("car2", 1);
					TaskInfo.onEvent(TaskInfo.purchaseEvent);
					Toast.makeText(activity2, "恭喜你成功购买奥迪R8！", Toast.LENGTH_SHORT)
							.show();
				} else if (args.equals("cash10")) {
					int coins = 2750000;
					if(PromotionManager.getInstance().getState().equals("song")){
						coins = 8250000;
						showDoubleRechargeToast();
					}else if (GameConfig.payCount <= 0) {
						showFirstRechargeToast();
						coins = 5500000;
					}
					GameConfig.recordPayment(activity2, 10);
					PrefsStore.putInt("money",
							PrefsStore.getMoney() + coins);
				} else if (args.equals("cash15")) {
					int coins = 4100000;
					if(PromotionManager.getInstance().getState().equals("song")){
						coins = 12300000;
						showDoubleRechargeToast();
					}else if (GameConfig.payCount <= 0) {
						showFirstRechargeToast();
						coins = 8200000;
					}
					GameConfig.recordPayment(activity2, 15);
					PrefsStore.putInt("money",
							PrefsStore.getMoney() + coins);
				} else if (args.equals("cash20")) {
					int coins = 5750000;
					if(PromotionManager.getInstance().getState().equals("song")){
						coins = 17250000;
						showDoubleRechargeToast();
					}else if (GameConfig.payCount <= 0) {
						showFirstRechargeToast();
						coins = 11500000;
					}
					GameConfig.recordPayment(activity2, 20);
					PrefsStore.putInt("money",
							PrefsStore.getMoney() + coins);
				} else if (args.equals("cash30")) {
					int coins = 8600000;
					if(PromotionManager.getInstance().getState().equals("song")){
						coins = 25800000;
						showDoubleRechargeToast();
					}else if (GameConfig.payCount <= 0) {
						showFirstRechargeToast();
						coins = 17200000;
					}
					GameConfig.recordPayment(activity2, 30);
					PrefsStore.putInt("money",
							PrefsStore.getMoney() + coins);
				} else if (args.equals("game_jh")) {
					PrefsStore.putInt("unlockedtracks", 1000);
					PrefsStore.putInt("unlockedsolotracks", 1000);
					CarTables.maxStage = 1000;
					CarTables.maxGear = 1000;
					int prize = 50000;
					PrefsStore.putInt("money",
							PrefsStore.getInt("money", 0) + prize);
				} else if (args.equals("pay_gz")) {
					PrefsStore.putInt("gaizhuang_"+RaceScene.carIndex, PrefsStore.getInt("gaizhuang_"+RaceScene.carIndex, 0)+1);
					TaskInfo.onEvent(TaskInfo.purchaseEvent);
				} else if(args.equals(GameConfig.cashOpenKey)){
					
					if (CarTables.gameType != CarTables.typeGold) {
						CarTables.scoringMode = CarTables.typeGold;
						CarTables.gameType = CarTables.typeGold;
						CarTables.mapId = 6;
						RaceScene.playerRank = 7;
						RaceScene.circuitId = 6;
						CarTables.currentStage = 1;
					}
					GameMenuScreen.startLevel(CarTables.scoringMode);
				}
				else if(args.equals(GameConfig.cashAddTimeKey)){
					RaceScene.eventIndex = -1;
					GameConfig.cashCounter += 40;
				}
				else if(args.equals(GameConfig.cashDoubleKey)){
					RaceScene.doubleFlagC = RaceScene.doubleFlagB;
				}
				else if(args.equals(GameConfig.cashCityKey)){
					RaceScene.bestSeconds = RaceScene.currentDist + RaceScene.frameStep;
					RaceScene.collisionsOn = true;
				} else if (args.equals("pay_car2")) {
					PrefsStore.putInt("car2", 1);
					GameConfig.recordPayment(activity2, 6);
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")","6");
				}
				else if (args.equals("pay_car3")) {
					PrefsStore.putInt("money",PrefsStore.getInt("money", -1)+2750000-2280000);
					PrefsStore.putInt("car3", 1);
					GameConfig.recordPayment(activity2, 10);
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")","10");
				}
				else if (args.equals("pay_car4")) {
					PrefsStore.putInt("money",PrefsStore.getInt("money", -1)+4100000-3080000);
					PrefsStore.putInt("car4", 1);
					GameConfig.recordPayment(activity2, 15);
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")","15");
				}
				else if (args.equals("pay_car5")) {
					PrefsStore.putInt("money",PrefsStore.getInt("money", -1)+4100000-3680000);
					PrefsStore.putInt("car5", 1);
					GameConfig.recordPayment(activity2, 15);
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")","15");
				}
				else if (args.equals("pay_car6")) {
					PrefsStore.putInt("car6", 1);
					GameConfig.recordPayment(activity2, 15);
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")","15");
				}
				// This is a separate if-chain, not an else branch, so a key such as "cash2" gets
				// both its reward above and its stats event here. The event value is the price
				// followed by a space.
				if (args.equals("cash60")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+" ");
				} else if (args.equals("cash100")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+" ");
				} else if (args.equals("cash200")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+" ");
				}  else if (args.equals("cash2")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+" ");
				}  else if (args.equals("cash4")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+" ");
				}else if (args.equals("cash6")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+" ");
				} else if (args.equals("cash8")||args.equals("cash8_paycar")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+" ");
				} else if (args.equals("cash10")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+" ");
				} else if (args.equals("cash15")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+" ");
				} else if (args.equals("cash20")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+" ");
				} else if (args.equals("cash30")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+" ");
				} else if (args.equals("game_jh") || args.equals("game_jh_begin")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_jh", "pay_jh("+StatUtil.getVersionName()+")",price+" ");
				} else if (args.equals("pay_gz")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_gz", "pay_gz("+StatUtil.getVersionName()+")",price+" ");
				} 
				
				// Same resume rule as the success path: states 2, 3 and intro are left alone, and
				// buyType is cleared while the race is still running.
				if (!RaceScene.raceOver) {
					if (RaceScene.currentState != 2
							&& RaceScene.currentState != 3&& RaceScene.currentState != RaceScene.stateIntro ) {
						RaceScene.hintState = 0;
						RaceScene.currentState = 1;
						if(RaceScene.alertDialog!=null){
						RaceScene.alertDialog.dismiss();
						}
					}
					GameMenuScreen.buyType = -1;

				}
				GameConfig.notifyRefresh();
				return;
			} else if (k == PayCodes.failedCode) {
				handler.post(new NetworkErrorToastTask(this));
				try {
					if (args.equals("cash60")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"2");
					} else if (args.equals("cash100")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"2");
					} else if (args.equals("cash200")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"2");
					}  else if (args.equals("cash2")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"2");
					}  else if (args.equals("cash4")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"2");
					}else if (args.equals("cash6")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"2");
					} else if (args.equals("cash8")||args.equals("cash8_paycar")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"2");
					} else if (args.equals("cash10")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"2");
					} else if (args.equals("cash15")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"2");
					} else if (args.equals("cash20")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"2");
					} else if (args.equals("cash30")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"2");
					} else if (args.equals("game_jh") || args.equals("game_jh_begin")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_jh", "pay_jh("+StatUtil.getVersionName()+")",price+"2");
					} else if (args.equals("pay_gz")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_gz", "pay_gz("+StatUtil.getVersionName()+")",price+"2");
					} 
				} catch (Exception ex) {
					ex.printStackTrace();

				}

				// Unlike the success path, the intro state is not excluded here. When eventIndex
				// is 0 and the race dialog is hidden, the dialog is shown again, the state moves
				// to countdown and eventIndex becomes 1, so the dialog is not reopened by a later
				// result. Any other eventIndex goes back to state 1.
				if (!RaceScene.raceOver) {
					if (RaceScene.currentState != 2
							&& RaceScene.currentState != 3) {
						RaceScene.hintState = 0;
						if (RaceScene.eventIndex == 0) {
							if (!RaceScene.alertDialog.isShowing()) {
								RaceScene.alertDialog.show();
								RaceScene.currentState = RaceScene.stateCountdown;
								RaceScene.eventIndex = 1;
							}
						} else {
							RaceScene.currentState = 1;
						}
					}
					GameMenuScreen.buyType = -1;

				}
				return;
			} else if (k == PayCodes.timeoutMs) {
				handler.post(new ToastMessageTask(this));

				try {
					if (args.equals("cash60")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
					} else if (args.equals("cash100")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
					} else if (args.equals("cash200")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
					}  else if (args.equals("cash2")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
					}  else if (args.equals("cash4")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
					}else if (args.equals("cash6")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
					} else if (args.equals("cash8")||args.equals("cash8_paycar")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
					} else if (args.equals("cash10")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
					} else if (args.equals("cash15")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
					} else if (args.equals("cash20")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
					} else if (args.equals("cash30")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
					} else if (args.equals("game_jh") || args.equals("game_jh_begin")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_jh", "pay_jh("+StatUtil.getVersionName()+")",price+"1");
					} else if (args.equals("pay_gz")) {
						StatUtil stat = LogActivity.sdkInstance;
						StatUtil statCopy = LogActivity.sdkInstance;
						StatUtil.recordEvent("pay_gz", "pay_gz("+StatUtil.getVersionName()+")",price+"1");
					} 
				} catch (Exception ex) {
					ex.printStackTrace();

				}

				// Restores the race the same way as the failed path, either by reopening the
				// dialog once for event index 0 or by returning to state 1.
				if (!RaceScene.raceOver) {
					if (RaceScene.currentState != 2
							&& RaceScene.currentState != 3) {
						RaceScene.hintState = 0;
						if (RaceScene.eventIndex == 0) {
							if (!RaceScene.alertDialog.isShowing()) {
								RaceScene.alertDialog.show();
								RaceScene.currentState = RaceScene.stateCountdown;
								RaceScene.eventIndex = 1;
							}
						} else {
							RaceScene.currentState = 1;
						}
					}
					GameMenuScreen.buyType = -1;

				}
				return;
			} else if (k == PayCodes.cancelCode) {
				handler.post(new ToastTextTask(this));
				if (args.equals("cash60")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
				} else if (args.equals("cash100")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
				} else if (args.equals("cash200")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
				}  else if (args.equals("cash2")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
				}  else if (args.equals("cash4")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
				}else if (args.equals("cash6")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
				} else if (args.equals("cash8")||args.equals("cash8_paycar")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
				} else if (args.equals("cash10")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
				} else if (args.equals("cash15")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
				} else if (args.equals("cash20")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
				} else if (args.equals("cash30")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_cash", "pay_cash("+StatUtil.getVersionName()+")",price+"1");
				} else if (args.equals("game_jh") || args.equals("game_jh_begin")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_jh", "pay_jh("+StatUtil.getVersionName()+")",price+"1");
				} else if (args.equals("pay_gz")) {
					StatUtil stat = LogActivity.sdkInstance;
					StatUtil statCopy = LogActivity.sdkInstance;
					StatUtil.recordEvent("pay_gz", "pay_gz("+StatUtil.getVersionName()+")",price+"1");
				} 

				// The race check is one combined condition here, and buyType is reset even when
				// the race is over, unlike the other outcome paths.
				if (!RaceScene.raceOver && RaceScene.currentState != 2
						&& RaceScene.currentState != 3) {
					RaceScene.hintState = 0;
					if (RaceScene.eventIndex == 0) {
						if (!RaceScene.alertDialog.isShowing()) {
							RaceScene.alertDialog.show();
							RaceScene.currentState = RaceScene.stateCountdown;
							RaceScene.eventIndex = 1;
						}
					} else {
						RaceScene.currentState = 1;
					}
				}
				GameMenuScreen.buyType = -1;
				return;
			}
		}
	}

	/**
	 * Starts a purchase of product key s. It first creates the shared EgamePayManager on this
	 * instance's activity if none exists. Any exception, including from that creation, is dropped
	 * without a log.
	 */
	public final void recordEvent(String s) {
		try {
			if (EgamePayManager.instance == null)
				EgamePayManager.instance = new EgamePayManager(activity);
			EgamePayManager.instance.pay(s);
		} catch (Exception exception) {
		}
	}

	/**
	 * Label set to the Chinese word for "pay" in the constructor.
	 */
	String payLabel;
	/**
	 * Success, failure and cancel texts, filled in by the constructor.
	 */
	String successMessage;
	String failureMessage;
	String cancelMessage;
	/**
	 * Starts empty in the constructor and is public, so other classes can read or write it.
	 */
	public String orderId;

	
}
