package com.valsaro.signupsdk.signupwebview;

import android.webkit.JavascriptInterface;

/**
 * The calls the sign up page makes on the object it reaches as "SignUpAgent".
 */
public interface SignUpAgentJSInterface {

    @JavascriptInterface
    void log(String message);

    @JavascriptInterface
    void updatePageSource(String pageSource);

    @JavascriptInterface
    void pageWasLoaded(String title, String url, String h1);

    @JavascriptInterface
    void userLoggedIn(String msisdn);

    @JavascriptInterface
    void userIdentifierSubmitted(String identifier);

    @JavascriptInterface
    String getPhoneNumber();

    @JavascriptInterface
    void exit();
}
