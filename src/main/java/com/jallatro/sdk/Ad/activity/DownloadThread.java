/*
 * Performs the download for DownloadActivity. It builds a target path under the external storage
 * download directory named by gameName, registers a DownloadCallback with the game client, then
 * asks the client to fetch the resource for the numeric gameId into that path. If the call fails,
 * the callback has not already retried, progress is below 100 and a network is up, it starts a
 * fresh DownloadThread. Retries therefore chain thread by thread until one of these conditions
 * fails.
 */
package com.jallatro.sdk.Ad.activity;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 下载线程
 */
final class DownloadThread extends Thread {
	final DownloadActivity activity;
	/**
	 * It is volatile because DownloadCallback sets it from another thread.
	 */
	volatile boolean retry = false;
	
	DownloadThread(DownloadActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (!retry) {
			String sdCardDir = null;
			// 判断SD卡是否存在
			boolean sdCardExist = Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED);
			if (sdCardExist) {
				System.out.println("yousd");
				String downloadDir = Environment.getExternalStorageDirectory()+ "/download/jallatro/";
				sdCardDir = downloadDir+activity.gameName;
				// The canonical-path check rejects names such as "../x" that would resolve outside
				// the download directory.
				if (!isInsideDir(downloadDir, sdCardDir)) {
					System.out.println("gameName无效:"+activity.gameName);
					return;
				}
				activity.filePath = sdCardDir;
			} else {
				System.out.println("meiyou   yousd");
			}			
			
			// Without a mounted SD card, filePath stays null and is passed to the client as is.
			if (activity.filePath == null) {
				System.out.println("downloadFile为null");
			} else {
				System.out.println(activity.filePath);
			}
			activity.gameClient.doDownloadResources(new DownloadCallback(this));
			
			// parseInt throws NumberFormatException for a gameId that is null or not numeric,
			// which ends this thread.
			boolean result = activity.gameClient.downloadResources(Integer.parseInt(activity.gameId),
					activity.filePath);
			// DownloadCallback has already started the retry when it marked this thread.
			if (!result && !retry && activity.progress < 100&&activity.isNetworkAvailable()) {
				retry = true;
				new DownloadThread(activity).start();
			}
			try {
				sleep(10);
			} catch (Exception e) {
				System.out.println("DownloadThread抛出异常");
				e.printStackTrace();
			}
		} else {
			this.interrupt();
		}

	}

	private static boolean isInsideDir(String dir, String path) {
		try {
			// The trailing separator means a sibling such as ".../jallatrox" does not count as
			// inside ".../jallatro/".
			String base = new File(dir).getCanonicalPath() + File.separator;
			return new File(path).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			// A path that cannot be made canonical counts as outside.
			return false;
		}
	}

}
