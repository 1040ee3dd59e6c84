/*
 * Request for the bind-phone captcha route in @RouteAttr, carrying a phone number and login ID.
 * Its nested Response adds only an IsSuccessful flag to BaseResponse.
 */
package com.quanonor.xxby.inner.dtos.account;

import com.quanonor.xxby.inner.net.RouteAttr;
import com.quanonor.xxby.inner.dtos.BaseRequest;
import com.quanonor.xxby.inner.dtos.BaseResponse;

@RouteAttr(path = "/Account/BindPhoneCaptcha")
public class BingPhoneCaptcha extends BaseRequest {
    public static class Response extends BaseResponse {
        public boolean IsSuccessful;
    }

    String PhoneNo;
    String LoginID;

    /**
     * Takes the phone number first and the login ID second, which is the reverse of
     * BingdingPhoneNow's constructor.
     */
    public BingPhoneCaptcha(String phoneNo, String loginID) {
        this.PhoneNo = phoneNo;
        LoginID = loginID;
    }
}
