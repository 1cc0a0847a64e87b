/*
 * Shows the owning Events object's failureMessage as a short toast on its activity.
 */
package com.brivira.egame.car3d3;

import android.widget.Toast;

final class ToastMessageTask implements Runnable {

	final Events owner;

	ToastMessageTask(Events events) {
		this.owner = events;
	}

	@Override
	public final void run() {
		Toast.makeText(this.owner.activity, this.owner.failureMessage,
				Toast.LENGTH_SHORT).show();
	}
}
