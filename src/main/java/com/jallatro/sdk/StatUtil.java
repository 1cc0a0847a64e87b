package com.jallatro.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;

/**
 * Game statistics: counts each recorded event (id, label and value) and the time spent in each
 * activity between onResume and onPause. There is no statistics server here, so the counts stay
 * in memory and every record goes to the log.
 */
public final class StatUtil {
	static final String TAG = "StatUtil";
	/**
	 * Static fields set by every constructor call, so the latest StatUtil's values win.
	 */
	static Context context;
	static String appKey;
	static String appId;
	static HashMap eventCounts = new HashMap();
	static HashMap resumeTimes = new HashMap();

	public StatUtil(Context ctx, String appKey, String appId) {
		context = ctx;
		StatUtil.appKey = appKey;
		StatUtil.appId = appId;
	}

	/**
	 * Records one event, e.g. ("pay_cash", "pay_cash(1.0)", "6 "); the same id, label and value
	 * recorded again counts up.
	 */
	public static void recordEvent(String eventId, String label, String value) {
		// The example in the method comment gives the key "pay_cash|pay_cash(1.0)|6 ", trailing
		// space included.
		String key = eventId + "|" + label + "|" + value;
		int count;
		// The read and the increment happen under one lock, so two records of one key always count
		// up to 2.
		synchronized (eventCounts) {
			Integer old = (Integer) eventCounts.get(key);
			count = old == null ? 1 : old.intValue() + 1;
			eventCounts.put(key, Integer.valueOf(count));
		}
		// Logged outside the lock. appId is null before any StatUtil exists.
		Log.i(TAG, "app " + appId + " event " + eventId + " label " + label + " value " + value
				+ " count " + count);
	}

	/** The version name of the game, "" before a StatUtil was made. */
	public static String getVersionName() {
		if (context == null) {
			return "";
		}
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static void onResume(Activity activity) {
		synchronized (resumeTimes) {
			// Keyed by class name, so two instances of one activity share an entry and the later
			// resume wins.
			resumeTimes.put(activity.getClass().getName(),
					Long.valueOf(SystemClock.elapsedRealtime()));
		}
	}

	/** Records the seconds the activity spent in front since its onResume. */
	public static void onPause(Activity activity) {
		String name = activity.getClass().getName();
		Long resumed;
		synchronized (resumeTimes) {
			resumed = (Long) resumeTimes.remove(name);
		}
		// A pause without a matching resume records nothing.
		if (resumed != null) {
			// elapsedRealtime keeps counting during sleep and ignores wall-clock changes. The
			// division truncates, so 1999 ms records "1".
			long seconds = (SystemClock.elapsedRealtime() - resumed.longValue()) / 1000;
			recordEvent("page_time", name, String.valueOf(seconds));
		}
	}
}
