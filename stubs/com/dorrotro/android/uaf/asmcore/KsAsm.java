// Stand-in for the vendor's UAF client SDK: the ASM. It picks the key store authenticator this device
// supports (biometric-bound keys first, then keys unlocked by a biometric match), talks to its kernel
// in UAF authenticator commands, and keeps the registrations.
package com.dorrotro.android.uaf.asmcore;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dorrotro.android.client.asm.akselector.fps.FpAkSelector;
import com.dorrotro.android.client.asm.akselector.fps.UnboundBiometricAkSelector;
import com.dorrotro.android.client.asm.akselector.generic.GenericAKSelector;
import com.dorrotro.android.client.asm.api.UserVerification;
import com.dorrotro.android.client.asm.authenticator.KSUtils;
import com.dorrotro.android.client.asm.authenticator.KsLabel;
import com.dorrotro.android.client.asm.authenticator.KsUafAuthenticatorKernel;
import com.dorrotro.android.client.asm.authenticator.KsUafCryptoLayer;
import com.dorrotro.android.client.asm.authui.fps.BiometricMatcher;
import com.dorrotro.android.client.asm.authui.fps.FpMatcher;
import com.dorrotro.android.client.asm.json.FingerprintUIConfig;
import com.dorrotro.android.client.asm.sdk.AuthenticatorException;
import com.dorrotro.android.client.asm.sdk.IAuthenticatorDescriptor;
import com.dorrotro.android.client.asm.sdk.IAuthenticatorKernel;
import com.dorrotro.android.client.asm.sdk.IMatcher;
import com.dorrotro.android.client.asm.sdk.ProtocolType;
import com.dorrotro.android.client.utils.AppSDKConfig;
import com.dorrotro.android.client.utils.Charsets;
import com.dorrotro.android.client.utils.Logger;
import com.google.gson.JsonElement;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dorrotro.android.uaf.asmcore.TLVCommandEncoder.*;

public class KsAsm {
    private static final String TAG = KsAsm.class.getSimpleName();
    private static final int B64 = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private final Context context;
    private IAuthenticatorKernel kernel;
    private IMatcher matcher;
    private String aaid;
    private AuthenticatorDatabase db;

    public static class Result {
        /** A UAF_CMD_STATUS_* code. */
        public final int status;
        public final byte[] assertion;

        Result(int status, byte[] assertion) {
            this.status = status;
            this.assertion = assertion;
        }
    }

    /** The key store labels of one kind of authenticator, each with its own AAID. */
    private static class Descriptor implements IAuthenticatorDescriptor {
        private final Map<String, AAIDInfo> aaids = new LinkedHashMap<>();

        Descriptor(KSUtils.AkMode mode, boolean enableRsa) {
            List<KsLabel> labels = new ArrayList<>(Arrays.asList(KsLabel.NNL_KS_SE_UAF, KsLabel.NNL_KS_UAF, KsLabel.NNL_KS_SFT_UAF));
            if (enableRsa) {
                labels.addAll(Arrays.asList(KsLabel.NNL_KS_SE_RSA_UAF, KsLabel.NNL_KS_RSA_UAF, KsLabel.NNL_KS_SFT_RSA_UAF));
            }
            for (KsLabel label : labels) {
                String aaid = String.format("D0D0#%X%03X", mode == KSUtils.AkMode.FP ? 1 : 2, label.ordinal() + 1);
                aaids.put(label.name(), new AAIDInfo(aaid, label.name()));
            }
        }

        @Override public Map<String, AAIDInfo> getAAIDInfo() { return aaids; }
        @Override public MatcherProtection getMatcherProtection() { return MatcherProtection.TEE; }
        @Override public EnumSet<UserVerification> getUserVerification() {
            return EnumSet.of(UserVerification.FINGERPRINT, UserVerification.FACEPRINT, UserVerification.EYEPRINT);
        }
        @Override public TransactionUI getTransactionUIType() { return TransactionUI.None; }
    }

    public KsAsm(Context context) {
        this.context = context.getApplicationContext();
        JsonElement rsa = AppSDKConfig.getInstance(context).get(AppSDKConfig.Key.enableRsa);
        boolean enableRsa = rsa != null && rsa.getAsBoolean();
        // Keys bound to a biometric match first, then keys the matcher unlocks.
        for (KSUtils.AkMode mode : new KSUtils.AkMode[]{KSUtils.AkMode.FP, KSUtils.AkMode.KS}) {
            boolean bound = mode == KSUtils.AkMode.FP;
            Descriptor desc = new Descriptor(mode, enableRsa);
            IMatcher m = !bound ? new BiometricMatcher.WeakMatcher(this.context, ProtocolType.UAF)
                    : FingerprintUIConfig.getConfig(context).useBiometricPrompt
                    ? new BiometricMatcher.StrongMatcher(this.context, ProtocolType.UAF) : new FpMatcher(this.context);
            for (IAuthenticatorDescriptor.AAIDInfo info : desc.getAAIDInfo().values()) {
                GenericAKSelector selector = bound
                        ? new FpAkSelector(this.context, ProtocolType.UAF, desc, m, info)
                        : new UnboundBiometricAkSelector(this.context, ProtocolType.UAF, desc, m, info);
                if (selector.getKernel() != null) {
                    use(selector, KsLabel.byName(info.label));
                    return;
                }
            }
        }
        Logger.w(TAG, "No key store authenticator is usable on this device");
    }

