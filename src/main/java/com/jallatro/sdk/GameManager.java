package com.jallatro.sdk;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.jallatro.util.AppUtil;
import com.pxiaoao.GameClient;
import com.pxiaoao.doAction.user.ILoginMacDo;
import com.pxiaoao.pojo.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The game platform's account services: login by the device's MAC, daily sign-in, score submit
 * and ranking, nickname and daily tasks, over the platform's GameClient.
 *
 * Each request runs on a worker thread of its own (ConnectTask): without a network it ends at once
 * (endWithoutData); otherwise it logs in by MAC first when no user is logged in (loginByMac) and then
 * performs the action (performAction). The caller's callback gets the answer on the client's answer
 * thread, a new thread without a Looper for each request, never the UI thread. A request that
 * fails ends through endWithoutData, which hands the pending callback its empty answer.
 */
public final class GameManager {
	/**
	 * Passed through AppUtil.toGameServer in init, so the game.server property can redirect it
	 * once, at init.
	 */
	static final String serverUrl = "http://203.0.113.10:85/client/index.jsp";
	/**
	 * These codes go into pendingAction; 0 means no request is pending.
	 */
	static final int ACTION_SIGN_UP = 1;
	static final int ACTION_SUBMIT_POINTS = 2;
	static final int ACTION_SHOW_RANKING = 3;
	static final int ACTION_COMPLETE_INFO = 4;
	static final int ACTION_TASK_LIST = 5;

	private static GameManager instance;
	static GameClient client;
	/**
	 * Filled from the logged-in user by performAction; they stay empty or 0 until the first
	 * request logs in.
	 */
	static String nickname = "";
	static int userId;
	static String mac = "";

	Context context;
	int appId;
	/** The request in progress; its callback gets the answer. */
	int pendingAction;
	/**
	 * Only one callback of each kind is held. A second request of the same kind, started before
	 * the first answers, replaces it, and pendingAction follows the latest start.
	 */
	FlagCallback flagCallback;
	DataCallback dataCallback;
	ListCallback listCallback;
	ResultListener resultListener;
	int rankingId;
	String newNickName;
	String imei;
	int vipLevel;
	int taskType;
	/** The last task list the server sent; a failed task request answers with it. */
	List taskRecords = new ArrayList();

	private GameManager(Context context, int appId) {
		this.context = context;
		this.appId = appId;
	}

	/**
	 * The one GameManager, made on the first call with that call's context and game id; later
	 * calls return it as it is.
	 */
	public static synchronized GameManager init(Context ctx, int appId) {
		if (instance == null) {
			// Keeps the application context rather than the caller's, since the singleton lives as
			// long as the process.
			instance = new GameManager(ctx.getApplicationContext(), appId);
			// The client and its network error listener are set up only once, with the first
			// manager.
			client = GameClient.getInstance().run();
			client.setURL(AppUtil.toGameServer(serverUrl));
			client.doNetWorkError(new RequestErrorListener(instance));
		}
		return instance;
	}

	public static String getNickname() {
		return nickname;
	}

	public static int getUserId() {
		return userId;
	}

	/** The register code: the MAC the account was opened with. */
	public static String getMac() {
		return mac;
	}

	public static void logout() {
		if (client != null) {
			// Does nothing before init, when there is no client.
			client.logout();
		}
	}

	/** Signs today in; cb gets the streak day and whether today was already signed. */
	public final void signUp(FlagCallback cb) {
		flagCallback = cb;
		// endWithoutData has no sign-up case, so flagCallback is not called when sign-in fails.
		start(ACTION_SIGN_UP, 0);
	}

	public final void submitPoints(int rankingId, int score, DataCallback cb) {
		this.rankingId = rankingId;
		dataCallback = cb;
		start(ACTION_SUBMIT_POINTS, score);
	}

	/** cb.onList gets "rank:total" (the user's place, 1-based, and point total), 0 and the rows. */
	public final void showRanking(int rankingId, DataCallback cb) {
		// The ranking id travels as the argument; this.rankingId is left as it was.
		dataCallback = cb;
		start(ACTION_SHOW_RANKING, rankingId);
	}

	public final void completeInfo(String newNickName, ResultListener cb) {
		this.newNickName = newNickName;
		resultListener = cb;
		start(ACTION_COMPLETE_INFO, 0);
	}

	/** Lists the daily tasks; a real taskId with its level taskType first takes its reward. */
	public final void getTaskList(String imei, int vipLevel, int taskId, int taskType,
			ListCallback cb) {
		this.imei = imei;
		this.vipLevel = vipLevel;
		this.taskType = taskType;
		listCallback = cb;
		start(ACTION_TASK_LIST, taskId);
	}

	private void start(int actionCode, int argument) {
		// Set before the thread starts, so an error reported from any thread ends this action.
		pendingAction = actionCode;
		new Thread(new ConnectTask(this, actionCode, argument)).start();
	}

	/** The MAC address that identifies this device's account. */
	final String macAddress() {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getConnectionInfo().getMacAddress();
	}

	/** Ends the pending request without data: its callback gets the empty answer. */
	static void endWithoutData(GameManager owner) {
		// Cleared before the callback runs, so a callback that starts a new request keeps that
		// request's code. When nothing is pending (0), no case matches, so a late error cannot
		// answer a request twice.
		int action = owner.pendingAction;
		owner.pendingAction = 0;
		switch (action) {
		case ACTION_SUBMIT_POINTS:
			owner.dataCallback.onEmpty();
			break;
		case ACTION_SHOW_RANKING:
			// The message takes the place of "rank:total", and -1 replaces the 0 of a success.
			owner.dataCallback.onList("网络连接失败", -1, null);
			break;
		case ACTION_COMPLETE_INFO:
			// -1 marks failure here; NickNameReceiver treats code 0 as success.
			owner.resultListener.onResult(owner.newNickName, -1);
			break;
		case ACTION_TASK_LIST:
			// Answers with the last list received, which is an empty list before any arrives.
			owner.listCallback.onListLoaded(false, owner.taskRecords);
			break;
		}
	}

	/** Performs the action now that a user is logged in. */
	static void performAction(GameManager owner, int actionCode, int argument) {
		// Reads the user the login left on the client and caches its name, id and MAC for the
		// static getters.
		User user = client.getUser();
		nickname = user.getNickName();
		userId = (int) user.getId();
		mac = user.getMac();
		switch (actionCode) {
		case ACTION_SIGN_UP:
			// In every case the receiver is registered before the request is sent, so the answer
			// always finds it.
			client.doSignIn(new SignInReceiver(owner));
			client.signIn(owner.appId);
			break;
		case ACTION_SUBMIT_POINTS:
			client.doSumitGamePoint(new SubmitPointCallback(owner));
			client.sumitGamePoint(owner.rankingId, argument);
			break;
		case ACTION_SHOW_RANKING:
			client.doRankingList(new RankingReceiver(owner));
			client.getRankingList(argument);
			break;
		case ACTION_COMPLETE_INFO:
			client.doCompleteInfo(new NickNameReceiver(owner));
			client.completeInfo(owner.newNickName);
			break;
		case ACTION_TASK_LIST:
			client.doTaskList(new TaskRecordReceiver(owner));
			client.getTaskList(owner.imei, owner.vipLevel, argument, owner.taskType, owner.appId);
			break;
		}
	}

	/** Logs in by this device's MAC; cb gets the user id, -1 on failure. */
	static void loginByMac(GameManager owner, ILoginMacDo cb) {
		client.doLoginMac(cb);
		// The MAC is read afresh at each login, not cached.
		client.loginMac(owner.macAddress(), owner.appId);
	}
}
