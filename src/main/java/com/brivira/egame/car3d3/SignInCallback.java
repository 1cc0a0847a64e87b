/*
 * A sign-in flag callback. Only when the flag is false does it write sign_state as false and the
 * given day into the activity's moto3dPrefs, each with its own commit. A true flag leaves the
 * preferences unchanged.
 */
package com.brivira.egame.car3d3;

import com.jallatro.sdk.FlagCallback;

final class SignInCallback implements FlagCallback {
   final LogActivity activity;

   SignInCallback(LogActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFlag(int day, boolean signed) {
      if(!signed) {
         this.activity.moto3dPrefs.edit().putBoolean("sign_state", false).commit();
         this.activity.moto3dPrefs.edit().putInt("sign_day", day).commit();
      }

   }
}
