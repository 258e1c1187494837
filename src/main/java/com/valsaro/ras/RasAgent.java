/*
 * Defines how a session is obtained, read and ended. The two credential-based calls and logout
 * return RxJava Observables. The remaining getters return their values directly and may throw
 * ASDKException.
 */
package com.valsaro.ras;

import android.content.Context;

import com.valsaro.commonssdk.models.AccessToken;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCode;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.SprintUserCallBackData;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.ras.model.LogoutResponse;

import io.reactivex.Observable;

import java.util.Map;

public interface RasAgent {
    Observable<AccessTokenResponse> getAccessToken(Context context, Map<String, String> params,
                                                   String eUserLoginName, String eUserLoginPwd, String oAuthPath);

    Observable<AuthCodeResponse> getAuthCode(Context context, Map<String, String> params,
                                             String eUserLoginName, String eUserLoginPwd, String oAuthPath);

    Observable<LogoutResponse> logout(Context context, Map<String, String> params, String logoutPath) throws ASDKException;

    String getCurrentSessionId(Context context) throws ASDKException;

    String getCurrentUUID(Context context) throws ASDKException;

    /**
     * Takes no Context, unlike the other getters. Its value comes from the most recent token or
     * auth code response, not from stored preferences.
     */
    SprintUserCallBackData getSprintUserCallBackData();

    AuthCode getCurrentAuthCode(Context context) throws ASDKException;

    AccessToken getCurrentAccessToken(Context context) throws ASDKException;

    /**
     * Synchronous overload of getAccessToken: it needs only a Context and returns the token itself
     * instead of an Observable.
     */
    AccessToken getAccessToken(Context context) throws ASDKException;

}
