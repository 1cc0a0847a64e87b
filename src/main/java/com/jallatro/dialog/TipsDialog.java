package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain tips dialog; the menu keeps one in GameMenuScreen.hideDialog.
 */
public final class TipsDialog extends Dialog {
	/**
	 * Adds nothing to Dialog. Showing it needs a context that can hold a window.
	 */
	public TipsDialog(Context context) {
		super(context);
	}
}
