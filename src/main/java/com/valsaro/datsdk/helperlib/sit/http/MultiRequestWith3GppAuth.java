/*
 * Builds a multi-request whose first entry is a 3GPP authentication request and keeps that object
 * in a field for later reads. Each constructor builds the authentication request from its
 * arguments and adds it to the list, which starts empty, so it always sits at index 0. The parcel
 * constructor relies on that order to rebuild the field with Gson.
 */
package com.valsaro.datsdk.helperlib.sit.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class MultiRequestWith3GppAuth extends MultiRequest {
    /**
     * A live object whose JSON was captured by addRequest, so edits made after construction don't
     * change the serialised list.
     */
    private X3GppAuthenticationRequest x3GppAuthenticationRequest;

    public MultiRequestWith3GppAuth(String deviceId) {
        x3GppAuthenticationRequest = new X3GppAuthenticationRequest(deviceId);
        addRequest(x3GppAuthenticationRequest);
    }

    public MultiRequestWith3GppAuth(String deviceId, String imsiEap, String akaToken) {
        x3GppAuthenticationRequest = new X3GppAuthenticationRequest(deviceId, imsiEap, akaToken);
        addRequest(x3GppAuthenticationRequest);
    }

    public MultiRequestWith3GppAuth(String deviceId, String imsiEap, String akaToken, String akaChallengeResponse) {
        x3GppAuthenticationRequest = new X3GppAuthenticationRequest(deviceId, imsiEap, akaToken, akaChallengeResponse);
        addRequest(x3GppAuthenticationRequest);
    }

    public MultiRequestWith3GppAuth(String deviceId, String imsiEap, String akaToken, String akaChallengeResponse, int messageId) {
        x3GppAuthenticationRequest = new X3GppAuthenticationRequest(deviceId, imsiEap, akaToken, akaChallengeResponse);
        // The id has to be set before addRequest, because addRequest serialises the object; the
        // other constructors keep the id that Request assigns by default.
        x3GppAuthenticationRequest.setMessageId(messageId);
        addRequest(x3GppAuthenticationRequest);
    }

    protected MultiRequestWith3GppAuth(Parcel in) {
        super(in);
        // Only the JSON strings travel, so the authentication request is read back from the first.
        x3GppAuthenticationRequest = new Gson().fromJson(requests.get(0), X3GppAuthenticationRequest.class);
    }

    public X3GppAuthenticationRequest getX3GppAuthenticationRequest() {
        return x3GppAuthenticationRequest;
    }

    public static final Parcelable.Creator<MultiRequestWith3GppAuth> CREATOR = new Parcelable.Creator<MultiRequestWith3GppAuth>() {
        public MultiRequestWith3GppAuth createFromParcel(Parcel in) {
            return new MultiRequestWith3GppAuth(in);
        }

        public MultiRequestWith3GppAuth[] newArray(int size) {
            return new MultiRequestWith3GppAuth[size];
        }
    };
}
