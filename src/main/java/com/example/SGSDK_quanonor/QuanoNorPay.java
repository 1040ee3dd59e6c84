package com.example.SGSDK_quanonor;

import android.app.Activity;

import com.quanonor.sdk.IPay;
import com.quanonor.sdk.PayParams;

/**
 * Payment adapter that forwards every request to the shared QuanoNorSDK singleton; it claims support
 * for any method name.
 */
public class QuanoNorPay implements IPay {
	
	private Activity context;

	public QuanoNorPay(Activity context){
		this.context = context;
	}

	@Override
	public void pay(PayParams data) {
		QuanoNorSDK.getInstance().pay(data); 
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return true;
	}

}
