/*
 * Extracts the redirect_uri query parameter from a URL and caches it in one process-wide instance.
 * Later calls return that first result until clearRedirectUri resets it. When the parameter is
 * absent, the result falls back to a fixed default.
 */
package com.valsaro.actions.utils;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class IAMWebViewRedirectHelper
{
    private static IAMWebViewRedirectHelper iamWebViewRedirectHelper;
    private static final String REDIRECT_URI = "https://localhost";
    private String redirectUri = null;

    public static final String KEY_REDIRECT_URI = "redirect_uri";

    private IAMWebViewRedirectHelper(){

    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized IAMWebViewRedirectHelper getInstance() {
        if (iamWebViewRedirectHelper == null) {
            iamWebViewRedirectHelper = new IAMWebViewRedirectHelper();
        }
        return iamWebViewRedirectHelper;
    }

    public String getRedirectUriValue(String url){
        String queryStr = "";
        if (null != redirectUri)
        {
            return redirectUri;
        }
        try
        {
            URL myUrl = new URL(url);
            queryStr = myUrl.getQuery();
            if (queryStr == null)
            {
                return "";
            }
        }
        catch (MalformedURLException e)
        {
            AsdkLog.e(e);
        }

        // parse parameters into a Map
        Map<String, String> paramMap = new LinkedHashMap<>();
        String[] params = queryStr.split("&");
        for (String param : params)
        {
            // Pairs without '=' are dropped, and the split is at the first '=', so a value may
            // itself contain '='. A repeated key keeps its last value.
            int i = param.indexOf('=');
            if (i != -1)
            {
                String key;
                try
                {
                    key = URLDecoder.decode(param.substring(0, i), "UTF-8");
                    String value = URLDecoder.decode(param.substring(i + 1), "UTF-8");
                    paramMap.put(key, value);
                }
                catch (UnsupportedEncodingException e)
                {
                    AsdkLog.e(e);
                }
            }
        }

        redirectUri = REDIRECT_URI;
        if (paramMap.containsKey(KEY_REDIRECT_URI))
        {
            redirectUri = paramMap.get(KEY_REDIRECT_URI);
        }
        return redirectUri;
    }

    public void clearRedirectUri(){
        redirectUri = null;
    }
}
