/*
 * One-key registration request that sends a login ID and password to the route in @RouteAttr. Its
 * Response carries a LoginID and Password of its own, separate from the request's fields.
 */
package com.quanonor.xxby.inner.dtos.account;

import com.quanonor.xxby.inner.net.RouteAttr;
import com.quanonor.xxby.inner.dtos.BaseRequest;
import com.quanonor.xxby.inner.dtos.BaseResponse;

@RouteAttr(path = "/Account/OneKeyRegisterNow")
public class RegisterRequest extends BaseRequest {

    // inner-DTO for Response
    public static class Response extends BaseResponse {
        public String LoginID;
        public String Password;
    }

    public String LoginID;
    public String Password;
    public RegisterRequest(String loginID, String password) {
        LoginID = loginID;
        Password = password;
    }
}
