/*
 * Holds no state of its own; each call gets the LoginStateHandler or other collaborators through
 * ActivityInterface at the time of the call. The identifier stored by userIdentifierSubmitted is
 * what getPhoneNumber later returns to the page. userLoggedIn changes the state only when it is
 * not already LOGGED_IN, and exit hands the closing of the activity to the activity side.
 */
package com.valsaro.actions.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.valsaro.commonssdk.models.LoginState;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

/**
 * The object the action page reaches as "IAMAgent": it logs for the page, keeps its source and
 * the submitted user identifier, marks the user logged in and lets the page close the activity.
 */
public class IAMAgentJsInterfaceImpl {

    /**
     * Implemented by the activity that shows the action page, so this object reaches its login
     * state and can close it.
     */
    public interface ActivityInterface {
        LoginStateHandler getLoginStateHandler();

        IAMWebViewClient getIAMWebViewClient();

        Context getCtx();

        void finish();

        void setPageSource(String pageSource);
    }

    private final ActivityInterface activityInterface;

    public IAMAgentJsInterfaceImpl(ActivityInterface activityInterface) {
        this.activityInterface = activityInterface;
    }

    @JavascriptInterface
    public void log(String message) {
        AsdkLog.v("IAMAgent: " + message);
    }

    @JavascriptInterface
    public void updatePageSource(String pageSource) {
        activityInterface.setPageSource(pageSource);
    }

    @JavascriptInterface
    public void pageWasLoaded(String title, String url, String h1) {
        AsdkLog.d("page loaded: " + title + " (" + h1 + ")");
    }

    @JavascriptInterface
    public void userLoggedIn(String msisdn) {
        LoginStateHandler loginState = activityInterface.getLoginStateHandler();
        // The check keeps repeated calls from the page from triggering change again once the user
        // is already logged in.
        if (loginState.getCurrentState() != LoginState.LOGGED_IN) {
            loginState.change(LoginState.LOGGED_IN);
        }
    }

    @JavascriptInterface
    public void userIdentifierSubmitted(String identifier) {
        // The identifier is written to the shared LoginStateHandler, not kept here, so it outlasts
        // this object.
        activityInterface.getLoginStateHandler().setUserIdentifier(identifier);
    }

    @JavascriptInterface
    public String getPhoneNumber() {
        // Gives null until the page has submitted an identifier, unless the handler was filled in
        // some other way.
        return activityInterface.getLoginStateHandler().getUserIdentifier();
    }

    @JavascriptInterface
    public void exit() {
        activityInterface.finish();
    }
}
