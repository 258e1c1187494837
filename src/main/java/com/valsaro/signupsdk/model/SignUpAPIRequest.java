package com.valsaro.signupsdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Parcelable request carrying the OAuth query parameters. Defaults are taken from RunTimeVariables
 * when the object is built, so later changes to runtime settings do not alter an existing request.
 */
public class SignUpAPIRequest implements Parcelable {

    /**
     * Key for response type param
     */
    public static final String KEY_RESPONSE_TYPE = "response_type";

    /**
     * Value for response type param
     */
    public static final String VALUE_RESPONSE_TYPE = "code";

    /**
     * Key for display type
     */
    public static final String KEY_DISPLAY = "display";

    /**
     * Value for display type
     */
    public static final String VALUE_DISPLAY = "sdk";

    /**
     * Value for display type
     */
    public static final String VALUE_DISPLAY_APP = "app";

    /**
     * Key for language
     */
    public static final String KEY_LANGUAGE = "language";

    /**
     * Value for language
     */
    public static final String VALUE_LANGUAGE      = "en";
    /**
     * Key for redirect uri
     */
    public static final String KEY_REDIRECT_URI  = "redirect_uri";
    /**
     * Value for redirect uri
     */
    public static final String VALUE_REDIRECT_URI                 = "https://localhost";
    protected String transId;
    protected String userId;
    protected String action;
    protected Map<String, String> oauthParameters;

    /**
     * Instantiates a new api request.
     */
    public SignUpAPIRequest() {
    }

    /**
     * Instantiates a new api request.
     *
     * @param userId the user id
     * @param action the action
     * @param transId the transId
     */
    public SignUpAPIRequest(String userId, String action, String transId) {
        this();
        this.userId = userId;
        this.action = action;
        this.transId = transId;

        this.oauthParameters = getDefaultOathParams();

    }

    /**
     * Instantiates a new api request.
     *
     * @param userId the user id
     * @param action the action
     * @param transId the transId
     * @param oauthParameters the oauth parameters
     */
    public SignUpAPIRequest(String userId, String action, String transId, Map<String, String> oauthParameters) {
        this(userId, action, transId);
        // A null or empty caller map leaves only the default parameters.
        if ((oauthParameters != null) && !oauthParameters.isEmpty()) {
            AsdkLog.w("overriding OAUTH defaults");
            for (Map.Entry<String, String> entry : oauthParameters.entrySet()) {
                AsdkLog.w("%s=%s", entry.getKey(), entry.getValue());
                // Caller entries only add keys the defaults lack. For example, caller {display=x,
                // state=s} keeps the default display and adds state=s.
                if(!this.oauthParameters.containsKey(entry.getKey())) // no over riding of default params
                    this.oauthParameters.put(entry.getKey(), entry.getValue());
            }

            if (oauthParameters.containsKey(KEY_REDIRECT_URI)) {
                this.oauthParameters.put(KEY_REDIRECT_URI, oauthParameters.get(KEY_REDIRECT_URI));
            }

            RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();
            // The runtime display type is appended after a space, e.g. default "sdk" plus "dark"
            // gives "sdk dark". This happens only when a caller map was given.
            if(runTimeVariables.getDisplayType()!= null && !TextUtils.isEmpty(runTimeVariables.getDisplayType())) {
                this.oauthParameters.put(KEY_DISPLAY, this.oauthParameters.get(KEY_DISPLAY) + " " + runTimeVariables.getDisplayType());
            }

            // response_type is also overridable: a caller value replaces the default "code".
            if(oauthParameters.containsKey(KEY_RESPONSE_TYPE)) {
                this.oauthParameters.put(KEY_RESPONSE_TYPE, oauthParameters.get(KEY_RESPONSE_TYPE));
            }
        }else {
            this.oauthParameters = getDefaultOathParams();
        }

    }

    /**
     * To string string.
     *
     * @return the string
     */
    @Override
    public String toString() {
        return "APIRequest{" +
                "id='" + transId + '\'' +
                ", userId='" + userId + '\'' +
                ", oauthParameters=" + oauthParameters +
                '}';
    }

    /**
     * Gets default oath params.
     *
     * @return the default oath params
     */
    public Map<String, String> getDefaultOathParams() {
        // Returns a new HashMap on every call. display is "sdk" in access-token mode and "app"
        // otherwise, and language comes from AppLocale for the runtime language.
        Map<String, String> oauthParameters = new HashMap<>();

        if(!RunTimeVariables.getInstance().isAccessToken()) {
            oauthParameters.put(KEY_DISPLAY, VALUE_DISPLAY_APP);
        }else {
            oauthParameters.put(KEY_DISPLAY, VALUE_DISPLAY);
        }

        oauthParameters.put(KEY_LANGUAGE, AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        oauthParameters.put(KEY_REDIRECT_URI, VALUE_REDIRECT_URI);
        oauthParameters.put(KEY_RESPONSE_TYPE, VALUE_RESPONSE_TYPE);

        return oauthParameters;
    }

    /**
     * Get user id string.
     *
     * @return the string
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Gets oauth parameters.
     *
     * @return the oauth parameters
     */
    public Map<String, String> getOauthParameters() {
        return oauthParameters;
    }

    /**
     * Equals boolean.
     *
     * @param o the o
     * @return the boolean
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SignUpAPIRequest)) return false;

        SignUpAPIRequest that = (SignUpAPIRequest) o;

        // Equality uses userId and transId only; action and oauthParameters are ignored. hashCode
        // uses transId alone, which stays consistent because equal objects share transId.
        if (!TextUtils.equals(userId, that.userId)) return false;
        if (!transId.equals(that.transId)) return false;
        return true;
    }

    /**
     * Hash code int.
     *
     * @return the int
     */
    @Override
    public int hashCode() {
        return transId.hashCode();
    }

    /**
     * call back for Parcelable
     *
     * @return int
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * call back for Parcelable
     *
     * @param dest dest
     * @param flags flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order (transId, userId, action, map) must match the read order in the Parcel
        // constructor.
        dest.writeString(transId);
        dest.writeString(userId);
        dest.writeString(action);
        // The map travels as a Serializable HashMap. Every map assigned to this field in this
        // class is a HashMap.
        dest.writeSerializable((HashMap) oauthParameters);
    }

    /**
     * call back for Parcelable
     *
     * @param parcel parcel
     */
    public SignUpAPIRequest(Parcel parcel) {
        this();
        // Reads must mirror writeToParcel's order exactly, or fields get swapped.
        transId = parcel.readString();
        userId = parcel.readString();
        action = parcel.readString();
        oauthParameters = (HashMap) parcel.readSerializable();
    }

    /**
     * call back for Parcelable
     */
    public static final Creator<SignUpAPIRequest> CREATOR = new Creator<SignUpAPIRequest>() {
        @Override
        public SignUpAPIRequest createFromParcel(Parcel parcel) {
            return new SignUpAPIRequest(parcel);
        }

        @Override
        public SignUpAPIRequest[] newArray(int size) {
            return new SignUpAPIRequest[size];
        }
    };


}
