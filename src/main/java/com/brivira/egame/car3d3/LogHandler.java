/*
 * Handler bound to a LogActivity whose handleMessage ignores every message, so plain messages have
 * no effect while posted Runnables still run.
 */
package com.brivira.egame.car3d3;

import android.os.Handler;
import android.os.Message;

final class LogHandler extends Handler {

	final LogActivity owner;

	LogHandler(LogActivity activity) {
		this.owner = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
	}
}
