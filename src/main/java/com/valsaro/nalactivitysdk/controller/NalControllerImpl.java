/*
 * Wraps the login, sign-up, forgot-password, fallback-login, server-action, profile and BAS agent
 * calls for one activity as RxJava Observables. Agents that report through listeners are wrapped
 * in Observable.create, so their work starts only when the caller subscribes, and each new
 * subscription starts it again. Successful login and forgot-password results, and BAS
 * authentication results, can also push a WebViewAction onto one shared PublishSubject that
 * callers read through webViewAction(). Most entry points first write the user id into the shared
 * UserInfo through msisdn. The sign-up and fallback-login paths also set flags on the
 * RunTimeVariables singleton before building their request. destroy() drops the activity and the
 * last fallback listener, so it belongs after the final call.
 */
package com.valsaro.nalactivitysdk.controller;

import android.app.Activity;
import android.content.Context;

import com.valsaro.actions.ActionsAgentImpl;
import com.valsaro.actions.ResponseCallbackListener;
import com.valsaro.bassdk.BasAgentImpl;
import com.valsaro.bassdk.email.EmailAgentImpl;
import com.valsaro.bassdk.models.BasDeregisterResponse;
import com.valsaro.bassdk.models.BasListResponse;
import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.commonssdk.models.AccessToken;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCode;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.models.SprintUserCallBackData;
import com.valsaro.commonssdk.utils.Response;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.service.ServerActionsException;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.fallbackloginsdk.FallbackLoginAgentImpl;
import com.valsaro.fallbackloginsdk.listener.FallbackResponseListener;
import com.valsaro.fallbackloginsdk.model.FallbackLoginAPIRequest;
import com.valsaro.fallbackloginsdk.model.FallbackLoginError;
import com.valsaro.forgotpassword.ForgotPasswordAgentImpl;
import com.valsaro.forgotpassword.ForgotPasswordResponseCallbackListener;
import com.valsaro.nalactivitysdk.models.WebViewAction;
import com.valsaro.ras.RasAgentImpl;
import com.valsaro.ras.Utils.Utility;
import com.valsaro.ras.model.UserInfo;
import com.valsaro.ras.profile.ProfileAgent;
import com.valsaro.ras.profile.ProfileTaskHelper;
import com.valsaro.ras.profile.ProfileTaskImpl;
import com.valsaro.signupsdk.SignUpAgentImpl;
import com.valsaro.signupsdk.model.SignUpAPIRequest;
import com.valsaro.signupsdk.model.SignUpError;
import com.valsaro.signupsdk.responsecallbacklistener.SignUpResponseListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

public class NalControllerImpl implements NalController {
    /**
     * Host activity, passed to the server-action, sign-up and fallback-login agents, to
     * BasAgentImpl.getInstance and to the session-id lookups. destroy() sets it to null, after
     * which those calls would receive null.
     */
    private Activity activity;
    /**
     * Application context taken from the activity in the constructor. It is used for the RAS login
     * calls, the profile agent and getUUID, none of which need the activity itself.
     */
    private Context context;
    /**
     * Log prefix for sign-up errors. It is used by both onError paths of signUpAccessToken and by
     * the exception path of signUpAuthCode, whatever its wording says.
     */
    private static final String TAG = "SignUp access token error response : ";
    /**
     * Message sent with BIO_NOT_ENABLED whenever isBasLoaded() finds the BAS agent class missing.
     */
    private static final String BAS_TAG = "BAS not loaded.";
    /**
     * Shared user record. Most flows overwrite its msisdn with the incoming user id, and the
     * sign-up and fallback requests read its trans id. Calls on one instance therefore see each
     * other's most recent user id.
     */
    private UserInfo userInfo;
    /**
     * Obtained once from ProfileTaskImpl.getInstance with the application context and reused by
     * every profileV3Call.
     */
    private ProfileAgent profileAgent;
    /**
     * Listener most recently handed to FallbackLoginAgentImpl. It is set inside subscribe, so it
     * only changes when a fallback observable is subscribed, and destroy() clears it.
     */
    private FallbackResponseListener mFallbackResponseListener;
    /**
     * A PublishSubject delivers only the actions pushed after an observer subscribes.
     * webViewAction() should therefore be subscribed before any login call can emit, or earlier
     * actions are lost.
     */
    private PublishSubject<WebViewAction> webViewActionPublishSubject;

    /**
     * The activity must be non-null, because getApplicationContext is called on it at once. The
     * subject is created here, so webViewAction() returns the same stream for the whole life of
     * this instance.
     */
    public NalControllerImpl(Activity activity, UserInfo userInfo) {
        this.activity = activity;
        context = activity.getApplicationContext();
        this.userInfo = userInfo;
        profileAgent = ProfileTaskImpl.getInstance(context);
        webViewActionPublishSubject = PublishSubject.create();

    }

