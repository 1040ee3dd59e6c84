package com.quanonor.xxby;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs the paused main looper until a condition holds, giving background work (OkHttp, threads,
 * AsyncTask) time to post back.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers a (guest) account on the stand-in server, as one-key registration does. */
    public static void registerAccount(String loginId, String password) throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                "{\"LoginID\":\"" + loginId + "\",\"Password\":\"" + password + "\"}");
        Request request = new Request.Builder().url("http://www.sdkserver.example/sdk/Account/OneKeyRegisterNow").post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.body().string().contains("\"OperateCode\":0")) {
                throw new AssertionError("registration refused: " + loginId);
            }
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
