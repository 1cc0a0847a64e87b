package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for the carrier billing SDK (cn.egame.terminal.paysdk EgamePay), which bills a
 * purchase through the carrier. Here no purchase can be billed: pay always answers failed, on the
 * UI thread once the call has returned, as the SDK does when its payment screen closes. Only a
 * test's own call to setPaidForTest(true) makes it answer paid.
 */
public final class EgamePay {
	/** The pay parameter naming the pay point (tool alias) to bill. */
	public static final String PAY_PARAMS_KEY_TOOLS_ALIAS = "toolsAlias";
	/** payFailed code: the purchase could not be billed. */
	public static final int PAY_FAILED_NOT_BILLED = -1;

	private static volatile boolean paidForTest;

	/** For tests only: true makes pay answer paySuccess. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public static void pay(Activity activity, final Map<String, String> params,
			final EgamePayListener listener) {
		final boolean paid = paidForTest;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (paid) {
					listener.paySuccess(params);
				} else {
					listener.payFailed(params, PAY_FAILED_NOT_BILLED);
				}
			}
		});
	}

	/** Asks the player to confirm leaving the game and answers exit or cancel. */
	public static void exit(Activity activity, final EgameExitListener listener) {
		new AlertDialog.Builder(activity).setMessage("确定要退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.exit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				}).setCancelable(false).show();
	}
}