    @Override
    public Observable<AuthCodeResponse> loginAuthCode(String userId,
                                                      String password, String lDat, Map<String, String> headers) {
        // Written before the request observable is even subscribed, so UserInfo changes even if
        // the returned Observable is never used.
        userInfo.msisdn(userId);

        // Side effects only. Each emitted auth code is logged and, when its action is non-empty,
        // republished as a code 4 WebViewAction. Errors are logged and still reach the subscriber
        // unchanged, because doOnError only observes them.
        return RasAgentImpl.getInstance().getAuthCode(context, headers, userId, password, lDat)
                .doOnNext(new Consumer<AuthCodeResponse>() {
                    @Override
                    public void accept(AuthCodeResponse authCodeResponse) throws Exception {
                        AsdkLog.v("loginAuthCode authCode success: " + authCodeResponse);
                        authCodeWebViewAction(authCodeResponse);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AsdkLog.v("loginAuthCode authCode failure: " + throwable.getMessage());
                    }
                });
    }

    @Override
    public Observable<AccessTokenResponse> loginAccessToken(final String userId,
                                                            String password, String lDat, Map<String, String> headers) {
        // Set eagerly, outside any subscribe, the same as in loginAuthCode.
        userInfo.msisdn(userId);

        // Same shape as loginAuthCode, but for access tokens. A non-empty action on each emitted
        // response is republished through accessTokenWebViewAction with code 4.
        return RasAgentImpl.getInstance().getAccessToken(context, headers, userId, password, lDat)
                .doOnNext(new Consumer<AccessTokenResponse>() {
                    @Override
                    public void accept(AccessTokenResponse accessTokenResponse) throws Exception {
                        AsdkLog.v("loginAccessToken accessToken success: " + accessTokenResponse);
                        accessTokenWebViewAction(accessTokenResponse);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AsdkLog.v("loginAccessToken accessToken failure: " + throwable.getMessage());
                    }
                });
    }

