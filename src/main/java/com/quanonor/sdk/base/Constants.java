/*
 * Integer codes, one through six, that identify each kind of plugin: user, payment, push, share,
 * analytics and download.
 */
package com.quanonor.sdk.base;

public class Constants {
    /* 用户 */
    public static final int PLUGIN_TYPE_USER = 1;
    /* 支付 */
    public static final int PLUGIN_TYPE_PAY = 2;
    /* 推送 */
    public static final int PLUGIN_TYPE_PUSH = 3;
    /* 分享 */
    public static final int PLUGIN_TYPE_SHARE = 4;
    /* 统计 */
    public static final int PLUGIN_TYPE_ANALYTICS = 5;
    /* 下载 */
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;
}
