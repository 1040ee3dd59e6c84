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
     * @param succ
     */
    void onPayResult(String msg, boolean succ);

    void onLogout();

    /**
     * Generic outcome with a numeric code, message and success flag.
     */
    void onResult(int code, String msg, boolean succ);

    void onResult(int type, String subtype);
}
