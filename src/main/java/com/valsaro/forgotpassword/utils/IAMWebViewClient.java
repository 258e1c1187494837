/*
 * Drives an IAM login web view by intercepting each navigation. When a URL begins with the
 * redirect URI, it takes an authorization value from the URL's query and passes it, or a server
 * error, to the host through ActivityInterface. Other URLs are loaded by the client itself, with
 * IAM headers added when they share a host with the configured webview token URL. After each
 * finished page it runs JavaScript that calls IAMAgent, and on token-URL pages it hooks the
 * sign-in form. The redirect URI and the account-chooser flag are kept in fields for the client's
 * lifetime.
 */
package com.valsaro.forgotpassword.utils;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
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

/**
 * WebView client that handles the IAM login web view events.
 */

public class IAMWebViewClient extends ASDKWebViewClient {
	public static final String AUTHENTICATION_COOKIE_NAME = "IAM_SESSION_ID";
	public static final String KEY_ACCOUNT_CHOOSER = "accountchooser";
	public static final String KEY_CONTACT_US = "contact-us";
	public static final boolean FEATURE_SHOW_SOURCE_ENABLED = false;

	private static final String UTF_8 = "UTF-8";
	private static final Pattern error_url_pattern = Pattern.compile(".*[\\?&]error=([^&]+).*");

	CookieWatcher cookieWatcher;
	ActivityInterface activityInterface;
	RunTimeVariables runTimeVariables;

	/**
	 * Stays "" unless the environment config for the current runtime environment gives a non-empty
	 * API_WEBVIEW_TOKEN; lookup exceptions are only logged.
	 */
	private String webViewTokenUrl = "";
	String redirectUri = "";
	/**
	 * Set once any navigated URL contains "accountchooser" and never reset here; it gates the
	 * contact-us diversion.
	 */
	boolean isAccountChooserPage = false;
	List<String> onLoadJSCalls = new ArrayList<>();
	private final String datToken;

	private ForgotPwdIAMHttpUtils iamHttpUtils;


	public interface ActivityInterface {
		Context getApplicationCtx();
		void loading(int progress);
		void returnAuthorizationCode(String authorizationCode);
		void contactUsBrowser(String Url);
		void beforePageLoad(String Url);
		void afterPageLoad(String Url);
		void onReceivedError(int errorCode, String description, String failingUrl);
	}

	@SuppressWarnings("all")
	public IAMWebViewClient(final Context context, CookieWatcher cookieWatcher,
                            ActivityInterface activityInterface, HashMap<String, String> myHeader,
                            String datToken) {
		super(context, myHeader, datToken);

		this.cookieWatcher = cookieWatcher;
		this.activityInterface = activityInterface;
		this.datToken = datToken;

		iamHttpUtils = ForgotPwdIAMHttpUtils.getInstance(context);
		runTimeVariables = RunTimeVariables.getInstance();

		try {
			String temp = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(runTimeVariables.getEnvironment(), "API_WEBVIEW_TOKEN");
			if (temp != null && !temp.isEmpty()) {
				this.webViewTokenUrl = temp;
			}
		} catch (Exception e) {
			AsdkLog.e(e);
		}
	}

	public void addOnLoadJSCall(String jsCall) {
		onLoadJSCalls.add(jsCall);
	}

	public void clearOnLoadJSCalls() {
		onLoadJSCalls.clear();
	}

