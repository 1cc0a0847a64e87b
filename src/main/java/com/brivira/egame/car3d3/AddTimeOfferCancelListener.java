/*
 * Handles the cancel button of the add-time offer: puts RaceScene back in its idle state, closes
 * the alert dialog and clears the input lock.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class AddTimeOfferCancelListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      RaceScene.currentState = RaceScene.idleState;
      RaceScene.alertDialog.dismiss();
      RaceScene.lockInput = false;
   }
}
