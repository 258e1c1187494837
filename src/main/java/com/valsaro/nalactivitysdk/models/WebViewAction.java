/*
 * Pairs a response string with an integer action code and gives value semantics, so two instances
 * with equal response and action compare equal and hash alike.
 */
package com.valsaro.nalactivitysdk.models;

import java.util.Objects;

/**
 * Represents the WebView action with associated response data.
 */
public class WebViewAction {
    private String response;
    private int action;

    /**
     * Named action codes 1 through 9; the constructor and setAction accept any int, so a value
     * outside these is stored as it is.
     */
    public static final int WV_LOGIN = 1;
    public static final int WV_FORGOT_PASS = 2;
    public static final int WV_SIGN_UP = 3;
    public static final int WV_SERVER_ACTION = 4;
    public static final int WV_APPTO_WEB = 5;
    public static final int WV_NOTIFICATION = 6;
    public static final int WV_BIO_SERVER_ACTION = 7;
    public static final int WV_BIO_PUSH_NOTIFICATION = 8;
    public static final int WV_API_LINK = 9;

    public WebViewAction(String response, int action) {
        this.response = response;
        this.action = action;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a
        // WebViewAction.
        if (o == null || getClass() != o.getClass()) return false;
        WebViewAction that = (WebViewAction) o;
        return action == that.action &&
                Objects.equals(response, that.response);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares; a null response is allowed by both.
        return Objects.hash(response, action);
    }

    @Override
    public String toString() {
        return "WebViewAction{" +
                "response='" + response + '\'' +
                ", action=" + action +
                '}';
    }
}
