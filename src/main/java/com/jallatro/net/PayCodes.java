package com.jallatro.net;

/**
 * The result codes of a payment, as Events.onPayResult tells them apart:
 * successCode: paid, the goods are granted;
 * pendingCode: sent but not confirmed in time ("购买超时"), the goods are granted all the same;
 * failedCode: could not be paid ("需要联网正常才能支付");
 * timeoutMs: failed for another reason ("购买失败！");
 * cancelCode: cancelled by the player;
 * noneCode: no result, ignored.
 */
public final class PayCodes {
	/**
	 * These are not final, so they cannot be switch case labels. Compare with ==, and changing one
	 * changes every comparison.
	 */
	public static int noneCode = 0;
	public static int successCode = 1;
	public static int pendingCode = 2;
	public static int failedCode = 3;
	public static int timeoutMs = 4;
	public static int cancelCode = 5;
}
