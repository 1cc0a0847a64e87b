package com.jallatro.net;

/**
 * Called on a background thread; AwardChecker ignores the returned value.
 */
public abstract interface NewUserCallback {
	/** isNewUser: the device still has its new-user free boxes. */
	public abstract boolean onNewUserResult(boolean isNewUser);
}
