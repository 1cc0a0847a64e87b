/*
 * Handles the buy button of the privilege dialog. It reads the chosen amount, refreshes the paid
 * total from storage and opens the matching purchase confirmation, or asks the user to pick a
 * level.
 */
package com.jallatro.dialog;

import android.view.View;
import android.widget.Toast;

import com.brivira.car3d3view.GameConfig;
import com.brivira.egame.car3d3.GameMenuScreen;

final class ChargeOkListener implements View.OnClickListener {

	final PayDialog owner;

	ChargeOkListener(PayDialog owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		boolean success = true;
		int rmb = owner.chargeDialog.getSelectedRmb();
		// payTotal must be loaded before showPrivilegeConfirm runs, because that method subtracts
		// it from the chosen amount; a missing key counts as 0.
		GameConfig.payTotal = owner.preferences.getInt("pay_rmb",0);
		switch (rmb) {
		case 2:
			PayDialog.showPrivilegeConfirm(2);
			break;
		case 8:
			PayDialog.showPrivilegeConfirm(8);
			break;
		case 10:
			PayDialog.showPrivilegeConfirm(10);
			break;
		case 15:
			PayDialog.showPrivilegeConfirm(15);
			break;
		case 20:
			PayDialog.showPrivilegeConfirm(20);
			break;
		case 30:
			PayDialog.showPrivilegeConfirm(30);
			break;
		case 60:
			PayDialog.showPrivilegeConfirm(60);
			break;
		default:
			success = false;
		}

		// Closes both the privilege dialog and the menu's exchange dialog, leaving only the new
		// confirm dialog on screen.
		if (success) {
			owner.chargeDialog.dismiss();
			GameMenuScreen.exchangeDialog.dismiss();
		} else {
			Toast.makeText(PayDialog.context, "请选择开通级别", Toast.LENGTH_SHORT).show();
		}
	}
}
