/*
 * Clears the pending request; code 0 also stores the new nickname for getNickname, and every code
 * reaches the result listener.
 */
package com.jallatro.sdk;

import com.pxiaoao.doAction.user.ICompleteInfoDo;

final class NickNameReceiver implements ICompleteInfoDo {
	final GameManager owner;

	NickNameReceiver(GameManager owner) {
		this.owner = owner;
	}

	public final void doCompleteInfo(String nickName, int code) {
		owner.pendingAction = 0;
		if (code == 0) {
			GameManager.nickname = nickName;
		}
		owner.resultListener.onResult(nickName, code);
	}
}
