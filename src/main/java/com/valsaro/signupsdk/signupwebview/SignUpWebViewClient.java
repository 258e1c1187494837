/*
 * Drives the sign-up WebView and decides what happens to each navigation. The sign-up host is
 * taken from the first page that starts, and the redirect URI comes from the shared
 * SignUpWebViewRedirectHelper. Redirect URLs are read for a code, access token or response and
 * handed to the ActivityInterface, or reported as an error. Contact-us and privacy-policy links go
 * to contactUsBrowser. Other pages load in the view, with signed headers only on the sign-up host.
 * After each page finishes, scripts are injected that call back into the SignUpAgent bridge, and
 * progress is reported as 50 on a redirect and 100 on finish.
 */
package com.valsaro.signupsdk.signupwebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.ras.web.ASDKWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WebViewClient implementation.  This handles "onPageLoadStarted", "onPageLoadFinished" and getting the "code" query
 * parameter.
 */
public class SignUpWebViewClient extends ASDKWebViewClient {

    public static final boolean FEATURE_SHOW_SOURCE_ENABLED = false;
    public static final String KEY_ACCOUNT_CHOOSER = "accountchooser";
    /**
     * Matches the whole URL and captures the error value that follows ? or & up to the next &. For
     * example, cb?state=x&error=access%20denied captures access%20denied, which is later decoded
     * to access denied.
     */
    private static final Pattern error_url_pattern = Pattern.compile(".*[\\?&]error=([^&]+).*");
    private final String SIGNUP_AGENT_KEY = "SignUpAgent";
    private final String ENCODING_CONSTANT = "UTF-8";
    private static final String KEY_CONTACT_US = "contact-us";
    private final static String KEY_PRIVACY_POLICY = "privacy-policy";
    /**
     * Read after every finished page to see whether the session cookie has been set.
     */
    private CookieWatcher cookieWatcher;
    private List<String> onLoadJSCalls = new ArrayList<>();

    String AUTHENTICATION_COOKIE_NAME = "IAM_SESSION_ID";
    private  Context context;
    /**
     * Callbacks the hosting screen implements to receive the result, progress, errors and links
     * meant for an external browser.
     */
    public interface ActivityInterface {
        void returnAuthorizationCode(final String code);

        void loading(final int currentPercentDone);

        void onReceivedError(final int errorCode, final String response, final String failingURL);

        void beforePageLoad(String redirectURL);

        void contactUsBrowser(String url);

        void afterPageLoad(final String failingUrl);

    }

    private ActivityInterface activityInterface;
    /**
     * Set once a URL containing accountchooser is seen and never reset by this class; from then
     * on, contact-us links are routed out of the view.
     */
    boolean isAccountChooserPage = false;

    private  String datToken = "";

    /**
     * Constructor
     * @param cookieWatcher
     * @param activityInterface
     */
    public SignUpWebViewClient(final CookieWatcher cookieWatcher,
                               final ActivityInterface activityInterface, final Context context, final Map<String, String> oauthParameters, final String datToken) {
      super(context, oauthParameters, datToken);
        this.cookieWatcher = cookieWatcher;
        this.activityInterface = activityInterface;
        this.context = context;
        this.datToken = datToken;
    }


    /**
     * Stays empty until the helper resolves it. The helper then keeps returning its cached value
     * on later calls.
     */
    private  String redirectUri = "";

    /**
     * Host of the first page that started; until it is set, every non-redirect URL loads without
     * the signed headers.
     */
    private  String signUpHost = "";

