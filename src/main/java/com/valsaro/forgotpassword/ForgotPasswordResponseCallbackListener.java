package com.valsaro.forgotpassword;

import com.valsaro.commonssdk.utils.Response;

/**
 * Receives the outcome of the forgot password page: the result, a page or server error, or an
 * exception.
 */
public interface ForgotPasswordResponseCallbackListener {

    void onSuccess(Response response);

    void onError(int errorCode, String errorMessage, String failingUrl);

    void onError(Exception exception);
}
