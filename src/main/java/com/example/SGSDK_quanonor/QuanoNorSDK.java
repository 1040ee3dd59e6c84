/*
 * Bridges the SGSDK host framework to QuanoNorChannelSDK. initSDK hooks activity lifecycle
 * forwarding, installs a listener that turns channel events into SGSDK onResult, onLoginResult and
 * onLogout calls, then starts channel init with the host's app id and key. The init, failure and
 * login callbacks are posted to the main thread through sgRunOnMainThread; the others run on
 * whatever thread the channel uses. Two fields are shared across calls: mContext, captured in
 * initSDK, and mUid, set by the login callback. pay reads both, so initSDK must run first and a
 * login should finish before paying.
 */
package com.example.SGSDK_quanonor;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.quanonor.sdk.ActivityCallbackAdapter;
import com.quanonor.sdk.PayParams;
import com.quanonor.sdk.SDKParams;
import com.quanonor.sdk.SGSDK;
import com.quanonor.xxby.QuanoNorChannelCode;
import com.quanonor.xxby.QuanoNorChannelListener;
import com.quanonor.xxby.QuanoNorChannelSDK;
import com.quanonor.xxby.inner.base.LoginResult;
import com.quanonor.xxby.inner.base.PayParam;

import org.json.JSONObject;

public class QuanoNorSDK {

	/**
	 * Created lazily by getInstance and shared by the pay and user adapters, which is how the uid
	 * stored at login reaches pay.
	 */
	private static QuanoNorSDK instance;

	private final QuanoNorChannelSDK sdk = QuanoNorChannelSDK.getInstance();

	/**
	 * Username from the latest login result; it stays null until onLoginResult runs, and pay sends
	 * it as the uid.
	 */
	private String mUid;

	/**
	 * Host context captured in initSDK; toasts use it, and pay drops the request when it is null.
	 */
	private Activity mContext;

	public static QuanoNorSDK getInstance() {
		if(instance == null) {
			instance = new QuanoNorSDK();
		}
		return instance;
	}

	public QuanoNorSDK() {
	}

