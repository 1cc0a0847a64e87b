/*
 * Plays the tutorial video and then opens index. A touch leaves early, and the back key is
 * swallowed. Each exit stores the teach_log marker in date121, which LogActivity checks to skip
 * this screen on later launches. The finished flag makes finishPlayback do nothing once an exit
 * has begun.
 */
package com.brivira.egame.car3d3;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brivira.car3d3view.index;

public class MediaPlay extends Activity {
	
	/************************* 播放视频*/
    private VideoView videoView = null;
    private Uri videoUri = null;
    /************************* video控制条*/
    private MediaController mediaController = null;
    /**
     * Set when any exit starts; finishPlayback checks it, so a later call does not open index a
     * second time.
     */
    boolean finished;//是否执行跳转
    public SharedPreferences prefs;//教程完成
    //用于存储教程是否播放过
	public int teachLog=0;

	// 记录教程已播放并进入主界面
	private void saveTeachLogAndExit()
	{
		SharedPreferences.Editor prefsEditor = prefs.edit();
		if (prefs != null) {
			prefsEditor.putInt("teach_log", 98768);
			prefsEditor.commit();
		}
		// Marked before finishing, so any further finishPlayback call is ignored.
		finished=true;
		finish();
		Intent intent = new Intent(MediaPlay.this,index.class);
		startActivity(intent);
	}

	/**退出执行*/
	public final void finishPlayback()
	{
		Log.v("media", "finishPlay");
		if(!finished)
		{
			try {
				if (prefs != null) {
					teachLog = prefs.getInt("teach_log", 0);
				}
				// Without the marker, the tutorial is first recorded as seen; with it, the
				// activity only leaves for index.
				if (teachLog!= 98768) {
					saveTeachLogAndExit();
					finish();
				} else {
					finished=true;
					finish();
					Intent intent = new Intent(MediaPlay.this,index.class);
					startActivity(intent);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.v("media", "finishPlay2");
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_paymed);
		MyApplication.getInstance().addActivity(this);
		DisplayMetrics dm = new DisplayMetrics();// 实例化屏幕尺寸类
		prefs = getSharedPreferences("date121", 0);
		
		this.videoView = (VideoView) this.findViewById(R.id.LinearLayout01);
		this.videoUri = Uri.parse("android.resource://com.brivira.egame.car3d3/");
        MediaController controller = new MediaController(this);
        //隐藏进度条
        controller.setVisibility(MediaController.INVISIBLE);
        this.videoView.setMediaController(controller);
        this.videoView.setVideoURI(this.videoUri);
        //videoView无事件
        this.videoView.setEnabled(false);
        //播放
        this.videoView.start();
        //完成
        this.videoView.setOnCompletionListener(new MediaCompletionListener(this));
        //错误
        this.videoView.setOnErrorListener(new MediaErrorListener(this));
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		if (videoView != null) 
		{
			// Stops the player when the activity is destroyed, whichever exit closed it.
			videoView.stopPlayback();
			videoView = null;
		}
		
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			// Back is consumed, so the tutorial can only be left by a touch or through
			// finishPlayback.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Setting finished to true first stops finishPlayback from navigating again while this exit
		// is in progress.
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			
			finished=true;
			try {
				if (prefs != null) {
					teachLog = prefs.getInt("teach_log", 0);
				}
				if (teachLog!= 98768) {
					saveTeachLogAndExit();
					finish();
				} else {
					finished=true;
					finish();
					Intent intent = new Intent(MediaPlay.this,index.class);
					startActivity(intent);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.v("media", "onTouchEvent");
		
		}
		// Every touch event is consumed, but only ACTION_DOWN triggers the exit.
		return true;
	}																																									
}
