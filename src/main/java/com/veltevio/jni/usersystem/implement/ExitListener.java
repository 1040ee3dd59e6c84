/*
 * Singleton callback for channel SDK exit events. It needs setCurrentActivity to be called before
 * it fires, because both branches exit through that activity. Code 25 closes the game at once,
 * code 26 first asks through a dialog, and all other codes are ignored.
 */
package com.veltevio.jni.usersystem.implement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.veltevio.jni.usersystem.UserSystemBase;
import com.veltevio.jni.usersystem.UserSystemConfig;

import org.json.JSONObject;

import prj.chameleon.channelapi.IDispatcherCb;

public class ExitListener implements IDispatcherCb, UserSystemConfig {
	private static ExitListener sInstance = null;
	
	/**
	 * The instance is created on the first call, and later calls return that same instance.
	 */
	public static ExitListener getInstance() {
		if (sInstance == null) {
			sInstance = new ExitListener();
		}
		return sInstance;
	}

	private Activity mActivity;

	@Override
	public void onFinished(int nCode, JSONObject content) {
		switch (nCode) {
		case 25:
			// optInt falls back to 33, so a missing content field leaves the game running just as
			// an explicit 33 does; for example, a content of 1 exits.
			if (content.optInt("content", 33) != 33) {
				UserSystemBase.fuckExit(mActivity);
				UserSystem.LogE("usersystem exit success");
			}
			break;

		case 26:
			// The dialog is built on mActivity, and only the negative "退出游戏" button exits; the
			// positive button just dismisses the dialog.
			new AlertDialog.Builder(mActivity)
					.setPositiveButton("继续游戏",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dlg,
										int which) {
									dlg.dismiss();
								}
							})
					.setNegativeButton("退出游戏",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dlg,
										int which) {
									dlg.dismiss();
									UserSystemBase.fuckExit(mActivity);
									UserSystem.LogE("usersystem exit success");
								}
							}).setMessage("确定要退出游戏吗?")
					.create().show();
			break;
		}
	}

	public void setCurrentActivity(Activity activity) {
		mActivity = activity;
	}

}
