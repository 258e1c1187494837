package com.valsaro.actions;

import com.valsaro.commonssdk.utils.Response;

/**
 * Receives the outcome of a server action page: the result, a page or server error, or an
 * exception.
 */
public interface ResponseCallbackListener {

    void onSuccess(Response response);

    void onError(int errorCode, String description, String failingUrl);

    void onError(Exception exception);
}
