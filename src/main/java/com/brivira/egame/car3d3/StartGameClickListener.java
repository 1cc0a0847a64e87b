/*
 * Closes the shop dialog with rewards off, sets hjTechLevel to 0.1, and copies the recover item
 * and gold counts from GameStatus. It then requests the ACTION_PAY_CASH1 payment through
 * payByChannel.
 */
package com.brivira.egame.car3d3;

import android.view.View;

import com.jallatro.sdk.GameStatus;

final class StartGameClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		GameMenuScreen.rewardEnabled = false;
		GameMenuScreen.shopItemsHolder.dismiss();
		GameMenuScreen.hjTechLevel = 0.1F;
		GameMenuScreen.recoverItemCount = GameStatus.getRecoverItems();
		GameMenuScreen.recoverGoldAmount = GameStatus.getRecoverGold();
		GameMenuScreen.payByChannel(GameMenuScreen.appContext,
				GameMenuScreen.ACTION_PAY_CASH1, 0, 0);
	}
}
