package com.valsaro.forgotpassword.utils;

import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsaro.commonssdk.models.LoginState;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class LoginStateHandler {
	public static final String ACTION_LOGIN_STATE_CHANGE = "login_state_change";
	public static final String AUTHENTICATION_COOKIE_NAME = "IAM_SESSION_ID";
	public static final String EXTRA_LOGIN_CURRENT_STATE = "current_state";
	public static final String EXTRA_LOGIN_NEW_STATE = "new_state";
	public static final String EXTRA_USER_ID = "user_id";

	/**
	 * Matches whenever the name appears anywhere in the cookie string, as in "a=1;
	 * IAM_SESSION_ID=x".
	 */
	private static final Pattern AUTHENTICATION_COOKIE_PATTERN = Pattern.compile(".*" + AUTHENTICATION_COOKIE_NAME + ".*");

	private final Context context;
	private final RunTimeVariables runTimeVariables;
	private String userIdentifier;
	/**
	 * initState adds to this map without clearing it, so repeated calls merge cookie sets; only
	 * clearState empties it.
	 */
	private Map<String, String> authenticationCookies = new HashMap<>();


	public LoginStateHandler(Context context) {
		this.context = context;
		this.runTimeVariables = RunTimeVariables.getInstance();
	}

	public void initState(String cookieDomain) {
		AsdkLog.v("LoginStateHandler: initState");
		try {
			CookieManager cookieManager = CookieManager.getInstance();

			// Remove any cookies that have expired.
			cookieManager.removeExpiredCookie();

			String cookChk = cookieManager.getCookie("https://" + cookieDomain);

			AsdkLog.v("cookie = " + (cookChk == null ? "null" : "<present>"));

			// With no cookies for the domain, the state, map and user id are left as they were.
			if (cookChk != null) {
				// If the cookie is absent, the state is not set to LOGGED_OUT; it is left
				// unchanged.
				if (AUTHENTICATION_COOKIE_PATTERN.matcher(cookChk).matches()) {
					AsdkLog.v("Got AUTHENTICATION cookie, change to LOGGED_IN");
					runTimeVariables.setLogin(LoginState.LOGGED_IN);
				}

				String[] accumulatedAuthenticationCookies = cookChk.split(";");

				for (String cookie : accumulatedAuthenticationCookies) {
					while (cookie.startsWith(" ")) {
						cookie = cookie.substring(1);
					}
					// The limit of 2 keeps '=' inside values: "t=a=b" gives key "t" and value
					// "a=b"; a cookie without '=' gets an empty value, and a repeated name
					// overwrites the earlier one.
					String[] keyValue = cookie.split("=", 2);

					String key = keyValue[0];
					String value = "";
					if (keyValue.length > 1) {
						value = keyValue[1];
					}

					authenticationCookies.put(key, value);
				}

				userIdentifier = null;
			}
		} catch (Exception e) {
			AsdkLog.e("LoginStateHandler: initState " + e);
		}

	}

	public void clearState() {
		AsdkLog.v("LoginStateHandler: clearState");
		runTimeVariables.setLogin(LoginState.LOGGED_OUT);
		userIdentifier = null;
		authenticationCookies.clear();

		try {
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
			// CookieSyncManager.getInstance throws unless createInstance ran first, so the two
			// calls stay in this order.
			cookieSyncMngr.getInstance().sync();
		} catch (Exception e) {
			AsdkLog.v(e.getMessage());
		}
	}

	public void change(LoginState newState) {
		LoginState oldState = runTimeVariables.getLogin();
		AsdkLog.i("changing login state from " + oldState + " to " + newState);

		Intent i = new Intent(ACTION_LOGIN_STATE_CHANGE);
		i.putExtra(EXTRA_LOGIN_CURRENT_STATE, oldState.name());
		i.putExtra(EXTRA_LOGIN_NEW_STATE, newState.name());
		// May be null if no identifier was set since the last reset.
		i.putExtra(EXTRA_USER_ID, userIdentifier);
		LocalBroadcastManager.getInstance(context).sendBroadcast(i);

		// The extras carry both states, so receivers need not read RunTimeVariables to learn the
		// transition.
		if (newState == LoginState.LOGGED_IN) {
			runTimeVariables.setLogin(LoginState.LOGGED_IN);
		}
		else {
			runTimeVariables.setLogin(LoginState.LOGGED_OUT);
		}
		AsdkLog.i("login state is now:" + runTimeVariables.getLogin());
		logCookies();
	}

	public LoginState getCurrentState() {
		return runTimeVariables.getLogin();
	}

	public void setUserIdentifier(String userIdentifier) {
		this.userIdentifier = userIdentifier;
		runTimeVariables.setUserId(userIdentifier);
	}

	public String getUserIdentifier() {
		return userIdentifier;
	}

	public Map<String, String> getAuthenticationCookies() {
		return authenticationCookies;
	}

	private void logCookies() {
		AsdkLog.v("[LoginStateHandler cookie store] {\n");
		for (Map.Entry<String, String> cookie : authenticationCookies.entrySet()) {
			AsdkLog.v("\t" + cookie.getKey() + "=<redacted>");
		}
		AsdkLog.v("} [LoginStateHandler cookie store]");
	}
}
