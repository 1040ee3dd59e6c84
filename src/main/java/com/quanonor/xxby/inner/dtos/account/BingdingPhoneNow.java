/*
 * Request for the bind-phone-now route, sending the login ID, the phone number and the captcha the
 * user received. Its Response adds only an IsSuccessful flag.
 */
package com.quanonor.xxby.inner.dtos.account;

import com.quanonor.xxby.inner.net.RouteAttr;
import com.quanonor.xxby.inner.dtos.BaseRequest;
import com.quanonor.xxby.inner.dtos.BaseResponse;

@RouteAttr(path = "/Account/BindPhoneNow")
public class BingdingPhoneNow extends BaseRequest {
    public static class Response extends BaseResponse {
        public boolean IsSuccessful;
    }

    /**
     * The argument order is login ID, phone, captcha, which differs from BingPhoneCaptcha's
     * phone-then-login order, so callers must match it exactly.
     */
    public BingdingPhoneNow(String loginID, String phoneNo, String captcha) {
        LoginID = loginID;
        PhoneNo = phoneNo;
        Captcha = captcha;
    }

    String LoginID;
    String PhoneNo;
    String Captcha;
}
