package com.valsaro.fallbackloginsdk.listener;

import com.valsaro.fallbackloginsdk.model.FallbackLoginError;
import com.valsaro.ras.web.ResponseListener;

/**
 * Receives the outcome of the fallback sign-in page: the result, the error the page returned, or
 * an exception.
 */
public interface FallbackResponseListener extends ResponseListener {

    void onError(FallbackLoginError error);
}
