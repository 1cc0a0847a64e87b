package com.brivira.egame.car3d3;

import android.view.View;

import com.jallatro.sdk.GameStatus;

/**
 * Closes the shop, loads recovery values from GameStatus, then starts a payment on the stored
 * channel with both numeric arguments 0.
 */
final class StartGameClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View paramView) {
		GameMenuScreen.rewardEnabled = false;
		GameMenuScreen.shopItemsHolder.dismiss();
		GameMenuScreen.hjTechLevel = 0.1F;
		GameMenuScreen.startDelayed = GameStatus.getRecoverItems();
		GameMenuScreen.techEnabled = GameStatus.getRecoverGold();
		GameMenuScreen.payByChannel(GameMenuScreen.appContext,
				GameMenuScreen.payChannel, 0, 0);
	}
}
