/*
 * Applies what==1 progress messages from WebDownloadProgressThread to the notification on the
 * handler's looper. Rates below 100 update the percent label and bar. A rate of 100 or more clears
 * the client's download info, switches to an auto-cancel entry whose tap opens InstallApkActivity
 * for filePath, and also launches ApkInstaller at once. The notification and manager must already
 * be set by the progress thread, which does so before its first message.
 */
package com.jallatro.sdk.Ad.activity;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.brivira.egame.car3d3.R;
import com.jallatro.sdk.Ad.request.ApkInstaller;

/**
 * 异步Handler 在限制接受到后更新下载进度
 */	
final class WebDownloadProgressHandler extends Handler {

	final WebDownloadActivity activity;

	WebDownloadProgressHandler(WebDownloadActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int currentRate = msg.arg1;
			if (currentRate < 100) {
				RemoteViews contentview = activity.notification.contentView;
				contentview.setTextViewText(R.id.rate, currentRate + "%");
				contentview.setProgressBar(R.id.progress, 100,
						currentRate, false);
			} else {
				System.out.println("----------------------安装去！~");
				activity.downloadClient.clearDownloadInfo();
				// 下载完毕后，变换通知形式
				activity.notification.flags = Notification.FLAG_AUTO_CANCEL;
				
				// The custom progress view is cleared so the standard layout from
				// setLatestEventInfo shows instead.
				activity.notification.contentView = null;
				Intent intent = new Intent(activity.context,
						InstallApkActivity.class);
				intent.putExtra("fileName", activity.filePath);
				PendingIntent contentIntent = PendingIntent.getActivity(
						activity.context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				// The title is the file name taken from the URL, not a game name.
				activity.notification.setLatestEventInfo(activity.context,
						activity.fileName, "下载完毕,点击安装", contentIntent);
				ApkInstaller.install(activity.filePath, activity.context);
			}
			// 将下载任务添加到任务栏中
				activity.notificationManager.notify(R.layout.download_notification_layout,
				activity.notification);
		}
	}
}
