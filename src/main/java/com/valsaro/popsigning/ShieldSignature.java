/*
 * Hashes the UTF-8 bytes of a string with a chosen HashAlgorithm and returns the digest either as
 * fixed-width lowercase hex or as unpadded URL-safe Base64. Null input is hashed as the empty
 * string, and any failure is wrapped in a plain Exception.
 */
package com.valsaro.popsigning;

import android.util.Base64;

import java.math.BigInteger;
import java.security.MessageDigest;

public class ShieldSignature {
    public static final String UTF_8 = "UTF-8";

    /**
     * Creates the HEX encoded hash from the input string.
     */
    public static String getHash(HashAlgorithm hashAlgorithm, String input) throws Exception {

        try {
            if (input == null) {
                input = "";
            }

            // Each hex digit carries 4 bits, so SHA-256 gives 256 / 4 = 64 digits.
            final int zeroPadLength = hashAlgorithm.getDigestSize() / 4;
            MessageDigest md = MessageDigest.getInstance(hashAlgorithm.getName());
            byte[] byteData = md.digest(input.getBytes(UTF_8));
            // BigInteger(1, ...) reads the bytes as a positive number and drops leading zero
            // bytes; %0Nx pads the result back to the full width, so a digest starting with 0x00
            // still yields 64 hex digits for SHA-256.
            return String.format("%0" + zeroPadLength + "x", new BigInteger(1, byteData));

        } catch (Exception e) {
            throw new Exception(e);

        }

    }

    /**
     * Creates the URL-safe Base64 encoded hash from the input string, without
     * padding or line breaks.
     */
    public static String getHashWithBase64(HashAlgorithm hashAlgorithm, String input) throws Exception {
        try {
            if (input == null) {
                input = "";
            }

            MessageDigest md = MessageDigest.getInstance(hashAlgorithm.getName());
            byte[] byteData = md.digest(input.getBytes(UTF_8));
            // NO_WRAP and NO_PADDING keep Android's encoder from adding '=' padding and newlines.
            byte[] bytehashWithOut = Base64.encode(byteData,
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            // For SHA-256 the 32 bytes encode to 43 characters.
            return new String(bytehashWithOut, UTF_8);
        } catch (Exception e) {
            throw new Exception(e);

        }
    }

    public enum HashAlgorithm {

        /**
         * The name is passed to MessageDigest.getInstance; the size in bits is used only to set
         * the hex width in getHash.
         */
        SHA1("SHA-1", 160), SHA256("SHA-256", 256), SHA384("SHA-384", 384), SHA512("SHA-512", 512);

        private final String algorithmName;
        private final int digestSize;

        HashAlgorithm(final String algorithmName, final int digestSize) {
            this.algorithmName = algorithmName;
            this.digestSize = digestSize;
        }

        public String getName() {
            return algorithmName;
        }

        public int getDigestSize() {
            return digestSize;
        }
    }
}
