/*
 * Decodes standard Base64 text (A-Z, a-z, 0-9, + and /, with = padding) into bytes. A static
 * initializer fills the lookup tables from character codes. decode strips spaces, tabs, CR and LF,
 * then turns every four characters into three bytes. Only the last fragment may end in one or two
 * = signs, and it then yields two or one bytes. Malformed input yields null.
 */
package com.quanonor.xxby.inner.utils;

/**
 * Base64解码工具类
 */

public final class Base64Decoder {

    /**
     * Indexed by ASCII code, each entry holds that character's 6-bit value, or -1 if the character
     * is outside the alphabet. Its 128 entries cover only 7-bit codes.
     */
    private static final byte[] DECODE_TABLE = new byte[128];
    private static final char[] ENCODE_TABLE = new char[64];


    static {

        int i;

        // Every entry starts at -1, so any code not set below counts as invalid.
        for (i = 0; i < 128; ++i) {
            DECODE_TABLE[i] = -1;
        }

        // Codes 65-90 map to 0-25, 97-122 to 26-51, and 48-57 to 52-61; '+' (43) maps to 62 and
        // '/' (47) to 63.
        for (i = 90; i >= 65; --i) {
            DECODE_TABLE[i] = (byte)(i - 65);
        }

        for (i = 122; i >= 97; --i) {
            DECODE_TABLE[i] = (byte)(i - 97 + 26);
        }

        for (i = 57; i >= 48; --i) {
            DECODE_TABLE[i] = (byte)(i - 48 + 52);
        }

        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;

        // Inverse of DECODE_TABLE: maps each value 0-63 to its character, in the same order.
        for (i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char)(65 + i);
        }

        i = 26;
        int offset;
        for (offset = 0; i <= 51; ++offset) {
            ENCODE_TABLE[i] = (char)(97 + offset);
            ++i;
        }
        i = 52;
        for(offset = 0; i <= 61; ++offset) {
            ENCODE_TABLE[i] = (char)(48 + offset);
            ++i;
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';

    }

    /**
     * Compacts the array in place, moving each kept char forward, and returns how many were kept;
     * entries past that count keep stale values, so callers must read only up to it.
     */
    private static int removeWhitespace(char[] chars) {
        if(chars == null) {
            return 0;
        } else {
            int newSize = 0;
            int len = chars.length;
            for(int i = 0; i < len; ++i) {
                if(!isWhitespace(chars[i])) {
                    chars[newSize++] = chars[i];
                }
            }

            return newSize;
        }
    }

    private static boolean isWhitespace(char ch) {
        return ch == 32 || ch == 13 || ch == 10 || ch == 9;
    }

    private static boolean isBase64Char(char ch) {
        // The check against 128 comes first, so DECODE_TABLE is never indexed out of range by a
        // non-ASCII char.
        return ch >= 128?false: DECODE_TABLE[ch] != -1;
    }

    private static boolean isPadding(char ch) {
        return ch == 61;
    }

