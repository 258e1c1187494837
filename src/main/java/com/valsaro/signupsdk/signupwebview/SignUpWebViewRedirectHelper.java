package com.valsaro.signupsdk.signupwebview;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A Helper class which provides the uri used for redirection
 */
public class SignUpWebViewRedirectHelper {

    private String redirectUri;
    /**
     * There is one instance per process, so a cached value carries over to every client until
     * clearRedirectUri is called.
     */
    private static SignUpWebViewRedirectHelper signUpWebViewRedirectHelper;

    /**
     * Constructor
     */
    public SignUpWebViewRedirectHelper() {
        redirectUri = null;
    }

    /**
     * Return instance
     *
     * @return the shared instance
     */
    public synchronized static SignUpWebViewRedirectHelper getInstance() {
        if (signUpWebViewRedirectHelper == null) {
            signUpWebViewRedirectHelper = new SignUpWebViewRedirectHelper();
        }
        return signUpWebViewRedirectHelper;
    }


    /**
     * Extract redirect URI from url for sign up page
     *
     * @param signUpURL
     * @return the cached or extracted redirect URI, "https://localhost" if none is given,
     * or an empty string if the url has no query
     */
    public String getRedirectUriValue(String signUpURL) {
        // The first value is cached, including the default, and later URLs are ignored. An empty
        // result is not cached, so the next call tries again.
        if (redirectUri != null) {
            return redirectUri;
        }
        String query = "";
        try {
            query = new URL(signUpURL).getQuery();
            if (query == null) {
                return "";
            }
        } catch (MalformedURLException e) {
            // For a malformed URL the query stays "", no pairs are found, and the default below is
            // cached.
            AsdkLog.e(e);
        }
        Map<String, String> queryPairs = new LinkedHashMap<String, String>();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            // Pairs without '=' are skipped. For duplicate keys, the last value wins.
            if (idx != -1) {
                try {
                    String key = URLDecoder.decode(pair.substring(0, idx), "UTF-8");
                    String value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8");
                    queryPairs.put(key, value);
                } catch (UnsupportedEncodingException e) {
                    AsdkLog.e(e);
                }
            }
        }
        // This default is used when no redirect_uri parameter is present.
        redirectUri = "https://localhost";
        if (queryPairs.containsKey("redirect_uri")) {
            redirectUri = queryPairs.get("redirect_uri");
        }
        return redirectUri;
    }

    /**
     * Clears the cached redirect URI
     */
    public void clearRedirectUri(){
        redirectUri = null;
    }
}
