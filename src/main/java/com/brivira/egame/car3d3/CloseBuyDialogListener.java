/*
 * Closes GameMenuScreen's shared confirm dialog, the same dialog that ConfirmBuyListener
 * dismisses.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class CloseBuyDialogListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      GameMenuScreen.confirmDialog.dismiss();
   }
}
