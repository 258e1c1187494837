/*
 * Steers navigation inside the fallback login web view to finish the OAuth flow and to attach
 * signed headers to each page. The redirect URI is learned from the first URLs seen, through the
 * shared FallbackWebViewRedirectHelper. A navigation to that URI is never loaded: its code,
 * access_token, response or error query value is reported to the ActivityInterface. Contact-us
 * links seen after an account-chooser page go to an outside browser. Every other URL is loaded by
 * this client itself, with headers from FallbackHttpUtils. After each page loads, script is
 * injected to notify the page's FallbackLoginAgent object and, on the access-token page, to hook
 * the sign-in button.
 */
package com.valsaro.fallbackloginsdk.fallbackloginwebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.ras.web.ASDKWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FallbackWebViewClient extends ASDKWebViewClient {
    private static final String KEY_ACCOUNT_CHOOSER = "accountchooser";
    private static final String KEY_CONTACT_US = "contact-us";
    private static final String AUTHENTICATION_COOKIE_NAME = "IAM_SESSION_ID";
    /**
     * Captures the error value up to the next '&'. For example,
     * "...cb?state=1&error=access_denied&x=2" captures "access_denied".
     */
    private static final Pattern error_url_pattern = Pattern.compile(".*[\\?&]error=([^&]+).*");
    private static final boolean FEATURE_SHOW_SOURCE_ENABLED = false;

    final private ASDKWebViewClient.ActivityInterface activityInterface;
    final private FallbackCookieWatcher cookieWatcher;
    private List<String> onLoadJSCalls = new ArrayList<>();
    private Context context;
    /**
     * Set once an account-chooser URL is seen and never reset in this client. Contact-us handling
     * then stays active for every later navigation.
     */
    boolean isAccountChooserPage = false;
    private String datToken = "";
    /**
     * Empty until resolved. It is filled by the first callback that can derive it, either here or
     * in onPageStarted.
     */
    private String redirectUri = "";

    public FallbackWebViewClient(FallbackCookieWatcher cookieWatcher,
                                 HashMap<String, String> defaultOathParams,
                                 final ASDKWebViewClient.ActivityInterface activityInterface,
                                 Context context,
                                 String datToken) {
        super(context, defaultOathParams, datToken);

        this.cookieWatcher = cookieWatcher;
        this.activityInterface = activityInterface;
        this.context = context;
        this.datToken = datToken;

    }

    public void addOnLoadJSCall(String js) {
        onLoadJSCalls.add(js);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The helper caches its result across clients until clearRedirectUri is called, so a value
        // from an earlier flow can be returned here.
        if (redirectUri.isEmpty()) {
            redirectUri = FallbackWebViewRedirectHelper.getInstance().getRedirectUriValue(url);
        }
        // The activity is told about every navigation, including redirect and contact-us URLs that
        // are never loaded.
        activityInterface.beforePageLoad(url);

        if (url.contains(KEY_ACCOUNT_CHOOSER))
            isAccountChooserPage = true;

        if (url.startsWith(redirectUri)) {
            //No need to continue the url chaining when a redirect_uri is seen - the auth code or token can be found there
            //Notify the UI that we are done with chaining and proceeding with further action

            // load screen for all steps in call to return auth code
            activityInterface.loading(50);

            //Retrieve code from url
            Map<String, String> urlParams = null;
            String code = null;
            try {
                // Precedence is code, then access_token, then response. Only the first two set the
                // access-token flag in RunTimeVariables; a response value leaves the flag as it
                // was.
                urlParams = splitQuery(new URL(url));
                if (urlParams.containsKey("code")) {
                    RunTimeVariables.getInstance().setAccessToken(false);
                    code = urlParams.get("code");
                } else if (urlParams.containsKey("access_token")) {
                    RunTimeVariables.getInstance().setAccessToken(true);
                    code = urlParams.get("access_token");
                } else if (urlParams.containsKey("response")) {
                    code = urlParams.get("response");
                }
            } catch (UnsupportedEncodingException | MalformedURLException e) {
                AsdkLog.e(e);
            }
            if (code != null) {
                AsdkLog.i("got authorization code");
                AsdkLog.v("code value: " + code);
                activityInterface.returnAuthorizationCode(code);
            } else {
                AsdkLog.d("code url doesn't match, check for server error");
                final Matcher m = error_url_pattern.matcher(url);
                if (m.matches()) {
                    final String encoded_error = m.group(1);
                    String details = "";
                    try {
                        details = URLDecoder.decode(encoded_error, "UTF-8");
                        AsdkLog.e("Got error from server: %s", details);
                    } catch (UnsupportedEncodingException exp) {
                        details = "unable to decode: " + encoded_error;
                    }
                    // Reported as ERROR_UNKNOWN with the decoded server detail, or with an empty
                    // description when no error parameter is present.
                    activityInterface.onReceivedError(WebViewClient.ERROR_UNKNOWN, details, url);
                } else {
                    activityInterface.onReceivedError(WebViewClient.ERROR_UNKNOWN, "", url);
                }
            }
            return true;
        } else if (url.contains(KEY_CONTACT_US) && isAccountChooserPage) {
            try {
                activityInterface.contactUsBrowser(url);
            } catch (ASDKException e) {
                ExceptionHandler.getInstance().handleException(e.getCode(), e.getMessage());
            }
            return true;
        }

        //add headers like device agent, device id and pop token here
        Map<String, String> headers = null;
        // If building the headers fails, the error is logged and the page is loaded with null
        // headers.
        try {
            FallbackHttpUtils httpUtils = new FallbackHttpUtils();
            headers = httpUtils.createFallbackLoginHeaders(url, context, datToken);
        } catch (Exception e) {
            AsdkLog.e(e);
        }

        // Returning true after loading the page here keeps the WebView from loading the same URL a
        // second time without the headers.
        view.loadUrl(url, headers);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Resolving here as well covers a first page that an app-started loadUrl opens, which does
        // not pass through shouldOverrideUrlLoading.
        if (redirectUri.isEmpty()) {
            redirectUri = FallbackWebViewRedirectHelper.getInstance().getRedirectUriValue(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AsdkLog.d("onPageFinished");
        AsdkLog.v("URL: " + url);

        if (url == null) {
            super.onPageFinished(view, url);
            return;
        }

        activityInterface.afterPageLoad(url);

        // The userLoggedIn call is guarded by typeof, so pages without FallbackLoginAgent do not
        // run it.
        if (cookieWatcher.hasCookie(AUTHENTICATION_COOKIE_NAME)) //The user has logged in
            new FallbackHttpUtils().executeJavascript(view, "FallbackLoginAgent.userLoggedIn('UNKNOWN');",
                    new String[]{"FallbackLoginAgent"});

        // If the page has no h1, the expression throws inside the injected try block, and the
        // error is reported through FallbackLoginAgent.log.
        new FallbackHttpUtils().executeJavascript(view, "FallbackLoginAgent.pageWasLoaded(document.title, document.URL, document.getElementsByTagName('h1')[0].innerHTML);",
                new String[]{"FallbackLoginAgent"});

        //call jQuery to attach clientside functions here
        if (url.contains(EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment(), FallbackHttpUtils.API_WEBVIEW_TOKEN))) { /* do stuff specific to Access token page */

            // Once the DOM is ready, a click on the signinform submit button reports the #msisdn
            // field value through userIdentifierSubmitted.
            new FallbackHttpUtils().executeJavascript(view, "$(document).ready(function(){if (typeof($)!='undefined'){$('form[name=\"signinform\"] input[type=\"submit\"]').click(function() {if (typeof(FallbackLoginAgent)!='undefined') FallbackLoginAgent.userIdentifierSubmitted($('#msisdn').val());});}});",
                    new String[]{"$"});
        }

        activityInterface.loading(100);
    }
}
