/*
 * Clears the pending request and hands the flag callback the streak day and already-signed flag.
 */
package com.jallatro.sdk;

import com.pxiaoao.doAction.user.ISignInDo;

final class SignInReceiver implements ISignInDo {
	final GameManager owner;

	SignInReceiver(GameManager owner) {
		this.owner = owner;
	}

	public final void doSignIn(int day, boolean signed) {
		owner.pendingAction = 0;
		owner.flagCallback.onFlag(day, signed);
	}
}
