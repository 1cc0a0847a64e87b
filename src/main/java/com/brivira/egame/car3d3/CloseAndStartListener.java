/*
 * Closes RaceScene's over dialog first, then has GameMenuScreen show its exchange dialog.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class CloseAndStartListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      RaceScene.overDialog.dismiss();
      GameMenuScreen.showExchangeDialog();
   }
}
