/*
 * Payment plugin contract with type code 2; pay takes a PayParams object.
 */
package com.quanonor.sdk;

/**
 * 支付
 */
public interface IPay extends IPlugin {
    int PLUGIN_TYPE = 2;

    void pay(PayParams params);
}
