package com.brivira.egame.car3d3;

import com.jallatro.dialog.PlayerSelectDialog;

/**
 * Builds a fresh player-select dialog on each run and stores it in GameMenuScreen.playerSelectDialog.
 */
final class ShowDialogRunnable implements Runnable {
	final GameMessageHandler handler;
	
	ShowDialogRunnable(GameMessageHandler handler){
		this.handler=handler;
	}
	
	@Override
	public final void run() {
		GameMenuScreen.playerSelectDialog = new PlayerSelectDialog(
				Moto3DActivity.instance, GameMenuScreen.onBackClickListener,GameMenuScreen.hireDriverListener);
		// Not cancelable, so back cannot close it; closing goes through onBackClickListener.
		GameMenuScreen.playerSelectDialog.setCancelable(false);
		GameMenuScreen.playerSelectDialog.show();
	}
}
