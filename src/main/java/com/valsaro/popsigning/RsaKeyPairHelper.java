/*
 * Keeps one RSA key pair for the device in a SecureStorage instance named "sdk_rsakeykpair". The
 * public key is stored X.509-encoded under PUBK and the private key PKCS#8-encoded under PRK, and
 * the decoders rebuild them with the matching KeySpec. The getters return the stored half when
 * present, or else generate and store a new pair first. Failures are wrapped in a plain Exception.
 * release drops the shared helper, so the next getInstance starts with no storage.
 */
package com.valsaro.popsigning;

import android.content.Context;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RsaKeyPairHelper {

    private static final String SECURE_STORAGE = "sdk_rsakeykpair";
    private static final String PRKEYNAME = "PRK";
    private static final String PUBKEYNAME = "PUBK";

    private SecureStorage secureStorage = null;
    private static RsaKeyPairHelper rsaKeyPairHelper;

    private RsaKeyPairHelper() {

    }

    public static synchronized RsaKeyPairHelper getInstance() {
        if (rsaKeyPairHelper == null) {
            rsaKeyPairHelper = new RsaKeyPairHelper();
        }
        return rsaKeyPairHelper;

    }

    /**
     * Storage is created once, with the first Context passed; later Contexts are ignored for this
     * helper's lifetime.
     */
    synchronized SecureStorage getSecureStorage(Context context) throws Exception {
        if (secureStorage == null) {
            secureStorage = new SecureStorage(SECURE_STORAGE, context);
        }

        return secureStorage;
    }


    /**
     * No initialize call is made, so the key size is the provider's default. Both stored halves
     * are overwritten, so keys handed out earlier no longer match storage.
     */
    KeyPair generateNewDeviceKeys(Context context) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, Exception {

        SecureStorage secureStorage = getSecureStorage(context);
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");

        // The public half is written before the private one; if the second write fails, the stored
        // halves no longer match.
        KeyPair rsaKeyPair = keyPairGenerator.genKeyPair();
        secureStorage.write(PUBKEYNAME, rsaKeyPair.getPublic().getEncoded());
        secureStorage.write(PRKEYNAME, rsaKeyPair.getPrivate().getEncoded());

        return rsaKeyPair;
    }

    private PrivateKey decodePrK(byte[] privateKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKey);
        KeyFactory factory = KeyFactory.getInstance("RSA");
        return factory.generatePrivate(keySpec);
    }

    public synchronized PrivateKey getDevicePrivateKey(Context context) throws Exception {
        try {
            SecureStorage secureStorage = getSecureStorage(context);
            // Only PRK is checked; if it is missing, a new pair also replaces any stored PUBK.
            if (secureStorage.hasValueForKey(PRKEYNAME)) {
                return decodePrK(secureStorage.read(PRKEYNAME));

            } else {
                // No private key found, generate new keys
                return generateNewDeviceKeys(context).getPrivate();

            }
        } catch (Exception e) {
            throw new Exception(e);
        }

    }

    public PublicKey decodePubK(byte[] publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        X509EncodedKeySpec x509kspec = new X509EncodedKeySpec(publicKey);
        KeyFactory factory = KeyFactory.getInstance("RSA");
        return factory.generatePublic(x509kspec);
    }

    public PublicKey getDevicePublicKey(Context context) throws Exception {
        return getDevicePublicKey(false, context);
    }

    private synchronized PublicKey getDevicePublicKey(boolean generateNewKeys,
                                                      Context context) throws Exception {
        try {
            SecureStorage secureStorage = getSecureStorage(context);
            // With generateNewKeys false, which is the only value the public overload passes, a
            // new pair is made only when PUBK is missing.
            if (generateNewKeys || !secureStorage.hasValueForKey(PUBKEYNAME)) {
                // Our caller wants always a fresh RSA key pair. Or we don't have a public key. Generate new keys.
                return generateNewDeviceKeys(context).getPublic();
            } else {
                return decodePubK(secureStorage.read(PUBKEYNAME));

            }
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    public void release() {
        if (secureStorage != null) {
            // This releases the storage's Context; the field itself stays set on this instance,
            // but getInstance will create a new helper.
            secureStorage.releaseContext();
        }
        rsaKeyPairHelper = null;
    }
}
