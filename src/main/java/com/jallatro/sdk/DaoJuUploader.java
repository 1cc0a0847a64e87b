package com.jallatro.sdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.jallatro.util.AppUtil;
import com.jallatro.util.HttpRequest;

/**
 * Reports to the game status server that an item was picked up on the track: scoreNum is the
 * item's index ("0".."9") and scoreFrom its name. The answer is not needed, so a failed report
 * is dropped.
 */
final class DaoJuUploader implements Runnable {
	final String scoreNum;
	final String scoreFrom;

	DaoJuUploader(String scoreNum, String scoreFrom) {
		this.scoreNum = scoreNum;
		this.scoreFrom = scoreFrom;
	}

	public final void run() {
		String name;
		try {
			// The name goes into the query string, so it is URL-encoded; scoreNum is appended
			// unencoded.
			name = URLEncoder.encode(scoreFrom, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported by Java, so this fallback does not run.
			name = scoreFrom;
		}
		String url = AppUtil.toGameServer(GameStatus.statusUrl) + "?appid=" + GameStatus.appId
				+ "&vcode=" + GameStatus.vCode + "&imsi=" + GameStatus.imsi + "&scoreNum="
				+ scoreNum + "&scoreFrom=" + name;
		GameStatus.logDebug("submitItem", url);
		// The answer is ignored.
		new HttpRequest(url).getResponse();
	}
}
