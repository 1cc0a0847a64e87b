/*
 * Saves 1000 as unlockedtracks and mirrors it in CarTables.maxStage, then clears the profile flag,
 * resets buyType to -1 and closes the confirm dialog.
 */
package com.brivira.egame.car3d3;

import android.view.View;

import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.data.PrefsStore;

final class UnlockTracksClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		PrefsStore.putInt("unlockedtracks", 1000);
		CarTables.maxStage = 1000;
		GameMenuScreen.profileShown = false;
		GameMenuScreen.buyType = -1;
		GameMenuScreen.confirmDialog.dismiss();
	}
}
