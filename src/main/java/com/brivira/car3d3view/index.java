package com.brivira.car3d3view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.egame.terminal.paysdk.EgamePay;

import com.pxiaoao.pojo.AdData;
import com.brivira.egame.car3d3.LogActivity;
import com.brivira.egame.car3d3.MyApplication;
import com.brivira.egame.car3d3.R;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.jallatro.util.AppUtil;
import com.jallatro.util.HttpRequest;

import org.json.JSONObject;

/**
 * 首页: the big 单机 button with its sweeping flash starts a race, the footer opens 兑换, 客服,
 * 更多, 帮助, 关于, 设置 and 退出. After the version check it may offer an upgrade.
 */
public class index extends Activity {
	/**
	 * The running home screen. The footer helpers cast it to an Activity.
	 */
	static Context appContext;
	static boolean isInitialized;
	static Dialog soundHelper;
	static Dialog sdkHelper;
	/**
	 * Holds the 客服 ServiceDialog that FootClickListener builds on every tap.
	 */
	static Dialog serviceDialog;
	/** Close and OK buttons of the 客服 dialog; both only close it. */
	static View.OnClickListener serviceCloseListener = new ServiceCloseListener();
	static View.OnClickListener serviceOkListener = new ServiceOkListener();
	static Dialog payManager;
	/**
	 * The ad the platform handed out last, null until one arrives.
	 */
	static AdData adData;
	/** Downloads the ad's icon; the home screen shows its bitmap once it is there. */
	static AdImageLoader adImageLoader;
	/**
	 * The game's own server, the one Events asks for pay info. It answers the version check and
	 * the redeem codes; AppUtil.toGameServer points both at the configured server.
	 */
	static String updateUrl = "http://203.0.113.10:80/androidpay/gameUpdatejh.jsp";
	static String redeemUrl = "http://203.0.113.10:80/androidpay/gameDuihuanjh.jsp";
	/** The eight footer views; each gets the click and the touch listener. */
	static final int[] footIds = new int[] {R.id.index_danji, R.id.index_foot_duihuan, R.id.index_foot_tuichu,
			R.id.index_foot_kefu, R.id.index_foot_more, R.id.index_foot_bangzhu, R.id.index_foot_guanyu,
			R.id.index_foot_shezhi};

	/**
	 * messageHandler receives message 0 from RedeemCodeThread. handler runs posted tasks such as
	 * scrollTask and the ad click report.
	 */
	Handler messageHandler = new IndexMessageHandler(this);
	Handler handler = new Handler();
	Runnable scrollTask = new ScrollAnimator(this);
	View.OnClickListener footClickListener = new FootClickListener(this);
	View.OnTouchListener footTouchListener = new FootTouchListener(this);
	/** Debounce stamps of the 兑换 dialog (2000 ms) and of the exit flow (3000 ms). */
	long lastExchangeTime;
	long lastExitTime;
	/**
	 * The flash sweep: ScrollAnimator keeps the 单机 width in danjiWidth, the flash size in
	 * flashWidth/flashHeight and the flash's left margin in flashLeft.
	 */
	RelativeLayout.LayoutParams flashLayoutParams = null;
	int danjiWidth;
	int flashWidth;
	int flashHeight;
	int flashLeft;
	View danjiIcon;
	View shanIcon;
	/** The code sent to the server and its answer, shown by message 0. */
	String redeemCode;
	String redeemAnswer;

	/**
	 * Asks the game's server whether a newer version is out and keeps the answer under "update"
	 * ("y" when there is one), "upversion" and "upurl", which message 1002 reads. It runs on
	 * IndexLoadThread; without an answer the stored values stay as they were.
	 */
	static void loadIndexData(index owner) {
		// Only the version code is sent. A null or unparsable answer leaves the stored values
		// untouched.
		JSONObject reply = AppUtil.parseJson(askServer(owner, updateUrl, "&version=" + LogActivity.versionCode));
		if (reply != null) {
			// Missing keys fall back to "no", 0 and an empty URL.
			PrefsStore.putString("update", reply.optString("update", "no"));
			PrefsStore.putInt("upversion", reply.optInt("upversion", 0));
			PrefsStore.putString("upurl", reply.optString("upurl", ""));
		}
	}

