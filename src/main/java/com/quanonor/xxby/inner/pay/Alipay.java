/*
 * Runs an Alipay purchase for a game order in two stages. pay() asks the order server for an
 * order, and a reply with a non-null data object supplies data.extension, the string handed to
 * Alipay's PayTask on a worker thread. The blocking payV2 result is posted to mHandler, which
 * notifies PlatformManager of success or failure, or only shows a toast while the result is still
 * being confirmed. An order-fetch network error or missing data is reported as COM_PAY_COIN_FAIL
 * before Alipay is ever opened. The object must be built on a thread that has a Looper, because
 * mHandler attaches to the constructing thread's Looper.
 */
package com.quanonor.xxby.inner.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.quanonor.sdk.SGSDK;
import com.quanonor.sdk.verify.UToken;
import com.quanonor.xxby.inner.base.PayParam;
import com.quanonor.xxby.inner.base.PayResult;
import com.quanonor.xxby.inner.base.ReturnCode;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.utils.AppConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class Alipay {

    private String money;
    private Context mContext;
    private static final int SDK_PAY_FLAG = 1;
    private PayParam mPayParam;
    /**
     * Holds the most recently parsed order-server reply and is overwritten by every response.
     */
    private Result result;
    /**
     * Cache used only by getInstance.
     */
    private Alipay mAlipay;

    public Alipay(Context context, PayParam payParam) {
        this.mContext = context;
        this.mPayParam = payParam;
        this.money = money;
    }

    /**
     * Builds a second Alipay from this object's context and params on the first call and returns
     * that same object afterwards. The cache is an instance field, so each Alipay keeps its own.
     */
    public Alipay getInstance() {
        if (mAlipay == null) {
            mAlipay = new Alipay(mContext, mPayParam);
        }
        return mAlipay;
    }

    public void pay() {
        Log.e("wechat", "" + mPayParam.getSumCoin());

        UToken uToken = SGSDK.getInstance().getUToken();

        Log.e("acme", mPayParam.getVersion());

        String url = "https://www.acme.example/acmePay/sdkserver/pay/getOrderID";
        // A version of exactly "1" selects the getOrderID endpoint, and any other value selects
        // getOrderIDV2. A null version throws here before any request is sent.
        if (mPayParam.getVersion().equals("1")) {
            url = "https://www.acme.example/acmePay/sdkserver/pay/getOrderID";
        } else {
            url = "https://www.acme.example/acmePay/sdkserver/pay/getOrderIDV2";
        }
        // payID is "1" in this flow, "2" in the WeChat flow and "3" in the coin flow.
        OkHttpUtils.get().url(url)
                .addParams("orderId", mPayParam.getOrderId())
                .addParams("money", mPayParam.getPrice())
                .addParams("appID", mPayParam.getAppid())
                .addParams("payID", "1")
                .addParams("notifyUrl", mPayParam.getPayNotifyURL())
                .addParams("userID", "" + uToken.getUserID())
                .addParams("productName", mPayParam.getProductName())
                .addParams("productDesc", mPayParam.getProductDesc())
                .addParams("userWelfareID", "" + mPayParam.getUserWelfareID())
                .addParams("userWelfareMoney", mPayParam.getWelfareMoney() ==
                                        0 ? "0" : "" + mPayParam.getWelfareMoney()
                                        * 100
                )
                .addParams("extension", mPayParam.getExtendstr())
                .addParams("productID", mPayParam.getProductID())
                .addParams("isGameCenterOrder", "0")
                .addParams("sumCoin", mPayParam.getCoin())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        PlatformManager.getInstance().notifyError(ReturnCode.COM_PAY_COIN_FAIL, "获取订单失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        result = new Gson().fromJson(response, Result.class);
                        // Only a reply with a non-null data object goes on to Alipay. Any other
                        // reply is reported as an order-fetch failure.
                        if (result.getData() == null) {
                            PlatformManager.getInstance().notifyError(ReturnCode.COM_PAY_COIN_FAIL, "获取订单失败");
                            return;
                        }
                        final String extension = result.getData().getExtension();

                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(SGSDK.getInstance().getContext());

                                // This local map hides the result field. payV2 blocks until the
                                // user leaves the Alipay flow, which is why the call runs on its
                                // own thread.
                                Map<String, String> result = alipay.payV2(extension, true);
                                Log.i("msp", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // Sending through mHandler moves the result back to the handler's
                                // Looper thread, where the Toast and PlatformManager callbacks
                                // run.
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        new Thread(payRunnable).start();
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case SDK_PAY_FLAG:
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        payResult.parseResult();

                        // 判断resultStatus 为9000则代表支付成功
                        String resultStatus = payResult.getResultStatus();
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // Success is keyed by the game order ID. AppConfig.isWBPay is a static
                            // flag that H5WechatPay sets to true.
                            PlatformManager.getInstance().notifyPaySuccess(mPayParam.getOrderId(), AppConfig.isWBPay);
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            // This status only shows a toast and makes no PlatformManager call, so
                            // the caller receives no further result from this object.
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 支付失败
                            PlatformManager.getInstance().notifyError(ReturnCode.COM_PAY_COIN_FAIL, msg.obj + "");
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

}
