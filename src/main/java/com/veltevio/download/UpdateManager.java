package com.veltevio.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.quanonor.xxby.R;

/**
 * startUpdate's data is the apk's http(s) url itself.
 */
public class UpdateManager {
	private static UpdateManager sInstance;
	private Activity mActivity;
	private long mDownloadId = -1;

	public static UpdateManager getInstance(Activity activity) {
		if (sInstance == null) {
			sInstance = new UpdateManager();
		}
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
			request.setDestinationInExternalFilesDir(mActivity, Environment.DIRECTORY_DOWNLOADS, "update.apk");
		} catch (IllegalStateException e) {
			toast(R.string.update_create_file_error);
			return;
		}
		DownloadManager dm = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
		try {
			mDownloadId = dm.enqueue(request);
		} catch (RuntimeException e) {
			toast(R.string.update_prepare_error);
			return;
		}
		mActivity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != mDownloadId) {
					return;
				}
				context.unregisterReceiver(this);
				onDownloaded(context);
			}
		}, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
	}

	private void onDownloaded(Context context) {
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor c = dm.query(new DownloadManager.Query().setFilterById(mDownloadId));
		boolean ok = c != null && c.moveToFirst()
				&& c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
		if (c != null) {
			c.close();
		}
		Uri apk = ok ? dm.getUriForDownloadedFile(mDownloadId) : null;
		if (apk == null) {
			toast(R.string.update_download_error);
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(apk, "application/vnd.android.package-archive");
		install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(install);
	}

	private void toast(int resId) {
		Toast.makeText(mActivity, resId, Toast.LENGTH_LONG).show();
	}
}