	/**
	 * One blocking query to the game's server about this game and device, with more parameters
	 * appended. The answer is null when the server cannot be reached.
	 */
	static String askServer(Context context, String url, String parameters) {
		// getDeviceId may return null, which then enters the query as the text "null".
		String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		// appid, imei and gamename always come first, so parameters must start with "&".
		return new HttpRequest(AppUtil.toGameServer(url) + "?appid=" + LogActivity.appId + "&imei=" + imei
				+ "&gamename=car3d3" + parameters).getResponse();
	}

	/**
	 * Called by the platform's ad answer, off the UI thread. The ad is kept for the click report,
	 * and its icon is downloaded on the loader's own thread, which then sends message 1003.
	 */
	public static void loadAdIcon(AdData data) {
		// AdIconClickListener reads adData, so it is stored before the icon download begins.
		adData = data;
		adImageLoader = new AdImageLoader(appContext, data.getIconUrl());
	}

	/**
	 * Shows the downloaded ad icon; a tap reports the click and opens the ad. Nothing shows while
	 * no icon has been downloaded.
	 */
	void showAdIcon() {
		if (adImageLoader == null || adImageLoader.downloadedBitmap == null) {
			return;
		}
		ImageView adIcon = (ImageView) findViewById(R.id.index_ad);
		adIcon.setImageBitmap(adImageLoader.downloadedBitmap);
		adIcon.setVisibility(View.VISIBLE);
		adIcon.setOnClickListener(new AdIconClickListener(this));
	}

	/**
	 * The 兑换 dialog: a code field filled with text. 确定 hands the code to RedeemCodeClickListener,
	 * which keeps the dialog open; 取消 lets it close.
	 */
	void showExchangeDialog(Context context, String text) {
		// The field is prefilled so that a retry can offer the code the player sent before.
		EditText codeInput = new EditText(context);
		codeInput.setText(text);
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle("兑换").setMessage("请输入兑换码:")
				.setView(codeInput)
				.setPositiveButton("确定", new RedeemCodeClickListener(this, codeInput, context))
				.setNegativeButton("取消", new LetDialogCloseListener(this)).create();
		dialog.setOnKeyListener(new RedeemSearchKeyBlocker(this));
		dialog.show();
	}

	/**
	 * Closes the redeem dialog that RedeemCodeClickListener kept open and sends the code to the
	 * server on RedeemCodeThread; its answer comes back as message 0.
	 */
	void submitRedeemCode(String code, Context context, DialogInterface dialog) {
		// This restores mShowing so that the dismiss() below actually closes the dialog
		// RedeemCodeClickListener held open. The button value passed is not read.
		new LetDialogCloseListener(this).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
		// askServer blocks, so the request runs on its own thread rather than on the UI thread.
		new RedeemCodeThread(this, code).start();
	}

	/**
	 * Shows the server's answer to a redeem code. A code worth coins adds them to the balance; any
	 * other answer offers the code again for a retry.
	 */
	void showRedeemResult(String code, String answer) {
		JSONObject reply = AppUtil.parseJson(answer);
		// An unreadable or missing answer counts as 0 coins, so network errors land on the retry
		// branch.
		int money = reply == null ? 0 : reply.optInt("money", 0);
		if (money > 0) {
			// Example: a balance of 1200 and money of 500 store 1700.
			PrefsStore.setMoney(PrefsStore.getMoney() + money);
			new AlertDialog.Builder(this).setTitle("兑换成功").setMessage("恭喜您获得" + money + "金币!")
					.setPositiveButton("确定", new DismissClickListener(this)).show();
		} else {
			// The retry button hands the same code back so the player can correct it.
			new AlertDialog.Builder(this).setTitle("兑换失败").setMessage("兑换码无效或网络错误,请重新提交.")
					.setPositiveButton("重新输入", new MessageConfirmListener(this, code))
					.setNegativeButton("取消", new DismissClickListener(this)).show();
		}
	}

	/**
	 * 退出 and the Back key: the billing SDK asks the player to confirm, and ExitListener ends the
	 * game on 退出.
	 */
	void exitGame() {
		EgamePay.exit(this, new ExitListener(this));
	}

