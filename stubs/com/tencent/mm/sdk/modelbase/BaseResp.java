// Stand-in for the WeChat SDK's BaseResp (billing service, not served): the answer handed to
// IWXAPIEventHandler.onResp; errCode 0 is paid, -2 cancelled by the user.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
}
