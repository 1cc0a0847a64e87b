package com.jallatro.sdk.Ad.request;

import android.content.Context;

public final class AdStarter
{
  public static void startNotification(String paramString, Context paramContext)
  {
    new NotificationThread(paramString, paramContext).start();
  }
}
