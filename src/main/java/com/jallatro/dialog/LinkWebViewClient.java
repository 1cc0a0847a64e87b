/*
 * Keeps navigation inside the dialog's WebView: each requested URL is loaded into that same view
 * and reported as handled.
 */
package com.jallatro.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LinkWebViewClient extends WebViewClient {
	final WebDialog dialog;

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	LinkWebViewClient(WebDialog webDialog) {
		this.dialog = webDialog;
	}
}
