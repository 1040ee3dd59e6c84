package com.quanonor.sdk.base;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity lifecycle and result events passed on to a plugin, one method per Activity callback
 * with the same arguments. Permission results arrive through onRequestPermissionResult.
 */
public interface IActivityCallback {
    /* 调用 Activity onCreate */
    void onCreate();

    /* 调用 Activity onRestart */
    void onRestart();

    /* 调用 Activity onStart */
    void onStart();

    /* 调用 Activity onResume */
    void onResume();

    /* 调用 Activity onPause */
    void onPause();

    /* 调用 Activity onStop */
    void onStop();

    /* 调用 Activity onDestroy */
    void onDestroy();

    /* 调用 Activity onBackPressed */
    void onBackPressed();

    /* 调用 Activity onActivityResult */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /* 调用 Activity onConfigurationChanged */
    void onConfigurationChanged(Configuration newConfig);

    /* 调用 Activity onNewIntent */
    void onNewIntent(Intent intent);

    /**
     * 接受权限结果，如果需要在android 6.0上权限使用，必须重写
     */
    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
