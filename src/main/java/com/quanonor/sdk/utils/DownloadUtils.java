/*
 * Queues a download with the system DownloadManager into the public Downloads folder under the
 * given file name. It returns the id the manager assigns, which identifies that download for later
 * queries. The notification stays visible after the download completes.
 */
package com.quanonor.sdk.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads a file into the public Downloads folder through the system DownloadManager.
 */
public class DownloadUtils {

    private Context mContext;

    public DownloadUtils(Context context) {
        mContext = context;
    }

    public long downloadAPK(String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        return ((DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