    @Override
    public Observable<String> profileV3Call(String accessToken, String userId, String transId, String lDat) {
        // Query keys for the profile call. A HashMap accepts null values, so a null token, id or
        // trans id is put into the map unchanged.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("trans_id", transId);
        queryMap.put("access_token", accessToken);
        queryMap.put("user_id", userId);
        // Goes through the shared profileAgent built in the constructor, unlike makeProfileCall,
        // which creates a fresh helper on every call. The logging hooks do not alter the emitted
        // strings or the error.
        return profileAgent.doV3ProfileCall(queryMap, lDat)
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        AsdkLog.v("profileV3Call profileV3Call success: " + s);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AsdkLog.v("profileV3Call profileV3Call error: " + throwable.getMessage());
                    }
                });
    }

    @Override
    public Observable<AuthCodeResponse> forgotPasswordAuthCode(
            final Context context,
            final Map<String, String> oauthParams,
            final String dat,
            final String userId)
            throws ASDKException {

        // Stored before subscription, so the user id is recorded even if the observable is never
        // subscribed.
        userInfo.msisdn(userId);

        // Nothing runs until subscription. Each subscriber triggers its own
        // showForgotPasswordPageAuthCode call with the captured context, dat, user id and
        // parameters.
        return Observable.create(new ObservableOnSubscribe<AuthCodeResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<AuthCodeResponse> emitter) throws Exception {
                ForgotPasswordAgentImpl.getInstance().showForgotPasswordPageAuthCode(context, dat, userId, oauthParams, new ForgotPasswordResponseCallbackListener() {

                    @Override
                    public void onSuccess(Response response) {
                        // Only an AuthCodeResponse result is handled. Any other result type, or a
                        // null result, produces no event at all, and the observable stays open.
                        if (response.getResult() instanceof AuthCodeResponse) {
                            AuthCodeResponse result = ((AuthCodeResponse) response.getResult());
                            SprintUserCallBackData sprintUserCallBackData = result.getSprintUserCallBackData();
                            // Status 303 in the callback data is the one case turned into an
                            // error: the data is handed to RasAgentImpl and the subscriber gets
                            // the unsupported-user custom exception. With any other status, or
                            // with no callback data, the result's action is sent to the web view
                            // stream instead.
                            if (sprintUserCallBackData != null && sprintUserCallBackData.getStatusCode() == 303) {
                                RasAgentImpl.getInstance().setSprintUserCallBackData(sprintUserCallBackData);
                                emitter.onError(ExceptionHandler.
                                        getInstance().
                                        getCustomException(ExceptionCode.UN_SUPPORTED_SPRINT_USER,
                                                ExceptionCode.UN_SUPPORTED_SPRINT_USER.error_description));
                            } else {
                                authCodeWebViewAction(result);
                            }
                            AsdkLog.d("Forgot Password success response : " + result);
                            emitter.onNext(result);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage, String failingUrl) {
                        AsdkLog.d("Forgot Password auth code error response : " + errorMessage);
                        // The numeric code is compared as text with BAD_REQUEST.error_code. For
                        // example, errorCode 400 becomes "400", and that must equal error_code
                        // character for character. A match raises an ASDKException carrying the
                        // code and message. Any other code becomes a plain Throwable holding only
                        // the message, and failingUrl is dropped in both cases.
                        if (String.valueOf(errorCode).equals(ExceptionCode.BAD_REQUEST.error_code)) {
                            emitter.onError(new ASDKException(String.valueOf(errorCode), errorMessage));
                        } else {
                            emitter.onError(new Throwable(errorMessage));
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        AsdkLog.d("Forgot Password auth code error response : " + exception.getMessage());
                        // Only the message survives. The original exception's type, cause and
                        // stack trace are not passed on to the subscriber.
                        emitter.onError(new Throwable(exception.getMessage()));
                    }
                });
            }
        });

    }

    @Override
    public Observable<AccessTokenResponse> forgotPasswordAccessToken(
            final Context context,
            final Map<String, String> oauthParams,
            final String dat,
            final String userId)
            throws ASDKException {

        // Stored eagerly, the same as in the auth-code variant.
        userInfo.msisdn(userId);

        // Deferred like forgotPasswordAuthCode. Every subscription opens the access-token page
        // again through ForgotPasswordAgentImpl.
        return Observable.create(new ObservableOnSubscribe<AccessTokenResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<AccessTokenResponse> emitter) throws Exception {
                ForgotPasswordAgentImpl.getInstance().showForgotPasswordPageAccessToken(context, dat, userId, oauthParams, new ForgotPasswordResponseCallbackListener() {

                    @Override
                    public void onSuccess(Response response) {
                        // A null response is only logged and emits nothing. The subscriber
                        // receives neither a value nor an error from this callback.
                        if (response != null) {
                            if (response.getResult() instanceof AccessTokenResponse) {
                                AccessTokenResponse result = ((AccessTokenResponse) response.getResult());
                                SprintUserCallBackData sprintUserCallBackData = result.getSprintUserCallBackData();
                                // A 303 status stores the callback data on RasAgentImpl and
                                // signals the unsupported-user exception, as in the auth-code
                                // flow.
                                if (sprintUserCallBackData != null && sprintUserCallBackData.getStatusCode() == 303) {
                                    RasAgentImpl.getInstance().setSprintUserCallBackData(sprintUserCallBackData);
                                    emitter.onError(ExceptionHandler.
                                            getInstance().
                                            getCustomException(ExceptionCode.UN_SUPPORTED_SPRINT_USER,
                                                    ExceptionCode.UN_SUPPORTED_SPRINT_USER.error_description));
                                } else if(result.getAccessToken() != null){
                                    accessTokenWebViewAction(result);
                                    AsdkLog.d("Forgot Password success response : " + result);
                                }
                                emitter.onNext(result);
                            }
                        } else {
                            AsdkLog.d("forgot password access token  response is null: ");
                        }
                    }


                    @Override
                    public void onError(int statusCode, String error, String failingUrl) {
                        AsdkLog.d("Forgot Password access token error response : " + error);

                        // Same text comparison against BAD_REQUEST as in the auth-code flow. Only
                        // a matching status keeps its code, wrapped in an ASDKException.
                        if (String.valueOf(statusCode).equals(ExceptionCode.BAD_REQUEST.error_code)) {
                            emitter.onError(new ASDKException(String.valueOf(statusCode), error));
                        } else {
                            emitter.onError(new Throwable(error));
                        }
                    }


                    @Override
                    public void onError(Exception exception) {
                        AsdkLog.d("Forgot Password access token error response : " + exception.getMessage());
                        // Converted to a bare Throwable with the message, so callers cannot test
                        // for the original exception type.
                        emitter.onError(new Throwable(exception.getMessage()));
                    }

                });
            }
        });
    }

    /**
     * Same test as authCodeWebViewAction, but the action is tagged with 7 instead of 4. It is
     * called from basAuthCode's success path. A null or empty action sends nothing.
     */
    public void bioAuthCodeWebViewAction(AuthCodeResponse authCodeResponse) {
        AsdkLog.d("Auth code received");
        if (authCodeResponse.getAction() != null &&
                !authCodeResponse.getAction().isEmpty()) {
            WebViewAction webViewAction = new WebViewAction(authCodeResponse.getAction(), 7);
            webViewActionPublishSubject.onNext(webViewAction);
        }
    }

    /**
     * Access-token counterpart of bioAuthCodeWebViewAction, also using 7. It is called from
     * basAuthAccessToken's success path.
     */
    public void bioAccessTokenWebViewAction(AccessTokenResponse accessTokenResponse) {
        if (accessTokenResponse.getAction() != null &&
                !accessTokenResponse.getAction().isEmpty()) {
            WebViewAction webViewAction = new WebViewAction(accessTokenResponse.getAction(), 7);
            webViewActionPublishSubject.onNext(webViewAction);
        }
    }

    /**
     * Publishes the response's action with code 4 only when the action is non-null and non-empty.
     * It is shared by loginAuthCode and forgotPasswordAuthCode.
     */
    public void authCodeWebViewAction(AuthCodeResponse authCodeResponse) {
        if (authCodeResponse.getAction() != null &&
                !authCodeResponse.getAction().isEmpty()) {
            WebViewAction webViewAction = new WebViewAction(authCodeResponse.getAction(), 4);
            webViewActionPublishSubject.onNext(webViewAction);
        }
    }

    /**
     * Code 4 counterpart for access tokens, used by loginAccessToken and
     * forgotPasswordAccessToken. An empty action is skipped.
     */
    public void accessTokenWebViewAction(AccessTokenResponse accessTokenResponse) {
        if (accessTokenResponse.getAction() != null &&
                !accessTokenResponse.getAction().isEmpty()) {
            WebViewAction webViewAction = new WebViewAction(accessTokenResponse.getAction(), 4);
            webViewActionPublishSubject.onNext(webViewAction);
        }
    }

    @Override
    public Observable<WebViewAction> webViewAction() {
        // Returns the one subject held by this instance, so every caller shares the same hot
        // stream of actions.
        return webViewActionPublishSubject;
    }


    @Override
    public Observable<Response> startServerAction(final String lDat,
                                                  boolean isAuthCode,
                                                  final Map<String, String> headers,
                                                  final String result,
                                                  String userid) {

        // Deferred. The server-action page is requested once per subscription.
        return Observable.create(new ObservableOnSubscribe<Response>() {
            @Override
            public void subscribe(final ObservableEmitter<Response> emitter) throws Exception {
                // Unlike the other flows, the user id is written only at subscription time, so an
                // unsubscribed observable leaves UserInfo untouched.
                userInfo.msisdn(userid);
                // Passes the activity field, so it must be called before destroy(). The result
                // string and headers are forwarded as given.
                ActionsAgentImpl.getInstance().showServerActionPage(activity, lDat, headers, result, userid, new ResponseCallbackListener() {

                    @Override
                    public void onSuccess(Response response) {
                        // Any non-null response is emitted, whatever its result type. A null one
                        // is only logged. This code never calls onComplete, so the stream ends
                        // only through an error or disposal.
                        if (response != null) {
                            emitter.onNext(response);
                            AsdkLog.d("Actions webview success response : " + response.getResult());
                        } else {
                            AsdkLog.d("Actions webview response is null");
                        }
                    }

                    @Override
                    public void onError(int statusCode, String error, String failingUrl) {
                        AsdkLog.d("Actions webview error response : " + error);
                        // The status code and failing URL are logged nowhere else and are dropped.
                        // The subscriber receives only the error text.
                        emitter.onError(new Throwable(error));
                    }


                    @Override
                    public void onError(Exception exception) {
                        AsdkLog.d("Actions webview exception response : " + exception.getMessage());
                        emitter.onError(new Throwable(exception.getMessage()));
                    }
                });
            }
        });
    }

    @Override
    public Observable<AccessTokenResponse> signUpAccessToken(String userId,
                                                             final String lDat,
                                                             final boolean isAuthCode,
                                                             Map<String, String> headers)
            throws ASDKException {
        // Sets the shared web view action to "SignUp" and the access-token flag to the inverse of
        // isAuthCode before reading them back for the request. signUpAuthCode reads the same web
        // view action without setting it, so it relies on whatever an earlier call stored.
        RunTimeVariables.getInstance().setWebViewAction("SignUp");
        RunTimeVariables.getInstance().setAccessToken(!isAuthCode);

        userInfo.msisdn(userId);
        // Built once, when the method is called, and reused by every subscription. The trans id
        // comes from userInfo here but from RunTimeVariables in signUpAuthCode.
        SignUpAPIRequest mSignUpAPIRequest = new SignUpAPIRequest(userId,
                RunTimeVariables.getInstance().getWebViewAction(),
                userInfo.getTransId(),
                headers);

        return Observable.create(new ObservableOnSubscribe<AccessTokenResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<AccessTokenResponse> emitter) throws Exception {

                // Opens the sign-up page on the activity. The listener translates its callbacks
                // into emitter events.
                SignUpAgentImpl.getInstance().showAccessTokenSignUp(activity, lDat, mSignUpAPIRequest, new SignUpResponseListener() {

                    @Override
                    public void onSuccess(Response response) {
                        if (response != null) {
                            // Both result types are accepted. An AccessTokenResponse is emitted as
                            // is. An AuthCodeResponse is copied into a new AccessTokenResponse
                            // built from its auth code, session actions and action, so subscribers
                            // always receive the access-token type.
                            if (response.getResult() instanceof AccessTokenResponse) {
                                AccessTokenResponse result = ((AccessTokenResponse) response.getResult());
                                SprintUserCallBackData sprintUserCallBackData = result.getSprintUserCallBackData();
                                // A 303 status in the callback data is stored on RasAgentImpl and
                                // becomes the unsupported-user exception instead of a value. No
                                // web view action is published anywhere in this flow.
                                if (sprintUserCallBackData != null && sprintUserCallBackData.getStatusCode() == 303) {
                                    RasAgentImpl.getInstance().setSprintUserCallBackData(sprintUserCallBackData);
                                    emitter.onError(ExceptionHandler.
                                            getInstance().
                                            getCustomException(ExceptionCode.UN_SUPPORTED_SPRINT_USER,
                                                    ExceptionCode.UN_SUPPORTED_SPRINT_USER.error_description));
                                } else {
                                    emitter.onNext(result);
                                }
                                AsdkLog.d("SignUp access token success response : " + result);
                            } else if (response.getResult() instanceof AuthCodeResponse) {
                                AuthCodeResponse result = ((AuthCodeResponse) response.getResult());
                                SprintUserCallBackData sprintUserCallBackData = result.getSprintUserCallBackData();
                                if (sprintUserCallBackData != null && sprintUserCallBackData.getStatusCode() == 303) {
                                    RasAgentImpl.getInstance().setSprintUserCallBackData(sprintUserCallBackData);
                                    emitter.onError(ExceptionHandler.
                                            getInstance().
                                            getCustomException(ExceptionCode.UN_SUPPORTED_SPRINT_USER,
                                                    ExceptionCode.UN_SUPPORTED_SPRINT_USER.error_description));
                                } else {
                                    // Field mapping for the conversion: the auth code goes in the
                                    // token slot of this constructor, followed by the session
                                    // actions and the action string. Other auth-code fields are
                                    // not carried over.
                                    AccessTokenResponse accessTokenResponse = new AccessTokenResponse(result.getauthCode(),
                                            result.getSessionActions(),
                                            result.getAction());
                                    emitter.onNext(accessTokenResponse);
                                }
                                AsdkLog.d("Rebellion SignUp  response : " + result);
                            }
                        } else {
                            AsdkLog.d("SignUp access token  response is null: ");
                        }
                    }

                    @Override
                    public void onError(SignUpError error) {
                        AsdkLog.d(TAG + error.getErrorDescription() + error.getErrorCode());
                        // The error code is logged together with the description, but only the
                        // description reaches the subscriber.
                        emitter.onError(new Throwable(error.getErrorDescription()));
                    }


                    @Override
                    public void onError(Exception exception) {
                        AsdkLog.d(TAG + exception.getMessage());
                        emitter.onError(new Throwable(exception.getMessage()));
                    }

                });
            }
        });
    }

    @Override
    public Observable<AuthCodeResponse> signUpAuthCode(String userId,
                                                       final String lDat,
                                                       final boolean isAuthCode,
                                                       Map<String, String> headers)
            throws ASDKException {
        // Only the access-token flag is set here. The web view action and trans id used below are
        // the values last stored in RunTimeVariables.
        RunTimeVariables.getInstance().setAccessToken(!isAuthCode);
        userInfo.msisdn(userId);


        // Reads the trans id from RunTimeVariables rather than from userInfo, unlike
        // signUpAccessToken and the fallback-login requests.
        SignUpAPIRequest mSignUpAPIRequest = new SignUpAPIRequest(userId,
                RunTimeVariables.getInstance().getWebViewAction(),
                RunTimeVariables.getInstance().getTransId(),
                headers);

        return Observable.create(new ObservableOnSubscribe<AuthCodeResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<AuthCodeResponse> emitter) throws Exception {

                SignUpAgentImpl.getInstance().showAuthCodeSignUp(activity, lDat, mSignUpAPIRequest, new SignUpResponseListener() {

                    @Override
                    public void onSuccess(Response response) {
                        if (response != null) {
                            // Only AuthCodeResponse results are emitted. Unlike signUpAccessToken,
                            // no conversion from the other token type happens, and any other
                            // result type produces no event.
                            if (response.getResult() instanceof AuthCodeResponse) {
                                AuthCodeResponse result = ((AuthCodeResponse) response.getResult());
                                SprintUserCallBackData sprintUserCallBackData = result.getSprintUserCallBackData();
                                if (sprintUserCallBackData != null && sprintUserCallBackData.getStatusCode() == 303) {
                                    RasAgentImpl.getInstance().setSprintUserCallBackData(sprintUserCallBackData);
                                    emitter.onError(ExceptionHandler.
                                            getInstance().
                                            getCustomException(ExceptionCode.UN_SUPPORTED_SPRINT_USER,
                                                    ExceptionCode.UN_SUPPORTED_SPRINT_USER.error_description));
                                } else {
                                    emitter.onNext(result);
                                }
                                // Logged for both the 303 error path and the success path, since
                                // it sits after the branch.
                                AsdkLog.d("SignUp auth code success response : " + result);
                            }
                        } else {
                            AsdkLog.d("SignUp auth code response is null: ");
                        }
                    }

                    @Override
                    public void onError(SignUpError error) {
                        AsdkLog.d("SignUp auth code error response : " + error.getErrorDescription() +
                                error.getErrorCode());
                        // Only the error description is forwarded. The code appears in the log
                        // line only.
                        emitter.onError(new Throwable(error.getErrorDescription()));
                    }


                    @Override
                    public void onError(Exception exception) {
                        AsdkLog.d(TAG + exception.getMessage());
                        emitter.onError(new Throwable(exception.getMessage()));
                    }
                });
            }
        });
    }

    @Override
    public Observable makeProfileCall(Map<String, String> params, String datToken, Context context) throws Exception {
        // Creates a new ProfileTaskHelper with the caller's context on every call, bypassing the
        // profileAgent field. The raw Observable is returned without logging hooks.
        ProfileTaskHelper profileTaskHelper = new ProfileTaskHelper(context);
        return profileTaskHelper.doV3ProfileCall(params, datToken);
    }

    /**
     * Checks by name, at runtime, whether the BAS agent class can be loaded. A
     * ClassNotFoundException is logged and yields false. The check runs on every BAS call and is
     * never cached.
     */
    private Boolean isBasLoaded() {
        try{
            Class.forName("com.valsaro.bassdk.BasAgentImpl");
        } catch (ClassNotFoundException e) {
            AsdkLog.e(e);
            return false;
        }
        return true;
    }
    @Override
    public Observable<AuthCodeResponse> basRegistrationAuthCode(UserInfo userInfo, String uuid, String datToken,boolean canSendBioChangeEmail) throws ASDKException{
        // When BAS is absent, BIO_NOT_ENABLED is reported through ExceptionHandler. If that call
        // returns, an empty Observable is handed back, which completes at once with no item and no
        // error.
        if (isBasLoaded()) {
            // The session id is resolved now, when the method is called, not on subscribe.
            // Auth-code state is preferred, with access-token state as the fallback.
            String ssoSessionId = getSessionIdAuthCode();
            // The userInfo parameter shadows the field, so the caller's object, not this
            // controller's, goes to BAS. Success and failure are only logged, and no web view
            // action is published.
            return BasAgentImpl.getInstance(activity).basRegistrationAuthCode(userInfo, ssoSessionId, uuid, datToken, canSendBioChangeEmail).doOnNext(new Consumer<AuthCodeResponse>() {

                @Override
                public void accept(AuthCodeResponse authCodeResponse) throws Exception {
                    AsdkLog.d("bio authCodeResponse : " + authCodeResponse);
                }
            }).doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    AsdkLog.d("bio authCodeResponse error: " + throwable.getMessage());
                }
            });
        }else {
            ExceptionHandler.getInstance().handleCustomException(ExceptionCode.BIO_NOT_ENABLED, BAS_TAG);
            return Observable.empty();
        }
    }

    @Override
    public Observable<AccessTokenResponse> basRegistrationAccessToken(UserInfo userInfo, String uuid, String datToken,boolean canSendBioChangeEmail) throws ASDKException {
        if (isBasLoaded()) {
            // Reverse preference from basRegistrationAuthCode: access-token state first, then
            // auth-code state.
            String ssoSessionId = getSessionIdAccessToken();
            return BasAgentImpl.getInstance(activity).basRegistrationAccessToken(userInfo, ssoSessionId, uuid, datToken, canSendBioChangeEmail).doOnNext(new Consumer<AccessTokenResponse>() {

                @Override
                public void accept(AccessTokenResponse accessTokenResponse) throws Exception {
                    AsdkLog.d("bio accessTokenResponse : " + accessTokenResponse);
                }
            }).doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    AsdkLog.d("bio accessTokenResponse error: " + throwable.getMessage());
                }
            });
        }else {
            ExceptionHandler.getInstance().handleCustomException(ExceptionCode.BIO_NOT_ENABLED, BAS_TAG);
            return Observable.empty();
        }
    }

    @Override
    public Observable<BasDeregisterResponse> basDeRegister(String datToken, UserInfo userInfo, String uuid, boolean sendEmail, TemplateId templateId) throws ASDKException {
        if (isBasLoaded()) {
            // Forwards the caller's UserInfo, uuid, email flag and template to BAS. The hooks only
            // log.
            return BasAgentImpl.getInstance(activity).basDeRegister(datToken, userInfo, uuid, sendEmail, templateId).doOnNext(new Consumer<BasDeregisterResponse>() {
                @Override
                public void accept(BasDeregisterResponse basDeregisterResponse) throws Exception {
                    AsdkLog.d("bio basDeregisterResponse : " + basDeregisterResponse);
                }
            }).doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    AsdkLog.d("bio basDeregisterResponse error: " + throwable.getMessage());
                }
            });
            }else {
          ExceptionHandler.getInstance().handleCustomException(ExceptionCode.BIO_NOT_ENABLED, BAS_TAG);
              return Observable.empty();
            }
    }

    @Override
    public Observable<BasListResponse> basRegisteredList(String dat, UserInfo userInfo, String uuid) throws ASDKException {
        if (isBasLoaded()) {
            // Registered-list lookup with logging only. The result and any error pass through
            // untouched.
            return BasAgentImpl.getInstance(activity).basRegisteredList(dat, userInfo, uuid).doOnNext(new Consumer<BasListResponse>() {
                @Override
                public void accept(BasListResponse basListResponse) throws Exception {
                    AsdkLog.d("bio basListResponse : " + basListResponse);
                }
            }).doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    AsdkLog.d("bio basListResponse error: " + throwable.getMessage());
                }
            });
        }else {
            ExceptionHandler.getInstance().handleCustomException(ExceptionCode.BIO_NOT_ENABLED, BAS_TAG);
            return Observable.empty();
        }
    }

    @Override
    public Observable<AuthCodeResponse> basAuthCode(String uuid, String dat) throws ASDKException {
        if (isBasLoaded()) {
            // Uses this controller's userInfo field, not a parameter, and a fixed false for the
            // final flag.
            return BasAgentImpl.getInstance(activity).basAuthCode(userInfo, uuid, dat, false).doOnNext(new Consumer<AuthCodeResponse>() {
                @Override
                public void accept(AuthCodeResponse authCodeResponse) throws Exception {
                    AsdkLog.v("basAuth authCode: " + authCodeResponse);
                    // Success actions are tagged 7 through bioAuthCodeWebViewAction.
                    bioAuthCodeWebViewAction(authCodeResponse);
                }
            })
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AsdkLog.v("basAuth authCode failure: " + throwable.getMessage());
                            // For a ServerActionsException, the message is checked with
                            // Utility.getWebAction. When that finds an action, the full message
                            // text, not just the extracted part, is published with code 4. The
                            // error still reaches the subscriber afterwards.
                            if (throwable instanceof ServerActionsException) {
                                String response = throwable.getMessage();
                                if (Utility.getWebAction(response) != null) {
                                    WebViewAction webViewAction = new WebViewAction(response, 4);
                                    webViewActionPublishSubject.onNext(webViewAction);
                                }
                            }
                        }
                    });
        } else {
            ExceptionHandler.getInstance().handleCustomException(ExceptionCode.BIO_NOT_ENABLED, BAS_TAG);
            return Observable.empty();
        }
    }

    @Override
    public Observable<AccessTokenResponse> basAuthAccessToken(String uuid, String dat) throws ASDKException {
        if(isBasLoaded()) {
            // Same flow as basAuthCode but for access tokens. No extra flag is passed to BAS here.
            return BasAgentImpl.getInstance(activity).basAuthAccessToken(userInfo, uuid, dat).doOnNext(new Consumer<AccessTokenResponse>() {
                @Override
                public void accept(AccessTokenResponse accessTokenResponse) throws Exception {
                    AsdkLog.v("basAuth accessToken: " + accessTokenResponse);
                    bioAccessTokenWebViewAction(accessTokenResponse);
                }
            })
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AsdkLog.v("basAuth accessToken failure: " + throwable.getMessage());
                            // Mirrors basAuthCode: a ServerActionsException whose message yields a
                            // web action is republished whole with code 4, and the error is not
                            // swallowed.
                            if (throwable instanceof ServerActionsException)
                            {
                                String response = throwable.getMessage();
                                if (Utility.getWebAction(response) != null) {
                                    WebViewAction webViewAction = new WebViewAction(response, 4);
                                    webViewActionPublishSubject.onNext(webViewAction);
                                }
                            }
                        }
                    });
        }
        else {
            ExceptionHandler.getInstance().handleCustomException(ExceptionCode.BIO_NOT_ENABLED, BAS_TAG);
            return Observable.empty();
        }
    }

    @Override
    public AuthCode getCurrentAuthCode(Context context) throws ASDKException {
        // Delegates directly, using the caller's context rather than the stored application
        // context.
        return RasAgentImpl.getInstance().getCurrentAuthCode(context);
    }

    @Override
    public AccessToken getCurrentAccessToken(Context context) throws ASDKException {
        return RasAgentImpl.getInstance().getCurrentAccessToken(context);
    }

    @Override
    public String getUUID() throws ASDKException {
        // Uses the stored application context, so it works without the caller supplying one.
        return RasAgentImpl.getInstance().getCurrentUUID(context);
    }

    @Override
    public boolean containsDeregisterAction(String msg) {
        // Case-insensitive search for any of three markers anywhere in the text. For example,
        // "Error: user_not_enrolled" lowers to "error: user_not_enrolled", which contains the
        // lowered third marker, so the result is true. Null, or text with none of the markers,
        // gives false. toLowerCase here uses the default locale.
        String lowerCaseResponse = msg == null ? null : msg.toLowerCase();
        return (lowerCaseResponse != null)
                && (lowerCaseResponse.contains("KEY_DISAPPEARED_PERMANENTLY".toLowerCase())
                || lowerCaseResponse.contains("AUTHENTICATOR_ACCESS_DENIED".toLowerCase())
                || lowerCaseResponse.contains("USER_NOT_ENROLLED".toLowerCase()));
    }

    @Override
    public Observable<AccessTokenResponse> fallbackLoginAccessToken(String userId,
                                                                    final String lDat,
                                                                    boolean isAuthCode,
                                                                    Map<String, String> headers)
            throws ASDKException {
        // Fixes the shared web view action to "Login" and sets the access-token flag to the
        // inverse of isAuthCode before the request reads them.
        RunTimeVariables.getInstance().setWebViewAction("Login");
        RunTimeVariables.getInstance().setAccessToken(!isAuthCode);

        userInfo.msisdn(userId);
        // headers must be non-null and mutable, because the caller's own map is edited in place.
        // When the key is present its value must be non-null. Every "userinfo" substring is
        // removed, so "openid userinfo email" becomes "openid  email" with both spaces kept.
        if (headers.containsKey("response_selection")) {
            if (headers.get("response_selection").contains("userinfo")) {
                String responseSelection = headers.get("response_selection").replace("userinfo", "");
                headers.put("response_selection", responseSelection);
            }
        }
        // Built after the header edit, so the request carries the stripped value. The auth-code
        // variant performs no such edit.
        FallbackLoginAPIRequest mFallbackLoginAPIRequest = new FallbackLoginAPIRequest(userId,
                RunTimeVariables.getInstance().getWebViewAction(),
                userInfo.getTransId(),
                headers);

        return Observable.create(new ObservableOnSubscribe<AccessTokenResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<AccessTokenResponse> emitter) throws Exception {

                // The listener is also saved into mFallbackResponseListener at subscription time.
                // A later subscription to either fallback flow replaces it.
                FallbackLoginAgentImpl.getInstance().showAccessTokenFallbackLogin(activity, lDat, mFallbackLoginAPIRequest,
                        mFallbackResponseListener = new FallbackResponseListener() {

                            @Override
                            public void onSuccess(Response response) {
                                if (response != null) {
                                    // No 303 check and no web view action here, unlike sign-up and
                                    // forgot password. Only AccessTokenResponse results are
                                    // emitted, and other types produce no event.
                                    if (response.getResult() instanceof AccessTokenResponse) {
                                        AccessTokenResponse result = ((AccessTokenResponse) response.getResult());

                                        AsdkLog.d("FallbackLogin access token success response : " + result);
                                        emitter.onNext(result);
                                    }
                                } else {
                                    AsdkLog.d("FallbackLogin access token  response is null: ");
                                }
                            }

                            @Override
                            public void onError(FallbackLoginError error) {
                                AsdkLog.d("FallbackLogin access token error response : " + error.getErrorDescription() + error.getErrorCode());
                                // Only the FallbackLoginError description is forwarded. Its code
                                // reaches the log only.
                                emitter.onError(new Throwable(error.getErrorDescription()));
                            }


                            @Override
                            public void onError(Exception exception) {
                                AsdkLog.d("FallbackLogin access token error response : " + exception.getMessage());
                                emitter.onError(new Throwable(exception.getMessage()));
                            }
                        });
            }
        });
    }

    @Override
    public Observable<AuthCodeResponse> fallbackLoginAuthCode(String userId,
                                                              final String lDat,
                                                              boolean isAuthCode,
                                                              Map<String, String> headers)
            throws ASDKException {
        // Same RunTimeVariables setup as the access-token variant. response_selection is left
        // unchanged here.
        RunTimeVariables.getInstance().setWebViewAction("Login");
        RunTimeVariables.getInstance().setAccessToken(!isAuthCode);
        userInfo.msisdn(userId);

        // Created once per method call with the trans id from userInfo and the caller's headers
        // map.
        FallbackLoginAPIRequest mFallbackLoginAPIRequest = new FallbackLoginAPIRequest(userId,
                RunTimeVariables.getInstance().getWebViewAction(),
                userInfo.getTransId(),
                headers);

        return Observable.create(new ObservableOnSubscribe<AuthCodeResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<AuthCodeResponse> emitter) throws Exception {

                FallbackLoginAgentImpl.getInstance().showAuthCodeFallbackLogin(activity, lDat, mFallbackLoginAPIRequest,
                        mFallbackResponseListener = new FallbackResponseListener() {

                            @Override
                            public void onSuccess(Response response) {
                                if (response != null) {
                                    // Only AuthCodeResponse results are emitted. A null response
                                    // is logged, and the stream stays open.
                                    if (response.getResult() instanceof AuthCodeResponse) {
                                        AuthCodeResponse result = ((AuthCodeResponse) response.getResult());
                                        AsdkLog.d("FallbackLogin auth code success response : " + result);
                                        emitter.onNext(result);
                                    }
                                } else {
                                    AsdkLog.d("FallbackLogin auth code  response is null: ");
                                }
                            }

                            @Override
                            public void onError(FallbackLoginError error) {
                                AsdkLog.d("FallbackLogin auth code error response : " + error.getErrorDescription() + error.getErrorCode());
                                emitter.onError(new Throwable(error.getErrorDescription()));
                            }


                            @Override
                            public void onError(Exception exception) {
                                AsdkLog.d("FallbackLogin auth code error response : " + exception.getMessage());
                                emitter.onError(new Throwable(exception.getMessage()));
                            }
                        });
            }
        });
    }

    /**
     * Any exception from the access-token lookup, including a NullPointerException if it returns
     * null, switches to the auth-code lookup. An exception from that second lookup propagates to
     * the caller.
     */
    public String getSessionIdAccessToken() throws ASDKException {
        String ssoSessionId;
        try {
            ssoSessionId = (RasAgentImpl.getInstance().getCurrentAccessToken(activity)).getSsoSessionId();
        } catch (Exception e) {
            ssoSessionId = (RasAgentImpl.getInstance().getCurrentAuthCode(activity)).getSsoSessionId();
        }
        return ssoSessionId;
    }

    /**
     * Same fallback pattern in the opposite order: auth code first, then access token on any
     * exception.
     */
    public String getSessionIdAuthCode() throws ASDKException {
        String ssoSessionId;
        try {
            ssoSessionId = (RasAgentImpl.getInstance().getCurrentAuthCode(activity)).getSsoSessionId();
        } catch (Exception e) {
            ssoSessionId = (RasAgentImpl.getInstance().getCurrentAccessToken(activity)).getSsoSessionId();
        }
        return ssoSessionId;
    }

    @Override
    public Observable<Boolean> sendEmail(String datToken, String uuid, UserInfo userInfo, Context context, TemplateId templateId) {
        // onErrorReturn turns any failure into a single false item followed by completion, so
        // subscribers never see an error from this stream.
        return EmailAgentImpl.getInstance().sendEmail(templateId, datToken, uuid, userInfo, context).onErrorReturn(new Function<Throwable, Boolean>() {
            @Override
            public Boolean apply(Throwable throwable) throws Exception {
                return false;
            }
        });
    }

    /**
     * Releases only the listener and the activity. The subject, context, userInfo and profileAgent
     * stay, and any later call that uses the activity would pass null.
     */
    public void destroy() {
        mFallbackResponseListener = null;
        activity = null;
    }
}
