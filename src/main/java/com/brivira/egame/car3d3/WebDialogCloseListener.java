package com.brivira.egame.car3d3;

import android.view.View;

/**
 * Back button of the web dialog that message 2 opens: closes it, so the message may open it again.
 */
final class WebDialogCloseListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		// Cleared before the dismiss, so the shown flag does not outlive the dialog.
		GameMenuScreen.webDialogShown = false;
		GameMenuScreen.webDialog.dismiss();
	}
}
