package com.quanonor.xxby.inner.utils;

import android.util.Log;

public class LogUtil {

    public static void debug(String tag, String msg) {
        if (AppConfig.debug) {
            Log.d(tag, msg);
        }
    }
}
