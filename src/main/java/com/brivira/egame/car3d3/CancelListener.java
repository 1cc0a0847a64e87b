/*
 * Cancel button for the confirm dialog: clears the profile and repair flags, then dismisses it.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class CancelListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		GameMenuScreen.profileShown = false;
		GameMenuScreen.repairPending = false;
		GameMenuScreen.confirmDialog.dismiss();
	}
}
