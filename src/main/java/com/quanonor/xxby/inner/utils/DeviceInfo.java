/*
 * Reports device identity and keeps SDK values in the private SharedPreferences file quanonor_sdk,
 * among them coin and voucher choices and the remembered login list. The login list is stored as
 * one Gson JSON string under loginList. saveLoginInfoList changes the caller's list in place and
 * then rewrites that string.
 */
package com.quanonor.xxby.inner.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanonor.xxby.inner.base.LoginInfo;
import com.quanonor.xxby.inner.platform.PlatformManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Device facts and the values the SDK keeps in SharedPreferences.
 */
public class DeviceInfo {

    private static final String PREFS = "quanonor_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getDeviceId() {
        Context context = PlatformManager.getInstance().getContext();
        // Returns an empty string before PlatformManager has a context; otherwise it returns the
        // system's answer, which Settings.Secure.getString gives as null when the value is absent.
        return context == null ? "" : DeviceUtils.getDeviceId(context);
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static String getPreference(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void savePreference(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        prefs(context).edit().putString(key, value).apply();
    }

    /** Coins the player chose to spend on the current payment. */
    public static void saveCoin(Context context, String coin) {
        savePreference(context, "coin", coin);
    }

    public static int getSumCoin(Context context, String def) {
        // The default also goes through parseInt, so it must be an integer string; a stored or
        // default value such as 12.5 throws NumberFormatException.
        return Integer.parseInt(getPreference(context, "coin", def));
    }

    /** The chosen voucher: its money under "pay" and its welfare id. */
    public static void saveVoucher(Context context, String money, String welfareId) {
        // Both keys go into one editor, so they are applied together.
        prefs(context).edit().putString("pay", money).putString("userWelfareId", welfareId).apply();
    }

    public static String getUserWelfareId(Context context, String def) {
        return getPreference(context, "userWelfareId", def);
    }

    public static ArrayList<LoginInfo> loadLoginList(Context context) {
        String json = getPreference(context, "loginList", null);
        // When no list has been saved, the result is a new empty list.
        if (json == null) {
            return new ArrayList<LoginInfo>();
        }
        // The TypeToken keeps the element type, so entries deserialize as LoginInfo.
        return new Gson().fromJson(json, new TypeToken<ArrayList<LoginInfo>>() {
        }.getType());
    }

    public static void saveLoginList(Context context, ArrayList<LoginInfo> list) {
        savePreference(context, "loginList", new Gson().toJson(list));
    }

    /** Remembers the account just logged in, newest last, once per account. */
    public static void saveLoginInfoList(Context context, ArrayList<LoginInfo> list, String acc, String psd) {
        // Iterator.remove drops every entry with this account during iteration without a
        // ConcurrentModificationException.
        Iterator<LoginInfo> it = list.iterator();
        while (it.hasNext()) {
            if (acc.equals(it.next().getU())) {
                it.remove();
            }
        }
        // Example: [a, b, c] becomes [b, c, a] after logging in as a.
        list.add(new LoginInfo(acc, psd));
        saveLoginList(context, list);
    }
}
