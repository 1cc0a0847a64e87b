package com.jallatro.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small helpers shared by the SDK classes: network state, channel id, MD5, lenient number and
 * JSON parsing, and the game server setting.
 */
public final class AppUtil {
	/** System property that, when set, replaces the host[:port] of every game server address. */
	public static final String SERVER_PROPERTY = "game.server";

	/**
	 * Points a game server address at the server set in the game.server system property
	 * ("host" or "host:port"): http://203.0.113.10:85/client/index.jsp becomes
	 * http://127.0.0.1/client/index.jsp for "127.0.0.1". Without the property the address is
	 * returned unchanged.
	 */
	public static String toGameServer(String url) {
		// Read at each call, so a property set later affects only addresses converted later.
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.length() == 0) {
			return url;
		}
		int hostStart = url.indexOf("://") + 3;
		// The port lies before the path, so it is replaced too: "host" alone drops the :85.
		int hostEnd = url.indexOf('/', hostStart);
		if (hostEnd < 0) {
			// An address without a path has everything after "://" replaced.
			hostEnd = url.length();
		}
		return url.substring(0, hostStart) + server + url.substring(hostEnd);
	}

	/**
	 * 检测网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetworkInfo != null) {
			// Available does not have to mean connected.
			return activeNetworkInfo.isAvailable();
		} else {
			return false;
		}
	}

	/**
	 * The channel id the package was built for, from its manifest meta-data "channel"; 0 when the
	 * package has none.
	 */
	public static int getChannel(Context context, String packageName) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData != null) {
				// The meta-data value may be an Integer or a String, and String.valueOf turns
				// either into text. A missing key becomes "null", which gives 0.
				return toInt(String.valueOf(metaData.get("channel")));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/** Lower-case hex MD5 digest of the UTF-8 bytes of text. */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// OR-ing 0x100 forces three hex digits, so substring(1) keeps two with any leading
				// zero: 0x0a becomes "10a", then "0a".
				hex.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are required on every Java platform, so neither catch runs.
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The number in text, or 0 when text is not a number. */
	public static int toInt(String text) {
		try {
			// Surrounding spaces are allowed, and a value beyond the int range gives 0.
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The JSON object in text, or null when text is null, empty or not a JSON object. */
	public static JSONObject parseJson(String text) {
		if (text == null || text.length() == 0) {
			return null;
		}
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			return null;
		}
	}
}
