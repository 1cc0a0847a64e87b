/*
 * Clears the confirmShowing flag and dismisses the shared confirm dialog.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class ClearFlagListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		GameMenuScreen.confirmShowing = false;
		GameMenuScreen.confirmDialog.dismiss();
	}
}
