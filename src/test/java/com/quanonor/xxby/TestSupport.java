/*
 * Shared Robolectric helpers for the SDK tests. waitFor drains the paused main looper and polls a
 * condition until it holds, so results that background threads post back are run before each
 * check. views and withText walk a view tree to find widgets, and typeLogin uses them to fill and
 * submit the latest dialog's login form. floatMenu finds the menu among the views Robolectric's
 * window manager records. registerAccount posts straight to the account API with OkHttp and blocks
 * the calling thread.
 */
package com.quanonor.xxby;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.ui.floatmenu.FloatMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Runs the paused main looper until a condition holds, giving background work (OkHttp, threads,
 * AsyncTask) time to post back; finds what the SDK shows.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void idle() {
        // Runs the tasks already due on the main looper, and any that become due while it runs,
        // without moving the looper clock, so delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers a (guest) account on the stand-in server, as one-key registration does. */
    public static void registerAccount(String loginId, String password) throws Exception {
        // The JSON is built by joining strings, so loginId and password must not contain quotes or
        // backslashes.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                "{\"LoginID\":\"" + loginId + "\",\"Password\":\"" + password + "\"}");
        Request request = new Request.Builder().url("http://www.sdkserver.example/sdk/Account/OneKeyRegisterNow").post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Success is recognised only by the exact substring "OperateCode":0 in the body; any
            // other code, or different spacing in the reply, throws. The try-with-resources closes
            // the response either way.
            if (!response.body().string().contains("\"OperateCode\":0")) {
                throw new AssertionError("registration refused: " + loginId);
            }
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        // 15 seconds of wall time. The condition is tested before the deadline is, so a condition
        // that is already true returns even when the deadline has passed.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling first lets callbacks posted from worker threads run before the condition is
            // read.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // A real sleep gives worker threads time to finish and post; the looper clock does
                // not move, so main-thread tasks posted with a delay are never run by this loop.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Pre-order, depth-first: v comes first, then each child's subtree in child order. A view that
     * is not a ViewGroup adds at most itself.
     */
    public static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }

    /**
     * Matches the whole text exactly and returns the first match in tree order; buttons and
     * EditTexts are TextViews, so they can match too.
     */
    public static TextView withText(View root, String text) {
        for (TextView tv : views(root, TextView.class)) {
            if (text.equals(tv.getText().toString())) {
                return tv;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** Types the account and password into the login screen on show and taps 登录. */
    public static void typeLogin(String account, String password) {
        // Takes the most recently shown dialog, whether or not it is still showing.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<EditText> edits = views(root, EditText.class);
        // Takes the first EditText in tree order as the account and the second as the password;
        // with fewer than two, get throws IndexOutOfBoundsException.
        edits.get(0).setText(account);
        edits.get(1).setText(password);
        withText(root, "登录").performClick();
    }

    /** The float menu on the SDK's window manager, or null. */
    public static FloatMenu floatMenu() {
        // Searches the views added through the window manager of PlatformManager's context and
        // returns the first FloatMenu.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(PlatformManager.getInstance().getContext()
                .getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v instanceof FloatMenu) {
                return (FloatMenu) v;
            }
        }
        return null;
    }
}
