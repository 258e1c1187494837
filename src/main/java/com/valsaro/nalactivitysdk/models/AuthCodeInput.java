package com.valsaro.nalactivitysdk.models;

import java.util.Map;

/**
 * What AuthCodeActivityResultContract takes: the OAuth params and an optional custom view.
 */
public class AuthCodeInput {
    private Map<String, String> oAuthParams;
    private NalView nalView;

    public AuthCodeInput(Map<String, String> oAuthParams, NalView nalView) {
        this.oAuthParams = oAuthParams;
        this.nalView = nalView;
    }

    public Map<String, String> getOAuthParams() {
        return oAuthParams;
    }

    public NalView getNalView() {
        return nalView;
    }
}
