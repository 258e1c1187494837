/*
 * Reads the first entry of a batch reply as the 3GPP authentication response and answers the
 * success and request-matching checks from it. That entry is parsed when the object is built from
 * a parcel and again whenever the list is replaced. The parse uses up the first step of the shared
 * cursor, so later getNextResponse calls start at the second entry.
 */
package com.valsaro.datsdk.helperlib.sit.http;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MultiResponseWith3GppAuth extends MultiResponse {
    private X3GppAuthenticationResponse x3GppAuthenticationResponse;

    /**
     * Leaves the authentication response null, so isSuccessful and matchesRequest return false
     * until responses are set.
     */
    public MultiResponseWith3GppAuth() {
        super();
    }

    public MultiResponseWith3GppAuth(Parcel in) {
        super(in);

        x3GppAuthenticationResponse = getNextResponse(X3GppAuthenticationResponse.class);
    }

    public X3GppAuthenticationResponse getX3GppAuthenticationResponse() {
        return x3GppAuthenticationResponse;
    }

    public boolean isSuccessful() {
        return x3GppAuthenticationResponse != null && x3GppAuthenticationResponse.isSuccessful();
    }

    public boolean matchesRequest(MultiRequestWith3GppAuth request) {
        // The request is read only when a response exists, and it must then be non-null.
        return x3GppAuthenticationResponse != null
                && x3GppAuthenticationResponse.matchesRequest(request.getX3GppAuthenticationRequest());
    }

    @Override
    public void setResponses(ArrayList<String> responses) {
        super.setResponses(responses);
        // Reparses the authentication response, from the new list's first entry, whenever the
        // list is replaced.
        resetIterator();
        x3GppAuthenticationResponse = getNextResponse(X3GppAuthenticationResponse.class);
    }

    public static final Parcelable.Creator<MultiResponseWith3GppAuth> CREATOR = new Parcelable.Creator<MultiResponseWith3GppAuth>() {
        public MultiResponseWith3GppAuth createFromParcel(Parcel in) {
            return new MultiResponseWith3GppAuth(in);
        }

        public MultiResponseWith3GppAuth[] newArray(int size) {
            return new MultiResponseWith3GppAuth[size];
        }
    };
}