	/**
	 * Offers the newer version found by the version check. 更新 opens "upurl" and ends the game.
	 */
	void showUpgradeDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("版本更新").setMessage("发现新版本,是否立即更新?")
				.setPositiveButton("更新", new UpdateClickListener(this))
				.setNegativeButton("取消", new DismissClickListener(this)).create();
		dialog.setOnKeyListener(new UpgradeSearchKeyBlocker(this));
		dialog.show();
	}

	/**
	 * Puts every footer icon back to its _0 image.
	 */
	void updateFootIcons() {
		((ImageView) findViewById(R.id.index_danji)).setImageDrawable(changeAcc.loadScaledBitmap(appContext, R.drawable.danji_0));
		((ImageView) findViewById(R.id.index_foot_duihuan)).setImageDrawable(changeAcc.loadScaledBitmap(appContext, R.drawable.index_foot_duihuan_0));
		((ImageView) findViewById(R.id.index_foot_guanyu)).setImageDrawable(changeAcc.loadScaledBitmap(appContext, R.drawable.index_foot_guanyu_0));
		((ImageView) findViewById(R.id.index_foot_kefu)).setImageDrawable(changeAcc.loadScaledBitmap(appContext, R.drawable.index_foot_kefu_0));
		((ImageView) findViewById(R.id.index_foot_shezhi)).setImageDrawable(changeAcc.loadScaledBitmap(appContext, R.drawable.index_foot_shezhi_0));
		((ImageView) findViewById(R.id.index_foot_bangzhu)).setImageDrawable(changeAcc.loadScaledBitmap(appContext, R.drawable.index_foot_bangzhu_0));
		((ImageView) findViewById(R.id.index_foot_tuichu)).setImageDrawable(changeAcc.loadScaledBitmap(appContext, R.drawable.index_foot_tuichu_0));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
		MyApplication.getInstance().addActivity(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Set before the listeners and tasks below, which reach the activity through it.
		appContext = this;
		// IndexLoadThread and message 1002 go through PrefsStore, so it is opened first.
		PrefsStore.init(this);
		danjiIcon = findViewById(R.id.index_danji);
		shanIcon = findViewById(R.id.index_shan);
		updateFootIcons();
		// footIds includes index_danji, so the 单机 button shares the footer's click and touch
		// listeners.
		for (int i = 0; i < footIds.length; i++) {
			findViewById(footIds[i]).setOnClickListener(footClickListener);
			findViewById(footIds[i]).setOnTouchListener(footTouchListener);
		}
		// The loader is static, so an icon downloaded before this screen was created shows at
		// once. Otherwise nothing appears here.
		showAdIcon();
		// 联机对战 opens the game activity for the LAN game, the same way 单机 does.
		findViewById(R.id.index_lianji).setOnClickListener(footClickListener);
		// Posted rather than run directly, so AdStartTask runs only after onCreate returns.
		handler.post(new AdStartTask(this));
		// The version check blocks on the network, so it runs off the UI thread.
		new IndexLoadThread(this).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The task is posted on every resume and removed on every pause, so only one sweep loop is
		// ever pending.
		handler.post(scrollTask);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// ScrollAnimator reposts itself, so it runs only while the screen is shown.
		handler.removeCallbacks(scrollTask);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Failures are only logged, so that destroying the activity is never interrupted.
		try {
			changeAcc.recycleImageView((ImageView) findViewById(R.id.index_danji));
			changeAcc.recycleImageView((ImageView) findViewById(R.id.index_foot_duihuan));
			changeAcc.recycleImageView((ImageView) findViewById(R.id.index_foot_guanyu));
			changeAcc.recycleImageView((ImageView) findViewById(R.id.index_foot_kefu));
			changeAcc.recycleImageView((ImageView) findViewById(R.id.index_foot_shezhi));
			changeAcc.recycleImageView((ImageView) findViewById(R.id.index_foot_bangzhu));
			changeAcc.recycleImageView((ImageView) findViewById(R.id.index_foot_tuichu));
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leads to the same exit flow as 退出.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitGame();
			// Returning true stops the default Back handling from finishing the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
