// Stand-in for the vendor's UAF client SDK: matcher output with the Signature the user unlocked, if any.
package com.dorrotro.android.client.asm.authenticator.matcherparams;

import android.content.Context;

import com.dorrotro.android.client.asm.sdk.IMatcher;
import com.dorrotro.android.client.asm.sdk.IMatcher.RESULT;

import java.security.Signature;

public class KSMatcherOutParams extends IMatcher.MatcherOutParams {
    private final Signature authSignature;

    private KSMatcherOutParams(RESULT result, Signature authSignature) {
        super(result);
        this.authSignature = authSignature;
    }

    /** Null when the matcher only verified the user and unlocked no crypto object. */
    public Signature getAuthSignature() {
        return authSignature;
    }

    public static class KSMatcherOutParamsBuilder {
        private Signature signature;
        private RESULT result = RESULT.ERRORAUTH;

        public KSMatcherOutParamsBuilder setAuthSignature(Signature signature) {
            this.signature = signature;
            return this;
        }

        public KSMatcherOutParamsBuilder setMatchResult(RESULT result) {
            this.result = result;
            return this;
        }

        /** A signature is handed on only with SUCCESS. */
        public KSMatcherOutParams createKSMatcherOutParams(Context context) {
            return new KSMatcherOutParams(result, result == RESULT.SUCCESS ? signature : null);
        }
    }
}
