/*
 * Activity that the WX API opens with a payment result. It forwards success or failure to
 * PlatformManager and then closes itself.
 */
package com.quanonor.xxby.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.quanonor.xxby.inner.base.ReturnCode;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.utils.AppConfig;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api;
	private String prepayId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	      
	    api = WXAPIFactory.createWXAPI(this, AppConfig.wxAppId);
	    // handleIntent parses the launching intent and, with this activity as handler, calls
	    // onResp.
	    api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			// setIntent keeps getIntent pointing at the newest intent when the existing activity
			// is reused.
			setIntent(intent);
			api.handleIntent(intent, this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only errCode 0 counts as success. Every other value is reported as a failure carrying
		// the SDK's errStr, then as pay result 0.
		if(resp.errCode == 0){
		    PlatformManager.getInstance().notifyPaySuccess("支付成功" + resp.errCode, AppConfig.isWBPay);
			PlatformManager.getInstance().notifyPayResult(1, "支付成功");
		} else {
		    PlatformManager.getInstance().notifyPayFailure(ReturnCode.COM_PAY_COIN_FAIL, resp.errStr, AppConfig.isWBPay);
			PlatformManager.getInstance().notifyPayResult(0, "支付失败");
		}
		// finish runs 500 ms after both notifications, through a Handler on the thread that
		// delivered onResp.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				WXPayEntryActivity.this.finish();
			}
		}, 500);
	}
}
