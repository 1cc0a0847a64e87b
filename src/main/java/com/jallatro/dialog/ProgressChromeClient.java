/*
 * Watches page loading in the web dialog and, only when progress reaches 100, asks
 * GameMenuScreen's info panel to dismiss its dialogs.
 */
package com.jallatro.dialog;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brivira.egame.car3d3.GameMenuScreen;

final class ProgressChromeClient extends WebChromeClient {
	final WebDialog dialog;

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100)
			GameMenuScreen.infoPanel.dismissDialogs();
	}

	ProgressChromeClient(WebDialog webDialog) {
		this.dialog = webDialog;
	}
}
