package com.quanonor.xxby.inner.utils;

import android.os.Environment;

/**
 * SDK settings and the flags its screens share.
 */
public class AppConfig {

    public static boolean debug = false;

    /** Where the one-key registration screen saves the new account's picture. */
    public static final String SCREENSHOT_PATH = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/quanonor_account.png";

    public static String noticeUrl = "http://www.sdkserver.example/sdkPay/u8server/notice/getNotice";
    /**
     * The address ends in "?" so query parameters can be appended directly.
     */
    public static String userCenterUrl = "https://www.sdkserver.example/sdkPay/userCenter/index.html?";

    /** WeChat app id from the last order reply. */
    public static String wxAppId = "";

    /** Set while a WeChat pay is the user centre's recharge, which the game is not told of. */
    public static boolean isWBPay = false;
    public static boolean wechatPayFlag = false;
    public static boolean skipPayCallback = false;
    /**
     * LoginDialog clears this before it opens the OTHER login screen.
     */
    public static boolean usePasswordLogin = false;

    /** Identity of this app's last account-list broadcast, so it ignores its own. */
    public static int receiverIdentity = 0;

    public static boolean restoreOnDismiss = true;
    public static boolean userCenterOpen = false;
}
