package com.jallatro.platform;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks what the platform offers the game.
 */
public final class PlatformCheck {
	/**
	 * Whether the platform's web view is installed, which the market (多宝阁), a web page, needs.
	 */
	public static boolean isWebViewInstalled(Context context) {
		// This only queries the package manager's feature flag. No web view is created.
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
	}
}
