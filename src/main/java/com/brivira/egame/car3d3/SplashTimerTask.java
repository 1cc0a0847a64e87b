/*
 * Splash sequence driven by LogActivity.counter: each run increments the counter, switches to the
 * second logo at 2, and opens the index screen at 3.
 */
package com.brivira.egame.car3d3;

final class SplashTimerTask implements Runnable {

	final LogActivity owner;

	SplashTimerTask(LogActivity activity) {
		this.owner = activity;
	}

	@Override
	public final void run() {
		try {
			this.owner.counter += 1;
			// When the counter is 1 the next run comes after 1500 ms; the second logo is shown for
			// 1000 ms before the next run finishes the activity.
			if (this.owner.counter < 2) {
				this.owner.uiHandler.postDelayed(this.owner.delayedTask, 1500L);
			}

			if (this.owner.counter == 2) {
				this.owner.startLogo
						.setBackgroundResource(R.drawable.startlogo2);
				this.owner.uiHandler.postDelayed(this.owner.delayedTask, 1000L);
			} else if (this.owner.counter >= 3) {
				this.owner.uiHandler.removeCallbacks(this.owner.delayedTask);
				this.owner.startIndexActivity();
				this.owner.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
