package com.valsaro.signupsdk;

import android.content.Context;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.signupsdk.model.SignUpAPIRequest;
import com.valsaro.signupsdk.responsecallbacklistener.SignUpResponseListener;

/**
 * Shows the sign up page in a web view, for the access token or the auth code flow.
 */
public interface SignUpAgent {

    void showAccessTokenSignUp(Context context, String datToken, SignUpAPIRequest apiRequest,
                               SignUpResponseListener callbackResponseLIstener) throws ASDKException;

    void showAuthCodeSignUp(Context context, String datToken, SignUpAPIRequest apiRequest,
                            SignUpResponseListener callbackResponseLIstener) throws ASDKException;
}
