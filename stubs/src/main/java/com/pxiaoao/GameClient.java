package com.pxiaoao;

import com.pxiaoao.client.HttpClientManager;
import com.pxiaoao.doAction.activity.GameActivityHolidayDo;
import com.pxiaoao.doAction.activity.GameActivityPhoneDo;
import com.pxiaoao.doAction.activity.IGameActivityDo;
import com.pxiaoao.doAction.ad.IReceiveAdDo;
import com.pxiaoao.doAction.apk.IDownloadReourcesDo;
import com.pxiaoao.doAction.ranking.IRankingListDo;
import com.pxiaoao.doAction.ranking.ISumitGamePointDo;
import com.pxiaoao.doAction.system.INetworkErrorDo;
import com.pxiaoao.doAction.task.ITaskListDo;
import com.pxiaoao.doAction.user.ICompleteInfoDo;
import com.pxiaoao.doAction.user.ILoginMacDo;
import com.pxiaoao.doAction.user.ISignInDo;
import com.pxiaoao.pojo.AdData;
import com.pxiaoao.pojo.User;
import com.pxiaoao.pojo.UserGamePoint;
import com.pxiaoao.pojo.activity.GameActivity;
import com.pxiaoao.pojo.task.TaskGift;
import com.pxiaoao.pojo.task.TaskRecord;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game platform's client (com.pxiaoao SDK), the client of a game's server.
 *
 * It never goes to the network for its answers: the server's part is played by in-memory state
 * that every client shares (users by MAC, submitted points and the ranking made from them, daily
 * sign-ins and tasks, the activities a test has put on, ads, submitted phone numbers).
 * getInstance() is the platform; run() hands out a new client with its own server address
 * (setURL) and its own callbacks, so AdManager, GameActivityManager and GameManager each reach
 * their own address and get their own answers. A request answers on a new thread, as a network
 * client would, and a request made before setURL fails with a network error. An ad asks for the
 * download of its game's package ("download:gameId=..&gameName=.."); its icon is on the host of
 * the address set with setURL. downloadResources blocks and downloads for real, through
 * HttpClientManager, from that host, and fires the download callback when the download breaks off.
 */
public class GameClient {
	/** INetworkErrorDo types: the server cannot be reached; the request needs a logged-in user. */
	public static final int ERROR_NETWORK = 2;
	public static final int ERROR_NOT_LOGGED_IN = 13;

	private static final int RANKING_ROWS = 50;
	private static final Object server = new Object();
	private static GameClient instance;
	private static long nextUserId = 10001;
	private static final Map<String, Account> accountsByMac = new HashMap<>();
	private static final Map<Long, Account> accountsById = new HashMap<>();
	/** rankingId -> userId -> {best points, sum of points}. */
	private static final Map<Integer, Map<Long, int[]>> pointsByRanking = new HashMap<>();
	private static final Map<String, String> phonesByDevice = new HashMap<>();
	private static final Map<Integer, Integer> clicksByAd = new HashMap<>();
	/** The activities the server's operator has put on (none until one is run). */
	private static final List<GameActivity> activities = new ArrayList<>();
	/** The ads the server hands out: {ad id, advertised game id}, with title and content. */
	private static final int[][] ads = { { 1, 1009 } };
	private static final String[][] adTexts = { { "精品游戏推荐", "点击下载，免费畅玩！" } };
	private static int nextAd;
	/** The daily tasks: id, kind (TaskInfo type), level, goal, then gift id/num pairs. */
	private static final int[][] tasks = { { 1, 0, 1, 5, 0, 5000 }, { 2, 1, 1, 3, 0, 8000, 2, 1 },
			{ 3, 2, 1, 2, 0, 10000, 1, 2 } };
	private static final String[][] taskTexts = { { "参赛", "参加5场比赛" }, { "完赛", "完成3场比赛" },
			{ "夺冠", "获得2次第一名" } };

	private String url;
	private User user;
	private INetworkErrorDo networkErrorDo;
	private IReceiveAdDo receiveAdDo;
	private IDownloadReourcesDo downloadReourcesDo;
	private GameActivityHolidayDo activityListDo;
	private GameActivityPhoneDo phoneDo;
	private IGameActivityDo gameActivityDo;
	private ILoginMacDo loginMacDo;
	private ISumitGamePointDo sumitGamePointDo;
	private IRankingListDo rankingListDo;
	private ICompleteInfoDo completeInfoDo;
	private ISignInDo signInDo;
	private ITaskListDo taskListDo;

