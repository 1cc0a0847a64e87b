/*
 * Handles the buy button of the privilege confirm dialog. After closing that dialog, it maps the
 * level gap that showPrivilegeConfirm stored in confirmDialog.timeout to a purchase event code,
 * and it uses different bands when the operator type is 3.
 */
package com.jallatro.dialog;

import android.view.View;

import com.brivira.car3d3view.NetworkUtil;
import com.brivira.egame.car3d3.Events;

final class CashPurchaseListener implements View.OnClickListener {

	public final void onClick(View v) {
		PayDialog.confirmDialog.dismiss();
		// The bands mirror showPrivilegeConfirm; e.g. a gap of 6 records cash10 under operator
		// type 3 and cash8 otherwise.
		if (NetworkUtil.getOperatorType(PayDialog.context) == 3) {
			if (PayDialog.confirmDialog.timeout <= 2) {// 一
				Events.instance.recordEvent("cash2");
			}// 50万
			else if (PayDialog.confirmDialog.timeout > 2 && PayDialog.confirmDialog.timeout <= 10) {// 二
				Events.instance.recordEvent("cash10");
			}// 275万
			else if (PayDialog.confirmDialog.timeout > 10 && PayDialog.confirmDialog.timeout <= 15) {// 三
				Events.instance.recordEvent("cash15");
			}// 410万
			else if (PayDialog.confirmDialog.timeout > 15 && PayDialog.confirmDialog.timeout <= 20) {// 四
				Events.instance.recordEvent("cash20");
			}// 575万
			else if (PayDialog.confirmDialog.timeout > 20 && PayDialog.confirmDialog.timeout <= 60) {// 五
				// The top band reuses cash20, and a gap above 60 records no event.
				Events.instance.recordEvent("cash20");
			}// 575万
		} else {
			if (PayDialog.confirmDialog.timeout <= 2) {
				Events.instance.recordEvent("cash2");
			} else if (PayDialog.confirmDialog.timeout > 2 && PayDialog.confirmDialog.timeout <= 8) {
				Events.instance.recordEvent("cash8");
			} else if (PayDialog.confirmDialog.timeout > 8 && PayDialog.confirmDialog.timeout <= 15) {
				Events.instance.recordEvent("cash15");
			} else if (PayDialog.confirmDialog.timeout > 15 && PayDialog.confirmDialog.timeout <= 30) {
				Events.instance.recordEvent("cash30");
			} else if (PayDialog.confirmDialog.timeout > 30 && PayDialog.confirmDialog.timeout <= 60) {
				// The top band reuses cash30, and a gap above 60 records no event.
				Events.instance.recordEvent("cash30");
			}
		}
	}
}
