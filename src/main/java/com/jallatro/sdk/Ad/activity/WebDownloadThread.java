/*
 * Builds the target path under the external storage download directory from the URL-derived file
 * name, then downloads the URL to it on this thread. An invalid name, a missing SD card or a false
 * result from downloadResources sets cancelled, which ends WebDownloadProgressThread's polling.
 */
package com.jallatro.sdk.Ad.activity;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 下载线程
 */
final class WebDownloadThread extends Thread {
	final WebDownloadActivity activity;
	volatile boolean retry = false;

	WebDownloadThread(WebDownloadActivity activity) {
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
				sdCardDir = downloadDir+activity.fileName;
				// This rejects a name whose canonical path escapes the download directory, for
				// example one containing "..".
				if (!isInsideDir(downloadDir, sdCardDir)) {
					System.out.println("fileName无效:"+activity.fileName);
					activity.cancelled = true;
					return;
				}
				activity.filePath = sdCardDir;
			} else {
				System.out.println("meiyouyousd");
				activity.cancelled = true;
				return;
			}			
			// A failed download ends the progress thread's polling.
			activity.cancelled = !activity.downloadClient.downloadResources(activity.url,activity.filePath);
		} else {
			this.interrupt();
		}

	}

	private static boolean isInsideDir(String dir, String path) {
		try {
			// Adding the separator keeps a sibling directory sharing the prefix from passing the
			// check.
			String base = new File(dir).getCanonicalPath() + File.separator;
			return new File(path).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			// If the canonical path cannot be resolved, the name is treated as outside.
			return false;
		}
	}

}
