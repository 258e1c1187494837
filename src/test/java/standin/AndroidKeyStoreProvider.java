/*
 * In-memory JCA provider that serves key generation and lookup for the alias-based keystore API.
 * Both generators write each new key into one of two static maps keyed by the spec's keystore
 * alias. Every Store instance reads and deletes from those same maps, so a key made by any
 * generator is visible through any KeyStore object until install() runs again and clears both
 * maps. A generator must be initialised with a spec before it generates.
 */
package standin;

import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.security.keystore.StrongBoxUnavailableException;

import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Android KeyStore, which Robolectric does not provide: a JCA provider named
 * "AndroidKeyStore" with a KeyStore, EC/RSA KeyPairGenerators and an AES KeyGenerator that take KeyGenParameterSpec, as
 * the device's provider does (and the older KeyPairGeneratorSpec). Keys are software keys kept in memory; the device has no StrongBox,
 * and there is no KeyFactory, so no key counts as inside secure hardware.
 */
public final class AndroidKeyStoreProvider extends Provider {
    /**
     * Serves as both the provider name and the KeyStore type, so KeyStore.getInstance with this
     * name resolves to Store.
     */
    private static final String NAME = "AndroidKeyStore";
    /**
     * Key pairs by alias, shared by all generators and stores; generating again under an alias
     * replaces the earlier pair.
     */
    private static final Map<String, KeyPair> keys = new ConcurrentHashMap<>();
    /**
     * Secret keys by alias; an alias can sit here and in keys at once, and engineGetKey then
     * returns the private key.
     */
    private static final Map<String, SecretKey> secretKeys = new ConcurrentHashMap<>();

    /**
     * Only install() creates instances.
     */
    private AndroidKeyStoreProvider() {
        super(NAME, "1.0", "AndroidKeyStore stand-in for Robolectric");
        // Overriding newInstance builds the SPI directly rather than through the default
        // reflective lookup by class name, which Generator's one-argument constructor would not
        // satisfy.
        putService(new Service(this, "KeyStore", NAME, Store.class.getName(), null, null) {
            @Override public Object newInstance(Object parameter) { return new Store(); }
        });
        // One service per algorithm; each lambda captures its own alg, so a Generator knows which
        // platform generator to delegate to.
        for (String alg : new String[]{"EC", "RSA"}) {
            putService(new Service(this, "KeyPairGenerator", alg, Generator.class.getName(), null, null) {
                @Override public Object newInstance(Object parameter) { return new Generator(alg); }
            });
        }
        putService(new Service(this, "KeyGenerator", "AES", SecretGenerator.class.getName(), null, null) {
            @Override public Object newInstance(Object parameter) { return new SecretGenerator(); }
        });
    }

    /** Puts the provider in place (again), with no keys. */
    public static void install() {
        // Security.addProvider ignores a provider whose name is already registered, so removing
        // first makes the fresh instance the one in use.
        Security.removeProvider(NAME);
        Security.addProvider(new AndroidKeyStoreProvider());
        // The maps are static, so clearing them empties every existing Store as well.
        keys.clear();
        secretKeys.clear();
    }

    /** Makes AES keys (as the master key of EncryptedSharedPreferences) and keeps them under their alias. */
    static final class SecretGenerator extends KeyGeneratorSpi {
        /**
         * Null until engineInit receives a spec; engineGenerateKey reads it unconditionally.
         */
        private KeyGenParameterSpec spec;

