/*
 * Continues a ConnectTask after MAC login. A user id of -1 ends the request without data; any
 * other id runs the stored action with its code and argument.
 */
package com.jallatro.sdk;

import com.pxiaoao.doAction.user.ILoginMacDo;

final class LoginMacCallback implements ILoginMacDo {
	final ConnectTask task;

	LoginMacCallback(ConnectTask task) {
		this.task = task;
	}

	public final void doLoginMac(long userId) {
		if (userId == -1L) {
			GameManager.endWithoutData(this.task.owner);
			return;
		}
		GameManager.performAction(this.task.owner, this.task.actionCode,
				this.task.argument);
	}
}
