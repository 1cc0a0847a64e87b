/*
 * Dismisses the shared confirm dialog without changing any menu or race state.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class CloseDialogListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		GameMenuScreen.confirmDialog.dismiss();
	}
}
