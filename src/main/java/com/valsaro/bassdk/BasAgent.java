/*
 * Each operation returns an RxJava Observable carrying the server's answer. Registration comes in
 * two forms that differ in what they yield, an access token or an authorization code, and
 * authentication likewise. Every call takes the user's UserInfo, a uuid and a DAT token.
 */
package com.valsaro.bassdk;

import com.valsaro.bassdk.models.BasDeregisterResponse;
import com.valsaro.bassdk.models.BasListResponse;
import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.ras.model.UserInfo;

import io.reactivex.Observable;

/**
 * Biometric registration, authentication and removal (BAS).
 */
public interface BasAgent {

    Observable<AccessTokenResponse> basRegistrationAccessToken(UserInfo userInfo, String sessionId, String uuid, String datToken,
                                                               boolean canSendBioChangeEmail);

    Observable<AuthCodeResponse> basRegistrationAuthCode(UserInfo userInfo, String sessionId, String uuid, String datToken,
                                                         boolean canSendBioChangeEmail);

    /**
     * TemplateId selects the notification email, and TemplateId.getBioTemplateDelete picks the
     * face or the general template from the preferred biometry.
     */
    Observable<BasDeregisterResponse> basDeRegister(String datToken, UserInfo userInfo, String uuid,
                                                    boolean sendEmail, TemplateId templateId);

    /**
     * Declared to throw ASDKException, so an implementation can rethrow the failure it is given.
     */
    void handleDeregisterFail(ASDKException exception) throws ASDKException;

    Observable<BasListResponse> basRegisteredList(String dat, UserInfo userInfo, String uuid);

    /**
     * isFromPush marks an authentication that started from a push message.
     */
    Observable<AuthCodeResponse> basAuthCode(UserInfo userInfo, String uuid, String dat, boolean isFromPush);

    Observable<AccessTokenResponse> basAuthAccessToken(UserInfo userInfo, String uuid, String dat);
}
