package com.brivira.egame.car3d3;

import android.view.View;

/**
 * Same effect as AddTimeOfferCancelListener: idle state, dialog closed, input unlocked.
 */
final class MagnetOfferCancelListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      RaceScene.currentState = RaceScene.idleState;
      RaceScene.alertDialog.dismiss();
      // This undoes the lockInput that message 23 set before opening the magnet offer.
      RaceScene.lockInput = false;
   }
}
