package com.valsaro.fallbackloginsdk.fallbackloginwebview;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fallback login web view redirect helper class for getting redirect url.
 */

public class FallbackWebViewRedirectHelper {

    /**
     * Null means no value has been resolved yet.
     */
    private String redirectUri = null;
    private static FallbackWebViewRedirectHelper fallbackWebViewRedirectHelper;


    public synchronized static FallbackWebViewRedirectHelper getInstance() {
        if (fallbackWebViewRedirectHelper == null) {
            fallbackWebViewRedirectHelper = new FallbackWebViewRedirectHelper();
        }
        return fallbackWebViewRedirectHelper;
    }

    public String getRedirectUriValue(String url) {
        if (redirectUri != null) {
            return redirectUri;
        }

        String query = "";
        try {
            query = new URL(url).getQuery();
            if (query == null)
                return "";
        } catch (MalformedURLException e) {
            AsdkLog.e(e);
        }
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();

        if (query != null) {
            String[] pairs = query.split("&");

            for (String pair : pairs) {
                // Pairs without '=' are skipped. A repeated key keeps its last value.
                int idx = pair.indexOf("=");
                if (idx != -1) {
                    try {
                        query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        AsdkLog.e(e);
                    }
                }
            }
        } else {
            return "redirect_uri";
        }
        redirectUri = "https://localhost";

        if (query_pairs.containsKey("redirect_uri"))
            redirectUri = query_pairs.get("redirect_uri");

        return redirectUri;

    }

    /**
     * Must be called between login flows; otherwise the next flow reuses the previous redirect
     * URI.
     */
    public void clearRedirectUri() {
        redirectUri = null;
    }

}
