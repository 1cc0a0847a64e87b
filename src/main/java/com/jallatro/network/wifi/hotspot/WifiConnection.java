package com.jallatro.network.wifi.hotspot;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.util.Timer;

/**
 * The wifi connection of a LAN game: keeps wifi awake while the game's network is in use, and
 * its worker retries the join or waits for the hotspot.
 */
public final class WifiConnection {
	/** Held while a LAN game uses wifi; taken by whoever sets up the game's connection. */
	static WifiManager.WifiLock wifiLock;
	public Timer worker;

	/** Lets wifi sleep again once the LAN game is over. */
	public static void release(Context context) {
		if (wifiLock != null && wifiLock.isHeld()) {
			wifiLock.release();
		}
		wifiLock = null;
	}
}
