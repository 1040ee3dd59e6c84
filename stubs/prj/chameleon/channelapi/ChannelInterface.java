// Stand-in for the Chameleon host's ChannelInterface, the entry the game calls (the host program is
// not part of this project). It loads the channel plug-in named by the system property
// "chameleon.channel.api" (default prj.chameleon.quanonor.QuanonorChannelAPI) and passes calls to it.
// Channel ids come from "chameleon.channel.id" and "chameleon.game.channel.id".
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public class ChannelInterface {
	private static SingleSDKChannelAPI.SingleSDK sApi;

	private static SingleSDKChannelAPI.SingleSDK api() {
		if (sApi == null) {
			try {
				sApi = (SingleSDKChannelAPI.SingleSDK) Class.forName(System.getProperty("chameleon.channel.api",
						"prj.chameleon.quanonor.QuanonorChannelAPI")).newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			sApi.mChannelId = getChannelID();
		}
		return sApi;
	}

	public static String getChannelID() {
		return System.getProperty("chameleon.channel.id", "quanonor");
	}

	public static String getGameChannelId() {
		return System.getProperty("chameleon.game.channel.id", "quanonor");
	}

	public static void init(Activity activity, boolean isDebug, IDispatcherCb cb) {
		api().init(activity, isDebug, cb);
	}

	public static void login(Activity activity, IDispatcherCb cb, IAccountActionListener listener) {
		api().login(activity, cb, listener);
	}

	public static void logout(Activity activity, IDispatcherCb cb) {
		api().logout(activity, cb);
	}

	public static void buy(Activity activity, String orderId, String roleId, String roleName, String serverId,
			String itemName, String productId, String itemDesc, int itemCount, int price, String paramExtend,
			IDispatcherCb cb) {
		api().buy(activity, orderId, roleId, roleName, serverId, itemName, productId, itemDesc, itemCount, price,
				paramExtend, cb);
	}

	public static void charge(Activity activity, String orderId, String roleId, String roleName, String serverId,
			String itemName, String itemDesc, int rate, int amount, boolean flag, String payNotifyUrl,
			IDispatcherCb cb) {
		api().charge(activity, orderId, roleId, roleName, serverId, itemName, itemDesc, rate, amount, flag,
				payNotifyUrl, cb);
	}

	public static void exit(Activity activity, IDispatcherCb cb) {
		api().exit(activity, cb);
	}

	public static void uploadUserData(Activity activity, JSONObject info) {
		api().uploadUserData(activity, info);
	}

	public static void onCreate(Activity activity) {
		api().onCreate(activity);
	}

	public static void onStart(Activity activity) {
		api().onStart(activity);
	}

	public static void onRestart(Activity activity) {
		api().onRestart(activity);
	}

	public static void onResume(Activity activity, IDispatcherCb cb) {
		api().onResume(activity, cb);
	}

	public static void onPause(Activity activity) {
		api().onPause(activity);
	}

	public static void onStop(Activity activity) {
		api().onStop(activity);
	}

	public static void onDestroy(Activity activity) {
		api().onDestroy(activity);
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		api().onNewIntent(activity, intent);
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		api().onActivityResult(activity, requestCode, resultCode, data);
	}
}
