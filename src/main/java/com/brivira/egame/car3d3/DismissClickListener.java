/*
 * Closes GameMenuScreen's shared alert dialog and changes nothing else.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      GameMenuScreen.alertDialog.dismiss();
   }
}
