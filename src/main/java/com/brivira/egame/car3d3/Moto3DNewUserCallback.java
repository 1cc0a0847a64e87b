package com.brivira.egame.car3d3;

import android.util.Log;

import com.brivira.egame.car3d3.data.PrefsStore;
import com.jallatro.net.NewUserCallback;

/**
 * New-user result for Moto3DActivity; returns false in every case.
 */
final class Moto3DNewUserCallback implements NewUserCallback {

	final Moto3DActivity owner;

	Moto3DNewUserCallback(Moto3DActivity theActivity) {
		this.owner = theActivity;
	}

	@Override
	public final boolean onNewUserResult(boolean paramBoolean) {
		Log.w("isNewUser", paramBoolean + "");
		// When the user is not new, "openBoxN" is set to 5, overwriting any stored value.
		if (!paramBoolean) {
			PrefsStore.putInt("openBoxN", 5);
		}
		return false;
	}
}
