// Stand-in for the vendor's UAF client SDK: the key store authenticator kernel. It answers the UAF
// authenticator commands Register, Sign and Deregister (TLV) with key pairs of its crypto layer,
// after the matcher has verified the user. The vendor's kernel runs in a native library; this
// stand-in does the same work in Java and loads none.
package com.dorrotro.android.client.asm.authenticator;

import android.app.Activity;
import android.util.Base64;

import com.dorrotro.android.client.asm.authenticator.matcherparams.KSMatcherInParams;
import com.dorrotro.android.client.asm.authenticator.matcherparams.KSMatcherOutParams;
import com.dorrotro.android.client.asm.core.ICryptoLayer;
import com.dorrotro.android.client.asm.sdk.AuthenticatorException;
import com.dorrotro.android.client.asm.sdk.IAuthenticatorKernel;
import com.dorrotro.android.client.asm.sdk.IMatcher;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.dorrotro.android.uaf.asmcore.TLVCommandEncoder.*;

public abstract class KSAuthenticatorKernel implements IAuthenticatorKernel {
    private static final int KEY_ID_LENGTH = 32;
    protected final ICryptoLayer mCryptoLayer;
    private final SecureRandom random = new SecureRandom();
    private String aaid;

    /**
     * The nativeLibrary argument is never read or stored, so no library is loaded here and a wrong
     * name cannot fail, unlike the vendor's kernel, which runs in that native library.
     */
    protected KSAuthenticatorKernel(ICryptoLayer cryptoLayer, String nativeLibrary) {
        this.mCryptoLayer = cryptoLayer;
    }

    @Override
    public byte[] processRequest(byte[] command, Map<AKDataKeys, Object> customData) throws AuthenticatorException {
        List<Tlv> request;
        try {
            request = decode(command);
        } catch (IllegalArgumentException e) {
            throw new AuthenticatorException("Malformed command", e);
        }
        if (request.isEmpty()) {
            throw new AuthenticatorException("Empty command");
        }
        List<Tlv> body = decode(request.get(0).value);
        IMatcher matcher = customData != null ? (IMatcher) customData.get(AKDataKeys.MATCHER) : null;
        Activity activity = customData != null ? (Activity) customData.get(AKDataKeys.CALLER_ACTIVITY) : null;
        try {
            switch (request.get(0).tag) {
                case REGISTER_CMD:
                    return register(body, matcher, activity);
                case SIGN_CMD:
                    return sign(body, matcher, activity);
                case DEREGISTER_CMD:
                    mCryptoLayer.removeKey(alias(find(body, KEYID)));
                    return status(DEREGISTER_CMD_RESPONSE, STATUS_OK);
                default:
                    return status(request.get(0).tag + 0x200, STATUS_CMD_NOT_SUPPORTED);
            }
        } catch (GeneralSecurityException e) {
            throw new AuthenticatorException("Key operation failed", e);
        }
    }

    private byte[] register(List<Tlv> body, IMatcher matcher, Activity activity) throws AuthenticatorException, GeneralSecurityException {
        byte[] finalChallengeHash = find(body, FINAL_CHALLENGE_HASH);
        byte[] keyId = new byte[KEY_ID_LENGTH];
        random.nextBytes(keyId);
        String alias = alias(keyId);
        PublicKey publicKey = mCryptoLayer.generateKey(alias);
        Signature signature = publicKey != null ? mCryptoLayer.initSignature(alias) : null;
        if (signature == null) {
            return status(REGISTER_CMD_RESPONSE, STATUS_ERR_UNKNOWN);
        }
        IMatcher.MatcherOutParams out = matcher.register(
                new KSMatcherInParams(null, finalChallengeHash, getAaid(), false, activity, signature));
        int status = statusOf(out);
        if (status != STATUS_OK) {
            mCryptoLayer.removeKey(alias);
            return status(REGISTER_CMD_RESPONSE, status);
        }
        KsLabel label = label();
        byte[] krd = encode(KRD,
                encode(AAID, getAaid()),
                encode(ASSERTION_INFO, u16(1), new byte[]{1}, u16(signatureAlg(label)), u16(label.getAlg() == KSUtils.Alg.EC ? 0x100 : 0x102)),
                encode(FINAL_CHALLENGE_HASH, finalChallengeHash),
                encode(KEYID, keyId),
                encode(COUNTERS, u32(0), u32(0)),
                encode(PUB_KEY, rawPublicKey(publicKey)));
        byte[] assertion = encode(REG_ASSERTION, krd,
                encode(ATTESTATION_BASIC_SURROGATE, encode(SIGNATURE, sign(out, signature, krd))));
        // The key handle binds the key to the KHAccessToken of the registering caller.
        byte[] keyHandle = concat(keyId, sha256(find(body, KEYHANDLE_ACCESS_TOKEN)));
        return encode(REGISTER_CMD_RESPONSE, encode(STATUS_CODE, u16(STATUS_OK)),
                encode(AUTHENTICATOR_ASSERTION, assertion), encode(KEYHANDLE, keyHandle));
    }

