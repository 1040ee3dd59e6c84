package com.quanonor.sdk.base;

import com.quanonor.sdk.verify.UToken;

/**
 * Callbacks to the game for init, login, account switch, logout and real-name check results.
 */
public interface IQuanoNorSDKListener {
    /**
     * 由用户接口的 [初始化的回调]接口调用
     */
    void onResult(int code, String result);

    /**
     * 由用户接口的 [登录的回调]接口调用
     */
    void onLoginResult(String result);

    /**
     * 由用户接口的 [切换账号的回调]接口调用
     */
    void onSwitchAccount(String result);

    /**
     * 由用户接口的 [切换账号的回调]接口调用
     */
    void onSwitchAccount();

    /**
     * 由用户接口的[登出的回调]接口调用
     */
    void onLogout();


    /**
     * 调用 实名认证的回调
     */
    void onAuthResult(UToken result);
}
