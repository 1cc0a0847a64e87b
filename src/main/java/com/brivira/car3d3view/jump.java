/*
 * Finishes any running Moto3DActivity instance, starts a new one with the isjump extra set to
 * true, then finishes itself so it stays out of the back stack.
 */
package com.brivira.car3d3view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivira.egame.car3d3.Moto3DActivity;

public class jump extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent();
		// 结束掉前一个Activity
		if (Moto3DActivity.instance != null) {
			Moto3DActivity.instance.finish();
		}
		intent.putExtra("isjump", true);
		intent.setClass(this, Moto3DActivity.class);
		startActivity(intent);
		this.finish();
	}
}
