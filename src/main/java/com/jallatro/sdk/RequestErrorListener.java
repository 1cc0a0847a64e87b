/*
 * Ends the owning GameManager's request without data when the client reports network error type 13
 * or 2; any other type is ignored.
 */
package com.jallatro.sdk;

import com.pxiaoao.doAction.system.INetworkErrorDo;

final class RequestErrorListener implements INetworkErrorDo {
	final GameManager owner;

	RequestErrorListener(GameManager owner) {
		this.owner = owner;
	}

	public final void doNetworkError(int type) {
		if (type == 13 || type == 2) {
			GameManager.endWithoutData(owner);
		}
	}
}
