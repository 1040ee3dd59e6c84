/*
 * Singleton callback that turns channel payment results into a native purchase callback. Code 0
 * maps to success and every other code to failure, and no payment details are passed on.
 */
package com.veltevio.jni.usersystem.implement;

import android.app.Activity;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;

import org.json.JSONObject;

import prj.chameleon.channelapi.IDispatcherCb;

public class PayListener implements IDispatcherCb, UserSystemConfig {
	private static PayListener sInstance = null;
	
	public static PayListener getInstance() {
		if (sInstance == null) {
			sInstance = new PayListener();
		}
		return sInstance;
	}

	private Activity mActivity;


	@Override
	public void onFinished(int errorCode, JSONObject json) {

			USStatusCode ret = USStatusCode.kStatusSuccess;
			if (errorCode != 0) {
				ret = USStatusCode.kStatusFail;
			} 
			// Native code is notified before the log line is written, always with an empty data
			// string; for example, code 6 reaches it as kStatusFail.
			UserSystemCallback.getInstance().nativeCallback(USAction.kActionPurchase, ret, "");
			
			UserSystem.LogE("usersystem PayListener error code = "+errorCode);
		
	}

	public void setCurrentActivity(Activity activity) {
		mActivity = activity;
	}


}
