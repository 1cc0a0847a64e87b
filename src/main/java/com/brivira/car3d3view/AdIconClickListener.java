package com.brivira.car3d3view;

import android.view.View;

import com.jallatro.sdk.Ad.request.AdNotifier;

/**
 * A tap on the home screen's ad icon: reports the click and opens the ad through its
 * notification, which fetches the ad's icon and so is built on a thread of its own.
 */
final class AdIconClickListener implements View.OnClickListener, Runnable {
	/**
	 * Each tap starts one more thread that calls showNotification with the current adData.
	 */
	final index activity;

	AdIconClickListener(index activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// The click is reported through the UI handler, while the notification is built on the
		// thread started below.
		activity.handler.post(new ReportAdTask(activity));
		new Thread(this).start();
	}

	public final void run() {
		AdNotifier.showNotification(activity, index.adData);
	}
}
