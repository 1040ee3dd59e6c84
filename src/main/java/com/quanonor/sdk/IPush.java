/*
 * Push plugin contract with type code 3, covering tags, aliases, starting and stopping push, and
 * scheduling a notification passed as a string.
 */
package com.quanonor.sdk;

/**
 * 推送
 */
public interface IPush extends IPlugin {
    int PLUGIN_TYPE = 3;

    void addTags(String... tags);

    void removeTags(String... tags);

    void addAlias(String alias);

    void removeAlias(String alias);

    void startPush();

    void stopPush();

    void scheduleNotification(String notification);
}
