package com.jallatro.sdk.Ad.request;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pxiaoao.client.HttpClientManager;
import com.pxiaoao.pojo.AdData;
import com.brivira.egame.car3d3.R;
import com.jallatro.sdk.Ad.activity.DownloadActivity;
import com.jallatro.sdk.Ad.activity.OpenAdActivity;
import com.jallatro.sdk.Ad.activity.WebDownloadActivity;

public final class AdNotifier
{
  private static int appIcon = R.drawable.app_car3d;

  public static void showNotification(Context paramContext, AdData paramAdData)
  {
    HttpClientManager localHttpClientManager = HttpClientManager.getInstance();
    NotificationManager localNotificationManager = (NotificationManager)paramContext.getSystemService("notification");
    long now = System.currentTimeMillis();
    int textId = 0;
    int iconId = 0;
    int titleId = 0;
    try
    {
      // look up the view ids of the platform's default notification layout
      Class localClass = Class.forName("com.android.internal.R$id");
      titleId = localClass.getField("title").getInt(localClass);
      textId = localClass.getField("text").getInt(localClass);
      iconId = localClass.getField("icon").getInt(localClass);
      if (paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 128).applicationInfo.icon == 0)
      {
        int fallbackIcon = appIcon;
      }
    }
    catch (Exception localException)
    {
    }
    Intent localIntent = null;
    String adUrl = paramAdData.getAdUrl();
    System.out.println(adUrl);
    if (adUrl.startsWith("download:"))
    {
      String gameId = adUrl.substring(1 + adUrl.indexOf("="), adUrl.indexOf("&"));
      String gameName = adUrl.substring(1 + adUrl.lastIndexOf("="), adUrl.length());
      localIntent = new Intent(paramContext, DownloadActivity.class);
      localIntent.putExtra("gameId", gameId);
      localIntent.putExtra("gameName", gameName);
    }
    else if (adUrl.endsWith(".apk"))
    {
      localIntent = new Intent(paramContext, WebDownloadActivity.class);
      localIntent.putExtra("urlStr", adUrl);
      localIntent.putExtra("adId", paramAdData.getId());
    }
    else if (adUrl.startsWith("http:") || adUrl.startsWith("https:"))
    {
      localIntent = new Intent(paramContext, OpenAdActivity.class);
      localIntent.putExtra("url", adUrl);
      localIntent.putExtra("adId", paramAdData.getId());
    }
    // A link of no kind above has nothing to open: no notice is shown for it.
    if (localIntent == null) {
      return;
    }
    Notification localNotification = new Notification(appIcon, paramAdData.getTitle(), now);
    localNotification.ledARGB = -65536;
    localNotification.ledOffMS = 300;
    localNotification.ledOnMS = 300;
    localNotification.defaults |= 4;
    localNotification.flags |= 16;
    localNotification.icon = appIcon;
    PendingIntent localPendingIntent = PendingIntent.getActivity(paramContext, 0, localIntent, 134217728);
    localNotification.setLatestEventInfo(paramContext, paramAdData.getTitle(), paramAdData.getContent(), localPendingIntent);
    Bitmap localBitmap = BitmapFactory.decodeStream(localHttpClientManager.getNetWorkStream(paramAdData.getIconUrl()));
    // Since Android 7 setLatestEventInfo leaves the content view to the system: the platform's
    // default one is built here for the ad's icon and texts.
    localNotification.contentView = Notification.Builder.recoverBuilder(paramContext, localNotification).createContentView();
    localNotification.contentView.setImageViewBitmap(iconId, localBitmap);
    localNotification.contentView.setTextViewText(titleId, paramAdData.getTitle());
    localNotification.contentView.setTextViewText(textId, paramAdData.getContent());
    localNotification.contentIntent = localPendingIntent;
    localNotificationManager.notify(R.drawable.ic_launcher, localNotification);
  }
}
