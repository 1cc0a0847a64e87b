package com.brivira.egame.car3d3;

import android.content.DialogInterface;

import com.jallatro.dialog.PrivilegeDialog;

/**
 * "Yes" on the membership prompt opens the recharge privilege dialog.
 */
final class RechargeDialogListener implements
		DialogInterface.OnClickListener {
	final GameMessageHandler handler;
	
	RechargeDialogListener(GameMessageHandler handler){
		this.handler=handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		GameMenuScreen.privilegeDialog = new PrivilegeDialog(GameMenuScreen.context, "充值特权",
				"", "取消",
				GameMenuScreen.dismissRechargeListener, "购买",
				GameMenuScreen.rechargeLevelListener);
		// pendingRefresh is set after construction and before show(), so it is in place before the
		// dialog is displayed.
		GameMenuScreen.privilegeDialog.pendingRefresh = true;
		// Not cancelable, so the dialog can only be left through its two buttons.
		GameMenuScreen.privilegeDialog.setCancelable(false);
		GameMenuScreen.privilegeDialog.show();
	}
}
