/*
 * Share plugin contract with type code 4; share takes a ShareParams object.
 */
package com.quanonor.sdk;

/**
 * 分享
 *
 */
public interface IShare extends IPlugin {
    int PLUGIN_TYPE = 4;

    void share(ShareParams params);
}
