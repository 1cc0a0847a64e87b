/*
 * Loading-screen tick for Moto3DActivity: sizes the progress bar and its label from
 * GameConfig.lastResult and reposts owner.updateTask every 100 ms until the value reaches 100. At
 * that point it ends loading and hands over to the game.
 */
package com.brivira.egame.car3d3;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivira.car3d3view.GameConfig;
import com.brivira.egame.car3d3.data.PrefsStore;

final class ProgressUpdateTask implements Runnable {

	final Moto3DActivity owner;

	ProgressUpdateTask(Moto3DActivity activity) {
		this.owner = activity;
	}

	@Override
	public final void run() {
		ImageView progressBar = (ImageView) this.owner.loadingView.loadingDialog
				.findViewById(R.id.step);
		TextView progressText = (TextView) this.owner.loadingView.loadingDialog
				.findViewById(R.id.step1);
		ViewGroup.LayoutParams barParams = progressBar
				.getLayoutParams();
		// The width is 2.6 px per percent, so 50% gives 130 and 100% gives 260.
		barParams.width = (int) (2.6D * GameConfig.lastResult);
		progressBar.setLayoutParams(barParams);
		progressText.setText(GameConfig.lastResult + "%");

		// Below 100 the task repeats; at 100 or above nothing is reposted, so the completion steps
		// run once.
		if (GameConfig.lastResult < 100) {
			this.owner.updateHandler.postDelayed(this.owner.updateTask, 100L);
		} else {
			this.owner.payHelper.onLoadingFinished();
			this.owner.recycleViews();
			// The welcome dialog (25万金币) shows once: it stores the "startts" flag it checks.
			if (!PrefsStore.getBoolean("startts", false)) {
				Moto3DActivity.showNewUserDialog(this.owner);
			}
			Moto3DActivity.instance.payHelper.onGameReady();
		}
	}
}
