// Stand-in for the vendor's UAF client SDK: the key store crypto layer of a UAF authenticator kernel.
package com.dorrotro.android.client.asm.authenticator;

import android.content.Context;

import com.dorrotro.android.client.asm.core.ICryptoLayer;
import com.dorrotro.android.client.utils.Charsets;
import com.dorrotro.android.client.utils.Logger;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;

public class KsUafCryptoLayer implements ICryptoLayer {
    private static final String TAG = KsUafCryptoLayer.class.getSimpleName();
    private final Context context;
    private final KsLabel label;
    private final KSUtils.AkMode mode;

    public KsUafCryptoLayer(Context context, KsLabel label, KSUtils.AkMode mode) {
        this.context = context.getApplicationContext();
        this.label = label;
        this.mode = mode;
    }

    @Override
    public String getLabel() {
        return label.name();
    }

    public KsLabel getKsLabel() {
        return label;
    }

    @Override
    public PublicKey generateKey(String alias) {
        if (KSUtils.generateKeyStoreKeyPair(context, label, mode, alias) == null) {
            return null;
        }
        try {
            Certificate certificate = keyStore().getCertificate(alias);
            return certificate != null ? certificate.getPublicKey() : null;
        } catch (Exception e) {
            Logger.e(TAG, "Could not read public key " + alias, e);
            return null;
        }
    }

    @Override
    public Signature initSignature(String alias) {
        try {
            PrivateKey key = (PrivateKey) keyStore().getKey(alias, null);
            if (key == null) {
                return null;
            }
            Signature signature = Signature.getInstance(label.getAlg().getSignatureAlg());
            signature.initSign(key);
            return signature;
        } catch (Exception e) {
            // KeyPermanentlyInvalidatedException (a new biometric was enrolled) ends up here too.
            Logger.e(TAG, "Key " + alias + " is not usable", e);
            return null;
        }
    }

    @Override
    public void removeKey(String alias) {
        KSUtils.removeKey(alias);
    }

    /** The kernel's config as stored by the ASM: the label it was made with. */
    public static byte[] wrapObjectStatic(KsLabel label) {
        return label.name().getBytes(Charsets.utf8Charset);
    }

    /** The label of a stored kernel config, or null when it names none. */
    public static Object unwrapObjectStatic(byte[] data) {
        return data == null ? null : KsLabel.byName(new String(data, Charsets.utf8Charset));
    }

    private static KeyStore keyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KSUtils.ANDROID_KEY_STORE);
        keyStore.load(null);
        return keyStore;
    }
}
