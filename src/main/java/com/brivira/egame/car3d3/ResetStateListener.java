/*
 * Dismisses the confirm dialog, resetting race and purchase state only while the race is active.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class ResetStateListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		// In crashed or finished states, the shop flag and purchase flags are left as they are.
		if (RaceScene.currentState != RaceScene.stateCrashed
				&& RaceScene.currentState != RaceScene.stateFinish) {
			RaceScene.hintState = 0;
			RaceScene.currentState = RaceScene.idleState;
			GameMenuScreen.purchasePending = false;
			GameMenuScreen.actionPending = false;
			RaceScene.shopOpen = false;
		}
		GameMenuScreen.confirmDialog.dismiss();
	}
}
