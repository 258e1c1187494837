/*
 * Receives calls from the login page's script and holds the ActivityInterface it was built with.
 * The nested ActivityInterface is the contract the hosting screen provides: closing the screen,
 * storing a page source, supplying a Context, and exposing the FallbackWebViewClient in use.
 */
package com.valsaro.fallbackloginsdk.fallbackloginwebview;

import android.content.Context;

/**
 * Concrete implementation of the {@link FallbackAgentJSInterface} interface.
 */
public class FallbackAgentJSInterfaceImpl implements FallbackAgentJSInterface {
    /**
     * Set once in the constructor. It is the only route from this object back to the hosting
     * screen.
     */
    private ActivityInterface activityInterface;

    public FallbackAgentJSInterfaceImpl(ActivityInterface activityInterface) {
        this.activityInterface = activityInterface;
    }

    @Override
    public void exit() {
    }

    @Override
    public void updatePageSource(String pageSource) {
    }

    @Override
    public void pageWasLoaded(String title, String url, String heading) {
    }

    @Override
    public void userLoggedIn(String username) {
    }

    @Override
    public void userIdentifierSubmitted(String username) {
    }

    @Override
    public void log(String message) {

    }

    @Override
    public String getPhoneNumber() {
        return null;
    }

    public interface ActivityInterface {

        void finish();

        void setPageSource(String source);

        Context getCtx();

        FallbackWebViewClient getFallbackWebViewClient();
    }
}
