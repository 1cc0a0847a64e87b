/*
 * Launcher activity that, when created, starts the ad request service through an intent action and
 * then runs the normal activity setup.
 */
package com.jallatro.sdk.Ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MainActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		System.out.println("-----启动");
		startService(new Intent("com.jallatro.sdk.Ad.service.RequestAdService"));		
		super.onCreate(savedInstanceState);
	}
	

}
