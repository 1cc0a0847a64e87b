/*
 * Process-wide store of server-driven game settings, each starting from a built-in default: event
 * title, rules, notice, rank/hall/status switches, a bonus stage, a recovery offer, and two item
 * lists. Building an instance records the app id, version code and IMSI and forms the request
 * query. fetchStatus then loads the status JSON on a worker thread, and parseResult overwrites the
 * static fields. pollItem hands out queued items, and submitItem reports an item to the server on
 * another thread. Fields are written on the fetch thread and read by the getters from any thread.
 */
package com.jallatro.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

import com.jallatro.util.AppUtil;
import org.json.JSONArray;
import org.json.JSONObject;

public final class GameStatus {
	/**
	 * Off by default, so logDebug prints nothing unless this is set.
	 */
	static boolean debugEnabled = false;
	static Context context;
	static String globalTitle = "全球争霸赛";
	static String rules = "全球赛车争霸赛华丽登场,与顶尖赛车手同场竞技\r世界车王的荣誉虚位以待,还等什么，赶紧上吧！！！\r温情提示：联网状态下会有更多比赛等着你。\r获取更高性能赛车，提高时速，获取更多道具，消除外界干扰！";
	static String notice = "";
	static boolean rankOpen = false;
	static boolean hallOpen = false;
	static boolean statusOpen = false;
	static String stageName = "超级赛道";
	static String stageMemo = "超级赛道,无限驰骋,金币掉了一地！";
	static int stageType = 1;
	static int stageCount = 3;
	static int stageGold = 500;
	static boolean recoverOpen = false;
	static String recoverMemo = "";
	static int recoverGold = 500000;
	static int recoverItems = 3;
	static final String[] itemNames = { "马", "上", "有", "金币", "导弹", "加速",
			"防护罩", "话费", "车模", "手机" };
	/**
	 * Queue of items that pollItem hands out from the front. parseResult rebuilds it only when the
	 * market is open.
	 */
	static ArrayList cmItems = new ArrayList();
	/**
	 * Item types pollItem has already served. Nothing in this class clears it, so each type is
	 * served at most once per process.
	 */
	static ArrayList usedCmItems = new ArrayList();
	/**
	 * Second item list, read from the hmdaoju key and exposed through getHmItems.
	 */
	static ArrayList hmItems = new ArrayList();
	static String statusUrl = "http://203.0.113.10/car3d3/gameactivity.jsp";
	/**
	 * Counts submissions since the last item handed out: submitItem adds 1 and pollItem resets it
	 * to 0.
	 */
	static int fetchCount = 0;
	static boolean marketOpen = false;
	public static String appId;
	public static int vCode;
	public static String imsi;
	String query = "";

	/**
	 * The fields are static, so a later instance overwrites the values an earlier one stored; only
	 * the query belongs to the instance.
	 */
	public GameStatus(Context ctx, String appId, int vCode, String imsi) {
		context = ctx;
		GameStatus.appId = appId;
		GameStatus.vCode = vCode;
		GameStatus.imsi = imsi;
		this.query = ("?appid=" + appId + "&vcode=" + vCode + "&imsi=" + imsi);
	}

	// Hands out the next pending item once per type; type 0 always, others with a 1 in 5 chance.
	public static DaoJuItem pollItem(int itemType) {
		// An already served type or an empty queue returns null before any random roll.
		if (usedCmItems.contains(Integer.valueOf(itemType))
				|| cmItems.size() <= 0) {
			return null;
		}
		// nextInt(5) yields 0 to 4, so a non-zero type passes only on 0. For example, type 2 with
		// roll 3 returns null.
		int roll = new Random().nextInt(5);
		if ((itemType != 0) && (roll != 0)) {
			return null;
		}
		// A type is marked served only on success, so a failed roll leaves it eligible for the
		// next call.
		usedCmItems.add(Integer.valueOf(itemType));
		DaoJuItem item = (DaoJuItem) cmItems.get(0);
		cmItems.remove(0);
		fetchCount = 0;
		return item;
	}

