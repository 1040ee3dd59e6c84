/*
 * Registers a provider named Crypto whose SHA1PRNG SecureRandom is fully determined by its seed:
 * the output is SHA-1 over the seed and a decimal counter, one block after another. Seeds that are
 * set are concatenated in order, so the same sequence of setSeed calls and reads yields the same
 * bytes.
 */
package com.quanonor.xxby.inner.base;

import java.security.MessageDigest;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;

/**
 * Provider "Crypto" with a SHA1PRNG SecureRandom that gives the same bytes for the same seed, so
 * AesHexCipher derives one key from one seed string.
 */
public class CryptoProvider extends Provider {

    public CryptoProvider() {
        super("Crypto", 1.0, "SHA1PRNG SecureRandom");
        put("SecureRandom.SHA1PRNG", Sha1Prng.class.getName());
    }

    /**
     * Output blocks are SHA-1(seed || counter); counter counts the blocks handed out.
     */
    public static class Sha1Prng extends SecureRandomSpi {
        private byte[] seed;
        private long counter;

        @Override
        protected void engineSetSeed(byte[] bytes) {
            // Seeding appends rather than replaces, so setting "a" and then "b" seeds the
            // generator with "ab".
            if (seed == null) {
                seed = bytes.clone();
            } else {
                byte[] both = new byte[seed.length + bytes.length];
                System.arraycopy(seed, 0, both, 0, seed.length);
                System.arraycopy(bytes, 0, both, seed.length, bytes.length);
                seed = both;
            }
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            if (seed == null) {
                // Reads made before any seed is set fall back to the current nanoTime, so their
                // output is not repeatable.
                engineSetSeed(Long.toString(System.nanoTime()).getBytes());
            }
            try {
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                int pos = 0;
                while (pos < bytes.length) {
                    sha1.update(seed);
                    // The counter persists between calls, and digest resets sha1 for each block. A
                    // 32-byte request takes 20 bytes from block 0 and 12 from block 1, discarding
                    // the last 8 bytes of block 1, and the next request starts at block 2.
                    sha1.update(Long.toString(counter++).getBytes());
                    byte[] block = sha1.digest();
                    int n = Math.min(block.length, bytes.length - pos);
                    System.arraycopy(block, 0, bytes, pos, n);
                    pos += n;
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes) {
            // Seed generation uses the platform's default SecureRandom rather than this
            // seed-determined generator.
            return new SecureRandom().generateSeed(numBytes);
        }
    }
}
