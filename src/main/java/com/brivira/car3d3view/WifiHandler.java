/*
 * Routes wifi events posted to WifiDialog.handler by msg.what. Code 0 connects to the DHCP gateway
 * address when WifiHelper.containsSsid matches GameConfig.sdkPrefix and the game is not over. Code
 * 1 reports a failed connection and closes the progress dialogs, 2 starts the host server, 3 only
 * logs, and 4 ends the session; other codes do nothing.
 */
package com.brivira.car3d3view;

import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import com.brivira.egame.car3d3.Moto3DActivity;
import com.jallatro.wifi.WifiHelper;

final class WifiHandler extends Handler {
	final WifiDialog dialog;

	WifiHandler(WifiDialog dialog) {
		this.dialog = dialog;
	}

	public final void handleMessage(Message msg) {
		Log.w("msg.what", msg.what + "");
		switch (msg.what) {
		case 0:
			String gatewayIp = Formatter
					.formatIpAddress(WifiHelper.getDhcpInfo().gateway);

			if (WifiHelper.containsSsid(GameConfig.sdkPrefix)
					&& !GameConfig.isGameOver) {
				GameConfig.hostAddress = gatewayIp;
				Moto3DActivity.connectToHost();
			}
			break;
		case 1:
			Log.v("Wifi", "网络连接失败！！");
			Toast.makeText(WifiDialog.context, "网络连接失败！！", Toast.LENGTH_SHORT).show();
			WifiDialog.hotSpotHelper.dismissDialogs();
			break;
		case 2:
			Moto3DActivity.startHostServer();
			break;
		case 3:
			Log.v("Wifi", "wifi热点创建中...请耐心等待！！");
			break;
		case 4:
			WifiDialog.closeConnection();
		}

	}
}
