/*
 * A process-wide singleton that fronts biometric registration, authentication, registration
 * listing and deregistration. Every method delegates to one BasTaskHelper built from the Activity
 * passed on the first getInstance call. It returns the helper's Observable or lets the helper's
 * exception propagate.
 */
package com.valsaro.bassdk;

import android.app.Activity;

import com.valsaro.bassdk.models.BasDeregisterResponse;
import com.valsaro.bassdk.models.BasListResponse;
import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.ras.model.UserInfo;

import io.reactivex.Observable;

/**
 * This is class BasAgentImpl used as implementation if BasAgent interface.
 */
public class BasAgentImpl implements BasAgent {

    /**
     * Created once in the constructor and shared by all later calls, so its Activity is the one
     * from the first getInstance call.
     */
    private BasTaskHelper basTaskHelper;

    /**
     * Set only by getInstance and not reset here, so Activity arguments after the first successful
     * call are ignored.
     */
    private static BasAgentImpl basAgentImpl;

    private BasAgentImpl(Activity activity) throws ASDKException {
        basTaskHelper = new BasTaskHelper(activity);
    }

    /**
     * synchronized makes the null check and the creation atomic, so concurrent first calls build
     * one instance. If the BasTaskHelper constructor throws, the field stays null and the next
     * call tries again.
     */
    public static synchronized BasAgentImpl getInstance(Activity activity) throws ASDKException {
        if (null == basAgentImpl) {
            basAgentImpl = new BasAgentImpl(activity);
        }
        return basAgentImpl;
    }

    /**
     * basRegisterAccessToken.
     */
    @Override
    public Observable<AccessTokenResponse> basRegistrationAccessToken(UserInfo userInfo, String sessionId, String uuid, String datToken,
                                                                      boolean canSendBioChangeEmail) {
        return basTaskHelper.basRegisterAccessToken(userInfo, sessionId, uuid, datToken, canSendBioChangeEmail);
    }

    /**
     * basRegisterAuthCode
     */

    @Override
    public Observable<AuthCodeResponse> basRegistrationAuthCode(UserInfo userInfo, String sessionId, String uuid, String datToken,
                                                                boolean canSendBioChangeEmail) {
        return basTaskHelper.basRegisterAuthCode(userInfo, sessionId, uuid, datToken, canSendBioChangeEmail);
    }

    /**
     * basDeRegister
     */

    @Override
    public Observable<BasDeregisterResponse> basDeRegister(String datToken, UserInfo userInfo, String uuid,
                                                           boolean sendEmail, TemplateId templateId) {
        return basTaskHelper.basDeregistration(datToken, userInfo, uuid, sendEmail, templateId);
    }

    @Override
    public void handleDeregisterFail(ASDKException ASDKException) throws ASDKException {
        // The helper receives the failure and may rethrow it as an ASDKException, as this method
        // declares.
        basTaskHelper.handleDeregisterFail(ASDKException);
    }

    @Override
    public Observable<BasListResponse> basRegisteredList(String dat, UserInfo userInfo, String uuid) {
        return basTaskHelper.basRegistrationList(dat, userInfo, uuid);
    }

    /**
     * basAuthCode
     */
    @Override
    public Observable<AuthCodeResponse> basAuthCode(UserInfo userInfo, String uuid, String dat, boolean isFromPush) {
        // isFromPush goes to the helper unchanged; this class does not act on it.
        return basTaskHelper.basAuthCode(userInfo, uuid, dat, isFromPush);
    }

    /**
     * basAuthAccessToken
     */
    @Override
    public Observable<AccessTokenResponse> basAuthAccessToken(UserInfo userInfo, String uuid, String dat) {
        return basTaskHelper.basAuthAccessToken(userInfo, uuid, dat);
    }

    /**
     * initiate nok nok for registration and other operations
     *
     * @return observable of the initialization result
     */
    public Observable<String> initDorroTroForReg() {
        // Returns the helper's Observable directly, with no added scheduling or error handling.
        return basTaskHelper.initDorroTroForReg();
    }
}
