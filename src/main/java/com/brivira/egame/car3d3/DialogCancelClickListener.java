/*
 * On cancel, resets buyType to -1 and dismisses the shared exchange dialog.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		GameMenuScreen.buyType = -1;
		GameMenuScreen.exchangeDialog.dismiss();
	}
}
