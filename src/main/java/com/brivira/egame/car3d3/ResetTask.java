/*
 * A timer task that, when it fires, passes its stored index to RaceScene.scheduleTask.
 */
package com.brivira.egame.car3d3;

import java.util.TimerTask;

final class ResetTask extends TimerTask {
   final int index;

   ResetTask(int index) {
      this.index = index;
   }

   @Override
   public final void run() {
      RaceScene.scheduleTask(this.index);
   }
}
