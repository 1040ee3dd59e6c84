/*
 * Wraps the loaded properties so callers read config by key. getString returns null for a missing
 * key, while getInt trims and parses the value and throws on a missing or non-numeric one.
 */
package com.quanonor.sdk;

import java.util.Properties;

/**
 * The values of assets/quanonor_config.properties.
 */
public class SDKParams {

    private Properties props;

    public SDKParams(Properties props) {
        this.props = props;
    }

    public String getString(String key) {
        return props.getProperty(key);
    }

    public int getInt(String key) {
        return Integer.parseInt(props.getProperty(key).trim());
    }
}
