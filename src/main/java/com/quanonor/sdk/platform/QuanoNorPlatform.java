/*
 * The game's entry point. Each call goes to SGSDK or to one of its plugins, and results come back
 * through a listener that init builds around the game's QuanoNorInitListener, mapping numeric
 * codes to init, login or pay callbacks. init must run before login, pay, exitSDK or
 * submitExtraData, because those calls assume the plugins exist. pay fetches an order over HTTP
 * and calls the pay plugin only once the order has come back.
 */
package com.quanonor.sdk.platform;

import android.app.Activity;
import android.content.Intent;

import com.quanonor.sdk.PayParams;
import com.quanonor.sdk.SGSDK;
import com.quanonor.sdk.UserExtraData;
import com.quanonor.sdk.base.IQuanoNorSDKListener;
import com.quanonor.sdk.service.SubmitExtraDataService;
import com.quanonor.sdk.verify.UToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * The game's entry: init, login, logout, pay, exit and role data through SGSDK and its plugins.
 */
public class QuanoNorPlatform {

    private static QuanoNorPlatform instance;

    public static QuanoNorPlatform getInstance() {
        if (instance == null) {
            instance = new QuanoNorPlatform();
        }
        return instance;
    }

    public void init(Activity activity, final QuanoNorInitListener listener) {
        SGSDK.getInstance().setSDKListener(new IQuanoNorSDKListener() {
            @Override
            public void onResult(int code, String result) {
                // Codes 1 and 2 go to onInitResult, 5 to a failed login with no token, and 10, 11,
                // 33 and 34 to onPayResult. Any other code, 4 included, is dropped, because a
                // successful login arrives through onLoginResult instead.
                switch (code) {
                    case 1:
                    case 2:
                        listener.onInitResult(code, result);
                        break;
                    case 5:
                        listener.onLoginResult(code, null);
                        break;
                    case 10:
                    case 11:
                    case 33:
                    case 34:
                        listener.onPayResult(code, result);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoginResult(String result) {
                // The result string is ignored here; SGSDK.onLoginResult has already built the
                // UToken, so it is read back and reported with code 4.
                listener.onLoginResult(4, SGSDK.getInstance().getUToken());
            }

            // Switch-account and auth events are not passed on, so the game's onSwitchAccount is
            // never called from this listener.
            @Override
            public void onSwitchAccount(String result) {
            }

            @Override
            public void onSwitchAccount() {
            }

            @Override
            public void onLogout() {
                listener.onLogout();
            }

            @Override
            public void onAuthResult(UToken result) {
            }
        });
        SGSDK.getInstance().init(activity);
    }

    public void login(Activity activity) {
        // The activity argument is unused, since the user plugin was built with the activity given
        // to init.
        SGSDK.getInstance().getUser().login();
    }

    public void logout() {
        SGSDK.getInstance().getUser().logout();
    }

    /**
     * Gets the order (orderID, payUrl, coin, version, activitiesDataJson) from the server, then
     * hands the params to the pay plugin.
     */
    public void pay(Activity activity, final PayParams params) {
        // Needs a logged-in user, because getUToken is null before login. money is the price times
        // 100 (6 goes out as 600), and isGameCenterOrder is always 0.
        OkHttpUtils.get().url("http://www.game-vendor.example:8080/u8server/pay/getOrderIDV2")
                .addParams("userID", SGSDK.getInstance().getUToken().getUserID() + "")
                .addParams("appID", SGSDK.getInstance().getAppID() + "")
                .addParams("money", params.getPrice() * 100 + "")
                .addParams("productID", params.getProductId())
                .addParams("productName", params.getProductName())
                .addParams("productDesc", params.getProductDesc())
                .addParams("roleID", params.getRoleId())
                .addParams("roleName", params.getRoleName())
                .addParams("serverID", params.getServerId())
                .addParams("serverName", params.getServerName())
                .addParams("extension", params.getExtension())
                .addParams("notifyUrl", params.getPayNotifyUrl())
                .addParams("isGameCenterOrder", "0")
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error and a state other than 1 both report code 11 without
                        // reaching the pay plugin.
                        SGSDK.getInstance().onResult(11, "订单获取失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("state") != 1) {
                                SGSDK.getInstance().onResult(11, "订单获取失败");
                                return;
                            }
                            // orderID, payUrl, coin and version are required, so a missing one
                            // throws JSONException and is reported as code 11 with a different
                            // message; activitiesDataJson may be absent.
                            JSONObject data = json.getJSONObject("data");
                            params.setOrderID(data.getString("orderID"));
                            params.setPayUrl(data.getString("payUrl"));
                            params.setCoin(data.getInt("coin"));
                            params.setVersion(data.getString("version"));
                            params.setActivitiesDataJson(data.optString("activitiesDataJson"));
                            SGSDK.getInstance().getPay().pay(params);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            SGSDK.getInstance().onResult(11, "订单获取出错");
                        }
                    }
                });
    }

    public void exitSDK(QuanoNorExitListener listener) {
        // Either the plugin handles exit or the game's listener is called directly, never both.
        if (SGSDK.getInstance().getUser().isSupportMethod("exit")) {
            SGSDK.getInstance().getUser().exit();
        } else {
            listener.onGameExit();
        }
    }

    public void submitExtraData(UserExtraData data) {
        SGSDK.getInstance().getUser().submitExtraData(data);
        Activity context = SGSDK.getInstance().getContext();
        // Besides calling the plugin, submission starts SubmitExtraDataService on the activity
        // given to init; the data object is not put into the intent.
        context.startService(new Intent(context, SubmitExtraDataService.class));
    }
}
