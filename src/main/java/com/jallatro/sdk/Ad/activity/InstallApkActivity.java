/*
 * Opened from the finished-download notification, it hands the "fileName" extra path to
 * ApkInstaller and closes without showing a screen.
 */
package com.jallatro.sdk.Ad.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jallatro.sdk.Ad.request.ApkInstaller;

public class InstallApkActivity extends Activity {
	private String fileName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();		
		fileName =intent.getStringExtra("fileName");
		System.out.println("InstallApkActivity---------------------"+fileName);
		super.onCreate(savedInstanceState);
		ApkInstaller.install(fileName,this);
		finish();
	}

	
}
