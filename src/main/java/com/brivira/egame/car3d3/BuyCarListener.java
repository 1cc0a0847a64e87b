/*
 * Confirms a car purchase from the shared confirm dialog by charging its price, recording the car
 * in preferences, clearing the menu's profile and repair flags, and showing a success toast.
 */
package com.brivira.egame.car3d3;

import android.view.View;
import android.widget.Toast;

import com.brivira.car3d3view.TaskInfo;
import com.brivira.egame.car3d3.data.PrefsStore;

final class BuyCarListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		GameMenuScreen.confirmDialog.dismiss();
		// The price is the dialog's maxCount and is subtracted here with no balance check.
		PrefsStore.putInt("money", PrefsStore.getMoney() - GameMenuScreen.confirmDialog.maxCount);
		// valueText holds the car's preference key; 1 is stored there, and the matching "abrade_"
		// key is reset to 0.
		PrefsStore.putInt(GameMenuScreen.confirmDialog.valueText, 1);
		TaskInfo.onEvent(TaskInfo.TASK_CAR_BOUGHT);
		PrefsStore.putInt("abrade_" + GameMenuScreen.confirmDialog.valueText, 0);
		GameMenuScreen.profileShown = false;
		GameMenuScreen.repairPending = false;
		Toast.makeText(GameMenuScreen.context, "购买成功", Toast.LENGTH_SHORT)
				.show();
		PrefsStore.putBoolean("buyCar", true);
	}
}
