package com.jallatro.net;

import android.app.Activity;
import android.util.Log;

import com.brivira.car3d3view.NetworkUtil;

/**
 * The payment setup of the game: who hears about payments (the pay options listener and the
 * result callback given at getInstance) and the SIM operator the payments go through.
 */
public final class PayConfig {
	static PayConfig instance;
	Activity activity;
	PayOptionsListener optionsListener;
	PayInitCallback resultCallback;
	String appId;
	/** Operator of the SIM: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or none. */
	int networkType;

	/** The one PayConfig; each call hands it the current activity, listeners and app id. */
	public static PayConfig getInstance(Activity activity, PayOptionsListener optionsListener,
			PayInitCallback resultCallback, String appId) {
		if (instance == null) {
			instance = new PayConfig();
		}
		// Every call overwrites these, even on the existing instance, so only the last caller's
		// listener and callback get results.
		instance.activity = activity;
		instance.optionsListener = optionsListener;
		instance.resultCallback = resultCallback;
		instance.appId = appId;
		return instance;
	}

	/** Reads which operator the payments go through. */
	public final void loadPayInfo() {
		// Call this before getNetworkType; until then it is 0, the same value as an unknown
		// operator.
		networkType = NetworkUtil.getOperatorType(activity);
	}

	public final int getNetworkType() {
		return networkType;
	}

	/**
	 * Hands the end of a payment to the result callback given at getInstance; called on the UI
	 * thread.
	 */
	public static void payFinished(int code, String payAlias, String price) {
		// Before getInstance, or with a null callback, the result is only logged and dropped.
		if (instance == null || instance.resultCallback == null) {
			Log.w("PayConfig", "pay result " + code + " for " + payAlias + " has no receiver");
			return;
		}
		instance.resultCallback.onPayResult(code, payAlias, price);
	}
}
