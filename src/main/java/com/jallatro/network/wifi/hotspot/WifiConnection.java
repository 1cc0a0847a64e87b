package com.jallatro.network.wifi.hotspot;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.util.Timer;

/**
 * The wifi connection of a LAN game, one per attempt to create or join: its worker looks for the
 * host's hotspot while joining. release takes the game's hotspot down again.
 */
public final class WifiConnection {
	/**
	 * A Timer starts its background thread when it is constructed, so each connection owns a
	 * thread from creation on.
	 */
	public Timer worker = new Timer();

	/** Stops the hotspot this game asked for, if any. */
	public static void release(Context context) {
		((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
				.cancelLocalOnlyHotspotRequest();
	}
}
