package com.valsaro.fallbackloginsdk;

import android.content.Context;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.fallbackloginsdk.listener.FallbackResponseListener;
import com.valsaro.fallbackloginsdk.model.FallbackLoginAPIRequest;

/**
 * Shows the web sign-in page used when the native sign-in fails, for the access token or the auth
 * code flow.
 */
public interface FallbackLoginAgent {

    void showAccessTokenFallbackLogin(Context context, String datToken, FallbackLoginAPIRequest apiRequest,
                                      FallbackResponseListener accessTokenCallbackListener) throws ASDKException;

    void showAuthCodeFallbackLogin(Context context, String datToken, FallbackLoginAPIRequest apiRequest,
                                   FallbackResponseListener authCodeCallbackListener) throws ASDKException;
}
