/*
 * Tops up platform coins through WeChat Pay. pay() requests an order from the V2 endpoint with
 * payID "2", and the reply's data.extension holds the fields needed for a WeChat PayReq. The
 * IWXAPI is registered with the app ID from that reply just before the request is sent, and the
 * shared AppConfig gets the app ID and isWBPay set to true. This class reports nothing through
 * PlatformManager, so network and parse problems surface only as toasts.
 */
package com.quanonor.xxby.inner.pay;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quanonor.sdk.SGSDK;
import com.quanonor.sdk.verify.UToken;
import com.quanonor.xxby.inner.base.PayParam;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.utils.AppConfig;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class H5WechatPay {
    private IWXAPI api;
    private Context mContext;
    private PayParam mPayParam;
    private String money, orderID;

    /**
     * The IWXAPI is created with a null app ID and is registered only once the server reply
     * supplies one.
     */
    public H5WechatPay(String money, String orderID) {
        this.money = money;
        this.orderID = orderID;
        mContext = PlatformManager.getInstance().getContext();
        api = WXAPIFactory.createWXAPI(mContext, null);
    }

    public void pay() {
        UToken uToken = SGSDK.getInstance().getUToken();

        String url = "https://www.acme.example/acmePay/sdkserver/pay/getOrderIDV2";
        OkHttpUtils.get().url(url)
                .addParams("orderId",orderID)
                .addParams("money", money + "00")
                .addParams("appID", "" + SGSDK.getInstance().getAppID())
                .addParams("payID", "2")
                .addParams("notifyUrl", "")
                .addParams("userID", "" + uToken.getUserID())
                .addParams("productName", "平台币")
                .addParams("productDesc", "平台币充值")
                .addParams("userWelfareID", "0")
                .addParams("userWelfareMoney", "0")
                .addParams("extension", "")
                .addParams("isGameCenterOrder", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("requestCall is onError", "" + e.getMessage());
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {

                            if (response != null) {
                                try {
                                    WeChatJson weChatJson = new Gson().fromJson(response, WeChatJson.class);
                                    // A reply without data or without data.extension sends nothing
                                    // and shows nothing.
                                    if (weChatJson.getData() != null && weChatJson.getData().getExtension() != null) {
                                        WeChatJson.DataBean.ExtensionBean extension = weChatJson.getData().getExtension();
                                        // Registration must come before sendReq, because the app
                                        // ID is known only from this reply.
                                        api.registerApp(extension.getAppid());
                                        // The app ID is kept in the static AppConfig, where it is
                                        // visible beyond this object.
                                        AppConfig.wxAppId = extension.getAppid();
                                        PayReq request = new PayReq();
                                        request.appId = extension.getAppid();
                                        request.partnerId = extension.getPartnerid();
                                        request.prepayId = extension.getPrepayid();
                                        // The JSON "package" field maps to getPackageX, since
                                        // package is a Java keyword.
                                        request.packageValue = extension.getPackageX();
                                        request.nonceStr = extension.getNoncestr();
                                        request.timeStamp = extension.getTimestamp();
                                        request.sign = extension.getSign();
                                        api.sendReq(request);
                                        // The flag is set only after the request has been sent.
                                        // Alipay and WanBi pass this static value to
                                        // notifyPaySuccess, so it stays true for their later
                                        // calls.
                                        AppConfig.isWBPay = true;
                                    }

                                } catch (Exception e) {
                                    // A JSON parse failure or an exception while building the
                                    // request shows a generic toast.
                                    Toast.makeText(mContext, "订单获取失败", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(mContext, "jsonObject is null", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Throwable throwable) {
                            throw throwable;
                        }
                    }
                });

    }

}
