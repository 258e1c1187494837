/*
 * Drives the sign-in web view by watching each navigation, passing authorization results and
 * errors back through the activity interface, and deciding which URLs the WebView loads itself.
 * The constructor reads the identity host URL from the environment config.
 * shouldOverrideUrlLoading records the redirect URI and the account-chooser state that later
 * navigations depend on. onPageFinished injects JavaScript that reports login, page and
 * user-identifier events to the page's IAMAgent object.
 */
package com.valsaro.actions.utils;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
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

public class IAMWebViewClient extends ASDKWebViewClient {

    private static final String IAM_AGENT_CONSTANT = "IAMAgent";

    public static final String KEY_ACCOUNT_CHOOSER = "accountchooser";
    public static final String KEY_CONTACT_US = "contact-us";

    public static final String AUTHENTICATION_COOKIE_NAME = "IAM_SESSION_ID";
    private static final Pattern error_url_pattern = Pattern.compile(".*[\\?&]error=([^&]+).*");
    /**
     * Stays empty if the config lookup throws or returns null or empty. While it is empty, the
     * contains check in onPageFinished matches every URL.
     */
    private String webViewTokenUrl = "";

    /**
     * Filled from navigated URLs by the redirect helper only while it is still empty, so the first
     * non-empty value is kept for the life of this client.
     */
    String redirectUri = "";

    /**
     * Latched to true by the first URL containing "accountchooser" and never reset. It gates the
     * contact-us handling.
     */
    boolean isAccountChooserPage = false;

    CookieWatcher cookieWatcher;
    ASDKWebViewClient.ActivityInterface activityInterface;

    RunTimeVariables runTimeVariables;

    private final String datToken;

    private WebIAMHttpUtils iamHttpUtils;

    public IAMWebViewClient(Context context, HashMap<String, String> params, CookieWatcher cookieWatcher,
                             ASDKWebViewClient.ActivityInterface activityInterface, String dat_token) {
        super(context, params, dat_token);
        this.cookieWatcher = cookieWatcher;
        this.activityInterface = activityInterface;
        this.datToken = dat_token;
        this.iamHttpUtils = WebIAMHttpUtils.getInstance(context);
        runTimeVariables = RunTimeVariables.getInstance();
        try {
            String temp = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(runTimeVariables.getEnvironment(),"API_WEBVIEW_TOKEN" );
            if(temp != null  && !temp.isEmpty())
                webViewTokenUrl  = temp;
        }catch (Exception e){
            AsdkLog.e(e);
        }
    }

    public static final boolean FEATURE_SHOW_SOURCE_ENABLED = false;

    List<String> onLoadJSCalls = new ArrayList<String>();

    public void addOnLoadJSCall(String s) {
        this.onLoadJSCalls.add(s);
    }

