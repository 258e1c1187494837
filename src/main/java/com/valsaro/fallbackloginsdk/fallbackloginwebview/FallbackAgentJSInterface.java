package com.valsaro.fallbackloginsdk.fallbackloginwebview;

import android.webkit.JavascriptInterface;

/**
 * The calls the fallback sign-in page makes on the object it reaches as "FallbackLoginAgent".
 */
public interface FallbackAgentJSInterface {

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
