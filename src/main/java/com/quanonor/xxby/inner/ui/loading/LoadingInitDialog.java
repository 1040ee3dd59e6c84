/*
 * Extends the loading dialog to run SDK init. Once its views exist, a worker thread loads the
 * asset images and posts the result back to the main thread. There it calls ControlUI's dismiss,
 * records success in the game context, and then either reports the failure or publishes images and
 * density before reporting init.
 */
package com.quanonor.xxby.inner.ui.loading;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quanonor.xxby.inner.base.GameContext;
import com.quanonor.xxby.inner.base.ReturnCode;
import com.quanonor.xxby.inner.platform.ControlUI;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.ui.UiResources;
import com.quanonor.xxby.inner.ui.uiUtils;

import java.util.HashMap;

/**
 * Shown by init while the SDK's images load from assets; then the game hears onInit(), or
 * onResult(COM_INIT_SDK_FAIL, failedMessage) when no image could be loaded.
 */
public class LoadingInitDialog extends LoadingBase {

    private GameContext mGameContext;
    private String mFailedMessage;

    public LoadingInitDialog(GameContext gameContext, Context context, String message, String failedMessage) {
        super(context, "", message);
        mGameContext = gameContext;
        mFailedMessage = failedMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper, so the posted result runs on the UI thread whichever thread
        // posts it.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Decoding the assets off the UI thread keeps the spinner animating; a null map
                // means failure.
                final HashMap<String, Bitmap> images = uiUtils.loadAssetImages(mContext);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ControlUI.getInstance().dismiss();
                        // Set before either branch, so the flag ends false on failure and true on
                        // success.
                        mGameContext.initialized = images != null;
                        if (images == null) {
                            PlatformManager.getInstance().notifyError(ReturnCode.COM_INIT_SDK_FAIL, mFailedMessage);
                            return;
                        }
                        // Images and scale are stored before notifyInit, so they are in place by
                        // the time the game hears about init.
                        UiResources.setImages(images);
                        UiResources.scale = mContext.getResources().getDisplayMetrics().density;
                        PlatformManager.getInstance().notifyInit();
                    }
                });
            }
        }).start();
    }
}
