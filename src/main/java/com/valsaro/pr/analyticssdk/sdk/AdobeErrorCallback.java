package com.valsaro.pr.analyticssdk.sdk;

import com.adobe.marketing.mobile.AdobeError;

/**
 * Result of an asynchronous Adobe call: a value, or the error that stopped it.
 */
public interface AdobeErrorCallback<T> {
    void call(T value);

    void fail(AdobeError error);
}
