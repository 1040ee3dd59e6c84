/*
 * Rebuilds a broadcast login list in index order, decrypts each entry, saves the list locally and
 * installs it in the game context, with the last entry as the current login. Broadcasts carrying
 * this process's own receiverIdentity are ignored.
 */
package com.quanonor.xxby.inner.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quanonor.xxby.inner.base.GameContext;
import com.quanonor.xxby.inner.base.LoginInfo;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.utils.AesHexCipher;
import com.quanonor.xxby.inner.utils.AppConfig;
import com.quanonor.xxby.inner.utils.DeviceInfo;
import com.quanonor.xxby.inner.log.Logger;

import java.util.ArrayList;

public class UserReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.logInfo("RequestLoginListReceiver_workspace2", "workspace2接收到了广播");
			try {
				Bundle userBundle = intent.getBundleExtra("userBundle");
				// A missing or non-numeric listSize throws here, and the catch ends the handling
				// with nothing changed.
				int listSize = Integer.parseInt(intent
						.getStringExtra("listSize"));

				int receiver_identity = intent.getIntExtra(
						"receiver_identity", -1);

				ArrayList<LoginInfo> userlist = new ArrayList<LoginInfo>();

				// A missing identity reads as -1, which no generated tag (1..10000) equals, so
				// such a broadcast is processed.
				if (listSize != 0 && receiver_identity != AppConfig.receiverIdentity) {

					GameContext gameContext = PlatformManager.getInstance().getGameContext();

					// The context receives the list before it is filled, so it sees every entry
					// added below.
					gameContext.loginInfoList = userlist;

					LoginInfo loginInfo;

					for (int i = 0; i < listSize; i++) {
						Object o = userBundle.getSerializable("" + i);

						// Null or non-LoginInfo slots are skipped, so userlist can end up shorter
						// than listSize.
						if (o != null&&o instanceof LoginInfo) {
							loginInfo = (LoginInfo) o;
							String username = loginInfo.getU();
							String password = loginInfo.getP();

							String deusername = AesHexCipher.decrypt(
									"CHANGE_ME_CIPHER_KEY", username);
							String depassword = AesHexCipher.decrypt(
									"CHANGE_ME_CIPHER_KEY", password);

							loginInfo.setU(deusername);
							loginInfo.setP(depassword);


							userlist.add(loginInfo);
						}

					}

					DeviceInfo.saveLoginList(context, userlist);

					// The last decoded entry becomes current. If none decoded, get(-1) throws
					// after the empty list was already saved, and the catch handles it.
					gameContext.loginInfo = gameContext.loginInfoList.get(gameContext.loginInfoList
							.size() - 1);

					Logger.logInfo("RequestLoginListReceiver_workspace2", "写进本地SP并设置BaseInfo");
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
