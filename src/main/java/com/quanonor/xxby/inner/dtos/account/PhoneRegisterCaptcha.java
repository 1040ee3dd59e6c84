/*
 * Request for the phone-registration captcha route, carrying only the phone number. Its Response
 * adds just an IsSuccessful flag.
 */
package com.quanonor.xxby.inner.dtos.account;

import com.quanonor.xxby.inner.net.RouteAttr;
import com.quanonor.xxby.inner.dtos.BaseRequest;
import com.quanonor.xxby.inner.dtos.BaseResponse;

@RouteAttr(path = "/Account/PhoneRegisterCaptcha")
public class PhoneRegisterCaptcha extends BaseRequest {
    public static class Response extends BaseResponse {
        public boolean IsSuccessful;
    }

    private String PhoneNo;

    public PhoneRegisterCaptcha(String phoneNo) {
        PhoneNo = phoneNo;
    }
}
