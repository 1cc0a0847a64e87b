/*
 * Background step that checks connectivity and login before running a GameManager action. When
 * offline it ends without data. When a user is present it performs the action directly. Otherwise
 * it logs in by MAC and leaves the rest to LoginMacCallback.
 */
package com.jallatro.sdk;

import com.jallatro.util.AppUtil;

final class ConnectTask implements Runnable {
	final int actionCode;
	final int argument;
	final GameManager owner;

	ConnectTask(GameManager owner, int actionCode, int argument) {
		this.owner = owner;
		this.actionCode = actionCode;
		this.argument = argument;
	}

	public final void run() {
		if (!AppUtil.isNetworkAvailable(this.owner.context)) {
			GameManager.endWithoutData(this.owner);
			return;
		}
		if (GameManager.client.getUser() != null) {
			GameManager.performAction(this.owner, this.actionCode, this.argument);
			return;
		}
		GameManager.loginByMac(this.owner, new LoginMacCallback(this));
	}
}
