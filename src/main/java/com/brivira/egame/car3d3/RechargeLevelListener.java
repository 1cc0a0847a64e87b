/*
 * Starts a recharge for the amount picked in the privilege dialog, after loading the stored
 * pay_rmb total (0 when unset) into GameConfig.payTotal.
 */
package com.brivira.egame.car3d3;

import android.view.View;
import android.widget.Toast;

import com.brivira.car3d3view.GameConfig;
import com.brivira.egame.car3d3.data.PrefsStore;

final class RechargeLevelListener implements
		View.OnClickListener {
	@Override
	public final void onClick(View v) {
		int level = GameMenuScreen.privilegeDialog.getSelectedRmb();
		GameConfig.payTotal = PrefsStore.getInt("pay_rmb",0);
		boolean startPay=false;
		// Only 2, 8, 10, 15, 20, 30 and 60 call buyRechargeLevel; any other value leaves startPay
		// false.
		switch(level){
		case 2:
			GameMenuScreen.buyRechargeLevel(2);
			startPay=true;
			break;
		case 8:
			GameMenuScreen.buyRechargeLevel(8);
			startPay=true;
			break;
		case 10:
			GameMenuScreen.buyRechargeLevel(10);
			startPay=true;
			break;
		case 15:
			GameMenuScreen.buyRechargeLevel(15);
			startPay=true;
			break;
		case 20:
			GameMenuScreen.buyRechargeLevel(20);
			startPay=true;
			break;
		case 30:
			GameMenuScreen.buyRechargeLevel(30);
			startPay=true;
			break;
		case 60:
			GameMenuScreen.buyRechargeLevel(60);
			startPay=true;
			break;
		default:
			break;
		}
		// The dialog closes only when a purchase began; otherwise it stays open and a toast asks
		// for a level.
		if(startPay){
			GameMenuScreen.privilegeDialog.dismiss();
		}else{
			Toast.makeText(GameMenuScreen.context, "请选择开通级别", Toast.LENGTH_SHORT).show();
		}
	}
}
