/*
 * Closing the confirm dialog clears the new-user and profile-shown flags and resets buyType to -1
 * before dismissing the dialog.
 */
package com.brivira.egame.car3d3;

import android.view.View;

import com.brivira.car3d3view.GameConfig;

final class ConfirmDialogCloseListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		GameConfig.isNewUser = false;
		GameMenuScreen.profileShown = false;
		GameMenuScreen.buyType = -1;
		GameMenuScreen.confirmDialog.dismiss();
	}
}
