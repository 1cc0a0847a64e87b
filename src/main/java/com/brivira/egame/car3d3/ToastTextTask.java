/*
 * Shows the Events owner's cancelMessage in a short toast over its activity.
 */
package com.brivira.egame.car3d3;

import android.widget.Toast;

final class ToastTextTask implements Runnable {

	final Events owner;

	ToastTextTask(Events events) {
		this.owner = events;
	}

	@Override
	public final void run() {
		Toast.makeText(this.owner.activity, this.owner.cancelMessage,
				Toast.LENGTH_SHORT).show();
	}
}
