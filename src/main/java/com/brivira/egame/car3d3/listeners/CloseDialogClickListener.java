/*
 * Click handler that only dismisses the shared GameView dialog.
 */
package com.brivira.egame.car3d3.listeners;

import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		GameView.dialog.dismiss();
	}
}
