/*
 * Starts the installer on a new thread and returns at once.
 */
package com.jallatro.sdk.Ad.request;

import android.content.Context;

public final class ApkInstaller
{
  public static void install(String filePath, Context context)
  {
    new InstallApkThread(filePath, context).start();
  }
}
