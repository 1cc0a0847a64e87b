/*
 * Click handler that dismisses Moto3DActivity's shared message dialog.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class Moto3DCloseClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		Moto3DActivity.messageDialog.dismiss();
	}
}
