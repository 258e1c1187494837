/*
 * Holds the current user's profile and session flags in one process-wide instance, backed by
 * RasPrefs for the values that must persist. The first name and the two bio flags are written to
 * preferences by their setters and read back from preferences by their getters. The remaining
 * fields live only in memory and are chained through fluent setters. Stored auth-code and
 * access-token JSON is parsed and checked for session validity before being returned. The object
 * can also be parcelled, and onDestroy tears down the shared instance and its preferences.
 */
package com.valsaro.ras.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.valsaro.commonssdk.models.AccessToken;
import com.valsaro.commonssdk.models.AuthCode;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.ras.R;
import com.valsaro.ras.Utils.RasPrefs;
import com.valsaro.ras.Utils.Utility;

public class UserInfo implements Parcelable {
    /**
     * Both the instance and the preferences handle are static, so every UserInfo shares one
     * RasPrefs, including instances rebuilt from a Parcel.
     */
    private static UserInfo userInfo;
    private static RasPrefs rasPrefs;

    /**
     * Assigns the static rasPrefs, so getInstance must run at least once before any method that
     * reads or writes preferences.
     */
    private UserInfo(Context context) throws ASDKException {
        rasPrefs = new RasPrefs(context);
    }

    /**
     * Synchronized so two threads cannot both create the instance. The context is used only on the
     * first call, or the first call after onDestroy, and is ignored afterwards.
     */
    public static synchronized UserInfo getInstance(Context context) throws ASDKException {
        if (userInfo == null) {
            userInfo = new UserInfo(context);
        }
        return userInfo;
    }

    private String firstName;
    private boolean isBioEnabled;
    private boolean isBioRegistered;
    private boolean keepMeLoggedIn;
    private String userId;
    private String clientId;
    private boolean isPrimaryUser;
    private String transId;
    private boolean needsBioChangedEmail;
    private boolean bioUpdateEmail;
    private String msisdn;
    private String email;
    private String displayType;
    private boolean logoutFlag;

    /**
     * Sets the field and persists the value, so getFirstName sees it even after the in-memory
     * instance is recreated.
     */
    public UserInfo firstName(String firstName) throws ASDKException {
        this.firstName = firstName;
        rasPrefs.store("com.valsaro.firstName", firstName);
        return this;
    }

    public UserInfo isBioEnabled(boolean isBioEnabled) throws ASDKException {
        this.isBioEnabled = isBioEnabled;
        // The key string must stay identical to the one read in isBioEnabled(), or the stored
        // value will never be found.
        rasPrefs.store("com.valsaro.rassdk.isBasEnabled", isBioEnabled);
        return this;
    }

    /**
     * Also pushes the flag into RunTimeVariables, so the runtime copy, the field and the stored
     * value all agree after this call.
     */
    public UserInfo isBioRegistered(boolean isBioRegistered) throws ASDKException {
        this.isBioRegistered = isBioRegistered;
        RunTimeVariables.getInstance().setBioRegistered(isBioRegistered);
        rasPrefs.store("com.valsaro.rassdk.isbasregistered", isBioRegistered);
        return this;
    }

    /**
     * This setter and the ones below only change the in-memory field. Their values are lost when
     * the instance is reset by onDestroy, and only survive a Parcel round trip.
     */
    public UserInfo keepMeLoggedIn(boolean keepMeLoggedIn) {
        this.keepMeLoggedIn = keepMeLoggedIn;
        return this;
    }

    public UserInfo userId(String userId) {
        this.userId = userId;
        return this;
    }

    public UserInfo clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public UserInfo isPrimaryUser(boolean isPrimaryUser) {
        this.isPrimaryUser = isPrimaryUser;
        return this;
    }

    public UserInfo transId(String transId) {
        this.transId = transId;
        return this;
    }

    public UserInfo needsBioChangedEmail(boolean needsBioChangedEmail) {
        this.needsBioChangedEmail = needsBioChangedEmail;
        return this;
    }

    public UserInfo bioUpdateEmail(boolean bioUpdateEmail) {
        this.bioUpdateEmail = bioUpdateEmail;
        return this;
    }

    public UserInfo msisdn(String msisdn) {
        this.msisdn = msisdn;
        return this;
    }

    public UserInfo email(String email) {
        this.email = email;
        return this;
    }

    public UserInfo displayType(String displayType) {
        this.displayType = displayType;
        return this;
    }

    public UserInfo logoutFlag(boolean logoutFlag) {
        this.logoutFlag = logoutFlag;
        return this;
    }

    /**
     * Reads from preferences, not from the firstName field, so a value restored from a Parcel is
     * not what this returns.
     */
    public String getFirstName() throws ASDKException {
        return rasPrefs.get("com.valsaro.firstName");
    }

    /**
     * Falls back to true when the stored flag cannot be read, after logging the error.
     */
    public boolean isBioEnabled() {
        try {
            return rasPrefs.getBoolean("com.valsaro.rassdk.isBasEnabled");
        } catch (ASDKException e) {
            AsdkLog.e(e);
            return true;
        }
    }

    /**
     * Besides returning the stored flag, this refreshes RunTimeVariables with it. A read failure
     * is logged and reported as false without touching the runtime copy.
     */
    public boolean isBioRegistered() {
        try {
            boolean isBasRegistered = rasPrefs.getBoolean("com.valsaro.rassdk.isbasregistered");
            RunTimeVariables.getInstance().setBioRegistered(isBasRegistered);
            return isBasRegistered;
        } catch (ASDKException e) {
            AsdkLog.e(e);
            return false;
        }
    }

