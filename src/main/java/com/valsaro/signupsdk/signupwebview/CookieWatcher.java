/*
 * Tracks a name-filtered snapshot of the WebView cookie jar across page loads: beforeLoad takes
 * the snapshot once and records the URL, afterLoad re-reads the cookies and reports the
 * differences, and removeAllCookie empties both the jar and the snapshot.
 */
package com.valsaro.signupsdk.signupwebview;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Watches the WebView's cookies whose names match a pattern. The cookies of the first page about
 * to load are the starting state; after each load the cookies of the loaded page are compared
 * with it and every new, changed or removed cookie is reported to the listener.
 */
public class CookieWatcher {

    public interface Listener {
        void cookieAdded(String name, String value);

        void cookieRemoved(String name);
    }

    private final String name;
    private final Pattern namePattern;
    private final Listener listener;
    private String url;
    private Map<String, String> cookies;

    public CookieWatcher(String name, String namePattern, Listener listener) {
        this.name = name;
        this.namePattern = Pattern.compile(namePattern);
        this.listener = listener;
    }

    /**
     * Only the first call reads cookies; later calls only update the URL that afterLoad falls back
     * to.
     */
    public void beforeLoad(String url) {
        this.url = url;
        if (cookies == null) {
            cookies = read(url);
        }
    }

    public void afterLoad(WebView webView) {
        String loaded = webView != null && webView.getUrl() != null ? webView.getUrl() : url;
        Map<String, String> now = read(loaded);
        // The snapshot is replaced before the listener runs, so a listener calling hasCookie sees
        // the new state.
        Map<String, String> before = cookies == null ? new HashMap<>() : cookies;
        cookies = now;
        for (Map.Entry<String, String> cookie : now.entrySet()) {
            // A name absent before gives null, so new and changed values both go to cookieAdded;
            // an unchanged value is not reported.
            if (!cookie.getValue().equals(before.get(cookie.getKey()))) {
                listener.cookieAdded(cookie.getKey(), cookie.getValue());
            }
        }
        for (String gone : before.keySet()) {
            if (!now.containsKey(gone)) {
                listener.cookieRemoved(gone);
            }
        }
    }

    public boolean hasCookie(String cookieName) {
        return cookies != null && cookies.containsKey(cookieName);
    }

    public void removeAllCookie() {
        // Clears every cookie in the WebView, not only matching ones; the empty snapshot makes the
        // next afterLoad report each matching cookie as added.
        CookieManager.getInstance().removeAllCookies(null);
        cookies = new HashMap<>();
    }

    private Map<String, String> read(String pageUrl) {
        Map<String, String> found = new HashMap<>();
        String header = pageUrl == null ? null : CookieManager.getInstance().getCookie(pageUrl);
        if (header != null) {
            // Example: "sid=ab; flag; x=1" with the pattern "sid|flag" gives sid=ab and flag with
            // an empty value; the pattern must match the whole name, and a repeated name keeps its
            // last value.
            for (String pair : header.split(";")) {
                int eq = pair.indexOf('=');
                String key = (eq < 0 ? pair : pair.substring(0, eq)).trim();
                if (!key.isEmpty() && namePattern.matcher(key).matches()) {
                    found.put(key, eq < 0 ? "" : pair.substring(eq + 1).trim());
                }
            }
        }
        AsdkLog.v(name + ": " + found.size() + " cookies for " + pageUrl);
        return found;
    }
}
