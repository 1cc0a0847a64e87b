/*
 * Closes the privilege dialog without starting any payment.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class DismissRechargeListener implements View.OnClickListener{
	@Override
	public final void onClick(View v) {
		GameMenuScreen.privilegeDialog.dismiss();
	}
}
