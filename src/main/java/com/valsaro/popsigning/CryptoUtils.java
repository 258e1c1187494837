/*
 * Builds Diffie-Hellman key pairs over one fixed prime and generator, converts keys and bytes
 * between encodings, and splits JWTs into their decoded parts. Both key generators and
 * decodeServerPuk use the same group constants, while the PKCS#8 and X.509 decoders take whatever
 * parameters the encoding carries. A key pair either gets a random private value or one derived
 * from a string, and the same string always gives the same pair. The byte and hex helpers are pure
 * functions. Their only shared state is one SecureRandom that generateRandomBlob uses. A JWT
 * object needs parse to be called before its getters return anything but null.
 */
package com.valsaro.popsigning;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.DHPrivateKeySpec;
import javax.crypto.spec.DHPublicKeySpec;

/**
 * Key and encoding helpers: Diffie-Hellman keys in the 2048-bit MODP group 14 (RFC 3526), PEM and
 * hex encodings, random blobs, and a JWT splitter.
 */
public final class CryptoUtils {

    /**
     * The hex string is read as a positive base-16 value and becomes the prime p for every key
     * built from components in this class.
     */
    public static final BigInteger MODP_GROUP14_P = new BigInteger(
            "FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD1"
                    + "29024E088A67CC74020BBEA63B139B22514A08798E3404DD"
                    + "EF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245"
                    + "E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7ED"
                    + "EE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3D"
                    + "C2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F"
                    + "83655D23DCA3AD961C62F356208552BB9ED529077096966D"
                    + "670C354E4ABC9804F1746C08CA18217C32905E462E36CE3B"
                    + "E39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9"
                    + "DE2BCBF6955817183995497CEA956AE515D2261898FA0510"
                    + "15728E5A8AACAA68FFFFFFFFFFFFFFFF", 16);
    /**
     * Public values are computed as g to the power x, mod p.
     */
    public static final BigInteger MODP_GROUP14_G = BigInteger.valueOf(2);

    private static final String DH = "DH";
    /**
     * Created once and reused for every random blob.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Only static members, so no instances are made.
     */
    private CryptoUtils() {
    }

    /** A new random DH key pair in MODP group 14. */
    public static KeyPair generateDiffieHellmanModPKeypair()
            throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(DH);
        // The explicit parameter spec fixes the group, so the provider does not pick its own. Only
        // the private value is random.
        generator.initialize(new DHParameterSpec(MODP_GROUP14_P, MODP_GROUP14_G));
        return generator.generateKeyPair();
    }

    /** The DH key pair in MODP group 14 whose private value is the SHA-256 of the shared secret. */
    public static KeyPair generateDiffieHellmanModPKeypair(String sharedSecret)
            throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // SHA-256 gives 32 bytes, so x is a 256-bit number, and the same UTF-8 string always
        // yields the same x.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(sharedSecret.getBytes(StandardCharsets.UTF_8));
        // Signum 1 reads the digest as non-negative even when its first byte has the top bit set.
        BigInteger x = new BigInteger(1, digest);
        // y is computed by hand because KeyPairGenerator cannot be given a chosen private value.
        BigInteger y = MODP_GROUP14_G.modPow(x, MODP_GROUP14_P);
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(DH);
            PublicKey publicKey = keyFactory.generatePublic(new DHPublicKeySpec(y, MODP_GROUP14_P, MODP_GROUP14_G));
            PrivateKey privateKey = keyFactory.generatePrivate(new DHPrivateKeySpec(x, MODP_GROUP14_P, MODP_GROUP14_G));
            return new KeyPair(publicKey, privateKey);
        } catch (InvalidKeySpecException e) {
            // The spec failure is wrapped so callers handle the same two checked exceptions as the
            // random overload.
            throw new InvalidAlgorithmParameterException(e);
        }
    }

    /** A DH private key from its PKCS#8 encoding. */
    public static PrivateKey decodePrK(byte[] encoded) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The group comes from inside the PKCS#8 encoding, not from the constants above.
        return KeyFactory.getInstance(DH).generatePrivate(new PKCS8EncodedKeySpec(encoded));
    }

    /** A DH public key from its X.509 encoding. */
    public static PublicKey decodePubK(byte[] encoded) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The X.509 encoding carries its own DH parameters, so the resulting key is in the group
        // it names.
        return KeyFactory.getInstance(DH).generatePublic(new X509EncodedKeySpec(encoded));
    }

    /**
     * A server DH public key given as the Base64 of its Y value (big-endian two's complement), in
     * MODP group 14.
     */
    public static DHPublicKey decodeServerPuk(String encodedKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Without a signum argument the bytes are read as two's complement. A first byte of 0x80
        // or more therefore gives a negative y, unless a zero byte precedes it.
        BigInteger y = new BigInteger(Base64.decode(encodedKey, Base64.NO_WRAP));
        return (DHPublicKey) KeyFactory.getInstance(DH)
                .generatePublic(new DHPublicKeySpec(y, MODP_GROUP14_P, MODP_GROUP14_G));
    }

    /** The PEM text of a public key's X.509 encoding. */
    public static String puKToPem(PublicKey publicKey) {
        // Base64.DEFAULT breaks lines and ends with a newline, so the END marker lands on its own
        // line without an added separator.
        return "-----BEGIN PUBLIC KEY-----\n"
                + Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT)
                + "-----END PUBLIC KEY-----";
    }

    public static byte[] generateRandomBlob(int size) {
        // A size of zero gives an empty array, and a negative size throws
        // NegativeArraySizeException.
        byte[] blob = new byte[size];
        RANDOM.nextBytes(blob);
        return blob;
    }

    /** The first bits/8 bytes of the array. */
    public static byte[] shortenByteArray(byte[] bytes, int bits) {
        // Integer division drops leftover bits, so 100 bits gives 12 bytes. If bits/8 is longer
        // than the input, copyOf pads the result with zero bytes.
        return Arrays.copyOf(bytes, bits / 8);
    }

    public static byte[] hexStringToByteArray(String hex) {
        // An odd-length string loses its last character, so "abc" gives one byte. Each pair is
        // parsed in base 16 and then narrowed, so "ff" becomes -1, and a non-hex pair throws
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking turns a negative byte such as -1 into 255, which prints as "ff". %02x keeps
            // the leading zero, so 5 prints as "05".
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * A JWT split into its decoded header and payload (the signature is not checked here).
     */
    public static class JWT {
        private final String token;
        private String header;
        private String payloadString;

        public JWT(String token) {
            this.token = token;
        }

        /**
         * A third, signature part is accepted and ignored. If parse throws, the getters keep
         * returning their earlier values, which start as null.
         */
        public void parse() {
            if (token == null) {
                throw new IllegalArgumentException("JWT is null");
            }
            // split takes a regex, so the dot is escaped. Trailing empty strings are dropped, so
            // "a.b." gives two parts.
            String[] parts = token.split("\\.");
            if (parts.length < 2) {
                throw new IllegalArgumentException("JWT must have a header and a payload");
            }
            header = decode(parts[0]);
            payloadString = decode(parts[1]);
        }

        /**
         * Reads each part as base64url without padding, as JWT segments are encoded, and turns the
         * bytes into UTF-8 text. Input that is not valid Base64 throws IllegalArgumentException.
         */
        private static String decode(String part) {
            return new String(Base64.decode(part, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING),
                    StandardCharsets.UTF_8);
        }

        public String getHeader() {
            return header;
        }

        public String getPayloadString() {
            return payloadString;
        }
    }
}
