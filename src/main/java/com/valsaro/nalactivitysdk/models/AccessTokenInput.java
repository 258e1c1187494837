package com.valsaro.nalactivitysdk.models;

import java.util.Map;

/**
 * What AccessTokenActivityResultContract takes: the OAuth params, an optional custom view and an
 * optional second-factor type (sent as acr_values).
 */
public class AccessTokenInput {
    private Map<String, String> oAuthParams;
    private NalView nalView;
    private String tmoIdSecondFactorAuthType;

    public AccessTokenInput(Map<String, String> oAuthParams, NalView nalView, String tmoIdSecondFactorAuthType) {
        this.oAuthParams = oAuthParams;
        this.nalView = nalView;
        this.tmoIdSecondFactorAuthType = tmoIdSecondFactorAuthType;
    }

    public Map<String, String> getOAuthParams() {
        return oAuthParams;
    }

    public NalView getNalView() {
        return nalView;
    }

    public String getTmoIdSecondFactorAuthType() {
        return tmoIdSecondFactorAuthType;
    }
}
