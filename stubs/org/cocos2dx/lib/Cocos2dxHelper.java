// Stand-in for the Cocos2d-x engine's Cocos2dxHelper (the engine is not part of this project):
// only the delegates UserSystemBase.fuckExit calls, settable by the game (or a test).
package org.cocos2dx.lib;

public class Cocos2dxHelper {
	public interface PushDelegate {
		void switchToBackstage();
	}

	public interface AppDelegate {
		void beforeDestroy();
	}

	private static PushDelegate sPushDelegate;
	private static AppDelegate sAppDelegate;

	public static PushDelegate getPushDelegate() {
		return sPushDelegate;
	}

	public static void setPushDelegate(PushDelegate delegate) {
		sPushDelegate = delegate;
	}

	public static AppDelegate getAppDelegate() {
		return sAppDelegate;
	}

	public static void setAppDelegate(AppDelegate delegate) {
		sAppDelegate = delegate;
	}
}
