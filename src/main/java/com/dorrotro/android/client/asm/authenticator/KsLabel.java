/*
 * Enumerates the KeyStore key labels, each pairing a key algorithm with a storage class, and
 * probes at runtime whether the device's Android KeyStore can hold such a key. isSupported keeps a
 * per-label result in shared preferences, which are wiped when the API level or the probe version
 * changes. For software and hardware storage it relies on checkHardwareBacked, which generates and
 * deletes a temporary key and caches the outcome per key algorithm in a static in-memory map.
 * Secure element labels are probed by generating a key directly.
 */
package com.dorrotro.android.client.asm.authenticator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyChain;
import android.security.keystore.KeyInfo;
import android.security.keystore.StrongBoxUnavailableException;

import com.dorrotro.android.client.utils.Logger;

import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.util.HashMap;
import java.util.Map;

public enum KsLabel {
    NNL_KS_SFT_UAF(new Descriptor().setAlg(KSUtils.Alg.EC).setStorage(KSUtils.Storage.Software)),
    NNL_KS_SFT_RSA_UAF(new Descriptor().setAlg(KSUtils.Alg.RSA).setStorage(KSUtils.Storage.Software)),
    NNL_KS_UAF(new Descriptor().setAlg(KSUtils.Alg.EC).setStorage(KSUtils.Storage.Hardware)),
    NNL_KS_RSA_UAF(new Descriptor().setAlg(KSUtils.Alg.RSA).setStorage(KSUtils.Storage.Hardware)),
    NNL_KS_SE_UAF(new Descriptor().setAlg(KSUtils.Alg.EC).setStorage(KSUtils.Storage.SecureElement)),
    NNL_KS_SE_RSA_UAF(new Descriptor().setAlg(KSUtils.Alg.RSA).setStorage(KSUtils.Storage.SecureElement)),
    /**
     * Shares EC and hardware storage with NNL_KS_UAF, so both labels get the same hardware-backed
     * answer.
     */
    NNL_KS_FIDO2(new Descriptor().setAlg(KSUtils.Alg.EC).setStorage(KSUtils.Storage.Hardware)),
    ;

    private static final String TAG = KsLabel.class.getSimpleName();
    /**
     * Keyed by the algorithm's key algorithm string, not by label, so all EC labels share one
     * entry and all RSA labels another. It lives only as long as the process.
     */
    private static final Map<String, Boolean> hardwareBackedCache = new HashMap<>();
    private final Descriptor descriptor;

    KsLabel(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * Fluent builder, so each constant can set its algorithm and storage in one expression.
     */
    private static class Descriptor {
        private KSUtils.Alg alg;
        private KSUtils.Storage storage;

        Descriptor setAlg(KSUtils.Alg alg) {
            this.alg = alg;
            return this;
        }

        Descriptor setStorage(KSUtils.Storage storage) {
            this.storage = storage;
            return this;
        }
    }

    public KSUtils.Alg getAlg() {
        return descriptor.alg;
    }

    public KSUtils.Storage getStorage() {
        return descriptor.storage;
    }
    
    /**
     * Returns whether a key of this label's algorithm ends up in secure hardware, computing it at
     * most once per algorithm. Any exception while reading the temporary key back leaves the
     * result false, and that false is cached too.
     */
    private boolean checkHardwareBacked(Context ctx) {
        boolean isHardwareBacked = false;
        String keyAlg = getAlg().getKeyAlg();
        if (!hardwareBackedCache.containsKey(keyAlg)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                isHardwareBacked = KeyChain.isBoundKeyAlgorithm(keyAlg);
            }
            else {
                // Test whether the resulting key does lie in secure hardware
                String keyAlias = KSUtils.generateKeyStoreKeyPair(ctx, KsLabel.this, KSUtils.AkMode.KS, null);
                // A null alias leaves the result false. Otherwise the temporary key is removed
                // after the check, whether or not reading it back succeeded.
                if (keyAlias != null) {
                    try {
                        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                        ks.load(null);
                        PrivateKey entry = (PrivateKey) ks.getKey(keyAlias, null);
                        KeyFactory factory = KeyFactory.getInstance(entry.getAlgorithm(), "AndroidKeyStore");
                        KeyInfo keyInfo = factory.getKeySpec(entry, KeyInfo.class);
                        isHardwareBacked = keyInfo.isInsideSecureHardware();
                    }
                    catch (Exception e) {
                        Logger.e(TAG, "Could not retrieve temporary key from KeyStore", e);
                    }
                    KSUtils.removeKey(keyAlias);
                }
            }
            hardwareBackedCache.put(keyAlg, isHardwareBacked);
        }
        return hardwareBackedCache.get(keyAlg);
    }

