/*
 * Handles the buy button for the car at ShopConfig.selectedIndex. When Events.payType contains the
 * empty string, it sizes a package from the gap between the car's coin price and the stored driver
 * certs, then shows a confirmation dialog. Otherwise it passes the price and the balance straight
 * to Events.onAction with code 100. Both paths then close the alert dialog and any skill dialog.
 */
package com.brivira.egame.car3d3;

import android.view.View;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.GameParams;
import com.brivira.car3d3view.ShopConfig;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.jallatro.dialog.ImageButtonAlertDialog;

final class PurchaseDialogBuyListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      // The selected index must be valid for GameConfig.carList.
      GameParams car = (GameParams)GameConfig.carList.get(ShopConfig.selectedIndex);
      if(Events.payType.contains("")) {
         // pick the package that covers the missing amount
         if(car.getCoins() - PrefsStore.getDriverCerts() <= 2) {
            GameMenuScreen.pendingMode = 2;
            GameMenuScreen.pendingLevel = 50;
         } else if(car.getCoins() - PrefsStore.getDriverCerts() > 2 && car.getCoins() - PrefsStore.getDriverCerts() <= 6) {
            GameMenuScreen.pendingMode = 6;
            GameMenuScreen.pendingLevel = 155;
         } else if(car.getCoins() - PrefsStore.getDriverCerts() > 6 && car.getCoins() - PrefsStore.getDriverCerts() <= 10) {
            GameMenuScreen.pendingMode = 10;
            GameMenuScreen.pendingLevel = 275;
         } else if(car.getCoins() - PrefsStore.getDriverCerts() > 10 && car.getCoins() - PrefsStore.getDriverCerts() <= 15) {
            GameMenuScreen.pendingMode = 15;
            GameMenuScreen.pendingLevel = 410;
         } else if(car.getCoins() - PrefsStore.getDriverCerts() > 15) {
            GameMenuScreen.pendingMode = 20;
            GameMenuScreen.pendingLevel = 575;
         }

         // The message inserts pendingLevel and pendingMode, so the amounts shown match the tier
         // picked above; confirmBuyListener and closeBuyListener handle the two buttons.
         ImageButtonAlertDialog dialog = new ImageButtonAlertDialog(GameMenuScreen.appContext, "购买金币", "点击“购买”按钮立即获得" + GameMenuScreen.pendingLevel + "万金币，同时可以获得" + GameMenuScreen.pendingMode + "个赛手证，资费:" + GameMenuScreen.pendingMode + "元/次，通过手机直接支付，是否购买？", "购买", GameMenuScreen.confirmBuyListener, "取消", GameMenuScreen.closeBuyListener);
         GameMenuScreen.confirmDialog = dialog;
         // Not cancelable, so only the two buttons can close it.
         GameMenuScreen.confirmDialog.setCancelable(false);
         GameMenuScreen.confirmDialog.show();
      } else {
         Events events = Events.instance;
         int coins = car.getCoins();
         int bonus = PrefsStore.getDriverCerts();
         // This path passes the fixed code 100, where ConfirmBuyListener passes
         // GameMenuScreen.ACTION_PAY_LEVEL.
         events.onAction(100, coins, bonus);
      }

      GameMenuScreen.alertDialog.dismiss();
      // skillDialog may not exist, hence the null check; alertDialog is dismissed without one.
      if(GameMenuScreen.skillDialog != null) {
         GameMenuScreen.skillDialog.dismiss();
      }

   }
}
