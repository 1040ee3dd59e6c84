/*
 * Lets a user plugin extend a single base and override only the IUser calls its channel supports;
 * the others do nothing, and showAccountCenter returns false. The class stays abstract, so IUser
 * members without a body here, such as isSupportMethod (used by exitSDK), are left to the
 * subclass.
 */
package com.quanonor.sdk;

/**
 * IUser with empty bodies; a user plugin overrides what its channel supports.
 */
public abstract class QuanoNorUserAdapter implements IUser {

    @Override
    public void login() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void loginCustom(String customData) {
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void exit() {
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
    }

    @Override
    public void postGiftCode(String code) {
    }

    @Override
    public void realNameRegister() {
    }
}
