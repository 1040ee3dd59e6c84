/*
 * Login request holding a login ID and password for the route in @RouteAttr. Its nested Response
 * exposes the token, the user ID and a guest flag through plain getters and setters.
 */
package com.quanonor.xxby.inner.dtos.account;

import com.quanonor.xxby.inner.net.RouteAttr;
import com.quanonor.xxby.inner.dtos.BaseRequest;
import com.quanonor.xxby.inner.dtos.BaseResponse;

@RouteAttr(path = "/Account/Login")
public class LoginRequest extends BaseRequest{
    public String LoginID;
    public String Password;

    // ctor
    public LoginRequest(String loginID, String password) {
        LoginID = loginID;
        Password = password;
    }

    // inner-DTO for Response
    public static class Response extends BaseResponse {
        public String Token;
        public boolean IsGuest; // 是否是游客
        public String UserId; // 用户ID

        public String getToken() {
            return Token;
        }

        public String getUserId() {
            return UserId;
        }

        public boolean isGuest() {
            return IsGuest;
        }

        public void setGuest(boolean guest) {
            IsGuest = guest;
        }

        public void setToken(String token) {
            Token = token;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        @Override
        public String toString() {
            // OperateCode is inherited from BaseResponse and is formatted with %d, so it must stay
            // an integral type. IsGuest is left out of this text.
            return String.format("OperateCode:%d, UserId:%s, Token:%s", OperateCode, UserId, Token);
        }
    }
}
