package com.jallatro.wifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.WifiDialog;
import com.jallatro.network.wifi.hotspot.WifiConnection;

import java.util.List;

/**
 * The wifi side of the LAN dialog: brings up the game's hotspot or looks for it and joins it,
 * watches the wifi (WifiRegistrar) and reports to the dialog's handler (WifiDialog.handler: 0
 * joined, 1 failed, 2 hotspot up, 3 creating), and answers the network the phone is on.
 */
public final class WifiHelper {
	static WifiManager wifiManager;
	public static WifiRegistrar wifiRegistrar;
	/** The LAN game's connection, while one is set up. */
	public WifiConnection connection;
	Handler listener;
	final Context context;
	/** Set by createHotspot, cleared by joinHotspot: which of the two the reports are about. */
	boolean hosting;

	public WifiHelper(Context context) {
		this.context = context;
		wifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		listener = WifiDialog.handler;
	}

	/**
	 * 创建: asks for the hotspot named after the game (GameConfig.sdkPrefix); the hotspot's state
	 * broadcast reports it up (2) or failed (1).
	 */
	public final void createHotspot() {
		// Set before listen(), since the registrar it creates reads hosting on every broadcast.
		hosting = true;
		listen();
		notifyListener(3);
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = GameConfig.sdkPrefix;
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		wifiManager.setWifiApConfiguration(config);
		wifiManager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback(), null);
	}

	/**
	 * 加入: turns wifi on and looks for the game's network every two seconds until it is asked
	 * to join one; the connection is reported by WifiRegistrar (0).
	 */
	public final void joinHotspot() {
		// Set before listen() for the same reason as in createHotspot: the new registrar reports
		// as a joiner from its first broadcast.
		hosting = false;
		listen();
		wifiManager.setWifiEnabled(true);
		// First look at once, then every 2000 ms, on the worker listen() has just made.
		connection.worker.schedule(new HotspotSearchTask(this), 0, 2000);
	}

	/** A new connection for this attempt; the reports go to the dialog again. */
	private void listen() {
		if (connection != null) {
			// The previous attempt's worker is cancelled before a new connection replaces it.
			connection.worker.cancel();
		}
		connection = new WifiConnection();
		// Read again because clearListener may have nulled it since the last attempt.
		listener = WifiDialog.handler;
		if (wifiRegistrar != null) {
			// Only one registrar stays registered, so an earlier attempt cannot report into this
			// one.
			wifiRegistrar.unregister();
		}
		wifiRegistrar = new WifiRegistrar(context, this);
	}

	/**
	 * Scans, and asks to join the first network whose SSID starts with GameConfig.sdkPrefix (an
	 * open network, as the host creates it). Returns whether it found one.
	 */
	final boolean joinGameNetwork() {
		// startScan only asks for a scan, so the results read next can be from an earlier scan;
		// the repeated looks make up for it.
		wifiManager.startScan();
		List<ScanResult> results = wifiManager.getScanResults();
		// A null list counts as not found; the next run scans again.
		if (results == null) {
			return false;
		}
		for (ScanResult result : results) {
			if (result.SSID != null && result.SSID.startsWith(GameConfig.sdkPrefix)) {
				WifiConfiguration config = new WifiConfiguration();
				// WifiConfiguration takes a text SSID in double quotes, and scan results give it
				// bare: abc becomes "abc".
				config.SSID = "\"" + result.SSID + "\"";
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				// True is returned whatever addNetwork and enableNetwork answer, so the search
				// stops after the first match.
				wifiManager.enableNetwork(wifiManager.addNetwork(config), true);
				return true;
			}
		}
		return false;
	}

	/** Stops the reports to the dialog. */
	public final void clearListener() {
		listener = null;
	}

	final void notifyListener(int what) {
		// Read once into a local, so a clearListener on another thread between the check and the
		// send cannot null it.
		Handler handler = listener;
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}

	/** Leaves the game's network (an SSID starting with GameConfig.sdkPrefix), if the phone is on it. */
	public final void closeWifi() {
		if (containsSsid(GameConfig.sdkPrefix)) {
			// Disabling the network keeps it from being joined again; disconnect then drops the
			// current link.
			wifiManager.disableNetwork(wifiManager.getConnectionInfo().getNetworkId());
			wifiManager.disconnect();
		}
	}

	public static DhcpInfo getDhcpInfo() {
		// wifiManager is static and set by the constructor; until a WifiHelper exists, these
		// static calls fail.
		return wifiManager.getDhcpInfo();
	}

	/** Whether the SSID of the network the phone is on contains prefix. */
	public static boolean containsSsid(String prefix) {
		String ssid = wifiManager.getConnectionInfo().getSSID();
		// getSSID gives a text name in double quotes, so the prefix is matched with contains
		// rather than startsWith.
		return ssid != null && ssid.contains(prefix);
	}
}
