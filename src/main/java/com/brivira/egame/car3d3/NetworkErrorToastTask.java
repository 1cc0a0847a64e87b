/*
 * Runnable that shows a short toast on the Events activity saying that payment needs a working
 * network connection.
 */
package com.brivira.egame.car3d3;

import android.widget.Toast;

final class NetworkErrorToastTask implements Runnable {

	final Events owner;

	NetworkErrorToastTask(Events events) {
		this.owner = events;
	}

	@Override
	public final void run() {
		Toast.makeText(
				this.owner.activity,
				"抱歉，需要联网正常才能支付，请先检查网络状态是否正常。",
				Toast.LENGTH_SHORT).show();
	}
}
