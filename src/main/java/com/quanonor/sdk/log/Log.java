/*
 * Passes error messages straight to android.util.Log.e under the same tag.
 */
package com.quanonor.sdk.log;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
