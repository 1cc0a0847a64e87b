package com.jallatro.wifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.WifiDialog;
import com.jallatro.network.wifi.hotspot.WifiConnection;

/**
 * The wifi side of the LAN dialog: watches the wifi connection (WifiRegistrar) and reports it to
 * the dialog's handler (WifiDialog.handler: 0 joined, 1 failed), and answers the network the
 * phone is on.
 */
public final class WifiHelper {
	static WifiManager wifiManager;
	public static WifiRegistrar wifiRegistrar;
	/** The LAN game's connection, while one is set up. */
	public WifiConnection helper;
	Handler listener;

	public WifiHelper(Context context) {
		wifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		listener = WifiDialog.handler;
		wifiRegistrar = new WifiRegistrar(context, this);
	}

	/** Stops the reports to the dialog. */
	public final void clearListener() {
		listener = null;
	}

	final void notifyListener(int what) {
		Handler handler = listener;
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}

	/** Leaves the game's network (an SSID starting with GameConfig.sdkPrefix), if the phone is on it. */
	public final void closeWifi() {
		if (containsSsid(GameConfig.sdkPrefix)) {
			wifiManager.disableNetwork(wifiManager.getConnectionInfo().getNetworkId());
			wifiManager.disconnect();
		}
	}

	public static DhcpInfo getDhcpInfo() {
		return wifiManager.getDhcpInfo();
	}

	/** Whether the SSID of the network the phone is on contains prefix. */
	public static boolean containsSsid(String prefix) {
		String ssid = wifiManager.getConnectionInfo().getSSID();
		return ssid != null && ssid.contains(prefix);
	}
}
