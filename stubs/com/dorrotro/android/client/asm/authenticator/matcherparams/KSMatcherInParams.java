// Stand-in for the vendor's UAF client SDK: matcher input that carries the Signature the user is to unlock.
package com.dorrotro.android.client.asm.authenticator.matcherparams;

import android.app.Activity;

import com.dorrotro.android.client.asm.sdk.IMatcher;

import java.security.Signature;

public class KSMatcherInParams extends IMatcher.MatcherInParams {
    private final Signature signature;

    public KSMatcherInParams(String transText, byte[] finalChallenge, String aaid, boolean hasRegistrations,
                             Activity callerActivity, Signature signature) {
        super(null, transText, finalChallenge, null, aaid, hasRegistrations, callerActivity);
        this.signature = signature;
    }

    public Signature getSignatureObject() {
        return signature;
    }
}
