/*
 * Builds the request body for the 3gppAuthentication method, which Gson serializes using the
 * hyphenated names on its fields. Each public constructor passes the fixed method name and the
 * client device id to Request, then fills only the fields for its own step: device and OS type, or
 * the IMSI and AKA token, optionally with a challenge response. Instances also travel through
 * Android Parcels, where this class writes and reads its five fields after the superclass data.
 */
package com.valsaro.datsdk.helperlib.sit.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class X3GppAuthenticationRequest extends Request {

    private static final String METHOD_NAME = "3gppAuthentication";
    public static final Parcelable.Creator<X3GppAuthenticationRequest> CREATOR = new Parcelable.Creator<X3GppAuthenticationRequest>() {
        @Override
        public X3GppAuthenticationRequest createFromParcel(Parcel in) {
            return new X3GppAuthenticationRequest(in);
        }

        @Override
        public X3GppAuthenticationRequest[] newArray(int size) {
            return new X3GppAuthenticationRequest[size];
        }
    };
    @SerializedName("device-type")
    private int deviceType = 0;
    @SerializedName("os-type")
    private int osType = 0;
    @SerializedName("imsi-eap")
    private String imsiEap;
    @SerializedName("aka-token")
    private String akaToken;
    @SerializedName("aka-challenge-rsp")
    private String akaChallengeResponse;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, after the superclass has
     * read its own data; changing the order on either side would shift every later value.
     */
    protected X3GppAuthenticationRequest(Parcel in) {
        super(in);
        deviceType = in.readInt();
        osType = in.readInt();
        imsiEap = in.readString();
        akaToken = in.readString();
        akaChallengeResponse = in.readString();
    }

    public X3GppAuthenticationRequest(String clientDeviceId) {
        super(METHOD_NAME, clientDeviceId);
    }

    public X3GppAuthenticationRequest(String clientDeviceId, int deviceType, int osType) {
        super(METHOD_NAME, clientDeviceId);
        this.deviceType = deviceType;
        this.osType = osType;
    }

    public X3GppAuthenticationRequest(String clientDeviceId, String imsiEapValue,
                                      String akaTokenValue) {
        super(METHOD_NAME, clientDeviceId);
        this.imsiEap = imsiEapValue;
        this.akaToken = akaTokenValue;
    }

    public X3GppAuthenticationRequest(String clientDeviceId, String imsiEapValue,
                                      String akaTokenValue, String akaChallengeResponseValue) {
        super(METHOD_NAME, clientDeviceId);
        this.imsiEap = imsiEapValue;
        this.akaToken = akaTokenValue;
        this.akaChallengeResponse = akaChallengeResponseValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.osType);
        dest.writeString(this.imsiEap);
        dest.writeString(this.akaToken);
        dest.writeString(this.akaChallengeResponse);
    }

}
