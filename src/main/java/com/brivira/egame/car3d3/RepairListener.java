/*
 * Pays for a repair using the confirm dialog's maxCount as the price, then resets the preference
 * key in valueText to 0 and fires the repaired task event.
 */
package com.brivira.egame.car3d3;

import android.view.View;
import android.widget.Toast;

import com.brivira.car3d3view.TaskInfo;
import com.brivira.egame.car3d3.data.PrefsStore;

final class RepairListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		GameMenuScreen.confirmDialog.dismiss();
		// With too little money, e.g. 80 against a price of 100, it opens the buy dialog with
		// balance, price and keyName and returns, leaving the flags set.
		if (PrefsStore.getMoney() < GameMenuScreen.confirmDialog.maxCount) {
			GameMenuScreen.showBuyDialog(GameMenuScreen.context,
					PrefsStore.getMoney(),GameMenuScreen.confirmDialog.maxCount,
					GameMenuScreen.confirmDialog.keyName);
			return;
		}
		PrefsStore.putInt("money", PrefsStore.getMoney() - GameMenuScreen.confirmDialog.maxCount);
		PrefsStore.putInt(GameMenuScreen.confirmDialog.valueText, 0);
		TaskInfo.onEvent(TaskInfo.TASK_REPAIRED);
		GameMenuScreen.profileShown = false;
		GameMenuScreen.repairPending = false;
		Toast.makeText(GameMenuScreen.context, "修理成功", Toast.LENGTH_SHORT)
				.show();
	}
}
