package com.brivira.egame.car3d3;

import com.jallatro.dialog.PlayerSelectDialog;

/**
 * Builds a fresh player-select dialog on each run and stores it in GameMenuScreen.playerDialog.
 */
final class ShowDialogRunnable implements Runnable {
	final GameMessageHandler handler;
	
	ShowDialogRunnable(GameMessageHandler handler){
		this.handler=handler;
	}
	
	@Override
	public final void run() {
		GameMenuScreen.playerDialog = new PlayerSelectDialog(
				Moto3DActivity.instance, GameMenuScreen.onBackClickListener,GameMenuScreen.playerActionListener);
		// Not cancelable, so back cannot close it; closing goes through onBackClickListener.
		GameMenuScreen.playerDialog.setCancelable(false);
		GameMenuScreen.playerDialog.show();
	}
}
