package com.brivira.car3d3view;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * SIM operator and date helpers for the pay and activity screens.
 */
public final class NetworkUtil {
	/**
	 * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * The operator of the SIM: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or no SIM.
	 * Mobile codes are matched as substrings, Unicom and Telecom codes exactly.
	 */
	public static int getNetworkType(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A null operator string counts as no SIM.
		String sim = telephonyManager.getSimOperator();
		if (sim == null) {
			return 0;
		}
		// This is a substring test, so any operator string that contains one of these three codes
		// counts as Mobile.
		if ((sim.indexOf("46000") >= 0) || (sim.indexOf("46002") >= 0)
				|| (sim.indexOf("46007") >= 0)) {
			return 1;
		} else if (sim.equals("46001")) {
			return 2;
		} else if (sim.equals("46003")) {
			return 3;
		}
		return 0;
	}

	/** Same as getNetworkType. */
	public static int getOperatorType(Context context) {
		return getNetworkType(context);
	}

	/** Same as getNetworkType. */
	public static int getType(Context context) {
		return getNetworkType(context);
	}

	/**
	 * The day number (days since 1970-01-01, local time) of a date written "yyyy-MM-dd"; 0 when
	 * the text is not such a date. Two day numbers subtract to a whole-day difference.
	 */
	public static int toDayNumber(String date) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// A null date throws NullPointerException, which this catch does not handle.
			Date day = format.parse(date);
			// The zone offset is added so that local midnight lands on a whole multiple of
			// DAY_MILLIS. For example, midnight at UTC+8 is 16:00 UTC the day before, and adding 8
			// h gives the local day.
			long millis = day.getTime() + format.getTimeZone().getOffset(day.getTime());
			return (int) (millis / DAY_MILLIS);
		} catch (ParseException e) {
			return 0;
		}
	}
}
