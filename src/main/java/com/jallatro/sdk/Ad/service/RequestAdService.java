package com.jallatro.sdk.Ad.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jallatro.sdk.Ad.request.AdManager;

/**
 * Asks the ad server for an ad each time it is started; the ad arrives through AdManager's
 * receiver. The request runs on its own thread, then the service stops.
 */
public class RequestAdService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			public void run() {
				AdManager.requestAd();
				// This stops only if startId is the latest start, so a start that arrived
				// meanwhile keeps the service alive.
				stopSelf(startId);
			}
		}).start();
		// If the process is killed mid-request, the service is not restarted.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
