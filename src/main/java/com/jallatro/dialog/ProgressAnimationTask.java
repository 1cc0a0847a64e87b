package com.jallatro.dialog;

final class ProgressAnimationTask implements Runnable {
   final PrivilegeDialog dialog;

   // Steps the layout animation each frame until both values reach their targets.
   @Override
   public final void run() {
      // Runs until both values reach their targets. The bar, stepping by 5, waits at its target
      // while the margin, stepping by 2, catches up.
      if (PrivilegeDialog.cachedBarWidth >= PrivilegeDialog.barWidth && PrivilegeDialog.arrowMargin >= PrivilegeDialog.arrowOffset) {
         this.dialog.handler.removeCallbacks(this.dialog.refreshRunnable);
      } else {
         // The step is taken before the clamp, so the last layout lands on the targets.
         PrivilegeDialog.cachedBarWidth += 5;

         PrivilegeDialog.arrowMargin += 2;
         if (PrivilegeDialog.cachedBarWidth > PrivilegeDialog.barWidth) {
            PrivilegeDialog.cachedBarWidth = PrivilegeDialog.barWidth;
         }

         if (PrivilegeDialog.arrowMargin > PrivilegeDialog.arrowOffset) {
            PrivilegeDialog.arrowMargin = PrivilegeDialog.arrowOffset;
         }
         this.dialog.updateProgressLayout();
         // Each step schedules the next; only the branch above stops the loop.
         this.dialog.handler.post(this.dialog.refreshRunnable);
      }
   }

   ProgressAnimationTask(PrivilegeDialog privilegeDialog) {
      this.dialog = privilegeDialog;
   }
}
