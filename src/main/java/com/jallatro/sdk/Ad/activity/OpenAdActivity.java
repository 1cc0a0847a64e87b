/*
 * Opens the ad's "url" extra in whatever app handles ACTION_VIEW, records a click for "adId" on an
 * OpenAdThread, and finishes without showing a screen.
 */
package com.jallatro.sdk.Ad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class OpenAdActivity extends Activity {
	private Context context = this;
	int adId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();		
		String urlStr =intent.getStringExtra("url");
		// adId is 0 when the extra is missing.
		adId = intent.getIntExtra("adId", 0);
		Uri uri = Uri.parse(urlStr);   
		Intent it = new Intent(Intent.ACTION_VIEW, uri);  
		startActivity(it);  
		new OpenAdThread(this).start();
		finish();
	}
	
}
