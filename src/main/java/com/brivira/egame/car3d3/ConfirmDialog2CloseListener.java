/*
 * Click handler that only dismisses the menu's second confirm dialog.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class ConfirmDialog2CloseListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		GameMenuScreen.confirmDialog2.dismiss();
	}
}
