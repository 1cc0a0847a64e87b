/*
 * Cancel for the repair dialog: clears the profile and repair flags and dismisses the shared
 * confirm dialog.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class RepairCancelListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		GameMenuScreen.profileShown = false;
		GameMenuScreen.repairPending = false;
		GameMenuScreen.confirmDialog.dismiss();
	}
}
