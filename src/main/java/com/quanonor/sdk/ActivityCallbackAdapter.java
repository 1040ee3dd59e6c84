/*
 * Gives every IActivityCallback method an empty body, so a plugin can subclass this and override
 * only the lifecycle, result, configuration, intent or permission events it handles; the rest are
 * ignored. SGSDK.setActivityCallback accepts such an instance, and SGSDK forwards the activity's
 * lifecycle calls to it.
 */
package com.quanonor.sdk;

import android.content.Intent;
import android.content.res.Configuration;

import com.quanonor.sdk.base.IActivityCallback;

/**
 * IActivityCallback with empty bodies; override the callbacks needed.
 */
public class ActivityCallbackAdapter implements IActivityCallback {

    @Override
    public void onCreate() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
