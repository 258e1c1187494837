/*
 * Holds the outcome of a DAT request: either a token with its session actions, or an exception,
 * and success means only that no exception was stored.
 */
package com.valsaro.datsdk.model;

import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;

import java.util.ArrayList;
import java.util.List;

public class DatResponse {

    private String datToken;
    private List<SessionAction> sessionActions = new ArrayList<>();
    private ASDKException asdkException;

    /**
     * Failure form: datToken stays null and sessionActions keeps its empty list, so
     * getSessionActionsString returns an empty string.
     */
    public DatResponse(ASDKException asdkException) {
        this.asdkException = asdkException;
    }

    /**
     * Success form: the list is stored as passed and may be null, which getSessionActionsString
     * tolerates.
     */
    public DatResponse(String datToken, List<SessionAction> sessionActions) {
        this.datToken = datToken;
        this.sessionActions = sessionActions;
    }

    public ASDKException getASDKException() {
        return asdkException;
    }

    public String getDatToken() {
        return datToken;
    }

    public boolean isSuccess() {
        return asdkException == null;
    }


    public List<SessionAction> getSessionActions() {
        return sessionActions;
    }

    public String getSessionActionsString() {
        StringBuilder sessionActionString = new StringBuilder();
        if (sessionActions != null) {
            for (SessionAction sa : sessionActions) {
                // Each action adds its text plus a newline, so two actions "a" and "b" give
                // "a\nb\n".
                sessionActionString.append(sa.getRemStringObject() + "\n");
            }
        }
        return sessionActionString.toString();
    }

    @Override
    public String toString() {
        return "DatResponse{" +
                "datToken='" + datToken + '\'' +
                ", sessionActions=" + getSessionActionsString() +
                ", asdkException=" + ((asdkException != null) ? asdkException.getMessage() : "null") +
                '}';
    }
}
