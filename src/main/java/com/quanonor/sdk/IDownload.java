/*
 * Update plugin contract with type code 6 and one download call.
 */
package com.quanonor.sdk;

/**
 * 更新
 */
public interface IDownload extends IPlugin {
    int PLUGIN_TYPE = 6;

    void download(String data, boolean oldFlag, boolean isForce);
}
