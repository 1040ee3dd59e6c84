/*
 * Request that completes phone registration by sending the phone number, the received captcha and
 * the chosen password. Its Response reports only IsSuccessful.
 */
package com.quanonor.xxby.inner.dtos.account;

import com.quanonor.xxby.inner.net.RouteAttr;
import com.quanonor.xxby.inner.dtos.BaseRequest;
import com.quanonor.xxby.inner.dtos.BaseResponse;

@RouteAttr(path = "/Account/PhoneRegisterNow")
public class PhoneRegisterNow extends BaseRequest {
    public static class Response extends BaseResponse {
        public boolean IsSuccessful;
    }

    private String PhoneNo;
    private String Captcha;
    private String Password;

    /**
     * The argument order is phone, captcha, password.
     */
    public PhoneRegisterNow(String phoneNo, String captcha, String password) {
        PhoneNo = phoneNo;
        Captcha = captcha;
        Password = password;
    }
}
