package com.jallatro.wifi;

import java.util.TimerTask;

/**
 * One look for the game's network, repeated by the connection's worker until the phone is asked
 * to join one.
 */
final class HotspotSearchTask extends TimerTask {
	final WifiHelper helper;

	HotspotSearchTask(WifiHelper helper) {
		this.helper = helper;
	}

	public final void run() {
		if (helper.joinGameNetwork()) {
			// Once a join has been asked for, the task stops repeating; a miss leaves it
			// scheduled.
			cancel();
		}
	}
}
