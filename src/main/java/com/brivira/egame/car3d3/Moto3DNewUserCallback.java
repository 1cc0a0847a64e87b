/*
 * Logs the new-user result and, for a returning user, stores 5 under the openBoxN preference. The
 * callback answers false in every case.
 */
package com.brivira.egame.car3d3;

import android.util.Log;

import com.brivira.egame.car3d3.data.PrefsStore;
import com.jallatro.net.NewUserCallback;

final class Moto3DNewUserCallback implements NewUserCallback {

	final Moto3DActivity owner;

	Moto3DNewUserCallback(Moto3DActivity activity) {
		this.owner = activity;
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
