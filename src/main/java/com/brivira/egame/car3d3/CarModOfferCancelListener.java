/*
 * Handles the cancel button of the car-mod offer: sets RaceScene.eventIndex to -1 and closes the
 * alert dialog without recording any event.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class CarModOfferCancelListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      RaceScene.eventIndex = -1;
      RaceScene.alertDialog.dismiss();
   }
}
