/*
 * Implements the SignUpAgent interface that page scripts call and pairs it with a view model and
 * an activity bridge given at construction. As written, each callback returns without acting, and
 * getPhoneNumber answers null.
 */
package com.valsaro.signupsdk.signupwebview;

import android.content.Context;

import com.valsaro.signupsdk.viewmodel.SignUpViewModel;

public class SignUpAgentJSInterfaceImpl implements SignUpAgentJSInterface {


    /**
     * Bridge the hosting screen supplies: access to its web view client and context, a way to
     * close the screen, and a place to store page source.
     */
    public interface ActivityInterface {

        SignUpWebViewClient getSignUpWebViewClient();

        Context getCtx();

        void finish();

        void setPageSource(final String pageSource);
    }

    private SignUpViewModel signUpViewModel;
    private ActivityInterface activityInterface = null;

    public SignUpAgentJSInterfaceImpl(final SignUpViewModel signUpViewModel, final ActivityInterface activityInterface) {
        this.signUpViewModel = signUpViewModel;
        this.activityInterface = activityInterface;
    }

    @Override
    public void log(final String message) {

    }

    @Override
    public void updatePageSource(final String pageSource) {

    }

    @Override
    public void pageWasLoaded(String title, String url, final String h1) {

    }

    @Override
    public void userLoggedIn(final String msisdn) {
    }

    @Override
    public void userIdentifierSubmitted(final String identifier) {
    }

    @Override
    public String getPhoneNumber() {
        return null;
    }

    @Override
    public void exit() {
    }
}
