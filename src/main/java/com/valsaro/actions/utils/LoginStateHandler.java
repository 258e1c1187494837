/*
 * Tracks the login state of an embedded web session by reading WebView cookies for a host, storing
 * the state in the shared RunTimeVariables, and announcing transitions through an in-app local
 * broadcast. initState seeds the state and a key-value cookie map from the cookie header. change
 * broadcasts the old and new states with the user id before storing the new one. clearState logs
 * out and wipes both memory and the WebView cookie store. The cookie map and user id live in this
 * instance, while setUserIdentifier also copies the id into RunTimeVariables.
 */
package com.valsaro.actions.utils;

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

    /**
     * matches() must cover the whole header, so the leading and trailing .* make this true
     * whenever the cookie name appears anywhere in it, including inside a value.
     */
    private static Pattern AUTHENTICATION_COOKIE_PATTERN = Pattern.compile(".*" + LoginStateHandler.AUTHENTICATION_COOKIE_NAME + ".*");

    private final Context context;
    private String userIdentifier;
    private Map<String, String> authenticationCookies = new HashMap<>();
    private final RunTimeVariables runTimeVariables;

    public LoginStateHandler(Context context) {
        this.context = context;
        this.runTimeVariables= RunTimeVariables.getInstance();
    }

    /**
     * Only ever promotes the state to LOGGED_IN, so a missing cookie header leaves the current
     * state untouched. Entries are added to the existing map without clearing it first, so keys
     * from earlier calls remain until clearState. Any exception is logged and swallowed.
     */
    public void initState(String host){
        AsdkLog.v("LoginStateHandler: initState");
        try {
            CookieManager cookieAccess = CookieManager.getInstance();
            // Expired cookies are dropped first so a stale session cookie cannot flip the state to
            // logged in.
            cookieAccess.removeExpiredCookie();
            String cookie = cookieAccess.getCookie("https://" + host);
            AsdkLog.v("cookie = "+(cookie==null? "null":"<present>"));
            if (cookie != null) {
                if (AUTHENTICATION_COOKIE_PATTERN.matcher(cookie).matches()) {
                    AsdkLog.v("Got AUTHENTICATION cookie, change to LOGGED_IN");
                    runTimeVariables.setLogin(LoginState.LOGGED_IN);
                }
                String[] cookies = cookie.split(";");
                for (String cookiePair : cookies) {
                    while (cookiePair.startsWith(" ")) {
                        cookiePair = cookiePair.substring(1);
                    }
                    // Limit 2 keeps '=' inside values. For example, 'a=1; IAM_SESSION_ID=x=y'
                    // yields a→1 and IAM_SESSION_ID→x=y, and a bare 'flag' maps to an empty
                    // string.
                    String[] split = cookiePair.split("=", 2);
                    String key = split[0];
                    String value = "";
                    if (split.length > 1) {
                        value = split[1];
                    }
                    authenticationCookies.put(key, value);
                }
                userIdentifier = null;
            }
        } catch (Exception e) {
            AsdkLog.e("LoginStateHandler: initState "+e);
        }
    }

    public static final String AUTHENTICATION_COOKIE_NAME = "IAM_SESSION_ID";

    public static final String ACTION_LOGIN_STATE_CHANGE = "login_state_change";
    public static final String EXTRA_LOGIN_CURRENT_STATE = "current_state";
    public static final String EXTRA_LOGIN_NEW_STATE = "new_state";
    public static final String EXTRA_USER_ID = "user_id";
    // safely clears its internal state.
    public void clearState() {

            AsdkLog.v("LoginStateHandler: clearState");
            runTimeVariables.setLogin(LoginState.LOGGED_OUT);

            userIdentifier = null;
            authenticationCookies.clear();
            // The in-memory state is reset before touching the cookie store, so it is cleared even
            // if cookie removal throws.
            try {
                CookieManager instance = CookieManager.getInstance();
                instance.removeAllCookie();
                // createInstance must run before getInstance, which throws IllegalStateException
                // if no instance exists.
                CookieSyncManager.createInstance(context);
                CookieSyncManager.getInstance().sync();

            } catch (Exception e) {
                AsdkLog.v(e.getMessage());
            }
    }

    // Broadcasts the change and stores the provided login state.
    public void change(LoginState newState) {
            // Read before the update so the broadcast carries the previous state alongside the new
            // one. Any state other than LOGGED_IN is stored as LOGGED_OUT.
            LoginState currentState = runTimeVariables.getLogin();
            AsdkLog.i("changing login state from " + currentState + " to " + newState);
            Intent intent = new Intent(ACTION_LOGIN_STATE_CHANGE);
            intent.putExtra(EXTRA_LOGIN_CURRENT_STATE, currentState.name());
            intent.putExtra(EXTRA_LOGIN_NEW_STATE, newState.name());
            intent.putExtra(EXTRA_USER_ID, userIdentifier);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            if (newState== LoginState.LOGGED_IN) {
                runTimeVariables.setLogin(LoginState.LOGGED_IN);
            } else {
                runTimeVariables.setLogin(LoginState.LOGGED_OUT);
            }
            AsdkLog.i("login state is now:" + runTimeVariables.getLogin());
            logCookies();
    }

    // Returns the current loggedin state.
    public LoginState getCurrentState() {
            return runTimeVariables.getLogin();
    }

    // Allows the external code to set the user identifier
    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
        runTimeVariables.setUserId(userIdentifier);
    }

    // Returns the user identifier
    public String getUserIdentifier() {
            return userIdentifier;
    }

    // Returns a map of the authentication cookies for the current loginstate.
    public Map<String, String> getAuthenticationCookies() {
            // Returns the live map, so callers see later updates, and any change they make alters
            // this handler's state.
            return authenticationCookies;
    }

    private void logCookies() {
        AsdkLog.v("[LoginStateHandler cookie store] {\n");
        for (Map.Entry<String, String> entry : authenticationCookies.entrySet()) {
            AsdkLog.v("\t" + entry.getKey() + "=<redacted>");
        }
        AsdkLog.v("} [LoginStateHandler cookie store]");
    }

}
