package com.brivira.egame.car3d3;

import android.view.View;

import com.brivira.egame.car3d3.listeners.GameView;

/**
 * Starts the game scene before closing the buy-item dialog.
 */
final class BuyItemDialogBuyListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      GameView.startGameScene();
      // buyDialog is the dialog that message 7 builds and stores.
      RaceScene.buyDialog.dismiss();
   }
}
