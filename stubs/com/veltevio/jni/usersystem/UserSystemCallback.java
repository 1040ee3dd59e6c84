// Stand-in for the Cocos2d-x game's native (JNI) side that receives user system results (the engine
// is not part of this project): it keeps the last callback for the game (or a test) to read.
package com.veltevio.jni.usersystem;

import com.veltevio.jni.usersystem.UserSystemConfig.USAction;
import com.veltevio.jni.usersystem.UserSystemConfig.USStatusCode;

public class UserSystemCallback {
	private static final UserSystemCallback sInstance = new UserSystemCallback();

	public static UserSystemCallback getInstance() {
		return sInstance;
	}

	public USAction lastAction;
	public USStatusCode lastCode;
	public String lastMsg;

	public void nativeCallback(USAction action, USStatusCode code, String msg) {
		lastAction = action;
		lastCode = code;
		lastMsg = msg;
	}
}
