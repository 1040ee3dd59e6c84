/*
 * Process-wide singleton that the platform layer calls through. init reads the config asset and
 * builds the pay and user plugins by reflection, and later results go to the one listener set
 * beforehand. setSDKListener must come before init, since a config failure is reported through
 * onResult to that listener; QuanoNorPlatform.init keeps that order. A login reply is parsed into
 * a UToken, which pay and the game read later, and each lifecycle call reaches the activity
 * callback only when one is set.
 */
package com.quanonor.sdk;

import android.app.Activity;
import android.content.Intent;

import com.quanonor.sdk.base.IActivityCallback;
import com.quanonor.sdk.base.IQuanoNorSDKListener;
import com.quanonor.sdk.impl.SimpleDefaultPay;
import com.quanonor.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Properties;

/**
 * Holds the config read from assets/quanonor_config.properties, the user and pay plugins, the
 * login token, the activity callback and the game's listener.
 */
public class SGSDK {

    private static SGSDK instance;

    private Activity context;
    private SDKParams sdkParams;
    private IUser user;
    private IPay pay;
    private UToken uToken;
    private IActivityCallback activityCallback;
    private IQuanoNorSDKListener listener;

    public static SGSDK getInstance() {
        if (instance == null) {
            instance = new SGSDK();
        }
        return instance;
    }

    public void init(Activity context) {
        this.context = context;
        try {
            Properties props = new Properties();
            // Any failure here (a missing asset, a bad class name, or a plugin without an Activity
            // constructor) lands in the catch and is reported as code 2.
            InputStream is = context.getAssets().open("quanonor_config.properties");
            props.load(is);
            is.close();
            sdkParams = new SDKParams(props);
            String payPlugin = sdkParams.getString("QuanoNor_PayPlugin");
            // Without a pay plugin key the SDK falls back to SimpleDefaultPay. The user plugin has
            // no fallback, so a missing key fails inside Class.forName and also ends in code 2.
            pay = payPlugin == null ? new SimpleDefaultPay() : (IPay) newPlugin(payPlugin);
            user = (IUser) newPlugin(sdkParams.getString("QuanoNor_UserPlugin"));
        } catch (Exception e) {
            e.printStackTrace();
            onResult(2, "quanonor sdk config error.");
        }
    }

    private Object newPlugin(String className) throws Exception {
        // Each plugin class needs a public constructor that takes an Activity, and it receives the
        // activity passed to init.
        return Class.forName(className).getConstructor(Activity.class).newInstance(context);
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public int getAppID() {
        // getInt throws if QuanoNor_AppID is missing or not a number, and sdkParams stays null
        // until init has loaded the config.
        return sdkParams.getInt("QuanoNor_AppID");
    }

    public String getAppKey() {
        return sdkParams.getString("QuanoNor_AppKey");
    }

    public int getCurrChannel() {
        return sdkParams.getInt("QuanoNor_Channel");
    }

    public IUser getUser() {
        return user;
    }

    public IPay getPay() {
        return pay;
    }

    public UToken getUToken() {
        return uToken;
    }

    public void setSDKListener(IQuanoNorSDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(IActivityCallback callback) {
        this.activityCallback = callback;
    }

    public void onResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    /**
     * json: username, token and uid of the logged-in user.
     */
    public void onLoginResult(String result) throws JSONException {
        JSONObject json = new JSONObject(result);
        // uid is read twice, once as an int for userID and once as a string for sdkUserID, so it
        // must be numeric. The token is stored before the listener runs, so the callback can
        // already read it through getUToken.
        uToken = new UToken(json.getInt("uid"), json.getString("uid"), json.getString("token"));
        listener.onLoginResult(result);
    }

    public void onLogout() {
        listener.onLogout();
    }

    /**
     * This and each lifecycle forwarder below do nothing until setActivityCallback has been
     * called.
     */
    public void onCreate() {
        if (activityCallback != null) activityCallback.onCreate();
    }

    public void onStart() {
        if (activityCallback != null) activityCallback.onStart();
    }

    public void onRestart() {
        if (activityCallback != null) activityCallback.onRestart();
    }

    public void onResume() {
        if (activityCallback != null) activityCallback.onResume();
    }

    public void onPause() {
        if (activityCallback != null) activityCallback.onPause();
    }

    public void onStop() {
        if (activityCallback != null) activityCallback.onStop();
    }

    public void onDestroy() {
        if (activityCallback != null) activityCallback.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) activityCallback.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) activityCallback.onActivityResult(requestCode, resultCode, data);
    }
}
