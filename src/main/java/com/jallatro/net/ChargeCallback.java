package com.jallatro.net;

/**
 * AwardChecker calls this on a background thread of its own.
 */
public abstract interface ChargeCallback {
	/**
	 * The prize of one box opening: awardCode (a prize code of AwardChecker), detail (its text)
	 * and payType (how the opening is paid, see AwardChecker.isTypeOne/isTypeTwo).
	 */
	public abstract void onChargeResult(int awardCode, String detail, int payType);
}
