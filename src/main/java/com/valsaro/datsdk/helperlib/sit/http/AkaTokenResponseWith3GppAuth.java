/*
 * Reads the authentication part of an AKA token reply, where either a challenge to the device or a
 * valid token counts as success.
 */
package com.valsaro.datsdk.helperlib.sit.http;

import android.os.Parcel;

public class AkaTokenResponseWith3GppAuth extends MultiResponseWith3GppAuth {
    public AkaTokenResponseWith3GppAuth() {
        super();
    }

    public AkaTokenResponseWith3GppAuth(Parcel in) {
        super(in);
    }

    @Override
    public boolean isSuccessful() {
        // Unlike the parent check, this needs the parsed authentication response to be non-null.
        return isUeChallengedForAka() || hasValidAkaToken();
    }

    public boolean isUeChallengedForAka() {
        return getX3GppAuthenticationResponse().isUeChallengedForAka();
    }

    public boolean hasValidAkaToken() {
        return getX3GppAuthenticationResponse().hasValidAkaToken();
    }

    public String getAkaToken() {
        return getX3GppAuthenticationResponse().getAkaToken();
    }
}
