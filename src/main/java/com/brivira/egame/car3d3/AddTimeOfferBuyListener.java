/*
 * Handles the buy button of the add-time offer: records the GameConfig.cashAddTimeKey event, sets
 * RaceScene.eventIndex to -1 and closes RaceScene's alert dialog.
 */
package com.brivira.egame.car3d3;

import android.view.View;

import com.brivira.car3d3view.GameConfig;

final class AddTimeOfferBuyListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      Events.instance.recordEvent(GameConfig.cashAddTimeKey);
      RaceScene.eventIndex = -1;
      RaceScene.alertDialog.dismiss();
   }
}