	/**
	 * For tests only: the server's operator puts an activity on; getAllActivityList lists it while
	 * it runs (from its start to its end).
	 */
	public static void runActivityForTest(GameActivity activity) {
		synchronized (server) {
			activities.add(activity);
		}
	}

	public static GameClient getInstance() {
		synchronized (server) {
			if (instance == null) {
				instance = new GameClient();
			}
			return instance;
		}
	}

	/** A new client of the platform, with its own address, user and callbacks. */
	public GameClient run() {
		return new GameClient();
	}

	public void setURL(String url) {
		this.url = url;
	}

	public User getUser() {
		return user;
	}

	public void doNetWorkError(INetworkErrorDo networkErrorDo) {
		this.networkErrorDo = networkErrorDo;
	}

	public void doReceiveAd(IReceiveAdDo receiveAdDo) {
		this.receiveAdDo = receiveAdDo;
	}

	public void doDownloadResources(IDownloadReourcesDo downloadReourcesDo) {
		this.downloadReourcesDo = downloadReourcesDo;
	}

	public void doAllActivityList(GameActivityHolidayDo activityListDo) {
		this.activityListDo = activityListDo;
	}

	public void doSubmitPhoneInfo(GameActivityPhoneDo phoneDo) {
		this.phoneDo = phoneDo;
	}

	public void doGameActivity(IGameActivityDo gameActivityDo) {
		this.gameActivityDo = gameActivityDo;
	}

	public void doLoginMac(ILoginMacDo loginMacDo) {
		this.loginMacDo = loginMacDo;
	}

	public void doSumitGamePoint(ISumitGamePointDo sumitGamePointDo) {
		this.sumitGamePointDo = sumitGamePointDo;
	}

	public void doRankingList(IRankingListDo rankingListDo) {
		this.rankingListDo = rankingListDo;
	}

	public void doCompleteInfo(ICompleteInfoDo completeInfoDo) {
		this.completeInfoDo = completeInfoDo;
	}

	public void doSignIn(ISignInDo signInDo) {
		this.signInDo = signInDo;
	}

	public void doTaskList(ITaskListDo taskListDo) {
		this.taskListDo = taskListDo;
	}

	/** Logs in the account of this MAC, opening one on its first login. */
	public void loginMac(final String mac, int gameId) {
		final ILoginMacDo callback = loginMacDo;
		if (!reachable()) {
			return;
		}
		answer(new Runnable() {
			public void run() {
				long userId = -1;
				if (mac != null && mac.length() > 0) {
					synchronized (server) {
						Account account = accountsByMac.get(mac);
						if (account == null) {
							account = new Account(nextUserId++, mac);
							accountsByMac.put(mac, account);
							accountsById.put(account.id, account);
						}
						user = account.toUser();
						userId = account.id;
					}
				}
				if (callback != null) {
					callback.doLoginMac(userId);
				}
			}
		});
	}

	public void logout() {
		user = null;
	}

	/** Marks today signed for the user and answers the streak before today. */
	public void signIn(int gameId) {
		final ISignInDo callback = signInDo;
		final Account account = loggedIn();
		if (account == null) {
			return;
		}
		answer(new Runnable() {
			public void run() {
				int day;
				boolean signed;
				long today = LocalDate.now().toEpochDay();
				synchronized (server) {
					if (account.lastSignDay == today) {
						day = account.streak - 2;
						signed = true;
					} else {
						int before = account.lastSignDay == today - 1 ? account.streak : 0;
						day = before - 1;
						signed = false;
						account.streak = before + 1;
						account.lastSignDay = today;
					}
				}
				if (callback != null) {
					callback.doSignIn(day, signed);
				}
			}
		});
	}

	public void completeInfo(final String nickName) {
		final ICompleteInfoDo callback = completeInfoDo;
		final Account account = loggedIn();
		if (account == null) {
			return;
		}
		answer(new Runnable() {
			public void run() {
				int code = 1;
				if (nickName != null && nickName.trim().length() > 0) {
					synchronized (server) {
						account.nickName = nickName;
						user = account.toUser();
					}
					code = 0;
				}
				if (callback != null) {
					callback.doCompleteInfo(user.getNickName(), code);
				}
			}
		});
	}

