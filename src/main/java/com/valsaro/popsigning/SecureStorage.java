package com.valsaro.popsigning;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.security.auth.x500.X500Principal;

/**
 * SecureStorage serves as a secure preference storage utility for storing app secrets. Underneath,
 * it uses the Android KeyStore to generate a KeyPair that is used along with the AES crypto algorithm to encrypt/decrypt secrets when interacting
 * with the SharedPreferences storage engine.
 * <p/>
 */
public class SecureStorage {
    private static final boolean DEBUG = false; //change this for logging

    private static final long HALF_SECOND_MS = 500L;
    private static final long SHORT_DELAY_MS = 50L;
    private static final long KEYSTORE_CONNECT_TRIES = 10;

    /**
     * The RSA pair lives in AndroidKeyStore and only wraps and unwraps the AES key. Values
     * themselves are encrypted with AES.
     */
    private static final String KEYSTORE_ALGO = "RSA";
    private static final String KEYSTORE_CIPHER = "RSA/ECB/PKCS1Padding";

    /**
     * Size of the AES key in bits.
     */
    private static final int ENCRYPTION_KEY_SIZE = 256;
    private static final String ENCRYPTION_ALGO = "AES";
    private static final String ENCRYPTION_CIPHER = "AES/CBC/PKCS5Padding";

    private static final String KEY_ALIAS = "com.valsaro.tmoid.sdk.impl.inbound.dat.utils.SecureStorage_KEY_ALIAS";
    private static final String ENCRYPTION_KEY_PREFFERENCE_NAME = "com.valsaro.tmoid.sdk.impl.inbound.dat.utils.SecureStorage_ENCRYPTION_KEY";
    private static final String ENCRYPTION_IV_PREFFERENCE_NAME = "com.valsaro.tmoid.sdk.impl.inbound.dat.utils.SecureStorage_ENCRYPTION_IV";

    private static final String SECURE_RANDOM_ALGO = "SHA1PRNG";

    //roughly 500 years, in milliseconds
    private static final long KEY_LIFETIME = 15768000000000L;

    private String sharedPrefsName;

    private Cipher keystore_cypher;
    private Context ctx;
    private Locale initialLocale;

    /**
     * This is shared by all instances, unlike retryGetPrivateKey, which belongs to each instance.
     */
    private static int keyStoreCount = 0;
    private boolean retryGetPrivateKey = true;

    //calls to the android keystore can come from multiple threads,
    //so initialization is serialized on the shared LockClass instance.

    public SecureStorage(String sharedPreferencesName, Context context) throws ASDKException {
        // Construction is serialized on the shared LockClass instance because the keystore may be
        // reached from several threads.
        synchronized (LockClass.getInstance()) {
            String alias = KEY_ALIAS;
            this.ctx=context;
            try {
                // The default locale is switched to English for the whole keystore setup, and the
                // previous one is restored before returning or rethrowing.
                initialLocale = Locale.getDefault();
                setLocale(Locale.ENGLISH);
                this.sharedPrefsName = sharedPreferencesName;
                this.keystore_cypher = Cipher.getInstance(KEYSTORE_CIPHER);
                //load keystore first...
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                if (!keyStore.containsAlias(alias)) {
                    //alias not present, create default one
                    SharedPreferences sharedPreferences = ctx.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
                    // A new key pair cannot unwrap an AES key wrapped by a deleted one, so every
                    // stored entry is cleared before the pair is regenerated.
                    sharedPreferences.edit().clear().apply();
                    initialize_encryptionKeyGuardianKey(this.ctx,alias);
                }
                //if no encryption key exists, generate a new one...
                //if we are aware of a key already, just re-use old one (no need to allocate/create new...)
                try {
                    // This returns null when no wrapped key is stored or the key pair is
                    // unavailable; in both cases a new AES key is made and wrapped.
                    SecretKey encryptionKey = getEncryptionKey();
                    if (null == encryptionKey) {
                        initialize_encryptionKey();
                    }
                }catch (java.security.InvalidKeyException e){
                    //the keystore key pair is unusable: delete it and force creation of a new one
                    AsdkLog.e(e, "Error initializing encryption key. Retrying...");
                    // Deleting the entry forces initialize_encryptionKeyGuardianKey to build a
                    // fresh RSA pair under the same alias.
                    keyStore.deleteEntry(alias);
                    //recreate alias first...
                    initialize_encryptionKeyGuardianKey(this.ctx,alias);
                    AsdkLog.d("Removed old keyPair & Generate new KeyPair....");
                    SecretKey encryptionKey = getEncryptionKey();
                    if (null == encryptionKey) {
                        initialize_encryptionKey();
                    }
                }
                //create keypair from keystore
                getKeystoreKeyPair();

            } catch (NoSuchPaddingException | CertificateException |
                    NoSuchAlgorithmException | KeyStoreException | IOException | NullPointerException| InvalidKeyException e ) {
                AsdkLog.e(e, "SecureStorage failed at initialization");
                throw ExceptionHandler.getInstance().getSystemException(e,"SecureStorage failed at initialization");
            } finally {
                setLocale(initialLocale);
            }
        }
    }

