/*
 * EgamePayManager.pay makes one listener per payment, holding its alias and price, so the billing
 * SDK's answer reaches PayConfig.payFinished paired with that payment.
 */
package com.jallatro.net.pay;

import cn.egame.terminal.paysdk.EgamePayListener;

import com.jallatro.net.PayCodes;
import com.jallatro.net.PayConfig;

import java.util.Map;

/** Turns the billing SDK's answer for one payment into a PayCodes result. */
final class EgamePayResultListener implements EgamePayListener {
	final String payAlias;
	final String price;

	EgamePayResultListener(String payAlias, String price) {
		this.payAlias = payAlias;
		this.price = price;
	}

	public final void paySuccess(Map<String, String> params) {
		PayConfig.payFinished(PayCodes.successCode, payAlias, price);
	}

	/**
	 * The error code and params are dropped: any failure reaches the result callback as
	 * failedCode.
	 */
	public final void payFailed(Map<String, String> params, int errorCode) {
		PayConfig.payFinished(PayCodes.failedCode, payAlias, price);
	}

	public final void payCancel(Map<String, String> params) {
		PayConfig.payFinished(PayCodes.cancelCode, payAlias, price);
	}
}
