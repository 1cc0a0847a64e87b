/*
 * Closes the shared confirm dialog and records the pending PayDialog.cashCode as an event.
 */
package com.jallatro.dialog;

import android.view.View;

import com.brivira.egame.car3d3.Events;

final class BuyConfirmListener implements View.OnClickListener {
	public final void onClick(View v) {
		PayDialog.confirmDialog.dismiss();

		Events.instance.recordEvent(PayDialog.cashCode);
	}
}
