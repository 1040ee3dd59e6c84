// Stand-in for the Chameleon host's SingleSDKChannelAPI: the base class of a channel plug-in
// (the host program is not part of this project).
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public class SingleSDKChannelAPI {
	public static abstract class SingleSDK {
		protected UserInfo userInfo;
		protected String mChannelId;

		public abstract void init(Activity activity, boolean isDebug, IDispatcherCb cb);

		public void login(Activity activity, IDispatcherCb cb, IAccountActionListener listener) {
		}

		public abstract void logout(Activity activity, IDispatcherCb cb);

		public abstract void buy(Activity activity, String orderId, String roleId, String roleName,
				String serverId, String itemName, String productId, String itemDesc, int itemCount,
				int price, String paramExtend, IDispatcherCb cb);

		public abstract void charge(Activity activity, String orderId, String roleId, String roleName,
				String serverId, String itemName, String itemDesc, int rate, int amount, boolean flag,
				String payNotifyUrl, IDispatcherCb cb);

		public abstract void exit(Activity activity, IDispatcherCb cb);

		public void uploadUserData(Activity activity, JSONObject info) {
		}

		public void onCreate(Activity activity) {
		}

		public void onStart(Activity activity) {
		}

		public void onRestart(Activity activity) {
		}

		public void onResume(Activity activity, IDispatcherCb cb) {
		}

		public void onPause(Activity activity) {
		}

		public void onStop(Activity activity) {
		}

		public void onDestroy(Activity activity) {
		}

		public void onNewIntent(Activity activity, Intent intent) {
		}

		public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		}
	}
}
