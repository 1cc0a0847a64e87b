/*
 * Dismisses the confirm dialog, calls purchase with 100 plus the dialog's maxCount and minCount,
 * then clears the profile, action and repair flags.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class RechargeRetryListener implements View.OnClickListener{
	@Override
	public final void onClick(View v) {
		GameMenuScreen.confirmDialog.dismiss();
		GameMenuScreen.purchase(GameMenuScreen.context, 100, GameMenuScreen.confirmDialog.maxCount,
				GameMenuScreen.confirmDialog.minCount);
		GameMenuScreen.profileShown = false;
		GameMenuScreen.actionPending = false;
		GameMenuScreen.repairPending = false;
	}
}
