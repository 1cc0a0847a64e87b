/*
 * Sets up and runs the game screen. onCreate builds GameView with a GameRenderer, installs
 * RaceScene and GameMenuScreen as GameView's static logic and scene, and picks the first screen
 * either from GameConfig state (when launched with isjump) or from selectedCarIndex. Pause and
 * resume are passed on to MusicPlayer, StatUtil, the accelerometer listener and the view, and
 * onResume also shows a loading overlay that updateTask refreshes. Static sockets, handlers and
 * tasks carry LAN play: startHostServer or connectToHost opens a connection and posts the
 * broadcast or send task, and closeNetwork, also called from onDestroy, removes those tasks and
 * closes the sockets.
 */
package com.brivira.egame.car3d3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brivira.car3d3view.DialogManager;
import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.WifiDialog;
import com.brivira.car3d3view.changeAcc;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.listeners.GameView;
import com.brivira.egame.car3d3.scene.TrackManager;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.brivira.egame.car3d3.d.sound.MusicPlayer;
import com.jallatro.dialog.ImageButtonAlertDialog;
import com.jallatro.net.AwardChecker;
import com.jallatro.net.pay.EgamePayManager;
import com.jallatro.sdk.GameManager;
import com.jallatro.sdk.StatUtil;
import com.jallatro.sdk.activity.PromotionManager;
import com.jallatro.util.AppUtil;
import com.jallatro.net.lan.ChatMessage;
import com.jallatro.net.lan.ServerAcceptThread;
import com.jallatro.net.lan.ServerMessageReader;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class Moto3DActivity extends Activity{
	private GameView gameView;
	private SensorManager sensorManager;
	private Sensor accelerometer;
	
	/**
	 * Set in the constructor, before onCreate runs, so it points at the most recently constructed
	 * activity rather than at one known to be alive.
	 */
	public static Moto3DActivity instance;
	
	/**
	 * Assigned in onCreate; the LAN methods use it as the context for their toasts, so they must
	 * not run before an activity has been created.
	 */
	public static Context sContext;
	/**
	 * Mirrors the last value passed to onWindowFocusChanged.
	 */
	public static boolean hasWindowFocus;
	public StatUtil sdkManager;
	PromotionManager payHelper;
	
	Handler delayHandler=new Handler();
	
	//加载界面使用
	
	final Handler updateHandler=new Handler();
	/**
	 * Posted on every onResume and removed in recycleViews; it is given this activity.
	 */
	final Runnable updateTask=new ProgressUpdateTask(this);
	Context baseContext=this;
	Activity activitySelf = this;
	DialogManager loadingView=new DialogManager();
	ProgressDialog progressDialog=null;
	int retryCount=0;
	int lastIndex=-1;
	/**
	 * Each call to showNewUserDialog replaces this dialog, but the two listeners are created once
	 * and reused by every dialog it builds.
	 */
	static ImageButtonAlertDialog messageDialog;
	static View.OnClickListener okClickListener = new Moto3DDismissClickListener();
	static View.OnClickListener cancelClickListener= new Moto3DCloseClickListener();
	LinearLayout loadingLayout;
	/**
	 * When selectedCarIndex is 1, recycleViews recycles these two arrays pairwise by index, so
	 * rightLayouts must be at least as long as leftLayouts.
	 */
	LinearLayout[]leftLayouts,rightLayouts;
	
	public Moto3DActivity(){
		instance=this;
	}
	
	/**
	 * Records startts in preferences before showing the dialog. Because the dialog is not
	 * cancelable, the back key cannot dismiss it, and the user must leave through its buttons.
	 */
	static void showNewUserDialog(Moto3DActivity activity) {
		PrefsStore.putBoolean("startts", true);
		messageDialog = new ImageButtonAlertDialog(activity, "提醒",
				"亲，欢迎进入3D终极狂飙3，赠送您25万金币，您可以选择解锁您的爱车了！",
				"", okClickListener, "返回", cancelClickListener);
		messageDialog.setCancelable(false);
		messageDialog.show();
	}
	
	/**
	 * Removes the pending broadcast and send tasks before closing anything, so neither task runs
	 * again against a closed socket. An IOException from any close skips the remaining closes and
	 * the three GameConfig resets, because they follow inside the same try.
	 */
	public static void closeNetwork() {
		try {
			serverHandler.removeCallbacks(serverBroadcastTask);
			clientHandler.removeCallbacks(clientSendTask);
			if (clientSocket != null) {
				clientSocket.close();
			}
			if (serverSocket != null) {
				serverSocket.close();
			}
			if (outputStream != null) {
				outputStream.close();
			}
			GameConfig.isLanMode = false;
			GameConfig.isGameOver = false;
			GameConfig.currentMode = GameConfig.modeNormal;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A Handler made with no arguments binds to the looper of the thread that initializes this
	 * class. serverHandler and clientHandler carry the repeating LAN tasks that closeNetwork
	 * removes.
	 */
	public static Handler mainHandler=new Handler();
	public static Handler serverHandler=new Handler();
	public static Handler clientHandler=new Handler();
	public static Handler waitHandler=new Handler();
	/**
	 * 房间状态
	 */
	public static int roomState = 0;

	public static int sessionState = 0;
	public static ChatMessage lanMessage;
	public static Socket clientSocket;
	public static ObjectOutputStream outputStream;
	public static ObjectOutputStream clientOutputStream;
	public static ServerSocket serverSocket;
	/**
	 * Replaced with a new empty map each time a host is started successfully.
	 */
	public static Map clientMap;
	/**
	 * First posted 2000 ms after hosting succeeds, and removed by closeNetwork.
	 */
	public static Runnable serverBroadcastTask = new ServerBroadcastTask();
	/**
	 * Posted once, right after a successful connect, and removed by closeNetwork.
	 */
	public static Runnable clientSendTask = new ClientSendTask();
	static ServerAcceptThread serverThread;
	static ServerMessageReader clientThread;

	/**
	 * Resets the round before opening the socket: easy mode, bonusCoins from randomInRange(5, 10),
	 * fresh obstacle and bonus schedules, no remote message, and roomState 0. This way a new host
	 * never reuses the last round's data. If the socket cannot be opened, no accept thread, client
	 * map or broadcast is set up, but the hotspot dialogs are still dismissed.
	 */
	public static void startHostServer() {
		GameConfig.isLanMode = true;
		GameConfig.currentMode = GameConfig.modeEasy;
		GameConfig.bonusCoins = GameConfig.randomInRange(5, 10);
		GameConfig.obstacleSchedule = GameConfig.buildObstacleSchedule();
		GameConfig.bonusSchedule = GameConfig.buildRandomSchedule();
		GameConfig.remoteMessage = null;
		roomState = 0;
		if (serverThread != null) {
			serverThread = null;
		}
		try {

			// Binding throws IOException when serverPort is taken, which skips the rest of the
			// setup and lands in the catch.
			serverSocket = new ServerSocket(GameConfig.serverPort);
			serverThread = new ServerAcceptThread();
			serverThread.start();
			String message = "主机" + GameConfig.sdkPrefix + "创建成功,请等待玩家加入.";
			Toast.makeText(Moto3DActivity.sContext, message, Toast.LENGTH_SHORT).show();
			GameConfig.localMessageType = GameConfig.greetingMessage;
			clientMap = null;
			clientMap = new HashMap();
			WifiDialog.infoText.setText(message);
			// The first broadcast goes out 2000 ms after the success message is shown.
			serverHandler.postDelayed(serverBroadcastTask, 2000);
			Log.v("", "wifi热点创建成功！！");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Outside the try, so it runs whether or not hosting succeeded.
		WifiDialog.hotSpotHelper.dismissDialogs();
		
	}

	/**
	 * LAN mode and easy mode are set before connecting, so they remain set even when the connect
	 * fails. UnknownHostException is caught first, although it is an IOException, so an
	 * unresolvable host is only printed and sends no WifiHandler message.
	 */
	public static void connectToHost() {
		GameConfig.currentMode = GameConfig.modeEasy;
		GameConfig.remoteMessage = null;
		GameConfig.isLanMode = true;
		Log.v("com.xiaoa.wifi.socket.WifiClient.connetSSocket()", "将要连接："
				+ GameConfig.hostAddress + ":" + GameConfig.serverPort);
		if (clientThread != null) {
			clientThread = null;
		}
		try {
			
			if(WifiDialog.timer != null) {
				WifiDialog.timer.cancel();
			}
			
			// Blocking connect; on failure no reader thread or send task is started, and the
			// dialog says the connection failed (WifiHandler message 1).
			clientSocket = new Socket(GameConfig.hostAddress,
					GameConfig.serverPort);
			
			// The reader thread and the send task start only after new Socket has returned a
			// connected socket.
			clientThread = new ServerMessageReader();
			clientThread.start();

			WifiDialog.hotSpotHelper.dismissDialogs();
				
			clientHandler.post(clientSendTask);
			Toast.makeText(Moto3DActivity.sContext, "连接成功,准备进入游戏.....", 
						Toast.LENGTH_SHORT).show();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			WifiDialog.handler.sendEmptyMessage(1);
		} 
	}
	
	/**
	 * Both start at 0 and are passed to the GameView constructor in onCreate.
	 */
	public static int surfaceWidth=0;
	public static int surfaceHeight=0;

    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, which runs further down in
		// onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The hardware volume keys then adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		sContext = this;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Also the base from which onSaveInstanceState measures elapsed race time.
		GameConfig.startTime = System.currentTimeMillis();
		// Must run before any PrefsStore read below, such as the unlocked stages and openBoxN.
		PrefsStore.init(this);
		// 加速器初始化...
		sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
		gameView = new GameView(this,surfaceWidth,surfaceHeight);
		
		gameView.setRenderer(new GameRenderer(this, gameView));

		// Both are static on GameView, so every GameView shares this logic and menu scene.
		GameView.gameLogic = new RaceScene(getBaseContext());
		GameView.scene=new GameMenuScreen(this);
		setContentView(gameView);
		
		GameView.gameMode = 1;

		// Registers with MyApplication so that its finishAll can close this activity.
		MyApplication.getInstance().addActivity(this);
		
		// With isjump set, game state is restored from GameConfig: pendingAction 0 starts the
		// level directly, 1 rebuilds the race tables from currentStage first.
		RaceScene.carsPerRow = 100;
		// currentStage is restored from GameConfig.coinCount, and carIndex from
		// GameConfig.rankIndex.
		if (getIntent().getBooleanExtra("isjump", false)) {
			GameMenuScreen.currentState = GameConfig.screenState;
			CarTables.currentStage = GameConfig.coinCount;
			RaceScene.carIndex = GameConfig.rankIndex;
			// A pendingAction other than 0 or 1 restores the screen and stage but starts no level.
			if (GameConfig.pendingAction == 0) {
				GameMenuScreen.startLevel();
			} else if (GameConfig.pendingAction == 1) {
				CarTables.rivalCarType = RaceScene.carIndex;
				RaceScene.playerRank = 7;
				RaceScene.currentState = 1;
				RaceScene.distance = 0;
				// currentStage indexes every table below, so it must be in range for stageMapIds,
				// stageRivalTypes and speedFactorsA.
				CarTables.mapId = CarTables.stageMapIds[CarTables.currentStage];
				CarTables.rivalCarType = CarTables.stageRivalTypes[CarTables.currentStage];
				CarTables.speedScale = CarTables.speedFactorsA[CarTables.currentStage];
				// mapSceneIds is indexed by a stage's map id, so it must cover every value stored
				// in stageMapIds.
				RaceScene.circuitId = CarTables.mapSceneIds[CarTables.stageMapIds[CarTables.currentStage]];
				GameMenuScreen.startLevel();
			}
			GameConfig.cacheMap.put("gamein", new String[]{"0"});
		} else {
			// With selectedCarIndex 0, the menu opens in state 4 and gamein is recorded as 0. Any
			// other value opens state 100, records gamein as 1 and shows the WifiDialog for LAN
			// play.
			if (GameConfig.selectedCarIndex == 0) {
				GameMenuScreen.currentState = 4;
				GameConfig.cacheMap.put("gamein", new String[]{"0"});
			} else {
				GameMenuScreen.currentState = 100;
				GameConfig.cacheMap.put("gamein", new String[]{"1"});
				new WifiDialog(this).show();
			}
		}
		Events.getInstance(this, this);
		new EgamePayManager(this);
		GameConfig.initNewGameData(baseContext);
		// The unlocked stages, saved by the result screen and the unlock purchase; the first is open.
		CarTables.maxStage = PrefsStore.getInt("unlockedtracks", 1);
		// maxGear likewise defaults to 1, read from its own key.
		CarTables.maxGear = PrefsStore.getInt("unlockedsolotracks", 1);
		sdkManager = new StatUtil(getApplicationContext(), LogActivity.appKey, LogActivity.appId);
		payHelper=new PromotionManager(this,mainHandler);
		Moto3DNewUserCallback newUserCallback = new Moto3DNewUserCallback(this);
		// OpenBoxCallback adds one to openBoxN after each successful box opening, and the new-user
		// check below runs only while it is under 2.
		int openBoxN = PrefsStore.getInt("openBoxN", 0);
		TelephonyManager telephonyManager=(TelephonyManager)baseContext.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi=telephonyManager.getSubscriberId();
		int channelId=AppUtil.getChannel(baseContext, GameConfig.basePackage);
		String appId=baseContext.getResources().getString(R.string.appID);
		AwardChecker awardChecker=new AwardChecker(baseContext,
						     newUserCallback,
						     imsi,
						     channelId,
						     appId,
						     openBoxN);
		if(openBoxN<2){
			awardChecker.startNewUserCheck();
		}	
	}
	
	/**
	 * Runs the pause steps before finishing, so music, stats, sensor and view stop at once. The
	 * system's own onPause may follow, so those steps must tolerate running twice.
	 */
	@Override
	public void finish() {
		onPause();
		super.finish();
	}
	/**
	 * Only resultCode 10 is acted on, by calling onResume directly; requestCode and data are
	 * ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 10:
			onResume();
			break;
        }
	}
	/**
	 * The logout is wrapped so that any exception from it cannot stop the teardown. After that
	 * come pause, the gamein reset to 0, recycling of the loading views and, last, closing of the
	 * LAN sockets.
	 */
	@Override
	protected void onDestroy()
	{
		try {
			GameManager.init(Moto3DActivity.sContext, GameConfig.appId);
			GameManager.logout();
		} catch (Exception e) {
		}
        onPause();
		super.onDestroy();
		GameConfig.cacheMap.put("gamein", new String[]{"0"});
		recycleViews();
		closeNetwork();
	}
	/**
	 * Both key callbacks return gameView's answer, so the view alone decides whether a key is
	 * consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return this.gameView.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return this.gameView.onKeyUp(keyCode, event);
	}
	/**
	 * Unregisters the view as accelerometer listener, matching the registration in onResume.
	 */
	@Override
	protected void onPause() {
		MusicPlayer.pause();
		StatUtil.onPause(this);
		super.onPause();
		sensorManager.unregisterListener(gameView);
		gameView.onPause();
	}
	/**
	 * Stores the display size in screenWidth and screenHeight and sizes the loading overlay to match
	 * before the progress task starts.
	 */
	@Override
	protected void onResume() {
		Log.w("onResume",GameConfig.isRunning+"--"+GameConfig.screenWidth+"--"+GameConfig.screenHeight);
		GameConfig.lastResult = 0;
		GameConfig.screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		GameConfig.screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		// 设定加载界面背景图片
		loadingView.showLoading(baseContext,GameConfig.screenWidth,GameConfig.screenHeight);
		// loadingDialog exists only after showLoading has run, so this lookup must follow it.
		loadingLayout=(LinearLayout)loadingView.loadingDialog.findViewById(R.id.loading_bg);
		loadingLayout.setBackgroundDrawable(changeAcc.loadDefaultBackground(baseContext));
		// Pairs with removeCallbacks in recycleViews, which stops the overlay updates on destroy.
		updateHandler.post(updateTask);
		
		StatUtil.onResume(this);
		
		PrefsStore.init(this);
		super.onResume();
		gameView.onResume();
		GameMenuScreen.slideOffset = 0;
		// Until onPause unregisters it, gameView receives accelerometer events at
		// SENSOR_DELAY_GAME rate.
		sensorManager.registerListener(gameView, accelerometer,   
                SensorManager.SENSOR_DELAY_GAME);        
	}
	/**
	 * Records speeds only when a race was interrupted more than 5 segments into the lap, so elapsed
	 * time is not near zero. Distances are in track segments: 3000 segments over 1500 ms gives
	 * pauseSpeed 2.0.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 比赛中被中断时记录当前的速度数据
		if (GameConfig.selectedCarIndex == 1 && RaceScene.playerCar.trackIndex > 5) {
			long elapsed = System.currentTimeMillis() - GameConfig.startTime;
			GameConfig.pauseSpeed = (float) RaceScene.distanceTotal / elapsed;
			// Sized by carCount, so carList must hold at least carCount cars for the loop below.
			GameConfig.carPauseSpeeds = new float[RaceScene.carCount];
			Log.w("startGamePuseSpeed=", "" + GameConfig.pauseSpeed);
			for (int i = 0; i < RaceScene.carCount; i++) {
				// The car's distance, its segment plus its finished laps, over the elapsed time.
				GameConfig.carPauseSpeeds[i] = ((float) RaceScene.carList[i].trackIndex
						+ (float) RaceScene.currentLap * TrackManager.segmentLimit) / elapsed;
			}
			// onResume logs this flag; it becomes true only when the speeds above were recorded.
			GameConfig.isRunning = true;
		}
		Log.w(getClass().getName(), "SIS onSaveInstanceState");
	}
	/**
	 * Always returns false, so touches that reach the activity are reported as not consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		event.getAction();
		return false;
	}
	/**
	 * Keeps the static hasWindowFocus equal to the latest focus state.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			hasWindowFocus=true;
		} else {
			hasWindowFocus=false;
		}
	}
    @Override
    protected void onRestart() {
    	Log.w("onRestart","onRestart");
    	super.onRestart();
    }
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Removes updateTask first, so it cannot run against views being recycled. Any exception
	 * during recycling is printed, and the loading dialogs are still dismissed afterwards.
	 */
	public final void recycleViews(){
		updateHandler.removeCallbacks(updateTask);
		try {
			if(loadingLayout!=null)changeAcc.recycle(loadingLayout);
			if(GameConfig.selectedCarIndex==1){
				for(int i=0;i<leftLayouts.length;i++){
					changeAcc.recycle(leftLayouts[i]);
					changeAcc.recycle(rightLayouts[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadingView.dismissDialogs();
	}
}
