/*
 * On confirm, closes the second confirm dialog, switches the config to hard mode, seeds the saved
 * values from GameStatus and starts a level.
 */
package com.brivira.egame.car3d3;

import android.view.View;

import com.brivira.car3d3view.GameConfig;
import com.jallatro.sdk.GameStatus;

final class ConfirmDialog2ConfirmListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		GameMenuScreen.confirmDialog2.dismiss();
		GameConfig.savedTime = GameStatus.getStageCount();
		GameConfig.currentMode = GameConfig.modeHard;
		GameConfig.savedLevel = GameStatus.getStageGold();
		GameConfig.savedScore = 1;
		GameMenuScreen.startLevel();
	}
}
