/*
 * Starts SDK payment setup with the menu's context when run; the stored handler is not used.
 */
package com.brivira.egame.car3d3;

import com.brivira.car3d3view.GameConfig;

final class PostLoadRunnable implements Runnable {
	final GameMessageHandler handler;
	PostLoadRunnable(GameMessageHandler handler){
		this.handler=handler;
	}
	
	@Override
	public final void run() {
		GameConfig.initSdkPayment(GameMenuScreen.context);
	}
}