	/** Adds the user's points to a ranking and answers the user's place in it. */
	public void sumitGamePoint(final int rankingId, final int point) {
		final ISumitGamePointDo callback = sumitGamePointDo;
		final Account account = loggedIn();
		if (account == null) {
			return;
		}
		answer(new Runnable() {
			public void run() {
				int rank = -2;
				if (point >= 0) {
					synchronized (server) {
						Map<Long, int[]> points = pointsByRanking.get(rankingId);
						if (points == null) {
							points = new HashMap<>();
							pointsByRanking.put(rankingId, points);
						}
						int[] entry = points.get(account.id);
						if (entry == null) {
							entry = new int[2];
							points.put(account.id, entry);
						}
						entry[0] = Math.max(entry[0], point);
						entry[1] += point;
						rank = rankOf(ordered(points), account.id);
					}
				}
				if (callback != null) {
					callback.doSumitGamePoint(rank);
				}
			}
		});
	}

	public void getRankingList(final int rankingId) {
		final IRankingListDo callback = rankingListDo;
		final Account account = loggedIn();
		if (account == null) {
			return;
		}
		answer(new Runnable() {
			public void run() {
				List list = new ArrayList();
				int rank;
				int total = 0;
				synchronized (server) {
					Map<Long, int[]> points = pointsByRanking.get(rankingId);
					List<Long> order = points == null ? new ArrayList<Long>() : ordered(points);
					for (int i = 0; i < order.size() && i < RANKING_ROWS; i++) {
						Account row = accountsById.get(order.get(i));
						list.add(new UserGamePoint((int) row.id, row.nickName,
								points.get(row.id)[0]));
					}
					rank = rankOf(order, account.id);
					if (rank >= 0) {
						total = points.get(account.id)[1];
					}
				}
				if (callback != null) {
					callback.doRankingList(rank, total, list);
				}
			}
		});
	}

	/**
	 * Lists the user's daily tasks; a real taskId (with its level taskType) first takes that
	 * task's reward. The tasks open again each day.
	 */
	public void getTaskList(String imei, int vipLevel, final int taskId, final int taskType,
			int gameId) {
		final ITaskListDo callback = taskListDo;
		final Account account = loggedIn();
		if (account == null) {
			return;
		}
		answer(new Runnable() {
			public void run() {
				List list = new ArrayList();
				synchronized (server) {
					long today = LocalDate.now().toEpochDay();
					if (account.taskDay != today) {
						account.taskStatus = new int[tasks.length];
						account.taskDay = today;
					}
					for (int i = 0; i < tasks.length; i++) {
						int[] task = tasks[i];
						if (task[0] == taskId && task[2] == taskType) {
							account.taskStatus[i] = 2;
						}
						List gifts = new ArrayList();
						for (int g = 4; g + 1 < task.length; g += 2) {
							TaskGift gift = new TaskGift();
							gift.setId(task[g]);
							gift.setNum(task[g + 1]);
							gifts.add(gift);
						}
						list.add(new TaskRecord(task[0], taskTexts[i][0], taskTexts[i][1],
								task[1], task[2], task[3], account.taskStatus[i], gifts));
					}
				}
				if (callback != null) {
					callback.doTaskList(list);
				}
			}
		});
	}

	/**
	 * Hands out the next ad for another game than gameId. An ad shows at an ad position (adId); a
	 * request naming none gets no ad.
	 */
	public void requestAd(final int gameId, String adId, int mode, int channel) {
		final IReceiveAdDo callback = receiveAdDo;
		if (!reachable() || adId == null) {
			return;
		}
		final String host = host();
		answer(new Runnable() {
			public void run() {
				AdData adData = null;
				synchronized (server) {
					for (int i = 0; i < ads.length && adData == null; i++) {
						int index = (nextAd + i) % ads.length;
						if (ads[index][1] != gameId) {
							nextAd = index + 1;
							adData = new AdData(ads[index][0], "download:gameId=" + ads[index][1]
										+ "&gameName=" + ads[index][1] + ".apk",
									adTexts[index][0], adTexts[index][1],
									host + "/client/icon/" + ads[index][1] + ".png");
						}
					}
				}
				if (adData != null && callback != null) {
					callback.doReceoveAd(adData);
				}
			}
		});
	}

	public void clickAd(final int adId, String adPositionId) {
		if (!reachable()) {
			return;
		}
		answer(new Runnable() {
			public void run() {
				synchronized (server) {
					Integer clicks = clicksByAd.get(adId);
					clicksByAd.put(adId, clicks == null ? 1 : clicks + 1);
				}
			}
		});
	}

