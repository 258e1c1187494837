package com.valsaro.forgotpassword.utils;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class IAMWebViewRedirectHelper {
	public static final String KEY_REDIRECT_URI = "redirect_uri";
	private static final String REDIRECT_URI = "https://localhost";

	private static IAMWebViewRedirectHelper iamWebViewRedirectHelper;
	private String redirectUri = null;

	//Make the constructor private to keep a control for only one instance
	private IAMWebViewRedirectHelper() {
	}

	public static synchronized IAMWebViewRedirectHelper getInstance() {
		if (iamWebViewRedirectHelper == null) {
			iamWebViewRedirectHelper = new IAMWebViewRedirectHelper();
		}
		return iamWebViewRedirectHelper;
	}

	public String getRedirectUriValue(String url) {
		if (redirectUri != null)
			return redirectUri;

		String query = "";
		try {
		    URL urlObj = new URL(url);
		    query = urlObj.getQuery();

		    // No query: returns "" and caches nothing, so the next call parses again.
		    if (query == null) {
		    	return "";
			}
        } catch (MalformedURLException e) {
			AsdkLog.e(e);
        }

		Map<String, String> query_pairs = new LinkedHashMap<String, String>();
		String[] pairs = query.split("&");
		for (String pair : pairs) {
			int idx = pair.indexOf("=");
			if (idx != -1) {
				try {
					// Pairs without '=' are skipped; a repeated key keeps its last value.
					query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					AsdkLog.e(e);
				}
			}
		}

		redirectUri = REDIRECT_URI;
		if (query_pairs.containsKey(KEY_REDIRECT_URI)) {
			redirectUri = query_pairs.get(KEY_REDIRECT_URI);
		}

		return redirectUri;
	}

	public void clearRedirectUri() {
		redirectUri = null;
	}
}
