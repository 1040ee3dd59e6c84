/*
 * Starts a WeChat payment for one PayParam. The constructor takes the platform context, creates
 * the WeChat API handle and prepares a progress dialog. pay() shows that dialog and sends a GET
 * built from the PayParam and the current UToken to the order server. The OkHttp callback then
 * either turns the JSON reply into a PayReq and passes it to the WeChat app, or shows a toast. The
 * context, API handle and dialog are created once per instance and shared with that callback.
 */
package com.quanonor.xxby.inner.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quanonor.sdk.SGSDK;
import com.quanonor.sdk.verify.UToken;
import com.quanonor.xxby.inner.base.PayParam;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class WechatPay {
    private Context mContext;
    private IWXAPI api;
    private PayParam mPayParam;
    /**
     * Shown at the start of pay() and dismissed on each callback branch, so it marks the time
     * between sending the order request and getting its reply.
     */
    private final ProgressDialog processTip;
    
    public WechatPay(PayParam payParam) {
        mPayParam = payParam;
        mContext=PlatformManager.getInstance().getContext();
        // Created with a null app ID, so no app is registered yet; onResponse registers the appid
        // that the server returns before it sends the request.
        api = WXAPIFactory.createWXAPI(mContext, null);
        processTip = new ProgressDialog(mContext);
        processTip.setMessage("正在启动支付，请稍后...");
    }
    
    public void pay() {
        Log.e("wechat",""+mPayParam.getSumCoin());

        processTip.show();
        
        // The userID parameter is read from this token without a check, so pay() expects SGSDK to
        // already hold a token.
        UToken token=SGSDK.getInstance().getUToken();
        // Version "1" selects the getOrderID endpoint and any other value selects the V2 endpoint;
        // equals is called on getVersion(), so the version must not be null. payID "2" and
        // isGameCenterOrder "0" are fixed for this payment path. userWelfareMoney is sent as the
        // literal "0" when the welfare money is zero, and otherwise as that value multiplied by
        // 100.
        OkHttpUtils.get()
                .url(mPayParam.getVersion().equals("1")?"https://api.example/sdkpay/sdkserver/pay/getOrderID":"https://api.example/sdkpay/sdkserver/pay/getOrderIDV2")
                .addParams("orderId", mPayParam.getOrderId())
                 .addParams("money", mPayParam.getPrice())
                .addParams("appID", mPayParam.getAppid())
                .addParams("payID", "2")
                .addParams("notifyUrl", mPayParam.getPayNotifyURL())
                .addParams("userID", token.getUserID()+"")
                .addParams("productName", mPayParam.getProductName())
                .addParams("productDesc", mPayParam.getProductDesc())
                .addParams("userWelfareID", mPayParam.getUserWelfareID()+"")
                .addParams("userWelfareMoney", mPayParam.getWelfareMoney()==0?"0":mPayParam.getWelfareMoney()*100+"")
                .addParams("extension", mPayParam.getExtendstr())
                .addParams("productID", mPayParam.getProductID())
                .addParams("isGameCenterOrder", "0")
                .addParams("sumCoin", mPayParam.getCoin())
                .build()
                .execute(new StringCallback() {

                    // Network failure: show the exception message and dismiss the progress dialog so
                    // the screen is not left blocked.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("requestCall is onError", "" + e.getMessage());
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        processTip.dismiss();
                    }

                    // Every path through this method ends in dismiss(), so the progress dialog never
                    // stays up after a reply.
                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            try {
                                // If the body is malformed, Gson throws and control reaches the
                                // catch block, which shows the order-failure toast.
                                WeChatJson wechatJson = new Gson().fromJson(response,
                                        WeChatJson.class);
                                // A reply without data or extension returns silently with no
                                // toast; the finally block still dismisses the dialog.
                                if (wechatJson.getData() == null
                                        || wechatJson.getData().getExtension() == null) {
                                    return;
                                }

                                WeChatJson.DataBean.ExtensionBean extension =
                                        wechatJson.getData().getExtension();
                                // Registration uses the appid from the server reply because the
                                // API handle was created without one.
                                api.registerApp(extension.getAppid());
                                // Each PayReq field is copied unchanged from the server's
                                // extension, including sign, so the request carries exactly the
                                // values the server returned.
                                PayReq req = new PayReq();

                                req.appId = extension.getAppid(); // 微信开放平台审核通过的应用APPID
                                req.partnerId = extension.getPartnerid();// 微信支付分配的商户号
                                req.prepayId = extension.getPrepayid();// 预支付订阅ID
                                req.packageValue = extension.getPackageX();
                                req.nonceStr = extension.getNoncestr();
                                req.timeStamp = extension.getTimestamp();
                                req.sign = extension.getSign();
                                // sendReq passes the request to the WeChat app. After this call,
                                // the method only closes the progress dialog.
                                api.sendReq(req);
                                processTip.hide();
                            }
                            catch (Exception e) {
                                // Catches any failure from parsing through sendReq, so a bad reply
                                // does not propagate out of the callback.
                                Toast.makeText(mContext, "订单获取失败", Toast.LENGTH_SHORT).show();
                                processTip.hide();
                                e.printStackTrace();
                            }
                            finally {
                                processTip.dismiss();
                            }

                        } else {
                            Toast.makeText(mContext, "jsonObject is null", Toast.LENGTH_SHORT).show();
                            processTip.dismiss();
                        }
                    }
                });
    }
}
