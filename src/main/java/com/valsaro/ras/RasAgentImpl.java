/*
 * Acts as a lazily created singleton that forwards every RasAgent call to its own RasAgentTask.
 * The token and auth code streams are wrapped so that each emitted response records its callback
 * data in a shared field, which getSprintUserCallBackData returns. A status code of 303 turns that
 * emission into an error. Logout and the synchronous getters pass through unchanged.
 */
package com.valsaro.ras;

import android.content.Context;

import com.valsaro.commonssdk.models.AccessToken;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCode;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.SprintUserCallBackData;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.ras.model.LogoutResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class RasAgentImpl implements RasAgent {

    /**
     * Set only inside the synchronized getInstance and never reset afterwards.
     */
    private static RasAgentImpl rasAgentImpl;
    private RasAgentTask rasAgentTask;
    /**
     * Holds the callback data from the latest emitted token or auth code response, or whatever the
     * setter last stored. It is null until either happens.
     */
    private SprintUserCallBackData sprintUserCallBackData;

    public void setSprintUserCallBackData(SprintUserCallBackData sprintUserCallBackData) {
        this.sprintUserCallBackData = sprintUserCallBackData;
    }

    /**
     * Private so that instances can only be obtained through getInstance, which creates the
     * RasAgentTask once for the singleton.
     */
    private RasAgentImpl() {
        rasAgentTask = new RasAgentTask();
    }

    public synchronized static RasAgentImpl getInstance() {
        if (rasAgentImpl == null) {
            rasAgentImpl = new RasAgentImpl();
        }
        return rasAgentImpl;
    }

    @Override
    public Observable<AccessTokenResponse> getAccessToken(Context context, Map<String, String> queryParams,
                                                          String eUserLoginName, String eUserLoginPwd, String oAuthPath) {

        // The doOnNext step runs only when a subscriber receives a response, so calling this
        // method without subscribing leaves the field untouched. An exception thrown inside the
        // step keeps the item from reaching the subscriber and ends the stream through onError.
        return rasAgentTask.getAccessToken(context, queryParams, eUserLoginName, eUserLoginPwd, oAuthPath)
                .doOnNext(new Consumer<AccessTokenResponse>() {
                    @Override
                    public void accept(AccessTokenResponse accessTokenResponse) throws Exception {
                        // Assigned before the status check, so after a 303 error the rejected data
                        // can still be read through getSprintUserCallBackData. A response without
                        // callback data resets the field to null.
                        sprintUserCallBackData = accessTokenResponse.getSprintUserCallBackData();
                        if(sprintUserCallBackData != null && sprintUserCallBackData.getStatusCode() == 303) {
                            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.UN_SUPPORTED_SPRINT_USER, ExceptionCode.UN_SUPPORTED_SPRINT_USER.error_description);
                        }
                    }
                });
    }

    @Override
    public Observable<AuthCodeResponse> getAuthCode(Context context, Map<String, String> queryParams,
                                       String eUserLoginName, String eUserLoginPwd, String oAuthPath) {

        return rasAgentTask.getAuthCode(context, queryParams, eUserLoginName, eUserLoginPwd, oAuthPath)
                .doOnNext(new Consumer<AuthCodeResponse>() {
                    @Override
                    public void accept(AuthCodeResponse authCodeResponse) throws Exception {
                        // Follows the same rule as the token call: the field is replaced on each
                        // emission, and a 303 status becomes an UN_SUPPORTED_SPRINT_USER error.
                        sprintUserCallBackData = authCodeResponse.getSprintUserCallBackData();
                        if(sprintUserCallBackData != null && sprintUserCallBackData.getStatusCode() == 303) {
                            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.UN_SUPPORTED_SPRINT_USER, ExceptionCode.UN_SUPPORTED_SPRINT_USER.error_description);
                        }
                    }
                });

    }

    @Override
    public Observable<LogoutResponse> logout(Context context, Map<String, String> queryParams, String logoutPath) {

        // Returned as is; logging out does not reset the stored callback data.
        return rasAgentTask.logout(context, queryParams, logoutPath);

    }

    @Override
    public String getCurrentSessionId(Context context) throws ASDKException {

        return rasAgentTask.getCurrentSessionId(context);

    }

    @Override
    public String getCurrentUUID(Context context) throws ASDKException {

        return rasAgentTask.getCurrentUUID(context);

    }

    @Override
    public SprintUserCallBackData getSprintUserCallBackData() {
        return sprintUserCallBackData;
    }

    @Override
    public AuthCode getCurrentAuthCode(Context context) throws ASDKException {

        return rasAgentTask.getCurrentAuthCode(context);

    }

    @Override
    public AccessToken getCurrentAccessToken(Context context) throws ASDKException {

        return rasAgentTask.getCurrentAccessToken(context);

    }

    @Override
    public AccessToken getAccessToken(Context context) throws ASDKException {

        return rasAgentTask.getAccessToken(context);

    }
}
