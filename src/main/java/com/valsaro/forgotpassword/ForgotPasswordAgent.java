package com.valsaro.forgotpassword;

import android.content.Context;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

import java.util.Map;

/**
 * Shows the forgot password page in a web view, for the auth code or the access token flow.
 */
public interface ForgotPasswordAgent {

    void showForgotPasswordPageAuthCode(Context context, String datToken, String userId, Map<String, String> oAuthParams,
                                        ForgotPasswordResponseCallbackListener listener) throws ASDKException;

    void showForgotPasswordPageAccessToken(Context context, String datToken, String userId, Map<String, String> oAuthParams,
                                           ForgotPasswordResponseCallbackListener listener) throws ASDKException;
}
