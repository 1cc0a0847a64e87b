/*
 * Reads the selected amount and loads the stored pay_rmb total into GameConfig.payTotal. A listed
 * amount opens the privilege offer and closes the dialog; any other amount shows a toast asking
 * the user to pick a level.
 */
package com.brivira.egame.car3d3.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brivira.car3d3view.GameConfig;
import com.brivira.egame.car3d3.data.PrefsStore;

final class PayRmbClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		int listed = 1;
		int selectedRmb = GameView.rechargeDialog.getSelectedRmb();
		GameConfig.payTotal = PrefsStore.getInt("pay_rmb", 0);
		Log.w("pay_rmb", "" + GameConfig.payTotal);
		// The listed amounts are 2, 8, 10, 15, 20, 30 and 60; any other value, such as 5, falls to
		// default.
		switch (selectedRmb) {
		default:
			// listed becomes 0 only for unlisted levels; every listed level keeps 1.
			listed = 0;
			break;
		case 2:
			GameView.showPrivilegeOffer(2);
			break;
		case 8:
			GameView.showPrivilegeOffer(8);
			break;
		case 10:
			GameView.showPrivilegeOffer(10);
			break;
		case 15:
			GameView.showPrivilegeOffer(15);
			break;
		case 20:
			GameView.showPrivilegeOffer(20);
			break;
		case 30:
			GameView.showPrivilegeOffer(30);
			break;
		case 60:
			GameView.showPrivilegeOffer(60);
		}

		if (listed != 0) {
			GameView.rechargeDialog.dismiss();
		} else {
			Toast.makeText(GameView.appContext, "请选择开通级别", Toast.LENGTH_SHORT).show();
		}
	}
}