	public static void submitItem(DaoJuItem item) {
		String scoreFrom = item.name;
		String scoreNum = "-1";
		// Sends the name's position in itemNames as a string, e.g. 导弹 becomes 4. A name not in the
		// list is sent as -1.
		if (scoreFrom.equals("马")) {
			scoreNum = "0";
		} else if (scoreFrom.equals("上")) {
			scoreNum = "1";
		} else if (scoreFrom.equals("有")) {
			scoreNum = "2";
		} else if (scoreFrom.equals("金币")) {
			scoreNum = "3";
		} else if (scoreFrom.equals("导弹")) {
			scoreNum = "4";
		} else if (scoreFrom.equals("加速")) {
			scoreNum = "5";
		} else if (scoreFrom.equals("防护罩")) {
			scoreNum = "6";
		} else if (scoreFrom.equals("话费")) {
			scoreNum = "7";
		} else if (scoreFrom.equals("车模")) {
			scoreNum = "8";
		}else if(scoreFrom.equals("手机")){
			scoreNum = "9";
		}
		fetchCount += 1;
		// The upload runs on its own thread, so this returns before the server replies.
		new Thread(new DaoJuUploader(scoreNum, scoreFrom)).start();
	}

	public final void fetchStatus() {
		new Thread(new StatusFetchTask(this)).start();
	}

	protected static void parseResult(String raw) {
		logDebug("checkResult", raw);
		// If AppUtil.parseJson returns null, every setting keeps its previous value.
		JSONObject json = AppUtil.parseJson(raw);
		if (json == null)
			return;
		// Keys are read in order. The first missing or mistyped key throws, so fields read before
		// it are updated and the rest keep their old values.
		try {
			globalTitle = json.getString("n");
			rules = json.getString("t");
			notice = json.getString("c");
			rankOpen = json.getInt("r") == 1;
			hallOpen = json.getInt("h") == 1;
			statusOpen = json.getInt("st") == 1;
			stageName = json.getString("stn");
			stageMemo = json.getString("stm");
			stageCount = json.getInt("stc");
			stageGold = json.getInt("stg");
			stageType = json.getInt("stt");
			recoverOpen = json.getInt("rcopen") == 1;
			// Recovery details are read only when rcopen is 1; a disabled offer keeps the earlier
			// memo, gold and item count.
			if (recoverOpen) {
				recoverMemo = json.getString("rcmemo");
				recoverGold = json.getInt("rcgold");
				recoverItems = json.getInt("rcdaoju");
			}

			marketOpen = json.getInt("openma") == 1;
			// The lists are rebuilt only when openma is 1; when it is not, items from an earlier
			// reply stay queued.
			if (marketOpen) {
				cmItems.clear();

				JSONArray cmDaojus = json.getJSONArray("cmdaoju");
				for (int i = 0; i < cmDaojus.length(); i++) {
					JSONArray itemArr = cmDaojus.getJSONArray(i);
					// Entries with fewer than two elements are skipped. Element 0 is the name and
					// element 1 the integer given to DaoJuItem, e.g. ["金币", 100].
					if (itemArr.length() > 1) {
						DaoJuItem daoju = new DaoJuItem(itemArr.getString(0),
								itemArr.getInt(1));
						cmItems.add(daoju);
					}
				}
				hmItems.clear();
				JSONArray hmDaoJus = json.getJSONArray("hmdaoju");
				for (int i = 0; i < hmDaoJus.length(); i++) {
					JSONArray itemArr = hmDaoJus.getJSONArray(i);
					if (itemArr.length() > 1) {
						DaoJuItem daoJu = new DaoJuItem(itemArr.getString(0),
								itemArr.getInt(1));
						hmItems.add(daoJu);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void logDebug(String tag, String msg) {
		if ((!debugEnabled) || (tag == null) || (msg == null)) {
			return;
		}
		// The tag is appended to the class name, so checkResult output appears under the tag
		// GameStatuscheckResult.
		Log.v("GameStatus" + tag, msg);
	}

	public static boolean isMarketOpen() {
		return marketOpen;
	}

	/**
	 * Returns the live list, which parseResult may clear and refill on the fetch thread.
	 */
	public static ArrayList getHmItems() {
		return hmItems;
	}

	public static String getGlobalTitle() {
		return globalTitle;
	}

	public static String getRules() {
		return rules;
	}

	public static String getNotice() {
		return notice;
	}

	public static boolean isHallOpen() {
		return hallOpen;
	}

	public static boolean isStatusOpen() {
		return statusOpen;
	}

	public static String getStageName() {
		return stageName;
	}

	public static String getStageMemo() {
		return stageMemo;
	}

	public static int getStageCount() {
		return stageCount;
	}

	public static int getStageGold() {
		return stageGold;
	}

	public static int getStageType() {
		return stageType;
	}

	public static boolean isRecoverOpen() {
		return recoverOpen;
	}

	public static int getRecoverGold() {
		return recoverGold;
	}

	public static int getRecoverItems() {
		return recoverItems;
	}


}
