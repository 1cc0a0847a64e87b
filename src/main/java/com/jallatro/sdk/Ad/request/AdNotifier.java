/*
 * Turns a received ad into a status-bar notification. Tapping it opens an activity chosen by the
 * ad's link: an in-app download screen, a web APK download, or a page view. It reads the
 * platform's default notification view ids by reflection and builds the notification with red LED
 * blinking and auto-cancel. It then downloads the ad icon and fills a default content view with
 * the icon, title and text. Every ad is posted under the same notification id, so a newer ad
 * replaces the one on screen.
 */
package com.jallatro.sdk.Ad.request;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.pxiaoao.client.HttpClientManager;
import com.pxiaoao.pojo.AdData;
import com.brivira.egame.car3d3.R;
import com.jallatro.sdk.Ad.activity.DownloadActivity;
import com.jallatro.sdk.Ad.activity.OpenAdActivity;
import com.jallatro.sdk.Ad.activity.WebDownloadActivity;

public final class AdNotifier
{
  private static int appIcon = R.drawable.app_car3d;

  public static void showNotification(Context context, AdData adData)
  {
    HttpClientManager httpClient = HttpClientManager.getInstance();
    NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    long now = System.currentTimeMillis();
    // These ids stay 0 if the reflective lookup below fails, because the exception is swallowed.
    int textId = 0;
    int iconId = 0;
    int titleId = 0;
    try
    {
      // look up the view ids of the platform's default notification layout
      Class idClass = Class.forName("com.android.internal.R$id");
      // The fields are static, so getInt ignores the object passed to it.
      titleId = idClass.getField("title").getInt(idClass);
      textId = idClass.getField("text").getInt(idClass);
      iconId = idClass.getField("icon").getInt(idClass);
      if (context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).applicationInfo.icon == 0)
      {
        int fallbackIcon = appIcon;
      }
    }
    catch (Exception ignored)
    {
    }
    Intent intent = null;
    String adUrl = adData.getAdUrl();
    System.out.println(adUrl);
    // For a link like download:id=42&name=Racer, gameId is the text between the first '=' and the
    // first '&' (42). gameName is everything after the last '=' (Racer). A link without an '&'
    // makes substring throw StringIndexOutOfBoundsException.
    if (adUrl.startsWith("download:"))
    {
      String gameId = adUrl.substring(1 + adUrl.indexOf("="), adUrl.indexOf("&"));
      String gameName = adUrl.substring(1 + adUrl.lastIndexOf("="), adUrl.length());
      intent = new Intent(context, DownloadActivity.class);
      intent.putExtra("gameId", gameId);
      intent.putExtra("gameName", gameName);
    }
    else if (adUrl.endsWith(".apk"))
    {
      intent = new Intent(context, WebDownloadActivity.class);
      intent.putExtra("urlStr", adUrl);
      intent.putExtra("adId", adData.getId());
    }
    else if (adUrl.startsWith("http:") || adUrl.startsWith("https:"))
    {
      intent = new Intent(context, OpenAdActivity.class);
      intent.putExtra("url", adUrl);
      intent.putExtra("adId", adData.getId());
    }
    // A link of no kind above has nothing to open: no notice is shown for it.
    if (intent == null) {
      return;
    }
    Notification notification = new Notification(appIcon, adData.getTitle(), now);
    notification.ledARGB = Color.RED;
    notification.ledOffMS = 300;
    notification.ledOnMS = 300;
    notification.defaults |= Notification.DEFAULT_LIGHTS;
    notification.flags |= Notification.FLAG_AUTO_CANCEL;
    notification.icon = appIcon;
    // With request code 0 and FLAG_UPDATE_CURRENT, a later ad aimed at the same activity
    // overwrites the extras of the pending intent already issued.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    notification.setLatestEventInfo(context, adData.getTitle(), adData.getContent(), pendingIntent);
    // decodeStream returns null when the fetched bytes are not a decodable image, and the icon
    // view is then given a null bitmap.
    Bitmap icon = BitmapFactory.decodeStream(httpClient.getNetWorkStream(adData.getIconUrl()));
    // Since Android 7 setLatestEventInfo leaves the content view to the system: the platform's
    // default one is built here for the ad's icon and texts.
    notification.contentView = Notification.Builder.recoverBuilder(context, notification).createContentView();
    // These calls depend on the reflected ids matching views in the content view just created.
    notification.contentView.setImageViewBitmap(iconId, icon);
    notification.contentView.setTextViewText(titleId, adData.getTitle());
    notification.contentView.setTextViewText(textId, adData.getContent());
    notification.contentIntent = pendingIntent;
    notificationManager.notify(R.drawable.ic_launcher, notification);
  }
}
