/*
 * Shows the order in which a game drives the SDK. onCreate hands the platform singleton an init
 * listener, and that listener asks for login only after init has reported its result. As a result,
 * the login request never runs before the config and plugins are loaded. The other callbacks only
 * write to the log, and onLoginResult adds the user id when the token is non-null.
 */
package com.quanonor.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.quanonor.sdk.platform.QuanoNorInitListener;
import com.quanonor.sdk.platform.QuanoNorPlatform;
import com.quanonor.sdk.verify.UToken;

/**
 * The game's part: initialise the SDK, then log in, and log every callback.
 */
public class ExampleActivity extends Activity {

    private static final String TAG = "ExampleGame";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuanoNorPlatform.getInstance().init(this, new QuanoNorInitListener() {
            @Override
            public void onInitResult(int code, String msg) {
                Log.i(TAG, "onInitResult " + code + " " + msg);
                // Code 1 is init success. On any other code the activity only logs, so no login is
                // requested.
                if (code == 1) {
                    QuanoNorPlatform.getInstance().login(ExampleActivity.this);
                }
            }

            @Override
            public void onLoginResult(int code, UToken token) {
                Log.i(TAG, "onLoginResult " + code + (token == null ? "" : " user " + token.getUserID()));
            }

            @Override
            public void onLogout() {
                Log.i(TAG, "onLogout");
            }

            @Override
            public void onPayResult(int code, String msg) {
                Log.i(TAG, "onPayResult " + code + " " + msg);
            }

            @Override
            public void onSwitchAccount(UToken token) {
                Log.i(TAG, "onSwitchAccount");
            }
        });
    }
}
