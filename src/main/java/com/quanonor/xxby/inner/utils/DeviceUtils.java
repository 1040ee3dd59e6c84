package com.quanonor.xxby.inner.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtils {

    /**
     * Returns the release name, such as "10", not the API level.
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The Android id; null when the system has none. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
