package com.quanonor.sdk.platform;

import com.quanonor.sdk.verify.UToken;

/**
 * The game's callbacks. Codes: init 1 success / 2 failure, login 4 / 5, pay 10 success,
 * 11 failure, 33 cancelled, 34 unknown.
 */
public interface QuanoNorInitListener {
    void onInitResult(int code, String msg);

    /**
     * The token is null for code 5 and set for code 4.
     */
    void onLoginResult(int code, UToken token);

    void onLogout();

    void onPayResult(int code, String msg);

    void onSwitchAccount(UToken token);
}
