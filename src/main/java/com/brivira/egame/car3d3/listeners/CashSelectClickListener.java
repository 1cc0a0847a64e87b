/*
 * Closes the game dialog and records a cash event chosen by the dialog's timeout.
 */
package com.brivira.egame.car3d3.listeners;

import android.view.View;

import com.brivira.egame.car3d3.Events;

final class CashSelectClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		GameView.dialog.dismiss();
		// The ranges do not overlap: 2 or less gives cash2, 12 gives cash15, both 25 and 60 give
		// cash20, and above 60 nothing is recorded.
		if (GameView.dialog.timeout <= 2) {
			Events.instance.recordEvent("cash2");
		}
		if ((GameView.dialog.timeout > 2) && (GameView.dialog.timeout <= 10)) {
			Events.instance.recordEvent("cash10");
		}
		if ((GameView.dialog.timeout > 10) && (GameView.dialog.timeout <= 15)) {
			Events.instance.recordEvent("cash15");
		}
		if ((GameView.dialog.timeout > 15) && (GameView.dialog.timeout <= 20)) {
			Events.instance.recordEvent("cash20");
		}
		if ((GameView.dialog.timeout > 20) && (GameView.dialog.timeout <= 60))
			Events.instance.recordEvent("cash20");
	}
}
