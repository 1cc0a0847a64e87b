package com.brivira.car3d3view;

import android.view.View;

import com.brivira.egame.car3d3.R;

import java.util.Timer;

/**
 * The LAN dialog's buttons: 创建 brings the hotspot up and hosts (WifiHandler message 2), 加入
 * looks for a host's hotspot and joins it (message 0), and back leaves the LAN game for the home
 * screen. While creating or joining, hotSpotHelper shows a progress dialog that the host server or
 * the connection closes.
 */
final class WifiClickListener implements View.OnClickListener {
	final WifiDialog dialog;

	WifiClickListener(WifiDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.creat:
			// The progress dialog goes up before the hotspot work starts, so it is already showing
			// while createHotspot runs.
			WifiDialog.hotSpotHelper.showProgress(WifiDialog.context, "wifi热点创建中...请耐心等待！！");
			WifiDialog.wifiHelper.createHotspot();
			break;
		case R.id.join:
			WifiDialog.hotSpotHelper.showProgress(WifiDialog.context, "正在加入好友的热点...请耐心等待！！");
			WifiDialog.wifiHelper.joinHotspot();
			// Without a connection to the host in time the join counts as failed (message 1);
			// connectToHost cancels the timer first.
			WifiDialog.timer = new Timer();
			// 20000 ms is 20 s from the join tap.
			WifiDialog.timer.schedule(new JoinTimeoutTask(), 20000);
			break;
		case R.id.login_back:
			// The connection is closed before the dialog is dismissed, and only then does the home
			// screen open.
			WifiDialog.closeConnection();
			dialog.dismiss();
			GameConfig.openIndexPage(WifiDialog.context);
			break;
		default:
			break;
		}
	}
}
