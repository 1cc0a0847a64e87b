/*
 * Closes WifiDialog's shared tip dialog and nulls the field, the same way the confirm listener
 * does.
 */
package com.brivira.car3d3view;

import android.view.View;

final class TipDismissListener implements View.OnClickListener {
	public final void onClick(View view) {
		WifiDialog.tipDialog.dismiss();
		WifiDialog.tipDialog = null;
	}
}
