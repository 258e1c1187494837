/*
 * Bundles the outcome of a token request: either an AccessToken or an AuthCode, depending on which
 * public constructor built it, plus session actions, an action string, error text, a response code
 * and callback data. It travels as a Parcelable, so the Parcel constructor and writeToParcel must
 * agree on field order. toString renders the session actions through getSessionActionsString.
 */
package com.valsaro.commonssdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsaro.commonssdk.sessionaction.SessionAction;

import java.util.ArrayList;
import java.util.List;

public class AccessTokenResponse implements Parcelable {

    private AccessToken accessToken;

    private AuthCode authCode;

    /**
     * Every constructor overwrites this empty-list initializer. A null list that is passed in, or
     * parcelled, stays null, and getSessionActionsString tolerates that.
     */
    private List<SessionAction> sessionActions = new ArrayList<>();

    private String action;

    private String errorMessage;

    private String errorDescription;

    private int responseCode;

    private SprintUserCallBackData sprintUserCallBackData;

    /**
     * Reads in the order writeToParcel writes; sessionActions are rebuilt through
     * SessionAction.CREATOR.
     */
    protected AccessTokenResponse(Parcel in) {
        accessToken = in.readParcelable(AccessToken.class.getClassLoader());
        authCode = in.readParcelable(AuthCode.class.getClassLoader());
        sessionActions = in.createTypedArrayList(SessionAction.CREATOR);
        action = in.readString();
        sprintUserCallBackData = in.readParcelable(SprintUserCallBackData.class.getClassLoader());
        responseCode = in.readInt();
        errorMessage = in.readString();
        errorDescription = in.readString();
    }

    public static final Creator<AccessTokenResponse> CREATOR = new Creator<AccessTokenResponse>() {
        @Override
        public AccessTokenResponse createFromParcel(Parcel in) {
            return new AccessTokenResponse(in);
        }

        @Override
        public AccessTokenResponse[] newArray(int size) {
            return new AccessTokenResponse[size];
        }
    };

    /**
     * Leaves authCode null; the error fields, response code and callback data stay unset until
     * their setters run.
     */
    public AccessTokenResponse(AccessToken accessToken, List<SessionAction> actions, String action) {
        this.accessToken = accessToken;
        this.sessionActions = actions;
        this.action = action;
    }

    /**
     * Counterpart of the constructor above that leaves accessToken null instead.
     */
    public AccessTokenResponse(AuthCode authCode, List<SessionAction> actions, String action) {
        this.authCode = authCode;
        this.sessionActions = actions;
        this.action = action;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public AuthCode getAuthCode(){
        return authCode;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public List<SessionAction> getSessionActions() {
        return sessionActions;
    }

    public String getAction() {
        return action;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Appends each action's getRemStringObject text followed by a newline. Actions that render as
     * A and B give A, newline, B, newline; a null or empty list gives an empty string.
     */
    public String getSessionActionsString() {
        StringBuilder sessionActionsResult = new StringBuilder();
        if (sessionActions != null) {
            for (SessionAction sessionAction : sessionActions) {
                sessionActionsResult.append(sessionAction.getRemStringObject() + "\n");
            }
        }
        return sessionActionsResult.toString();
    }

    @Override
    public String toString() {
        // Error fields, response code and callback data are left out of this text.
        return "AccessTokenResponse{" +
                "accessToken='" + accessToken + '\'' +
                ", authCode=" + authCode +
                ", sessionActions=" + getSessionActionsString() +
                ", action='" + action + '\'' +
                '}';
    }

    public SprintUserCallBackData getSprintUserCallBackData() {
        return sprintUserCallBackData;
    }

    public void setSprintUserCallBackData(SprintUserCallBackData sprintUserCallBackData) {
        this.sprintUserCallBackData = sprintUserCallBackData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match AccessTokenResponse(Parcel): token, code, actions, action, callback data,
     * response code, then both error strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(accessToken, flags);
        dest.writeParcelable(authCode, flags);
        dest.writeTypedList(sessionActions);
        dest.writeString(action);
        dest.writeParcelable(sprintUserCallBackData, flags);
        dest.writeInt(responseCode);
        dest.writeString(errorMessage);
        dest.writeString(errorDescription);
    }
}
