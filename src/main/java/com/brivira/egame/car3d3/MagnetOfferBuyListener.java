/*
 * Handles the buy button of the magnet offer: records the GameConfig.cashCityKey event and closes
 * RaceScene's alert dialog. Unlike the other offer buy handlers, it leaves eventIndex unchanged.
 */
package com.brivira.egame.car3d3;

import android.view.View;

import com.brivira.car3d3view.GameConfig;

final class MagnetOfferBuyListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      Events.instance.recordEvent(GameConfig.cashCityKey);
      RaceScene.alertDialog.dismiss();
   }
}
