package com.brivira.car3d3view;

import java.util.TimerTask;

/**
 * Ends a join that found no host in time: the search for the host's hotspot stops and the dialog
 * is told the connection failed (message 1).
 */
final class JoinTimeoutTask extends TimerTask {
	public final void run() {
		// The connection may not exist yet when the timer fires. Message 1 is sent either way.
		if (WifiDialog.wifiHelper.connection != null) {
			WifiDialog.wifiHelper.connection.worker.cancel();
		}
		WifiDialog.handler.sendEmptyMessage(1);
	}
}
