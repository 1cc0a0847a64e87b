/*
 * For GameMenuScreen, logs whether the user is new and, when the user is not, writes 5 to the
 * openBoxN preference. It returns false in every case.
 */
package com.brivira.egame.car3d3;

import android.util.Log;

import com.brivira.egame.car3d3.data.PrefsStore;
import com.jallatro.net.NewUserCallback;

final class PurchaseNewUserCallback implements NewUserCallback {

	final GameMenuScreen owner;

	PurchaseNewUserCallback(GameMenuScreen menu) {
		this.owner = menu;
	}

	@Override
	public final boolean onNewUserResult(boolean isNewUser) {
		Log.w("isNewUser", isNewUser + "");
		if (!isNewUser) {
			PrefsStore.putInt("openBoxN", 5);
		}
		return false;
	}
}
