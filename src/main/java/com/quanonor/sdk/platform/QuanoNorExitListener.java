/*
 * exitSDK calls this when the user plugin reports no exit support.
 */
package com.quanonor.sdk.platform;

public interface QuanoNorExitListener {
    void onGameExit();
}