	@Override
	public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
		// Every SSL error cancels the load, so a page with a certificate problem never shows; the
		// host is not told through ActivityInterface, only the log records it.
		handler.cancel();
		AsdkLog.e("onReceivedError (OldAgent.USE_PUBLIC_CERTIFICATES): received ssl error: " + error);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String errorDescription, String failingUrl) {
		AsdkLog.e("received error: " + errorCode + "(" + errorDescription + ") from url:" + failingUrl);
		activityInterface.onReceivedError(errorCode, errorDescription, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		AsdkLog.i("user is navigating to url");
		AsdkLog.v("URL: " + url);

		activityInterface.beforePageLoad(url);
		if (redirectUri.isEmpty()) {
			redirectUri = IAMWebViewRedirectHelper.getInstance().getRedirectUriValue(url);
		}

		if (url.contains(KEY_ACCOUNT_CHOOSER)) {
			isAccountChooserPage = true;
		}

		if (url.startsWith(redirectUri)) {
			activityInterface.loading(50);
			String authorizationCode = null;

			try {
				Map<String, String> query_pairs = splitQuery(new URL(url));
				if (query_pairs.containsKey("code")) {
					authorizationCode = query_pairs.get("code");
				} else if (query_pairs.containsKey("access_token")) {
					authorizationCode = query_pairs.get("access_token");
				} else if (query_pairs.containsKey("response")) {
					authorizationCode = query_pairs.get("response");
				}
			} catch (UnsupportedEncodingException | MalformedURLException e) {
				AsdkLog.e(e);
			}

			if (authorizationCode != null) {
				AsdkLog.i("got authorization code");

				activityInterface.returnAuthorizationCode(authorizationCode);
			} else {
				AsdkLog.d("code url doesn't match, check for server error");

				Matcher m = error_url_pattern.matcher(url);
				if (m.matches()) {
					String encoded_error = m.group(1);
					String error_str = null;
					try {
						error_str = URLDecoder.decode(encoded_error, UTF_8);
						AsdkLog.e("Got error from server: %s", error_str);
					} catch (UnsupportedEncodingException e) {
						error_str = "unable to decode: " + encoded_error;
					}
					// Reports -1 with the decoded server error text, or with the raw text after
					// "unable to decode: " when decoding fails.
					activityInterface.onReceivedError(-1, error_str, url);
				} else {
					activityInterface.onReceivedError(-1, "", url);
				}
			}
			// Returning true stops the WebView from loading the redirect target itself; the host
			// handles it instead.
			return true;
		}

		// Contact-us links go to the host's browser only after an account chooser page was seen;
		// otherwise they load here like any other page.
		if (url.contains(KEY_CONTACT_US) && isAccountChooserPage) {
			activityInterface.contactUsBrowser(url);
			return true;
		}

		Map<String, String> headers = null;
		try {
			// Headers stay null when the target host differs from the token URL's host or when
			// header creation throws.
			if (isSameHost(url, webViewTokenUrl)) {
				headers = iamHttpUtils.createIAMHeadersMap(url, datToken);
			}
		} catch (Exception e) {
			AsdkLog.e(e);
		}
		// The URL is loaded here, with true returned, so the IAM headers go out with every
		// navigation to the identity service host.
		view.loadUrl(url, headers);

		return true;
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		AsdkLog.d("onPageFinished");
		AsdkLog.v("URL: " + url);

		if (url == null) {
			super.onPageFinished(view, url);
			return;
		}
		activityInterface.afterPageLoad(url);
		if (cookieWatcher.hasCookie(AUTHENTICATION_COOKIE_NAME)) {
			iamHttpUtils.executeJavascript(view, "IAMAgent.userLoggedIn('UNKNOWN');",
					new String[] { "IAMAgent" });
		}
		iamHttpUtils.executeJavascript(view, "IAMAgent.pageWasLoaded(document.title, document.URL, document.getElementsByTagName('h1')[0].innerHTML);",
				new String[] { "IAMAgent" });

		// While webViewTokenUrl is "", contains matches every URL, so the hook is added to every
		// page; it sends the #msisdn value to IAMAgent.userIdentifierSubmitted when the signinform
		// submit button is clicked.
		if (url.contains(webViewTokenUrl)) {
			iamHttpUtils.executeJavascript(view, "$(document).ready(function()" +
					"{" +
                    "if (typeof($)!='undefined')" +
					"{" +
					"$('form[name=\"signinform\"] input[type=\"submit\"]').click(function() {" +
                    "if (typeof(IAMAgent)!='undefined') IAMAgent.userIdentifierSubmitted($('#msisdn').val());" +
					"});" +
					"}" +
					"});", new String[] { "$" });
		}
		activityInterface.loading(100);
		super.onPageFinished(view, url);
	}

	/**
	 * Releases the ForgotPwdIAMHttpUtils obtained through getInstance in the constructor.
	 */
	public void release() {
		if (iamHttpUtils != null) {
			iamHttpUtils.release();
		}
	}
}
