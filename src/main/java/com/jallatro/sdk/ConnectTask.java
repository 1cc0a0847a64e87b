package com.jallatro.sdk;

import com.jallatro.util.AppUtil;

final class ConnectTask implements Runnable {
	final int actionCode;
	final int param;
	final GameManager owner;

	ConnectTask(GameManager paramGameManager, int paramInt1, int paramInt2) {
		this.owner = paramGameManager;
		this.actionCode = paramInt1;
		this.param = paramInt2;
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
