/*
 * Builds the authentication multi-request for getting an AKA token. Every constructor passes a
 * null token to the parent, so the request carries the device id alone, or the device id with an
 * IMSI EAP identity, a challenge response and optionally a chosen message id.
 */
package com.valsaro.datsdk.helperlib.sit.http;

import android.os.Parcel;
import android.os.Parcelable;

public class AkaTokenRequestWith3GppAuth extends MultiRequestWith3GppAuth {
    public AkaTokenRequestWith3GppAuth(String deviceId) {
        super(deviceId);
    }

    public AkaTokenRequestWith3GppAuth(String deviceId, String imsiEap, String akaChallengeResponse) {
        super(deviceId, imsiEap, null, akaChallengeResponse);
    }

    public AkaTokenRequestWith3GppAuth(String deviceId, String imsiEap, String akaChallengeResponse, int messageId) {
        super(deviceId, imsiEap, null, akaChallengeResponse, messageId);
    }

    public int getMessageId() {
        // Reads the id from the parent's live authentication request object, whose JSON was
        // already stored when it was built.
        return getX3GppAuthenticationRequest().getMessageId();
    }

    protected AkaTokenRequestWith3GppAuth(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AkaTokenRequestWith3GppAuth> CREATOR = new Parcelable.Creator<AkaTokenRequestWith3GppAuth>() {
        public AkaTokenRequestWith3GppAuth createFromParcel(Parcel in) {
            return new AkaTokenRequestWith3GppAuth(in);
        }

        public AkaTokenRequestWith3GppAuth[] newArray(int size) {
            return new AkaTokenRequestWith3GppAuth[size];
        }
    };
}
