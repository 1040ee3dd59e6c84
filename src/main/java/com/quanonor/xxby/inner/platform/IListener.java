package com.quanonor.xxby.inner.platform;

import com.quanonor.xxby.inner.base.LoginResult;

/**
 * Callbacks the platform layer uses to report SDK events to the game.
 */
public interface IListener {

    void onInit();

    /**
     * 登录回调
     * @param loginResult
     */
    void onLoginResult(LoginResult loginResult);

    /**
     * 角色进入游戏回调
     */
    void onEnterGameResult();

    /**
     * 支付回调
     * @param msg
     * @param isWBPay
     */
    void onPayResult(String msg, boolean isWBPay);

    void onLogout();

    /**
     * Generic outcome with a numeric code, message and the user-centre recharge flag.
     */
    void onResult(int code, String msg, boolean isWBPay);

    void onResult(int code, String msg);
}