    public static byte[] decode(String rawString) {
        if(rawString == null) {
            return null;
        } else {
            char[] chars = rawString.toCharArray();
            int len = removeWhitespace(chars);
            // Each fragment is four characters, so any other length is rejected; input made only
            // of whitespace gives len 0 and an empty array.
            if(len % 4 != 0) {
                return null;
            } else {
                int fragCount = len / 4;
                if(fragCount == 0) {
                    return new byte[0];
                } else {
                    // Sized for three bytes per fragment; the padded cases below copy into a
                    // shorter array.
                    byte[] ret = new byte[fragCount * 3];
                    int charsIndex = 0;
                    int byteIndex = 0;
                    int i = fragCount - 1;
                    int pos;
                    int frag;
                    // Handles every fragment but the last, where isBase64Char rejects '='. Example
                    // "TWFu": the values 19, 22, 5, 46 give 19<<2|22>>4 = 77, (22&15)<<4|5>>2 =
                    // 97, and (5<<6|46) cast to byte = 110, which is "Man".
                    for(frag = 0; frag < i; ++frag) {
                        pos = charsIndex++;
                        char c0 = chars[pos];
                        if(!isBase64Char(c0)) {
                            return null;
                        }
                        pos = charsIndex++;
                        char c1 = chars[pos];
                        if(!isBase64Char(c1)) {
                            return null;
                        }
                        pos = charsIndex++;
                        char c2 = chars[pos];
                        if(!isBase64Char(c2)) {
                            return null;
                        }
                        pos = charsIndex++;
                        char c3 = chars[pos];
                        if(!isBase64Char(c3)) {
                            return null;
                        }
                        byte b0 = DECODE_TABLE[c0];
                        byte b1 = DECODE_TABLE[c1];
                        byte b2 = DECODE_TABLE[c2];
                        byte b3 = DECODE_TABLE[c3];

                        pos = byteIndex++;
                        // >> binds tighter than | and &, and the byte cast drops any bits shifted
                        // above eight.
                        byte b = (byte)(b0 << 2 | b1 >> 4);
                        ret[pos] = b;
                        pos = byteIndex++;
                        b = (byte)((b1 & 15) << 4 | b2 >> 2 & 15);
                        ret[pos] = b;
                        pos = byteIndex++;
                        b = (byte)(b2 << 6 | b3);
                        ret[pos] = b;
                    }

                    // last fragment may carry '=' padding
                    pos = charsIndex++;
                    char c0 = chars[pos];
                    if(!isBase64Char(c0)) {
                        return null;
                    } else {
                        pos = charsIndex++;
                        char c1 = chars[pos];
                        if(!isBase64Char(c1)) {
                            return null;
                        } else {
                            char c2 = chars[charsIndex++];
                            char c3 = chars[charsIndex++];
                            byte first = DECODE_TABLE[c0];
                            byte second = DECODE_TABLE[c1];
                            int b3;
                            byte b0;
                            if(!isBase64Char(c2) || !isBase64Char(c3)) {
                                // Two pads leave one byte. The low four bits of the second value
                                // are not part of that byte and must be zero. Example "TQ==":
                                // 19<<2|16>>4 = 77, and 16&15 = 0 passes.
                                if(isPadding(c2) && isPadding(c3)) {
                                    if((second & 15) != 0) {
                                        return null;
                                    }

                                    // Here frag equals fragCount - 1 and byteIndex equals frag *
                                    // 3, so the copied prefix and the new byte line up.
                                    byte[] result = new byte[frag * 3 + 1];
                                    System.arraycopy(ret, 0, result, 0, frag * 3);
                                    pos = byteIndex++;
                                    b0 = (byte)(first << 2 | second >> 4);
                                    result[pos] = b0;
                                    return result;
                                }

                                // One pad leaves two bytes, and the low two bits of the third
                                // value must be zero. Example "TWE=": the values 19, 22, 4 give 77
                                // and 6<<4|4>>2 = 97; 4&3 = 0 passes.
                                if(isBase64Char(c2) && isPadding(c3)) {
                                    b0 = DECODE_TABLE[c2];
                                    if((b0 & 3) != 0) {
                                        return null;
                                    }

                                    byte[] result = new byte[frag * 3 + 2];
                                    System.arraycopy(ret, 0, result, 0, frag * 3);
                                    pos = byteIndex++;
                                    byte b1 = (byte)(first << 2 | second >> 4);
                                    result[pos] = b1;
                                    pos = byteIndex++;
                                    b1 = (byte)((second & 15) << 4 | b0 >> 2 & 15);
                                    result[pos] = b1;
                                    return result;
                                }

                                // Any other mix, such as '=' followed by a letter, is rejected.
                                return null;
                            } else {
                                // With no padding, the last fragment fills the final three slots
                                // of ret, which is returned at full size.
                                b0 = DECODE_TABLE[c2];
                                b3 = DECODE_TABLE[c3];
                                pos = byteIndex++;
                                byte b1 = (byte)(first << 2 | second >> 4);
                                ret[pos] = b1;
                                pos = byteIndex++;
                                b1 = (byte)((second & 15) << 4 | b0 >> 2 & 15);
                                ret[pos] = b1;
                                pos = byteIndex++;
                                b1 = (byte)(b0 << 6 | b3);
                                ret[pos] = b1;
                                return ret;
                            }
                        }
                    }
                }
            }
        }
    }
}
