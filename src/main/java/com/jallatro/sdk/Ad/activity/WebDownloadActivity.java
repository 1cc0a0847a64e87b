/*
 * Downloads a file from the "urlStr" extra. It takes the file name from the last URL segment,
 * starts WebDownloadThread, WebDownloadProgressThread and WebAdThread, then finishes. The threads
 * use its package-private fields as shared download state.
 */
package com.jallatro.sdk.Ad.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.pxiaoao.client.HttpClientManager;

public class WebDownloadActivity extends Activity {
	
	HttpClientManager downloadClient = HttpClientManager.getInstance();
	String fileName;
	String url;
	String filePath;
	boolean cancelled = false;
	int progress =0;
	Handler handler = new WebDownloadProgressHandler(this);
	NotificationManager notificationManager;
	Notification notification;
	Context context = this;
	int adId;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();		
		url =intent.getStringExtra("urlStr");
		adId = intent.getIntExtra("adId", 0);
		fileName = url.substring(url.lastIndexOf("/")+1,url.length());
		new WebDownloadThread(this).start();
		new WebDownloadProgressThread(this).start();
		new WebAdThread(this).start();
		finish();
	}
	
}
