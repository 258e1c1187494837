/*
 * Holds the server's reply to a 3gppAuthentication request, filled by Gson from the hyphenated
 * field names or rebuilt from a Parcel. Callers use isUeChallengedForAka to learn whether a
 * challenge must be answered with a new request, hasValidAkaToken to learn whether authentication
 * has produced a token, and matchesRequest to pair this reply with the request that has the same
 * message id.
 */
package com.valsaro.datsdk.helperlib.sit.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class X3GppAuthenticationResponse extends Response {
    public static final Parcelable.Creator<X3GppAuthenticationResponse> CREATOR =
            new Parcelable.Creator<X3GppAuthenticationResponse>() {
                @Override
                public X3GppAuthenticationResponse createFromParcel(Parcel in) {
                    return new X3GppAuthenticationResponse(in);
                }

                @Override
                public X3GppAuthenticationResponse[] newArray(int size) {
                    return new X3GppAuthenticationResponse[size];
                }
            };
    @SerializedName("aka-challenge")
    private String akaChallenge;
    @SerializedName("app-token")
    private String appToken;
    @SerializedName("aka-token")
    private String akaToken;

    /**
     * Reads akaChallenge and then akaToken after the superclass data, in the same order
     * writeToParcel writes them.
     */
    protected X3GppAuthenticationResponse(Parcel in) {
        super(in);
        this.akaChallenge = in.readString();
        this.akaToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.akaChallenge);
        dest.writeString(this.akaToken);
    }

    @Override
    public boolean isSuccessful() {
        return super.isSuccessful();
    }

    /**
     * @return true means ready for akachallenge response false means error
     */
    public boolean isUeChallengedForAka() {
        // Both conditions must hold: code 1003 with a null or empty challenge returns false, and
        // so does a challenge under any other code.
        return !TextUtils.isEmpty(this.akaChallenge)
                && getResponseCode() == 1003;
    }

    /**
     * @return true means we have a token connect false means we don't have a success token yet
     */
    public boolean hasValidAkaToken() {
        // TextUtils.isEmpty treats null and the empty string alike, so a missing token fails this
        // check even when the base response reports success.
        return !TextUtils.isEmpty(this.getAkaToken()) && this.isSuccessful();
    }

    /**
     * @return true means they are working on same request.
     * false means they are different requests
     */
    public boolean matchesRequest(X3GppAuthenticationRequest initialRequest) {
        return this.getMessageId() == initialRequest.getMessageId();
    }

    public String getAkaChallenge() {
        return this.akaChallenge;
    }

    public String getAppToken() {
        return this.appToken;
    }

    public String getAkaToken() {
        return this.akaToken;
    }
}
