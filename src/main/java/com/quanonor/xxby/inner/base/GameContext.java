/*
 * Holds shared SDK session state as public mutable fields: the device id and device info read from
 * DeviceInfo when the object is built, the channel, login status and credentials, the current
 * server and role, and pending payment data such as the order, price and PayParam.
 */
package com.quanonor.xxby.inner.base;

import com.quanonor.xxby.inner.utils.DeviceInfo;
import java.util.ArrayList;

/**
 * 标识游戏状态类
 */
public class GameContext {
    public final String sdkVersion = "1.0.0.100";
    public String uid = "";
    public String nickname = "";

    public boolean initialized = true;
    public String deviceId = DeviceInfo.getDeviceId();
    public String deviceInfo = DeviceInfo.getDeviceInfo();

    public String pendingOrder = null;
    public String channelId = "";

    public String extraData = null;
    public LoginResult loginResult;

    public String serverId = "";
    public String roleId = "";
    public String roleName = "";
    public String cpOrderNo = "";
    public String loginId = "";
    public String price = "";
    public PayParam payParam;

    public boolean isLogged = false;

    public LoginInfo loginInfo = null;
    /**
     * Created empty with each context, so LoginInfo entries can be added without a null check.
     */
    public ArrayList<LoginInfo> loginInfoList = new ArrayList<LoginInfo>();
    public String userName = "";
    public String password = "";
    public String sign = "";
}
