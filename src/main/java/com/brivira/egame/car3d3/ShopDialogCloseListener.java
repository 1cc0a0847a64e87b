/*
 * Turns rewardEnabled off and then dismisses the shop items dialog on click.
 */
package com.brivira.egame.car3d3;

import android.view.View;

final class ShopDialogCloseListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		GameMenuScreen.rewardEnabled = false;
		GameMenuScreen.shopItemsHolder.dismiss();
	}
}
