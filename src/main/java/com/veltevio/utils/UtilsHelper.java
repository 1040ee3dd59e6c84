/*
 * Holds one application context for static helpers and reports whether an active network is
 * connected.
 */
package com.veltevio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UtilsHelper {
	private static Context sContext;

	public static void setContext(Context context) {
		// Storing the application context keeps no reference to the activity; sContext is null
		// until this runs, and isNetworkAvailable needs it.
		sContext = context.getApplicationContext();
	}

	public static Context getContext() {
		return sContext;
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
