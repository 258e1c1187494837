/*
 * Carries the result of a sign-out call as Gson-mapped fields: whether the user is signed out,
 * plus a list of session actions. It also renders those actions as newline-separated text for
 * logging through toString.
 */
package com.valsaro.ras.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.commonssdk.sessionaction.SessionAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LogoutResponse implements Serializable {

    @SerializedName("isSignedOut")
    private Boolean isSignedOut;
    @SerializedName("sessionActions")
    private List<SessionAction> sessionActions = new ArrayList<>();

    public LogoutResponse(Boolean isSignedOut, List<SessionAction> sessionActions) {
        this.isSignedOut = isSignedOut;
        this.sessionActions = sessionActions;
    }

    public Boolean isSignedOut() {
        return isSignedOut;
    }

    public List<SessionAction> getSessionActions() {
        return sessionActions;
    }

    /**
     * Appends each action's getRemStringObject() followed by "\n", so two actions give "a\nb\n". A
     * null list gives an empty string rather than failing.
     */
    public String getSessionActionsString() {
        StringBuilder sessionActionString = new StringBuilder();
        if (sessionActions != null) {
            for (SessionAction sessionAction : sessionActions) {
                sessionActionString.append(sessionAction.getRemStringObject() + "\n");
            }
        }
        return sessionActionString.toString();
    }

    @Override
    public String toString() {
        return "LogoutResponse{" +
                "isSignedOut='" + isSignedOut + '\'' +
                ", sessionActions=" + getSessionActionsString() +
                '}';
    }
}
