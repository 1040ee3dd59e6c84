/*
 * Tops up platform coins through Alipay using only an amount and an order ID, with no PayParam.
 * pay() fetches an order from the V2 endpoint with fixed product fields and isGameCenterOrder set
 * to "1", then passes data.extension to PayTask on a worker thread. The result comes back through
 * mHandler, which reports 1 or 0 via notifyPayResult, or only shows a toast while the result is
 * still being confirmed. Every failure before Alipay opens, whether a network error or a reply
 * without data, also reports 0. The object must be built on a thread that has a Looper because of
 * mHandler.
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
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class H5AliPay {
    private String money, mOrderID;
    private static final int SDK_PAY_FLAG = 1;
    private PayParam mPayParam;
    private Context mContext;
    private Result result;
    private Alipay mAlipay;

    /**
     * The amount should be a whole-unit string, because pay() appends two zeros to it. The context
     * comes from PlatformManager and is used only for the pending-status toast.
     */
    public H5AliPay(String money, String orderID) {
        this.money = money;
        this.mOrderID = orderID;
        mContext = PlatformManager.getInstance().getContext();
    }

    public void pay() {


        UToken uToken = SGSDK.getInstance().getUToken();

        String url = "https://www.acme.example/acmePay/sdkserver/pay/getOrderIDV2";

        OkHttpUtils.get().url(url)
                .addParams("orderId", mOrderID)
                .addParams("money", money + "00")
                .addParams("appID", "" + SGSDK.getInstance().getAppID())
                .addParams("payID", "1")
                .addParams("notifyUrl", "")
                .addParams("userID", "" + uToken.getUserID())
                .addParams("productName", "平台币")
                .addParams("productDesc", "平台币充值")
                .addParams("userWelfareID","0")
                .addParams("userWelfareMoney", "0")
                .addParams("extension", "")
                .addParams("isGameCenterOrder", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Every pre-Alipay failure reports code 0 through notifyPayResult rather
                        // than notifyError.
                        PlatformManager.getInstance().notifyPayResult(0, "支付失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        result = new Gson().fromJson(response, Result.class);
                        // A reply without a data object counts as failure.
                        if (result.getData() == null) {
                            PlatformManager.getInstance().notifyPayResult(0, "支付失败");
                            return;
                        }
                        final String extension = result.getData().getExtension();

                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(SGSDK.getInstance().getContext());

                                // This local map hides the result field. payV2 blocks until Alipay
                                // returns, so it must stay off the thread that owns mHandler.
                                Map<String, String> result = alipay.payV2(extension, true);
                                Log.i("msp", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // The result is posted to mHandler so that the callbacks and the
                                // Toast run on its Looper thread.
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
                            // 支付成功
                            PlatformManager.getInstance().notifyPayResult(1, "支付成功");
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            // The pending status produces no notifyPayResult call, so the caller
                            // gets no 1 or 0 for it.
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 支付失败
                            Log.e("acme", "return");
                            PlatformManager.getInstance().notifyPayResult(0, "支付失败");
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // A parsing exception is only logged, so no result is reported in that case.
                e.printStackTrace();
            }

        }
    };
}
