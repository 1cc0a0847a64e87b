/*
 * Reports the ad click for a WebDownloadActivity's adId through AdManager on its own thread.
 */
package com.jallatro.sdk.Ad.activity;

import com.jallatro.sdk.Ad.request.AdManager;

/**广告统计线程*/
final class WebAdThread extends Thread {
	final WebDownloadActivity activity;
	WebAdThread(WebDownloadActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		AdManager.clickAd(activity.adId);	
	}
	
}
