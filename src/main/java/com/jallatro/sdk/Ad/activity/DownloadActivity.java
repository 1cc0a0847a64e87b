/*
 * Starts the download of an ad game from the intent extras "gameId" and "gameName". onCreate
 * starts a DownloadThread that fetches the file and a DownloadProgressThread that polls the rate
 * and drives the notification, then closes the screen at once. Those threads,
 * DownloadProgressHandler and DownloadCallback all read and write this instance's package-private
 * fields, so the activity object serves as shared download state after it has finished.
 */
package com.jallatro.sdk.Ad.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import com.pxiaoao.GameClient;
import com.pxiaoao.client.HttpClientManager;
import com.jallatro.sdk.Ad.request.AdManager;

public class DownloadActivity extends Activity {
	
	GameClient gameClient = AdManager.getClient();
	HttpClientManager downloadClient = HttpClientManager.getInstance();
	String gameName;
	String gameId;
	String filePath;
	boolean cancelled = false;
	/**
	 * Holds the last polled rate, 0 to 100. DownloadCallback and DownloadThread read it to decide
	 * on retries, and a value of 100 stops them.
	 */
	int progress =0;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, normally
	 * the main thread, so notification updates posted from the progress thread run there.
	 */
	Handler handler = new DownloadProgressHandler(this);
	NotificationManager notificationManager;
	Notification notification;
	Context context = this;

	
	/**
	 * 检测网络是否可用
	 * */
	public final boolean isNetworkAvailable(){  
	    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);  
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // getActiveNetworkInfo gives null when no network is active, which counts as unavailable.
	    if(activeNetworkInfo != null){  
	        return activeNetworkInfo.isAvailable();  
	    }else{  
	        return false;  
	    }    
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();		
		gameId =intent.getStringExtra("gameId");
		gameName = intent.getStringExtra("gameName");
		System.out.println("-------------gameId-"+gameId+"-------------gameName-"+gameName);
		
		System.out.println("执行finish-------------");
		
		System.out.println("下载线程启动");
		new DownloadThread(this).start();
		System.out.println("更新线程启动");
		new DownloadProgressThread(this,gameName).start();
		// Both threads keep a reference to this instance, so its fields stay in use after finish.
		finish();
	}
}
