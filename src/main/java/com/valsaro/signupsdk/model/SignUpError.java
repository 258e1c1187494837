/*
 * Describes a sign-up failure. fromJson fills only the three fields annotated with Expose from a
 * JSON payload. The failing URL, the access-token flag and the session actions start at null or
 * false and can be set only through their setters.
 */
package com.valsaro.signupsdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.commonssdk.sessionaction.SessionAction;

import java.util.List;

/**
 * The type SignUp Error.
 */
public class SignUpError {
    /**
     * Gson reads this from error_code or, as an alternate, from code; if both keys appear, the one
     * processed last wins. errorDescription below follows the same rule with description.
     */
    @Expose
    @SerializedName(alternate = "code", value = "error_code")
    private String errorCode;

    @Expose
    @SerializedName(alternate = "description", value = "error_description")
    private String errorDescription;

    /**
     * If the key is absent from the JSON, this int stays 0; a non-numeric value makes Gson throw
     * during parsing.
     */
    @Expose
    @SerializedName("statusCode")
    private int statusCode;

    private String failingUrl;
    private boolean isAccessToken;
    private List<SessionAction> sessionActions;

    public String getFailingUrl() {
        return failingUrl;
    }

    public void setFailingUrl(String failingUrl) {
        this.failingUrl = failingUrl;
    }

    public boolean isAccessToken() {
        return isAccessToken;
    }

    public void setAccessToken(boolean accessToken) {
        isAccessToken = accessToken;
    }

    public List<SessionAction> getSessionActions() {
        return sessionActions;
    }

    public void setSessionActions(List<SessionAction> sessionActions) {
        this.sessionActions = sessionActions;
    }

    /**
     * Gets status.
     *
     * @return the status
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Gets error code.
     *
     * @return the error code
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Gets error description.
     *
     * @return the error description
     */
    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * To string.
     *
     * @return the string
     */
    @Override
    public String toString() {
        // Leaves out failingUrl, isAccessToken and sessionActions, and prints statusCode under the
        // label status.
        return "SignUpError{" +
                "errorCode='" + errorCode + '\'' +
                ", errorDescription='" + errorDescription + '\'' +
                ", status=" + statusCode +
                '}';
    }

    /**
     * From json sign up error.
     *
     * @param json the json
     * @return the sign up error
     */
    public static SignUpError fromJson(String json) {
        // A new Gson is built on each call, and excluding fields without Expose keeps the three
        // unannotated fields out of parsing even when the JSON names them.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        return gson.fromJson(json, SignUpError.class);
    }
}
