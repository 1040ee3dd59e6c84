/*
 * Singleton callback that reports channel logout results to native code with an empty data string.
 */
package com.veltevio.jni.usersystem.implement;

import android.app.Activity;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;

import org.json.JSONObject;

import prj.chameleon.channelapi.IDispatcherCb;

public class LogoutListener implements IDispatcherCb, UserSystemConfig {
	
	private static LogoutListener sInstance = null;
	
	public static LogoutListener getInstance() {
		if (sInstance == null) {
			sInstance = new LogoutListener();
		}
		return sInstance;
	}

	private Activity mActivity;

	@Override
	public void onFinished(int errorCode, JSONObject data) {
		UserSystem.LogE("usersystem logout ret:"+errorCode);
		// Logout success is signalled by code 22, not 0; for example, a code of 0 is reported to
		// native code as a failure.
		if (22 == errorCode) {
			UserSystemCallback.getInstance().nativeCallback(USAction.kActionLogout,
					USStatusCode.kStatusSuccess, "");
		} else {
			UserSystemCallback.getInstance().nativeCallback(USAction.kActionLogout,
					USStatusCode.kStatusFail, "");
		}
	}

	public void setCurrentActivity(Activity activity) {
		mActivity = activity;
	}


}
