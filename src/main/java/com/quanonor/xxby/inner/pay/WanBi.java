/*
 * Pays a game order with platform coins in two requests. pay() asks the V2 order endpoint for an
 * order with payID "3". Its reply's data.extension is itself a JSON object holding the coin
 * amount, the game order ID, the notify URL and a pay URL, which are gathered into
 * mWanBiextension. doPay() then calls that pay URL and treats a state of 1 as success. Each
 * failure path reports COM_PAY_COIN_FAIL, and the floating menu is shown again on each result of
 * the second request.
 */
package com.quanonor.xxby.inner.pay;

import android.util.Log;
import android.widget.Toast;

import com.quanonor.sdk.SGSDK;
import com.quanonor.xxby.inner.base.PayParam;
import com.quanonor.xxby.inner.base.ReturnCode;
import com.quanonor.xxby.inner.base.WanBiextension;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.ui.dialog.LoadingAlertDialog;
import com.quanonor.xxby.inner.ui.floatmenu.FloatMenuManager;
import com.quanonor.xxby.inner.utils.AppConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class WanBi {
    private PayParam mPayParam;
    /**
     * Set only in pay()'s success callback, and doPay reads it, so doPay must not run before that
     * callback.
     */
    private WanBiextension mWanBiextension;

    public WanBi(PayParam payParam) {
        this.mPayParam = payParam;
    }

    /**
     * Sends the coin charge to the pay URL returned by the order server, combining values from
     * that reply with the caller's user ID from PayParam.
     */
    private void doPay() {
        OkHttpUtils.get().url(mWanBiextension.getPayUrl())
                .addParams("cpOrderID",""+mWanBiextension.getCpOrderID())
                .addParams("cpUserID", mPayParam.getUid())
                .addParams("userID", ""+mWanBiextension.getUserID())
                .addParams("coin", ""+mWanBiextension.getCoin())
                .addParams("extension",mWanBiextension.getExtension())
                .addParams("notifyUrl",mWanBiextension.getNotifyUrl())
                .addParams("payID", "3")
                .addParams("currency", "COIN")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadingAlertDialog.getInstance().dismiss();
                        Toast.makeText(PlatformManager.getInstance().getContext(), "支付失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        PlatformManager.getInstance().notifyError(ReturnCode.COM_PAY_COIN_FAIL, "支付失败");
                        FloatMenuManager.getInstance().bindAndShow(PlatformManager.getInstance().getContext());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject responseJSONObject = new JSONObject(response);
                            // A missing or non-integer state throws and falls to the catch block
                            // below.
                            int state = responseJSONObject.getInt("state");
                            // Success is reported with the server's cpOrderID, not PayParam's
                            // order ID, along with the shared AppConfig.isWBPay flag.
                            if (state == 1) {
                                Toast.makeText(PlatformManager.getInstance().getContext(), "成功", Toast.LENGTH_SHORT).show();
                                PlatformManager.getInstance().notifyPaySuccess(mWanBiextension.getCpOrderID(), AppConfig.isWBPay);
                                LoadingAlertDialog.getInstance().dismiss();
                                FloatMenuManager.getInstance().bindAndShow(PlatformManager.getInstance().getContext());
                            } else {
                                Toast.makeText(PlatformManager.getInstance().getContext(), "支付失败", Toast.LENGTH_SHORT).show();
                                PlatformManager.getInstance().notifyError(ReturnCode.COM_PAY_COIN_FAIL, "支付失败");
                                FloatMenuManager.getInstance().bindAndShow(PlatformManager.getInstance().getContext());

                            }
                        } catch (Exception e) {
                            // A body that is not JSON or has no state arrives here and is reported
                            // as a pay failure.
                            e.printStackTrace();
                            LoadingAlertDialog.getInstance().dismiss();
                            PlatformManager.getInstance().notifyError(ReturnCode.COM_PAY_COIN_FAIL, "支付失败");
                            FloatMenuManager.getInstance().bindAndShow(PlatformManager.getInstance().getContext());
                        }
                    }
                });
    }

    /**
     * Starts the flow by fetching an order from the server. doPay is reached only when every
     * expected field parses.
     */
    public void pay() {
        Log.e("acmeoay","pay");
        Log.e("acmesdk","" + mPayParam.getCoin());
        Log.e("acme", "cpOrderID: " + mPayParam.getCpOrderID());
        Log.e("acme", "price" + mPayParam.getPrice());
        int userID = SGSDK.getInstance().getUToken().getUserID();

        Log.e("acme", "" + userID);
        String cpUserID = "" + mPayParam.getUid();
        OkHttpUtils.get().url("https://www.acme.example/acmePay/sdkserver/pay/getOrderIDV2")
                .addParams("orderId",mPayParam.getOrderId())
                .addParams("money",mPayParam.getPrice())
                .addParams("appID", mPayParam.getAppid())
                .addParams("payID", "3")
                .addParams("notifyUrl", mPayParam.getPayNotifyURL())
                .addParams("userID", "" + userID)
                .addParams("productName", mPayParam.getProductName())
                .addParams("productDesc", mPayParam.getProductDesc())
                .addParams("userWelfareID", "" + mPayParam.getUserWelfareID())
                .addParams("userWelfareMoney", mPayParam.getWelfareMoney() ==
                                        0 ? "0" : "" + mPayParam.getWelfareMoney()
                                        * 100
                )
                .addParams("extension", ""+mPayParam.getExtendstr())
                .addParams("isGameCenterOrder", "0")
                .addParams("sumCoin", mPayParam.getCoin())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadingAlertDialog.getInstance().dismiss();
                        Toast.makeText(PlatformManager.getInstance().getContext(), "获取支付信息有误" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        PlatformManager.getInstance().notifyError(ReturnCode.COM_PAY_COIN_FAIL, "获取订单失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject responseObject = new JSONObject(response);
                            // Reading with getString and re-parsing accepts data and extension
                            // either as nested objects or as JSON-encoded strings, because
                            // org.json turns a nested object into its JSON text.
                            String data = responseObject.getString("data");
                            JSONObject dataObject = new JSONObject(data);
                            String extensionJson = dataObject.getString("extension");
                            JSONObject extensionObject = new JSONObject(extensionJson);
                            // Each field read is required, and a missing key throws and reports an
                            // order-fetch failure.
                            String extension = extensionObject.getString("extension");
                            String cpOrderID = extensionObject.getString("cpOrderID");
                            int userID = extensionObject.getInt("userID");
                            int coin = extensionObject.getInt("coin");
                            String notifyUrl = extensionObject.getString("notifyUrl");
                            String payUrl = extensionObject.getString("payUrl");

                            mWanBiextension = new WanBiextension();
                            mWanBiextension.setExtension(extension);
                            mWanBiextension.setCpOrderID(cpOrderID);
                            Log.e("acmecpOrderID", mWanBiextension.getCpOrderID());
                            // The stored user ID is taken from the SDK token, not from the reply's
                            // userID.
                            mWanBiextension.setUserID(SGSDK.getInstance().getUToken().getUserID());
                            mWanBiextension.setCoin(coin);
                            mWanBiextension.setPayUrl(payUrl);
                            mWanBiextension.setNotifyUrl(notifyUrl);
                            // The loading dialog is closed before the second request, which
                            // dismisses it again on its own failure paths.
                            LoadingAlertDialog.getInstance().dismiss();
                            doPay();
                        } catch (Exception e) {
                            e.printStackTrace();
                            PlatformManager.getInstance().notifyError(ReturnCode.COM_PAY_COIN_FAIL, "获取订单失败");
                            LoadingAlertDialog.getInstance().dismiss();
                        }
                    }
                });
    }
}
