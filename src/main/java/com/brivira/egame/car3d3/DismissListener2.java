package com.brivira.egame.car3d3;

import android.view.View;

/**
 * Closes the cache dialog without starting the scene.
 */
final class DismissListener2 implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      RaceScene.buyDialog.dismiss();
   }
}
