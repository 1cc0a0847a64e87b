/*
 * Closes the confirm dialog and the shop and clears the profile, action and repair flags.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class ResetAndCloseListener implements View.OnClickListener{
	@Override
	public final void onClick(View v) {
		// The race goes back to idle with hint 0 only when it is neither crashed nor finished, so
		// those end states are kept.
		if (RaceScene.currentState != RaceScene.stateCrashed
				&& RaceScene.currentState != RaceScene.stateFinish) {
			RaceScene.hintState = 0;
			RaceScene.currentState = RaceScene.idleState;
		}
		RaceScene.shopOpen = false;
		GameMenuScreen.profileShown = false;
		GameMenuScreen.actionPending = false;
		GameMenuScreen.repairPending = false;
		
		GameMenuScreen.confirmDialog.dismiss();
	}
}
