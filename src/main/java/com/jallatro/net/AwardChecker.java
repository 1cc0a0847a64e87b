package com.jallatro.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;
import android.util.Log;

import com.brivira.car3d3view.NetworkUtil;
import com.jallatro.sdk.activity.PromotionManager;

import java.util.Date;
import java.util.Random;

/**
 * The treasure box (开宝箱): draws the prize of one box opening and tells how the opening is paid,
 * and checks whether the device is still a new user with free boxes.
 *
 * Rules (as the box dialog tells them): the first 2 openings are free (type one), 2 more are
 * given each day between 14:00 and 15:00 (type two); any other opening costs coins, which the
 * caller charges. A device is a new user on the day of its first new-user check and a returning
 * player on any later day. The answers arrive on a new thread without a Looper.
 */
public final class AwardChecker {
	/** Prize codes for one boost, one missile and one shield. */
	public static int boostCode = 0;
	public static int value1 = 1;
	public static int shieldCode = 2;
	/** Prize codes for the recharge cards, whose claim code is the SIM's subscriber id. */
	public static int value15 = 15;
	public static int value18 = 18;
	public static int value19 = 19;
	/** payType: paid with coins, free as a new user, given between 14:00 and 15:00. */
	static final int PAY_COINS = 0;
	static final int PAY_NEW_USER = 1;
	static final int PAY_GIFT_HOUR = 2;
	static final int FREE_OPENS = 2;
	static final int GIFT_OPENS = 2;
	static final int GIFT_HOUR = 14;
	/** Prize codes with their chance in 1000 and their text. */
	static final int[] prizeCodes = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17,
			18, 19 };
	/**
	 * The chances must add up to exactly 1000, as they do now. Less makes drawPrize run past the
	 * end of the array; more means the last prizes are never drawn. All three arrays must keep the
	 * same length.
	 */
	static final int[] prizeChances = { 200, 200, 200, 120, 60, 40, 40, 40, 30, 20, 10, 10, 10, 6,
			4, 2, 3, 2, 2, 1 };
	static final String[] prizeTexts = { "1个加速", "1个导弹", "1个防护罩", "10万金币", "20万金币",
			"5个加速", "5个导弹", "5个防护罩", "30万金币", "60万金币", "10个加速", "10个导弹", "10个防护罩",
			"100万金币", "200万金币", "10元充值卡", "300万金币", "600万金币", "30元充值卡", "50元充值卡" };
	static Random random = new Random();
	/** Day number (days since 1970, local time) of the device's first new-user check. */
	static final String FIRST_DAY_KEY = "newUserDay";

	Context context;
	NewUserCallback newUserCallback;
	ChargeCallback chargeCallback;
	String imsi;
	int channelId;
	String appId;
	/** Boxes this device has opened so far. */
	int openBoxN;

	public AwardChecker(Context context, NewUserCallback callback, String imsi, int channelId,
			String appId, int openBoxN) {
		this(context, imsi, channelId, appId, openBoxN);
		this.newUserCallback = callback;
	}

	public AwardChecker(Context context, ChargeCallback callback, String imsi, int channelId,
			String appId, int openBoxN) {
		this(context, imsi, channelId, appId, openBoxN);
		this.chargeCallback = callback;
	}

	private AwardChecker(Context context, String imsi, int channelId, String appId, int openBoxN) {
		this.context = context;
		this.imsi = imsi;
		this.channelId = channelId;
		this.appId = appId;
		this.openBoxN = openBoxN;
	}

	/** Opening paid as a new user's free box. */
	public static boolean isTypeOne(int payType) {
		return payType == PAY_NEW_USER;
	}

	/** Opening given between 14:00 and 15:00. */
	public static boolean isTypeTwo(int payType) {
		return payType == PAY_GIFT_HOUR;
	}

	/** Tells the new-user callback whether the device is still a new user. */
	public final void startNewUserCheck() {
		// Read on the caller's thread. The callback runs on a new thread, so UI work there must be
		// posted back.
		final boolean newUser = isNewUserToday();
		new Thread(new Runnable() {
			public void run() {
				newUserCallback.onNewUserResult(newUser);
			}
		}).start();
	}

	/** True on the day of the device's first check, which the first check records. */
	final boolean isNewUserToday() {
		SharedPreferences prefs = context.getSharedPreferences("Moto3DActivity", 0);
		int today = NetworkUtil.toDayNumber(PromotionManager.formatDate(new Date()));
		// Only the first check writes the day, and commit stores it before the read below. Every
		// later day returns false.
		if (!prefs.contains(FIRST_DAY_KEY)) {
			prefs.edit().putInt(FIRST_DAY_KEY, today).commit();
		}
		return prefs.getInt(FIRST_DAY_KEY, today) == today;
	}

	/** Opens one box: the charge callback gets the prize and how the opening is paid. */
	public final void startQueries() {
		new Thread(new Runnable() {
			public void run() {
				int payType = payType();
				int prize = drawPrize();
				// openBoxN counts earlier openings, so this opening's number is openBoxN + 1.
				Log.d("AwardChecker", "app " + appId + " channel " + channelId + " opening "
						+ (openBoxN + 1) + " pay " + payType + " prize " + prizeCodes[prize]);
				String detail = "恭喜您获得：\n" + prizeTexts[prize];
				chargeCallback.onChargeResult(prizeCodes[prize], detail, payType);
			}
		}).start();
	}

	final int payType() {
		// Openings 0 and 1 are free, whatever the hour.
		if (openBoxN < FREE_OPENS) {
			return PAY_NEW_USER;
		}
		Time time = new Time();
		time.setToNow();
		// Counts gift-hour openings; this class only reads the value.
		int giftOpens = context.getSharedPreferences("Moto3DActivity", 0).getInt("openBoxFN", 0);
		// hour 14 covers 14:00 to 14:59 in local time.
		if (time.hour == GIFT_HOUR && giftOpens < GIFT_OPENS) {
			return PAY_GIFT_HOUR;
		}
		return PAY_COINS;
	}

	/** Index of a prize drawn by its chance. */
	static int drawPrize() {
		// Walks the chances until the roll falls inside one. For a roll of 650: 650-200-200-200
		// leaves 50, which is less than 120, so the result is index 3.
		int roll = random.nextInt(1000);
		int i = 0;
		while (roll >= prizeChances[i]) {
			roll -= prizeChances[i];
			i++;
		}
		return i;
	}
}
