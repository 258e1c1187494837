/*
 * Configures the sign up WebView and derives the sign up URL and flow name from the process-wide
 * RunTimeVariables, which are read again on each call. setUpWebView wires the given JavaScript
 * interface, chrome client and web client into the view and, for any orientation other than
 * portrait, queues a script that tells the page its orientation.
 */
package com.valsaro.signupsdk.viewmodel;

import android.content.res.Configuration;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import androidx.lifecycle.ViewModel;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.signupsdk.model.SignUpAPIRequest;
import com.valsaro.signupsdk.signupwebview.SignUpAgentJSInterfaceImpl;
import com.valsaro.signupsdk.signupwebview.SignUpHttpUtils;
import com.valsaro.signupsdk.signupwebview.SignUpWebViewChromeClient;
import com.valsaro.signupsdk.signupwebview.SignUpWebViewClient;

import java.util.Map;

/**
 * Sets up the sign up WebView and builds the sign up URL for the current environment and flow.
 */
public class SignUpViewModel extends ViewModel {

    public String buildSignUpURL(SignUpAPIRequest apiRequest) throws ASDKException {
        // Passes the current environment and access token flag to SignUpHttpUtils, which builds
        // the URL; an ASDKException it throws reaches the caller unchanged.
        return new SignUpHttpUtils().buildSignUpUrl(apiRequest, getEnvironment(), isAccessToken());
    }

    public void setUpWebView(WebView signUpWebView, SignUpAgentJSInterfaceImpl signUpAgentJSInterface,
                             SignUpWebViewChromeClient signUpWebViewChromeClient,
                             SignUpWebViewClient signUpWebViewClient, int orientation) {
        // Flushes pending cookie changes to storage before any page loads.
        CookieSyncManager.getInstance().sync();

        // File access and password saving are off, JavaScript is on so the page can reach the
        // interface, and scripts may not open windows on their own.
        signUpWebView.getSettings().setAllowFileAccess(false);
        signUpWebView.getSettings().setSavePassword(false);
        signUpWebView.getSettings().setJavaScriptEnabled(true);
        signUpWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        // Overview mode with a wide viewport fits the page to the screen width; zooming works by
        // gesture, with the on-screen zoom buttons hidden.
        signUpWebView.getSettings().setLoadWithOverviewMode(true);
        signUpWebView.getSettings().setUseWideViewPort(true);
        signUpWebView.getSettings().setSupportZoom(true);
        signUpWebView.getSettings().setBuiltInZoomControls(true);
        signUpWebView.getSettings().setDisplayZoomControls(false);
        signUpWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The page reaches the interface as "SignUpAgent", the name SignUpHttpUtils' scripts use.
        signUpWebView.addJavascriptInterface(signUpAgentJSInterface, "SignUpAgent");
        signUpWebView.setWebChromeClient(signUpWebViewChromeClient);
        signUpWebView.setWebViewClient(signUpWebViewClient);

        // Example: ORIENTATION_LANDSCAPE queues orientationChanged('LANDSCAPE'),
        // ORIENTATION_UNDEFINED queues 'UNDEFINED', and portrait queues nothing; the script first
        // checks that SignUpCallbacks exists.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            signUpWebViewClient.addOnLoadJSCall("javascript:if (SignUpCallbacks) SignUpCallbacks.orientationChanged('" + orientationToString(orientation) + "')");
        }
    }

    /**
     * Logs the URL and the names of the headers; the values may carry tokens.
     */
    public void logLoadUrl(String url, Map<String, String> headers) {
        AsdkLog.v("URL:" + url);
        // headers must not be null; an empty map logs only the URL.
        if (headers.size() > 0) {
            AsdkLog.v("Additional headers");
            for (String name : headers.keySet()) {
                AsdkLog.v(name);
            }
        }
    }

    private String getEnvironment() {
        return RunTimeVariables.getInstance().getEnvironment();
    }

    public boolean isAccessToken() {
        return RunTimeVariables.getInstance().isAccessToken();
    }

    public String getFlowName() {
        return isAccessToken() ? "access_token" : "auth_code";
    }

    String orientationToString(int orientation) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? "LANDSCAPE" : (orientation == Configuration.ORIENTATION_PORTRAIT ? "PORTRAIT" : "UNDEFINED");
    }
}
