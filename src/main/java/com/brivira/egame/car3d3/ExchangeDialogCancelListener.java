/*
 * On cancel, resets the pending buyType to -1 and closes the exchange dialog.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class ExchangeDialogCancelListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		GameMenuScreen.buyType = -1;
		GameMenuScreen.exchangeDialog.dismiss();
	}
}
