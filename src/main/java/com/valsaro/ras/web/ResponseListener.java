package com.valsaro.ras.web;

import com.valsaro.commonssdk.utils.Response;

/**
 * Receives the outcome of a web flow: the result on success, or the exception that ended it.
 */
public interface ResponseListener {

    void onSuccess(Response response);

    void onError(Exception exception);
}