	/**
	 * The activity callback and the listener are registered before sgInital is called. Any
	 * exception is only printed, so the caller gets no failure signal unless the listener reports
	 * one.
	 */
	public void initSDK(SDKParams params) {
		try{
			// activity回调
			SGSDK.getInstance().setActivityCallback(createActivityCallback());
			mContext = SGSDK.getInstance().getContext();
			
			sdk.sgSetListener(new QuanoNorChannelListener() {

				// 初始化回调
				@Override
				public void onInit() {
					sdk.sgRunOnMainThread(new Runnable() {
						@Override
						public void run() {
							SGSDK.getInstance().onResult(1, "quanonor sdk init success");
						}
					});
				}

				// 失败结果回调
				@Override
				public void onResult(int code, String msg) {
					// Only these five codes are handled and any other code is ignored. Init, login
					// and pay failures toast and also report codes 2, 5 and 11 to SGSDK. Logout
					// and enter-game failures only toast.
					switch (code) {
					case QuanoNorChannelCode.COM_INIT_SDK_FAIL:
						sdk.sgRunOnMainThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mContext, "初始化失败，msg：" + msg, Toast.LENGTH_SHORT).show();
								SGSDK.getInstance().onResult(2, "quanonor sdk init failed.");
							}
						});
						break;
					case QuanoNorChannelCode.COM_LOGIN_ACCOUNT_FAIL:
						sdk.sgRunOnMainThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mContext, "登录失败，msg：" + msg, Toast.LENGTH_SHORT).show();
								SGSDK.getInstance().onResult(5, "quanonor sdk login failed.resultCode:-2");
							}
						});
						break;
					case QuanoNorChannelCode.COM_PAY_COIN_FAIL:
						sdk.sgRunOnMainThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mContext, "支付失败，msg：" + msg, Toast.LENGTH_SHORT).show();
								SGSDK.getInstance().onResult(11, "quanonor sdk pay failed.");
							}
						});
						break;
					case QuanoNorChannelCode.COM_LOGOUT_PLT_FAIL:
						sdk.sgRunOnMainThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mContext, "注销失败，msg：" + msg, Toast.LENGTH_SHORT).show();
							}
						});
						break;
					case QuanoNorChannelCode.COM_ENTERGAME_FAIL:
						sdk.sgRunOnMainThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mContext, "上传用户信息失败，msg：" + msg, Toast.LENGTH_SHORT).show();
							}
						});
						break;
					default:
						break;
					}
				}

				@Override
				public void onResult(int code, String msg, boolean isWBPay) {
					// This overload runs on the calling thread. When isWBPay is true nothing
					// happens; otherwise it sends the same code 11 as the pay-failure branch
					// above.
					if (isWBPay) {

					} else {
						Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
						SGSDK.getInstance().onResult(11, "quanonor sdk pay failed.");
					}
				}

				// 登录回调
				@Override
				public void onLoginResult(final LoginResult result) {
					sdk.sgRunOnMainThread(new Runnable() {
						public void run() {
							try{
								// The JSON "uid" key holds getUuid, while mUid keeps the username.
								// For example, username "u1" and uuid "x" give
								// {"username":"u1","token":…,"uid":"x"} and mUid "u1". mUid is
								// assigned before the puts, so it survives a later exception,
								// which reports code 5 instead of a login result.
								JSONObject json = new JSONObject();
								String username = result.getUsername();
								mUid = username;
								String token = result.getToken();
								String uuid = result.getUuid();
								json.put("username", username);
								json.put("token", token);
								json.put("uid", uuid);
								SGSDK.getInstance().onLoginResult(json.toString());
								Log.e("quanonor","quanonor login is suc ");
								}catch(Exception e){
									e.printStackTrace();
									SGSDK.getInstance().onResult(5, "quanonor sdk login Error");
								}
						}
					});
				}
				
				// 切换帐号回调
				@Override
				public void onLogout() {
					// Uses the SGSDK context rather than mContext.
					Toast.makeText(SGSDK.getInstance().getContext(), "登出成功", Toast.LENGTH_SHORT).show();
					SGSDK.getInstance().onLogout();
				}

				// 支付回调
				@Override
				public void onPayResult(String orderId, boolean isWBPay) {
					// The toast shows for both kinds of payment; only a non-isWBPay payment
					// forwards code 10.
					Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
					if (isWBPay) {

					} else {
						SGSDK.getInstance().onResult(10, "quanonor sdk pay success.");
					}
				}

				// 上传游戏玩家信息回调
				@Override
				public void onEnterGameResult() {
					Toast.makeText(mContext, "上传玩家信息成功", Toast.LENGTH_SHORT).show();
				}

			});

			// Concatenation turns the numeric app id into the string the channel SDK takes.
			sdk.sgInital(SGSDK.getInstance().getContext(), SGSDK.getInstance().getAppID() + "", SGSDK.getInstance().getAppKey());
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void login() {
		Log.e("quanonor", " quanonor login ========");
		sdk.sgLogin();
	}

	/**
	 * Same as logout. The result arrives through the listener's onLogout, which notifies SGSDK.
	 */
	public void switchLogin() {
		sdk.sgRunOnMainThread(new Runnable() {
			@Override
			public void run() {
				sdk.sgLogout();
			}
		});
	}

	/**
	 * Does nothing, so exit requests routed here have no effect on the channel SDK.
	 */
	public void exit(){
	}  
    
    
	public void logout()   
	{
		Log.e("quanonor", "logout");
		sdk.sgRunOnMainThread(new Runnable() {
            @Override
            public void run() {
            	sdk.sgLogout();   
            }
        });
	}

	/**
	 * Copies each host field into a channel PayParam. price and coin become decimal strings, so
	 * 600 becomes "600".
	 */
	public void pay(PayParams params) {
		PayParam mPayParam = new PayParam();
		String uid = mUid;
		String appid = SGSDK.getInstance().getAppID() + "";
		String productID = params.getProductId();
		String productName = params.getProductName();
		String productDesc = params.getProductDesc();
		String orderID = params.getOrderID();
		String payNotifyUrl = params.getPayNotifyUrl();
		int price = params.getPrice();
		String roleID = params.getRoleId();
		String roleName = params.getRoleName();
		String serverId = params.getServerId();
		String serverName = params.getServerName();
		String payUrl = params.getPayUrl();
		int coin = params.getCoin();
		String cpOrderID = params.getCpOrderID();
		
		mPayParam.setUid(uid);
		mPayParam.setAppid(appid);
		mPayParam.setProductID(productID);
		mPayParam.setProductName(productName);
		mPayParam.setProductDesc(productDesc);
		mPayParam.setPrice(price + "");
		mPayParam.setRoleID(roleID);
		mPayParam.setRoleName(roleName);
		mPayParam.setServerId(serverId);
		mPayParam.setServerName(serverName);
		mPayParam.setOrderId(orderID);
		mPayParam.setPayNotifyURL(payNotifyUrl);
		mPayParam.setPayUrl(payUrl);
		mPayParam.setCpOrderID(cpOrderID);
		mPayParam.setCoin(coin + "");
		mPayParam.setActivitiesDataJson(params.getActivitiesDataJson());
		mPayParam.setVersion(params.getVersion());
		Log.e("quanonor", "version" + params.getVersion());
		
		// Posted to the main thread. If mContext is null, the request is dropped with no callback
		// to SGSDK.
		sdk.sgRunOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (mContext != null){
					Log.e("quanonor", "开始支付");
					sdk.sgPay(mContext, mPayParam);
					}
			}
		});
	}
	
	/**
	 * activity 回调
	 */
	private ActivityCallbackAdapter createActivityCallback() {
		// Forwards pause, resume and destroy to the channel SDK; other lifecycle events keep the
		// adapter defaults.
		return new ActivityCallbackAdapter() {
			@Override
			public void onPause() {
				sdk.onActivityPause();
			}

			@Override
			public void onResume() {
				sdk.onActivityResume();
			}

			@Override
			public void onDestroy() {
				sdk.onActivityDestroy();
			}
		};

	}
}
