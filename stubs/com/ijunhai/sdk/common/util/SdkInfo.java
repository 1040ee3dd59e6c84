// Stand-in for the Chameleon host's SdkInfo (the host program is not part of this project).
// The game id comes from the system property "chameleon.game.id".
package com.ijunhai.sdk.common.util;

public class SdkInfo {
	private static final SdkInfo sInstance = new SdkInfo();

	public static SdkInfo getInstance() {
		return sInstance;
	}

	public String getGameId() {
		return System.getProperty("chameleon.game.id", "1");
	}
}
