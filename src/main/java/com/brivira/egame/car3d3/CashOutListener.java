/*
 * Dismisses the confirm dialog and records one analytics event picked by bucketing the dialog's
 * timeout value.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class CashOutListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		GameMenuScreen.confirmDialog.dismiss();
		// A timeout of at most 2 gives cash2, above 2 up to 10 cash10, up to 15 cash15, and up to
		// 60 cash20; above 60 records nothing. E.g. 12 records cash15.
		if (GameMenuScreen.confirmDialog.timeout <= 2) {
			Events.instance.recordEvent("cash2");
		} else if (GameMenuScreen.confirmDialog.timeout > 2
				&& GameMenuScreen.confirmDialog.timeout <= 10) {
			Events.instance.recordEvent("cash10");
		} else if (GameMenuScreen.confirmDialog.timeout > 10
				&& GameMenuScreen.confirmDialog.timeout <= 15) {
			Events.instance.recordEvent("cash15");
		} else if (GameMenuScreen.confirmDialog.timeout > 15
				&& GameMenuScreen.confirmDialog.timeout <= 20) {
			Events.instance.recordEvent("cash20");
		} else if (GameMenuScreen.confirmDialog.timeout > 20
				&& GameMenuScreen.confirmDialog.timeout <= 60) {
			Events.instance.recordEvent("cash20");
		}
	}
}
