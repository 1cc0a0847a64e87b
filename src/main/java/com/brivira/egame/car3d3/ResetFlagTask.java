/*
 * A timer task that sets RaceScene.itemCooldown[index] back to false when it fires, so index must
 * be in range for that array.
 */
package com.brivira.egame.car3d3;

import java.util.TimerTask;

final class ResetFlagTask extends TimerTask {
   final RaceScene owner;
   final int index;

   ResetFlagTask(RaceScene owner, int index) {
      this.owner = owner;
      this.index = index;
   }

   @Override
   public final void run() {
      RaceScene.itemCooldown[this.index] = false;
   }
}
