/*
 * Cancel handler for a coin confirm dialog: closes the static PayDialog.confirmDialog and leaves
 * the pay dialog itself open.
 */
package com.jallatro.dialog;

import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener {

	final PayDialog owner;

	DismissClickListener(PayDialog owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		PayDialog.confirmDialog.dismiss();
	}
}
