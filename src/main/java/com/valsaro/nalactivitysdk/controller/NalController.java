/*
 * Declares the sign-in screen's calls, most as RxJava Observables, with three synchronous getters
 * for the current auth code, access token and UUID. The password, forgot-password, sign-up,
 * fallback, BAS-registration and BAS-auth flows each come as a pair with identical parameters, one
 * emitting an AuthCodeResponse and one an AccessTokenResponse, so a caller picks the member by the
 * token type it wants.
 */
package com.valsaro.nalactivitysdk.controller;

import android.content.Context;

import com.valsaro.bassdk.models.BasDeregisterResponse;
import com.valsaro.bassdk.models.BasListResponse;
import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.commonssdk.models.AccessToken;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCode;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.utils.Response;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.nalactivitysdk.models.WebViewAction;
import com.valsaro.ras.model.UserInfo;

import io.reactivex.Observable;

import java.util.Map;

/**
 * The calls the sign-in screen makes: password, sign-up, forgot-password, fallback and server-action
 * flows, and the BAS biometric calls. NalControllerImpl routes each one to its agent.
 */
public interface NalController {

    /**
     * Unlike the sign-up, fallback and BAS pairs, the password pair declares no checked exception,
     * so its failures arrive through the Observable or as unchecked exceptions.
     */
    Observable<AuthCodeResponse> loginAuthCode(String userId, String password, String lDat, Map<String, String> headers);

    Observable<AccessTokenResponse> loginAccessToken(String userId, String password, String lDat, Map<String, String> headers);

    Observable<String> profileV3Call(String accessToken, String userId, String transId, String lDat);

    /**
     * A declared ASDKException is thrown by the call itself, before any Observable exists, so it
     * needs a try around the call as well as the subscriber's error handler.
     */
    Observable<AuthCodeResponse> forgotPasswordAuthCode(Context context, Map<String, String> oauthParams, String dat, String userId) throws ASDKException;

    Observable<AccessTokenResponse> forgotPasswordAccessToken(Context context, Map<String, String> oauthParams, String dat, String userId) throws ASDKException;

    Observable<WebViewAction> webViewAction();

    /**
     * One method covers both outcomes: isAuthCode is passed in and the Observable emits a generic
     * Response, not a typed token response.
     */
    Observable<Response> startServerAction(String lDat, boolean isAuthCode, Map<String, String> headers, String result, String userid);

    Observable<AccessTokenResponse> signUpAccessToken(String userId, String lDat, boolean isAuthCode, Map<String, String> headers) throws ASDKException;

    Observable<AuthCodeResponse> signUpAuthCode(String userId, String lDat, boolean isAuthCode, Map<String, String> headers) throws ASDKException;

    /**
     * The raw Observable emits items typed as Object, so subscribers must cast them, and the broad
     * throws clause lets any checked exception out of the call.
     */
    Observable makeProfileCall(Map<String, String> params, String datToken, Context context) throws Exception;

    Observable<AuthCodeResponse> basRegistrationAuthCode(UserInfo userInfo, String uuid, String datToken, boolean canSendBioChangeEmail) throws ASDKException;

    Observable<AccessTokenResponse> basRegistrationAccessToken(UserInfo userInfo, String uuid, String datToken, boolean canSendBioChangeEmail) throws ASDKException;

    /**
     * Argument order differs among the BAS calls: the DAT comes first here, last in
     * basRegistration*, and sendEmail puts uuid straight after it, so swapped Strings still
     * compile.
     */
    Observable<BasDeregisterResponse> basDeRegister(String datToken, UserInfo userInfo, String uuid, boolean sendEmail, TemplateId templateId) throws ASDKException;

    Observable<BasListResponse> basRegisteredList(String dat, UserInfo userInfo, String uuid) throws ASDKException;

    Observable<AuthCodeResponse> basAuthCode(String uuid, String dat) throws ASDKException;

    Observable<AccessTokenResponse> basAuthAccessToken(String uuid, String dat) throws ASDKException;

    /**
     * These three return their value directly, not as an Observable, so they run on the caller's
     * thread.
     */
    AuthCode getCurrentAuthCode(Context context) throws ASDKException;

    AccessToken getCurrentAccessToken(Context context) throws ASDKException;

    String getUUID() throws ASDKException;

    boolean containsDeregisterAction(String msg);

    Observable<AccessTokenResponse> fallbackLoginAccessToken(String userId, String lDat, boolean isAuthCode, Map<String, String> headers) throws ASDKException;

    Observable<AuthCodeResponse> fallbackLoginAuthCode(String userId, String lDat, boolean isAuthCode, Map<String, String> headers) throws ASDKException;

    Observable<Boolean> sendEmail(String datToken, String uuid, UserInfo userInfo, Context context, TemplateId templateId);
}
