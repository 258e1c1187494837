/*
 * Runs biometric registration, authentication, deregistration and registration-list calls against
 * the bas server, with a DorroTro client that creates and consumes the UAF protocol messages. Each
 * public-facing flow is an RxJava chain that checks its input, asks DorroTro for a message, builds
 * a signed JSON POST, sends it through the shared NetworkCallable and parses the reply.
 * Registration and authentication make two calls, init then finish: DorroTro turns the init reply
 * into the finish message and is then handed the finish reply. Every network step records a
 * SessionAction in the shared sessionActions list and in the REM report, on success and on error.
 * Registration reads the dorroTro field without creating it, so dorroTroInit or initDorroTroForReg
 * must run first; the other flows call dorroTroInit themselves.
 */
package com.valsaro.bassdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.dorrotro.android.client.appsdk.AppSDK2;
import com.valsaro.bassdk.email.EmailAgentImpl;
import com.valsaro.bassdk.models.BasDeregisterResponse;
import com.valsaro.bassdk.models.BasListResponse;
import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.bassdk.dorrotro.DorroTro;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.AuthUtils;
import com.valsaro.commonssdk.utils.BasUtils;
import com.valsaro.commonssdk.utils.DeviceUtils;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.service.BadRequestException;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.networkhandler.NetH;
import com.valsaro.networkhandler.operations.NetworkCallable;
import com.valsaro.popsigning.PopImpl;
import com.valsaro.ras.Utils.RasPrefs;
import com.valsaro.ras.Utils.Utility;
import com.valsaro.ras.model.UserInfo;
import com.valsaro.remmodule.GenerateRemReport;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles all the tasks related to Bas
 */
public class BasTaskHelper {

    /**
     * JSON keys read from UAF server replies: extractProtocolMessage reads statusCode and message,
     * and handleDeregisterFail reads statusCode from a deregistration error body.
     */
    private static final String KEY_STATUS_CODE = "statusCode";
    private static final String KEY_MESSAGE = "message";
    /**
     * Key that a non-push reply to basAuthCode must contain; without it the flow fails with
     * SERVER_ACTIONS.
     */
    private static final String KEY_AUTH_CODE = "authorization_code_response";
    /**
     * extractProtocolMessage accepts both of these UAF codes as success. 4430 is also the one code
     * that lets a failed deregistration count as done in handleDeregisterFail.
     */
    private static final String UAF_SUCCESS_STATUS_CODE = "4000";
    private static final String UAF_ACCOUNT_NOT_FOUND = "4430";
    /**
     * Key for the server's error text. A non-empty value fails extractProtocolMessage, and on a
     * 404 from auth init it replaces the HTTP reason phrase as the exception message.
     */
    public static final String ERROR_DESCRIPTION = "error_description";
    /**
     * Evaluated once when the class loads: the word android, a space, then the OS release string.
     * Sent as the platform field by the registration finish, authentication and deregistration
     * requests.
     */
    private static final String PLATFORM = "android " + Build.VERSION.RELEASE;

    /**
     * Collects the SessionAction of every network step and error across all flows run on this
     * helper. It is handed to the Utility response parsers, and basDeregistration copies it into
     * its response.
     */
    private List<SessionAction> sessionActions = new ArrayList<>();
    /**
     * Captured once in the constructor and read only by getEnvironment. The other methods call
     * RunTimeVariables.getInstance() again each time they need a value.
     */
    private RunTimeVariables runTimeVariables;
    /**
     * Null until dorroTroInit or initDorroTroForReg creates it. Registration reads it directly, so
     * a registration flow subscribed before either of those has run has no DorroTro to use.
     */
    private DorroTro dorroTro;
    private Context context;
    private Activity activity;
    private RasPrefs rasPrefs;
    /**
     * Source of the network-time timestamps written into every REM session action (apiStartTime,
     * apiEndTime, actionStartTime and report times).
     */
    private NetworkTime sntp;

    /**
     * Adds auth headers to each request's headers, taking the URL and body as input, just before
     * the request goes out.
     */
    private AuthUtils auth;
    /**
     * One instance serves every request this helper makes. Each network step sets its name,
     * headers, URL, method and payload again before calling asObservable.
     */
    private NetworkCallable networkCallable;

    /**
     * A null activity is rejected up front. The application context is kept for prefs, network
     * time and reports, while the activity itself is needed for DorroTro and biometryType.
     */
    public BasTaskHelper(Activity activity) throws ASDKException {
        if (activity == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Context is missing");
        }

        this.activity = activity;
        // The application context, not the activity, backs RasPrefs, NetworkTime and the reports,
        // so these do not hold on to the activity.
        context = activity.getApplicationContext();
        sntp = NetworkTime.getInstance(context);
        runTimeVariables = RunTimeVariables.getInstance();
        networkCallable = new NetworkCallable();
        rasPrefs = new RasPrefs(context);
        auth = new AuthUtils();
    }

