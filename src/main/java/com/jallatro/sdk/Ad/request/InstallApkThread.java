/*
 * ApkInstaller.install builds and starts it with the downloaded file's path and a context.
 */
package com.jallatro.sdk.Ad.request;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Opens the package installer for a downloaded APK, off the caller's thread.
 */
final class InstallApkThread extends Thread {
  final String filePath;
  final Context context;

  InstallApkThread(String filePath, Context context) {
    this.filePath = filePath;
    this.context = context;
  }

  public final void run() {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // The APK MIME type routes the view intent to the package installer.
    intent.setDataAndType(Uri.fromFile(new File(filePath)),
        "application/vnd.android.package-archive");
    // Lets the start work when context is not an Activity, such as an application context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
