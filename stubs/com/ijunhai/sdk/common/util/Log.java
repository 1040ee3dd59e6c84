// Stand-in for the Chameleon host's logger com.ijunhai.sdk.common.util.Log (the host program is not part of this project).
package com.ijunhai.sdk.common.util;

public class Log {
	public static void d(String msg) {
		android.util.Log.d("Chameleon", msg);
	}
}
