/*
 * Abstract base for a user-system bridge that the game calls through UserSystemInterface. It holds
 * the current Activity, a debug flag shared by the whole process and some common helpers, and it
 * leaves init, logout, account, user-center, pay-type and purchase handling to subclasses.
 * setActivity must run before login or update, because both of them use mActivity. LogD writes
 * only in debug mode, while LogE always writes.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.veltevio.download.UpdateManager;
import com.veltevio.utils.LanguageHelper;
import com.veltevio.utils.ResourceUtils;
import com.veltevio.utils.UtilsHelper;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserSystemBase implements UserSystemInterface,
        UserSystemConfig {
	/**
	 * The field is static, so calling setDebugMode on any instance switches LogD output for every
	 * instance.
	 */
	protected static boolean isDebugMode = false;
	protected Activity mActivity = null;

	/**
	 * Logs at warning level, not debug level, and only when debug mode is on.
	 */
	public static void LogD(String string) {
		if (isDebugMode) {
			Log.w("Flamingo US Debug", string);
		}
	}

	public static void LogE(String string) {
		Log.e("Flamingo US Error", string);
	}

	/**
	 * Tells the push delegate to go to the background and the app delegate to prepare for destroy,
	 * skipping either one if it is absent, and then finishes the given activity.
	 */
	public static void fuckExit(Activity activity) {
		if (Cocos2dxHelper.getPushDelegate() != null) {
			// 进入后台
			Cocos2dxHelper.getPushDelegate().switchToBackstage();
		}
		if (Cocos2dxHelper.getAppDelegate() != null) {
			Cocos2dxHelper.getAppDelegate().beforeDestroy();
		}
		activity.finish();
	}

	/**
	 * Builds a pay result JSON whose only field is result, set to USPayResult.SUCCESS.
	 */
	public static JSONObject getDefaultPayJson() throws JSONException{
		JSONObject payJsonObject = new JSONObject();
		payJsonObject.put("result", USPayResult.SUCCESS);
		return payJsonObject;
	}


	@Override
	public Activity getActivity() {
		return mActivity;
	}

	@Override
	public abstract   void initSDK();

	@Override
	public void login() {
		// 无网络时提示
		if (!UtilsHelper.isNetworkAvailable()) {
			Toast.makeText(mActivity,
					LanguageHelper.getString(ResourceUtils.getStringId(mActivity.getApplicationContext(),
							"login_no_network")), Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public abstract   void logout();

	@Override
	public void  setDebugMode(boolean bDebug){
		isDebugMode = bDebug;
	}

	@Override
	public abstract   boolean hasUserCenter();

	@Override
	public abstract   void changeAccount();

	@Override
	public abstract   void switchAccount();

	@Override
	public abstract   void openUserCenter();

	@Override
	public  void extraAPI(int action , String params){
		
	}

	@Override
	public abstract   USPayType[] getSupportPayType();

	@Override
	public  void update( String data){
		
		// Passes the update data to the UpdateManager obtained for the current activity.
		UpdateManager.getInstance(mActivity).startUpdate(data) ;
	}

	@Override
	public abstract   void purchase( ProductInfo productInfo,  USPayType payType);

	@Override
	public   void setActivity(Activity activity){
		
		mActivity = activity;
	}

}
