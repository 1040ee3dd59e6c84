/*
 * Periodically reports the current SDK user to a server. onCreate builds the request URL once from
 * the SDK's token, app ID and channel. onStartCommand starts a single sleeper thread that posts a
 * message to mHandler every 30 minutes. The handler belongs to the main thread that created the
 * service, so it runs updateUser on a new thread to keep the blocking OkHttp call off that thread.
 * onDestroy interrupts the sleeper, which ends its loop.
 */
package com.quanonor.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.quanonor.sdk.SGSDK;
import com.quanonor.sdk.utils.StringUtils;
import com.quanonor.sdk.verify.UToken;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Background service that, every 30 minutes from its first start command until it is destroyed,
 * sends a GET to the update URL, but only when a channel user ID was known at creation.
 */
public class SubmitExtraDataService extends Service {
    //检测更新数据
    private String url = "http://www.game-sdk.example:8080/u8server/user/updateUser";

    /**
     * Static and overwritten only when a token exists, so it keeps its last value across service
     * instances. While it is empty the URL gets no query, and no upload is sent.
     */
    private static String channelUserID = "";

    private static UToken uToken;

    private Thread timer;

    @Override
    public void onCreate() {
        uToken = SGSDK.getInstance().getUToken();
        if (null != uToken) {
            channelUserID = uToken.getSdkUserID();
        }

        // appID is added only when positive, and channelID only when appID was added and channelID
        // is positive too. For example, user ID "42", appID 7 and channel 0 give
        // ?channelUserID=42&appID=7.
        if(!StringUtils.isEmpty(channelUserID)){
            this.url = this.url + "?channelUserID=" + channelUserID;
            int appID = SGSDK.getInstance().getAppID();
            if(appID > 0) {
                this.url = this.url + "&appID=" + appID;
                int channelID = SGSDK.getInstance().getCurrChannel();
                if(channelID > 0) {
                    this.url = this.url + "&channelID=" + channelID;
                }
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Blocks on the calling thread. A successful body is logged, and an IOException is only
     * printed, so a failed report waits for the next tick.
     */
    public void updateUser() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        try {
            Response response = okHttpClient.newCall(request)
                    .execute();
            if (response.isSuccessful()) {
                Log.i("ContentValues", response.body().string());
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The first start command starts the timer thread; later ones keep it, and onDestroy stops it.
        if (timer == null) {
            timer = new Thread(new HandlerThread());
            timer.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.interrupt();
        }
        super.onDestroy();
    }

    /**
     * Every message, whatever its what value, starts one upload attempt on a new thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The query exists only when onCreate found a non-empty user ID.
                        if (url.contains("channelUserID")) {
                            updateUser();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            super.handleMessage(msg);
        }
    };

    public class HandlerThread implements Runnable {

        @Override
        public void run() {
            while (true) {
                try {
                    // 30*60*1000 = 1,800,000 ms, so the first report comes 30 minutes after the
                    // first start command, not at once.
                    Thread.sleep(30*60*1000);
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                } catch (InterruptedException e) {
                    return; // stopped by onDestroy
                }
            }
        }
    }
}
