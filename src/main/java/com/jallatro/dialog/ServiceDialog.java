/*
 * Shows a non-cancelable customer service panel, whose close and OK images run listeners supplied
 * by the caller. onCreate sets the public showing flag when it builds the view, and dismiss clears
 * it, so other code can test whether the panel is up.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivira.egame.car3d3.R;

public class ServiceDialog extends Dialog {

	Context context;

	TextView infoView;

	public boolean showing = false;

	ImageView closeButton;

	/** 确定按钮 */
	ImageView okButton;

	public ServiceDialog(Context context, android.view.View.OnClickListener closeListener,
			android.view.View.OnClickListener okListener) {
		super(context, R.style.l_alert_dialog_DialogAlert);
		this.context = context;
		this.closeListener = closeListener;
		this.okListener = okListener;
	}

	View.OnClickListener closeListener, okListener;

	@Override
	public void dismiss() {
		super.dismiss();
		// showing goes false on every dismiss, whichever listener triggers it.
		showing = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service);
		infoView = (TextView) findViewById(R.id.service_info);
		// The contact details are fixed text and are not read from resources or settings.
		infoView.setText("客服热线：4000000000\n客服  QQ ：100000000\n客服邮箱：support@mail.example\n客服微信：示例游戏");
		closeButton = (ImageView) findViewById(R.id.service_close);
		closeButton.setOnClickListener(closeListener);
		showing = true;
		okButton = (ImageView) findViewById(R.id.service_ok);
		okButton.setOnClickListener(okListener);
		setCancelable(false);
	}
}