    /**
     * Case-sensitive match on the constant name; returns null for an unknown name.
     */
    public static KsLabel byName(String name) {
        for (KsLabel label : values()) {
            if (label.name().equals(name)) {
                return label;
            }
        }
        return null;
    }

    /**
     * Checks whether this label is supported by the Android KeyStore on this device.
     * The result is cached in shared preferences.
     *
     * @param ctx context to be used to access APIs
     * @return true if the name represents a key label supported by the Android KeyStore
     */
    public boolean isSupported(Context ctx) {
        final SharedPreferences probePrefs = ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        final int thisAlgVersion = 1;
        // Example: results stored at API 30 are all discarded once the device reports API 31, so
        // each label is probed again on its next call.
        if (!probePrefs.contains("apiLevel") || probePrefs.getInt("apiLevel", -1) != Build.VERSION.SDK_INT
                || probePrefs.getInt("algorithmVersion", -1) != thisAlgVersion) {
            // Reset cached results when no probe data exists, the API level or the probe algorithm version changed
            SharedPreferences.Editor editor = probePrefs.edit();
            editor.clear();
            editor.putInt("apiLevel", Build.VERSION.SDK_INT);
            editor.putInt("algorithmVersion", thisAlgVersion);
            editor.apply();
        }

        final SharedPreferences prefs = ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // A stored answer, true or false, is returned without touching the KeyStore.
        if (prefs.contains(name())) {
            return prefs.getBoolean(name(), false);
        }
        else {
            Logger.startTimer(TAG, "Test support for " + name());
            boolean testPassed = false;
            try {
                // Example on a device whose EC keys land in secure hardware: NNL_KS_UAF passes and
                // NNL_KS_SFT_UAF fails, because software labels pass only when keys are not
                // hardware-backed.
                switch (descriptor.storage) {
                    case Software:
                        testPassed = !checkHardwareBacked(ctx);
                        break;
                    case Hardware:
                        testPassed = checkHardwareBacked(ctx);
                        break;
                    case SecureElement:
                        // StrongBox key generation needs API 28, and the codename test also admits
                        // P preview builds. Below that the result stays false and is stored.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ||
                                "P".equals(Build.VERSION.CODENAME)) {
                            try {
                                String keyAlias = KSUtils.generateKeyStoreKeyPair(ctx, KsLabel.this, KSUtils.AkMode.KS, null);
                                // Generation succeeded, so a failing removal still counts as supported
                                testPassed = true;
                                if (keyAlias != null) {
                                    KSUtils.removeKey(keyAlias);
                                }
                            }
                            catch (ProviderException e) {
                                if (e instanceof StrongBoxUnavailableException) {
                                    Logger.w(TAG, "StrongBox KeyMaster is not available", e);
                                }
                                else {
                                    Logger.e(TAG, "Problem during key generation", e);
                                }
                            }
                        }
                        break;
                }

                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(name(), testPassed);
                editor.apply();
            }
            finally {
                Logger.endTimer(TAG, "Test support for " + name());
            }
            return testPassed;
        }
    }
}
