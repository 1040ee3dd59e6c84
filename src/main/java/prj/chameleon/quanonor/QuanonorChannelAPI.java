/*
 * Adapts the QuanoNor platform SDK to the channel dispatcher API. Each action stores its
 * IDispatcherCb in a field, and the single listener registered in init maps platform result codes
 * back to dispatcher codes through those fields. uploadUserData caches the role level, VIP level,
 * balance and server name that buy later copies into PayParams. Until uploadUserData has run, buy
 * sends null or zero for those fields. init must come first because its listener is the only route
 * for init, login, logout and pay results.
 */
package prj.chameleon.quanonor;

import android.app.Activity;
import android.content.Intent;

import com.ijunhai.sdk.common.util.Log;
import com.quanonor.sdk.PayParams;
import com.quanonor.sdk.SGSDK;
import com.quanonor.sdk.UserExtraData;
import com.quanonor.sdk.platform.QuanoNorExitListener;
import com.quanonor.sdk.platform.QuanoNorInitListener;
import com.quanonor.sdk.platform.QuanoNorPlatform;
import com.quanonor.sdk.verify.UToken;

import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.JsonMaker;
import prj.chameleon.channelapi.SingleSDKChannelAPI;
import prj.chameleon.channelapi.UserInfo;

public class QuanonorChannelAPI extends SingleSDKChannelAPI.SingleSDK{
	private IDispatcherCb initCb;		//用户初始化InitCallBack
	private IDispatcherCb loginCb;		//用户保存loginCallBack
	private IDispatcherCb logoutCb;		//用户保存logoutCallBack
	private IDispatcherCb payCb;		//用户保存payCallBack
	private IDispatcherCb exitCb;		//用户保存exitCallBack
	/**
	 * These four values are filled only by uploadUserData and read by buy.
	 */
	private String mVipLevel;
	private int mBalance;
	private String mServerName;
	private int mRoleLevel;
	@Override
	public void buy(Activity activity, String orderId,String roleId,String roleName,String serverId,String itemName,String productId, String itemDesc,int itemCount,int price, String paramExtend, IDispatcherCb cb) {
		// 支付
		Log.d("Quanonor buy");
		// Each buy overwrites payCb, so onPayResult always answers the most recent purchase.
		payCb = cb;
		PayParams payParams = new PayParams();
	    // The quantity is fixed at 1 whatever itemCount is.
	    payParams.setBuyNum(1); //购买数量
	    payParams.setCoinNum(mBalance); //当前游戏币余额
	    // orderId is sent both as the extension and as the CP order id.
	    payParams.setExtension(orderId);
	    // price is in cents, and integer division drops any remainder: 600 gives 6, and so does
	    // 650.
	    payParams.setPrice(price/100); //价格,由分换算为元
	    payParams.setProductId(productId); //物品ID
	    payParams.setProductName(itemName); //商品名称
	    payParams.setProductDesc(itemDesc); //商品描述
	    payParams.setRoleId(roleId); //角色ID
	    payParams.setRoleLevel(mRoleLevel); //角色等级
	    payParams.setRoleName(roleName); //角色名称
	    payParams.setServerId(serverId); //服务器ID
	    payParams.setServerName(mServerName); //服务器名称
	    payParams.setVip(mVipLevel); //VIP等级
	    payParams.setCpOrderID(orderId); //cp自己生成的订单id
	    // paramExtend is passed on as the notify URL; charge fills it with its payNotifyUrl.
	    payParams.setPayNotifyUrl(paramExtend); //游戏提供的支付通知网址
	    QuanoNorPlatform.getInstance().pay(activity, payParams);
	}

	@Override
	public void charge(Activity activity, String orderId,String roleId,String roleName,String serverId,String itemName, String itemDesc, int rate, int amount, boolean flag, String payNotifyUrl, IDispatcherCb cb){
		// charge becomes a buy with an empty product id and amount as the price, so amount must be
		// in the same cent unit.
		buy(activity, orderId,roleId,roleName,serverId,itemName,"", itemDesc,1,amount,payNotifyUrl,cb);
	}
	
