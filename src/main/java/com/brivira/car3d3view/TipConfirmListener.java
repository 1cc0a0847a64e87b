/*
 * Dismisses WifiDialog's shared tip dialog and clears its static reference.
 */
package com.brivira.car3d3view;

import android.view.View;

final class TipConfirmListener implements View.OnClickListener {
	public final void onClick(View view) {
		WifiDialog.tipDialog.dismiss();
		WifiDialog.tipDialog = null;
	}
}
