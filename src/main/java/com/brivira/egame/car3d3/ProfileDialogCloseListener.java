/*
 * Clears profileShown before dismissing the profile dialog, which keeps the flag in step with the
 * dialog.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class ProfileDialogCloseListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		GameMenuScreen.profileShown = false;
		GameMenuScreen.profileDialog.dismiss();
	}
}
