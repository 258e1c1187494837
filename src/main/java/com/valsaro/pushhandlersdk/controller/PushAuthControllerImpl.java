/*
 * Implements the push controller by turning each call into a lazy RxJava chain that builds a
 * GeneralRequest, sends it through NetworkCallable and parses the HTTP response into a model
 * object. Each chain runs the same stages in order: the create block builds URL, body and signed
 * headers and logs a start action; doOnNext stamps route and start time on a per-call
 * SessionAction.Builder; flatMap sends the request, and its inner map records status, body and end
 * time before parsing; doOnError files failures with that same builder. The requestId field is
 * shared state that the push-request and status-update chains parse from the deep link before
 * using it. Every timestamp comes from the network-time client, and every report entry uses the
 * "bio_push" category.
 */
package com.valsaro.pushhandlersdk.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.AuthUtils;
import com.valsaro.commonssdk.utils.DeviceUtils;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.networkhandler.NetH;
import com.valsaro.networkhandler.operations.NetworkCallable;
import com.valsaro.popsigning.PopImpl;
import com.valsaro.pushhandlersdk.model.PinResponse;
import com.valsaro.pushhandlersdk.model.PushRequestResponse;
import com.valsaro.pushhandlersdk.model.PushStatusResponse;
import com.valsaro.ras.model.UserInfo;
import com.valsaro.remmodule.GenerateRemReport;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PushAuthControllerImpl implements PushAuthController{

    /**
     * Adds the extra authentication headers to the two POST requests just before they are sent;
     * created once in the constructor and reused for every call.
     */
    private AuthUtils auth;
    /**
     * Last request ID parsed from a deep link; each subscription of validatePushRequestId or
     * updatePushStatus overwrites it before reading it in the same subscription.
     */
    private String requestId;
    private Context context;
    /**
     * Network-time client that supplies every timestamp written to the session-action reports.
     */
    private NetworkTime sntpClient;
    /**
     * Fails with a NULL_VALUE exception for a null activity; the AuthUtils is created before that
     * check. Only the application context is kept, so no reference to the activity itself is
     * retained.
     */
    public PushAuthControllerImpl(Activity activity) throws ASDKException {

        this.auth = new AuthUtils();
        if (activity == null) {
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.NULL_VALUE,
                    "activity should not be null");
        }
        this.context = activity.getApplicationContext();
        this.sntpClient = NetworkTime.getInstance(context);

    }

    /**
     * Returns a cold Observable: nothing runs until subscription, and each subscription repeats
     * the whole request. The builder below is created once per call, so every subscription of the
     * returned Observable adds to the same builder.
     */
    @Override
    public Observable<PushRequestResponse> validatePushRequestId(final String datToken,final String deepLinkUrl) {

        // Collects route, timing, HTTP status and error details across the doOnNext, map and
        // doOnError stages; the start action in the create block is a separate entry that is built
        // at once.
        final SessionAction.Builder validatePushRequestIdSessionAction=new SessionAction.Builder();
        return Observable.create(new ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(ObservableEmitter<GeneralRequest> emitter) throws Exception {
                // Must run before getRequestIdUrl, which reads this field; a deep link without a
                // requestId query parameter leaves it empty, and getRequestIdUrl then invokes the
                // MISSING_INPUT handling.
                requestId = getRequestIdValue(deepLinkUrl, "requestId");

                // getRequestIdUrl is evaluated twice, once for the URL and once as the input
                // signed into the proof-of-possession header; both calls read the same field
                // value.
                GeneralRequest request = new GeneralRequest.Builder()
                        .url(getRequestIdUrl())
                        .headers(getRequestAPIHeaders(getRequestIdUrl(), datToken))
                        .build();

                SessionAction sessionAction=new SessionAction.Builder()
                    .addExtraAction("actionName","push_validate")
                    .addTimestamp("actionStartTime",sntpClient.getCurrentTimeFromNetwork()).build();

                // Logs the action start before the request is emitted, so a start entry exists
                // even when the request later fails.
                GenerateRemReport.addSessionAction(context,sessionAction,"bio_push");
                // Emits exactly one request and completes, so the flatMap below runs once per
                // subscription.
                emitter.onNext(request);
                emitter.onComplete();
            }
        }).doOnNext(new Consumer<GeneralRequest>() {
            @Override
            public void accept(GeneralRequest generalRequest) throws Exception {
                // The API start time is taken after the request and its signed headers are built,
                // so signing time is not counted in the API interval.
                validatePushRequestIdSessionAction.addExtraAction("apiRoute",generalRequest.getUrl())
                        .addExtraAction("apiProvider","push").addTimestamp("apiStartTime",sntpClient.getCurrentTimeFromNetwork());
            }
        }) .flatMap(new Function<GeneralRequest, ObservableSource<PushRequestResponse>>() {

            @Override
            public ObservableSource<PushRequestResponse> apply(final GeneralRequest request) throws Exception {

                // Initialises the network handler with the application context before each request
                // is made.
                NetH.INSTANCE.init(context);

                    NetworkCallable callable = new NetworkCallable<>();
                    callable.setName("Validate Push Request ID");
                    // Sends a GET with the signed headers and casts the emitted value to an OkHttp
                    // Response for the map below.
                    return callable
                            .applyUrl(request.getUrl())
                            .applyRequestMethod("GET")
                            .applyHeaders(request.getHeaders())
                            .asObservable()
                            .cast(Response.class)
                            .map(new Function<Response, PushRequestResponse>() {
                                @Override
                                public PushRequestResponse apply(Response httpResponse) throws Exception {
                                    validatePushRequestIdSessionAction.addExtraAction("apiHttpStatus",String.valueOf(httpResponse.code()));
                                    // An OkHttp body can be read only once, so it is kept as a
                                    // string and reused for both the report and the parser.
                                    String responseBody=httpResponse.body().string();
                                    validatePushRequestIdSessionAction.addTimestamp("apiEndTime",sntpClient.getCurrentTimeFromNetwork());
                                    // This GET has no body, so the URL is passed both in the
                                    // request-body position and as the route.
                                    SessionAction sessionAction=GenerateRemReport.buildApiResponseBody(validatePushRequestIdSessionAction,responseBody,request.getUrl(),sntpClient.getCurrentTimeFromNetwork(),request.getUrl(),"bio_push");
                                    GenerateRemReport.addSessionAction(context,sessionAction,"bio_push");
                                    // Parsing happens whatever the HTTP status is; a body that is
                                    // not JSON makes parsing throw, and the error then reaches
                                    // doOnError.
                                    return parsePushRequestResponse(responseBody);
                                }
                            });

            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Records the error against the shared builder and then files that builder as its
                // own report entry, covering failures from any earlier stage, including the create
                // block.
                GenerateRemReport.handleCheckedException(validatePushRequestIdSessionAction,throwable,sntpClient.getCurrentTimeFromNetwork(),"bio_push");
                GenerateRemReport.addSessionAction(context,validatePushRequestIdSessionAction.build(),"bio_push");
            }
        });

    }

    /**
     * Same lazy pipeline as validatePushRequestId, but a POST whose JSON body carries pin,
     * trans_id and uuid; none of these inputs is checked here.
     */
    @Override
    public Observable<PinResponse> validatePushPin(final String pin, final String transId,final String uuid, final String datToken) {


        final SessionAction.Builder validatePinSessionAction=new SessionAction.Builder();
        return Observable.create(new ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(ObservableEmitter<GeneralRequest> emitter) throws Exception {
                // The JSON is built twice from the same three values, once as the body and once as
                // the text signed into the headers.
                GeneralRequest request = new GeneralRequest.Builder()
                        .url(getPinValidationUrl())
                        .body(convertToPinJson(pin, transId, uuid))
                        .headers(getHeaders(convertToPinJson(pin, transId, uuid), datToken))
                        .build();

                SessionAction sessionAction=new SessionAction.Builder()
                        .addExtraAction("actionName","pin_validate")
                        .addTimestamp("actionStartTime",sntpClient.getCurrentTimeFromNetwork()).build();
                GenerateRemReport.addSessionAction(context,sessionAction,"bio_push");
                emitter.onNext(request);
                emitter.onComplete();
            }
        }).doOnNext(new Consumer<GeneralRequest>() {
            @Override
            public void accept(GeneralRequest generalRequest) throws Exception {
                // The provider tag here is "pin", unlike the "push" tag of the other two calls.
                validatePinSessionAction.addExtraAction("apiRoute",generalRequest.getUrl())
                        .addExtraAction("apiProvider","pin").addTimestamp("apiStartTime",sntpClient.getCurrentTimeFromNetwork());
            }
        })    .flatMap(new Function<GeneralRequest, ObservableSource<PinResponse>>() {

            @Override
            public ObservableSource<PinResponse> apply(final GeneralRequest request) throws Exception {
                // The headers actually sent are those returned by addAuthHeaders, built from the
                // URL, the body and the signed headers.
                Map<String,String> headers=auth.addAuthHeaders(request.getUrl(),request.getBody(),request.getHeaders());
                NetH.INSTANCE.init(context);

                    NetworkCallable callable = new NetworkCallable<>();
                    callable.setName("Validate Push PIN");
                    return callable
                            .applyUrl(request.getUrl())
                            .applyRequestMethod("POST")
                            .applyHeaders(headers)
                            .applyPayload(request.getBody())
                            .asObservable()
                            .cast(Response.class)
                            .map(new Function<Response, PinResponse>() {
                                @Override
                                public PinResponse apply(Response httpResponse) throws Exception {
                                    validatePinSessionAction.addExtraAction("apiHttpStatus",String.valueOf(httpResponse.code()));
                                    String responseBody=httpResponse.body().string();
                                    validatePinSessionAction.addTimestamp("apiEndTime",sntpClient.getCurrentTimeFromNetwork());
                                    // Unlike the push-request call, the reported route is a fixed
                                    // path rather than the configured URL, and the posted body is
                                    // what gets reported.
                                    SessionAction sessionAction=GenerateRemReport.buildApiResponseBody(validatePinSessionAction,responseBody,request.getBody(),sntpClient.getCurrentTimeFromNetwork(),"/pin/v1/validate","bio_push");
                                    GenerateRemReport.addSessionAction(context,sessionAction,"bio_push");
                                    // Only the HTTP status decides the result; the body is not
                                    // parsed as JSON here.
                                    return parsePinResponse(httpResponse.code(),responseBody);

                                }
                            });

            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                GenerateRemReport.handleCheckedException(validatePinSessionAction,throwable,sntpClient.getCurrentTimeFromNetwork(),"bio_push");
                GenerateRemReport.addSessionAction(context,validatePinSessionAction.build(),"bio_push");
            }
        });

    }

    /**
     * Posts a status update for the push request named in the deep link; status, transId and the
     * parsed requestId are checked at subscription, while authCode is not.
     */
    @Override
    public Observable<PushStatusResponse> updatePushStatus(final String status, String deepLinkUrl,final String transId, final String authCode,final String datToken) throws ASDKException {


        final SessionAction.Builder updatePushStatusAction=new SessionAction.Builder();

        return Observable.create(new ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(ObservableEmitter<GeneralRequest> emitter) throws Exception {
                // Overwrites the shared field; this value, not the field's earlier content, goes
                // into the body below.
                requestId = getRequestIdValue(deepLinkUrl, "requestId");

                // A missing deep-link parameter comes back as an empty string, which this check
                // treats the same as null before the INVALID_ARGUMENTS handling is invoked.
                if (transId == null || TextUtils.isEmpty(transId) || status == null ||
                        TextUtils.isEmpty(status) || requestId == null || TextUtils.isEmpty(requestId)) {
                    ExceptionHandler.getInstance().handleCustomException(ExceptionCode.INVALID_ARGUMENTS,
                            "trans_id and status  is required");
                }
                // Body and signed headers are both built from the same four values, with requestId
                // taken from the field set just above.
                GeneralRequest request = new GeneralRequest.Builder()
                        .url(getPushStatusUrl())
                        .body(convertToPushJson(status, requestId, transId, authCode))
                        .headers(getHeaders(convertToPushJson(status, requestId, transId, authCode),datToken))
                        .build();
                SessionAction sessionAction=new SessionAction.Builder()
                        .addExtraAction("actionName","push_update")
                        .addTimestamp("actionStartTime",sntpClient.getCurrentTimeFromNetwork()).build();
                GenerateRemReport.addSessionAction(context,sessionAction,"bio_push");
                emitter.onNext(request);
                emitter.onComplete();
            }
        }).doOnNext(new Consumer<GeneralRequest>() {
            @Override
            public void accept(GeneralRequest generalRequest) throws Exception {
                updatePushStatusAction.addExtraAction("apiRoute",generalRequest.getUrl())
                        .addExtraAction("apiProvider","push").addTimestamp("apiStartTime",sntpClient.getCurrentTimeFromNetwork());
            }
        })    .flatMap(new Function<GeneralRequest, ObservableSource<PushStatusResponse>>() {

            @Override
            public ObservableSource<PushStatusResponse> apply(final GeneralRequest request) throws Exception {
                // As in validatePushPin, the sent headers come from addAuthHeaders rather than
                // straight from the request.
                Map<String,String> headers=auth.addAuthHeaders(request.getUrl(),request.getBody(),request.getHeaders());

                NetH.INSTANCE.init(context);

                    NetworkCallable callable = new NetworkCallable<>();
                    callable.setName("Update Push Status");
                    return callable
                            .applyUrl(request.getUrl())
                            .applyRequestMethod("POST")
                            .applyHeaders(headers)
                            .applyPayload(request.getBody())
                            .asObservable()
                            .cast(Response.class)
                            .map(new Function<Response, PushStatusResponse>() {
                                @Override
                                public PushStatusResponse apply(Response httpResponse) throws Exception {
                                    updatePushStatusAction.addExtraAction("apiHttpStatus",String.valueOf(httpResponse.code()));
                                    String responseBody=httpResponse.body().string();
                                    updatePushStatusAction.addTimestamp("apiEndTime",sntpClient.getCurrentTimeFromNetwork());
                                    // The reported route is a fixed path, and the report receives
                                    // the posted body.
                                    SessionAction sessionAction=GenerateRemReport.buildApiResponseBody(updatePushStatusAction,responseBody,request.getBody(),sntpClient.getCurrentTimeFromNetwork(),"push/v1/update","bio_push");
                                    GenerateRemReport.addSessionAction(context,sessionAction,"bio_push");
                                    // Parses only the result object, whatever the HTTP status.
                                    return parseStatusResponse(responseBody);
                                }
                            });

            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                GenerateRemReport.handleCheckedException(updatePushStatusAction,throwable,sntpClient.getCurrentTimeFromNetwork(),"bio_push");
                GenerateRemReport.addSessionAction(context,updatePushStatusAction.build(),"bio_push");
            }
        });
    }

    @Override
    public Observable<String> validateBioAuthentication() throws ASDKException {
        return null;
    }

    /**
     * Reads the SSO session TTL from the current access token, or from the current auth code when
     * the access-token lookup throws; returns null when UserInfo cannot be obtained or both
     * lookups throw.
     */
    public String getSsoSessionTTL() {
        UserInfo userInfo = null;
        String ssoSessionTtl = null;
        try {

            userInfo = UserInfo.getInstance(context);
            ssoSessionTtl = userInfo.getCurrentAccessToken().getSsoSessionTtl();
            return ssoSessionTtl;
        } catch (ASDKException e) {
            if (userInfo == null) return null;

            // Fall back to the auth code when no access token is available
            try {
                ssoSessionTtl = userInfo.getCurrentAuthCode().getSsoSessionTtl();
            } catch (ASDKException e1) {

            }
        }
        return ssoSessionTtl;
    }



    /**
     * Maps the HTTP status straight into the response: 200 gives status 200 with no error, 400
     * gives status 400 with the raw body as the error, and any other code, e.g. 500, keeps that
     * code with no error set.
     */
    private PinResponse parsePinResponse(int httpStatusCode, String data) {
        AsdkLog.v("PinResponse, $s" + data);
        PinResponse response = new PinResponse();
        if(httpStatusCode==200){
            response.setStatusCode(200);
        }else if(httpStatusCode==400){
            response.setStatusCode(400);
            response.setError(data);
        }else {
            response.setStatusCode(httpStatusCode);
        }

        return response;
    }

    /**
     * Reads fields from the nested result object; status, isExpired, statusDescription and
     * contextSessionId are required there, a missing one making getString or getBoolean throw
     * JSONException, while expiresIn and createdAt are optional. A body without result yields an
     * empty response, and a body that is not JSON throws.
     */
    private PushRequestResponse parsePushRequestResponse(String data) throws JSONException {
        AsdkLog.v("PushRequestResponse : " + data);


        JSONObject jsonObject = new JSONObject(data);
        PushRequestResponse response = new PushRequestResponse();
        if (jsonObject.has("result")) {
            jsonObject = jsonObject.getJSONObject("result");

            if (jsonObject != null) {

                response.setStatus(jsonObject.getString("status"));
                response.setIsExpired(jsonObject.getBoolean("isExpired"));
                if (jsonObject.has("expiresIn"))
                    response.setExpiresIn(jsonObject.getString("expiresIn"));

                if (jsonObject.has("createdAt"))
                    response.setCreatedAt(jsonObject.getString("createdAt"));

                response.setStatusDescription(jsonObject.getString("statusDescription"));
                response.setContextSessionId(jsonObject.getString("contextSessionId"));

            }
        }
        return response;
    }

    /**
     * A body without result yields an empty response; with result, status and requestId are both
     * required, and a missing one throws JSONException.
     */
    private PushStatusResponse parseStatusResponse(String data) throws JSONException {
        AsdkLog.v("PushStatusResponse, $s" + data);

        JSONObject jsonObject = new JSONObject(data);

        if (jsonObject.has("result")) {
            jsonObject = jsonObject.getJSONObject("result");
        } else {
            jsonObject = null;
        }

        PushStatusResponse response = new PushStatusResponse();
        if (jsonObject != null) {
            response.setStatus(jsonObject.getString("status"));
            response.setRequestId(jsonObject.getString("requestId"));
        }
        return response;
    }

    /**
     * Builds the GET headers; the proof-of-possession token is computed from the URL and the three
     * headers put before it, then added as x-authorization.
     */
    private Map<String, String> getRequestAPIHeaders(String requestIdUrl, String datToken) throws Exception{
        int acceptLanguage = RunTimeVariables.getInstance().getLanguage();
        Map<String, String> headerMap = new HashMap<>();

        headerMap.put("accept-language", AppLocale.getValue(acceptLanguage));
        headerMap.put("authorization", datToken);
        headerMap.put("content-type","application/json; charset=utf-8");
        String getWithPopToken = getWithPopToken(requestIdUrl, headerMap);
        headerMap.put("x-authorization",getWithPopToken);
        return headerMap;
    }
    private String getWithPopToken(String requestIdUrl, Map<String, String> headerMap) throws Exception{

        // The TTL comes from runtime variables, and a new PopImpl is created for each signature.
        long totalTTL = RunTimeVariables.getInstance().getPopTokenTTL();

        return new PopImpl(totalTTL).signGetWithPop(requestIdUrl, headerMap);

    }

    /**
     * POST counterpart of the GET headers: adds the encrypted device ID, then signs the four
     * headers together with the body before adding x-authorization.
     */
    private Map<String, String> getHeaders(String body, String datToken) throws Exception {

        int acceptLanguage = RunTimeVariables.getInstance().getLanguage();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("accept-language", AppLocale.getValue(acceptLanguage));
        headerMap.put("content-type", "application/json; charset=utf-8");
        headerMap.put("authorization", datToken);
        headerMap.put("x-device-id", DeviceUtils.getDeviceIdEncrypted(context));
        String popToken = getPostWithPopToken(headerMap, body);
        headerMap.put("x-authorization",popToken);
        return headerMap;
    }

    private String getPostWithPopToken(Map<String, String> headerMap, String body) throws Exception {
        long totalTTL = RunTimeVariables.getInstance().getPopTokenTTL();

        return new PopImpl(totalTTL).signPostWithPop(headerMap,body);
    }

    /**
     * Example: pin "1234", transId "t1" and uuid "u1" give an object with the keys pin, trans_id
     * and uuid; a null value leaves its key out, since JSONObject.put with null removes the
     * mapping.
     */
    private String convertToPinJson(String pin, String transId, String uuid) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pin", pin);
        jsonObject.put("trans_id", transId);
        jsonObject.put("uuid", uuid);
        return jsonObject.toString();
    }

    /**
     * The keys mix styles: requestId in camel case, trans_id in snake case, and authcode in lower
     * case; a null authCode leaves that key out.
     */
    private String convertToPushJson(String status,String requestId,String transId, String authCode) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", status);
        jsonObject.put("requestId", requestId);
        jsonObject.put("trans_id", transId);
        jsonObject.put("authcode", authCode);
        return jsonObject.toString();
    }

    public String getRequestIdValue(String url, String requestId) {
        String query = "";
        try {
            URL servletUrl = new URL(url);
            query = servletUrl.getQuery();

        } catch (MalformedURLException e) {
            AsdkLog.e(e);
        }
        Map<String, String> queryPairs = new LinkedHashMap<>();
        // getQuery returns null when the URL has no query part.
        if (query == null)
            return "";

        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            if (idx != -1)
                queryPairs.put(pair.substring(0, idx), pair.substring(idx + 1));
        }
        return queryPairs.containsKey(requestId) ? queryPairs.get(requestId) : "";
    }

    /**
     * Appends the request ID directly to the configured API_REQUESTID_VALID value, with no
     * separator or encoding, after the MISSING_INPUT check.
     */
    private String getRequestIdUrl() throws ASDKException {
        if (requestId == null || TextUtils.isEmpty(requestId)) {
            ExceptionHandler.getInstance().handleCustomException(ExceptionCode.MISSING_INPUT,
                    "requestId cannot be null or empty");
        }
        String envapiDomain = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(getEnvironment(), "API_REQUESTID_VALID");
        return envapiDomain + requestId;
    }

    /**
     * Both POST URLs are read from environment configuration keyed by the current runtime
     * environment, so a change of environment applies to the next request built.
     */
    private String getPinValidationUrl() throws ASDKException {
        return EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(getEnvironment(), "API_NATIVE_PIN_VALIDATION");
    }

    private String getPushStatusUrl() throws ASDKException {
        return EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(getEnvironment(), "API_PUSH_MESSAGE_ACTION_UPDATE");
    }

    /**
     * Read again each time a URL is built rather than cached.
     */
    private String getEnvironment(){
        return RunTimeVariables.getInstance().getEnvironment();
    }

}
