/*
 * Singleton callback that records whether channel SDK initialisation succeeded. Error code 0 sets
 * the flag, any other code clears it, and isInit reports the result.
 */
package com.veltevio.jni.usersystem.implement;

import android.app.Activity;

import com.veltevio.jni.usersystem.UserSystemConfig;

import org.json.JSONObject;

import prj.chameleon.channelapi.IDispatcherCb;

public class InitListener implements IDispatcherCb, UserSystemConfig {
	private static InitListener sInstance = null;
	
	public static InitListener getInstance() {
		if (sInstance == null) {
			sInstance = new InitListener();
		}
		return sInstance;
	}
	/**
	 * Stays false until a callback with code 0 arrives, and a later callback with a non-zero code
	 * sets it back to false.
	 */
	private boolean mInit = false;

	private Activity mActivity;

	public boolean isInit() {
		return mInit;
	}
	
	@Override
	public void onFinished(int errorCode, JSONObject json) {
		UserSystem.LogE("usersystem init ret:" + errorCode);
		if (errorCode == 0) {
			mInit = true;
		} else {
			mInit = false;
		}
	}

	public void setCurrentActivity(Activity activity) {
		mActivity = activity;
	}


}