    public SecureStorage(String sharedPreferencesName, Context context, String alias) throws ASDKException {
        synchronized (LockClass.getInstance()) {
            this.ctx=context;
            try {
                initialLocale = Locale.getDefault();
                setLocale(Locale.ENGLISH);
                this.sharedPrefsName = sharedPreferencesName;
                this.keystore_cypher = Cipher.getInstance(KEYSTORE_CIPHER);
                //load keystore first...
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);

                // Unlike the default-alias constructor, this one keeps the existing preferences
                // when the alias is absent.
                if (!keyStore.containsAlias(alias)){
                    //alias not present, create initial guardian key
                    initialize_encryptionKeyGuardianKey(context, alias);
                }
                //if no encryption key exists, generate a new one...
                //if we are aware of a key already, just re-use old one (no need to allocate/create new...)
                try {
                    SecretKey encryptionKey = getEncryptionKey(alias);
                    if (null == encryptionKey) {
                        initialize_encryptionKey(alias);
                    }
                }
                catch (java.security.InvalidKeyException e){
                    AsdkLog.e(e, "Error initializing encryption key. Retrying...");
                    keyStore.deleteEntry(alias);
                    //recreate alias first...
                    initialize_encryptionKeyGuardianKey(this.ctx,alias);
                    AsdkLog.d("Removed old keyPair & Generate new KeyPair....");
                    SecretKey encryptionKey = getEncryptionKey(alias);
                    if (null == encryptionKey) {
                        initialize_encryptionKey(alias);
                    }
                }
                //create keypair from keystore
                getKeystoreKeyPair(alias);

            } catch (NoSuchPaddingException | CertificateException |
                    NoSuchAlgorithmException | KeyStoreException | IOException | NullPointerException
                    | InvalidKeyException e ) {
                AsdkLog.e(e, "SecureStorage failed at initialization");
                throw ExceptionHandler.getInstance().getSystemException(e, "SecureStorage failed at initialization");
            } finally {
                setLocale(initialLocale);
            }
        }
    }

    /**
     * This changes both the JVM-wide default locale and the configuration of the context's
     * resources.
     */
    private void setLocale(Locale locale) {
        Locale.setDefault(locale);
        Resources resources= this.ctx.getResources();
        Configuration config= resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Here is where the magic of keystore encryption happens. Using the generated KeyPair from keystore, we wrap a new AES
     * key, encode it using base64 and store it for access later on.
     *
     * @throws ASDKException
     */
    private void initialize_encryptionKey() throws ASDKException, KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, InvalidKeyException {
        // Each call makes a fresh AES key and IV and overwrites both stored entries, so values
        // encrypted before the call can no longer be decrypted.
        synchronized (LockClass.getInstance()) {
            Key encryptionKey = create_encryption_key();
            KeyPair keystoreKeyPair = this.getKeystoreKeyPair();
            if (null == keystoreKeyPair) {
                AsdkLog.e("Keypair is null. Retrying...");
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                // A new guardian pair is generated only when the alias is missing from the
                // keystore entirely.
                if (!keyStore.containsAlias(KEY_ALIAS)
                        && !keyStore.isKeyEntry(KEY_ALIAS)) {
                    initialize_encryptionKeyGuardianKey(ctx,KEY_ALIAS);
                }
                keystoreKeyPair = this.getKeystoreKeyPair();
                if (null == keystoreKeyPair) {
                    throw new NullPointerException("Retried getting keypair but not successful.");
                }
            }

            try {
                // The AES key is wrapped with the RSA public key. Only the matching private key in
                // AndroidKeyStore can unwrap it.
                keystore_cypher.init(Cipher.WRAP_MODE, keystoreKeyPair.getPublic());
                byte[] wrappedKey = keystore_cypher.wrap(encryptionKey);
                // NO_WRAP keeps the Base64 on one line. Reads decode it with the same flag.
                String wrappedKeyStringified = Base64.encodeToString(wrappedKey, Base64.NO_WRAP);

                SharedPreferences sharedPreferences = ctx.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(ENCRYPTION_KEY_PREFFERENCE_NAME, wrappedKeyStringified);

                //generate IV and store...
                this.iv = CryptoUtils.generateRandomBlob(16); // 16 = block size
                String stringedIV = Base64.encodeToString(iv, Base64.NO_WRAP);
                editor.putString(ENCRYPTION_IV_PREFFERENCE_NAME, stringedIV);
                // apply() updates the in-memory preferences at once and writes to disk
                // asynchronously.
                editor.apply();

            } catch (IllegalBlockSizeException e) {
                AsdkLog.e(e, "Error wrapping the encryption key.");
                ExceptionHandler.getInstance().handleSystemException(e, "Error wrapping the encryption key.");
            }
        }
    }

    /**
     * Unlike the no-alias version, this body does not take the LockClass lock itself.
     */
    private void initialize_encryptionKey(String alias) throws ASDKException, KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, InvalidKeyException {
        Key encryptionKey = create_encryption_key();
        KeyPair keystoreKeyPair = this.getKeystoreKeyPair(alias);
        if (null == keystoreKeyPair) {
            AsdkLog.e("Keypair is null. Retrying...");
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (!keyStore.containsAlias(alias)
                    && !keyStore.isKeyEntry(alias)) {
                initialize_encryptionKeyGuardianKey(ctx, alias);
            }
            keystoreKeyPair = this.getKeystoreKeyPair(alias);
            if (null == keystoreKeyPair) {
                throw new NullPointerException("Retried getting keypair but not successful.");
            }
        }

        try {
            keystore_cypher.init(Cipher.WRAP_MODE, keystoreKeyPair.getPublic());
            byte[] wrappedKey = keystore_cypher.wrap(encryptionKey);
            String wrappedKeyStringified = Base64.encodeToString(wrappedKey, Base64.NO_WRAP);

            SharedPreferences sharedPreferences = ctx.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Per-alias entries are stored as alias + "_ENCRYPTION_KEY" and alias +
            // "_ENCRYPTION_IV". The default alias uses the fixed preference names.
            boolean defaultAlias = alias.equals(getDefaultAlias());
            editor.putString(defaultAlias ? ENCRYPTION_KEY_PREFFERENCE_NAME : alias + "_ENCRYPTION_KEY", wrappedKeyStringified);

            //generate IV and store...
            this.iv = CryptoUtils.generateRandomBlob(16); // 16 = block size
            String stringedIV = Base64.encodeToString(iv, Base64.NO_WRAP);
            editor.putString(defaultAlias ? ENCRYPTION_IV_PREFFERENCE_NAME : alias + "_ENCRYPTION_IV", stringedIV);
            editor.apply();

        } catch (IllegalBlockSizeException e) {
            AsdkLog.e(e, "Error wrapping the encryption key.");
            ExceptionHandler.getInstance().handleSystemException(e, "Error wrapping the encryption key.");
        }
    }

    /**
     * A KeyPair class holds both public and private keys, so we query the android keystore to get a handle to the existing one.
     *
     * @return the {@link #KEY_ALIAS} KeyPair, null if something went wrong.
     * @throws ASDKException
     */
    private KeyPair getKeystoreKeyPair() throws ASDKException {
        return getKeystoreKeyPair(KEY_ALIAS);
    }

    private KeyPair getKeystoreKeyPair(String alias) throws ASDKException {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // The alias must exist and also be a key entry. Anything else becomes a
            // KeyStoreException, which is rethrown as an ASDKException instead of returning null.
            if( keyStore.containsAlias(alias) && keyStore.isKeyEntry(alias)){
                PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, null);
                PublicKey publicKey = keyStore.getCertificate(alias).getPublicKey();
                return new KeyPair(publicKey, privateKey);
            }
            else{
                throw new KeyStoreException("Alias not found in keystore");
            }
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException e) {
            //nothing we can do here...we have a big problem if we reach this place...
            AsdkLog.e( e, "Error creating the keypair");
            throw ExceptionHandler.getInstance().getSystemException(e,e.getMessage());
        } catch (UnrecoverableKeyException uke) {
            // This retry happens at most once per instance. Regenerating deletes the pair and
            // wraps a new AES key, so values stored under the old key can no longer be decrypted.
            if (retryGetPrivateKey) {
                AsdkLog.e(uke, "Error in getting private key. Retrying...");
                //auto-retry logic in case UnrecoverableKeyException is thrown...
                retryGetPrivateKey = false;
                return regenerateKeyPair(alias);
            } else {
                AsdkLog.e(uke, "Unable to recover private key. Retried but not successful.");
            }
        } catch (NullPointerException npe) {
            AsdkLog.e(npe, "Error in getting the keypair. Retrying...");
            try {
                //auto-retry max once
                if (0 == keyStoreCount) {
                    keyStoreCount++;
                    Thread.sleep(200L);
                    return getKeystoreKeyPair(alias);
                }
            } catch (InterruptedException interruptedException) {
                AsdkLog.e(interruptedException);
                Thread.currentThread().interrupt();
            }
        } catch (IOException ioe) {
            AsdkLog.e( ioe, "Error creating the keypair");
            ExceptionHandler.getInstance().handleIOException(ioe);
        }
        // Reached after the retries are used up or after an IOException has been handed to the
        // handler.
        return null;
    }

    /**
     * This deletes the alias, creates a new pair and a new AES key, then reads the pair again.
     * retryGetPrivateKey is already false here, so a second UnrecoverableKeyException returns null
     * instead of recursing.
     */
    private KeyPair regenerateKeyPair(String alias) throws ASDKException {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry(alias);
            // The default alias uses the fixed preference names. Any other alias uses
            // alias-prefixed names.
            if (KEY_ALIAS.equals(alias)) {
                initialize_encryptionKeyGuardianKey(ctx, KEY_ALIAS);
                initialize_encryptionKey();
            } else {
                initialize_encryptionKeyGuardianKey(ctx, alias);
                initialize_encryptionKey(alias);
            }
            return getKeystoreKeyPair(alias);
        } catch (KeyStoreException kse) {
            ExceptionHandler.getInstance().handleSystemException(kse, "Error with Keystore operations.");
        } catch (java.security.InvalidKeyException ike) {
            ExceptionHandler.getInstance().handleSystemException(ike, "Error initializing encryption key.");
        } catch (NoSuchAlgorithmException | CertificateException e) {
            ExceptionHandler.getInstance().handleSystemException(e, "Error loading Keystore.");
        } catch (IOException ioe) {
            ExceptionHandler.getInstance().handleIOException(ioe);
        }
        AsdkLog.e("Error regenerating new keypair.");
        return null;
    }

    /**
     * WARNING: Use with care...
     *
     * This operation will re-build the encryption keys, making all previously
     * encrypted data obselete and irrecoverable for the caller. This operation
     * might come in handy when the state of the storage is corrupt, but beware
     * that the previous operations are final and non-recoverable.
     *
     * @throws ASDKException if something goes wrong at the initialization
     * @throws InvalidKeyException in case something goes wrong at the init
     * @throws java.security.cert.CertificateException in case something goes wrong at the init
     * @throws NoSuchAlgorithmException in case something goes wrong at the init
     * @throws KeyStoreException in case something goes wrong at the init
     * @throws IOException in case something goes wrong at the init
     */
    public void re_init_AnyStoredInfoWillBeLost() throws ASDKException, InvalidKeyException, CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException {
        // This re-initializes only the default alias's AES key and IV.
        initialize_encryptionKey();
    }

    /**
     * This is synchronized on this instance, not on LockClass. Generating with an existing alias
     * replaces that entry.
     */
    private synchronized void initialize_encryptionKeyGuardianKey(Context ctx, String keyAlias) throws ASDKException {
        //plus years to now...
        long end = System.currentTimeMillis() + KEY_LIFETIME;
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(ctx)
                .setAlias(keyAlias)
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(new Date())
                .setEndDate(new Date(end))
                .setSubject(new X500Principal("CN=" + keyAlias))
                .build();
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KEYSTORE_ALGO, "AndroidKeyStore");
            keyPairGenerator.initialize(spec);
            keyPairGenerator.generateKeyPair();
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            AsdkLog.e(e, "Error initializing the KeyPairGenerator");
            ExceptionHandler.getInstance().handleSystemException(e, "Error initializing the KeyPairGenerator");
        }
    }

    /**
     * Returns null if the AES algorithm is missing and the handler returns instead of throwing.
     */
    private Key create_encryption_key() throws ASDKException {
        Key encryptionKey = null;
        try {
            SecureRandom sr = SecureRandom.getInstance(SECURE_RANDOM_ALGO);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(ENCRYPTION_ALGO);
            keyGenerator.init(ENCRYPTION_KEY_SIZE, sr);
            encryptionKey = keyGenerator.generateKey();

        } catch (NoSuchAlgorithmException nsae) {
            AsdkLog.e(nsae, "Bad algorithm");
            ExceptionHandler.getInstance().handleSystemException(nsae, "Bad algorithm");
        }

        return encryptionKey;
    }

    /**
     * This value is replaced by a new random 16-byte IV in initialize_encryptionKey and by the
     * stored IV whenever getEncryptionKey finds one. Its 16 ASCII characters match the 16-byte
     * block that AES/CBC requires.
     */
    byte[] iv = "1234567812345678".getBytes(Charset.forName("ASCII"));

    /**
     * This is where, using the KeyPair from the keystore, we unwrap our encryption key and return it.
     * It will be used aftere to encrypt/decrypt values during preferences write/retrieve operations
     *
     * @return the SecretKey used for encryption/decryption of values in preferences
     * @throws ASDKException
     */
    private SecretKey getEncryptionKey() throws ASDKException {
        synchronized (LockClass.getInstance()) {
            KeyPair keystoreKeyPair = this.getKeystoreKeyPair();

            if (null == keystoreKeyPair) {
                return null; //early return, cuz something went south with keystore...
            }
            SecretKey encryptionKey = null;
            SharedPreferences sharedPreferences = ctx.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            String encryptionKeyBase64 = sharedPreferences.getString(ENCRYPTION_KEY_PREFFERENCE_NAME, null);
            if (null == encryptionKeyBase64) {
                return encryptionKey; //early return, cuz a valid key is not in storage.
            }

            String blobStringedIV = sharedPreferences.getString(ENCRYPTION_IV_PREFFERENCE_NAME, null);
            if (null == blobStringedIV) {
                return null; //early return, cuz if we have iv for encryption, we should have one for decryption as well...
            }
            // The IV is a side effect of this lookup: write and read call getEncryptionKey before
            // building their IvParameterSpec, so that call must stay ahead of any use of this.iv.
            this.iv = Base64.decode(blobStringedIV, Base64.NO_WRAP);

            // There are up to 10 unwrap attempts with a 50 ms wait after each failure. The latch
            // is never counted down, so await works only as a timed pause. Worst case is 10 × 50 =
            // 500 ms of waiting.
            int retries = (int) KEYSTORE_CONNECT_TRIES;
            CountDownLatch cdl = new CountDownLatch(1);
            Exception lastException = null;
            int attempts = 0;

            do {
                attempts++;
                try {
                    keystore_cypher.init(Cipher.UNWRAP_MODE, keystoreKeyPair.getPrivate());
                    encryptionKey = (SecretKey) keystore_cypher.unwrap(
                            Base64.decode(encryptionKeyBase64, Base64.NO_WRAP),
                            ENCRYPTION_ALGO,
                            Cipher.SECRET_KEY);
                    // Success skips the wait and leaves the loop.
                    break;
                } catch (NoSuchAlgorithmException | InvalidKeyException e) {
                    AsdkLog.e(e, "Check unwrap methods, something is wrong with key");
                    lastException = e;
                } catch (ProviderException e) {
                    lastException = e;
                    AsdkLog.e(e, "InterruptedException occurred, followed by KeyStoreConnectException");
                }
                try {
                    cdl.await(SHORT_DELAY_MS, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    AsdkLog.e(e);
                    Thread.currentThread().interrupt();
                    break;
                }
            } while (attempts < retries);

            // This is reached only when every attempt failed with an exception.
            if ((null == encryptionKey) && (null != lastException)) {
                AsdkLog.d("Exceeded maximum number of attempts to retry Cipher.init()");
                ExceptionHandler.getInstance().
                        handleSystemException(lastException, "Check unwrap methods, something is wrong with key");
            }

            return encryptionKey;
        }
    }

    private SecretKey getEncryptionKey(String alias) throws ASDKException {
        KeyPair keystoreKeyPair = this.getKeystoreKeyPair(alias);

        if (null == keystoreKeyPair) {
            return null; //early return, cuz something went south with keystore...
        }
        SecretKey encryptionKey = null;

        SharedPreferences sharedPreferences = ctx.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        // The default alias maps to the fixed preference names, so the alias-based and no-alias
        // methods share one key and IV.
        String encryptionKeyBase64 = (!alias.equals(getDefaultAlias()) ?
                sharedPreferences.getString(alias + "_ENCRYPTION_KEY", null) :
                sharedPreferences.getString(ENCRYPTION_KEY_PREFFERENCE_NAME, null));
        if (null == encryptionKeyBase64) {
            return encryptionKey; //early return, cuz a valid key is not in storage.
        }

        String blobStringedIV = (!alias.equals(getDefaultAlias()) ?
                sharedPreferences.getString(alias + "_ENCRYPTION_IV", null) :
                sharedPreferences.getString(ENCRYPTION_IV_PREFFERENCE_NAME, null));
        if (null == blobStringedIV) {
            return null; //early return, cuz if we have iv for encryption, we should have one for decryption as well...
        }
        this.iv = Base64.decode(blobStringedIV, Base64.NO_WRAP);

        // This makes a single unwrap attempt, with no retry loop like the default-alias version
        // has.
        try {
            keystore_cypher.init(Cipher.UNWRAP_MODE, keystoreKeyPair.getPrivate());
            encryptionKey = (SecretKey) keystore_cypher.unwrap(
                    Base64.decode(encryptionKeyBase64, Base64.NO_WRAP),
                    ENCRYPTION_ALGO,
                    Cipher.SECRET_KEY);

        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            AsdkLog.e(e, "Invalid Key or bad algorithm");
            ExceptionHandler.getInstance().handleSystemException(e, "Invalid Key or bad algorithm");
        }

        return encryptionKey;
    }

    /**
     * Writes a secret key value.
     * <p/>
     * Note: This operation will encrypt the value using the a key produced by the Android KeyStore API.
     *
     * @param name  key
     * @param value value
     * @throws ASDKException in case something goes wrong at the write operation
     */
    public void write(String name, byte[] value) throws ASDKException {
        if (name == null || name.isEmpty() || value == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT,
                    "Missing name or data, please make to use a valid name and data");
        }
        do_write(name, value);
    }

    public void write(String name, byte[] value, String alias) throws ASDKException {
        if (name == null || name.isEmpty() || value == null || alias == null || alias.isEmpty()) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT,
                    "check name, data or alias, all of those parameters should be valid");
        }
        do_write(name, value, alias);
    }

    private void do_write(String name, byte[] value) throws ASDKException {
        if (name == null || name.isEmpty() || value == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT,
                    "missing name or data, please make to use a valid name and data");
        }
        // Refuses the name of the wrapped-key entry so a value cannot overwrite it.
        if (ENCRYPTION_KEY_PREFFERENCE_NAME.equals(name)) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.INVALID_ARGUMENTS,
                    "name invalid");
        }
        try {
            SharedPreferences sharedPreferences = ctx.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            Cipher cipher = Cipher.getInstance(ENCRYPTION_CIPHER);
            synchronized (LockClass.getInstance()) {
                SecretKey encryptionKey = this.getEncryptionKey();
                cipher.init(Cipher.ENCRYPT_MODE, encryptionKey, new IvParameterSpec(this.iv));
            }
            // PKCS5 padding rounds the output up to the next full 16-byte block. For example, 20
            // bytes become 32, and 16 bytes also become 32 because a whole padding block is added.
            byte[] cryptedValue = cipher.doFinal(value);
            String cryptedValueStringified = Base64.encodeToString(cryptedValue, Base64.NO_WRAP);
            editor.putString(name, cryptedValueStringified);
            editor.apply();

        } catch (InvalidKeyException | NoSuchAlgorithmException | InvalidAlgorithmParameterException |
                IllegalBlockSizeException | BadPaddingException | NoSuchPaddingException e) {
            AsdkLog.e(e, "Failed writing key to preferences");
            throw ExceptionHandler.getInstance().getSystemException(e, "Failed writing key to preferences");
        }
    }

    private void do_write(String name, byte[] value, String alias) throws ASDKException {
        if (name == null || name.isEmpty() || value == null || alias == null || alias.isEmpty()) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT,
                    "Check name, data or alias, all of those parameters should be valid");
        }
        // Refuses the name of this alias's wrapped-key entry.
        if ((alias + "_ENCRYPTION_KEY").equals(alias + name)) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.INVALID_ARGUMENTS,
                    "name invalid");
        }
        try {
            SharedPreferences sharedPreferences = ctx.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            Cipher cipher = Cipher.getInstance(ENCRYPTION_CIPHER);
            synchronized (LockClass.getInstance()) {
                SecretKey encryptionKey = this.getEncryptionKey(alias);
                cipher.init(Cipher.ENCRYPT_MODE, encryptionKey, new IvParameterSpec(this.iv));
            }
            byte[] cryptedValue = cipher.doFinal(value);
            String cryptedValueStringified = Base64.encodeToString(cryptedValue, Base64.NO_WRAP);
            // The entry is stored under alias + name with no separator, and read(name, alias) uses
            // the same concatenation.
            editor.putString(alias + name, cryptedValueStringified);
            editor.apply();

        } catch (InvalidKeyException | NoSuchAlgorithmException | InvalidAlgorithmParameterException |
                IllegalBlockSizeException | BadPaddingException | NoSuchPaddingException e) {
            AsdkLog.e(e, "Failed writing key to preferences");
            throw ExceptionHandler.getInstance().getSystemException(e, "Failed writing key to preferences");
        }
    }

    /**
     * Reads a saved value based on the key name.
     *
     * @param name key
     * @return finds the value by the key name
     * @throws ASDKException in case something goes wrong at the read operation
     */
    public byte[] read(String name) throws ASDKException {
        if (name == null || name.isEmpty()) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT,
                    "Missing name, name is require to continue");
        }
        byte[] decryptedBytes = null;
        try {
            if (ENCRYPTION_KEY_PREFFERENCE_NAME.equals(name)) {
                throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.INVALID_ARGUMENTS,
                        "name invalid");
            }
            SharedPreferences sharedPreferences = ctx.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            Cipher cipher = Cipher.getInstance(ENCRYPTION_CIPHER);
            synchronized (LockClass.getInstance()) {
                SecretKey encryptionKey = this.getEncryptionKey();
                cipher.init(Cipher.DECRYPT_MODE, encryptionKey, new IvParameterSpec(this.iv));
            }

            // A missing entry leaves decryptedBytes null, so the method returns null.
            String value = sharedPreferences.getString(name, null);
            if (null != value) {
                decryptedBytes = cipher.doFinal(
                        Base64.decode(value, Base64.NO_WRAP)
                );
            }
        } catch (IllegalBlockSizeException | BadPaddingException | NoSuchAlgorithmException |
                InvalidKeyException | NoSuchPaddingException | InvalidAlgorithmParameterException e) {
            AsdkLog.e(e,"Failed reading keys from storage");
            ExceptionHandler.getInstance().handleSystemException(e, "Failed reading keys from storage");
        }
        return decryptedBytes;
    }

    public byte[] read(String name, String alias) throws ASDKException {
        if (name == null || name.isEmpty() || alias == null || alias.isEmpty()) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT,
                    "Name and alias are required");
        }
        byte[] decryptedBytes = null;
        try {
            if ((alias + "_ENCRYPTION_KEY").equals(name)) {
                throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.INVALID_ARGUMENTS,
                        "name invalid");
            }
            SharedPreferences sharedPreferences = ctx.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);

            Cipher cipher = Cipher.getInstance(ENCRYPTION_CIPHER);
            synchronized (LockClass.getInstance()) {
                SecretKey encryptionKey = this.getEncryptionKey(alias);
                cipher.init(Cipher.DECRYPT_MODE, encryptionKey, new IvParameterSpec(this.iv));
            }

            String value = sharedPreferences.getString(alias + name, null);
            if (null != value) {
                decryptedBytes = cipher.doFinal(
                        Base64.decode(value, Base64.NO_WRAP)
                );
            }
        } catch (IllegalBlockSizeException | BadPaddingException | NoSuchAlgorithmException |
                InvalidKeyException | NoSuchPaddingException | InvalidAlgorithmParameterException e) {
            AsdkLog.e( e, "Failed reading keys from storage");
            ExceptionHandler.getInstance().handleSystemException(e, "Failed reading keys from storage");
        }
        return decryptedBytes;
    }

    /**
     * Checks if a key exists in storage
     *
     * @param key
     * @return true if the key exists, false if it does not.
     * @throws ASDKException
     */
    public boolean hasValueForKey(String key) throws ASDKException {
        if (key == null || key.isEmpty()) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT,
                    "Missing key, please make sure is a valid key");
        }
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        String value = sharedPreferences.getString(key, null);
        // This checks presence only and decrypts nothing. Alias entries must be queried by their
        // full alias + name key.
        return value != null;
    }

    public void removeKey(String key) throws ASDKException {
        if (key == null || key.isEmpty()) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT,
                    "Missing key, please make sure is a valid key");
        }
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The raw preference key is removed. Removing a wrapped-key or IV entry makes the next
        // getEncryptionKey return null.
        editor.remove(key);
        editor.apply();
    }

    public synchronized String getDefaultAlias() {
        return KEY_ALIAS;
    }

    /*
     *This method is invoked to release activity context when an activity reaches OnDestroy phase */
    public void releaseContext()
    {
        // After this, any method that touches ctx fails until setCtx supplies a context.
        ctx=null;
    }

    /*
     *This method is invoked to check if application context is already assigned before invoking on Create of an Activity */
    public void setCtx(Context context)
    {
        // An existing context is never replaced. Only a null one is filled in.
        if(this.ctx == null){
            this.ctx = context;
        }
    }

}
