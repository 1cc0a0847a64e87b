/*
 * Fetches ad images over HTTP and writes bitmaps as PNG files under a download_ad folder on
 * external storage. Creating an instance stores the context and URL, then starts a thread running
 * an ImageLoadTask built with this instance, so the constructor returns before any download
 * finishes. The static helpers need no instance.
 */
package com.brivira.car3d3view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 广告图片工具类：构造时在新线程中执行downloadTask，
 * 另提供下载字节和把PNG保存到/download_ad/目录的静态方法。
 */
public final class AdImageLoader {
    /**
     * The file name the download task saves the icon under.
     */
    static String imageFileName;
    /**
     * Package-visible so the ImageLoadTask running on the background thread can read and fill
     * them.
     */
    Bitmap downloadedBitmap;
    Context context;
    String imageUrl;
    private Runnable downloadTask = new ImageLoadTask(this);
    /**
     * Computed once at class load, with a trailing slash so a file name can be appended directly.
     */
    private static final String downloadDir = Environment.getExternalStorageDirectory() + "/download_ad/";

    public AdImageLoader(Context context, String url) {
        this.context = context;
        imageUrl = url;
        // Started only after context and imageUrl are assigned, so the task sees both.
        new Thread(downloadTask).start();
    }

    public static void saveBitmap(Bitmap bitmap, String filename) throws IOException {
        File dir = new File(downloadDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(downloadDir + filename);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        // PNG is lossless, so the quality argument 80 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
        bos.flush();
        bos.close();
    }

    private static byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Copies 1024-byte chunks until read returns -1, then closes both streams and returns
        // every byte read; an empty stream yields an empty array.
        while (true) {
            int len = inStream.read(buffer);
            if (len != -1) {
                outStream.write(buffer, 0, len);
            } else {
                outStream.close();
                inStream.close();
                return outStream.toByteArray();
            }
        }
    }

    public static byte[] downloadBytes(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // The five-second limit covers connecting only; no read timeout is set.
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        InputStream inStream = conn.getInputStream();
        // Any status other than 200, including other 2xx codes, returns null, so callers must
        // check for it.
        if (conn.getResponseCode() == 200) {
            return readStream(inStream);
        }
        return null;
    }
}
