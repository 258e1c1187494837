/*
 * Token response model that Gson fills from the JSON keys given by the SerializedName annotations,
 * and that Android passes between components as a Parcelable. fromJson hands parsing to a shared
 * JsonUtils, while toJsonString uses a fresh default Gson. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order. The deprecated accessors mirror the
 * getters, except that tokenTtl() narrows the float to an int.
 */
package com.valsaro.commonssdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.valsaro.commonssdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * POJO class holding an access token response.
 * </p>
 * <p>
 * Can be created from JSON through {@link JsonUtils#fromAccessTokenJson(String)}.
 * </p>
 */

public class AccessToken implements Parcelable {


    @SerializedName("access_token")
    private String token;

    @SerializedName("redirect_uri")
    private String redirectUri;

    @SerializedName("code")
    private String code;

    @SerializedName("access_token_type")
    private String tokenType;

    /**
     * Stored as a float; the deprecated tokenTtl() drops the fraction.
     */
    @SerializedName("access_token_ttl")
    private float tokenTtl;

    /**
     * Only the first map is reachable, through getIdTokens and idTokens().
     */
    @SerializedName("id_tokens")
    private ArrayList<HashMap<String, String>> idTokens;

    @SerializedName("userInfoDetails")
    private UserInfoDetails userInfoDetails;

    @SerializedName("sso_session_id")
    private String ssoSessionId;

    @SerializedName("sso_session_ttl")
    private String ssoSessionTtl;

    @SerializedName("scope")
    private String scope;

    @SerializedName("tmobileid")
    private String tmobileid;

    /**
     * Read from user_id, or from uuid when only that key is present; output always uses user_id.
     */
    @SerializedName(alternate = "uuid", value = "user_id")
    private String uuid;

    /**
     * Kept apart from refreshToken below: this field fills from the refresh_token key and is read
     * only by the deprecated refresh_token(), while getRefreshToken returns the camelCase one.
     */
    @SerializedName("refresh_token")
    private String refresh_token;

    @SerializedName("refreshToken")
    private String refreshToken;

    @SerializedName("session_number")
    private String sessionNumber;

    @SerializedName("statusCode")
    private String statusCode;

    /**
     * Raw user_input string; the structured UserInput object comes from the separate userInput
     * key.
     */
    @SerializedName("user_input")
    private String user_input;

    @SerializedName("userInput")
    private UserInput userInput;

    @SerializedName("firstName")
    private String firstName;


    /**
     * Static, so Gson's default exclusion of static fields keeps it out of toJsonString output.
     */
    private static final JsonUtils JSON_UTILS = new JsonUtils();

    public AccessToken() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reordering either side shifts every later
     * value; for example, swapping token and tokenType would give each one the other's value.
     */
    protected AccessToken(Parcel in) {
        token = in.readString();
        tokenType = in.readString();
        tokenTtl = in.readFloat();
        code = in.readString();
        ssoSessionId = in.readString();
        ssoSessionTtl = in.readString();
        scope = in.readString();
        uuid = in.readString();
        tmobileid = in.readString();
        sessionNumber = in.readString();
        user_input = in.readString();
        // Nested Parcelables are read with their own class loaders; a null written by
        // writeParcelable comes back as null.
        userInput = in.readParcelable(UserInput.class.getClassLoader());
        userInfoDetails = in.readParcelable(UserInfoDetails.class.getClassLoader());
        statusCode = in.readString();
        redirectUri = in.readString();
        refresh_token = in.readString();
        firstName = in.readString();
        refreshToken = in.readString();
        // A list written as null by writeList comes back null here, which later makes getIdTokens
        // throw.
        idTokens = in.readArrayList(HashMap.class.getClassLoader());
    }

    public static final Creator<AccessToken> CREATOR = new Creator<AccessToken>() {
        @Override
        public AccessToken createFromParcel(Parcel in) {
            return new AccessToken(in);
        }

        @Override
        public AccessToken[] newArray(int size) {
            return new AccessToken[size];
        }
    };

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getToken() {
        return token;
    }

    public String getTokenType() {
        return tokenType;
    }

    public float getTokenTtl() {
        return tokenTtl;
    }

    public String getCode() {
        return code;
    }

    public String getSsoSessionId() {
        return ssoSessionId;
    }

    public String getSsoSessionTtl() {
        return ssoSessionTtl;
    }

    public String getScope() {
        return scope;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTmobileId() {
        return tmobileid;
    }

    public String getSessionNumber() {
        return sessionNumber;
    }

    public UserInput getUserInput() {
        return userInput;
    }

    /**
     * Returns the first map only; throws NullPointerException when idTokens is null and
     * IndexOutOfBoundsException when it is empty.
     */
    public HashMap<String, String> getIdTokens() {
        return idTokens.get(0);
    }

    public void setToken(String accessToken) {
        this.token = accessToken;
    }

    public void setTokenType(String accessTokenType) {
        this.tokenType = accessTokenType;
    }

    public void setTokenTtl(float accessTokenTtl) {
        this.tokenTtl = accessTokenTtl;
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

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTmobileId(String tmobileId) {
        this.tmobileid = tmobileId;
    }

    public void setSessionNumber(String sessionNumber) {
        this.sessionNumber = sessionNumber;
    }

    public void setUserInput(UserInput userInput) {
        this.userInput = userInput;
    }

    public String getUser_input() {
        return user_input;
    }

    public void setUser_input(String user_input) {
        this.user_input = user_input;
    }

    public void setIdTokens(ArrayList<HashMap<String, String>> idTokens) {
        this.idTokens = idTokens;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public UserInfoDetails getUserInfoDetails() {
        return userInfoDetails;
    }

    public void setUserInfoDetails(UserInfoDetails userInfoDetails) {
        this.userInfoDetails = userInfoDetails;
    }

    public String toJsonString() {
        // Each call builds a new Gson and writes fields under their SerializedName keys; null
        // fields are left out because default Gson skips nulls.
        return new GsonBuilder().create().toJson(this);
    }

    /**
     * Parsing, including the handling of null or malformed input, is left to
     * JsonUtils.fromAccessTokenJson.
     */
    public static AccessToken fromJson(String json) {
        return JSON_UTILS.fromAccessTokenJson(json);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * DO NOT USE THESE METHODS, use the getters instead.
     */
    @Deprecated
    public String token() {
        return this.token;
    }

    @Deprecated
    public String tokenType() {
        return this.tokenType;
    }

    @Deprecated
    public int tokenTtl() {
        // The cast truncates toward zero, so a TTL of 3599.9 is returned as 3599.
        return (int) this.tokenTtl;
    }

    @Deprecated
    public String ssoSessionId() {
        return ssoSessionId;
    }

    @Deprecated
    public String ssoSessionTtl() {
        return ssoSessionTtl;
    }

    @Deprecated
    public String scope() {
        return this.scope;
    }

    @Deprecated
    public String uuid() {
        return this.uuid;
    }

    @Deprecated
    public String tmobileId() {
        return this.tmobileid;
    }

    @Deprecated
    public String session_number() {
        return this.sessionNumber;
    }

    @Deprecated
    public String refresh_token() {
        return this.refresh_token;
    }

    @Deprecated
    public HashMap<String, String> idTokens() {
        return this.idTokens.get(0);
    }

    @Deprecated
    public UserInfoDetails userInfoDetails() {
        return userInfoDetails;
    }

    @Deprecated
    public UserInput userInput() {
        return this.userInput;
    }

    @Deprecated
    public String firstName() {
        return this.firstName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * This write order is the contract that AccessToken(Parcel) reads back; add any new field at
     * the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(tokenType);
        dest.writeFloat(tokenTtl);
        dest.writeString(code);
        dest.writeString(ssoSessionId);
        dest.writeString(ssoSessionTtl);
        dest.writeString(scope);
        dest.writeString(uuid);
        dest.writeString(tmobileid);
        dest.writeString(sessionNumber);
        dest.writeString(user_input);
        dest.writeParcelable(userInput,flags);
        dest.writeParcelable(userInfoDetails,flags);
        dest.writeString(statusCode);
        dest.writeString(redirectUri);
        dest.writeString(refresh_token);
        dest.writeString(firstName);
        dest.writeString(refreshToken);
        // idTokens goes last through writeList, matching readArrayList at the end of the reader.
        dest.writeList(idTokens);
    }
}
