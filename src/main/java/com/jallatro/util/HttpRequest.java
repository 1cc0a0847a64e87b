package com.jallatro.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One synchronous HTTP GET. getResponse blocks, so it is called off the UI thread.
 */
public final class HttpRequest {
	static final int TIMEOUT_MS = 5000;
	final String url;

	public HttpRequest(String url) {
		this.url = url;
	}

	/**
	 * The response body as UTF-8 text, or null when the server cannot be reached or does not
	 * answer 200.
	 */
	public final String getResponse() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Each connect and each read waits at most five seconds, so a silent server ends in an
			// IOException and null.
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			// A non-200 answer returns null before any body is read, the same as an unreachable
			// server.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			if (connection != null) {
				// Runs on every path, including the non-200 return and an IOException.
				connection.disconnect();
			}
		}
	}
}
