/*
 * Authorization-code model that Gson fills from JSON and that travels between components as a
 * Parcelable. The fields without SerializedName, code and statusCode, use their own names as JSON
 * keys. The parcel round trip covers nine strings but not the UserInput object, so that object is
 * null on an unparcelled copy.
 */
package com.valsaro.commonssdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class AuthCode implements Parcelable {

    /**
     * Reads the nine strings in the order writeToParcel writes them; userInput is not restored.
     */
    protected AuthCode(Parcel in) {
        code = in.readString();
        ssoSessionId = in.readString();
        ssoSessionTtl = in.readString();
        uuid = in.readString();
        sessionNumber = in.readString();
        statusCode = in.readString();
        redirectUri = in.readString();
        userInputString = in.readString();
        refreshToken = in.readString();
    }

    /**
     * Lets callers build an instance field by field through the setters.
     */
    public AuthCode() {

    }

    public static final Creator<AuthCode> CREATOR = new Creator<AuthCode>() {
        @Override
        public AuthCode createFromParcel(Parcel in) {
            return new AuthCode(in);
        }

        @Override
        public AuthCode[] newArray(int size) {
            return new AuthCode[size];
        }
    };

    @SerializedName("sso_session_id")
    private String ssoSessionId;

    public String getCode() {
        return code;
    }

    public String getSsoSessionId() {
        return ssoSessionId;
    }

    public String getSsoSessionTtl() {
        return ssoSessionTtl;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSessionNumber() {
        return sessionNumber;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getUserInputString() {
        return userInputString;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public UserInput getUserInput() {
        return userInput;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSsoSessionId(String ssoSessionId) {
        this.ssoSessionId = ssoSessionId;
    }

    public void setSsoSessionTtl(String ssoSessionTtl) {
        this.ssoSessionTtl = ssoSessionTtl;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSessionNumber(String sessionNumber) {
        this.sessionNumber = sessionNumber;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public void setUserInputString(String userInputString) {
        this.userInputString = userInputString;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserInput(UserInput userInput) {
        this.userInput = userInput;
    }

    @SerializedName("sso_session_ttl")
    private String ssoSessionTtl;

    /**
     * Filled from user_id, or from uuid when only that key is present; serialized as user_id.
     */
    @SerializedName(alternate = "uuid", value = "user_id")
    private String uuid;

    private String code;

    @SerializedName("session_number")
    private String sessionNumber;

    private String statusCode;

    @SerializedName("redirect_uri")
    private String redirectUri;

    /**
     * The user_input key fills this plain string, while the userInput object below is matched on
     * its field name.
     */
    @SerializedName("user_input")
    private String userInputString;

    @SerializedName("refresh_token")
    private String refreshToken;

    /**
     * Has no parcel slot, so it is lost when the object crosses a Parcel.
     */
    private UserInput userInput;

    /**
     * Uses default Gson, so null fields are omitted from the output.
     */
    public String toJsonString() {
        return new GsonBuilder().create().toJson(this);
    }

    public static AuthCode fromJson(String json) {

        Gson gson = new Gson();
        // Gson returns null for null input and throws JsonSyntaxException for malformed JSON.
        return gson.fromJson(json, AuthCode.class);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in AuthCode(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(ssoSessionId);
        dest.writeString(ssoSessionTtl);
        dest.writeString(uuid);
        dest.writeString(sessionNumber);
        dest.writeString(statusCode);
        dest.writeString(redirectUri);
        dest.writeString(userInputString);
        dest.writeString(refreshToken);
    }
}
