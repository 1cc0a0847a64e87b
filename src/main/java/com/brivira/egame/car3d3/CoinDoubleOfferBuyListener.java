/*
 * Buy-button click handler that records GameConfig.cashDoubleKey through Events.instance first and
 * only then dismisses RaceScene.confirmDialog.
 */
package com.brivira.egame.car3d3;

import android.view.View;

import com.brivira.car3d3view.GameConfig;

final class CoinDoubleOfferBuyListener implements View.OnClickListener {
	CoinDoubleOfferBuyListener() {
	}

	public final void onClick(View v) {
		Events.instance.recordEvent(GameConfig.cashDoubleKey);
		RaceScene.confirmDialog.dismiss();
	}
}
