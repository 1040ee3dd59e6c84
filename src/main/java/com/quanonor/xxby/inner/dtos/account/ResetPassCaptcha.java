/*
 * Request for the reset-password verify route, sending the login ID with the captcha to check. Its
 * Response reports only IsSuccessful.
 */
package com.quanonor.xxby.inner.dtos.account;

import com.quanonor.xxby.inner.net.RouteAttr;
import com.quanonor.xxby.inner.dtos.BaseRequest;
import com.quanonor.xxby.inner.dtos.BaseResponse;

@RouteAttr(path = "/Account/ResetPasswordVerify")
public class ResetPassCaptcha extends BaseRequest {
    public static class Response extends BaseResponse {
        public boolean IsSuccessful;
    }

    String LoginID;
    String Captcha;

    public ResetPassCaptcha(String loginID, String captcha) {
        LoginID = loginID;
        Captcha = captcha;
    }
}
