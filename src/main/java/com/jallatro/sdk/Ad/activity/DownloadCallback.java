/*
 * Called by the game client with the downloaded file, it decides whether the download counts as
 * done or whether a fresh DownloadThread should try again.
 */
package com.jallatro.sdk.Ad.activity;

import com.pxiaoao.doAction.apk.IDownloadReourcesDo;

import java.io.File;

/**下载资源回调函数*/
final class DownloadCallback implements IDownloadReourcesDo{
		final DownloadThread downloadThread;
		
		DownloadCallback(DownloadThread downloadThread){
			this.downloadThread = downloadThread;
		}
		public void doDownloadResources(File file) {
			System.out.println("cancelled :"+downloadThread.activity.cancelled+"  progress:"+downloadThread.activity.progress);
			// A retry happens only while the download is not cancelled, below 100 and online.
			// Otherwise progress is forced to 100, which ends all further retries.
			if (!downloadThread.activity.cancelled && downloadThread.activity.progress < 100&&downloadThread.activity.isNetworkAvailable()) {
				// A poll that last caught 99 while the client now reports 100 is treated as
				// complete rather than retried.
				if(downloadThread.activity.progress==99&&downloadThread.activity.downloadClient.getDownloadRate()==100){
					downloadThread.activity.progress = 100;
					System.out.println("下载完成---------------");
				}else{
					// Marking the running thread keeps DownloadThread.run from starting a second
					// retry once downloadResources returns.
					downloadThread.retry = true;
					new DownloadThread(downloadThread.activity).start();
				}
				
			}else{
				downloadThread.activity.progress = 100;
				System.out.println("下载完成---------------");
			}
		}
	}
