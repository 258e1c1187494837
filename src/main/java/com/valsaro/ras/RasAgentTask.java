/*
 * Builds and sends three signed POST requests (access token, auth code and logout), each as an
 * RxJava Observable. Each one checks its input and assembles a GeneralRequest inside
 * Observable.create, flatMaps it to a NetworkCallable call whose Response is parsed on the io
 * scheduler, and records a session action in doOnError when anything fails. The three flows share
 * instance state: rasPref, sntp, the rasSessionActionBuilder started in the create step and
 * finished in the map or error step, and the sessionActions list. The synchronous getters read
 * stored session data from RasPrefs or RunTimeVariables and, for the "current" variants, check
 * that the session is still valid.
 */
package com.valsaro.ras;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valsaro.commonssdk.models.AccessToken;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCode;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.AuthUtils;
import com.valsaro.commonssdk.utils.BasUtils;
import com.valsaro.commonssdk.utils.DeviceUtils;
import com.valsaro.commonssdk.utils.JsonUtils;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.networkhandler.NetH;
import com.valsaro.networkhandler.operations.NetworkCallable;
import com.valsaro.popsigning.PopImpl;
import com.valsaro.ras.Utils.RasPrefs;
import com.valsaro.ras.Utils.Utility;
import com.valsaro.ras.model.Logout;
import com.valsaro.ras.model.LogoutResponse;
import com.valsaro.ras.model.UserInfo;
import com.valsaro.remmodule.GenerateRemReport;
import com.valsaro.remmodule.PrimaryAppParams;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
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
 * Class for accessing all rassdk login agent tasks
 */
public class RasAgentTask {
    /**
     * Each endpoint has its own callable, and each flatMap reconfigures its headers, URL, method
     * and payload before sending.
     */
    private NetworkCallable accessTokenCallable = new NetworkCallable();
    private NetworkCallable authCodeCallable = new NetworkCallable();
    private NetworkCallable logoutCallable = new NetworkCallable();
    /**
     * Replaced on every request and error path; it gives the network time used for both the start
     * and end timestamps of a session action.
     */
    private NetworkTime sntp;
    private AuthUtils auth = new AuthUtils();
    /**
     * These three keys are passed with the current environment to getEnvironmentConfig to look up
     * the endpoint URL.
     */
    private static final String API_TOKEN = "API_TOKEN";
    private static final String API_AUTH_CODE = "API_AUTH_CODE";
    private static final String LOGOUT_API = "API_LOGOUT";
    private static final String HTTP_METHOD = "POST";
    private static final String RAS_DAT_TOKEN = "Ras Dat Token: ";
    /**
     * JSON key for the single-sign-on session id; it is put with a null value when no id is known.
     */
    private static final String SSO_SESSION_ID = "sso_session_id";
    /**
     * Shared by all three flows: each request assigns a new builder in its create step, and the
     * map and error steps of that request use whatever builder the field holds at that moment.
     */
    private SessionAction.Builder rasSessionActionBuilder;
    /**
     * Carries session actions between calls. getAuthCode leaves its own action here, the next
     * access-token parse receives the list, and logout copies it into its response; each flow
     * clears it after use.
     */
    private List<SessionAction> sessionActions = new ArrayList<>();
    /**
     * Created lazily from the first non-null Context passed to any method, then reused.
     */
    private RasPrefs rasPref;

