/*
 * Offers an app update. startUpdate checks the address, asks the user, and on confirm queues an
 * apk download with the system DownloadManager. Failures are reported as toasts. One shared
 * instance serves all callers.
 */
package com.veltevio.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.quanonor.xxby.R;

/**
 * startUpdate's data is the apk's http(s) url itself; the finished download is opened from its notification.
 */
public class UpdateManager {
	private static UpdateManager sInstance;
	private Activity mActivity;

	public static UpdateManager getInstance(Activity activity) {
		if (sInstance == null) {
			sInstance = new UpdateManager();
		}
		// Every call replaces the stored activity, so dialogs and toasts use the activity of the
		// most recent caller.
		sInstance.mActivity = activity;
		return sInstance;
	}

	public void startUpdate(final String data) {
		final Uri uri = data == null ? null : Uri.parse(data.trim());
		if (uri == null || !("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
			toast(R.string.update_url_error);
			return;
		}
		new AlertDialog.Builder(mActivity).setTitle(R.string.update_title).setMessage(R.string.update_msg)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dlg, int which) {
						download(uri);
					}
				}).setNegativeButton("取消", null).create().show();
	}

	private void download(Uri uri) {
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setTitle(mActivity.getString(R.string.update_title));
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		try {
			// Throws IllegalStateException when the external files directory cannot be found or
			// created; the download is then not queued.
			request.setDestinationInExternalFilesDir(mActivity, Environment.DIRECTORY_DOWNLOADS, "update.apk");
		} catch (IllegalStateException e) {
			toast(R.string.update_create_file_error);
			return;
		}
		try {
			((DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
		} catch (RuntimeException e) {
			toast(R.string.update_prepare_error);
		}
	}

	private void toast(int resId) {
		Toast.makeText(mActivity, resId, Toast.LENGTH_LONG).show();
	}
}
