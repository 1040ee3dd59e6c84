/*
 * Request for the reset-password captcha route, carrying a phone number and a login ID. Its
 * Response reports only IsSuccessful.
 */
package com.quanonor.xxby.inner.dtos.account;

import com.quanonor.xxby.inner.net.RouteAttr;
import com.quanonor.xxby.inner.dtos.BaseRequest;
import com.quanonor.xxby.inner.dtos.BaseResponse;

@RouteAttr(path = "/Account/ResetPasswordCaptcha")
public class PhonePasswordCaptcha extends BaseRequest {
    public static class Response extends BaseResponse {
        public boolean IsSuccessful;
    }

    private String PhoneNo;
    private String LoginID;

    /**
     * Takes the phone number first and the login ID second.
     */
    public PhonePasswordCaptcha(String phoneNo, String loginID) {
        PhoneNo = phoneNo;
        LoginID = loginID;
    }
}
