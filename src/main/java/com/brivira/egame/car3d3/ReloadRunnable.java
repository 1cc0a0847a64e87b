/*
 * A Runnable that keeps a GameRenderer reference and, when run, prints a fixed line to standard
 * output.
 */
package com.brivira.egame.car3d3;

final class ReloadRunnable implements Runnable {
   final GameRenderer renderer;

   ReloadRunnable(GameRenderer renderer) {
      this.renderer = renderer;
   }

   @Override
   public final void run() {
      System.out.println("runnnable");
   }
}
