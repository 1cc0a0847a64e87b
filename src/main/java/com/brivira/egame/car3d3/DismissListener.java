/*
 * Closes the skill dialog and touches no other state.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class DismissListener implements View.OnClickListener{
	@Override
	public final void onClick(View v) {
		GameMenuScreen.skillDialog.dismiss();
	}
}