    public void clearOnLoadJSCalls() {
        this.onLoadJSCalls.clear();
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler,
            		final SslError error) {

        // Any SSL error cancels the load. It is only logged and is not passed to the activity
        // interface.
        handler.cancel();
        AsdkLog.e("onReceivedError (OldAgent.USE_PUBLIC_CERTIFICATES): received ssl error: " + error);

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AsdkLog.e("received error: " + errorCode + "(" + description + ") from url:" + failingUrl);
        activityInterface.onReceivedError(errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        AsdkLog.i("user is navigating to url");
        AsdkLog.v("URL: " + url);

        // The activity is told about every navigation before any redirect, contact-us or load
        // decision is made.
        activityInterface.beforePageLoad(url);

        // fetch redirect uri from the url
        if (redirectUri.isEmpty()) {
            redirectUri = IAMWebViewRedirectHelper.getInstance().getRedirectUriValue(url);
        }

        if(url.contains(KEY_ACCOUNT_CHOOSER))
        	 isAccountChooserPage = true;
       
        // Check for authorization code i.e. redirect uri process
        try {

            // The query is parsed with code preferred over access_token, and access_token over
            // response. For example, "?code=abc&access_token=xyz" yields "abc".
            if (url.startsWith(redirectUri)) {

                String value = null;

                activityInterface.loading(50);

                try {
                    URL _url = new URL(url);
                    Map<String, String> parms = splitQuery(_url);
                    if (parms.containsKey("code")) {
                        value = parms.get("code");
                    } else if (parms.containsKey("access_token")) {
                        value = parms.get("access_token");
                    } else if (parms.containsKey("response")) {
                        value = parms.get("response");
                    }
                } catch (UnsupportedEncodingException | MalformedURLException e) {
                    AsdkLog.e(e);
                    // This exception is caught by the outer catch below and reported as
                    // onReceivedError with code -1 and its message.
                    throw ExceptionHandler.getInstance().getSystemException(e, e.getMessage());
                }

                // check for code
                if (value != null) {

                    AsdkLog.i("got authorization code");
                    AsdkLog.v("code value received");
                    activityInterface.returnAuthorizationCode(value);

                } else {

                    AsdkLog.d("code url doesn't match, check for server error");

                    // check for error
                    final Matcher matcher = error_url_pattern.matcher(url);

                    if (matcher.matches()) {
                        final String encoded_error = matcher.group(1);
                        String err;
                        try {
                            err = URLDecoder.decode(encoded_error, "UTF-8");
                            AsdkLog.e("Got error from server: %s", err);
                        } catch (UnsupportedEncodingException e) {
                            err = "unable to decode: " + encoded_error;
                        }

                        // Every error raised by this client uses code -1. If decoding fails, the
                        // raw value is still reported with a prefix.
                        activityInterface.onReceivedError(-1, err, url);

                    } else {

                        // A redirect that carries neither a result nor an error is reported with
                        // an empty description.
                        activityInterface.onReceivedError(-1, "", url);
                    }
                }
                // Returning true stops the WebView from loading the redirect target itself.
                return true;
            }
         // handling the contact us call
			else if (url.contains(KEY_CONTACT_US) && isAccountChooserPage) {
					// Contact-us links go to the external browser only after an account-chooser
					// page has been seen. Otherwise they fall through to the normal load below.
					activityInterface.contactUsBrowser(url);
					return true;
			}
			else  {
                // load the url, with IAM headers only on the identity service host
				view.loadUrl(url, isSameHost(url, webViewTokenUrl) ? iamHttpUtils.createIAMHeadersMap(url,datToken) : new HashMap<String, String>());
                return true;
            }
        } catch (Exception iamAgentException) {
            AsdkLog.e(iamAgentException);
            String message = iamAgentException.getMessage();
            activityInterface.onReceivedError(-1, message != null ? message : "", url);
        }

        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        AsdkLog.d("onPageFinished");
        AsdkLog.v("URL: " + url);
        // A null URL skips the activity callback, the scripts and the progress update.
        if (url == null) {
            super.onPageFinished(view, url);
            return;
        }

        activityInterface.afterPageLoad(url);

        // track user logged in event
        if (cookieWatcher.hasCookie(AUTHENTICATION_COOKIE_NAME)) {
            // This runs on every finished page for as long as the session cookie exists, not only
            // on the first login.
            iamHttpUtils.executeJavascript(view, IAM_AGENT_CONSTANT + ".userLoggedIn('UNKNOWN');", new String[]{IAM_AGENT_CONSTANT});
        }

        // add page analytics
        iamHttpUtils.executeJavascript(view, IAM_AGENT_CONSTANT + ".pageWasLoaded(document.title, document.URL, document.getElementsByTagName('h1')[0].innerHTML);", new String[]{IAM_AGENT_CONSTANT});

        // report the submitted user identifier of the sign-in form via jQuery
        if (url.contains(webViewTokenUrl)) {
            // On document ready, this hooks the sign-in form's submit button so that a click
            // passes the #msisdn field value to IAMAgent. The "$" name is passed as the global the
            // script needs.
            String js = "$(document).ready(function()";
            js += "{";
            js += "if (typeof($)!='undefined')";
            js += "{";
            js += "$('form[name=\"signinform\"] input[type=\"submit\"]').click(function() {";
            js += "if (typeof(" + IAM_AGENT_CONSTANT + ")!='undefined') ";
            js += IAM_AGENT_CONSTANT + ".userIdentifierSubmitted($('#msisdn').val());";
            js += "});";
            js += "}";
            js += "});";
            iamHttpUtils.executeJavascript(view, js, new String[]{"$"});
        }

        // Progress is set to full only after the scripts have been handed to the page.
        activityInterface.loading(100);
        super.onPageFinished(view, url);
    }

}
