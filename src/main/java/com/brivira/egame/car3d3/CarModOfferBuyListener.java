/*
 * Handles the buy button of the car-mod offer: records the "pay_gz" event, sets
 * RaceScene.eventIndex to -1 and closes the alert dialog.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class CarModOfferBuyListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      Events.instance.recordEvent("pay_gz");
      RaceScene.eventIndex = -1;
      RaceScene.alertDialog.dismiss();
   }
}
