/*
 * Carries the result of an auth-code request and lets it pass between Android components as a
 * Parcelable. It holds an AuthCode, a list of SessionAction entries, an action string, callback
 * data, a numeric response code and error text. The public constructor sets only the first three.
 * The code and error fields start at 0 and null and are filled through setters afterwards. The
 * Parcel constructor and writeToParcel must keep the same field order, since a Parcel is read back
 * by position.
 */
package com.valsaro.commonssdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsaro.commonssdk.sessionaction.SessionAction;

import java.util.ArrayList;
import java.util.List;

public class AuthCodeResponse implements Parcelable {

    private AuthCode authCode;
    /**
     * The empty-list initializer does not guarantee a non-null list, since both constructors
     * overwrite it with a value that can be null; getSessionActionsString checks for null for that
     * reason.
     */
    private List<SessionAction> sessionActions = new ArrayList<>();
    private String action;
    private SprintUserCallBackData sprintUserCallBackData;
    private int responseCode;
    private String errorMessage;
    private String errorDescription;

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering one side without the
     * other shifts every later value.
     */
    protected AuthCodeResponse(Parcel in) {
        authCode = in.readParcelable(AuthCode.class.getClassLoader());
        sessionActions = in.createTypedArrayList(SessionAction.CREATOR);
        action = in.readString();
        sprintUserCallBackData = in.readParcelable(SprintUserCallBackData.class.getClassLoader());
        responseCode = in.readInt();
        errorMessage = in.readString();
        errorDescription = in.readString();
    }

    public AuthCodeResponse(AuthCode authCode, List<SessionAction> sessionActions, String action) {
        this.authCode = authCode;
        this.sessionActions = sessionActions;
        this.action = action;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public AuthCode getauthCode() {
        return authCode;
    }

    public List<SessionAction> getSessionActions() {
        return sessionActions;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getAction() {
        return action;
    }

    /**
     * Joins each action's getRemStringObject text, each followed by a newline, so two actions
     * giving "a" and "b" yield "a\nb\n"; a null or empty list gives an empty string.
     */
    public String getSessionActionsString() {
        StringBuilder res = new StringBuilder();
        if (sessionActions != null) {
            for (SessionAction obj : sessionActions) {
                res.append(obj.getRemStringObject() + "\n");
            }
        }

        return res.toString();
    }

    @Override
    public String toString() {
        // Only the auth code and the session actions appear here; action, response code, error
        // fields and callback data are left out.
        return "RasAuthcodeResponse{" +
                "authCode='" + authCode + '\'' +
                ", sessionActions=" + getSessionActionsString() +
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(authCode, flags);
        // A null list is written as a marker that makes createTypedArrayList return null when the
        // Parcel is read back.
        dest.writeTypedList(sessionActions);
        dest.writeString(action);
        dest.writeParcelable(sprintUserCallBackData, flags);
        dest.writeInt(responseCode);
        dest.writeString(errorMessage);
        dest.writeString(errorDescription);
    }

    /**
     * Android calls this to rebuild instances from a Parcel, including arrays of this class.
     */
    public static final Creator<AuthCodeResponse> CREATOR = new Creator<AuthCodeResponse>() {
        @Override
        public AuthCodeResponse createFromParcel(Parcel in) {
            return new AuthCodeResponse(in);
        }

        @Override
        public AuthCodeResponse[] newArray(int size) {
            return new AuthCodeResponse[size];
        }
    };
}
