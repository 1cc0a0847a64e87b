package com.jallatro.net;

/**
 * Receives how one payment ended, with its alias and price.
 */
public abstract interface PayInitCallback {
	/** The end of a payment: code (a PayCodes value), the pay alias and its price in yuan. */
	public abstract void onPayResult(int code, String payAlias, String price);
}