    /**
     * Method for fetching access token after successful login.
     *
     * @param context     pass application context
     * @param oauthParams paass the params the oauth provider
     * @param userId      pass the userId
     * @param password    pass the password
     * @param datToken    pass the DAT token
     * @return AccessToken Response
     */
    public Observable<AccessTokenResponse> getAccessToken(final Context context, final Map<String, String> oauthParams,
                                                          final String userId, final String password, final String datToken) {
        // Nothing runs until subscription. Exceptions thrown inside subscribe are delivered as
        // onError, so validation failures reach doOnError and the subscriber instead of being
        // thrown by getAccessToken itself.
        return Observable.create(new ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(ObservableEmitter<GeneralRequest> emitter) throws Exception {
                if (context == null) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_APPLICATION_CONTEXT,
                            ExceptionCode.MISSING_APPLICATION_CONTEXT.error_description);
                }
                // An empty map is rejected just like a null one. userId and password are not
                // checked here; an empty userId is filled in later by getOauthParamsAsString.
                if (oauthParams == null || oauthParams.size() == 0) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT,
                            context.getString(R.string.bad_oauth_params));
                }
                if (datToken == null || datToken.isEmpty()) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT,
                            context.getString(R.string.bad_dat_token));
                }
                if (rasPref == null) {
                    rasPref = new RasPrefs(context);
                }
                // Network time is captured for this request so that apiStartTime and the response
                // timestamp come from the same source.
                sntp = NetworkTime.getInstance(context);
                AsdkLog.d("Ras UserId: " + userId);
                // The fixed headers are placed first because the proof-of-possession token below
                // is computed from the headers present at that point together with the body.
                Map<String, String> headers = new HashMap<>();
                headers.put("content-type", "application/json; charset=utf-8");
                headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
                headers.put("x-device-id", DeviceUtils.getDeviceIdEncrypted(context));
                headers.put("authorization", datToken);
                // false means a login body, so the biometric and push-notification fields are
                // included.
                String oauthBody = getOauthParamsAsString(oauthParams, userId, password, context, false);
                String popToken = getPostWithPopToken(headers, oauthBody);
                // x-authorization is added after signing, so it is not part of the signed header
                // set. If the token is empty, the exception below discards the whole map.
                headers.put("x-authorization", popToken);
                if (popToken == null || popToken.isEmpty()) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT,
                            context.getString(R.string.pop_token_error));
                }
                String url = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(getEnvironment(), API_TOKEN);
                // The map returned by addAuthHeaders, built from the final URL and body, replaces
                // the local map and is the one sent.
                headers = auth.addAuthHeaders(url, oauthBody, headers);
                final GeneralRequest generalRequest = new GeneralRequest.Builder()
                        .url(url)
                        .headers(headers)
                        .body(oauthBody)
                        .build();
                // Records the route, provider and start time now. The map step adds the HTTP
                // status and end time, and the error step adds the failure.
                rasSessionActionBuilder = new SessionAction.Builder();
                rasSessionActionBuilder.addExtraAction("apiRoute", url)
                        .addExtraAction("apiProvider", "ras")
                        .addTimestamp("apiStartTime", sntp.getCurrentTimeFromNetwork());
                // Exactly one request is emitted, so the flatMap below makes a single network call
                // per subscription.
                emitter.onNext(generalRequest);
                emitter.onComplete();
            }
        }).flatMap((Function<GeneralRequest, ObservableSource<AccessTokenResponse>>) generalRequest -> {
            // The network handler is initialised with the context before every call, not once per
            // instance.
            NetH.INSTANCE.init(context);
            accessTokenCallable.setName("Ras Access Token");
            return accessTokenCallable.applyHeaders(generalRequest.getHeaders())
                    .applyUrl(generalRequest.getUrl())
                    .applyRequestMethod(HTTP_METHOD)
                    .applyPayload(generalRequest.getBody())
                    .asObservable()
                    .cast(Response.class)
                    .observeOn(Schedulers.io())
                    .map(new Function<Response, AccessTokenResponse>() {
                        @Override
                        public AccessTokenResponse apply(Response response) throws Exception {
                            // Success is marked as soon as any Response arrives, whatever its HTTP
                            // code. An exception from the parser below still reaches doOnError,
                            // which then sets the status to failed.
                            GenerateRemReport.getPrimaryAppParams("access_token").setStatus("success");
                            // An OkHttp body can be read only once, so the string is kept and used
                            // for both the report and the parser.
                            String payload = response.body().string();
                            rasSessionActionBuilder.addExtraAction("apiHttpStatus", "" + response.code());
                            SessionAction sessionAction = GenerateRemReport.buildApiResponseBody(rasSessionActionBuilder, payload, generalRequest.getBody(),
                                    sntp.getCurrentTimeFromNetwork(), generalRequest.getUrl(), "access_token");
                            // The parser receives the session actions collected so far, for
                            // example one left by an earlier getAuthCode. The list is cleared
                            // right after, and this flow does not add its own action to it.
                            AccessTokenResponse accessTokenResponse = Utility.parseRasAccessTokenResponse(userId, payload, response.code(), sessionActions, rasPref, datToken);
                            sessionActions.clear();
                            // buildApiResponseBody may return null, and then no session action is
                            // stored for this call.
                            if (sessionAction != null) {
                                GenerateRemReport.addSessionAction(context, sessionAction, "access_token");
                            }
                            return accessTokenResponse;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .share();

        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // With a null context the error is the missing-context exception itself, and
                // nothing can be reported because every report call needs the context.
                if (context != null) {
                    GenerateRemReport.getPrimaryAppParams("access_token").setStatus("failed");
                    sntp = NetworkTime.getInstance(context);
                    // If validation failed, the field still holds an earlier call's builder, or
                    // null on the first call, in which case an empty builder is created so a
                    // failure entry can still be built.
                    if (rasSessionActionBuilder == null) {
                        rasSessionActionBuilder = new SessionAction.Builder();
                    }
                    // When the builder already has an apiErrorCode entry, it is reported as it is
                    // and the throwable is not recorded again.
                    if (!rasSessionActionBuilder.isAvailable("apiErrorCode")) {
                        GenerateRemReport.handleCheckedException(rasSessionActionBuilder, throwable, sntp.getCurrentTimeFromNetwork(), "access_token");
                    }
                    GenerateRemReport.addSessionAction(context, rasSessionActionBuilder.build(), "access_token");
                    sessionActions.clear();
                }

            }
        });
    }

    /**
     * Gson maps the JSON fields onto Logout. Malformed JSON throws JsonSyntaxException, which,
     * when raised inside the logout map step, goes to doOnError.
     */
    protected Logout parseRasLogoutResponse(String payload) {
        AsdkLog.v("parseRasLogoutResponse: " + payload);
        return new Gson().fromJson(payload, Logout.class);
    }

    /**
     * Same pipeline as getAccessToken but for the auth-code endpoint: the body comes from
     * getOauthAuthCodeParamsAsString, the call sets explicit timeouts, and on success its session
     * action is kept in sessionActions for the next call.
     */
    public Observable<AuthCodeResponse> getAuthCode(final Context context, final Map<String, String> oauthParams,
                                                    final String userId, final String password, final String datToken) {
        return Observable.create(new ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(ObservableEmitter<GeneralRequest> emitter) throws Exception {
                if (context == null) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_APPLICATION_CONTEXT,
                            ExceptionCode.MISSING_APPLICATION_CONTEXT.error_description);
                }
                if (oauthParams == null || oauthParams.size() == 0) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT,
                            context.getString(R.string.bad_oauth_params));
                }
                if (datToken == null || datToken.isEmpty()) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT,
                            context.getString(R.string.bad_dat_token));
                }
                AsdkLog.d("Ras UserId: " + userId);
                // Unlike getAccessToken, sntp is fetched before rasPref is created; both must be
                // set before the body and the session action are built.
                sntp = NetworkTime.getInstance(context);

                if (rasPref == null)
                    rasPref = new RasPrefs(context);
                Map<String, String> headers = new HashMap<>();
                headers.put("content-type", "application/json; charset=utf-8");
                headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
                headers.put("x-device-id", DeviceUtils.getDeviceIdEncrypted(context));
                headers.put("authorization", datToken);
                // userId and password are sent exactly as given; this body builder has no fallback
                // to a stored user id.
                String oauthBody = getOauthAuthCodeParamsAsString(oauthParams, userId, password, context);
                String popToken = getPostWithPopToken(headers, oauthBody);
                headers.put("x-authorization", popToken);
                if (popToken == null || popToken.isEmpty()) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT,
                            context.getString(R.string.pop_token_error));
                }
                // The URL is looked up with the auth-code key for the current environment.
                String url = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(getEnvironment(), API_AUTH_CODE);
                headers = auth.addAuthHeaders(url, oauthBody, headers);
                final GeneralRequest generalRequest = new GeneralRequest.Builder()
                        .url(url)
                        .body(oauthBody)
                        .headers(headers)
                        .build();
                rasSessionActionBuilder = new SessionAction.Builder();
                rasSessionActionBuilder.addExtraAction("apiRoute", url)
                        .addExtraAction("apiProvider", "ras")
                        .addTimestamp("apiStartTime", sntp.getCurrentTimeFromNetwork());
                emitter.onNext(generalRequest);
                emitter.onComplete();

            }
        }).flatMap((Function<GeneralRequest, ObservableSource<AuthCodeResponse>>) request ->
        {
            NetH.INSTANCE.init(context);
            authCodeCallable.setName("Ras Auth Code");
            return authCodeCallable.applyHeaders(request.getHeaders())
                    .applyUrl(request.getUrl())
                    .applyRequestMethod(HTTP_METHOD)
                    .applyPayload(request.getBody())
                    .setTimeouts(60000L, 60000L)
                    .asObservable()
                    .cast(Response.class)
                    .observeOn(Schedulers.io())
                    .map(new Function<Response, AuthCodeResponse>() {
                        @Override
                        public AuthCodeResponse apply(Response response) throws Exception {
                            // Success is set for any received Response; a parse failure afterwards
                            // is recorded as failed by doOnError.
                            GenerateRemReport.getPrimaryAppParams("auth_code").setStatus("success");
                            String payload = response.body().string();
                            rasSessionActionBuilder.addExtraAction("apiHttpStatus", "" + response.code());
                            SessionAction sessionAction = GenerateRemReport.buildApiResponseBody(rasSessionActionBuilder, payload, request.getBody(),
                                    sntp.getCurrentTimeFromNetwork(), request.getUrl(), "auth_code");
                            // Unlike the access-token parser, no DAT token is passed here.
                            AuthCodeResponse authCodeResponse = Utility.parseRasAuthCodeResponse(userId, payload, response.code(), sessionActions, rasPref);
                            // The list is cleared first and this call's action is added after, so
                            // exactly one action, this one, stays for the next access-token or
                            // logout call.
                            sessionActions.clear();
                            if (sessionAction != null) {
                                GenerateRemReport.addSessionAction(context, sessionAction, "auth_code");
                                sessionActions.add(sessionAction);
                            }
                            return authCodeResponse;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .share();
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (context != null) {
                    // The failure is reported under the auth_code key so it is kept apart from the
                    // access-token and logout reports.
                    GenerateRemReport.getPrimaryAppParams("auth_code").setStatus("failed");
                    sntp = NetworkTime.getInstance(context);
                    if (rasSessionActionBuilder == null) {
                        rasSessionActionBuilder = new SessionAction.Builder();
                    }
                    // As in the access-token flow, an apiErrorCode already on the builder stops
                    // the throwable from being recorded a second time.
                    if (!rasSessionActionBuilder.isAvailable("apiErrorCode")) {
                        GenerateRemReport.handleCheckedException(rasSessionActionBuilder, throwable, sntp.getCurrentTimeFromNetwork(), "auth_code");
                    }
                    GenerateRemReport.addSessionAction(context, rasSessionActionBuilder.build(), "auth_code");
                    sessionActions.clear();
                }
            }
        });
    }

    /**
     * Method for invoking logout service.
     *
     * @param context     pass application context
     * @param oauthParams custom params to add to the request
     * @param datToken    the DAT token
     * @return Logout Response
     */
    public Observable<LogoutResponse> logout(final Context context, final Map<String, String> oauthParams,
                                             final String datToken) {

        // Logout needs only the context and DAT token. oauthParams is not checked, and a null map
        // fails when the body builder iterates it.
        return Observable.create(new ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(ObservableEmitter<GeneralRequest> emitter) throws Exception {
                if (context == null) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_APPLICATION_CONTEXT,
                            ExceptionCode.MISSING_APPLICATION_CONTEXT.error_description);
                }
                if (datToken == null || datToken.isEmpty()) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT,
                            context.getString(R.string.bad_dat_token));
                }
                if (rasPref == null)
                    rasPref = new RasPrefs(context);
                Map<String, String> headers = new HashMap<>();
                headers.put("content-type", "application/json; charset=utf-8");
                headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
                headers.put("x-device-id", DeviceUtils.getDeviceIdEncrypted(context));
                headers.put("authorization", datToken);
                // Empty user id and password make the builder take the user id from the not-me
                // user or stored preferences. true leaves out the biometric and push-notification
                // fields.
                String oauthBody = getOauthParamsAsString(oauthParams, "", "", context, true);
                String popToken = getPostWithPopToken(headers, oauthBody);
                headers.put("x-authorization", popToken);
                if (popToken == null || popToken.isEmpty()) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT,
                            context.getString(R.string.pop_token_error));
                }
                // Here sntp is fetched after the body is built, but before the session-action
                // timestamp below needs it.
                sntp = NetworkTime.getInstance(context);

                String url = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(getEnvironment(), LOGOUT_API);
                headers = auth.addAuthHeaders(url, oauthBody, headers);
                final GeneralRequest generalRequest = new GeneralRequest.Builder()
                        .headers(headers)
                        .body(oauthBody)
                        .url(url)
                        .build();
                // Local session state is cleared during subscribe, before the network call, so it
                // is gone even if the request fails. This must come after the body is built,
                // because the body reads the not-me id and the stored session id that are cleared
                // here.
                if (RunTimeVariables.getInstance().isNotMeUser()) {
                    RunTimeVariables.getInstance().setNotMeUser(false);
                    RunTimeVariables.getInstance().setNotMeSessionId("");
                    RunTimeVariables.getInstance().setNotMeSessionTtl("");
                    RunTimeVariables.getInstance().setNotMeUserId("");

                } else {
                    // Regular users have their stored session cleared through Utility; a not-me
                    // user has only the in-memory not-me fields reset above.
                    Utility.clearSession();
                }
                rasSessionActionBuilder = new SessionAction.Builder();
                rasSessionActionBuilder.addExtraAction("apiRoute", url)
                        .addExtraAction("apiProvider", "ras")
                        .addTimestamp("apiStartTime", sntp.getCurrentTimeFromNetwork());
                // onNext is followed by onComplete.
                emitter.onNext(generalRequest);
                emitter.onComplete();

            }
        }).flatMap(new Function<GeneralRequest, ObservableSource<LogoutResponse>>() {
            @Override
            public ObservableSource<LogoutResponse> apply(GeneralRequest request) throws Exception {
                NetH.INSTANCE.init(context);
                logoutCallable.setName("Ras Logout");
                return logoutCallable.applyHeaders(request.getHeaders())
                        .applyUrl(request.getUrl())
                        .applyRequestMethod(HTTP_METHOD)
                        .applyPayload(request.getBody())
                        .asObservable()
                        .cast(Response.class)
                        .observeOn(Schedulers.io())
                        .map(new Function<Response, LogoutResponse>() {
                            @Override
                            public LogoutResponse apply(Response response) throws Exception {
                                String payload = response.body().string();
                                // The payload is parsed before success is marked, so malformed
                                // JSON leaves the status unset here and goes to the error path.
                                Logout logout = parseRasLogoutResponse(payload);
                                GenerateRemReport.getPrimaryAppParams("logout").setStatus("success");
                                rasSessionActionBuilder.addExtraAction("apiHttpStatus", "" + response.code());
                                SessionAction sessionAction = GenerateRemReport.buildApiResponseBody(rasSessionActionBuilder, payload, request.getBody(),
                                        sntp.getCurrentTimeFromNetwork(), request.getUrl(), "logout");
                                if (sessionAction != null) {
                                    GenerateRemReport.addSessionAction(context, sessionAction, "logout");
                                    // Unlike getAuthCode, the list is not cleared first, so an
                                    // action left by an earlier auth-code call is sent in this
                                    // response together with this one.
                                    sessionActions.add(sessionAction);
                                }
                                // A copy is passed because the shared list is cleared two lines
                                // later; passing the list itself would leave the response empty.
                                LogoutResponse logoutResponse = new LogoutResponse(logout.getIsSignedOut(), new ArrayList<>(sessionActions));
                                AsdkLog.d("Logout Response " + logoutResponse);
                                sessionActions.clear();
                                // The report is generated after every logout outcome: here on
                                // success, and in doOnError on failure.
                                PrimaryAppParams params = getPrimaryAppParams(context);
                                GenerateRemReport.generateRemReport(context, params, datToken, "logout");
                                return logoutResponse;
                            }
                        }).subscribeOn(Schedulers.io());
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Unlike the other flows, handleCheckedException is called without checking for an
                // existing apiErrorCode.
                AsdkLog.e("Logout Response " + throwable.getMessage());
                if (context != null) {
                    sntp = NetworkTime.getInstance(context);
                    GenerateRemReport.getPrimaryAppParams("logout").setStatus("failed");
                    if (rasSessionActionBuilder == null) {
                        rasSessionActionBuilder = new SessionAction.Builder();
                    }
                    GenerateRemReport.handleCheckedException(rasSessionActionBuilder, throwable, sntp.getCurrentTimeFromNetwork(), "logout");
                    GenerateRemReport.addSessionAction(context, rasSessionActionBuilder.build(), "logout");
                    sessionActions.clear();
                    // A failed logout still sends the report, with the remaining session TTL and
                    // the DAT token.
                    PrimaryAppParams params = getPrimaryAppParams(context);
                    GenerateRemReport.generateRemReport(context, params, datToken, "logout");
                }
            }
        });
    }

    /**
     * Builds the JSON body for token and logout calls. Fixed keys are written first, then the
     * caller's oauth params, then device data. A caller key such as client_id therefore overrides
     * the fixed value, while device and the biometric fields cannot be overridden.
     */
    private String getOauthParamsAsString(final Map<String, String> oauthParamsMap, String auid, String pin,
                                          Context context, boolean isLogout) throws ASDKException {
        JSONObject obj = new JSONObject();
        try {
            RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();
            obj.put("trans_id", runTimeVariables.getTransId());
            // A null or empty user id is replaced by the not-me user id if a not-me user is
            // active, otherwise by the user id stored in preferences.
            if (auid == null || TextUtils.isEmpty(auid)) {
                if (runTimeVariables.isNotMeUser()) {
                    auid = runTimeVariables.getNotMeUserId();
                } else {
                    auid = rasPref.get("com.valsaro.userId");
                }

            }
            obj.put("user_id", auid);
            obj.put("password", pin);
            if (runTimeVariables.isNotMeUser()) {
                String session_id = runTimeVariables.getNotMeSessionId();
                // With org.json, putting a null value removes the key, so the body has no
                // sso_session_id when the not-me session id is null or empty.
                obj.put(SSO_SESSION_ID, session_id != null && !session_id.isEmpty() ? session_id : null);
            } else {
                // For regular users the stored session id is used, or null (key left out) when the
                // stored value is empty.
                obj.put(SSO_SESSION_ID, rasPref.get("com.valsaro.rassdk_session_id").isEmpty() ? null : rasPref.get("com.valsaro.rassdk_session_id"));
            }
            // keep_me_logged_in is only written when true, so false is never sent.
            if (runTimeVariables.isKeepMeLogin()) {
                obj.put("keep_me_logged_in", runTimeVariables.isKeepMeLogin());
            }
            // web_session is sent once: the flag is reset after it is written, so the next request
            // body leaves it out.
            if (runTimeVariables.isWebSession()) {
                obj.put("web_session", runTimeVariables.isWebSession());
                RunTimeVariables.getInstance().setWebSession(false);
            }
            obj.put("platform", "android " + Build.VERSION.RELEASE);
            obj.put("client_id", RunTimeVariables.getInstance().getClientId());
            for (Map.Entry<String, String> e : oauthParamsMap.entrySet()) {
                obj.put(e.getKey(), e.getValue());
            }
            // Device details are added after the caller's params, so a caller-supplied "device"
            // key is replaced.
            obj.put("device", DeviceUtils.buildDeviceJson(context));
            if (!isLogout) {
                UserInfo userInfo = UserInfo.getInstance(context);
                obj.put("isDeviceBioEnrolled", String.valueOf(BasUtils.isBioEnrolled(context)));
                obj.put("isDeviceBioCapable", String.valueOf(BasUtils.isBioCapabale(context)));
                obj.put("isDeviceBioRegistered", String.valueOf(userInfo.isBioRegistered()));
                obj.put("isPushNotificationsEnabled", String.valueOf(DeviceUtils.isPushNotificationEnabled(context)));
            }

        } catch (JSONException ex) {
            AsdkLog.e(ex.getMessage());
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.INVALID_ARGUMENTS,
                    context.getString(R.string.unknown_exception));

        }
        return obj.toString();
    }

    /**
     * Auth-code body: the user id is used as given, and keep_me_logged_in, web_session and device
     * are never added. The biometric and push fields are added on every call.
     */
    private String getOauthAuthCodeParamsAsString(final Map<String, String> oauthParamsMap, String auid, String pin,
                                                  Context context) throws ASDKException {
        JSONObject obj = new JSONObject();
        try {
            RunTimeVariables rtVariables = RunTimeVariables.getInstance();
            obj.put("trans_id", rtVariables.getTransId());
            obj.put("user_id", auid);
            obj.put("password", pin);
            if (rtVariables.isNotMeUser()) {
                String session_id = rtVariables.getNotMeSessionId();
                obj.put(SSO_SESSION_ID, (session_id != null && !session_id.isEmpty()) ? session_id : null);
            } else {
                obj.put(SSO_SESSION_ID, rasPref.get("com.valsaro.rassdk_session_id").isEmpty() ? null : rasPref.get("com.valsaro.rassdk_session_id"));
            }
            obj.put("platform", "android " + Build.VERSION.RELEASE);
            obj.put("client_id", rtVariables.getClientId());
            for (Map.Entry<String, String> e : oauthParamsMap.entrySet()) {
                obj.put(e.getKey(), e.getValue());
            }
            UserInfo userInfo = UserInfo.getInstance(context);
            obj.put("isDeviceBioEnrolled", String.valueOf(BasUtils.isBioEnrolled(context)));
            obj.put("isDeviceBioCapable", String.valueOf(BasUtils.isBioCapabale(context)));
            obj.put("isDeviceBioRegistered", String.valueOf(userInfo.isBioRegistered()));
            obj.put("isPushNotificationsEnabled", String.valueOf(DeviceUtils.isPushNotificationEnabled(context)));

        } catch (JSONException ex) {
            AsdkLog.e(ex.getMessage());
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.INVALID_ARGUMENTS,
                    context.getString(R.string.unknown_exception));

        }
        return obj.toString();
    }

    private String getPostWithPopToken(Map<String, String> headerMap, String jsonPayStr) throws Exception {
        // A new signer is created for each request with the current proof-of-possession TTL. The
        // caller rejects a null or empty result.
        PopImpl pop = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL());
        return pop.signPostWithPop(headerMap, jsonPayStr);
    }

    public String getEnvironment() {
        return RunTimeVariables.getInstance().getEnvironment();
    }

    /**
     * Returns the stored session id only when Utility reports the session as valid. Otherwise it
     * passes NO_SESSION to the handler and returns null if the handler does not throw.
     */
    public String getCurrentSessionId(Context context) throws ASDKException {

        if (Utility.isSessionValid(context)) {
            if (rasPref == null)
                rasPref = new RasPrefs(context);
            return rasPref.get("com.valsaro.rassdk_session_id");
        } else {
            ExceptionHandler.getInstance().handleCustomException(ExceptionCode.NO_SESSION,
                    context.getString(R.string.no_session_initialized));
        }
        return null;
    }

    /**
     * Returns the stored uuid preference with no session check.
     */
    public String getCurrentUUID(Context context) throws ASDKException {
        if (rasPref == null)
            rasPref = new RasPrefs(context);
        return rasPref.get("com.valsaro.uuid");
    }

    /**
     * The stored auth code is a JSON string. An empty or missing value and an expired session both
     * throw NO_SESSION, each with a different message.
     */
    public AuthCode getCurrentAuthCode(Context context) throws ASDKException {
        if (rasPref == null)
            rasPref = new RasPrefs(context);
        String authCode = rasPref.get("com.valsaro.rassdk.authcode");
        AuthCode authCodeObject;
        if (authCode == null || authCode.isEmpty()) {
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.NO_SESSION,
                    context.getString(R.string.no_session_initialized));

        } else {

            authCodeObject = new JsonUtils().fromAuthJson(authCode);

            // Validity is judged from the session id and TTL stored inside the auth code, not from
            // the separate session preference.
            if (Utility.isSessionValid(authCodeObject.getSsoSessionId(), authCodeObject.getSsoSessionTtl())) {
                return authCodeObject;
            } else {
                throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.NO_SESSION,
                        context.getString(R.string.session_expired_invalid));
            }
        }

    }

    /**
     * This variant checks the session and throws if it has expired; getAccessToken(Context)
     * returns the parsed token without that check.
     */
    public AccessToken getCurrentAccessToken(Context context) throws ASDKException {
        return getAccessToken(context, true);
    }

    public AccessToken getAccessToken(Context context) throws ASDKException {
        return getAccessToken(context, false);
    }

    private AccessToken getAccessToken(Context context, boolean validate) throws ASDKException {
        if (rasPref == null)
            rasPref = new RasPrefs(context);
        String accessToken;
        // An active not-me user's in-memory token takes priority over the one stored in
        // preferences.
        if (RunTimeVariables.getInstance().isNotMeUser()) {
            accessToken = RunTimeVariables.getInstance().getNotMeAccessToken();
        } else {
            accessToken = rasPref.get("com.valsaro.rassdk.accesstoken");
        }
        AccessToken accessTokenObject = null;
        if (accessToken == null || accessToken.isEmpty()) {
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.NO_SESSION,
                    context.getString(R.string.no_session_initialized));

        } else {
            try {
                accessTokenObject = new JsonUtils().fromAccessTokenJson(accessToken);

                // With validate false, the parsed token is returned even if its session has
                // expired.
                if (validate) {
                    if (Utility.isSessionValid(accessTokenObject.getSsoSessionId(), accessTokenObject.getSsoSessionTtl())) {
                        return accessTokenObject;
                    } else {
                        throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.NO_SESSION,
                                context.getString(R.string.session_expired_invalid));
                    }
                }
            } catch (JsonSyntaxException e) {
                AsdkLog.d("Ras Stored Access Token: " + e.getMessage());
                ExceptionHandler.getInstance().handleSystemException(ExceptionCode.PARSE, ExceptionHandler.getInstance().getErrorDetails(e));
            }
        }
        return accessTokenObject;

    }

    /**
     * Reuses the shared logout params object and sets its remaining SSO TTL before the report is
     * generated.
     */
    private PrimaryAppParams getPrimaryAppParams(Context context) {
        PrimaryAppParams params = GenerateRemReport.getPrimaryAppParams("logout");
        params.setSSOTTLREMAINING(getSsoSessionTTL(context));
        return params;
    }

    /**
     * Uses a fresh RasPrefs instead of the field. Returns null when no TTL is stored or reading
     * fails with ASDKException; otherwise it returns the remaining time computed by Utility, as a
     * string.
     */
    private String getSsoSessionTTL(Context context) {
        String ssoTTL = null;
        try {
            RasPrefs rasPref = new RasPrefs(context);
            ssoTTL = rasPref.get("com.valsaro.rassdk_session_ttl");
            if (ssoTTL != null) {
                ssoTTL = String.valueOf(Utility.sessionExpirationRemaining(context, ssoTTL));
            }

        } catch (ASDKException e) {

        }
        return ssoTTL;
    }
}