	/**
	 * Downloads the game's package into filePath; blocks. A download that breaks off (no answer,
	 * an error status, a short body) fires the download callback.
	 */
	public boolean downloadResources(int gameId, String filePath) {
		if (!reachable()) {
			return false;
		}
		boolean done = HttpClientManager.getInstance().downloadResources(
				apkUrl(host(), gameId), filePath);
		if (!done && networkErrorDo != null) {
			networkErrorDo.doNetworkError(ERROR_NETWORK);
		}
		if (!done && downloadReourcesDo != null) {
			downloadReourcesDo.doDownloadResources(filePath == null ? null : new File(filePath));
		}
		return done;
	}

	public void getAllActivityList(String imei, String platform, int gameId, String channelId) {
		final GameActivityHolidayDo callback = activityListDo;
		final IGameActivityDo gameCallback = gameActivityDo;
		if (!reachable()) {
			return;
		}
		answer(new Runnable() {
			public void run() {
				List list = new ArrayList();
				Date now = new Date();
				synchronized (server) {
					for (GameActivity activity : activities) {
						if (!now.before(activity.getStartDate()) && !now.after(activity.getEndDate())) {
							list.add(activity);
						}
					}
				}
				if (callback != null) {
					callback.doGameActities(list);
				}
				if (gameCallback != null) {
					gameCallback.doGameActivity(list);
				}
			}
		});
	}

	public void submitPhoneInfo(final String phone, final String deviceId, int gameId,
			String channelId) {
		final GameActivityPhoneDo callback = phoneDo;
		if (!reachable()) {
			return;
		}
		answer(new Runnable() {
			public void run() {
				String message;
				synchronized (server) {
					if (phone.equals(phonesByDevice.get(deviceId))) {
						message = "该号码已提交过，请等待开奖！";
					} else {
						phonesByDevice.put(deviceId, phone);
						message = "号码提交成功，请等待开奖！";
					}
				}
				if (callback != null) {
					callback.doSumitPhone(message);
				}
			}
		});
	}

	private boolean reachable() {
		if (url != null) {
			return true;
		}
		final INetworkErrorDo callback = networkErrorDo;
		answer(new Runnable() {
			public void run() {
				if (callback != null) {
					callback.doNetworkError(ERROR_NETWORK);
				}
			}
		});
		return false;
	}

	private Account loggedIn() {
		if (!reachable()) {
			return null;
		}
		User current = user;
		if (current != null) {
			synchronized (server) {
				return accountsById.get(current.getId());
			}
		}
		final INetworkErrorDo callback = networkErrorDo;
		answer(new Runnable() {
			public void run() {
				if (callback != null) {
					callback.doNetworkError(ERROR_NOT_LOGGED_IN);
				}
			}
		});
		return null;
	}

	/** scheme://host[:port] of the address set with setURL. */
	private String host() {
		try {
			URL address = new URL(url);
			return address.getProtocol() + "://" + address.getAuthority();
		} catch (MalformedURLException e) {
			return url;
		}
	}

	private static String apkUrl(String host, int gameId) {
		return host + "/client/apk/" + gameId + ".apk";
	}

	private static void answer(Runnable task) {
		// A daemon, since a callback may keep its thread (TaskListCallback loops a Looper on it),
		// which must not keep the host from exiting.
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
	}

	/** User ids by best points, then by id. */
	private static List<Long> ordered(final Map<Long, int[]> points) {
		List<Long> order = new ArrayList<>(points.keySet());
		order.sort((a, b) -> points.get(a)[0] != points.get(b)[0]
				? Integer.compare(points.get(b)[0], points.get(a)[0]) : Long.compare(a, b));
		return order;
	}

	private static int rankOf(List<Long> order, long userId) {
		return order.indexOf(userId);
	}

	/** One user's account on the server. */
	private static final class Account {
		final long id;
		final String mac;
		String nickName;
		long lastSignDay = Long.MIN_VALUE;
		int streak;
		long taskDay = Long.MIN_VALUE;
		int[] taskStatus = new int[tasks.length];

		Account(long id, String mac) {
			this.id = id;
			this.mac = mac;
			this.nickName = "车手" + id;
		}

		User toUser() {
			return new User(id, nickName, mac);
		}
	}
}
