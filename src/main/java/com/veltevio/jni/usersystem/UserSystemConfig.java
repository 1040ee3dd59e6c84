/*
 * Shared constants for the user system: action, status, pay result and pay type enums, plus
 * ProductInfo, the plain field holder that UserSystem.purchase passes to the channel's buy call.
 */
package com.veltevio.jni.usersystem;

public interface UserSystemConfig {
	enum USAction {
		kActionLogin, kActionLogout, kActionPurchase, kActionSwitchAccount
	}

	enum USStatusCode {
		kStatusSuccess, kStatusFail
	}

	enum USPayResult {
		SUCCESS
	}

	enum USPayType {
		kPayTypeChannel
	}

	/**
	 * What the channel's buy() takes; price is in fen.
	 */
	class ProductInfo {
		public String productId;
		public String productName;
		public String productDesc;
		public int price;
		public int count;
		public String orderId;
		public String roleId;
		public String roleName;
		public String serverId;
		public String payNotifyUrl;
	}
}
