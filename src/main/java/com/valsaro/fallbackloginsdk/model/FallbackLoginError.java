/*
 * Models the error body returned by a fallback login call, parsed from JSON by Gson. It also
 * carries client-side context (failing URL, access-token flag, session actions) that callers set
 * through setters after parsing.
 */
package com.valsaro.fallbackloginsdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.commonssdk.sessionaction.SessionAction;

import java.util.List;

/**
 * This class represents the error response back from the fallback login API call.
 */
public class FallbackLoginError {
    /**
     * Only fields marked with Expose are read from JSON, under the keys error_code,
     * error_description and statusCode.
     */
    @Expose
    @SerializedName("error_code") private String errorCode;
    @Expose
    @SerializedName("error_description") private String errorDescription;
    @Expose
    @SerializedName("statusCode") private int statusCode;
    /**
     * These three fields lack Expose, so fromJson never fills them, even when the JSON has
     * matching keys. They stay false or null until their setters are called.
     */
    private boolean isAccessToken;
    private String failingUrl;
    private List<SessionAction> sessionActions;

    public String getFailingUrl() {
        return failingUrl;
    }

    public void setFailingUrl(String url) {
        this.failingUrl = url;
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

    public void setSessionActions(List<SessionAction> actions) {
        this.sessionActions = actions;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public String toString() {
        return "FallbackLoginError{" +
                "errorCode='" + errorCode + '\'' +
                ", errorDescription='" + errorDescription + '\'' +
                ", status=" + statusCode +
                '}';
    }

    /**
     * This factory method is used to create a new instance of FallbackLoginError object from JSON string.
     *
     * @param jsonString Input data string in Json format
     * @return FallbackLoginError object
     */
    public static FallbackLoginError fromJson(String jsonString) {
        // If the statusCode key is missing, the value stays 0. A new Gson instance is built on
        // each call.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.fromJson(jsonString, FallbackLoginError.class);
    }
}
