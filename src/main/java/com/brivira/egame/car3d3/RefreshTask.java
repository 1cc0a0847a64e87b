/*
 * A timer task that calls RaceScene.showToast each time it fires, on the Timer's thread.
 */
package com.brivira.egame.car3d3;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
   @Override
   public final void run() {
      RaceScene.showToast();
   }
}
