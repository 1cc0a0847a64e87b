/*
 * Key listener for the loading dialog that consumes the search key and lets every other key reach
 * the dialog's default handling.
 */
package com.brivira.car3d3view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class LoadingSearchKeyBlocker implements DialogInterface.OnKeyListener {

	final DialogManager owner;

	LoadingSearchKeyBlocker(DialogManager manager)
	{
		super();
		owner = manager;
	}

	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// swallow only the search key
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}

}
