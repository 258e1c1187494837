/*
 * Supports a fallback login screen. It builds the start URL from the request plus the environment
 * and access-token flag held in RunTimeVariables, sets up a WebView with a JavaScript bridge and
 * the given clients, and logs outgoing URLs with their headers. The view model keeps no state of
 * its own, and each call reads RunTimeVariables afresh. Those values must therefore be set before
 * buildFallbackURL or getFlowName is called.
 */
package com.valsaro.fallbackloginsdk.viewmodel;

import android.content.res.Configuration;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import androidx.lifecycle.ViewModel;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.fallbackloginsdk.fallbackloginwebview.FallbackAgentJSInterfaceImpl;
import com.valsaro.fallbackloginsdk.fallbackloginwebview.FallbackHttpUtils;
import com.valsaro.fallbackloginsdk.fallbackloginwebview.FallbackWebViewChromeClient;
import com.valsaro.fallbackloginsdk.fallbackloginwebview.FallbackWebViewClient;
import com.valsaro.fallbackloginsdk.model.FallbackLoginAPIRequest;

import java.util.Map;

public class FallbackLoginViewModel extends ViewModel {

    /**
     * Returns the URL built by FallbackHttpUtils. If that throws ASDKException, the error is
     * logged and passed to ExceptionHandler as MISSING_INPUT; if the handler returns, the result
     * is the initial empty string, so callers should check for it.
     */
    public String buildFallbackURL(FallbackLoginAPIRequest urlRequest) throws ASDKException {
        String fallbackUrl = "";

        try {
            fallbackUrl = new FallbackHttpUtils().buildFallbackLoginUrl(urlRequest, getEnvironment(), isAccessToken());
        } catch (ASDKException e) {
            AsdkLog.e(e);
            ExceptionHandler.getInstance().handleCustomException(ExceptionCode.MISSING_INPUT, "url for fallback is missing");
        }
        return fallbackUrl;
    }
    @Deprecated
    public void setUpWebView(WebView fallbackLoginWebView, FallbackAgentJSInterfaceImpl
                            fallbackAgentJSInterface, FallbackWebViewChromeClient fallbackWebViewChromeClient,
                            FallbackWebViewClient fallbackLoginWebViewClient, int orientation) {

        // Pushes the in-memory cookie store to persistent storage before the WebView is
        // configured.
        CookieSyncManager.getInstance().sync();

        fallbackLoginWebView.getSettings().setAllowFileAccess(false);
        fallbackLoginWebView.getSettings().setSavePassword(false);
        fallbackLoginWebView.getSettings().setJavaScriptEnabled(true);
        fallbackLoginWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        fallbackLoginWebView.getSettings().setLoadWithOverviewMode(true);
        fallbackLoginWebView.getSettings().setUseWideViewPort(true);
        fallbackLoginWebView.getSettings().setSupportZoom(true);
        fallbackLoginWebView.getSettings().setBuiltInZoomControls(true);
        fallbackLoginWebView.getSettings().setDisplayZoomControls(false);
        fallbackLoginWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Page scripts reach the bridge under the global name FallbackLoginAgent, so renaming it
        // changes what the page has to call.
        fallbackLoginWebView.addJavascriptInterface(fallbackAgentJSInterface, "FallbackLoginAgent");
        fallbackLoginWebView.setWebChromeClient(fallbackWebViewChromeClient);
        fallbackLoginWebView.setWebViewClient(fallbackLoginWebViewClient);

        // Portrait is the default: only another orientation queues an on-load script that passes
        // the orientation to the page's SignUpCallbacks. For example, ORIENTATION_LANDSCAPE gives
        // orientationChanged('LANDSCAPE'), and ORIENTATION_UNDEFINED gives 'UNDEFINED'.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            fallbackLoginWebViewClient.addOnLoadJSCall("javascript:if (SignUpCallbacks) SignUpCallbacks.orientationChanged('" + orientationToString(orientation) + "')");
        }
    }

    /**
     * Writes the URL and any headers at verbose level between marker lines. headers must not be
     * null, since size() is called on it.
     */
    public void logLoadUrl(String url, Map<String, String> headers) {

        AsdkLog.v("vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
        AsdkLog.v("URL:" + url);
        if (headers.size() > 0) {
            AsdkLog.v("Additional headers");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                AsdkLog.v(header.getKey() + "=" + header.getValue());
            }
        }
        AsdkLog.v("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");

    }

    private String getEnvironment() {
        return RunTimeVariables.getInstance().getEnvironment();
    }


    public boolean isAccessToken() {
        return RunTimeVariables.getInstance().isAccessToken();
    }

    public String getFlowName() {
        // Turns the same flag that buildFallbackURL passes on into a flow name: true gives
        // access_token, false gives auth_code.
        return RunTimeVariables.getInstance().isAccessToken() ? "access_token" : "auth_code";
    }


    /**
     * Any value other than the landscape and portrait constants yields UNDEFINED.
     */
    String orientationToString(int orientation) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? "LANDSCAPE" : (orientation == Configuration.ORIENTATION_PORTRAIT ? "PORTRAIT" : "UNDEFINED");
    }

}
