/*
 * Settings screen with one icon per stored option (cockpitView, controlMode, lowEnd, musicOn,
 * soundOn, vibrate), each drawn from the Moto3DActivity preferences. onCreate binds the icons to
 * one SettingClickListener, seeds defaults on first launch and draws the icons through
 * refreshIcons. refreshIcons rereads every preference, so calling it again after any change keeps
 * the icons in step with storage. The Back key opens the index page. onDestroy recycles the
 * bitmaps loaded through changeAcc.
 */
package com.brivira.car3d3view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivira.egame.car3d3.MyApplication;
import com.brivira.egame.car3d3.R;

public class setting extends Activity {
	/**
	 * Set by a field initializer, so it already points at this activity before onCreate runs.
	 */
	Context context = this;
	SharedPreferences prefs;
	ImageView shijiaoIcon;
	ImageView caozuoIcon;
	ImageView xianshiIcon;
	ImageView gameSoundIcon;
	ImageView gameMusicIcon;
	ImageView vibrateIcon;
	RelativeLayout background;
	boolean musicOn;
	boolean soundOn;
	boolean vibrate;
	boolean cockpitView;
	int controlMode;
	boolean lowEnd;
	int state = 0;
	/**
	 * Built at construction with this activity as owner; onCreate attaches it to the back button
	 * and all six icons.
	 */
	View.OnClickListener clickListener = new SettingClickListener(this);

	/**
	 * Each read has its own default: music and sound off, vibrate and lowEnd on, cockpitView off,
	 * controlMode 0. So before the first-launch seeding, music and sound would show as off.
	 */
	final void refreshIcons() {
		this.musicOn = this.prefs.getBoolean("musicOn", false);
		this.soundOn = this.prefs.getBoolean("soundOn", false);
		this.vibrate = this.prefs.getBoolean("vibrate", true);
		this.cockpitView = this.prefs.getBoolean("cockpitView", false);
		this.controlMode = this.prefs.getInt("controlMode", 0);
		this.lowEnd = this.prefs.getBoolean("lowEnd", true);
		if (this.cockpitView) {
			this.shijiaoIcon.setImageDrawable(changeAcc.loadScaledBitmap(this.context, R.drawable.setting_shijiao));
		} else {
			this.shijiaoIcon.setImageDrawable(changeAcc.loadScaledBitmap(this.context, R.drawable.setting_shijiao1));
		}

		// A controlMode other than 0 or 1 matches neither test and leaves the control icon as it
		// was.
		if (this.controlMode == 0) {
			this.caozuoIcon.setImageDrawable(changeAcc.loadScaledBitmap(this.context, R.drawable.setting_caokong));
		}

		if (this.controlMode == 1) {
			this.caozuoIcon.setImageDrawable(changeAcc.loadScaledBitmap(this.context, R.drawable.setting_caokong1));
		}

		// Reversed pairing: for lowEnd, true picks the drawable ending in 1, while the other
		// toggles use the unsuffixed one for true.
		if (this.lowEnd) {
			this.xianshiIcon.setImageDrawable(changeAcc.loadScaledBitmap(this.context, R.drawable.setting_huazhi1));
		} else {
			this.xianshiIcon.setImageDrawable(changeAcc.loadScaledBitmap(this.context, R.drawable.setting_huazhi));
		}

		if (this.musicOn) {
			this.gameMusicIcon.setImageDrawable(changeAcc.loadScaledBitmap(this.context, R.drawable.setting_yinyue));
		} else {
			this.gameMusicIcon.setImageDrawable(changeAcc.loadScaledBitmap(this.context, R.drawable.setting_yinyue1));
		}

		if (this.soundOn) {
			this.gameSoundIcon.setImageDrawable(changeAcc.loadScaledBitmap(this.context, R.drawable.setting_yinxiao));
		} else {
			this.gameSoundIcon.setImageDrawable(changeAcc.loadScaledBitmap(this.context, R.drawable.setting_yinxiao1));
		}

		if (this.vibrate) {
			this.vibrateIcon.setImageDrawable(changeAcc.loadScaledBitmap(this.context, R.drawable.setting_zhendong));
		} else {
			this.vibrateIcon.setImageDrawable(changeAcc.loadScaledBitmap(this.context, R.drawable.setting_zhendong1));
		}

	}

	protected final void returnToMain() {
		GameConfig.openIndexPage(this.context);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting);
		MyApplication.getInstance().addActivity(this);

		// The screen stays awake on this page.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		this.shijiaoIcon = (ImageView) this.findViewById(R.id.shijiao);
		this.caozuoIcon = (ImageView) this.findViewById(R.id.caozuo);
		this.xianshiIcon = (ImageView) this.findViewById(R.id.xianshi);
		this.gameSoundIcon = (ImageView) this.findViewById(R.id.game_sound);
		this.gameMusicIcon = (ImageView) this.findViewById(R.id.game_music);
		this.vibrateIcon = (ImageView) this.findViewById(R.id.zhendong);
		this.background = (RelativeLayout) this.findViewById(R.id.online_record_bg);
		this.background.setBackgroundDrawable(changeAcc.loadScaledBitmap(this, R.drawable.setting_bg));
		// Must be assigned before refreshIcons and before any click reaches the listener, since
		// both read it.
		this.prefs = this.getSharedPreferences("Moto3DActivity", 0);
		((ImageButton) this.findViewById(R.id.login_back)).setOnClickListener(this.clickListener);
		this.caozuoIcon.setOnClickListener(this.clickListener);
		this.shijiaoIcon.setOnClickListener(this.clickListener);
		this.xianshiIcon.setOnClickListener(this.clickListener);
		this.gameSoundIcon.setOnClickListener(this.clickListener);
		this.gameMusicIcon.setOnClickListener(this.clickListener);
		this.vibrateIcon.setOnClickListener(this.clickListener);
		// first launch: no money stored yet, so switch sound and music on
		if (this.prefs.getInt("money", -1) < 0) {
			this.prefs.edit().putBoolean("soundOn", true).commit();
			this.prefs.edit().putBoolean("musicOn", true).commit();
			this.prefs.edit().putInt("money", 0).commit();
		}

		// Runs last because it needs the icon views and prefs assigned above.
		this.refreshIcons();
		
	}

	protected void onDestroy() {
		super.onDestroy();

		// The recycles run in order; an exception stops the remaining ones and is only logged.
		try {
			changeAcc.recycle(this.background);
			changeAcc.recycleImageView(this.shijiaoIcon);
			changeAcc.recycleImageView(this.caozuoIcon);
			changeAcc.recycleImageView(this.xianshiIcon);

			changeAcc.recycleImageView(this.gameMusicIcon);

			changeAcc.recycleImageView(this.gameSoundIcon);

			changeAcc.recycleImageView(this.vibrateIcon);
		} catch (Exception e) {
			e.printStackTrace();
			Log.v("brivira.error", "setting.draw.onDestroy=" + e.getMessage());

		}
		System.gc();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		// Back opens the index page instead of the default back action.
		case KeyEvent.KEYCODE_BACK:
			GameConfig.openIndexPage(this.context);
			handled = true;
			break;
		default:
			// Other keys get the default Activity handling, and its result is returned.
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	protected void onPause() {
		super.onPause();
	}
	
	protected void onResume() {
		super.onResume();
	}

}
