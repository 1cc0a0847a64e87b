package com.brivira.egame.car3d3;

import android.view.View;

/**
 * Closes the buy-item dialog without starting the scene.
 */
final class BuyItemDialogCancelListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      // This only closes the dialog. buyDialog keeps its reference until message 7 replaces it.
      RaceScene.buyDialog.dismiss();
   }
}
