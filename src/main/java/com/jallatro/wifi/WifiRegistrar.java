package com.jallatro.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Listens to the wifi connection while the LAN dialog is open and tells the helper: 0 when
 * connected, 1 when the network refused the password.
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
		context.registerReceiver(this, filter);
		registered = true;
	}

	public final void onReceive(Context context, Intent intent) {
		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			NetworkInfo info = (NetworkInfo) intent
					.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (info != null && info.isConnected()) {
				helper.notifyListener(0);
			}
		} else if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0)
				== WifiManager.ERROR_AUTHENTICATING) {
			helper.notifyListener(1);
		}
	}

	/** Stops listening; later calls do nothing. */
	public final void unregister() {
		if (registered) {
			registered = false;
			context.unregisterReceiver(this);
		}
	}
}
