/*
 * Null-safe emptiness test; a whitespace-only string counts as non-empty.
 */
package com.quanonor.sdk.utils;

public class StringUtils {
    public static boolean isEmpty(String str){
        return (null == str) || (str.length() <= 0);
    }
}