    private byte[] sign(List<Tlv> body, IMatcher matcher, Activity activity) throws AuthenticatorException, GeneralSecurityException {
        byte[] tokenHash = sha256(find(body, KEYHANDLE_ACCESS_TOKEN));
        byte[] keyId = null;
        for (Tlv item : body) {
            if (item.tag == KEYHANDLE && item.value.length == 2 * KEY_ID_LENGTH
                    && Arrays.equals(Arrays.copyOfRange(item.value, KEY_ID_LENGTH, item.value.length), tokenHash)) {
                keyId = Arrays.copyOf(item.value, KEY_ID_LENGTH);
                break;
            }
        }
        if (keyId == null) {
            return status(SIGN_CMD_RESPONSE, STATUS_ACCESS_DENIED);
        }
        Signature signature = mCryptoLayer.initSignature(alias(keyId));
        if (signature == null) {
            return status(SIGN_CMD_RESPONSE, STATUS_KEY_DISAPPEARED_PERMANENTLY);
        }
        byte[] finalChallengeHash = find(body, FINAL_CHALLENGE_HASH);
        IMatcher.MatcherOutParams out = matcher.authenticate(
                new KSMatcherInParams(null, finalChallengeHash, getAaid(), true, activity, signature));
        int status = statusOf(out);
        if (status != STATUS_OK) {
            return status(SIGN_CMD_RESPONSE, status);
        }
        byte[] nonce = new byte[8];
        random.nextBytes(nonce);
        byte[] signedData = encode(SIGNED_DATA,
                encode(AAID, getAaid()),
                encode(ASSERTION_INFO, u16(1), new byte[]{1}, u16(signatureAlg(label()))),
                encode(AUTHENTICATOR_NONCE, nonce),
                encode(FINAL_CHALLENGE_HASH, finalChallengeHash),
                encode(TRANSACTION_CONTENT_HASH, new byte[0]),
                encode(KEYID, keyId),
                encode(COUNTERS, u32(0)));
        byte[] assertion = encode(AUTH_ASSERTION, signedData, encode(SIGNATURE, sign(out, signature, signedData)));
        return encode(SIGN_CMD_RESPONSE, encode(STATUS_CODE, u16(STATUS_OK)), encode(AUTHENTICATOR_ASSERTION, assertion));
    }

    /** The AAID this kernel reports in its own GetInfo answer. */
    protected String getAaid() throws AuthenticatorException {
        if (aaid == null) {
            aaid = aaidOfGetInfoResponse(processRequest(encode(GETINFO_CMD), null));
        }
        return aaid;
    }

    private KsLabel label() {
        return KsLabel.byName(mCryptoLayer.getLabel());
    }

    private static int signatureAlg(KsLabel label) {
        // UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_RAW or UAF_ALG_SIGN_RSASSA_PKCS1_SHA256_RAW
        return label.getAlg() == KSUtils.Alg.EC ? 0x01 : 0x08;
    }

    private static String alias(byte[] keyId) {
        return "uaf." + Base64.encodeToString(keyId, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static int statusOf(IMatcher.MatcherOutParams out) {
        if (out == null) return STATUS_ERR_UNKNOWN;
        switch (out.getMatchResult()) {
            case SUCCESS: return STATUS_OK;
            case CANCEL:
            case SYSTEM_CANCELED: return STATUS_USER_CANCELLED;
            case USER_NOT_ENROLLED: return STATUS_USER_NOT_ENROLLED;
            case USER_LOCKOUT: return STATUS_USER_LOCKOUT;
            case TIMEOUT: return STATUS_USER_NOT_RESPONSIVE;
            case KEY_DISAPPEARED_PERMANENTLY: return STATUS_KEY_DISAPPEARED_PERMANENTLY;
            default: return STATUS_ERR_UNKNOWN;
        }
    }

    private static byte[] status(int responseTag, int status) {
        return encode(responseTag, encode(STATUS_CODE, u16(status)));
    }

    /** Signs the whole TLV with the Signature the matcher unlocked, or else the kernel's own. */
    private byte[] sign(IMatcher.MatcherOutParams out, Signature own, byte[] data) throws GeneralSecurityException {
        Signature unlocked = out instanceof KSMatcherOutParams ? ((KSMatcherOutParams) out).getAuthSignature() : null;
        Signature signer = unlocked != null ? unlocked : own;
        signer.update(data);
        byte[] signature = signer.sign();
        return label().getAlg() == KSUtils.Alg.EC ? rawEcdsa(signature) : signature;
    }

    /** DER SEQUENCE { INTEGER r, INTEGER s } to r || s, 32 bytes each. */
    private static byte[] rawEcdsa(byte[] der) {
        int pos = (der[1] & 0x80) != 0 ? 3 : 2;
        int rLength = der[pos + 1];
        byte[] r = Arrays.copyOfRange(der, pos + 2, pos + 2 + rLength);
        pos += 2 + rLength;
        byte[] s = Arrays.copyOfRange(der, pos + 2, pos + 2 + der[pos + 1]);
        return concat(fixed(new BigInteger(1, r), 32), fixed(new BigInteger(1, s), 32));
    }

    /** ECC_X962_RAW (0x04 || x || y) or RSA_2048_RAW (modulus || 4-byte exponent). */
    private static byte[] rawPublicKey(PublicKey key) {
        if (key instanceof ECPublicKey) {
            ECPublicKey ec = (ECPublicKey) key;
            return concat(new byte[]{4}, fixed(ec.getW().getAffineX(), 32), fixed(ec.getW().getAffineY(), 32));
        }
        RSAPublicKey rsa = (RSAPublicKey) key;
        return concat(fixed(rsa.getModulus(), 256), fixed(rsa.getPublicExponent(), 4));
    }

    private static byte[] fixed(BigInteger value, int length) {
        byte[] bytes = value.toByteArray();
        byte[] out = new byte[length];
        int copy = Math.min(bytes.length, length);
        System.arraycopy(bytes, bytes.length - copy, out, length - copy, copy);
        return out;
    }

    private static byte[] sha256(byte[] data) throws GeneralSecurityException {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }
}
