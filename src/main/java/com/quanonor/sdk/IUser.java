/*
 * User plugin contract with type code 1, covering login, logout, account switching, custom login,
 * the account center, exit, anti-addiction queries, extra data, gift codes and real-name
 * registration.
 */
package com.quanonor.sdk;

public interface IUser extends IPlugin {
    int PLUGIN_TYPE = 1;

    void login();

    void logout();

    void switchLogin();

    void loginCustom(String customData);

    boolean showAccountCenter();


    void exit();

    void queryAntiAddiction();

    void submitExtraData(UserExtraData userExtraData);

    void postGiftCode(String code);

    void realNameRegister();
}
