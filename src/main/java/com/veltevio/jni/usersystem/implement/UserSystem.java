/*
 * Bridges the user system contract to ChannelInterface. setActivity hands the activity to
 * UtilsHelper and to the five listener singletons, and init, login, logout, exit and purchase
 * forward to the channel with those listeners. It has no user centre and supports only the channel
 * pay type.
 */
package com.veltevio.jni.usersystem.implement;

import android.app.Activity;

import com.veltevio.jni.usersystem.UserSystemBase;
import com.veltevio.utils.UtilsHelper;

import prj.chameleon.channelapi.ChannelInterface;

public class UserSystem extends UserSystemBase {

	@Override
	public void setActivity(Activity activity) {
		super.setActivity(activity);
		// The listeners report to the latest activity, so setActivity must be called again
		// whenever the activity changes.
		UtilsHelper.setContext(activity);
		InitListener.getInstance().setCurrentActivity(activity);
		LoginListener.getInstance().setCurrentActivity(activity);
		LogoutListener.getInstance().setCurrentActivity(activity);
		PayListener.getInstance().setCurrentActivity(activity);
		ExitListener.getInstance().setCurrentActivity(activity);
	}

	@Override
	public void initSDK() {
		ChannelInterface.init(mActivity, isDebugMode, InitListener.getInstance());
	}

	@Override
	public void login() {
		super.login();
		ChannelInterface.login(mActivity, LoginListener.getInstance(), null);
	}

	@Override
	public void logout() {
		ChannelInterface.logout(mActivity, LogoutListener.getInstance());
	}

	@Override
	public void exit() {
		ChannelInterface.exit(mActivity, ExitListener.getInstance());
	}

	@Override
	public boolean hasUserCenter() {
		return false;
	}

	@Override
	public void changeAccount() {
	}

	@Override
	public void switchAccount() {
	}

	@Override
	public void openUserCenter() {
	}

	@Override
	public USPayType[] getSupportPayType() {
		return new USPayType[] { USPayType.kPayTypeChannel };
	}

	@Override
	public void purchase(ProductInfo p, USPayType payType) {
		// Arguments go by position, so the ProductInfo fields must follow this order; count comes
		// before price.
		ChannelInterface.buy(mActivity, p.orderId, p.roleId, p.roleName, p.serverId, p.productName, p.productId,
				p.productDesc, p.count, p.price, p.payNotifyUrl, PayListener.getInstance());
	}
}
