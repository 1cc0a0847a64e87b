/*
 * Shows the initial download notification for WebDownloadActivity, then checks the client's rate
 * every two seconds. It stores each new rate in activity.progress and passes it to the handler as
 * a what==1 message. Polling stops once cancelled is set, which WebDownloadThread does on an
 * invalid name, a missing SD card or a failed download, or after a rate of 100 or more is sent.
 * When the stop comes from cancellation, the notification is removed.
 */
package com.jallatro.sdk.Ad.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.RemoteViews;

import com.brivira.egame.car3d3.R;

/**
 * 下载过程中，实时更新进度线程
 * */
final class WebDownloadProgressThread extends Thread {
	final WebDownloadActivity activity;
	WebDownloadProgressThread(WebDownloadActivity activity){
		this.activity = activity;
		
	}	
	public final void run() {
		// Only a log line; the thread does not stop here.
		if(this.isInterrupted()){ 
			System.out.println("线程停止了！！！");
		}
		activity.notificationManager = (NotificationManager) activity.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		activity.notification = new Notification(
				android.R.drawable.stat_sys_download_done, "开始下载",
				System.currentTimeMillis());
		// FLAG_NO_CLEAR keeps the entry from being dismissed while the download is running.
		activity.notification.flags = Notification.FLAG_NO_CLEAR;
		RemoteViews views = new RemoteViews(activity.context.getPackageName(),
				R.layout.download_notification_layout);
		views.setImageViewResource(R.id.imageView,
				android.R.drawable.stat_sys_download);
		views.setTextViewText(R.id.fileName, activity.fileName);
		views.setTextViewText(R.id.rate, "0%");
		views.setProgressBar(R.id.progress, 100,0, false);
		//将自定义layout文件作为通知的视图  
		activity.notification.contentView = views;
		 //点击Notification后进行的动作  
		Intent intent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(activity.context, 0, intent, 0);
        activity.notification.contentIntent = pendingIntent;
        // The layout id is the notification id, so the handler's updates and the final cancel all
        // act on this one entry.
        activity.notificationManager.notify(R.layout.download_notification_layout,activity.notification);
        int oldRate = 0;	      
        System.out.println("cancelled :"+activity.cancelled+"  oldRate:"+oldRate);
        while (!activity.cancelled&&oldRate<100) {
			try {
				// The wait comes before each poll, so a cancel is seen at most two seconds late.
				Thread.sleep(2000);
				int currentRate = activity.downloadClient.getDownloadRate();
				System.out.println("cancelled *********"+activity.cancelled+"-*******oldRate:"+oldRate);
				
				// Equal readings are skipped, so each distinct rate is sent once. A rate of 0 is
				// never sent.
				if(oldRate==currentRate){
					continue;
				}
				oldRate=currentRate;		
				activity.progress = currentRate;
				Message message = activity.handler.obtainMessage();
				message.what = 1;
				message.arg1 = currentRate;
				activity.handler.sendMessage(message);
				
			} catch (InterruptedException e) {
				// The exception is printed and the loop keeps polling.
				e.printStackTrace();
			}
			
		}
		// A download that did not finish takes its progress notification with it.
		if (activity.cancelled) {
			activity.notificationManager.cancel(R.layout.download_notification_layout);
		}
	}
	
}
