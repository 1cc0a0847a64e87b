/*
 * Splash activity that prepares the game before the first real screen. onCreate caches the screen
 * size, loads the task, pay and Moto3DActivity preferences into GameConfig and fields, and starts
 * the game SDK sign-up with SignInCallback. It also sets up the stats, ad and message services and
 * posts the splash and update tasks. startIndexActivity then opens the tutorial, the sign-in
 * calendar or index. The static versionCode set here is read by IndexMessageHandler's upgrade
 * check.
 */
package com.brivira.egame.car3d3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.index;
import com.brivira.car3d3view.sign_in;
import com.jallatro.client.MessageManager;
import com.jallatro.sdk.GameManager;
import com.jallatro.sdk.StatUtil;
import com.jallatro.sdk.Ad.request.AdManager;
import com.jallatro.sdk.Ad.service.RequestAdService;

/***
 * 开始LOG类
 * 
 * 
 */
public class LogActivity extends Activity {
	public static StatUtil sdkInstance;
	Context context;
	/**
	 * Cached in screenPrefs; 0 in both means the screen has not been measured yet.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static String appKey="YOUR_APP_KEY";
	/**
	 * Replaced in onCreate by the appID string resource before the stats, ad and message services
	 * use it.
	 */
	public static String appId="YOUR_APP_ID";
	public static String versionName="";
	/**
	 * Filled from the package info in onCreate; IndexMessageHandler shows the upgrade dialog only
	 * when the stored upversion is greater than this.
	 */
	public static int versionCode=0;
	
	/**
	 * Returns an empty string if the package manager cannot find this package.
	 */
	private String getVersionName() { 
	    PackageManager pm = this.getPackageManager(); 
	    String versionName = ""; 
	    try { 
	        PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0); 
	        versionName = pi.versionName; 
	    } catch (NameNotFoundException e) { 
	        e.printStackTrace(); 
	    } 
	    return versionName; 
	} 
	
	/**
	 * Returns 0 if the package lookup fails, and then any positive upversion counts as newer.
	 */
	private int getVersionCode() { 
        int versionCode = 0;
        PackageManager pm = this.getPackageManager(); 
        try { 
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0); 
            versionCode = pi.versionCode; 
        } catch (NameNotFoundException e) { 
            e.printStackTrace(); 
        } 
      
		return versionCode; 
	} 
	
	public ImageView startLogo;// 页面开始logo
	public SharedPreferences screenPrefs;// 获取屏幕信息文件
	public SharedPreferences date9Prefs;
	Handler uiHandler = new LogHandler(this);
	int counter = 0;

	public final void startIndexActivity() {
		Intent intent = new Intent(LogActivity.this, index.class);
		// The tutorial plays until MediaPlay records teach_log in date121; a day SignInCallback
		// stored as unsigned opens the sign-in calendar. Both go on to index.
		if (getSharedPreferences("date121", 0).getInt("teach_log", 0) != 98768) {
			intent.setClass(LogActivity.this, MediaPlay.class);
		} else if (!moto3dPrefs.getBoolean("sign_state", true)) {
			intent.setClass(LogActivity.this, sign_in.class);
		}
		startActivity(intent);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);// 生成父类信息
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏显示设置
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 唤醒锁
		MyApplication.getInstance().addActivity(this);// 加入栈中
		setContentView(R.layout.log);// 设置界面
		context = LogActivity.this;// 获取context
		startLogo = (ImageView) findViewById(R.id.startlogo);
		// Activity-private preferences, separate from the named files opened below.
		screenPrefs = getPreferences(0);// 获取屏幕尺寸数据文件
		date9Prefs = getSharedPreferences("date9", 0);

		appId=getResources().getString(R.string.appID);
		
		/******** 获取屏幕宽高信息*/
		if (screenPrefs != null) {
			screenHeight = screenPrefs.getInt("screenH", 0);
			screenWidth = screenPrefs.getInt("screenW", 0);
		}
		// Both values zero means nothing was cached, so the display is measured once and stored
		// for later launches.
		if (screenHeight == 0 && screenWidth == 0) {
			screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
			screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
			Editor prefsEditor = screenPrefs.edit();
			if (screenPrefs != null) {
				prefsEditor.putInt("screenW", screenWidth);
				prefsEditor.putInt("screenH", screenHeight);
				prefsEditor.commit();
			}
		}
		
		/******** 任务文件*/
		GameConfig.taskPrefs =getSharedPreferences("TaskShare", 0);
		// startIndexActivity reads moto3dPrefs, so it depends on this assignment having run.
		moto3dPrefs = getSharedPreferences("Moto3DActivity", 0);
		GameConfig.initPreferences(context);
		/******** 支付相关信息*/		
		GameConfig.payCount = moto3dPrefs.getInt("pay_num", 0);
		GameConfig.payTotal = moto3dPrefs.getInt("pay_rmb", 0);
		// payTier is derived from payTotal, so it has to follow the payTotal load above.
		GameConfig.payTier = GameConfig.getSpeedTier(GameConfig.payTotal);
		
		/******** 登陆sdk接口 */
		GameManager.init(this, GameConfig.appId).signUp(new SignInCallback(this));
		
		// LogUpdateRunnable runs one second later on a new handler created on this thread.
		new Handler().postDelayed(new LogUpdateRunnable(this), 1000);
		
		versionName = getVersionName();
		versionCode = getVersionCode();
		
		/*********** 统计接口	 */
		sdkInstance=new StatUtil(this.getApplicationContext(), appKey, appId);
        StatUtil.recordEvent("login", "login","0");
		// delayedTask already exists here because field initializers run at construction, before
		// onCreate.
		uiHandler.post(delayedTask);
		//广告
		// The ad requests and click reports name the game's ad position: its appID, set before either runs.
		AdManager.setAdId(appId);
		startService(new Intent(this, RequestAdService.class));
		
		//信令
		SignatureHelper sh=new SignatureHelper();
		//获取信令
		String signatureKey = sh.getSignatureKey("iisnglepqsdgetttl", this);
		// The message service is initialized with the signature key just obtained, before its
		// first postMsg, login_1.
		MessageManager.getInstance().init(this.getApplicationContext(), 1018, this.getApplicationContext().getResources().getString(R.string.appID), signatureKey);	
		MessageManager.getInstance().postMsg("login_1", "");

	}

	Runnable delayedTask = new SplashTimerTask(this);
	 SharedPreferences moto3dPrefs;
}
