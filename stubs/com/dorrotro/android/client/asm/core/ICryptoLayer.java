// Stand-in for the vendor's UAF client SDK: the key operations an authenticator kernel runs on.
package com.dorrotro.android.client.asm.core;

import java.security.PublicKey;
import java.security.Signature;

public interface ICryptoLayer {
    /** The key store label name. */
    String getLabel();

    /** Creates the key pair under this alias; null when the key store refused. */
    PublicKey generateKey(String alias);

    /** A Signature initialised for signing with the alias's private key; null when the key is gone. */
    Signature initSignature(String alias);

    void removeKey(String alias);
}
