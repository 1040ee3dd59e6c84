/*
 * Hooks for application lifecycle events, passed through as proxy calls for create, terminate,
 * base-context attach and configuration change.
 */
package com.quanonor.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
    void onProxyCreate();

    void onProxyTerminate();

    void onProxyAttachBaseContext(Context context);


    void onProxyConfigurationChanged(Configuration newConfig);
}
