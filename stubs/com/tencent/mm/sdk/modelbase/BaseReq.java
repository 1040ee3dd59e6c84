// Stand-in for the WeChat SDK's BaseReq (billing service, not served): what IWXAPI.sendReq takes.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
