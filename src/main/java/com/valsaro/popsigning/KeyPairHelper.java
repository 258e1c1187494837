/*
 * Creates, stores, reloads and deletes Diffie-Hellman key pairs in SecureStorage. It also converts
 * DH public keys to and from text and maps AES-CBC cipher names to key sizes. Public methods check
 * the context and alias, get a cached SecureStorage and pass it to private overloads that generate
 * or decode keys and read or write the encoded bytes. Keys are stored under the entry names "PUBK"
 * and "PRK", either bare or tied to an alias. destroy drops both cached storages, and the next
 * getter call builds a new one. Errors are reported through ExceptionHandler.
 */
package com.valsaro.popsigning;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHPublicKeySpec;

public class KeyPairHelper {
    /**
     * These entry names are used in three ways: bare for the default layout, as the key argument
     * with an alias for alias writes, and with an alias prefix (alias + "PUBK") in presence
     * checks, migration and clearing.
     */
    private static final String STORAGE_PUBLIC_KEY = "PUBK";
    private static final String STORAGE_PRIVATE_KEY = "PRK";
    private static final String CONTEXT_NEEDED = "Context is needed";
    private static final String SECURE_STORAGE_NEEDED = "SecureStorage is needed";
    private static final String ALIAS_NEEDED = "Alias is needed";
    private static final String BAD_DH_KEYPAIR = "Bad generation of DiffieHellman keypair";

    /**
     * Cached storage for default keys. It is created lazily by getSecureStorage(Context) and set
     * back to null by destroy.
     */
    private SecureStorage secureStorage = null;
    /**
     * Cached storage for alias keys. It is built with the alias of the first call that needs it,
     * and later calls reuse the same instance whatever alias they pass.
     */
    private SecureStorage secureStorageAlias = null;


