/*
 * Holds the inputs for a fallback login call: a user id, a transaction id, an action and a map of
 * OAuth query parameters. The map starts from defaults built from runtime settings, and caller
 * entries are then merged in, with only the redirect URI and response type allowed to replace a
 * default. Instances pass between Android components as a Parcelable, written and read in one
 * fixed field order. Equality and hashing depend on the ids alone.
 */
package com.valsaro.fallbackloginsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.AppLocale;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the parameters to be passed to the fallback login api call.
 */
public class FallbackLoginAPIRequest implements  Parcelable {
    protected String userId;
    protected String transId;
    protected String action;
    protected HashMap<String,String> oauthParameters;
    public static final String KEY_DISPLAY = "display";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_REDIRECT_URI = "redirect_uri";
    public static final String KEY_RESPONSE_TYPE = "response_type";
    public static final String VALUE_DISPLAY = "sdk";
    public static final String VALUE_DISPLAY_APP = "app";
    public static final String VALUE_LANGUAGE = "en";
    public static final String VALUE_REDIRECT_URI = "https://localhost";
    public static final String VALUE_RESPONSE_TYPE = "code";

    public FallbackLoginAPIRequest() {
    }

    public FallbackLoginAPIRequest(String userId, String action, String transId) {
        this();
        this.userId = userId;
        this.action = action;
        this.transId = transId;
        // Every instance built through this constructor starts with the four default keys, so the
        // merge in the four-argument constructor always has a non-null map to check against.
        oauthParameters = getDefaultOathParams();
    }

    public FallbackLoginAPIRequest(String userId, String action, String transId, Map<String, String> oAuthParameters) {
        this(userId, action, transId);
        if (oAuthParameters != null && !oAuthParameters.isEmpty()) {
            for (Map.Entry<String, String> entry : oAuthParameters.entrySet()) {
                if (!this.oauthParameters.containsKey(entry.getKey())) {
                    this.oauthParameters.put(entry.getKey(), entry.getValue());
                }
            }
            if(oAuthParameters.containsKey(KEY_REDIRECT_URI)){
                oauthParameters.put(KEY_REDIRECT_URI, oAuthParameters.get(KEY_REDIRECT_URI));
            }
            if(oAuthParameters.containsKey(KEY_RESPONSE_TYPE)){
                oauthParameters.put(KEY_RESPONSE_TYPE, oAuthParameters.get(KEY_RESPONSE_TYPE));
            }
        } else {
            // Null or empty input leaves the request with exactly the four default entries.
            oauthParameters = getDefaultOathParams();
        }
    }

    @Override
    public String toString() {
        return "APIRequest{" +
                "id='" + transId + '\'' +
                ", userId='" + userId + '\'' +
                ", oauthParameters=" + oauthParameters +
                '}';
    }
    /**
     * display is app when the runtime has no access token and sdk when it has one. language is the
     * runtime language mapped through AppLocale, and the redirect URI and response type take their
     * fixed values. Each call builds a new map, so changing one request's map does not touch
     * another's.
     */
    public HashMap<String,String> getDefaultOathParams(){
        HashMap<String,String> defaultOathParams = new HashMap<>();
        if (!RunTimeVariables.getInstance().isAccessToken()) {
            defaultOathParams.put(KEY_DISPLAY, VALUE_DISPLAY_APP);
        } else {
            defaultOathParams.put(KEY_DISPLAY, VALUE_DISPLAY);
        }
        defaultOathParams.put(KEY_LANGUAGE, AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        defaultOathParams.put(KEY_REDIRECT_URI, VALUE_REDIRECT_URI);
        defaultOathParams.put(KEY_RESPONSE_TYPE, VALUE_RESPONSE_TYPE);

        return defaultOathParams;
    }

    public String getUserId() {
        return userId;
    }

    public HashMap<String, String> getOauthParameters() { return oauthParameters; }

    /**
     * Two requests are equal when their user id and transaction id match.
     *
     * @param obj Object for equality test
     * @return Equals or not
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // instanceof is false for null, so a null argument returns false here.
        if (!(obj instanceof FallbackLoginAPIRequest)) {
            return false;
        }

        FallbackLoginAPIRequest other = (FallbackLoginAPIRequest) obj;

        // A null id matches only another null id. action and oauthParameters take no part in
        // equality.
        if (userId == null ? other.userId != null : !userId.equals(other.userId))  {
            return false;
        }

        if (transId == null ? other.transId != null : !transId.equals(other.transId)) {
            return false;
        }

        return true;
    }


    @Override
    public int hashCode() {
        // Uses only transId; this agrees with equals, because equal requests share the same
        // transId.
        return this.transId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor: transId, userId, action, then
        // the map. Changing one side without the other shifts every field.
        dest.writeString(this.transId);
        dest.writeString(userId);
        dest.writeString(action);
        dest.writeSerializable(oauthParameters);
    }

    public FallbackLoginAPIRequest(Parcel in){
        this();
        this.transId = in.readString();
        this.userId = in.readString();
        this.action = in.readString();
        // The unchecked cast holds because writeToParcel writes the map as a HashMap.
        this.oauthParameters = (HashMap<String, String>) in.readSerializable();
    }

    public static final Creator<FallbackLoginAPIRequest> CREATOR = new Creator<FallbackLoginAPIRequest>() {
        @Override
        public FallbackLoginAPIRequest createFromParcel(Parcel source) {
            return new FallbackLoginAPIRequest(source);
        }

        @Override
        public FallbackLoginAPIRequest[] newArray(int size) {
            return new FallbackLoginAPIRequest[size];
        }
    };
}
