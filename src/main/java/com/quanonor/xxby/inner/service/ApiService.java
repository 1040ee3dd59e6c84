/*
 * Posts one player role's details as form fields to the SDK server's role-upload endpoint and
 * parses the JSON reply into StateData. The call blocks, and a non-2xx status or any exception
 * gives null instead of throwing.
 */
package com.quanonor.xxby.inner.service;

import com.alibaba.fastjson.JSON;
import com.quanonor.xxby.inner.base.RoleInfo;
import com.quanonor.xxby.inner.net.StateData;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls to the SDK server made on a background thread (blocking).
 */
public class ApiService {

    private static final String ROLE_UPLOAD_URL = "https://www.sdkserver.example/sdkPay/u8server/user/uploadRoleInfo";

    /**
     * Returns the reply as state/data, or null when the call or the reply fails.
     */
    public StateData uploadRoleInfo(RoleInfo roleInfo) {
        try {
            // Each RoleInfo field goes in under the server's parameter name, in the order added
            // here.
            FormBody body = new FormBody.Builder()
                    .add("userID", roleInfo.userId)
                    .add("appID", roleInfo.appId)
                    .add("roleID", roleInfo.roleId)
                    .add("roleName", roleInfo.roleName)
                    .add("roleLevel", roleInfo.roleLevel)
                    .add("serverID", roleInfo.serverId)
                    .add("serverName", roleInfo.serverName)
                    .add("vipLevel", roleInfo.vipLevel)
                    .add("balance", roleInfo.balance)
                    .add("partyName", roleInfo.partyName)
                    .add("extension", roleInfo.extension)
                    .build();
            Request request = new Request.Builder().url(ROLE_UPLOAD_URL).post(body).build();
            // execute() blocks until the reply arrives or the call fails, so this must not run on
            // the main thread.
            Response response = new OkHttpClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            return JSON.parseObject(response.body().string(), StateData.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
