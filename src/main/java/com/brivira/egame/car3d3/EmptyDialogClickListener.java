/*
 * Ignores the click, so the button just closes the dialog; the handler passed in is only stored.
 */
package com.brivira.egame.car3d3;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final GameMessageHandler handler;
	EmptyDialogClickListener(GameMessageHandler handler){
		this.handler=handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
