/*
 * Makes Back on the wifi dialog dismiss the helper's dialogs, close the connection and restore the
 * info text. It returns true for every key, so the dialog never gets its default key handling.
 */
package com.brivira.car3d3view;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.brivira.egame.car3d3.R;

final class WifiBackKeyListener implements DialogInterface.OnKeyListener {
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			WifiDialog.hotSpotHelper.dismissDialogs();
			WifiDialog.closeConnection();
			WifiDialog.infoText.setText(WifiDialog.context.getResources().getString(R.string.wifi_info));
			break;
		default:
			break;
		}

		return true;
	}
}
