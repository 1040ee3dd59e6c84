/*
 * Request that sets a new password, sending the login ID, the new password and the captcha. Its
 * Response reports only IsSuccessful.
 */
package com.quanonor.xxby.inner.dtos.account;

import com.quanonor.xxby.inner.net.RouteAttr;
import com.quanonor.xxby.inner.dtos.BaseRequest;
import com.quanonor.xxby.inner.dtos.BaseResponse;

@RouteAttr(path = "/Account/ResetPasswordNow")
public class ResetPasswordNow extends BaseRequest {
    public static class Response extends BaseResponse {
        public boolean IsSuccessful;
    }

    private String Password;
    private String LoginID;
    private String Captcha;

    /**
     * The argument order is login ID, password, captcha, which does not follow the field order.
     */
    public ResetPasswordNow(String loginID, String password, String captcha) {
        Password = password;
        LoginID = loginID;
        Captcha = captcha;
    }
}
