/*
 * Reports a click for the OpenAdActivity's adId through AdManager away from the main thread.
 */
package com.jallatro.sdk.Ad.activity;

import com.jallatro.sdk.Ad.request.AdManager;

/**点击广告统计线程*/
final class OpenAdThread extends Thread {
	final OpenAdActivity activity;
	OpenAdThread(OpenAdActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		AdManager.clickAd(activity.adId);		
	}
	
}
