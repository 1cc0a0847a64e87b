/*
 * Full-screen dialog with one intro text and two buttons whose click listeners come from the
 * caller. The constructor only stores them, and onCreate binds them to the views once the
 * over_dialog2 layout is set, so the views exist only after the dialog is created.
 */
package com.brivira.car3d3view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brivira.egame.car3d3.R;

public final class OverDialog extends Dialog {

	String intro;
	TextView introView;
	Button leftButton;
	Button rightButton;
	View.OnClickListener leftListener;
	View.OnClickListener rightListener;

	/**
	 * 对话框：介绍文字加左右两个按钮
	 * 
	 * @param context
	 *            --上下文
	 * @param intro
	 *            --对话框介绍
	 * @param leftListener
	 *            --左点击监听
	 * @param rightListener
	 *            --右点击监听
	 */
	public OverDialog(Context context, String intro,
			View.OnClickListener leftListener,
			View.OnClickListener rightListener) {
		super(context, R.style.FullScreenDialog);
		this.intro = intro;
		this.leftListener = leftListener;
		this.rightListener = rightListener;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.over_dialog2);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		leftButton = (Button)findViewById(R.id.bt_over_left);
		rightButton = (Button)findViewById(R.id.bt_over_right);
		introView = (TextView)findViewById(R.id.tv_over_intro);
		// Concatenating with an empty string turns a null intro into the text "null" instead of
		// passing null to setText.
		introView.setText("" + intro);
		// Nothing here dismisses the dialog on a click, so closing it is left to the listeners
		// passed in.
		leftButton.setOnClickListener(leftListener);
		rightButton.setOnClickListener(rightListener);
	}
}
