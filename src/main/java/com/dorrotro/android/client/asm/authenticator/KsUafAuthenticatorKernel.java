/*
 * Builds the UAF GetInfo description of a KeyStore-backed authenticator and answers GetInfo
 * commands from it, passing every other command to the parent kernel. The constructor fills
 * AkUafInfo from the authenticator descriptor and from a static table keyed by the crypto layer's
 * label. That table supplies the key protection, authentication algorithm and public key encoding.
 * checkDatabase tells whether the stored registration config can still be unwrapped.
 */
package com.dorrotro.android.client.asm.authenticator;

import android.util.Base64;

import com.dorrotro.android.client.asm.api.UserVerification;
import com.dorrotro.android.client.asm.api.uaf.json.DisplayPNGCharacteristicsDescriptor;
import com.dorrotro.android.client.asm.core.ICryptoLayer;
import com.dorrotro.android.client.asm.sdk.AuthenticatorException;
import com.dorrotro.android.client.asm.sdk.IAuthenticatorDescriptor;
import com.dorrotro.android.client.asm.sdk.IAuthenticatorKernel;
import com.dorrotro.android.uaf.asmcore.AuthenticatorDatabase;
import com.dorrotro.android.uaf.asmcore.TLVCommandEncoder;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsUafAuthenticatorKernel extends KSAuthenticatorKernel {
    private static final String AK_UAF_NATIVE_LIB = "akuaf";

    // label -> params
    private static final Map<String, LabelParams> mLabelParams;

    static {
        // Labels with the same storage share a key protection value, and labels with the same
        // algorithm share an authentication algorithm and encoding pair.
        mLabelParams = new HashMap<>();
        mLabelParams.put("NNL_KS_UAF",
                new LabelParams(
                        (short) 6,
                        (short) 1,
                        (short) 256));

        mLabelParams.put("NNL_KS_SFT_UAF",
                new LabelParams(
                        (short) 1,
                        (short) 1,
                        (short) 256));

        mLabelParams.put("NNL_KS_SFT_RSA_UAF",
                new LabelParams(
                        (short) 1,
                        (short) 8,
                        (short) 258));

        mLabelParams.put("NNL_KS_RSA_UAF",
                new LabelParams(
                        (short) 6,
                        (short) 8,
                        (short) 258));

        mLabelParams.put("NNL_KS_SE_UAF",
                new LabelParams(
                        (short) 2,
                        (short) 1,
                        (short) 256));

        mLabelParams.put("NNL_KS_SE_RSA_UAF",
                new LabelParams(
                        (short) 2,
                        (short) 8,
                        (short) 258));
    }

    private static class LabelParams {
        private final short mKeyProtection;
        private final short mAuthenticationAlgorithm;
        private final short mPubKeyAlgAndEncoding;

        LabelParams(short keyProtection, short authenticationAlgorithm, short pubKeyAlgAndEncoding) {
            this.mKeyProtection = keyProtection;
            this.mAuthenticationAlgorithm = authenticationAlgorithm;
            this.mPubKeyAlgAndEncoding = pubKeyAlgAndEncoding;
        }
    }

    protected final AkUafInfo mAkUafInfo = new AkUafInfo();
    private long mAKContextJni;

    /**
     * The crypto layer's label must be a key of both the descriptor's AAID map and mLabelParams,
     * since both lookups are dereferenced directly.
     */
    public KsUafAuthenticatorKernel(ICryptoLayer cryptoLayer, IAuthenticatorDescriptor desc) {
        super(cryptoLayer, AK_UAF_NATIVE_LIB);
        String label = mCryptoLayer.getLabel();
        mAkUafInfo.aaid = desc.getAAIDInfo().get(label).aaid;
        mAkUafInfo.matcherProtection = desc.getMatcherProtection().getUafValue();
        mAkUafInfo.userVerification = UserVerification.getUafValue(desc.getUserVerification());

        LabelParams params = mLabelParams.get(label);
        mAkUafInfo.keyProtection = params.mKeyProtection;
        mAkUafInfo.authenticationAlgorithm = params.mAuthenticationAlgorithm;
        mAkUafInfo.pubKeyAlgAndEncoding = params.mPubKeyAlgAndEncoding;
        // tcDisplay keeps its default of 1 unless the descriptor declares no transaction UI, in
        // which case it is reported as 0.
        if (desc.getTransactionUIType().equals(IAuthenticatorDescriptor.TransactionUI.None)) {
            mAkUafInfo.tcDisplay = 0;
        }
    }

    /**
     * Returns true when there are no registrations. Otherwise the stored AK config is decoded as
     * unpadded, unwrapped, URL-safe Base64, and the check passes only if KsUafCryptoLayer unwraps
     * it to a non-null result.
     */
    public boolean checkDatabase(AuthenticatorDatabase db) {
        if (db.hasRegistrations()) {
            String akConfig = db.getAKConfig();
            byte[] data = Base64.decode(akConfig, Base64.NO_WRAP | Base64.NO_PADDING |
                    Base64.URL_SAFE);
            return KsUafCryptoLayer.unwrapObjectStatic(data) != null;
        }
        return true;
    }

    /**
     * Values reported in the GetInfo response. The final fields are fixed for every instance. The
     * constructor sets aaid, matcherProtection, userVerification, keyProtection and the two
     * algorithm fields, and may set tcDisplay.
     */
    public static class AkUafInfo {
        public final String assertionScheme = "UAFV1TLV";
        public final short attestationType = 0x3E08;
        public String aaid;
        public short authenticatorType = 0;
        public short tcDisplay = 1;
        public String tcDisplayContentType = "text/plain";
        public List<DisplayPNGCharacteristicsDescriptor> tcDisplayPNGCharacteristics = null;
        public short matcherProtection;
        public long userVerification;
        public short keyProtection;
        public final byte maxKeyHandleNum = 16;

        public short authenticationAlgorithm;
        public short pubKeyAlgAndEncoding;
    }

    @Override
    public EnumSet<IAuthenticatorKernel.AttachmentHint> getAttachmentHint() {
        // Always a single-element set holding the internal hint.
        return EnumSet.of(IAuthenticatorKernel.AttachmentHint.ATTACHMENT_HINT_INTERNAL);
    }

    @Override
    public byte[] processRequest(byte[] command, Map<IAuthenticatorKernel.AKDataKeys, Object> customData) throws AuthenticatorException {
        // GetInfo is answered locally from mAkUafInfo without going through the parent's
        // processing.
        if (TLVCommandEncoder.isGetInfo(command)) {
            return TLVCommandEncoder.prepareGetInfoResponse(mAkUafInfo);
        }
        else {
            return super.processRequest(command, customData);
        }
    }
}
