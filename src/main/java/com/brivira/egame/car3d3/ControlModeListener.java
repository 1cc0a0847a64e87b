/*
 * Dialog click handler that toggles the control mode between 0 and 1. It saves the mode under
 * "controlMode", mirrors it in RaceScene and confirms the switch with a short toast.
 */
package com.brivira.egame.car3d3;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.brivira.egame.car3d3.data.PrefsStore;

final class ControlModeListener implements DialogInterface.OnClickListener {
	final Context context;

	ControlModeListener(Context context) {
		this.context = context;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// A mode other than 0 or 1 stays unchanged in both the prefs and RaceScene, but the toast
		// still shows.
		if (RaceScene.controlMode == 0) {
			PrefsStore.putInt("controlMode", 1);
			RaceScene.controlMode = 1;
		} else if (RaceScene.controlMode == 1) {
			PrefsStore.putInt("controlMode", 0);
			RaceScene.controlMode = 0;
		}
		// Outside states 2 and 3, the scene goes back to state 1 with hint state 0.
		if (RaceScene.currentState != 2
				&& RaceScene.currentState != 3) {
			RaceScene.hintState = 0;
			RaceScene.currentState = 1;
		}
		Toast.makeText(context, "操作方式切换成功.", Toast.LENGTH_SHORT).show();
	}
}
