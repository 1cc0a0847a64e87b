/*
 * Closes RaceScene's over dialog and changes no other state.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class CloseTipListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      RaceScene.overDialog.dismiss();
   }
}
