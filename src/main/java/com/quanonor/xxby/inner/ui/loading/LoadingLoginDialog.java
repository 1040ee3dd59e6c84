/*
 * Progress dialog that logs in with an ID and password as soon as it is created. onCreate sends a
 * LoginRequest with the headers from getDeviceHeaders, and the response callback updates the
 * shared GameContext. On the success code it records the user, token and password, saves the
 * account to the login list, then either shows the guest tip dialog or binds the floating menu,
 * publishes the login result and checks notices. Any other code, or a failed request, shows a
 * toast and reopens the login dialog.
 */
package com.quanonor.xxby.inner.ui.loading;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.quanonor.xxby.inner.base.GameContext;
import com.quanonor.xxby.inner.base.LoginResult;
import com.quanonor.xxby.inner.net.NetworkHelper;
import com.quanonor.xxby.inner.dtos.INetRequest;
import com.quanonor.xxby.inner.dtos.LoadingResponse;
import com.quanonor.xxby.inner.dtos.account.LoginRequest;
import com.quanonor.xxby.inner.platform.ControlUI;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.ui.floatmenu.FloatMenuManager;
import com.quanonor.xxby.inner.utils.DeviceInfo;
import com.quanonor.xxby.inner.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class LoadingLoginDialog extends LoadingBase implements INetRequest {


    private String psd;
    private String mLoginID;

    /**
     * The operation code a successful login returns; the response's getOperateCode is compared
     * against it.
     */
    private int LOGIN_SUCCEES = 0;

    public LoadingLoginDialog(Context context, String loginID, String psd) {
        super(context, loginID, "正在登录...");
        this.mLoginID = loginID;
        this.psd = psd;
    }

    @Override
    public void onRequesting() {

    }

    @Override
    public void onResponse() {

    }

    /**
     * Builds the headers sent with the login request: app id and key from PlatformManager, a fixed
     * OS name, the OS version and a device id.
     */
    public Map<String, String> getDeviceHeaders() {
        String osVersion = DeviceUtils.getOsVersion();
        String deviceId = DeviceUtils.getDeviceId(mContext);

        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", PlatformManager.getInstance().getAppId());
        map.put("appKey", PlatformManager.getInstance().getAppKey());
        map.put("os", "Android");
        map.put("osVersion", osVersion);
        // When no device id is available, a fixed text is sent so the header value is never null.
        if (deviceId == null) {
            deviceId = "imei is null";
        }
        map.put("deviceId", deviceId);
        return map;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformManager.getNetworkHelper().sendRequestInBackground(new LoginRequest(mLoginID, psd), LoginRequest.Response.class, getDeviceHeaders(), new LoadingResponse<LoginRequest.Response>(this) {
            @Override
            public void onSuccess(LoginRequest.Response response) {
                // Dismisses the current ControlUI dialog before either branch opens the next one.
                ControlUI.getInstance().dismiss();
                if (response.getOperateCode() == LOGIN_SUCCEES) {
                    GameContext gameContext = PlatformManager.getInstance().getGameContext();
                    gameContext.userName = response.getUserId();
                    gameContext.extraData = response.getToken();
                    gameContext.password = psd;
                    gameContext.loginId = mLoginID;
                    LoginResult result = new LoginResult();
                    result.setToken(response.getToken());
                    result.setUsername(response.getUserId());
                    // The server's user id serves as both the username and the uuid.
                    result.setUuid(response.getUserId());
                    result.setExtension("login附加参数");
                    gameContext.loginResult = result;
                    DeviceInfo.saveLoginInfoList(mContext, gameContext.loginInfoList, mLoginID, psd);
                    String isShow = DeviceInfo.getPreference(mContext, "isShow", "");
                    // While the stored "isShow" preference is empty (its default is ""), a guest
                    // login shows the TIP dialog and skips binding the menu, publishing the result
                    // and checking notices.
                    if (response.IsGuest && TextUtils.isEmpty(isShow)) {
                        ControlUI.getInstance().showLoginDialog(mContext, ControlUI.LOGIN_TYPE.TIP);
                    } else {
                        FloatMenuManager.getInstance().bindAndShow(mContext);
                        PlatformManager.getInstance().setLoginResult(gameContext.loginResult);
                        NetworkHelper.checkNotice();
                    }

                    // The last entry of the list becomes the current loginInfo; an empty list
                    // leaves loginInfo unchanged.
                    if (!gameContext.loginInfoList.isEmpty()) {
                        gameContext.loginInfo = gameContext.loginInfoList.get(gameContext.loginInfoList.size() - 1);
                    }
                } else {
                    Toast.makeText(mContext, response.getError(), Toast.LENGTH_SHORT).show();
                    ControlUI.getInstance().showLoginDialog(mContext, ControlUI.LOGIN_TYPE.LOGIN);
                }
            }

            @Override
            public void onFail(Exception e) {
                // Every failure shows this retry toast and reopens the LOGIN dialog, whatever the
                // exception.
                Toast.makeText(mContext, "登录超时，请重试", Toast.LENGTH_SHORT).show();
                ControlUI.getInstance().showLoginDialog(mContext, ControlUI.LOGIN_TYPE.LOGIN);
            }
        });
    }
}
