/*
 * Closes the shared privilege confirm dialog without recording any event.
 */
package com.jallatro.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	public final void onClick(View v) {
		PayDialog.confirmDialog.dismiss();
	}
}
