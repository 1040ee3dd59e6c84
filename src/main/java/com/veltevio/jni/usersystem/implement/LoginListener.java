/*
 * Singleton callback that forwards channel login results to native code through
 * UserSystemCallback. On code 0 it builds a user JSON from the channel's uid, user_name,
 * session_id and others fields, adds the channel and game ids, tags it with us_type union, and
 * reports a successful login. Any other code is reported as a successful account switch instead of
 * a login failure, and that report carries only us_type.
 */
package com.veltevio.jni.usersystem.implement;

import android.app.Activity;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.ijunhai.sdk.common.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IDispatcherCb;

public class LoginListener implements IDispatcherCb, UserSystemConfig {
	private static LoginListener sInstance = null;
	
	public static LoginListener getInstance() {
		if (sInstance == null) {
			sInstance = new LoginListener();
		}
		return sInstance;
	}

	private Activity mActivity;

	@Override
	public void onFinished(int errorCode, JSONObject data) {
		// Only code 0 counts as a login; for example, code 1 goes to the switch-account branch
		// below.
		if (errorCode == 0) {
			try {
				JSONObject uJsonObj = new JSONObject();
				// Each field is cast to String, so a field that is missing makes get throw
				// JSONException and native code is told the login failed. A non-string value makes
				// the cast throw ClassCastException, which is not caught here.
				uJsonObj.put("uid", (String) data.get("uid"));
				uJsonObj.put("user_name", (String) data.get("user_name"));
				uJsonObj.put("session_id", (String) data.get("session_id"));
				// The channel and game ids come from SDK singletons, not from the callback data.
				uJsonObj.put("channel_id", ChannelInterface.getChannelID());
				uJsonObj.put("game_channel_id", ChannelInterface.getGameChannelId());
				uJsonObj.put("game_id", SdkInfo.getInstance().getGameId());
				uJsonObj.put("others", (String) data.get("others"));
				uJsonObj.put("us_type", "union");
				
				UserSystem.LogE("usersystem login success:"+uJsonObj.toString());
				UserSystemCallback.getInstance().nativeCallback(USAction.kActionLogin, USStatusCode.kStatusSuccess, uJsonObj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
				UserSystem.LogE("usersystem login fail");
				UserSystemCallback.getInstance().nativeCallback(USAction.kActionLogin, USStatusCode.kStatusFail, "");
			}
			
		}else {
			UserSystem.LogE("usersystem to SwitchAccount");
			
			// This status is never changed, so every non-zero login code reaches native code as a
			// successful switch request.
			USStatusCode switchRet = USStatusCode.kStatusSuccess;
			JSONObject switchLogin = new JSONObject();
			// The key and value are fixed literals, so the catch only exists to satisfy the
			// checked JSONException.
			try {
				switchLogin.put("us_type", "union");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			UserSystemCallback.getInstance()
					.nativeCallback(USAction.kActionSwitchAccount, switchRet, switchLogin.toString());
			
			UserSystem.LogE("usersystem to SwitchAccount success");
		}
	}

	public void setCurrentActivity(Activity activity) {
		mActivity = activity;
	}


}
