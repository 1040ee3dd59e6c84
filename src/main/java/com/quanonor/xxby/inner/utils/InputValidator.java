package com.quanonor.xxby.inner.utils;

/**
 * Checks on what the user types.
 */
public class InputValidator {

    /** True when every character is a CJK ideograph; empty gives false. */
    public static boolean isChinese(String str) {
        return str.matches("[\\u4e00-\\u9fa5]+");
    }

    public static boolean containsSpace(String str) {
        // matches needs the whole string to match, hence .* on both sides. An empty string gives
        // false.
        return str.matches(".*\\s.*");
    }
}
