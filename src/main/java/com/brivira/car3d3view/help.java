/*
 * Help screen activity that shows the help layout over a downsampled background. It also shows a
 * redeem code read from the "Moto3DActivity" preferences. The back button and the back key both
 * return to the index page. The code text is loaded in onCreate and again on each resume, and
 * onDestroy recycles the background bitmap.
 */
package com.brivira.car3d3view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivira.egame.car3d3.MyApplication;
import com.brivira.egame.car3d3.R;

public class help extends Activity{
	SharedPreferences prefs ;
	TextView codeText;
	LinearLayout bgLayout;
	
	private void loadRedeemCode() {
		codeText = (TextView)findViewById(R.id.duihuanCode);
		// Stored codes carry a two-character prefix that is stripped before display; for example,
		// a stored "ab1234" shows 1234. Empty and one-character values leave the text view as laid
		// out.
		String storedCode = prefs.getString("duijiangCode","");
		if(storedCode.equals("") || storedCode == null)
			return;
		if(storedCode.length() < 2)
			return;
		String code = storedCode.substring(2);
		codeText.setText("6.您获得的充值卡兑奖码是："+code);
	}
	
protected final void backToIndex() {
GameConfig.openIndexPage(this);
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.help);//加载页面视图
	MyApplication.getInstance().addActivity(help.this);
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	bgLayout = (LinearLayout)findViewById(R.id.online_record_bg);
	bgLayout.setBackgroundDrawable(changeAcc.loadScaledBitmap(help.this, R.drawable.setting_bg));
	
	ImageButton backButton = (ImageButton)findViewById(R.id.login_back);
	backButton.setOnClickListener(backListener);
	
	// prefs must be set before loadRedeemCode reads it; onResume relies on onCreate having set it
	// first.
	this.prefs = getSharedPreferences("Moto3DActivity",0);
	loadRedeemCode();
}
View.OnClickListener backListener = new HelpBackClickListener(help.this);	
@Override
protected void onDestroy()
{
	super.onDestroy();
	try
	{
		changeAcc.recycle(bgLayout);
	}
	catch (Exception e)
	{
		e.printStackTrace();
		Log.v("brivira.error", "help.draw.onDestroy=" + 
				e.getMessage());
	}
	System.gc();
}


@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean handled = true;
	switch (keyCode) {
	default:
		handled = super.onKeyDown(keyCode, event);
		break;
	case KeyEvent.KEYCODE_BACK:
		// The back key goes to the index page and reports the key as handled, since handled stays
		// true.
		backToIndex();
	}
	return handled;
}
@Override
protected void onPause() {
	super.onPause();
}

@Override
protected void onResume() {
	loadRedeemCode();
	super.onResume();
}
}
