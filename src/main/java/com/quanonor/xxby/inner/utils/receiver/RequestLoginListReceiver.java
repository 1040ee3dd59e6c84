/*
 * Answers a login-list request by loading the saved accounts, encrypting each one's u and p in
 * place, and broadcasting them back. Each LoginInfo is stored in a Bundle under its index as a
 * string ("0", "1", …). The count travels as a separate string extra, so the receiver can rebuild
 * the list in order.
 */
package com.quanonor.xxby.inner.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quanonor.xxby.inner.base.LoginInfo;
import com.quanonor.xxby.inner.utils.AesHexCipher;
import com.quanonor.xxby.inner.utils.AppConfig;
import com.quanonor.xxby.inner.utils.DeviceInfo;
import com.quanonor.xxby.inner.log.Logger;

import java.util.ArrayList;

public class RequestLoginListReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.logInfo("RequestLoginListReceiver_workspace2", "workspace2接收到了广播 + RequestLoginList");
			// 收到请求后,组装所有登录过的账号并发送广播
			try {
				ArrayList<LoginInfo> userlist = DeviceInfo.loadLoginList(context);
				Intent mIntent = new Intent();
				Bundle mbundle = new Bundle();
				
				// A null or empty list sends no broadcast, so listeners never see a listSize of
				// zero from here.
				if (userlist!=null&&userlist.size()!=0) {
					LoginInfo loginInfo;
					for (int i = 0; i < userlist.size(); i++) {
						loginInfo = userlist.get(i);

						String username = AesHexCipher.encrypt("CHANGE_ME_CIPHER_KEY",
								loginInfo.getU());
						String password = AesHexCipher.encrypt("CHANGE_ME_CIPHER_KEY",
								loginInfo.getP());

						// The loaded objects are changed in place, so this list holds encrypted
						// values from here on.
						loginInfo.setU(username);
						loginInfo.setP(password);

						mbundle.putSerializable("" + i, loginInfo);

						Logger.logInfo("RequestLoginListReceiver_workspace2", "加密账号 : " + username);

					}

					mIntent.putExtra("userBundle", mbundle);
					mIntent.putExtra("listSize", "" + userlist.size());

					// Math.random()*10000 lies in 0 to just under 10000, so after the cast and +1
					// the tag is 1..10000. UserReceiver compares against this stored tag to skip
					// the broadcast this process sent.
					AppConfig.receiverIdentity = (int) (Math.random() * 10000) + 1;

					mIntent.putExtra("receiver_identity", AppConfig.receiverIdentity);

					mIntent.setAction("com.hg6kw.UserInfo");

					context.sendBroadcast(mIntent, "com.hg6kw.permission.LOGIN_LIST");

					Logger.logInfo("RequestLoginListReceiver_workspace2", "workspace2发出了广播");

				}
			} catch (Exception ex) {
				try {
					throw ex;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

}
