// Stand-in for the vendor's UAF client SDK: key pairs in the Android KeyStore.
package com.dorrotro.android.client.asm.authenticator;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.dorrotro.android.client.utils.Logger;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.spec.ECGenParameterSpec;
import java.util.UUID;

public class KSUtils {
    private static final String TAG = KSUtils.class.getSimpleName();
    public static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    public enum Alg {
        EC(KeyProperties.KEY_ALGORITHM_EC, "SHA256withECDSA"),
        RSA(KeyProperties.KEY_ALGORITHM_RSA, "SHA256withRSA");

        private final String keyAlg;
        private final String signatureAlg;

        Alg(String keyAlg, String signatureAlg) {
            this.keyAlg = keyAlg;
            this.signatureAlg = signatureAlg;
        }

        public String getKeyAlg() {
            return keyAlg;
        }

        public String getSignatureAlg() {
            return signatureAlg;
        }
    }

    public enum Storage { Software, Hardware, SecureElement }

    /** KS: the key is usable once the matcher said yes; FP: the key store itself needs a biometric match per use. */
    public enum AkMode { KS, FP }

    /**
     * Generates a signing key pair for the label under keyAlias (a fresh alias when null) and
     * returns the alias, or null when the key store refused. A ProviderException (such as
     * StrongBoxUnavailableException) is passed on.
     */
    public static String generateKeyStoreKeyPair(Context context, KsLabel label, AkMode mode, String keyAlias) {
        String alias = keyAlias != null ? keyAlias : "probe." + UUID.randomUUID();
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                .setDigests(KeyProperties.DIGEST_SHA256);
        if (label.getAlg() == Alg.EC) {
            builder.setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"));
        } else {
            builder.setKeySize(2048).setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1);
        }
        if (mode == AkMode.FP) {
            builder.setUserAuthenticationRequired(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setInvalidatedByBiometricEnrollment(true);
            }
        }
        if (label.getStorage() == Storage.SecureElement && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            builder.setIsStrongBoxBacked(true);
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(label.getAlg().getKeyAlg(), ANDROID_KEY_STORE);
            generator.initialize(builder.build());
            generator.generateKeyPair();
            return alias;
        } catch (GeneralSecurityException e) {
            Logger.e(TAG, "Key generation failed for " + label, e);
            return null;
        }
    }

    public static void removeKey(String keyAlias) {
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
            keyStore.deleteEntry(keyAlias);
        } catch (Exception e) {
            Logger.w(TAG, "Could not remove key " + keyAlias, e);
        }
    }
}
