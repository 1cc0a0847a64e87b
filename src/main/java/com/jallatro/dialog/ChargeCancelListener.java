/*
 * Closes the owning PayDialog's privilege selection dialog without starting a purchase.
 */
package com.jallatro.dialog;

import android.view.View;

final class ChargeCancelListener implements View.OnClickListener {

	final PayDialog owner;

	ChargeCancelListener(PayDialog owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.chargeDialog.dismiss();
	}
}
