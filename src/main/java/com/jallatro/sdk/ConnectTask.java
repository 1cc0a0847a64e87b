package com.jallatro.sdk;

import com.jallatro.util.AppUtil;

final class ConnectTask implements Runnable {
	final int actionCode;
	final int param;
	final GameManager owner;

	ConnectTask(GameManager owner, int actionCode, int param) {
		this.owner = owner;
		this.actionCode = actionCode;
		this.param = param;
	}

	public final void run() {
		if (!AppUtil.isNetworkAvailable(this.owner.context)) {
			GameManager.endWithoutData(this.owner);
			return;
		}
		if (GameManager.client.getUser() != null) {
			GameManager.performAction(this.owner, this.actionCode, this.param);
			return;
		}
		GameManager.loginByMac(this.owner, new LoginMacCallback(this));
	}
}
