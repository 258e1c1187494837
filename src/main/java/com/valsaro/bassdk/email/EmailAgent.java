/*
 * Declares the email-sending contract: sendEmail runs the whole flow, while createRequest,
 * createHeaders, getPostWithPopToken and getEndpoint expose the payload, signed-header, PoP-token
 * and URL steps that EmailAgentImpl chains inside it, and getEnvironment names the environment
 * used for endpoint lookups.
 */
package com.valsaro.bassdk.email;

import android.content.Context;

import com.valsaro.bassdk.models.EmailRequest;
import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.ras.model.UserInfo;

import io.reactivex.Observable;

import java.util.Map;

public interface EmailAgent {

    Observable<Boolean> sendEmail(final TemplateId templateId, final String dat, final String uuid, final UserInfo userInfo,
                     final Context context);

    EmailRequest createRequest(final TemplateId templateId,final String uuid, final UserInfo userInfo, final Context context);

    String getEnvironment();

    String getEndpoint(final String pathName) throws ASDKException;

    String getPostWithPopToken(final Map<String, String> headers, final String payload) throws Exception;

    Map<String, String> createHeaders(final String dat, final String requestBody, final Context context) throws Exception;
}
