package com.valsaro.pr.analyticssdk.sdk;

import com.adobe.marketing.mobile.AdobeError;

/**
 * Receives a URL with the visitor info appended (or unchanged when no provider does that).
 */
public interface AnalyticsUrlEncodeCallback {
    void encodedUrl(String encodedUrl);

    void fail(AdobeError error);
}
