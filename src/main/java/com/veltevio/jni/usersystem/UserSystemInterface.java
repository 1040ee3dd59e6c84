/*
 * Contract for a channel user system: activity binding, SDK setup, login, logout and exit, account
 * and user-centre hooks, pay types and purchase, update, and a free-form extraAPI call with an
 * action code.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;

import com.veltevio.jni.usersystem.UserSystemConfig.ProductInfo;
import com.veltevio.jni.usersystem.UserSystemConfig.USPayType;

public interface UserSystemInterface {
	Activity getActivity();

	void setActivity(Activity activity);

	void initSDK();

	void login();

	void logout();

	void exit();

	void setDebugMode(boolean bDebug);

	boolean hasUserCenter();

	void changeAccount();

	void switchAccount();

	void openUserCenter();

	void extraAPI(int action, String params);

	USPayType[] getSupportPayType();

	void update(String data);

	void purchase(ProductInfo productInfo, USPayType payType);
}
