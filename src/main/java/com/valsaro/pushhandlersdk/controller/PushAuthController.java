/*
 * Declares four operations that each return an RxJava Observable and may throw ASDKException:
 * validating a push request from a token and deep link, validating a PIN for a transaction,
 * updating a push status, and a call with no parameters that yields a String.
 */
package com.valsaro.pushhandlersdk.controller;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.pushhandlersdk.model.PinResponse;
import com.valsaro.pushhandlersdk.model.PushRequestResponse;
import com.valsaro.pushhandlersdk.model.PushStatusResponse;

import io.reactivex.Observable;

public interface PushAuthController {
    Observable<PushRequestResponse> validatePushRequestId(String datToken, String deepLinkUrl) throws ASDKException;

    Observable<PinResponse> validatePushPin(String pin, String transId, String uuid, String datToken) throws ASDKException;

    Observable<PushStatusResponse> updatePushStatus(final String status, String deepLinkUrl, final String transId, final String authCode,final String datToken) throws ASDKException;

    Observable<String> validateBioAuthentication() throws ASDKException;
}