    /**
     * Adds a javascript call to the list of on-load calls
     * @param jsCall
     */
    public  void addOnLoadJSCall(final String jsCall) {
        onLoadJSCalls.add(jsCall);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        AsdkLog.v("Override URL: %s", url);

        if (redirectUri.isEmpty())
            redirectUri = SignUpWebViewRedirectHelper.getInstance().getRedirectUriValue(url);

        activityInterface.beforePageLoad(url);

        if (url.contains(KEY_ACCOUNT_CHOOSER)){
            isAccountChooserPage = true;
        }

        // Returning true keeps the WebView from loading the redirect target itself.
        if (url.startsWith(redirectUri)) {
             Map<String, String> query_pairs = null;
            String authCode = null;

            activityInterface.loading(50);
            try {
                // Keys are tried in the order code, access_token, response. A code sets the
                // access-token flag to false and an access token sets it to true; a response
                // leaves the flag unchanged. A parse exception leaves authCode null.
                query_pairs = splitQuery(new URL(url));
                if (query_pairs.containsKey("code")) {
                    RunTimeVariables.getInstance().setAccessToken(false);
                    authCode = query_pairs.get("code");
                } else if (query_pairs.containsKey("access_token")) {
                    RunTimeVariables.getInstance().setAccessToken(true);
                    authCode = query_pairs.get("access_token");
                } else if (query_pairs.containsKey("response")) {
                    authCode = query_pairs.get("response");
                }
            } catch (final UnsupportedEncodingException e) {
                AsdkLog.e(e);
            } catch (final MalformedURLException e) {
                AsdkLog.e(e);
            }

            if (authCode == null) {
                AsdkLog.d("code url doesn't match, check for server error");
                final Matcher errorUrlMatcher = error_url_pattern.matcher(url);
                // Both outcomes report ERROR_UNKNOWN. The message is the decoded error value when
                // the URL carries one, or empty text otherwise.
                if (errorUrlMatcher.matches()) {

                    String errorMessage = errorUrlMatcher.group(1);
                    try {
                        errorMessage = URLDecoder.decode(errorMessage, "UTF-8");
                        AsdkLog.e("Got error from server: %s", errorMessage);
                    } catch (final UnsupportedEncodingException e) {
                        errorMessage = "unable to decode: " + errorMessage;
                    }

                    activityInterface.onReceivedError(WebViewClient.ERROR_UNKNOWN, errorMessage, url);
                } else
                    activityInterface.onReceivedError(WebViewClient.ERROR_UNKNOWN, "", url);
            } else {
                AsdkLog.i("got authorization code");
                activityInterface.returnAuthorizationCode(authCode);
            }
            return true;
        } else if ((url.contains(KEY_CONTACT_US) &&  isAccountChooserPage) || url.contains(KEY_PRIVACY_POLICY) ){
           activityInterface.contactUsBrowser(url);
           return  true;
        }
        else {
          // The hosts are compared ignoring case. hostOf returns empty text for a bad URL, which
          // never equals a non-empty sign-up host, so such URLs load without extra headers.
          if (signUpHost.isEmpty() || !signUpHost.equalsIgnoreCase(hostOf(url))) {
              view.loadUrl(url);
              return true;
          }
          Map<String, String> headers = null;
          final SignUpHttpUtils httpUtils = new SignUpHttpUtils();
         
          try {
              // The headers include the dat token and a PoP signature for this URL. If building
              // them throws, headers stays null and the load still goes ahead.
              headers = httpUtils.createSignUpHeaders(url, context, datToken);
          } catch (final Exception e) {
              AsdkLog.e(e);
          }
          view.loadUrl(url, headers);
            return true;
        }
    }

    /**
     * Returns empty text instead of null for a malformed URL or one with no host, so callers can
     * compare strings directly.
     */
    private static String hostOf(final String url) {
        try {
            final String host = new URL(url).getHost();
            return host == null ? "" : host;
        } catch (final MalformedURLException e) {
            return "";
        }
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        // Only the first started page fixes signUpHost; later pages, including those on other
        // hosts, leave it as it is.
        super.onPageStarted(view, url, favicon);
        if (signUpHost.isEmpty())
            signUpHost = hostOf(url);
        if (redirectUri.isEmpty())
            redirectUri = SignUpWebViewRedirectHelper.getInstance().getRedirectUriValue(url);
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        AsdkLog.d("onPageFinished");
        AsdkLog.v("URL: " + url);
        // A null URL calls the parent handler a second time and skips script injection and the
        // loading(100) report.
        if (url == null) {
            super.onPageFinished(view, url);
            return;
        }
        activityInterface.afterPageLoad(url);
        SignUpHttpUtils signUpHttpUtils;
        if (cookieWatcher.hasCookie(AUTHENTICATION_COOKIE_NAME)) {
            signUpHttpUtils = new SignUpHttpUtils();
            // Each injected script is wrapped in a typeof(SignUpAgent) check, so pages where the
            // bridge is absent skip the call.
            signUpHttpUtils.executeJavascript(view, "SignUpAgent.userLoggedIn('UNKNOWN');", new String[] { SIGNUP_AGENT_KEY });
        }
        signUpHttpUtils = new SignUpHttpUtils();
        // On a page with no h1 element the expression throws; the wrapper's catch then passes the
        // error and the script text to SignUpAgent.log.
        signUpHttpUtils
                .executeJavascript(
                        view,
                        "SignUpAgent.pageWasLoaded(document.title, document.URL, document.getElementsByTagName('h1')[0].innerHTML);",
                        new String[] { SIGNUP_AGENT_KEY });
        signUpHttpUtils = new SignUpHttpUtils();
        // The submit hook is injected on the configured access token page, and only if $ is
        // defined.
        if (url.contains(EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment(), SignUpHttpUtils.API_WEBVIEW_TOKEN))) {
            signUpHttpUtils.executeJavascript(view,
                    "$(document).ready(function(){if (typeof($)!='undefined'){$('form[name=\"signinform\"] input[type=\"submit\"]').click(function() {if (typeof(SignUpAgent)!='undefined') SignUpAgent.userIdentifierSubmitted($('#msisdn').val());});}});",
                    new String[] { "$" });
        }

        // Reported after all injections have been queued.
        activityInterface.loading(100);
    }

    @Override
    public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        super.onReceivedSslError(view, handler, error);
    }





}
