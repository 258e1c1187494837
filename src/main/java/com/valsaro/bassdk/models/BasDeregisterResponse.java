/*
 * Pairs a response string with a list of SessionAction entries through plain accessors; the setter
 * stores the caller's list reference without copying, and both fields stay null until set.
 */
package com.valsaro.bassdk.models;

import com.valsaro.commonssdk.sessionaction.SessionAction;

import java.util.List;

public class BasDeregisterResponse {
    private String response;
    private List<SessionAction> sessionActionList;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public List<SessionAction> getSessionActionList() {
        return sessionActionList;
    }

    public void setSessionActionList(List<SessionAction> sessionActionList) {
        this.sessionActionList = sessionActionList;
    }
}
