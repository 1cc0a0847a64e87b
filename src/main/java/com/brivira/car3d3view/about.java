/*
 * About screen that shows the installed version name from PackageManager over a scaled background
 * image. The hardware back key closes it and starts index again. onDestroy hands the background to
 * changeAcc.recycle and requests garbage collection.
 */
package com.brivira.car3d3view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivira.egame.car3d3.MyApplication;
import com.brivira.egame.car3d3.R;

/**
 * 关于页面
 */
public class about extends Activity {

	LinearLayout bgLayout;

	/**
	 * Closes this screen and starts index, the same steps as the back-key branch in onKeyDown.
	 */
	protected final void backToIndex() {
		finish();
		Intent i = new Intent();
		i.setClass(this, index.class);
		startActivity(i);
	}
	View.OnClickListener backListener = new AboutBackClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		MyApplication.getInstance().addActivity(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		bgLayout = (LinearLayout) findViewById(R.id.online_record_bg);
		// The background loaded through changeAcc here is the one passed to changeAcc.recycle in
		// onDestroy, so both must use this same layout.
		bgLayout.setBackgroundDrawable(changeAcc.loadScaledBitmap(this,
				R.drawable.setting_bg));
		ImageButton backButton = (ImageButton) findViewById(R.id.login_back);
		TextView versionText = (TextView) findViewById(R.id.aboutversion);
		PackageManager manager = this.getPackageManager();
		// If the package lookup fails, only the stack trace is logged and the version text keeps
		// its value from the layout.
		try {
			PackageInfo packageInfo = manager.getPackageInfo(
					this.getPackageName(), 0);
			versionText.setText("版本号：" + packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		backButton.setOnClickListener(backListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling failures are caught and logged so destruction still completes.
		try {
			changeAcc.recycle(bgLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back is consumed by returning true, so the default back handling does not also run;
			// every other key goes to the superclass.
			case KeyEvent.KEYCODE_BACK:
				finish();
				Intent i = new Intent();
				i.setClass(this, index.class);
				startActivity(i);
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