	@Override
	public void exit(Activity activity, final IDispatcherCb cb) {
		// 退出
		Log.d("Quanonor exit");
		exitCb = cb;
		// The result goes through the cb captured here, not through the stored exitCb.
		QuanoNorPlatform.getInstance().exitSDK(new QuanoNorExitListener() {
			@Override
			public void onGameExit() {
				Log.d("Quanonor onGameExit");
				cb.onFinished(26, null);
			}
		});
	}

	@Override
	public void init(Activity activity, boolean flag,IDispatcherCb cb) {
		// 初始化
		Log.d("Quanonor init");

		initCb = cb;
		
		// Each branch reads the callback field at the moment the platform reports. So login and
		// buy must have stored loginCb and payCb before their results arrive.
		QuanoNorPlatform.getInstance().init(activity, new QuanoNorInitListener() {
			@Override
			public void onInitResult(int code, String msg) {
				Log.d("Quanonor onInitResult");
				Log.d("init result.code:" + code + ";msg:" + msg);
		        // Platform code 1 maps to dispatcher 0 and code 2 to 8. Any other code sends
		        // nothing, leaving the init caller without an answer.
		        switch (code)
		        {
		          case 1:
		        	  Log.d("Quanonor 初始化成功");
		        	  initCb.onFinished(0, null);
		            break;
		          case 2:
		        	  Log.d("Quanonor 初始化失败");
		        	  initCb.onFinished(8, null);
		            break;
		          default:
		            break;
		        }
			}
			
			@Override
			public void onLoginResult(int code, UToken token) {
				// 登录
				Log.d("Quanonor onLoginResult");
				
				switch (code)
		        {
		          case 4://登录成功
		        	  Log.d("Quanonor LOGIN_SUCCESS");
		        	  userInfo = new UserInfo();
		        	  // The uid comes from the token's numeric user id and the session id from its
		        	  // token string. These are handed on in the login response together with
		        	  // mChannelId.
		        	  userInfo.uid = String.valueOf(token.getUserID());
		        	  userInfo.name = "userName";
		        	  userInfo.sessionID = token.getToken();
		        	  loginCb.onFinished(0, JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name, userInfo.sessionID, mChannelId, false, ""));
		        	  Log.d("userInfo = " + userInfo);
		            break;
		          case 5://登录失败
		        	  Log.d("Quanonor 登录失败");
		        	  // A platform login failure (5) is reported as dispatcher code 4 with no
		        	  // data. Other codes produce no callback.
		        	  loginCb.onFinished(4, null);
		        	  break;
		          default:
		            break;
		        }
			}
			
			@Override
			public void onLogout() {
				// 退出回调
				Log.d("Quanonor onLogout");
				// logoutCb stays null until logout has been called, so a logout the platform
				// starts on its own before then is not reported.
				if (logoutCb != null){
					logoutCb.onFinished(22, null);
				}
			}
			
			@Override
			public void onPayResult(int code, String msg) {
				//支付
				Log.d("Quanonor onPayResult");
				Log.d("pay result. code:" + code + ";msg:" + msg);
		        // Pay codes map as follows: 10 success to 0, 11 failure and 34 unknown both to 11,
		        // 33 cancel to 12. Other codes give no callback.
		        switch (code)
		        {
		          case 10:
		        	  Log.d("Quanonor 支付成功");
		        	  payCb.onFinished(0, null);
		        	  break;
		          case 11:
		        	  Log.d("Quanonor 支付失败");
		        	  payCb.onFinished(11, null);
		        	  break;
		          case 33:
		        	  Log.d("Quanonor 支付取消");
		        	  payCb.onFinished(12, null);
		        	  break;
		          case 34:
		        	  Log.d("Quanonor 未知错误");
		        	  payCb.onFinished(11, null);
		        	  break;
		          default:
		            break;
		        }
			}
			
			@Override
			public void onSwitchAccount(UToken token) {
				// An account switch is only logged; no dispatcher callback is sent.
				Log.d("Quanonor onSwitchAccount");
			}
		});
	}
	
	@Override
	public void login(Activity activity,IDispatcherCb cb,IAccountActionListener listener) {
		// 登录
		Log.d("Quanonor login");
		
		// The base login runs first. loginCb is then stored before the platform login starts, so
		// onLoginResult can find it.
		super.login(activity, cb, listener);
		
		loginCb = cb;
		
		QuanoNorPlatform.getInstance().login(activity);
	}

	@Override
	public void logout(Activity activity,IDispatcherCb cb){
		Log.d("Quanonor logout");
		
		logoutCb = cb;
		
		// The result arrives later through onLogout in the init listener.
		QuanoNorPlatform.getInstance().logout();
		
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Log.d("Quanonor onActivityResult");
		
		// This and each lifecycle hook below call the base class first, then forward to SGSDK.
		super.onActivityResult(activity, requestCode, resultCode, data);
		
		SGSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		
	}

	@Override
	public void onCreate(Activity activity) {
		Log.d("Quanonor onCreate");
		
		super.onCreate(activity);
		
		SGSDK.getInstance().onCreate();
		
	}

	@Override
	public void onDestroy(Activity activity) {
		Log.d("Quanonor onDestroy");
		
		super.onDestroy(activity);
		
		SGSDK.getInstance().onDestroy();
		
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		Log.d("Quanonor onNewIntent");
		
		super.onNewIntent(activity, intent);
		
		SGSDK.getInstance().onNewIntent(intent);
		
	}

	@Override
	public void onPause(Activity activity) {
		Log.d("Quanonor onPause");
		
		super.onPause(activity);
		
		SGSDK.getInstance().onPause();
		
	}

	@Override
	public void onRestart(Activity activity) {
		Log.d("Quanonor onRestart");
		
		super.onRestart(activity);
		
		SGSDK.getInstance().onRestart();
		
	}

	@Override
	public void onResume(Activity activity, IDispatcherCb cb) {
		Log.d("Quanonor onResume");
		
		super.onResume(activity, cb);
		
		SGSDK.getInstance().onResume();
	}

	@Override
	public void onStart(Activity activity) {
		Log.d("Quanonor onStart");
		
		super.onStart(activity);
		
		SGSDK.getInstance().onStart();
		
	}

	@Override
	public void onStop(Activity activity) {
		Log.d("Quanonor onStop");
		
		super.onStop(activity);
		
		SGSDK.getInstance().onStop();
	}

	@Override
	public void uploadUserData(Activity activity, JSONObject info)
	{
		super.uploadUserData(activity, info);
		
		// optString and optInt return an empty string or 0 for missing keys, so absent fields are
		// cached as empty or zero instead of failing.
		mVipLevel = info.optString("vipLevel");
		mBalance = info.optInt("balance");
		mServerName = info.optString("serverName");
		mRoleLevel = info.optInt("roleLevel");
		
		UserExtraData editInfo = new UserExtraData();
		
		editInfo.setMoneyNum(mBalance); 			//当前用户游戏币余额
		editInfo.setRoleCreateTime(info.optLong("role_create_time")); 	//角色创建时间
		editInfo.setRoleID(info.optString("roleID")); 			//角色ID
		editInfo.setRoleName(info.optString("roleName")); 		//角色名称
		// Role level is read again here in its string form, while mRoleLevel holds the int form.
		editInfo.setRoleLevel(info.optString("roleLevel")); 		//角色等级
		editInfo.setRoleLevelUpTime(mRoleLevel);		//升级时间
		editInfo.setServerID(info.optInt("serverID")); 			//区服ID
		editInfo.setServerName(mServerName);		//区服名称
		editInfo.setVip(mVipLevel);				//VIP等级
        // The action selects the data type: 1 sends type 3, 2 sends type 2, 3 sends type 4. Any
        // other action submits nothing, though the cached fields above are still updated.
        switch(info.optInt("action"))
        {
        case 1:	editInfo.setDataType(3);
        		QuanoNorPlatform.getInstance().submitExtraData(editInfo);
                break;
        case 2:	editInfo.setDataType(2);
				QuanoNorPlatform.getInstance().submitExtraData(editInfo);
                break;
        case 3:	editInfo.setDataType(4);
        		QuanoNorPlatform.getInstance().submitExtraData(editInfo);
                break;
        }
		
		
	}
}
