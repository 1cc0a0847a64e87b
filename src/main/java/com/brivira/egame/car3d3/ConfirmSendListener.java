/*
 * Records the event named by GameConfig.cashOpenKey, then dismisses the shared confirm dialog.
 */
package com.brivira.egame.car3d3;

import android.view.View;

import com.brivira.car3d3view.GameConfig;

final class ConfirmSendListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		Events.instance.recordEvent(GameConfig.cashOpenKey);
		GameMenuScreen.confirmDialog.dismiss();
	}
}
