/*
 * Handles the dialog's OK button: unless RaceScene.currentState is 2 or 3, it resets hintState to
 * 0 and sets currentState to 1.
 */
package com.brivira.egame.car3d3;

import android.content.DialogInterface;

final class DialogOkListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      if(RaceScene.currentState != 2 && RaceScene.currentState != 3) {
         RaceScene.hintState = 0;
         RaceScene.currentState = 1;
      }

   }
}