    /**
     * Registers biometrics and returns an access token. Runs the init/finish exchange with
     * isAuthCode false, parses the finish reply, rejects an invalid session, marks the user as
     * registered and starts a confirmation email without waiting for it.
     */
    Observable<AccessTokenResponse> basRegisterAccessToken(final UserInfo userInfo, final String sessionId, final String uuid, final String datToken, boolean canSendBioChangeEmail) {
        // With subscribeOn io, validation, the DorroTro init message and request building run off
        // the caller's thread.
        return basRegisterInit(userInfo, sessionId, uuid, false, datToken).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .map(new Function<String, AccessTokenResponse>() {
                    @Override
                    public AccessTokenResponse apply(String response) throws Exception {
                        // Builds the token from the finish reply, using the msisdn, the collected
                        // sessionActions, the prefs and datToken.
                        AccessTokenResponse accessTokenResponse = Utility.parseRasAccessTokenResponse(userInfo.getMsisdn(), response, sessionActions, rasPrefs, datToken);
                        // Checks the SSO session id and TTL from the new token. A failing check
                        // throws NO_SESSION, which ends the flow before the user is marked as
                        // registered.
                        if (!Utility.isSessionValid(accessTokenResponse.getAccessToken().getSsoSessionId(), accessTokenResponse.getAccessToken().getSsoSessionTtl())) {
                            throw (ExceptionHandler.getInstance().getCustomException(ExceptionCode.NO_SESSION, "session is expired or invalid"));
                        }
                        return accessTokenResponse;
                    }
                }).doOnNext(new Consumer<AccessTokenResponse>() {
                    @Override
                    public void accept(AccessTokenResponse accessTokenResponse) throws Exception {
                        // Reached only after parsing and the session check have passed, so a
                        // rejected token leaves the user's registered flag untouched.
                        userInfo.isBioRegistered(true);
                    }
                }).flatMap(new Function<AccessTokenResponse, ObservableSource<AccessTokenResponse>>() {
                    @Override
                    public ObservableSource<AccessTokenResponse> apply(final AccessTokenResponse response) throws Exception {
                        // canSendBioChangeEmail selects the change template; false selects the
                        // creation template.
                        TemplateId templateId = canSendBioChangeEmail ? TemplateId.getBioTemplateChange() : TemplateId.getBioTemplateCreation();
                        // The email runs in its own subscription and the token is emitted without
                        // waiting for it. onErrorReturn turns an email failure into false, so the
                        // error consumer only logs what gets past that.
                        EmailAgentImpl.getInstance()
                                .sendEmail(templateId, datToken, response.getAccessToken().getUuid(), userInfo, context)
                                .onErrorReturn(new Function<Throwable, Boolean>() {
                                    @Override
                                    public Boolean apply(Throwable throwable) throws Exception {
                                        return false;
                                    }
                                })
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {

                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        AsdkLog.e(throwable);
                                    }
                                });
                        // Emits the parsed token straight away, whatever the email does later.
                        return Observable.just(response);
                    }
                });
    }

    /**
     * Same registration exchange with isAuthCode true, so the finish call goes to the code
     * endpoint. There is no session check here, and the AuthCodeResponse is emitted only after the
     * email call has produced a result.
     */
    Observable<AuthCodeResponse> basRegisterAuthCode(final UserInfo userInfo, final String sessionId, final String uuid, final String datToken, boolean canSendBioChangeEmail) {
        return basRegisterInit(userInfo, sessionId, uuid, true, datToken).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .map(new Function<String, AuthCodeResponse>() {
                    @Override
                    public AuthCodeResponse apply(String response) throws Exception {
                        // Parses the finish reply into an auth code, adding to the shared
                        // sessionActions and prefs as the access-token parser does.
                        return Utility.parseRasAuthCodeResponse(userInfo.getMsisdn(), response, sessionActions, rasPrefs);
                    }
                }).doOnNext(new Consumer<AuthCodeResponse>() {
                    @Override
                    public void accept(AuthCodeResponse authCodeResponse) throws Exception {
                        userInfo.isBioRegistered(true);
                    }
                }).flatMap(new Function<AuthCodeResponse, ObservableSource<AuthCodeResponse>>() {
                    @Override
                    public ObservableSource<AuthCodeResponse> apply(final AuthCodeResponse response) throws Exception {
                        TemplateId templateId = canSendBioChangeEmail ? TemplateId.getBioTemplateChange() : TemplateId.getBioTemplateCreation();

                        // The email stream becomes the result, so the AuthCodeResponse follows the
                        // email's outcome in time. onErrorReturn(false) keeps an email failure
                        // from failing the registration, and map puts back the registration
                        // response whatever the Boolean was.
                        return EmailAgentImpl.getInstance()
                                .sendEmail(templateId, datToken, response.getauthCode().getUuid(), userInfo, context)
                                .onErrorReturn(new Function<Throwable, Boolean>() {
                                    @Override
                                    public Boolean apply(Throwable throwable) throws Exception {
                                        return false;
                                    }
                                })
                                .map(new Function<Boolean, AuthCodeResponse>() {
                                    @Override
                                    public AuthCodeResponse apply(Boolean aBoolean) throws Exception {
                                        return response;
                                    }
                                });
                    }
                });
    }

    /**
     * Full registration exchange: checks input, gets the REG message from DorroTro, posts it to
     * reg init, has DorroTro answer the init reply, posts that answer to reg finish and hands the
     * finish reply back to DorroTro. The finish reply body is emitted; isAuthCode picks the finish
     * endpoint and the REM flow label.
     */
    private Observable<String> basRegisterInit(final UserInfo userInfo, final String sessionId, final String uuid, final boolean isAuthCode, final String datToken) {
        // One builder shared by the request step, the response step and the error handler, so a
        // failure entry carries the route, times and status gathered before it.
        final SessionAction.Builder basRegisterSessionAction = new SessionAction.Builder();
        return Observable.create(new ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(ObservableEmitter<GeneralRequest> emitter) throws Exception {
                // Checked in order: a null userInfo gives MISSING_INPUT, bio turned off gives
                // BIO_NOT_ENABLED, and a null or empty sessionId gives MISSING_INPUT. An exception
                // thrown inside subscribe reaches subscribers as onError.
                if (userInfo == null) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT, "UserInfo is null or invalid");
                } else if (!userInfo.isBioEnabled()) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.BIO_NOT_ENABLED, "bio feature is not enabled");
                } else if (sessionId == null || sessionId.isEmpty()) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT, "sessionId is null or empty");
                }

                // Uses the dorroTro field as already set by dorroTroInit or initDorroTroForReg; this
                // method does not create it.
                String dorroTroResult = buildDorroTroInitRegMessage();
                // Emits exactly one request and completes, so each subscription starts the
                // exchange once.
                emitter.onNext(buildBasRegisterInitRequest(userInfo, sessionId, uuid, dorroTroResult, datToken));
                emitter.onComplete();
            }
        }).doOnNext(new Consumer<GeneralRequest>() {
            @Override
            public void accept(GeneralRequest generalRequest) throws Exception {
                // Route and start time are recorded before the request is sent, so they exist even
                // if the call fails.
                basRegisterSessionAction
                        .addExtraAction("apiRoute", generalRequest.getUrl())
                        .addExtraAction("apiProvider", "bas")
                        .addTimestamp("apiStartTime", sntp.getCurrentTimeFromNetwork());
            }
        }).flatMap(new Function<GeneralRequest, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(final GeneralRequest generalRequest) throws Exception {
                // The request's own headers, with the PoP token and authorization already in them,
                // are passed through addAuthHeaders, and its result is what gets sent.
                Map<String, String> headers = auth.addAuthHeaders(generalRequest.getUrl(), generalRequest.getBody(), generalRequest.getHeaders());
                NetH.INSTANCE.init(context);
                networkCallable.setName("Bas Reg Init");
                return networkCallable
                        .applyHeaders(headers)
                        .applyUrl(generalRequest.getUrl())
                        .applyRequestMethod("POST")
                        .applyPayload(generalRequest.getBody())
                        .asObservable()
                        .cast(Response.class)
                        .observeOn(Schedulers.io())
                        .map(new Function<Response, String>() {
                            @Override
                            public String apply(Response response) throws Exception {
                                // The body is read once into responseData. An OkHttp body can only
                                // be consumed once, so every later use must reuse this string.
                                int statusCode = response.code();
                                String responseData = response.body().string();
                                String flowType = isAuthCode ? "auth_code" : "access_token";
                                // End time and HTTP status go into the builder before the status
                                // check, so a non-200 reply still has them when the error handler
                                // builds its entry.
                                basRegisterSessionAction
                                        .addTimestamp("apiEndTime", sntp.getCurrentTimeFromNetwork())
                                        .addExtraAction("apiHttpStatus", String.valueOf(statusCode));
                                // Builds the REM entry from the builder, the reply, the request
                                // body, the current network time, the route label and the flow
                                // label (auth_code or access_token).
                                SessionAction actionItem = GenerateRemReport.buildApiResponseBody(basRegisterSessionAction
                                        , responseData
                                        , generalRequest.getBody()
                                        , sntp.getCurrentTimeFromNetwork()
                                        , "bas/v3/reg/init"
                                        , flowType);

                                // The entry is stored and reported before the status check. A
                                // non-200 reply is therefore recorded here and again by the
                                // doOnError at the end of this chain.
                                sessionActions.add(actionItem);
                                GenerateRemReport.addSessionAction(context, actionItem, flowType);

                                // Any status other than 200 becomes a service exception whose code
                                // is looked up from the status text: a 401, for example, maps
                                // through ExceptionCode.get("401"), with the HTTP reason phrase as
                                // the message.
                                if (statusCode != 200) {
                                    throw (ExceptionHandler.getInstance().getServiceException(ExceptionCode.get(String.valueOf(response.code())), response.message()));
                                }
                                return responseData;
                            }
                        });
            }
        }).map(new Function<String, String>() {
            @Override
            public String apply(String registerInitResponse) throws Exception {
                // Logs the raw init reply before it is turned into the DorroTro answer.
                AsdkLog.i("registerInitResponse:response:\n" + registerInitResponse);

                // The UAF message from the init response goes to DorroTro, and DorroTro's answer
                // becomes the message of the finish request.
                return createFidoMessageForInit(registerInitResponse);
            }
        }).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The REM flow label follows isAuthCode here, the same as in the other steps.
                String flowType = isAuthCode ? "auth_code" : "access_token";
                // A separate REM entry marks the start of the DorroTro registration step. It is
                // reported, but not added to sessionActions.
                SessionAction sessionActionReg = new SessionAction.Builder()
                        .addExtraAction("actionValue", "reg")
                        .addTimestamp("actionStartTime", sntp.getCurrentTimeFromNetwork())
                        .addExtraAction("actionName", "nok_nok_touchId")
                        .build();
                GenerateRemReport.addSessionAction(context, sessionActionReg, flowType);
            }
        }).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                // Finish runs only after DorroTro has answered. A failure in either step skips
                // updateFidoMessageForFinish.
                return basRegisterFinish(userInfo, sessionId, uuid, s, isAuthCode, datToken);
            }
        }).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String basRegistrationFinishResponse) throws Exception {
                // The finish response is judged only by its UAF content. extractProtocolMessage
                // throws for a non-empty error_description or any statusCode other than 4000 or
                // 4430, and that error ends the registration flow. Only the hand-off to DorroTro may
                // fail quietly.
                updateFidoMessageForFinish(basRegistrationFinishResponse);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Catches errors from every step above, including the finish call and the DorroTro
                // hand-off. Each one is recorded through the init call's builder, so the entry
                // carries the init route and times.
                String fType = isAuthCode ? "auth_code" : "access_token";
                GenerateRemReport.handleCheckedException(basRegisterSessionAction, throwable, sntp.getCurrentTimeFromNetwork(), fType);
                SessionAction temp = basRegisterSessionAction.build();
                sessionActions.add(temp);
                GenerateRemReport.addSessionAction(context, temp, fType);
            }
        });
    }

    /**
     * Posts DorroTro's answer to the finish endpoint. The HTTP status is recorded but not checked
     * here; the body is passed on whatever the code, so the caller's extractProtocolMessage step
     * decides success.
     */
    private Observable<String> basRegisterFinish(final UserInfo userInfo, final String sessionId, final String uuid, final String fidoMessage, final boolean isAuthCode, final String datToken) {
        // A separate builder for the finish call. It receives the route, start time and status,
        // but no apiEndTime.
        final SessionAction.Builder basSessionActionBuilder = new SessionAction.Builder();
        return Observable.create(new ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(ObservableEmitter<GeneralRequest> emitter) throws Exception {
                // Same checks as the init step except the bio-enabled test, which has already
                // passed by the time finish runs.
                if (userInfo == null) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT, "UserInfo is null or invalid");
                } else if (sessionId == null || sessionId.isEmpty()) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT, "sessionId is null or empty");
                }
                // fidoMessage is DorroTro's answer to the init reply and becomes the message field
                // of the finish body.
                emitter.onNext(buildBasRegisterFinishRequest(userInfo, sessionId, uuid, fidoMessage, isAuthCode, datToken));
                emitter.onComplete();
            }
        }).doOnNext(new Consumer<GeneralRequest>() {
            @Override
            public void accept(GeneralRequest generalRequest) throws Exception {
                basSessionActionBuilder
                        .addExtraAction("apiRoute", generalRequest.getUrl())
                        .addExtraAction("apiProvider", "bas")
                        .addTimestamp("apiStartTime", sntp.getCurrentTimeFromNetwork());
            }
        }).flatMap(new Function<GeneralRequest, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(final GeneralRequest generalRequest) throws Exception {
                Map<String, String> headers = auth.addAuthHeaders(generalRequest.getUrl(), generalRequest.getBody(), generalRequest.getHeaders());
                NetH.INSTANCE.init(context);
                networkCallable.setName("Bas Reg Finish");
                return networkCallable
                        .applyHeaders(headers)
                        .applyUrl(generalRequest.getUrl())
                        .applyRequestMethod("POST")
                        .applyPayload(generalRequest.getBody())
                        .asObservable()
                        .cast(Response.class)
                        .observeOn(Schedulers.io())
                        .map(new Function<Response, String>() {
                            @Override
                            public String apply(Response response) throws Exception {
                                // Read once. The same string feeds the REM entry and the return
                                // value.
                                String responseData = response.body().string();
                                int statusCode = response.code();
                                String flowType = isAuthCode ? "auth_code" : "access_token";
                                // Only the status is added here; the entry's time comes from the
                                // network-time argument passed just below.
                                basSessionActionBuilder.addExtraAction("apiHttpStatus", String.valueOf(statusCode));
                                SessionAction actionItem = GenerateRemReport.buildApiResponseBody(basSessionActionBuilder,
                                        responseData
                                        , generalRequest.getBody()
                                        , sntp.getCurrentTimeFromNetwork()
                                        , getApiUrl(isAuthCode)
                                        , flowType);
                                sessionActions.add(actionItem);
                                GenerateRemReport.addSessionAction(context, actionItem, flowType);
                                return responseData;
                            }
                        })
                        .doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String o) throws Exception {
                                AsdkLog.i("updateFido: " + o);
                            }
                        })
                        .subscribeOn(Schedulers.io()).share();
            }
        })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A finish error is recorded through the finish builder. It then travels
                        // up to basRegisterInit, whose own error handler records a second entry
                        // through the init builder.
                        String fType = isAuthCode ? "auth_code" : "access_token";
                        GenerateRemReport.handleCheckedException(basSessionActionBuilder, throwable, sntp.getCurrentTimeFromNetwork(), fType);
                        SessionAction temp = basSessionActionBuilder.build();
                        sessionActions.add(temp);
                        GenerateRemReport.addSessionAction(context, temp, fType);
                    }
                });
    }

    /**
     * Builds the reg init request. The body carries the session id, DorroTro's REG message,
     * language, transaction id, OAuth iam block, device data, uuid, biometry type and the
     * push-enabled flag (as a string).
     */
    private GeneralRequest buildBasRegisterInitRequest(UserInfo userInfo, String ssoSessionId, String uuid, String fidoMessage, String datToken) throws Exception {
        JSONObject body = new JSONObject();
        body.put("sso_session_id", ssoSessionId);
        body.put("message", fidoMessage);
        body.put("lang", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        body.put("trans_id", userInfo.getTransId());
        body.put("iam", generateIamJson());
        body.put("DEVICE", DeviceUtils.buildDeviceJson(context));
        body.put("uuid", uuid);
        body.put("biometryType", BasUtils.getBioMetricType(activity));
        body.put("isPushNotificationsEnabled", String.valueOf(DeviceUtils.isPushNotificationEnabled(context)));


        // Serialised once with an indent of 4. The same string is passed to the PoP signer and
        // sent as the payload, so the body must not be built again after this point.
        String stringBody = body.toString(4);

        Map<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json; charset=utf-8");
        headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        headers.put("x-device-id", DeviceUtils.getDeviceIdEncrypted(context));
        // When the map is passed to getPostWithPopToken it holds content-type, accept-language and
        // x-device-id. Authorization is added only afterwards here, while the finish and auth
        // builders add it before the call.
        headers.put("x-authorization", getPostWithPopToken(headers, stringBody));
        headers.put("authorization", datToken);

        // The URL comes from the current environment's config under API_REG_INIT; getEndpoint
        // throws ASDKException if that lookup fails.
        return new GeneralRequest.Builder()
                .headers(headers)
                .body(stringBody)
                .url(getEndpoint("API_REG_INIT"))
                .build();
    }

    /**
     * Builds the reg finish request. Compared with init it adds user_id, read from the stored
     * prefs rather than from userInfo, and the platform string. Authorization is in the header map
     * before the PoP call.
     */
    private GeneralRequest buildBasRegisterFinishRequest(UserInfo userInfo, String ssoSessionId, String uuid, String fidoMessage, boolean isAuthCode, String datToken) throws Exception {
        JSONObject body = new JSONObject();
        body.put("sso_session_id", ssoSessionId);
        body.put("message", fidoMessage);
        body.put("lang", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        body.put("trans_id", userInfo.getTransId());
        body.put("iam", generateIamJson());

        body.put("user_id", rasPrefs.get("com.valsaro.userId"));
        body.put("platform", PLATFORM);
        body.put("DEVICE", DeviceUtils.buildDeviceJson(context));
        body.put("uuid", uuid);
        body.put("biometryType", BasUtils.getBioMetricType(activity));
        body.put("isPushNotificationsEnabled", String.valueOf(DeviceUtils.isPushNotificationEnabled(context)));

        String stringBody = body.toString(4);

        Map<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json; charset=utf-8");
        headers.put("authorization", datToken);
        headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        headers.put("x-device-id", DeviceUtils.getDeviceIdEncrypted(context));
        headers.put("x-authorization", getPostWithPopToken(headers, stringBody));


        return new GeneralRequest.Builder()
                .headers(headers)
                .body(stringBody)
                .url(getEndpoint(isAuthCode ? "API_REG_CODE_FINISH" : "API_REG_FINISH"))
                .build();
    }

    /**
     * Builds the auth init request. It has no sso_session_id, and user_id comes from userInfo
     * rather than prefs. dorroTroMessage is DorroTro's AUTH init message.
     */
    private GeneralRequest buildBasAuthInitRequest(UserInfo userInfo, String uuid, String dorroTroMessage, String datToken) throws Exception {
        JSONObject body = new JSONObject();
        body.put("message", dorroTroMessage);
        body.put("lang", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        body.put("trans_id", userInfo.getTransId());
        body.put("iam", generateIamJson());
        body.put("user_id", userInfo.getUserId());
        body.put("uuid", uuid);
        body.put("platform", PLATFORM);
        body.put("DEVICE", DeviceUtils.buildDeviceJson(context));
        body.put("biometryType", BasUtils.getBioMetricType(activity));
        body.put("isPushNotificationsEnabled", String.valueOf(DeviceUtils.isPushNotificationEnabled(context)));

        // This serialised string is what gets signed and sent. The log lines below serialise the
        // body again only for display.
        String stringBody = body.toString(4);

        Map<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json; charset=utf-8");
        headers.put("authorization", datToken);
        headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        headers.put("x-device-id", DeviceUtils.getDeviceIdEncrypted(context));
        headers.put("x-authorization", getPostWithPopToken(headers, stringBody));

        // Verbose logs of the body, the header names and the endpoint; getEndpoint is called again
        // here for logging, separately from the lookup used in the request.
        AsdkLog.v("buildBasAuthInitRequest start...");
        AsdkLog.v("body: " + body.toString(4));
        // Only header names are logged; the values carry tokens
        AsdkLog.v("headers: " + headers.keySet());
        AsdkLog.v("endpoint: " + getEndpoint("API_AUTH_INIT"));
        AsdkLog.v("buildBasAuthInitRequest end...");

        return new GeneralRequest.Builder()
                .headers(headers)
                .body(stringBody)
                .url(getEndpoint("API_AUTH_INIT"))
                .build();
    }

    /**
     * Builds the auth finish request. Besides the auth init fields it reports, as "true" or
     * "false" strings, whether the device can do biometrics, has them enrolled, and whether
     * userInfo marks the user as registered.
     */
    private GeneralRequest buildBasAuthFinishRequest(UserInfo userInfo, String uuid, String dorroTroMessage, String datToken, boolean isAuthCode, boolean isFromPush) throws Exception {
        JSONObject body = new JSONObject();
        body.put("message", dorroTroMessage);
        body.put("lang", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        body.put("trans_id", userInfo.getTransId());
        body.put("iam", generateIamJson());
        body.put("user_id", userInfo.getUserId());
        body.put("uuid", uuid);
        body.put("platform", PLATFORM);
        body.put("DEVICE", DeviceUtils.buildDeviceJson(context));
        body.put("biometryType", BasUtils.getBioMetricType(activity));
        body.put("isDeviceBioCapable", String.valueOf(BasUtils.isBioCapabale(context)));
        body.put("isDeviceBioEnrolled", String.valueOf(BasUtils.isBioEnrolled(context)));
        body.put("isDeviceBioRegistered", String.valueOf(userInfo.isBioRegistered()));
        body.put("isPushNotificationsEnabled", String.valueOf(DeviceUtils.isPushNotificationEnabled(context)));

        String stringBody = body.toString(4);

        Map<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json; charset=utf-8");
        headers.put("authorization", datToken);
        headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        headers.put("x-device-id", DeviceUtils.getDeviceIdEncrypted(context));
        headers.put("x-authorization", getPostWithPopToken(headers, stringBody));

        String url;
        AsdkLog.v("buildBasAuthFinishRequest starting...");
        AsdkLog.v("json body" + body.toString(4));
        AsdkLog.v("flags isAuthCode: " + isAuthCode);
        AsdkLog.v("flags isFromPush: " + isFromPush);

        // Push takes priority over isAuthCode: push gives API_AUTH_FINISH_VERIFY whatever
        // isAuthCode is; otherwise isAuthCode true gives API_AUTH_CODE_FINISH and false gives
        // API_AUTH_FINISH.
        if (isFromPush) {
            url= getEndpoint("API_AUTH_FINISH_VERIFY");
        }else {
            if (isAuthCode) {
                url= getEndpoint("API_AUTH_CODE_FINISH");
            }
            else {
                url= getEndpoint("API_AUTH_FINISH");
            }
        }

        // Only header names are logged; the values carry tokens
        AsdkLog.v("headers" + headers.keySet());
        AsdkLog.v("endpoint" + url);
        AsdkLog.v("buildBasAuthFinishRequest finished...");

        return new GeneralRequest.Builder()
                .headers(headers)
                .body(stringBody)
                .url(url)
                .build();
    }

    /**
     * Copies the OAuth parameters from the runtime variables into the iam block of the
     * registration and auth bodies. With org.json, putting a null value removes the key, so a
     * parameter missing from the map is left out rather than sent as null.
     */
    private JSONObject generateIamJson() throws ASDKException {
        JSONObject iamJson = new JSONObject();
        Map<String, String> params = RunTimeVariables.getInstance().getOauthParams();
        try {
            iamJson.put("client_id", params.get("client_id"));
            iamJson.put("access_type", params.get("access_type"));
            iamJson.put("approval_prompt", params.get("approval_prompt"));
            iamJson.put("response_selection", params.get("response_selection"));
            iamJson.put("display", params.get("display"));
            iamJson.put("scope", params.get("scope"));
            iamJson.put("response_type", params.get("response_type"));
            // The language comes from the app locale, not from the OAuth map, so it matches the
            // lang field and the accept-language header.
            iamJson.put("language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
            iamJson.put("redirect_uri", params.get("redirect_uri"));
            iamJson.put("state", params.get("state"));
            iamJson.put("re_auth", params.get("re_auth"));
        } catch (JSONException e) {
            AsdkLog.e(e);
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, "Required keys are missing in oauth params");
        }
        return iamJson;
    }

    /**
     * Shared by registration and auth init. It pulls the UAF message out of the server reply,
     * which fails unless the reply has no error_description and a status of 4000 or 4430, then
     * passes it to DorroTro in WITH_RESPONSE mode. DorroTro's answer is returned as the message
     * for the finish request.
     */
    private String createFidoMessageForInit(String registerBasResponse) throws ASDKException {
        AsdkLog.d(registerBasResponse);

        String message = extractProtocolMessage(registerBasResponse, true);
        AsdkLog.d("createFidoMessageForInit/result: " + message);

        // WITH_RESPONSE means DorroTro returns a message that the flow sends on; compare the
        // WITHOUT_RESPONSE hand-off after finish.
        String result = dorroTro.sendToClientV2Api(DorroTro.CommandMode.WITH_RESPONSE, message);
        // Logging also checks the answer's format: a non-empty answer that is not Base64 JSON
        // throws from logDorroTro and fails the flow here.
        logDorroTro("client DorroTro response", result);
        return result;
    }

    /**
     * Final step of registration and authentication. It checks the finish reply's UAF status,
     * which throws on failure, and then passes the message to DorroTro in WITHOUT_RESPONSE mode so
     * that DorroTro can finish the operation on its side.
     */
    private void updateFidoMessageForFinish(String registerBasResponse) throws ASDKException {
        AsdkLog.i("updateFidoMessageForFinish");

        String message = extractProtocolMessage(registerBasResponse, true);
        if (message != null) {
            // A failure to pass the finish message to DorroTro is logged and swallowed. A bad server
            // status has already thrown in extractProtocolMessage above.
            try {
                dorroTro.sendToClientV2Api(DorroTro.CommandMode.WITHOUT_RESPONSE, message);
            } catch (ASDKException e) {
                AsdkLog.d(e);
            }
        }
    }

    /**
     * Authenticates with biometrics for an auth code, or verifies a push when isFromPush is set.
     * The REM label is bio_push or auth_code, and basAuthFinish is always called with isAuthCode
     * true.
     */
    Observable<AuthCodeResponse> basAuthCode(final UserInfo userInfo, final String uuid, final String dat, final boolean isFromPush) {
        return basAuthInit(userInfo, uuid, dat, isFromPush ? "bio_push" : "auth_code").subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(final String fidoMessage) {
                        AsdkLog.v("fidoMessage ok: " + fidoMessage);
                        // The finish call runs only after basAuthInit has emitted DorroTro's
                        // answer, which is passed here as fidoMessage.
                        return basAuthFinish(userInfo, uuid, fidoMessage, dat, true, isFromPush)
                                .doOnNext(new Consumer<String>() {
                                    @Override
                                    public void accept(String basAuthFinishResponse) throws Exception {
                                        AsdkLog.v("basAuthFinish success: " + basAuthFinishResponse);
                                        // Hands the finish reply to DorroTro. A non-success UAF
                                        // status throws here and fails the flow before the
                                        // response is parsed.
                                        updateFidoMessageForFinish(basAuthFinishResponse);
                                    }
                                })
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        AsdkLog.v("basAuthFinish failed: " + throwable.getMessage());
                                        // A fresh builder, so this entry holds only the error
                                        // details. basAuthFinish's own error handler has already
                                        // recorded an entry with route and status.
                                        addSessionToRemReport(throwable, new SessionAction.Builder(), isFromPush ? "bio_push" : "auth_code");
                                    }
                                });
                    }
                }).flatMap(new Function<String, ObservableSource<AuthCodeResponse>>() {
                    @Override
                    public ObservableSource<AuthCodeResponse> apply(final String response) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<AuthCodeResponse>() {
                            @Override
                            public void subscribe(ObservableEmitter<AuthCodeResponse> emitter) throws Exception {
                                // The reply is parsed first and then inspected. For a push
                                // verification the auth-code key is not required, so a push reply
                                // without it still emits the parsed response.
                                AuthCodeResponse authCodeResponse = Utility.parseRasAuthCodeResponse(userInfo.getMsisdn(), response, sessionActions, rasPrefs);
                                JSONObject jsonResponse = new JSONObject(response);
                                // Example: a non-push reply without authorization_code_response
                                // fails with SERVER_ACTIONS, and the whole reply body becomes the
                                // message.
                                if (!isFromPush && !jsonResponse.has(KEY_AUTH_CODE)) {
                                    throw ExceptionHandler.getInstance().getServiceException(ExceptionCode.SERVER_ACTIONS, response);
                                }
                                emitter.onNext(authCodeResponse);
                            }
                        });
                    }
                });
    }

    /**
     * Authenticates with biometrics for an access token. The REM label is access_token, and the
     * finish call uses isAuthCode false and isFromPush false, so it goes to API_AUTH_FINISH.
     */
    Observable<AccessTokenResponse> basAuthAccessToken(final UserInfo userInfo, final String uuid, final String dat) {
        return basAuthInit(userInfo, uuid, dat, "access_token").subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String fidoMessage) throws Exception {
                        // Like the auth-code flow: finish runs after init, and its reply is handed
                        // to DorroTro before parsing. A UAF failure stops the flow here.
                        return basAuthFinish(userInfo, uuid, fidoMessage, dat, false, false)
                                .doOnNext(new Consumer<String>() {
                                    @Override
                                    public void accept(String basAuthFinishResponse) throws Exception {
                                        AsdkLog.v("success");
                                        updateFidoMessageForFinish(basAuthFinishResponse);
                                    }
                                })
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        AsdkLog.v("failed: " + throwable.getMessage());
                                        addSessionToRemReport(throwable, new SessionAction.Builder(), "access_token");
                                    }
                                });
                    }
                }).flatMap(new Function<String, ObservableSource<AccessTokenResponse>>() {
                    @Override
                    public ObservableSource<AccessTokenResponse> apply(final String response) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<AccessTokenResponse>() {
                            @Override
                            public void subscribe(ObservableEmitter<AccessTokenResponse> emitter) throws Exception {
                                // Parsing happens before the key check. The shared sessionActions,
                                // the prefs and the dat token go to the parser as in the
                                // registration flow.
                                AccessTokenResponse accessTokenResponse = Utility.parseRasAccessTokenResponse(userInfo.getMsisdn(), response, sessionActions, rasPrefs, dat);
                                JSONObject jsonResponse = new JSONObject(response);
                                // A reply without a token key fails with SERVER_ACTIONS, and the
                                // whole reply becomes the message.
                                if (!jsonResponse.has("token")) {
                                    throw ExceptionHandler.getInstance().getServiceException(ExceptionCode.SERVER_ACTIONS, response);
                                }
                                // The session is validated only when the server sent no action.
                                // With a non-empty action the token is emitted without the
                                // NO_SESSION check, and handling the action is left to the
                                // subscriber.
                                String action =accessTokenResponse.getAction();
                                if (action==null || action.isEmpty()){
                                    if (!Utility.isSessionValid(accessTokenResponse.getAccessToken().getSsoSessionId(), accessTokenResponse.getAccessToken().getSsoSessionTtl())) {
                                        throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.NO_SESSION, "session is expired or invalid");
                                    }
                                }
                                emitter.onNext(accessTokenResponse);
                            }
                        });


                    }
                });
    }

    /**
     * Shared first half of authentication: makes sure DorroTro exists, gets its AUTH message,
     * posts it to auth init and turns the reply into DorroTro's answer. flowName (bio_push,
     * auth_code or access_token) labels every REM entry made here.
     */
    private Observable<String> basAuthInit(final UserInfo userInfo, final String uuid, final String datToken, final String flowName) {
        final SessionAction.Builder basSessionActionBuilder = new SessionAction.Builder();
        return Observable.create(new ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(ObservableEmitter<GeneralRequest> emitter) throws Exception {
                // Makes sure DorroTro exists before asking it for the AUTH init message.
                dorroTroInit();
                // Called on each subscription, so every authentication attempt starts a new AUTH
                // operation on the reused DorroTro.
                String fidoMessage = dorroTro.initOperation(AppSDK2.Operation.AUTH);

                // Besides logging, this rejects a non-empty DorroTro message that does not decode
                // to JSON; the request is then never built.
                logDorroTro("client INIT_AUTH", fidoMessage);

                emitter.onNext(buildBasAuthInitRequest(userInfo, uuid, fidoMessage, datToken));
                emitter.onComplete();
            }
        }).doOnNext(new Consumer<GeneralRequest>() {
            @Override
            public void accept(GeneralRequest generalRequest) throws Exception {
                AsdkLog.v("basAuthInit" + generalRequest);
                basSessionActionBuilder
                        .addExtraAction("apiRoute", generalRequest.getUrl())
                        .addExtraAction("apiProvider", "bas")
                        .addTimestamp("apiStartTime", sntp.getCurrentTimeFromNetwork());
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AsdkLog.v("basAuthInit" + throwable.getMessage());
            }
        }).flatMap(new Function<GeneralRequest, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(final GeneralRequest generalRequest) throws Exception {
                Map<String, String> headers = auth.addAuthHeaders(generalRequest.getUrl(), generalRequest.getBody(), generalRequest.getHeaders());
                NetH.INSTANCE.init(context);
                networkCallable.setName("Bas Auth Init");
                return networkCallable
                        .applyHeaders(headers)
                        .applyUrl(generalRequest.getUrl())
                        .applyRequestMethod("POST")
                        .applyPayload(generalRequest.getBody())
                        .asObservable()
                        .observeOn(Schedulers.io())
                        .cast(Response.class)
                        .map(new Function<Response, String>() {
                            @Override
                            public String apply(Response response) throws Exception {
                                String responseData = response.body().string();
                                int statusCode = response.code();
                                // Time and status are recorded before the check so that the error
                                // handler's entry includes them.
                                basSessionActionBuilder
                                        .addTimestamp("apiEndTime", sntp.getCurrentTimeFromNetwork())
                                        .addExtraAction("apiHttpStatus", String.valueOf(statusCode));
                                // Unlike the registration steps, the error text is taken from the
                                // body for a 404. Example: a 404 whose body holds a non-empty
                                // error_description uses that text; a 404 with an empty one, or a
                                // 500, uses the HTTP reason phrase. The body is parsed as JSON
                                // only when it contains the key name, and a parse failure throws
                                // JSONException instead.
                                if (statusCode != 200) {
                                    String errorMsg = response.message();
                                    if (statusCode == 404 && responseData.contains(ERROR_DESCRIPTION)) {
                                        JSONObject error = new JSONObject(responseData);
                                        errorMsg = error.getString(ERROR_DESCRIPTION).isEmpty() ? response.message() : error.getString(ERROR_DESCRIPTION);
                                    }
                                    throw (ExceptionHandler.getInstance().getServiceException(ExceptionCode.get(String.valueOf(statusCode)), errorMsg));
                                }

                                // Only a 200 reply gets a response entry here. Failures are
                                // recorded by the error handlers below, using the same builder.
                                SessionAction actionItem = GenerateRemReport.buildApiResponseBody(basSessionActionBuilder
                                        , responseData
                                        , generalRequest.getBody()
                                        , sntp.getCurrentTimeFromNetwork()
                                        , "bas/v3/auth/init"
                                        , flowName);
                                sessionActions.add(actionItem);
                                GenerateRemReport.addSessionAction(context, actionItem, flowName);
                                return responseData;
                            }
                        });
            }
        }).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String registerInitResponse) throws Exception {
                // createFidoMessageForInit runs while apply builds the inner stream. Its
                // exceptions therefore leave through flatMap and reach the doOnError at the end of
                // this chain.
                return Observable.just(createFidoMessageForInit(registerInitResponse))
                        .doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // A separate REM entry marks the start of the DorroTro
                                // authentication step. It is reported, but not added to
                                // sessionActions.
                                SessionAction sessionActionAuth = new SessionAction.Builder()
                                        .addExtraAction("actionValue", "auth")
                                        .addTimestamp("actionStartTime", sntp.getCurrentTimeFromNetwork())
                                        .addExtraAction("actionName", "nok_nok_touchId")
                                        .build();
                                GenerateRemReport.addSessionAction(context, sessionActionAuth, flowName);
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                addSessionToRemReport(throwable, basSessionActionBuilder, flowName);
                            }
                        });
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AsdkLog.v("basAuthInit error: " + throwable.getMessage());
                // Records the failure with the builder's route, start and end times and status,
                // when those steps were reached before the error.
                addSessionToRemReport(throwable, basSessionActionBuilder, flowName);
            }
        });
    }

    /**
     * Fills the builder with the error details and network time, builds the entry, then stores it
     * in sessionActions and the REM report under flowName. The builder passed in decides what
     * context, such as route and status, the entry carries.
     */
    private void addSessionToRemReport(Throwable throwable, SessionAction.Builder basSessionActionBuilder, String flowName) throws Exception {
        GenerateRemReport.handleCheckedException(basSessionActionBuilder, throwable, sntp.getCurrentTimeFromNetwork(), flowName);
        SessionAction temp = basSessionActionBuilder.build();
        sessionActions.add(temp);
        GenerateRemReport.addSessionAction(context, temp, flowName);
    }

    /**
     * Second half of authentication: posts DorroTro's answer to the finish endpoint picked by
     * isAuthCode and isFromPush. A non-200 status fails the stream; otherwise the raw reply body
     * is emitted.
     */
    private Observable<String> basAuthFinish(final UserInfo userInfo, final String uuid, final String dorroTroMessage, final String datToken, final boolean isAuthCode, final boolean isFromPush) {
        final SessionAction.Builder basSessionActionBuilder = new SessionAction.Builder();
        return Observable.create(new ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(ObservableEmitter<GeneralRequest> emitter) throws Exception {
                if (userInfo == null)
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT, "OauthParams is null or size is zero");
                // dorroTroMessage is the answer returned by basAuthInit's
                // createFidoMessageForInit.
                emitter.onNext(buildBasAuthFinishRequest(userInfo, uuid, dorroTroMessage, datToken, isAuthCode, isFromPush));
                emitter.onComplete();
            }
        }).doOnNext(new Consumer<GeneralRequest>() {
            @Override
            public void accept(GeneralRequest generalRequest) throws Exception {
                AsdkLog.v("basAuthFinish request: " + generalRequest);
                basSessionActionBuilder
                        .addExtraAction("apiRoute", generalRequest.getUrl())
                        .addExtraAction("apiProvider", "bas")
                        .addTimestamp("apiStartTime", sntp.getCurrentTimeFromNetwork());
            }
        }).flatMap(new Function<GeneralRequest, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(final GeneralRequest generalRequest) throws Exception {
                Map<String, String> headers = auth.addAuthHeaders(generalRequest.getUrl(), generalRequest.getBody(), generalRequest.getHeaders());
                NetH.INSTANCE.init(context);
                networkCallable.setName("Bas Auth Finish");
                return networkCallable
                        .applyHeaders(headers)
                        .applyUrl(generalRequest.getUrl())
                        .applyRequestMethod("POST")
                        .applyPayload(generalRequest.getBody())
                        .asObservable()
                        .observeOn(Schedulers.io())
                        .cast(Response.class)
                        .map(new Function<Response, String>() {
                            @Override
                            public String apply(Response response) throws Exception {
                                String responseData = response.body().string();
                                int statusCode = response.code();

                                // Label examples: isAuthCode with push gives bio_push, isAuthCode
                                // alone gives auth_code, and otherwise it is access_token. The
                                // error handler below computes the same label.
                                String flowType;
                                if(isAuthCode){
                                    flowType =  isFromPush ? "bio_push" : "auth_code";
                                }
                                else{
                                    flowType = "access_token";

                                }

                                basSessionActionBuilder.addExtraAction("apiHttpStatus", String.valueOf(statusCode));
                                // The route label comes from getApiUrl(isAuthCode), the same pair
                                // of route strings the registration finish step uses.
                                SessionAction actionItem = GenerateRemReport.buildApiResponseBody(basSessionActionBuilder
                                        , responseData
                                        , generalRequest.getBody()
                                        , sntp.getCurrentTimeFromNetwork()
                                        , getApiUrl(isAuthCode)
                                        , flowType);

                                // The entry is reported and stored before the status check, so a
                                // non-200 reply appears here and again through the error handler.
                                GenerateRemReport.addSessionAction(context, actionItem, flowType);
                                sessionActions.add(actionItem);

                                // A non-200 reply becomes a service exception looked up from the
                                // status text, with the HTTP reason phrase as the message.
                                if (statusCode != 200) {
                                    throw (ExceptionHandler.getInstance().getServiceException(ExceptionCode.get(String.valueOf(response.code())), response.message()));
                                }

                                return responseData;
                            }
                        });
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AsdkLog.v("basAuthFinish failure: " + throwable.getMessage());
                // The nested conditional gives the same label as the response step: bio_push,
                // auth_code or access_token.
                addSessionToRemReport(throwable, basSessionActionBuilder, isAuthCode ? isFromPush ? "bio_push" : "auth_code" : "access_token");
            }
        });
    }

    /**
     * Asks the existing DorroTro for a REG init message and never creates DorroTro itself.
     */
    private String buildDorroTroInitRegMessage() throws ASDKException {
        return dorroTro.initOperation(AppSDK2.Operation.REG);
    }

    /**
     * Reads a UAF server reply. A non-empty error_description always fails first, with
     * BIO_NOT_REGISTERED. The status is then matched as text: {"statusCode":"4000","message":"m"}
     * returns "m", 4430 returns the same way, a missing status defaults to "0" and fails as
     * unparseable, and for example 4001 fails as "uaf server error: 4001". Text that is not JSON,
     * or a success reply without a message, fails with PARSE.
     */
    private String extractProtocolMessage(String response, boolean isMessageExpected) throws ASDKException {
        try {
            JSONObject json = new JSONObject(response);

            if (json.has(ERROR_DESCRIPTION)) {
                String errorDescription = json.getString(ERROR_DESCRIPTION);
                if (!errorDescription.isEmpty()) {
                    throw (ExceptionHandler.getInstance().getCustomException(ExceptionCode.BIO_NOT_REGISTERED, errorDescription));
                }
            }

            // optString also turns a numeric JSON status into text, so 4000 sent as a number still
            // matches the case labels.
            String statusCode = json.optString(KEY_STATUS_CODE, "0");
            AsdkLog.d("UAF statusCode: %s", statusCode);
            switch (statusCode) {
                case UAF_SUCCESS_STATUS_CODE:
                case UAF_ACCOUNT_NOT_FOUND:
                    // Both callers in this class pass true, so a success gives back the message
                    // text.
                    return isMessageExpected ? json.getString(KEY_MESSAGE) : null;
                case "0":
                    throw (ExceptionHandler.getInstance().getCustomException(ExceptionCode.BIO_NOT_REGISTERED, "Unable to parse statusCode from response: " + response));
                default:
                    throw (ExceptionHandler.getInstance().getCustomException(ExceptionCode.BIO_NOT_REGISTERED, "uaf server error: " + statusCode));
            }
        } catch (JSONException e) {
            AsdkLog.e(e);
            throw (ExceptionHandler.getInstance().getSystemException(ExceptionCode.PARSE, ExceptionHandler.getInstance().getErrorDetails(e)));
        }
    }

    /**
     * Creates and initialises DorroTro at most once per helper; later calls keep the existing
     * instance.
     */
    private void dorroTroInit() {
        // The null check keeps the DorroTro instance and its init() to one per helper.
        // initDorroTroForReg, unlike this method, runs init() again on an existing instance.
        if (dorroTro == null) {
            dorroTro = new DorroTro(activity);
            dorroTro.init();
        }
    }

    // Looks up the endpoint for the given resource in the current environment
    private String getEndpoint(String resource) throws ASDKException {
        // Combines the current environment from getEnvironment with a resource key such as
        // API_REG_INIT to get the full URL.
        return EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(getEnvironment(), resource);
    }

    /**
     * A new PopImpl is made for each request, using the PoP token TTL from the runtime variables.
     * Its result goes into the x-authorization header.
     */
    private String getPostWithPopToken(Map<String, String> headers, String body) throws Exception {
        return new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL()).signPostWithPop(headers, body);
    }

    /**
     * Get app environment
     *
     * @return the current environment
     */
    public String getEnvironment() {
        return runTimeVariables.getEnvironment();
    }

    /**
     * Prepares DorroTro before registration: creates it if needed, initialises it and emits a REG
     * init message. basRegisterInit does not use this emitted value; it asks DorroTro for a new
     * REG message itself.
     */
    public Observable<String> initDorroTroForReg() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // An existing DorroTro is reused, but init() runs on every subscription.
                if (dorroTro == null) {
                    dorroTro = new DorroTro(activity);
                }
                // Emits at most one message and never calls onComplete. An ASDKException is logged
                // and passed to the subscriber as an error.
                try {
                    dorroTro.init();
                    // Only ASDKException is caught. Any other exception thrown here leaves
                    // subscribe and is delivered by RxJava as onError.
                    emitter.onNext(buildDorroTroInitRegMessage());
                } catch (ASDKException e) {
                    AsdkLog.e(e);
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Logs a DorroTro message raw, then decoded. A null or empty message logs as empty and passes.
     */
    private void logDorroTro(String tag, String message) throws ASDKException {
        if (message != null && message.length() > 0) {
            AsdkLog.d("%s : %s", tag, message);
            try {
                // The DorroTro message is treated as Base64-encoded JSON. A payload that decodes to
                // something other than JSON fails the calling flow with PARSE, not just this log
                // line.
                String str = new String(Base64.decode(message.getBytes(), Base64.DEFAULT));
                AsdkLog.d("DORROTRO %s : %s", tag, new JSONObject(str).toString(4));
            } catch (JSONException e) {
                AsdkLog.e(e, "%s : unexpected JSON can't be parsed", tag);
                throw (ExceptionHandler.getInstance().getSystemException(ExceptionCode.PARSE, ExceptionHandler.getInstance().getErrorDetails(e)));
            }
        } else {
            AsdkLog.d("DORROTRO %s : empty", tag);
        }
    }

    /**
     * Deletes this device's biometric registrations on the server. It asks DorroTro for a
     * DELETE_REG message, posts it, accepts a 200 reply or a 4430 "not found" reply, clears the
     * stored registered flag, returns the reply together with a copy of sessionActions and sends
     * an email if asked.
     */
    Observable<BasDeregisterResponse> basDeregistration(final String datToken, final UserInfo userInfo, final String uuid, final boolean sendEmail, final TemplateId templateId) {
        final SessionAction.Builder basSessionActionBuilder = new SessionAction.Builder();
        return Observable.create(new ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(ObservableEmitter<GeneralRequest> emitter) throws Exception {
                // DorroTro must exist before it can produce the DELETE_REG message.
                dorroTroInit();
                // dorroTroInit runs just above, so this DorroTro exists even when no registration
                // or authentication has run on this helper.
                String deregistrationDorroTroMessage = dorroTro.initOperation(AppSDK2.Operation.DELETE_REG);

                JSONObject body = new JSONObject();
                body.put("lang", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
                body.put("message", deregistrationDorroTroMessage);
                body.put("uuid", uuid);
                body.put("trans_id", userInfo.getTransId());
                // deleteAll is sent as the number 1, not a string as the boolean flags in the
                // other bodies are.
                body.put("deleteAll", 1);
                body.put("user_id", userInfo.getUserId());
                body.put("platform", PLATFORM);
                body.put("biometryType", BasUtils.getBioMetricType(activity));
                body.put("DEVICE", DeviceUtils.buildDeviceJson(context));
                body.put("isPushNotificationsEnabled", String.valueOf(DeviceUtils.isPushNotificationEnabled(context)));

                String stringBody = body.toString(4);

                Map<String, String> headers = new HashMap<>();
                headers.put("content-type", "application/json; charset=utf-8");

                // The PoP signature is taken while the map holds only content-type. Authorization
                // and x-authorization are added after it, and there are no accept-language or
                // x-device-id headers in this request.
                String xPostAuth = getPostWithPopToken(headers, stringBody);

                headers.put("authorization", datToken);
                headers.put("x-authorization", xPostAuth);

                // The URL is taken from the environment config under API_REG_DELETE.
                String url = getEndpoint("API_REG_DELETE");
                emitter.onNext(new GeneralRequest.Builder().url(url).headers(headers).body(stringBody).build());
                emitter.onComplete();
            }
        }).doOnNext(new Consumer<GeneralRequest>() {
            @Override
            public void accept(GeneralRequest generalRequest) throws Exception {
                basSessionActionBuilder
                        .addExtraAction("apiRoute", generalRequest.getUrl())
                        .addExtraAction("apiProvider", "bas")
                        .addTimestamp("apiStartTime", sntp.getCurrentTimeFromNetwork());
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .flatMap(new Function<GeneralRequest, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(final GeneralRequest generalRequest) throws Exception {
                        Map<String, String> headers = auth.addAuthHeaders(generalRequest.getUrl(), generalRequest.getBody(), generalRequest.getHeaders());
                        networkCallable.setName("Bas Deregister");
                        return networkCallable
                                .applyUrl(generalRequest.getUrl())
                                .applyRequestMethod("POST")
                                .applyPayload(generalRequest.getBody())
                                .applyHeaders(headers)
                                .asObservable()
                                .observeOn(Schedulers.io())
                                .cast(Response.class)
                                .map(new Function<Response, String>() {
                                    @Override
                                    public String apply(Response response) throws Exception {
                                        // Read once. The same string goes into the REM entry, is
                                        // handed to handleDeregisterFail as the error text, and is
                                        // returned.
                                        String result = response.body().string();
                                        int statusCode = response.code();
                                        basSessionActionBuilder.addExtraAction("apiHttpStatus", String.valueOf(statusCode));

                                        SessionAction actionItem = GenerateRemReport.buildApiResponseBody(basSessionActionBuilder
                                                , result
                                                , generalRequest.getBody()
                                                , sntp.getCurrentTimeFromNetwork()
                                                , "bas/v3/reg/delete"
                                                , "missing_flow");
                                        // Deregistration and listing use the missing_flow label,
                                        // and they generate the REM report after each reply, which
                                        // the registration and auth steps do not do.
                                        GenerateRemReport.addSessionAction(context, actionItem, "missing_flow");
                                        sessionActions.add(actionItem);
                                        GenerateRemReport.generateRemReport(context, datToken, "missing_flow");
                                        // A server that holds no such registration (4430) counts as deregistered.
                                        if (statusCode != 200) {
                                            // handleDeregisterFail returns normally only for a
                                            // BadRequestException whose message, the reply body,
                                            // has statusCode 4430. In that case the body is
                                            // returned as a success and the flag below is cleared.
                                            handleDeregisterFail(ExceptionHandler.getInstance().getServiceException(ExceptionCode.get(String.valueOf(statusCode)), result));
                                        }

                                        return result;

                                    }
                                });
                    }
                })
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String deregisterResponse) throws Exception {
                        // Clears the stored flag and then reads it back, so the runtime registered
                        // state follows whatever the prefs now report for the removed key.
                        rasPrefs.remove("com.valsaro.rassdk.isbasregistered");
                        RunTimeVariables.getInstance().setBioRegistered(rasPrefs.getBoolean("com.valsaro.rassdk.isbasregistered"));
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are recorded with the deregistration builder and the REM report
                        // is generated again, so a failed deregistration is reported as well.
                        GenerateRemReport.handleCheckedException(basSessionActionBuilder, throwable, sntp.getCurrentTimeFromNetwork(), "missing_flow");
                        SessionAction temp = basSessionActionBuilder.build();
                        sessionActions.add(temp);
                        GenerateRemReport.addSessionAction(context, temp, "missing_flow");
                        GenerateRemReport.generateRemReport(context, datToken, "missing_flow");
                    }
                })
                .map(new Function<String, BasDeregisterResponse>() {
                    @Override
                    public BasDeregisterResponse apply(String response) throws Exception {
                        BasDeregisterResponse deregisterResponse = new BasDeregisterResponse();
                        deregisterResponse.setResponse(response);
                        // A snapshot of sessionActions as it stands now. It includes entries from
                        // earlier flows on this helper, and later additions do not change it.
                        deregisterResponse.setSessionActionList(new ArrayList<>(sessionActions));
                        return deregisterResponse;
                    }
                }).compose(new ObservableTransformer<BasDeregisterResponse, BasDeregisterResponse>() {
                    @Override
                    public ObservableSource<BasDeregisterResponse> apply(Observable<BasDeregisterResponse> upstream) {
                        // With sendEmail the response waits for the email, and an email failure
                        // becomes false and is ignored. Without it the stream is returned
                        // unchanged and no email is sent.
                        return sendEmail ? upstream.flatMap(new Function<BasDeregisterResponse, ObservableSource<BasDeregisterResponse>>() {
                            @Override
                            public ObservableSource<BasDeregisterResponse> apply(final BasDeregisterResponse response) throws Exception {
                                return EmailAgentImpl.getInstance().sendEmail(templateId, datToken, uuid, userInfo, context)
                                        .onErrorReturn(new Function<Throwable, Boolean>() {
                                            @Override
                                            public Boolean apply(Throwable throwable) throws Exception {
                                                return false;
                                            }
                                        }).map(new Function<Boolean, BasDeregisterResponse>() {
                                            @Override
                                            public BasDeregisterResponse apply(Boolean aBoolean) throws Exception {
                                                return response;
                                            }
                                        });
                            }
                        }) : upstream;
                    }
                })
                ;
    }

    /**
     * Handles deregister error if the error is because of the un registered account
     *
     * @param error passed which is thrown from {@link #basDeregistration(String, UserInfo, String, boolean, TemplateId)}
     * @throws ASDKException if the error isn't thrown because of un-registered account
     */
    void handleDeregisterFail(ASDKException error) throws ASDKException {
        // Example: a BadRequestException with body {"statusCode":"4430"} returns quietly; one with
        // {"statusCode":"4000"} rethrows the original error. A message that is not JSON, or has no
        // statusCode, raises a PARSE system exception instead. Any other exception type is
        // rethrown as is.
        if (error instanceof BadRequestException) {
            try {
                JSONObject errorMessage = new JSONObject(error.getMessage());
                if (UAF_ACCOUNT_NOT_FOUND.equals(errorMessage.getString(KEY_STATUS_CODE))) {
                    // If no such registration was found in the FIDO server, proceed with the deregistration.
                    return;
                }
            } catch (JSONException e) {
                AsdkLog.e(e);
                throw (ExceptionHandler.getInstance().getSystemException(ExceptionCode.PARSE, ExceptionHandler.getInstance().getErrorDetails(e)));
            }
        }
        throw error;
    }

    /**
     * Fetches the registration list. The body holds only language, uuid, transaction id and an iam
     * block with the client id from userInfo, not the full OAuth set. A 200 reply is parsed into a
     * JSONObject and wrapped in BasListResponse.
     */
    Observable<BasListResponse> basRegistrationList(final String datToken, final UserInfo userInfo, final String uuid) {
        final SessionAction.Builder basSessionActionBuilder = new SessionAction.Builder();
        return Observable.create(new ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(ObservableEmitter<GeneralRequest> emitter) throws Exception {
                // Makes sure DorroTro exists, although the list body carries no DorroTro message.
                dorroTroInit();
                JSONObject body = new JSONObject();
                body.put("lang", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
                body.put("uuid", uuid);
                body.put("trans_id", userInfo.getTransId());

                JSONObject iam = new JSONObject();
                iam.put("client_id", userInfo.getClientId());
                body.put("iam", iam);
                String stringBody = body.toString(4);

                Map<String, String> headers = new HashMap<>();
                headers.put("content-type", "application/json; charset=utf-8");
                headers.put("authorization", datToken);
                // The map holds content-type and authorization when it is passed to the PoP
                // signer. There are no accept-language or x-device-id headers in this request.
                headers.put("x-authorization", getPostWithPopToken(headers, stringBody));

                String url = getEndpoint("API_REG_LIST");

                emitter.onNext(new GeneralRequest.Builder().body(stringBody).headers(headers).url(url).build());
                emitter.onComplete();
            }
        }).doOnNext(new Consumer<GeneralRequest>() {
            @Override
            public void accept(GeneralRequest generalRequest) throws Exception {
                basSessionActionBuilder
                        .addExtraAction("apiRoute", generalRequest.getUrl())
                        .addExtraAction("apiProvider", "bas")
                        .addTimestamp("apiStartTime", sntp.getCurrentTimeFromNetwork());
            }
        }).flatMap(new Function<GeneralRequest, ObservableSource<JSONObject>>() {
            @Override
            public ObservableSource<JSONObject> apply(final GeneralRequest generalRequest) throws Exception {
                Map<String, String> headers = auth.addAuthHeaders(generalRequest.getUrl(), generalRequest.getBody(), generalRequest.getHeaders());
                networkCallable.setName("Bas Reg List");
                return networkCallable
                        .applyUrl(generalRequest.getUrl())
                        .applyRequestMethod("POST")
                        .applyHeaders(headers)
                        .applyPayload(generalRequest.getBody())
                        .asObservable()
                        .cast(Response.class)
                        .map(new Function<Response, JSONObject>() {
                            @Override
                            public JSONObject apply(Response response) throws Exception {
                                String result = response.body().string();
                                int statusCode = response.code();

                                basSessionActionBuilder.addExtraAction("apiHttpStatus", String.valueOf(statusCode));

                                SessionAction actionItem = GenerateRemReport.buildApiResponseBody(basSessionActionBuilder
                                        , result
                                        , generalRequest.getBody()
                                        , sntp.getCurrentTimeFromNetwork()
                                        , "bas/v3/reg/list"
                                        , "missing_flow");

                                GenerateRemReport.addSessionAction(context, actionItem, "missing_flow");
                                sessionActions.add(actionItem);
                                // As in deregistration, the REM report is generated after each
                                // reply, before the status check.
                                GenerateRemReport.generateRemReport(context, datToken, "missing_flow");
                                // A non-200 reply fails with the HTTP reason phrase. A 200 body
                                // that is not a JSON object throws JSONException from the parse
                                // below.
                                if (statusCode != 200) {
                                    throw (ExceptionHandler.getInstance().getServiceException(ExceptionCode.get(String.valueOf(statusCode)), response.message()));
                                }
                                return new JSONObject(result);
                            }
                        });
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // This error handler calls handleCheckedException without a flow label, while the
                // entry is still reported under missing_flow.
                GenerateRemReport.handleCheckedException(basSessionActionBuilder, throwable, sntp.getCurrentTimeFromNetwork());
                SessionAction temp = basSessionActionBuilder.build();
                sessionActions.add(temp);
                GenerateRemReport.addSessionAction(context, temp, "missing_flow");
                GenerateRemReport.generateRemReport(context, datToken, "missing_flow");
            }
        })
                .map(new Function<JSONObject, BasListResponse>() {
                    @Override
                    public BasListResponse apply(JSONObject jsonArray) throws Exception {
                        BasListResponse listResponse = new BasListResponse();
                        listResponse.setList(jsonArray);
                        return listResponse;
                    }
                })
                ;
    }

    /**
     * Maps isAuthCode to the route label written into the REM entries of basRegisterFinish and
     * basAuthFinish. It affects only reporting; the request URL comes from getEndpoint.
     */
    private String getApiUrl(boolean isAuthCode) {
        return isAuthCode ? "bas/v3/reg/finish/code" : "bas/v3/reg/finish";
    }
}
