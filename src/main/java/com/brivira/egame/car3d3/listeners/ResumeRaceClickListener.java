/*
 * Dismisses the game dialog; only in gameMode 2 at difficulty 5 with the shop closed does it set
 * the race state to 1.
 */
package com.brivira.egame.car3d3.listeners;

import android.view.View;

import com.brivira.egame.car3d3.RaceScene;

final class ResumeRaceClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		GameView.dialog.dismiss();
		if ((GameView.gameMode == 2)
				&& (RaceScene.getDifficulty() == 5) && !RaceScene.shopOpen) {
			RaceScene.currentState = 1;
		}
	}
}
