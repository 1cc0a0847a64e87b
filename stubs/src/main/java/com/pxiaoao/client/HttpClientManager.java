package com.pxiaoao.client;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the game platform client's HTTP helper (com.pxiaoao SDK). Unlike the rest of the
 * stand-in it does go to the network: it downloads the address it is given over HTTP and keeps
 * the progress of the current download (one shared instance, one download rate).
 */
public class HttpClientManager {
	private static final int TIMEOUT_MS = 5000;
	private static HttpClientManager instance;
	private volatile int downloadRate;

	public static synchronized HttpClientManager getInstance() {
		if (instance == null) {
			instance = new HttpClientManager();
		}
		return instance;
	}

	/** The body of url as a stream, or null when it cannot be fetched. */
	public InputStream getNetWorkStream(String url) {
		try {
			HttpURLConnection connection = open(url);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				connection.disconnect();
				return null;
			}
			return connection.getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Downloads url into filePath, tracking the rate (0..100) as it goes. Returns true when the
	 * whole body was written; the rate reaches 100 only then.
	 */
	public boolean downloadResources(String url, String filePath) {
		downloadRate = 0;
		if (filePath == null) {
			return false;
		}
		HttpURLConnection connection = null;
		try {
			connection = open(url);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			long length = connection.getContentLengthLong();
			File file = new File(filePath);
			File dir = file.getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			try (InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				long done = 0;
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					if (length > 0) {
						downloadRate = (int) Math.min(99, done * 100 / length);
					}
				}
				if (length > 0 && done < length) {
					return false;
				}
			}
			downloadRate = 100;
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public int getDownloadRate() {
		return downloadRate;
	}

	public void clearDownloadInfo() {
		downloadRate = 0;
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		return connection;
	}
}