        @Override
        protected void engineInit(SecureRandom random) {
            // Only spec-based initialisation is accepted, since the alias comes from the spec.
            throw new UnsupportedOperationException("Use a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("Use a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            // Anything else, null included, is rejected.
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required");
            }
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // Bits to bytes: a spec size of 128 gives 16 bytes, and an unset or non-positive size
            // falls back to 256 bits, giving 32 bytes.
            byte[] bytes = new byte[(spec.getKeySize() > 0 ? spec.getKeySize() : 256) / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Stored under the alias so that Store.engineGetKey returns this same key object.
            secretKeys.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }

    static final class Generator extends KeyPairGeneratorSpi {
        private final String algorithm;
        /**
         * Set by initialize; a KeyPairGeneratorSpec arrives here already converted.
         */
        private KeyGenParameterSpec spec;

        Generator(String algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("Use a KeyGenParameterSpec");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (params instanceof KeyPairGeneratorSpec) {
                // the older form of the spec, which the device's provider also takes
                KeyPairGeneratorSpec old = (KeyPairGeneratorSpec) params;
                // Only the alias and key size carry over; purposes are fixed to encrypt, decrypt
                // and sign, and the old spec's other fields are dropped.
                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(old.getKeystoreAlias(),
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_SIGN);
                // Copied only when positive, leaving the builder's default otherwise.
                if (old.getKeySize() > 0) {
                    builder.setKeySize(old.getKeySize());
                }
                params = builder.build();
            }
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required");
            }
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        public KeyPair generateKeyPair() {
            // Matches a device without StrongBox, so a StrongBox request fails before any key is
            // made.
            if (spec.isStrongBoxBacked()) {
                throw new StrongBoxUnavailableException();
            }
            try {
                // The platform's software providers come before this one.
                KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
                // EC takes the spec's parameter spec or, without one, the secp256r1 curve; RSA
                // takes the spec's size or 2048 bits.
                if (algorithm.equals("EC")) {
                    generator.initialize(spec.getAlgorithmParameterSpec() != null
                            ? spec.getAlgorithmParameterSpec() : new ECGenParameterSpec("secp256r1"));
                } else {
                    generator.initialize(spec.getKeySize() > 0 ? spec.getKeySize() : 2048);
                }
                KeyPair pair = generator.generateKeyPair();
                // Stored before returning, so the private key and a certificate for the public key
                // can be fetched by alias.
                keys.put(spec.getKeystoreAlias(), pair);
                return pair;
            } catch (Exception e) {
                // Wraps checked failures such as an unknown algorithm or rejected parameters,
                // which generateKeyPair cannot declare.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Works directly on the static maps; load and store do nothing, so contents outlive each
     * KeyStore object.
     */
    static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            KeyPair pair = keys.get(alias);
            // The password is ignored; a pair takes precedence over a secret key with the same
            // alias.
            return pair != null ? pair.getPrivate() : secretKeys.get(alias);
        }
        @Override public Certificate engineGetCertificate(String alias) {
            KeyPair pair = keys.get(alias);
            // Only pairs have a certificate; a secret-key alias yields null.
            return pair != null ? new KeyCertificate(pair.getPublic()) : null;
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Certificate certificate = engineGetCertificate(alias);
            // The chain holds just the one certificate.
            return certificate != null ? new Certificate[]{certificate} : null;
        }
        /**
         * Returns the time of the call, since no creation time is kept.
         */
        @Override public Date engineGetCreationDate(String alias) { return engineContainsAlias(alias) ? new Date() : null; }
        /**
         * Entries can only be added through the generators.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }
        /**
         * Removes the alias from both maps; an unknown alias changes nothing.
         */
        @Override public void engineDeleteEntry(String alias) { keys.remove(alias); secretKeys.remove(alias); }
        @Override public Enumeration<String> engineAliases() {
            // The set merges the aliases so one present in both maps is listed once.
            Set<String> aliases = new HashSet<>(keys.keySet());
            aliases.addAll(secretKeys.keySet());
            return Collections.enumeration(aliases);
        }
        @Override public boolean engineContainsAlias(String alias) { return keys.containsKey(alias) || secretKeys.containsKey(alias); }
        /**
         * Sums both maps, so an alias held in both counts twice.
         */
        @Override public int engineSize() { return keys.size() + secretKeys.size(); }
        /**
         * Every alias held is reported as a key entry, and none as a certificate entry.
         */
        @Override public boolean engineIsKeyEntry(String alias) { return engineContainsAlias(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(java.io.OutputStream stream, char[] password) { }
        @Override public void engineLoad(java.io.InputStream stream, char[] password) { }
    }

    /** Carries the public key, as the device's self-signed key certificate does. */
    static final class KeyCertificate extends Certificate {
        /**
         * The only state; the certificate carries no subject, issuer or signature.
         */
        private final PublicKey publicKey;

        KeyCertificate(PublicKey publicKey) {
            super("X.509");
            this.publicKey = publicKey;
        }

        /**
         * Returns the public key's own encoding in place of a certificate encoding.
         */
        @Override public byte[] getEncoded() { return publicKey.getEncoded(); }
        /**
         * Verification is unsupported because there is no signature to check.
         */
        @Override public void verify(PublicKey key) { throw new UnsupportedOperationException(); }
        @Override public void verify(PublicKey key, String sigProvider) { throw new UnsupportedOperationException(); }
        @Override public String toString() { return "KeyCertificate[" + publicKey.getAlgorithm() + "]"; }
        @Override public PublicKey getPublicKey() { return publicKey; }
    }
}
