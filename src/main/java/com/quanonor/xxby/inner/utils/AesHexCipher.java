/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding, carrying the ciphertext as uppercase
 * hex. Both directions derive a 128-bit key by seeding a SHA1PRNG generator with the seed string's
 * bytes, then drawing an AES key from it. Both use an IV of one zero-filled block. So decrypt
 * recovers text only when its seed derives the same key that encrypt used.
 */
package com.quanonor.xxby.inner.utils;

import android.os.Build;

import com.quanonor.xxby.inner.base.CryptoProvider;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具类
 */
public class AesHexCipher {
    public static String encrypt(String seedKey, String clearText) throws Exception {
        // getBytes uses the platform default charset, so the decrypting side must turn the same
        // seed into the same bytes.
        byte[] rawKey = deriveKey(seedKey.getBytes());
        byte[] result = aesEncrypt(rawKey, clearText.getBytes());
        return bytesToHex(result);
    }

    private static void appendHexByte(StringBuffer buf, byte b) {
        String table = "0123456789ABCDEF";
        // The high nibble and then the low nibble index the table; for b = -1 (0xFF) both are 15,
        // which gives "FF".
        buf.append(table.charAt((b>>4)&0x0F)).append(table.charAt(b & 0x0F));
    }

    private static byte[] hexToBytes(String hexStr) {
        // Each pair of hex characters makes one byte, and a trailing odd character is ignored. A
        // non-hex pair throws NumberFormatException. "FF" parses to 255, which byteValue wraps to
        // -1.
        byte[] bRet = new byte[hexStr.length()/2];
        for (int i = 0; i < bRet.length; i++) {
            bRet[i] = Integer.valueOf(hexStr.substring(i*2, i*2+2), 16).byteValue();
        }
        return bRet;
    }

    private static byte[] deriveKey(byte[] keyBytes) throws  Exception {
        KeyGenerator gen = KeyGenerator.getInstance("AES");
        SecureRandom sr = null;
        // From API 17 on, the generator comes from a CryptoProvider instance; older releases look
        // it up by the provider name Crypto.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            sr = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
        } else {
            sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        }
        sr.setSeed(keyBytes);
        gen.init(128, sr);
        return gen.generateKey().getEncoded();
    }

    private static byte[] aesEncrypt(byte[] rawKey, byte[] clearTextBytes) throws Exception {
        SecretKeySpec key = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Encrypt and decrypt build the same IV, so the two directions match.
        IvParameterSpec iVSpec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.ENCRYPT_MODE, key, iVSpec);
        return cipher.doFinal(clearTextBytes);
    }

    public static String decrypt(String seedKey, String hexRes) throws Exception {
        byte[] rawKey = deriveKey(seedKey.getBytes());
        byte[] result = aesDecrypt(rawKey, hexToBytes(hexRes));
        return new String(result);
    }


    private static String bytesToHex(byte[] aBytes) {
        if (aBytes == null) {
            return "";
        } else {
            StringBuffer buf = new StringBuffer(aBytes.length*2);
            for (int i = 0; i < aBytes.length; i++) {
                appendHexByte(buf, aBytes[i]);
            }
            return buf.toString();
        }
    }

    private static byte[] aesDecrypt(byte[] rawKey, byte[] encryptedText) throws Exception {
        SecretKeySpec key = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iVSpec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.DECRYPT_MODE, key, iVSpec);
        return cipher.doFinal(encryptedText);
    }
}
