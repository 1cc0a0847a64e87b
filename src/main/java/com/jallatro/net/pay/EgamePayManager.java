package com.jallatro.net.pay;

import android.app.Activity;

import com.brivira.car3d3view.NetworkUtil;

import cn.egame.terminal.paysdk.EgamePay;

import java.util.HashMap;

/**
 * Pays through the carrier billing SDK (EgamePay). A payment is named by its pay alias
 * ("cash6", "pay_gz", "game_jh", ...); the result reaches PayConfig's result callback as a
 * PayCodes value with the alias and its price in yuan.
 */
public final class EgamePayManager {
	/**
	 * Set by every constructor call, so the latest manager replaces the earlier one.
	 */
	public static EgamePayManager instance;
	Activity activity;
	/**
	 * Coin packages by price: the most coins each price buys, on the China Telecom price list and
	 * on the other operators' list (as the shortage dialog offers them).
	 */
	static final int[] cashPrices = { 2, 6, 10, 15, 20 };
	/**
	 * Index i of cashPrices and cashCoins is one package, and the same holds for the other two
	 * arrays. Each pair must keep equal length and ascending coins, because the search below stops
	 * at the first package that covers the shortfall.
	 */
	static final int[] cashCoins = { 500000, 1550000, 2750000, 4100000, 5750000 };
	static final int[] otherCashPrices = { 2, 4, 6, 8, 10, 15, 30 };
	static final int[] otherCashCoins = { 500000, 1000000, 1550000, 2100000, 2750000, 4100000, 8600000 };

	public EgamePayManager(Activity activity) {
		this.activity = activity;
		instance = this;
	}

	public final void pay(String payAlias) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(EgamePay.PAY_PARAMS_KEY_TOOLS_ALIAS, payAlias);
		// The price is fixed here so that success, failure and cancel all report the same price.
		EgamePay.pay(activity, params, new EgamePayResultListener(payAlias, priceOf(payAlias)));
	}

	/**
	 * Buys the smallest coin package of the SIM operator's list that covers what is missing from
	 * price, e.g. 1200000 -> cash6.
	 */
	public final void payByDifference(int price, int balance) {
		int missing = price - balance;
		// Type 3 picks the telecom list; every other value picks the other operators' list.
		boolean telecom = NetworkUtil.getOperatorType(activity) == 3;
		int[] prices = telecom ? cashPrices : otherCashPrices;
		int[] coins = telecom ? cashCoins : otherCashCoins;
		int i = 0;
		// When no package covers the shortfall, the dearest one is bought. A shortfall of 0 or
		// less buys the cheapest. On the other list, 1200000 passes 500000 and 1000000 and stops
		// at 1550000, which is also cash6.
		while (i < coins.length - 1 && missing > coins[i]) {
			i++;
		}
		pay("cash" + prices[i]);
	}

	/**
	 * Buys the package whose price in yuan covers price - count, or the next dearer one: each
	 * package also brings as many driver certificates as it costs, so 10 needed with 3 owned buys
	 * cash10.
	 */
	public final void payByLevel(int action, int price, int count) {
		int i = 0;
		// 10 - 3 = 7 passes 2 and 6 and stops at 10. Anything over 15 buys cash20. This always
		// searches the telecom list, whatever the operator.
		while (i < cashPrices.length - 1 && price - count > cashPrices[i]) {
			i++;
		}
		pay("cash" + cashPrices[i]);
	}

	/**
	 * The price in yuan of a pay alias: "cashN" and "cashN_paycar" cost N, the track unlock
	 * 6, the modification 2, car N the price Events records for it.
	 */
	static String priceOf(String payAlias) {
		if (payAlias.startsWith("cash")) {
			// Without an underscore the digits run to the end, so "cash10" gives "10" and
			// "cash6_paycar" gives "6".
			int end = payAlias.indexOf('_');
			return payAlias.substring(4, end < 0 ? payAlias.length() : end);
		} else if (payAlias.startsWith("game_jh")) {
			return "6";
		} else if (payAlias.equals("pay_gz")) {
			return "2";
		} else if (payAlias.equals("pay_car2")) {
			return "6";
		} else if (payAlias.equals("pay_car3")) {
			return "10";
		} else if (payAlias.startsWith("pay_car")) {
			return "15";
		}
		return "0";
	}
}
