/*
 * Confirms a purchase by closing GameMenuScreen's confirm dialog and then passing three values to
 * Events.onAction: GameMenuScreen.ACTION_PAY_LEVEL, the coin count of the car at
 * ShopConfig.selectedIndex, and the driver-cert balance read from PrefsStore.
 */
package com.brivira.egame.car3d3;

import android.view.View;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.GameParams;
import com.brivira.car3d3view.ShopConfig;
import com.brivira.egame.car3d3.data.PrefsStore;

final class ConfirmBuyListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      GameMenuScreen.confirmDialog.dismiss();
      Events events = Events.instance;
      int code = GameMenuScreen.ACTION_PAY_LEVEL;
      int coins = ((GameParams)GameConfig.carList.get(ShopConfig.selectedIndex)).getCoins();
      int balance = PrefsStore.getDriverCerts();
      events.onAction(code, coins, balance);
   }
}
