/*
 * Shared base of the typed plugin interfaces, used to ask by method name whether a call is
 * supported.
 */
package com.quanonor.sdk;

public interface IPlugin {
    boolean isSupportMethod(String methodName);
}
