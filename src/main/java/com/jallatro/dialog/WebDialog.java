/*
 * Shows a web page inside a dialog. onCreate picks a window width from the screen height, sets the
 * title, background and back button, configures a WebView with JavaScript and plugins, attaches
 * ProgressChromeClient and LinkWebViewClient, then loads a page. The address comes from
 * AppUtil.toGameServer, with appid, vcode and imsi from GameStatus appended as query parameters.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.changeAcc;
import com.brivira.egame.car3d3.R;
import com.jallatro.sdk.GameStatus;
import com.jallatro.util.AppUtil;

public final class WebDialog extends Dialog {
	LinearLayout background;

	Context context;

	TextView titleView;

	ImageView backButton;

	String title;

	String desc;

	View.OnClickListener clickListener;

	String label;

	View.OnClickListener backListener;

	public WebDialog(Context context, String title, String desc, String label, View.OnClickListener backListener) {
		super(context, R.style.l_alert_dialog_DialogAlert);
		this.context = context;
		this.title = title;
		this.desc = desc;
		this.clickListener = null;
		this.label = label;
		this.backListener = backListener;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activities);
		// setLayout takes pixels: screen heights up to 320 get a 300-wide window, heights from 321
		// to 480 get 500, and taller screens leave the window size unchanged; in the first two
		// cases the height fills the parent.
		if (GameConfig.screenHeight <= 320)
			this.getWindow().setLayout(300, ViewGroup.LayoutParams.MATCH_PARENT);
		else if (GameConfig.screenHeight <= 480)
			this.getWindow().setLayout(500, ViewGroup.LayoutParams.MATCH_PARENT);
		this.titleView = (TextView) this.findViewById(R.id.web_title);
		this.titleView.setText(this.title);
		this.background = (LinearLayout) this.findViewById(R.id.online_record_bg);
		this.background.setBackgroundDrawable(changeAcc.loadScaledBitmap(this.context, R.drawable.online_shop_back_shangcheng));
		this.backButton = (ImageView) this.findViewById(R.id.login_back);
		WebView webView = (WebView) this.findViewById(R.id.web);
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setPluginsEnabled(true);
		this.backButton.setOnClickListener(this.backListener);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// The chrome client closes the info panel's dialogs once loading reaches 100, and the view
		// client keeps followed links inside this WebView.
		webView.setWebChromeClient(new ProgressChromeClient(this));
		webView.setWebViewClient(new LinkWebViewClient(this));
		// clearCache(true) also deletes the disk cache files, so the page is fetched anew each
		// time the dialog is created.
		webView.clearCache(true);
		webView.loadUrl(AppUtil.toGameServer("http://203.0.113.10/car3d3/malist.jsp")+"?appid=" + GameStatus.appId + "&vcode=" + GameStatus.vCode + "&imsi=" + GameStatus.imsi);
	}
}
