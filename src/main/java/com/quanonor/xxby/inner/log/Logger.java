package com.quanonor.xxby.inner.log;

import android.util.Log;

import com.quanonor.xxby.inner.utils.AppConfig;

/**
 * Log工具类
 *
 */
public class Logger {

    /**
     * Log 等级info
     *
     * @param tag
     *            标签
     * @param msg
     *            消息
     */
    public static void logInfo(String tag, String msg) {
        // Messages are written only when AppConfig.debug is true.
        if (AppConfig.debug) {
            Log.i(tag, msg);
        }
    }
}