    public boolean isKeepMeLoggedIn() {
        return keepMeLoggedIn;
    }

    public String getUserId() {
        return userId;
    }

    public String getClientId() {
        return clientId;
    }

    public boolean isPrimaryUser() {
        return isPrimaryUser;
    }

    public String getTransId() {
        return transId;
    }

    public boolean isNeedsBioChangedEmail() {
        return needsBioChangedEmail;
    }

    public boolean isBioUpdateEmail() {
        return bioUpdateEmail;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayType() {
        return displayType;
    }

    public boolean isLogoutFlag() {
        return logoutFlag;
    }

    /**
     * Fails with NO_SESSION in two cases: when nothing is stored (empty string), or when the
     * parsed code's SSO session id and TTL no longer pass Utility.isSessionValid. Each case has
     * its own message.
     */
    public AuthCode getCurrentAuthCode() throws ASDKException {
        String jsonString = rasPrefs.get("com.valsaro.rassdk.authcode");
        if (jsonString.isEmpty()) {
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.NO_SESSION, AsdkContextProvider.context.getResources().getString(R.string.no_session_initialized));
        }

        AuthCode authCode = AuthCode.fromJson(jsonString);
        if (!Utility.isSessionValid(authCode.getSsoSessionId(), authCode.getSsoSessionTtl())) {
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.NO_SESSION, AsdkContextProvider.context.getResources().getString(R.string.session_expired_invalid));
        }

        return authCode;
    }


    /**
     * Follows the same load, parse and validate sequence as getCurrentAuthCode, using the stored
     * access-token JSON instead.
     */
    public AccessToken getCurrentAccessToken() throws ASDKException {

        String jsonString = rasPrefs.get("com.valsaro.rassdk.accesstoken");
        if (jsonString.isEmpty()) {
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.NO_SESSION, AsdkContextProvider.context.getResources().getString(R.string.no_session_initialized));
        }

        AccessToken accessToken = AccessToken.fromJson(jsonString);
        if (!Utility.isSessionValid(accessToken.getSsoSessionId(), accessToken.getSsoSessionTtl())) {
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.NO_SESSION, AsdkContextProvider.context.getResources().getString(R.string.session_expired_invalid));
        }

        return accessToken;
    }

    /**
     * Prints the in-memory fields, so the bio flags and first name shown here can differ from what
     * the preference-backed getters return.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "firstName='" + firstName + '\'' +
                ", isBioEnabled=" + isBioEnabled +
                ", isBioRegistered=" + isBioRegistered +
                ", keepMeLoggedIn=" + keepMeLoggedIn +
                ", userId='" + userId + '\'' +
                ", clientId='" + clientId + '\'' +
                ", isPrimaryUser=" + isPrimaryUser +
                ", transId='" + transId + '\'' +
                ", needsBioChangedEmail=" + needsBioChangedEmail +
                ", bioUpdateEmail=" + bioUpdateEmail +
                ", msisdn='" + msisdn + '\'' +
                ", email='" + email + '\'' +
                ", displayType='" + displayType + '\'' +
                ", logoutFlag=" + logoutFlag +
                '}';
    }

    /**
     * Releases the preferences context and clears both statics. Call getInstance again before
     * using any preference-backed method, since a previously held reference now sees a null
     * rasPrefs.
     */
    public void onDestroy() {
        rasPrefs.destroyContext();
        rasPrefs = null;
        userInfo = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must mirror the read order in the Parcel constructor exactly. Booleans are
     * stored as one byte each, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstName);
        dest.writeByte(this.isBioEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBioRegistered ? (byte) 1 : (byte) 0);
        dest.writeByte(this.keepMeLoggedIn ? (byte) 1 : (byte) 0);
        dest.writeString(this.userId);
        dest.writeString(this.clientId);
        dest.writeByte(this.isPrimaryUser ? (byte) 1 : (byte) 0);
        dest.writeString(this.transId);
        dest.writeByte(this.needsBioChangedEmail ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bioUpdateEmail ? (byte) 1 : (byte) 0);
        dest.writeString(this.msisdn);
        dest.writeString(this.email);
        dest.writeString(this.displayType);
        dest.writeByte(this.logoutFlag ? (byte) 1 : (byte) 0);
    }

    /**
     * Restores only the instance fields. rasPrefs is static and is not set here, so preference
     * access depends on getInstance having run in this process.
     */
    protected UserInfo(Parcel in) {
        this.firstName = in.readString();
        this.isBioEnabled = in.readByte() != 0;
        this.isBioRegistered = in.readByte() != 0;
        this.keepMeLoggedIn = in.readByte() != 0;
        this.userId = in.readString();
        this.clientId = in.readString();
        this.isPrimaryUser = in.readByte() != 0;
        this.transId = in.readString();
        this.needsBioChangedEmail = in.readByte() != 0;
        this.bioUpdateEmail = in.readByte() != 0;
        this.msisdn = in.readString();
        this.email = in.readString();
        this.displayType = in.readString();
        this.logoutFlag = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract so Android can rebuild UserInfo objects and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
