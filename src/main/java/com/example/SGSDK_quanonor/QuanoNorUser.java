/*
 * Routes the host's user calls to the shared QuanoNorSDK singleton. The constructor runs initSDK
 * with the host's SDK params, so creating an instance is what starts channel init, and each new
 * instance runs it again.
 */
package com.example.SGSDK_quanonor;

import android.app.Activity;

import com.quanonor.sdk.SGSDK;
import com.quanonor.sdk.QuanoNorUserAdapter;
import com.quanonor.sdk.utils.Arrays;

/**
 * User adapter; creating it also initialises the shared QuanoNorSDK, so each new instance repeats
 * init.
 */
public class QuanoNorUser extends QuanoNorUserAdapter {

	/**
	 * Methods reported as supported; exit is absent even though it is overridden.
	 */
	private String[] supportedMethods = {"login", "switchLogin", "logout"};

	private Activity context;
	public QuanoNorUser(Activity context) {
		this.context = context;
		QuanoNorSDK.getInstance().initSDK(SGSDK.getInstance().getSDKParams());
	}

	@Override
	public void login() {
		QuanoNorSDK.getInstance().login();
	}

	@Override
	public void switchLogin() {
		QuanoNorSDK.getInstance().switchLogin();
	}
	
	@Override
	public void logout() {
		QuanoNorSDK.getInstance().logout();
	}

	@Override
	public void exit() {
		QuanoNorSDK.getInstance().exit();
	}

	@Override  
	public boolean isSupportMethod(String methodName) {
		// A name outside the three listed, or one differing in case, reports false.
		return Arrays.contain(supportedMethods, methodName);
	}
}
