/*
 * Lazy singleton of PlatformAdapter. The private constructor leaves getInstance as the only way to
 * get one, created on the first call and reused afterwards.
 */
package com.quanonor.xxby;

import com.quanonor.xxby.inner.platform.PlatformAdapter;

public class QuanoNorChannelSDK extends PlatformAdapter {
    private static QuanoNorChannelSDK instance = null;

    private QuanoNorChannelSDK() {
    }

    public static QuanoNorChannelSDK getInstance() {
        if (instance == null) {
            instance = new QuanoNorChannelSDK();
        }
        return instance;
    }
}