    private void use(GenericAKSelector selector, KsLabel label) {
        try {
            aaid = aaidOfGetInfoResponse(selector.getKernel().processRequest(encode(GETINFO_CMD), null));
        } catch (AuthenticatorException e) {
            Logger.e(TAG, "GetInfo failed", e);
            return;
        }
        kernel = selector.getKernel();
        matcher = selector.getMatcher();
        db = new AuthenticatorDatabase(context, aaid);
        // Registrations whose kernel config no longer unwraps can't be used any more.
        if (!((KsUafAuthenticatorKernel) kernel).checkDatabase(db)) {
            db.clear();
        }
        if (db.getAKConfig() == null) {
            db.setAKConfig(Base64.encodeToString(KsUafCryptoLayer.wrapObjectStatic(label), B64));
        }
        Logger.i(TAG, "Using authenticator " + aaid + " (" + label + ")");
    }

    public boolean isAvailable() {
        return kernel != null;
    }

    public String getAaid() {
        return aaid;
    }

    public List<AuthenticatorDatabase.Registration> getRegistrations(String appID) {
        return db == null ? new ArrayList<>() : db.getRegistrations(appID);
    }

    public Result register(String appID, String username, byte[] finalChallengeHash, Activity activity) throws AuthenticatorException {
        byte[] response = kernel.processRequest(encode(REGISTER_CMD,
                encode(AUTHENTICATOR_INDEX, new byte[]{0}),
                encode(APPID, appID),
                encode(FINAL_CHALLENGE_HASH, finalChallengeHash),
                encode(USERNAME, username),
                encode(ATTESTATION_TYPE, u16(ATTESTATION_BASIC_SURROGATE)),
                encode(KEYHANDLE_ACCESS_TOKEN, keyHandleAccessToken(appID))), customData(activity));
        List<Tlv> body = decode(decode(response).get(0).value);
        int status = statusOf(response);
        if (status != STATUS_OK) {
            return new Result(status, null);
        }
        byte[] assertion = find(body, AUTHENTICATOR_ASSERTION);
        byte[] krd = find(decode(decode(assertion).get(0).value), KRD);
        AuthenticatorDatabase.Registration registration = new AuthenticatorDatabase.Registration();
        registration.appID = appID;
        registration.keyID = Base64.encodeToString(find(decode(krd), KEYID), B64);
        registration.keyHandle = Base64.encodeToString(find(body, KEYHANDLE), B64);
        registration.username = username;
        registration.timeStamp = System.currentTimeMillis();
        db.addRegistration(registration);
        return new Result(status, assertion);
    }

    public Result authenticate(String appID, List<AuthenticatorDatabase.Registration> registrations,
                               byte[] finalChallengeHash, Activity activity) throws AuthenticatorException {
        List<byte[]> fields = new ArrayList<>(Arrays.asList(
                encode(AUTHENTICATOR_INDEX, new byte[]{0}),
                encode(APPID, appID),
                encode(FINAL_CHALLENGE_HASH, finalChallengeHash),
                encode(KEYHANDLE_ACCESS_TOKEN, keyHandleAccessToken(appID))));
        for (AuthenticatorDatabase.Registration r : registrations) {
            fields.add(encode(KEYHANDLE, Base64.decode(r.keyHandle, B64)));
        }
        byte[] response = kernel.processRequest(encode(SIGN_CMD, fields.toArray(new byte[0][])), customData(activity));
        int status = statusOf(response);
        if (status == STATUS_KEY_DISAPPEARED_PERMANENTLY) {
            // The key store dropped the keys (e.g. a new fingerprint was enrolled): forget them.
            for (AuthenticatorDatabase.Registration r : registrations) {
                db.removeRegistrations(appID, r.keyID);
            }
        }
        byte[] assertion = status == STATUS_OK ? find(decode(decode(response).get(0).value), AUTHENTICATOR_ASSERTION) : null;
        return new Result(status, assertion);
    }

    /** A null keyID deregisters every key of the appID. */
    public void deregister(String appID, String keyID) throws AuthenticatorException {
        if (db == null) return;
        for (AuthenticatorDatabase.Registration r : db.removeRegistrations(appID, keyID)) {
            kernel.processRequest(encode(DEREGISTER_CMD,
                    encode(AUTHENTICATOR_INDEX, new byte[]{0}),
                    encode(APPID, appID),
                    encode(KEYID, Base64.decode(r.keyID, B64)),
                    encode(KEYHANDLE_ACCESS_TOKEN, keyHandleAccessToken(appID))), null);
        }
    }

    private Map<IAuthenticatorKernel.AKDataKeys, Object> customData(Activity activity) {
        Map<IAuthenticatorKernel.AKDataKeys, Object> data = new HashMap<>();
        data.put(IAuthenticatorKernel.AKDataKeys.MATCHER, matcher);
        data.put(IAuthenticatorKernel.AKDataKeys.CALLER_ACTIVITY, activity);
        return data;
    }

    /** Binds keys to the appID, this ASM install (a random token) and the calling app. */
    private byte[] keyHandleAccessToken(String appID) {
        SharedPreferences prefs = context.getSharedPreferences("dorrotro_asm", Context.MODE_PRIVATE);
        String asmToken = prefs.getString("asmToken", null);
        if (asmToken == null) {
            byte[] token = new byte[32];
            new SecureRandom().nextBytes(token);
            asmToken = Base64.encodeToString(token, B64);
            prefs.edit().putString("asmToken", asmToken).commit();
        }
        try {
            return MessageDigest.getInstance("SHA-256").digest(
                    (appID + asmToken + context.getPackageName()).getBytes(Charsets.utf8Charset));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
