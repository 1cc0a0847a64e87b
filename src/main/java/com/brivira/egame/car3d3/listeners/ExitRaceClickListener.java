/*
 * Closes the game dialog and, only while a scene exists, saves tasks and resets race and menu
 * state. It then sets pendingAction to -1, pendingMenuState to 4 and gameMode to 3.
 */
package com.brivira.egame.car3d3.listeners;

import android.view.View;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.TaskInfo;
import com.brivira.egame.car3d3.GameMenuScreen;

final class ExitRaceClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		GameView.dialog.dismiss();
		if (GameView.scene != null) {
			TaskInfo.saveAll();
			GameView.resetRaceState();
			GameMenuScreen.resetGameState();
			GameConfig.pendingAction = -1;
			GameConfig.pendingMenuState = 4;
			GameView.gameMode = 3;
			GameMenuScreen.activityEnabled = false;
		}
	}
}