    /**
     * Synchronized so concurrent callers get one shared instance, not two. On reuse only the
     * context is swapped in with setCtx. A null context throws MISSING_APPLICATION_CONTEXT.
     */
    private synchronized SecureStorage getSecureStorage(Context ctx) throws ASDKException {
        if (ctx != null) {
            if (this.secureStorage == null) {
                this.secureStorage = new SecureStorage("sdk_dhkeypair", ctx);
            } else {
                this.secureStorage.setCtx(ctx);
            }
            return this.secureStorage;
        } else {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_APPLICATION_CONTEXT, CONTEXT_NEEDED);
        }
    }

    /**
     * The context is checked first and the alias second, so a null context with an empty alias
     * reports MISSING_APPLICATION_CONTEXT.
     */
    private synchronized SecureStorage getSecureStorage(Context ctx, String alias) throws ASDKException {
        if (ctx != null) {
            if (alias == null || alias.isEmpty()) {
                throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, ALIAS_NEEDED);
            }
            if (this.secureStorageAlias == null) {
                // Uses the same storage name as the default storage, with the alias given as an
                // extra constructor argument.
                this.secureStorageAlias = new SecureStorage("sdk_dhkeypair", ctx, alias);
            } else {
                // The alias argument is not applied on this path; only the context is refreshed.
                this.secureStorageAlias.setCtx(ctx);
            }
            return this.secureStorageAlias;
        } else {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_APPLICATION_CONTEXT, CONTEXT_NEEDED);
        }
    }

    /**
     * generate new keypair and store in the secure storage. May take lot of time.
     *
     * @param ctx Android Application context
     * @return new KeyPair
     */
    public KeyPair generateNewDeviceKeys(Context ctx) throws ASDKException {
        if (ctx != null) {
            // Always generates and overwrites the default entries, even if a pair already exists.
            // getKeyPair(Context) is the call that reuses a stored pair.
            return generateNewDeviceKeys(getSecureStorage(ctx));
        } else {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_APPLICATION_CONTEXT, CONTEXT_NEEDED);
        }
    }

    /**
     * generate new alias specific keypair and store in the secure storage. May take lot of time.
     *
     * @param ctx   Android Application context
     * @param alias unique String
     * @return new KeyPair
     */
    public KeyPair generateNewDeviceKeys(Context ctx, String alias) throws ASDKException {
        if (ctx != null) {
            if (alias == null || alias.isEmpty()) {
                throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, ALIAS_NEEDED);
            }
            // Stores through the alias storage and passes the alias again to each write.
            return generateNewDeviceKeys(getSecureStorage(ctx, alias), alias);
        } else {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_APPLICATION_CONTEXT, CONTEXT_NEEDED);
        }
    }

    /**
     * generate new alias specific keypair based on provided shared secret and store in the secure storage. May take lot of time.
     *
     * @param ctx          Android Application context
     * @param alias        unique String
     * @param sharedSecret KEY_SHARED_SECRET
     *                     <p>
     *                     Throws ASDK Runtime Exception if,
     *                     1- If any param supplied is EMPTY/NULL
     *                     2- If Context supplied is NULL
     *                     3- If any error while generating Keys
     * @return A Key pair object
     */
    public KeyPair generateNewDeviceKeys(Context ctx, String alias, String sharedSecret) throws ASDKException {
        if (ctx != null) {
            if (alias == null || alias.isEmpty() || sharedSecret == null || sharedSecret.isEmpty()) {
                throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, "Alias and shared secret are needed");
            }
            // The shared secret goes into key generation; see the private three-argument overload.
            return generateNewDeviceKeys(getSecureStorage(ctx, alias), alias, sharedSecret);
        } else {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_APPLICATION_CONTEXT, CONTEXT_NEEDED);
        }
    }

    /**
     * generate new keypair and store in the secure storage. May take lot of time.
     *
     * @param secStor SecureStorage
     * @return new KeyPair
     */
    private KeyPair generateNewDeviceKeys(SecureStorage secStor) throws ASDKException {
        // Does the work for generateNewDeviceKeys(Context). The caller must pass a storage that is
        // not null.
        if (secStor != null) {
            KeyPair keys = null;
            try {
                // Draws a fresh random pair on every call, so earlier stored keys under the same
                // names are replaced by the writes below.
                keys = CryptoUtils.generateDiffieHellmanModPKeypair();

                AsdkLog.v("PubK:" + CryptoUtils.puKToPem(keys.getPublic()));

                AsdkLog.v("saving default keys to secure storage...");

                // Stores the encoded forms from getEncoded. getExistingKeyPair turns them back
                // into keys with decodePubK and decodePrK. The public key is written before the
                // private key.
                secStor.write(STORAGE_PUBLIC_KEY, keys.getPublic().getEncoded());
                secStor.write(STORAGE_PRIVATE_KEY, keys.getPrivate().getEncoded());

            } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
                // If generation throws, nothing is written and keys is still null. That null is
                // returned if the handler call returns.
                ExceptionHandler.getInstance().handleSystemException(e, BAD_DH_KEYPAIR);
            }
            return keys;
        } else {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, SECURE_STORAGE_NEEDED);
        }
    }

    /**
     * generate new alias specific keypair and store in the secure storage. May take lot of time.
     *
     * @param secStor SecureStorage
     * @param alias   unique String
     * @return new KeyPair
     */
    private KeyPair generateNewDeviceKeys(SecureStorage secStor, String alias) throws ASDKException {
        if (secStor != null) {
            if (alias == null || alias.isEmpty()) {
                throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, ALIAS_NEEDED);
            }
            KeyPair keys = null;
            try {
                keys = CryptoUtils.generateDiffieHellmanModPKeypair();

                // Logs the alias with the public key PEM so entries for different aliases can be
                // told apart in verbose logs.
                AsdkLog.v(alias + " PubK:" + CryptoUtils.puKToPem(keys.getPublic()));

                AsdkLog.v("saving custom keys to secure storage...");

                // Each write carries the alias, so these entries are separate from the bare
                // default entries written by the one-argument overload.
                secStor.write(STORAGE_PUBLIC_KEY, keys.getPublic().getEncoded(), alias);
                secStor.write(STORAGE_PRIVATE_KEY, keys.getPrivate().getEncoded(), alias);

            } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
                ExceptionHandler.getInstance().handleSystemException(e, BAD_DH_KEYPAIR);
            }
            return keys;
        } else {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, SECURE_STORAGE_NEEDED);
        }
    }

    /**
     * make user specific keypair, based on shared secret and store in the secure storage. May take lot of time.
     *
     * @param secStor      SecureStorage
     * @param alias        unique String
     * @param sharedSecret KEY_SHARED_SECRET
     * @return KeyPair
     */
    private KeyPair generateNewDeviceKeys(SecureStorage secStor, String alias, String sharedSecret) throws ASDKException {
        if (secStor != null) {
            if (alias == null || alias.isEmpty() || sharedSecret == null || sharedSecret.isEmpty()) {
                // Repeats the public method's checks because this overload can be reached with
                // only a storage.
                throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, "Alias and shared secret are needed");
            }
            KeyPair keys = null;
            try {
                // Unlike the other overloads, generation takes the shared secret as input.
                keys = CryptoUtils.generateDiffieHellmanModPKeypair(sharedSecret);

                AsdkLog.v(alias + " PubK:" + CryptoUtils.puKToPem(keys.getPublic()));

                AsdkLog.v("saving custom keys to secure storage...");

                secStor.write(STORAGE_PUBLIC_KEY, keys.getPublic().getEncoded(), alias);
                secStor.write(STORAGE_PRIVATE_KEY, keys.getPrivate().getEncoded(), alias);

            } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
                ExceptionHandler.getInstance().handleSystemException(e, BAD_DH_KEYPAIR);
            }
            return keys;
        } else {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, SECURE_STORAGE_NEEDED);
        }
    }

    /**
     * get existing keypair from secure storage
     *
     * @param secStor SecureStorage
     * @param alias   unique String
     */
    private KeyPair getExistingKeyPair(SecureStorage secStor, String alias) throws ASDKException {
        // Reads entries written with the alias by the alias overloads of generateNewDeviceKeys.
        if (secStor != null) {
            if (alias == null || alias.isEmpty()) {
                throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, ALIAS_NEEDED);
            }
            PrivateKey prKey = null;
            PublicKey pubKey = null;
            AsdkLog.v("reading existing custom keys from secure storage...");

            // Both byte arrays are read before decoding starts, so a decode failure leaves both
            // keys unset. The private key is decoded first.
            byte[] enPrK = secStor.read(STORAGE_PRIVATE_KEY, alias);
            byte[] enPuK = secStor.read(STORAGE_PUBLIC_KEY, alias);
            try {
                prKey = CryptoUtils.decodePrK(enPrK);
                pubKey = CryptoUtils.decodePubK(enPuK);

                AsdkLog.v(alias + " PubK:\n" + CryptoUtils.puKToPem(pubKey));
            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                ExceptionHandler.getInstance().handleSystemException(e, "Bad key decoded");
            }
            // The pair is always built. Either key is null if decoding threw and the handler
            // returned.
            return new KeyPair(pubKey, prKey);
        } else {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, SECURE_STORAGE_NEEDED);
        }
    }

    /**
     * get existing keypair from secure storage
     *
     * @param secStor SecureStorage
     */
    private KeyPair getExistingKeyPair(SecureStorage secStor) throws ASDKException {
        if (secStor != null) {
            PrivateKey prKey = null;
            PublicKey pubKey = null;

            AsdkLog.v("reading existing keys from secure storage...");

            // Reads the bare entries written by generateNewDeviceKeys(SecureStorage).
            byte[] enPrK = secStor.read(STORAGE_PRIVATE_KEY);
            byte[] enPuK = secStor.read(STORAGE_PUBLIC_KEY);
            try {
                prKey = CryptoUtils.decodePrK(enPrK);
                pubKey = CryptoUtils.decodePubK(enPuK);

                AsdkLog.v(" PubK:" + CryptoUtils.puKToPem(pubKey));
            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                ExceptionHandler.getInstance().handleSystemException(e, "Bad key decoded");
            }
            return new KeyPair(pubKey, prKey);
        } else {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, SECURE_STORAGE_NEEDED);
        }
    }

    /**
     * get existing or generate new keypair and store in the secure storage. May take lot of time.
     *
     * @param ctx   Android application context
     * @param alias unique String
     * @return KeyPair
     */
    public KeyPair getKeyPair(Context ctx, String alias) throws ASDKException {
        // Returns the stored pair for the alias when both halves exist. Otherwise it generates one
        // and stores it.
        if (ctx != null) {
            if (alias == null || alias.isEmpty()) {
                throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, ALIAS_NEEDED);
            }
            if (alias.isEmpty()) {
                return getKeyPair(ctx);
            }
            SecureStorage secStor = getSecureStorage(ctx, alias);
            // Both the public and the private entry must be present. If only one is found, a new
            // pair is generated and both entries are rewritten.
            if (secStor.hasValueForKey(alias + STORAGE_PUBLIC_KEY) && secStor.hasValueForKey(alias + STORAGE_PRIVATE_KEY)) {
                return getExistingKeyPair(secStor, alias);
            } else {
                // Returns the pair just generated in memory. getKeyPair(Context), by contrast,
                // reads its new pair back from storage.
                return generateNewDeviceKeys(secStor, alias);
            }
        } else {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_APPLICATION_CONTEXT, CONTEXT_NEEDED);
        }
    }

    /**
     * get existing or generate new keypair and store in the secure storage. May take lot of time.
     *
     * @param ctx Android application context
     * @return KeyPair
     */
    public KeyPair getKeyPair(Context ctx) throws ASDKException {
        // Checks the default-alias-prefixed entries first, then the bare entries, and generates
        // new keys only if neither complete set exists.
        if (ctx != null) {
            KeyPair keyPair;
            SecureStorage secStor = getSecureStorage(ctx);
            // The prefixed names are the layout that migrateDefaultKeys writes. Both halves must
            // exist for this branch to be chosen.
            if (secStor.hasValueForKey(secStor.getDefaultAlias() + STORAGE_PUBLIC_KEY) && secStor.hasValueForKey(secStor.getDefaultAlias() + STORAGE_PRIVATE_KEY)) {
                secStor.setCtx(ctx);
                // The default alias is passed as the alias argument to getExistingKeyPair.
                keyPair = getExistingKeyPair(secStor, secStor.getDefaultAlias());
            } else if (secStor.hasValueForKey(STORAGE_PUBLIC_KEY) && secStor.hasValueForKey(STORAGE_PRIVATE_KEY)) {
                secStor.setCtx(ctx);
                keyPair = getExistingKeyPair(secStor);
            } else {
                secStor.setCtx(ctx);
                // The returned pair is ignored. The next line reads the same keys back, so the
                // caller gets the pair decoded from storage.
                generateNewDeviceKeys(secStor);
                keyPair = getExistingKeyPair(secStor);
            }
            return keyPair;
        } else {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_APPLICATION_CONTEXT, CONTEXT_NEEDED);
        }
    }

    /**
     * Moves bare PUBK/PRK entries to names prefixed with the storage's default alias, so
     * getKeyPair(Context) finds them in its first branch.
     */
    public void migrateDefaultKeys(SecureStorage secStor) throws ASDKException {
        if (secStor != null) {
            // Runs only when both bare entries exist. With one or none, storage is left unchanged.
            if (secStor.hasValueForKey(STORAGE_PUBLIC_KEY) && secStor.hasValueForKey(STORAGE_PRIVATE_KEY)) {
                //migrate keys
                byte[] publicKey = secStor.read(STORAGE_PUBLIC_KEY);
                // Each key is written under its new name before the old name is removed, so its
                // bytes are always under at least one of the two names. The public key moves
                // before the private key.
                secStor.write(secStor.getDefaultAlias() + STORAGE_PUBLIC_KEY, publicKey);
                secStor.removeKey(STORAGE_PUBLIC_KEY);

                byte[] privateKey = secStor.read(STORAGE_PRIVATE_KEY);
                secStor.write(secStor.getDefaultAlias() + STORAGE_PRIVATE_KEY, privateKey);
                secStor.removeKey(STORAGE_PRIVATE_KEY);
            }
        } else {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, SECURE_STORAGE_NEEDED);
        }
    }

    /**
     * remove all keypair stored in secure storage.
     *
     * @param ctx Android application context
     */
    public void clearAllKeyPair(Context ctx) throws ASDKException {
        // Clears only the default storage. Entries written with a custom alias are not among the
        // four names removed below.
        if (ctx == null) {
            ExceptionHandler.getInstance().handleCustomException(ExceptionCode.MISSING_APPLICATION_CONTEXT, CONTEXT_NEEDED);
        }
        SecureStorage secStor = getSecureStorage(ctx);
        if (secStor == null) {
            ExceptionHandler.getInstance().handleCustomException(ExceptionCode.MISSING_INPUT, SECURE_STORAGE_NEEDED);
        }
        // Removes both the prefixed and the bare layout. After this, getKeyPair(Context) finds
        // neither and generates a new pair.
        secStor.removeKey(secStor.getDefaultAlias() + STORAGE_PRIVATE_KEY);
        secStor.removeKey(secStor.getDefaultAlias() + STORAGE_PUBLIC_KEY);
        secStor.removeKey(STORAGE_PRIVATE_KEY);
        secStor.removeKey(STORAGE_PUBLIC_KEY);
    }

    /**
     * Encodes only the public value Y. The group parameters are not included, and
     * decodeDHPublicKey supplies them again on the way back.
     */
    public String encodeDHPublicKey(final DHPublicKey key, final String keyEncoding) throws ASDKException {
        if (key != null) {
            if (TextUtils.isEmpty(keyEncoding)) {
                throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, "Key encoding is missing");
            }
            if ("NODE_JS_COMPATIBLE".equals(keyEncoding)) {
                // Builds unsigned big-endian bytes of Y from the padded hex, then Base64. For Y =
                // 0x80, the hex "80" becomes bytes [0x80], which encode as "gA==".
                return Base64.encodeToString(CryptoUtils.hexStringToByteArray(yHexValue(key)), Base64.NO_WRAP);
            } else if ("HEX".equals(keyEncoding)) {
                return yHexValue(key);
            } else if ("BASE64".equals(keyEncoding)) {
                // BigInteger.toByteArray is two's complement, so it adds a 0x00 byte when the top
                // bit is set. For Y = 0x80 this gives [0x00, 0x80], which encodes as "AIA=", not
                // the NODE_JS_COMPATIBLE "gA==".
                return Base64.encodeToString(key.getY().toByteArray(), Base64.NO_WRAP);
            } else {
                // Any other encoding name, compared case-sensitively, goes to the handler as
                // UN_SUPPORTED_OPERATION.
                ExceptionHandler.getInstance().handleSystemException(ExceptionCode.UN_SUPPORTED_OPERATION,
                        "Invalid Key Encoding:" + keyEncoding + ", should be NODE_JS_COMPATIBLE|HEX|BASE64");
                //Compiler satisfying
                return "";
            }
        } else {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, "Public key is missing");
        }
    }

    /**
     * Returns Y as lowercase hex with a whole number of bytes.
     */
    private String yHexValue(DHPublicKey dhPublicKey) {
        // toString(16) drops leading zeros, so a value whose first byte is below 0x10 comes out
        // with an odd number of digits.
        String dhPublicKeyStr = dhPublicKey.getY().toString(16);
        if (dhPublicKeyStr.length() % 2 != 0) {
            // pad to a whole number of bytes
            AsdkLog.d("got public key with the first byte < 16");
            // Adds one leading zero. For Y = 0xABC, "abc" becomes "0abc", and hexStringToByteArray
            // can then read it as [0x0A, 0xBC].
            dhPublicKeyStr = '0' + dhPublicKeyStr;
        }
        return dhPublicKeyStr;
    }

    /**
     * Decode the public key from the specified encoding.
     *
     * @param encodedKey  - encoded public key
     * @param keyEncoding - supported encodings, BASE64,HEX,NODE_JS_COMPATIBLE
     * @return DHPublicKey object
     * @throws ASDKException if algorithm or encoding not supported
     */
    public DHPublicKey decodeDHPublicKey(final String encodedKey, final String keyEncoding) throws ASDKException {
        // Rebuilds a DH public key from the text forms made by encodeDHPublicKey. Encoding names
        // must match exactly.
        if (encodedKey != null && !encodedKey.isEmpty()) {
            if (keyEncoding == null || keyEncoding.isEmpty()) {
                throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, "Key encoding is needed");
            } else {
                try {
                    if ("NODE_JS_COMPATIBLE".equals(keyEncoding)) {
                        KeyFactory keyFactory = KeyFactory.getInstance("DH");
                        // Base64 bytes go to hex and then to BigInteger with radix 16. This reads
                        // them as a positive unsigned number, so [0x80] gives Y = 128, not a
                        // negative value.
                        byte[] yBytes = Base64.decode(encodedKey, Base64.NO_WRAP);
                        String hexString = CryptoUtils.bytesToHexString(yBytes);
                        BigInteger y = new BigInteger(hexString, 16);
                        // P and G are always the MODP group 14 constants from CryptoUtils, so the
                        // decoded key only fits peers using that group.
                        DHPublicKeySpec pubKeySpec = new DHPublicKeySpec(y, CryptoUtils.MODP_GROUP14_P, CryptoUtils.MODP_GROUP14_G);
                        return (DHPublicKey) keyFactory.generatePublic(pubKeySpec);
                    } else if ("HEX".equals(keyEncoding)) {
                        KeyFactory keyFactory = KeyFactory.getInstance("DH");
                        // Parses the hex text directly, so the padded output of yHexValue and
                        // odd-length hex both work.
                        BigInteger y = new BigInteger(encodedKey, 16);
                        DHPublicKeySpec pubKeySpec = new DHPublicKeySpec(y, CryptoUtils.MODP_GROUP14_P, CryptoUtils.MODP_GROUP14_G);
                        return (DHPublicKey) keyFactory.generatePublic(pubKeySpec);
                    } else if ("BASE64".equals(keyEncoding)) {
                        // The BASE64 form is decoded by CryptoUtils.decodeServerPuk. Group
                        // parameters are not applied here as they are in the two branches above.
                        return CryptoUtils.decodeServerPuk(encodedKey);
                    } else {
                        // UnsupportedOperationException is unchecked and neither catch below
                        // handles it, so it reaches the caller directly, not through
                        // ExceptionHandler.
                        throw new UnsupportedOperationException("Invalid Key Encoding:" + keyEncoding + ", should be NODE_JS_COMPATIBLE|HEX|BASE64");
                    }
                } catch (NoSuchAlgorithmException e) {
                    // NoSuchAlgorithmException comes from KeyFactory.getInstance("DH") or from
                    // decodeServerPuk. It is reported as UN_SUPPORTED_OPERATION.
                    AsdkLog.e("decodeDHPublicKey exception : %s", e.getMessage());
                    ExceptionHandler.getInstance().handleSystemException(ExceptionCode.UN_SUPPORTED_OPERATION, e.getMessage());
                    return null;
                } catch (InvalidKeySpecException e) {
                    AsdkLog.e("decodeDHPublicKey exception : %s", e.getMessage());
                    // InvalidKeySpecException means the keyFactory rejected the spec. It is
                    // reported as INVALID_ARGUMENTS, and null is returned if the handler call
                    // returns.
                    ExceptionHandler.getInstance().handleSystemException(ExceptionCode.INVALID_ARGUMENTS, e.getMessage());
                    return null;
                }
            }
        } else {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, "Encoded key is needed");
        }
    }

    /**
     * Matching ignores case, so "AES-256-CBC" returns 256. Only the three CBC names give a size.
     */
    public int keyBitSizeByAlgo(final String algo) throws ASDKException {
        if (algo != null && !algo.isEmpty()) {
            if ("aes-256-cbc".equalsIgnoreCase(algo)) {
                return 256;
            } else if ("aes-192-cbc".equalsIgnoreCase(algo)) {
                return 192;
            } else if ("aes-128-cbc".equalsIgnoreCase(algo)) {
                return 128;
            } else {
                // An unknown name such as "aes-256-gcm" goes to the handler, and 0 is returned if
                // that call returns.
                ExceptionHandler.getInstance().handleSystemException(ExceptionCode.UN_SUPPORTED_OPERATION, "Algorithm " + algo + " not supported");
                return 0;
            }
        } else {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, "Algorithm is needed");
        }
    }

    /**
     * Release resources
     */
    public void destroy() {
        // Releases each storage's context and clears the field, so the next getSecureStorage call
        // builds a new instance.
        if (secureStorage != null) {
            secureStorage.releaseContext();
            secureStorage = null;
        }
        if (secureStorageAlias != null) {
            secureStorageAlias.releaseContext();
            secureStorageAlias = null;
        }
    }
}
