/*
 * Closes the confirm dialog after clearing profileShown and buyType. Unless the race is crashed or
 * finished, it also zeroes hintState and returns RaceScene to idleState.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class ResetStateClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (!(RaceScene.currentState == RaceScene.stateCrashed || RaceScene.currentState == RaceScene.stateFinish)) {
            RaceScene.hintState = 0;
            RaceScene.currentState = RaceScene.idleState;
        }
        GameMenuScreen.profileShown = false;
        GameMenuScreen.buyType = -1;
        GameMenuScreen.confirmDialog.dismiss();
    }
}
