package com.brivira.car3d3view;

import android.content.Context;

/**
 * The SIM operator for the game view's pay choice.
 */
public final class CarrierHelper {
	/** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or no SIM. */
	public static int getCarrier(Context context) {
		// Delegates unchanged, so the codes are exactly those of NetworkUtil.getNetworkType.
		return NetworkUtil.getNetworkType(context);
	}
}
