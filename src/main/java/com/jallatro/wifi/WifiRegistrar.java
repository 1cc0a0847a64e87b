package com.jallatro.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Listens to the wifi while the LAN dialog creates or joins and tells the helper. Hosting: 2 when
 * the hotspot is up, 1 when it failed. Joining: 0 when connected, 1 when the network refused the
 * password.
 */
public final class WifiRegistrar extends BroadcastReceiver {
	final Context context;
	final WifiHelper helper;
	boolean registered;

	WifiRegistrar(Context context, WifiHelper helper) {
		this.context = context;
		this.helper = helper;
		IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.WIFI_AP_STATE_CHANGED_ACTION);
		// Registers as soon as it is built; unregister undoes this once.
		context.registerReceiver(this, filter);
		registered = true;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// hosting is read on each broadcast, so the reports follow the helper's latest mode.
		if (helper.hosting) {
			if (WifiManager.WIFI_AP_STATE_CHANGED_ACTION.equals(action)) {
				// A missing extra reads as 0, which is neither ENABLED nor FAILED, so nothing is
				// reported.
				int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_AP_STATE, 0);
				if (state == WifiManager.WIFI_AP_STATE_ENABLED) {
					helper.notifyListener(2);
				} else if (state == WifiManager.WIFI_AP_STATE_FAILED) {
					helper.notifyListener(1);
				}
			}
		} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			NetworkInfo info = (NetworkInfo) intent
					.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			// Any connected network reports 0; a null extra is ignored.
			if (info != null && info.isConnected()) {
				helper.notifyListener(0);
			}
		} else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)
				&& intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0)
				== WifiManager.ERROR_AUTHENTICATING) {
			helper.notifyListener(1);
		}
	}

	/** Stops listening; later calls do nothing. */
	public final void unregister() {
		// The flag keeps a second call from reaching unregisterReceiver, which throws for a
		// receiver that is not registered.
		if (registered) {
			registered = false;
			context.unregisterReceiver(this);
		}
	}
}
