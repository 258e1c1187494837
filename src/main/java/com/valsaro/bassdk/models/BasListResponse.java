/*
 * Pairs a JSON object with a list of SessionAction entries through plain accessors; setters store
 * the caller's references without copying, so later changes by the caller show through the
 * getters.
 */
package com.valsaro.bassdk.models;

import com.valsaro.commonssdk.sessionaction.SessionAction;

import java.util.List;

import org.json.JSONObject;

public class BasListResponse {
    private JSONObject list;
    private List<SessionAction> sessionActions;

    public JSONObject getList() {
        return list;
    }

    public void setList(JSONObject list) {
        this.list = list;
    }

    public List<SessionAction> getSessionActions() {
        return sessionActions;
    }

    public void setSessionActions(List<SessionAction> sessionActions) {
        this.sessionActions = sessionActions;
    }
}
