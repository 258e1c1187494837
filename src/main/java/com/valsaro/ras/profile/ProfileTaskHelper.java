/*
 * Builds and runs the two profile requests as lazy RxJava chains. Each public call first opens a
 * REM report flow under a fixed key, "first_name" for V3 and "user_profile" for V1. On
 * subscription it checks inputs, builds headers and a body, signs them into a POP token and emits
 * one GeneralRequest. That request is timestamped into a SessionAction builder, posted through
 * NetworkCallable, and its response body is returned as a string after the outcome is recorded
 * under the same flow key. Errors anywhere in the chain, including the input checks, reach
 * doOnError, which marks the flow failed.
 */
package com.valsaro.ras.profile;

import android.content.Context;

import com.google.gson.Gson;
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
import com.valsaro.ras.Utils.RasPrefs;
import com.valsaro.ras.Utils.Utility;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

public class ProfileTaskHelper {

    /**
     * Configuration keys rather than URLs: each is looked up together with the current environment
     * through EnvironmentSdkImpl to get the endpoint for the V1 or V3 request.
     */
    private static final String API_V1_PROFILE = "PROFILE_API";

    private final static String API_GET_PROFILE = "API_GET_PROFILE";

    private static final String HDR_AUTHORIZATION = "authorization";
    private static final String HDR_X_AUTHORIZATION = "x-authorization";
    private static final String CONTENT_TYPE = "Content-Type";
    /**
     * Both calls post, because the POP token comes from signPostWithPop over the JSON payload.
     */
    private static final String HTTP_METHOD = "POST";

    /**
     * Stays null if NetworkTime.getInstance fails in the constructor, so it is always read through
     * getSntp, which tries again.
     */
    private NetworkTime sntp;
    private Context context;
    private AuthUtils auth;

    /**
     * A NetworkTime failure is only logged, so construction still succeeds; the first timestamp
     * taken through getSntp throws if the instance still cannot be obtained.
     */
    public ProfileTaskHelper(Context context) {
        this.auth = new AuthUtils();
        this.context = context;
        try {
            this.sntp = NetworkTime.getInstance(context);
        } catch (ASDKException e) {
            AsdkLog.v(e);
        }
    }

    /**
     * Returns a lazy Observable that emits the raw V3 response body. The REM flow for "first_name"
     * starts here at call time, while the input checks and the request run only once subscribed.
     * params becomes the JSON body and datToken the authorization header.
     */
    public Observable<String> doV3ProfileCall(final Map<String, String> params, final String datToken) {
        final PrimaryAppParams.Builder builder = new PrimaryAppParams.Builder()
                .flow("first_name")
                .flowcomponent("login")
                .authparams(RunTimeVariables.getInstance().getOauthParams())
                .ssottlremaining(getSsoSessionTTL())
                .transid(RunTimeVariables.getInstance().getTransId());
        GenerateRemReport.startNewRemReportFlow(context, "first_name", builder.build());

        // Shared by the stages below: route and start time are added before the request, HTTP
        // status and end time after it, and on error the same builder is completed and recorded.
        final SessionAction.Builder profileV3SessionActionBuilder = new SessionAction.Builder();

        return Observable.create(new ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(final ObservableEmitter<GeneralRequest> observable) throws Exception {
                // An exception thrown inside subscribe is delivered by Observable.create as
                // onError, so missing input is recorded by doOnError below just like a network
                // failure.
                if (params == null || params.size() == 0) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT, "OauthParams is null or size is zero");
                }
                if (datToken == null || datToken.isEmpty()) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT, "DatToken is null or empty");
                }
                // The login id read from RasPrefs is written into the params object registered for
                // this flow key.
                GenerateRemReport.getPrimaryAppParams("first_name").setLOGINID(new RasPrefs(context).get("com.valsaro.userId"));
                Map<String, String> headers = new HashMap<>();
                headers.put("content-type", "application/json; charset=utf-8");
                headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
                headers.put("authorization", datToken);
                headers.put("x-device-id", DeviceUtils.getDeviceIdEncrypted(context));

                // The payload is signed together with the headers present at this point, so
                // x-authorization is added only after signing and is not part of what was signed.
                String payload = getParamsAsString(params);
                String popToken = getPostWithPopToken(headers, payload);
                headers.put(HDR_X_AUTHORIZATION, popToken);
                if (popToken == null || popToken.isEmpty()) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT, "PopToken is null or empty");
                }
                // The endpoint comes from the environment held in RunTimeVariables combined with
                // the API_GET_PROFILE key.
                GeneralRequest generalRequest = new GeneralRequest.Builder()
                        .url(EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(getEnvironment(), API_GET_PROFILE))
                        .headers(headers)
                        .body(payload)
                        .build();
                // Exactly one request is emitted and then completion, so the flatMap below makes a
                // single network call per subscription.
                observable.onNext(generalRequest);
                observable.onComplete();
            }
        })
                .doOnNext(new Consumer<GeneralRequest>() {
                    @Override
                    public void accept(GeneralRequest generalRequest) throws Exception {
                        profileV3SessionActionBuilder.addExtraAction("apiRoute", generalRequest.getUrl())
                                .addExtraAction("apiProvider", "ras")
                                .addTimestamp("apiStartTime", getSntp().getCurrentTimeFromNetwork());
                    }
                })
                .flatMap(new Function<GeneralRequest, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(GeneralRequest generalRequest) throws Exception {
                            // Unlike the V1 call, the headers sent here are the ones
                            // AuthUtils.addAuthHeaders returns for the URL, body and signed
                            // headers, not the request headers as built.
                            Map<String, String> requestHeaders = auth.addAuthHeaders(generalRequest.getUrl(), generalRequest.getBody(), generalRequest.getHeaders());
                            NetH.INSTANCE.init(context);
                            NetworkCallable<String> networkCall =
                                    new NetworkCallable<>();
                            networkCall.setName("Ras Profile V3");
                            return networkCall
                                    .applyHeaders(requestHeaders)
                                    .applyUrl(generalRequest.getUrl())
                                    .applyRequestMethod(HTTP_METHOD)
                                    .applyPayload(generalRequest.getBody())
                                    .asObservable()
                                    .cast(Response.class)
                                    .observeOn(Schedulers.io())
                                    .map(new Function<Response, String>() {
                                        @Override
                                        public String apply(Response response) throws Exception {
                                            // The body can be read only once, so it is captured
                                            // first and reused both for the report and as the
                                            // emitted value.
                                            String s = response.body().string();
                                            builder.status("success");
                                            GenerateRemReport.getPrimaryAppParams("first_name").setStatus("success");
                                            // A non-200 reply is still marked as success and
                                            // passed downstream; only its status code is kept as
                                            // the system message, so a 401 stores "401".
                                            if (response.code() != 200) {
                                                GenerateRemReport.getPrimaryAppParams("first_name").setSYSTEMMESSAGE(String.valueOf(response.code()));
                                            }
                                            profileV3SessionActionBuilder.addExtraAction("apiHttpStatus", String.valueOf(response.code()))
                                                    .addTimestamp("apiEndTime", getSntp().getCurrentTimeFromNetwork());
                                            // Builds the SessionAction from the accumulated
                                            // builder, the response and request bodies and the
                                            // route name used in reports. It is then added to the
                                            // flow, and the report for this flow is generated with
                                            // the dat token.
                                            SessionAction sessionAction = GenerateRemReport.buildApiResponseBody(profileV3SessionActionBuilder, s, generalRequest.getBody(), getSntp().getCurrentTimeFromNetwork(), "ras/v3/getProfile", "first_name");
                                            GenerateRemReport.addSessionAction(context, sessionAction, "first_name");
                                            GenerateRemReport.generateRemReport(context, GenerateRemReport.getPrimaryAppParams("first_name"), datToken, "first_name");
                                            return s;
                                        }
                                    })
                                    .doOnNext(new Consumer<String>() {
                                        @Override
                                        public void accept(String s) throws Exception {
                                            // Runs after the success report. A body that is not
                                            // JSON throws here and reaches doOnError, which then
                                            // records the same flow as failed. Only a response
                                            // containing firstName updates the cached user and the
                                            // access token.
                                            JSONObject jsonObject = new JSONObject(s);
                                            if (jsonObject.has("firstName")) {
                                                UserInfo userInfo = UserInfo.getInstance(context);
                                                userInfo.firstName(jsonObject.getString("firstName"));
                                                Utility.updateAccessTokenWithFirstName(userInfo.getFirstName());
                                            }
                                        }
                                    });
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Reached for input, signing, network and parsing failures alike.
                        // handleCheckedException adds the error and the current network time to
                        // the shared builder before it is built, added and reported.
                        GenerateRemReport.getPrimaryAppParams("first_name").setStatus("failed");
                        GenerateRemReport.handleCheckedException(profileV3SessionActionBuilder, throwable, getSntp().getCurrentTimeFromNetwork(), "first_name");
                        GenerateRemReport.addSessionAction(context, profileV3SessionActionBuilder.build(), "first_name");
                        GenerateRemReport.generateRemReport(context, GenerateRemReport.getPrimaryAppParams("first_name"), datToken, "first_name");
                    }
                });
    }

    /**
     * Same shape as the V3 call but for the "user_profile" flow. The body is a ProfileRequest
     * carrying transId and tokenId, and the endpoint key is API_V1_PROFILE.
     */
    public Observable<String> doV1ProfileCall(final String transId, final String tokenId, final String datToken) {
        final PrimaryAppParams.Builder builder = new PrimaryAppParams.Builder().flow("user_profile").flowcomponent("login")
                .authparams(RunTimeVariables.getInstance().getOauthParams())
                .ssottlremaining(getSsoSessionTTL())
                .transid(RunTimeVariables.getInstance().getTransId());
        GenerateRemReport.startNewRemReportFlow(context, "user_profile", builder.build());
        final SessionAction.Builder profileV1SessionActionBuilder = new SessionAction.Builder();
        return Observable.create(new ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(final ObservableEmitter<GeneralRequest> emitter) throws Exception {
                // Each missing id throws before any header work, so an emitted request always
                // carries both ids.
                if (transId == null || transId.isEmpty()) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT, "Transaction Id is Null or empty");
                }
                if (tokenId == null || tokenId.isEmpty()) {
                    throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT, "Id Token is Null or empty");
                }

                GenerateRemReport.getPrimaryAppParams("user_profile").setLOGINID(new RasPrefs(context).get("com.valsaro.userId"));

                HashMap<String, String> headers = new HashMap<>();
                headers.put(CONTENT_TYPE, "application/json; charset=utf-8");
                headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
                headers.put("x-device-id", DeviceUtils.getDeviceIdEncrypted(context));
                headers.put(HDR_AUTHORIZATION, datToken);

                ProfileRequest profileRequest = new ProfileRequest();
                profileRequest.setTransId(transId);
                profileRequest.setIdToken(tokenId);

                String popToken = "";
                // A signing failure is logged and rethrown as a system exception, which then
                // arrives at doOnError.
                try {
                    popToken = getPostWithPopToken(headers, profileRequest.buildPostBody());
                } catch (Exception e) {
                    AsdkLog.e(e);
                    throw ExceptionHandler.getInstance().getSystemException(e, e.getMessage());
                }

                // As in the V3 call, x-authorization is added only after signing.
                headers.put(HDR_X_AUTHORIZATION, popToken);

                GeneralRequest generalRequest = new GeneralRequest.Builder()
                        .url(EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(getEnvironment(), API_V1_PROFILE))
                        .headers(headers)
                        .body(profileRequest.buildPostBody())
                        .build();

                emitter.onNext(generalRequest);
                emitter.onComplete();
            }
        })
                .doOnNext(new Consumer<GeneralRequest>() {
                    @Override
                    public void accept(GeneralRequest generalRequest) throws Exception {
                        profileV1SessionActionBuilder.addExtraAction("apiRoute", generalRequest.getUrl())
                                .addExtraAction("apiProvider", "ras")
                                .addTimestamp("apiStartTime", getSntp().getCurrentTimeFromNetwork());
                    }
                })
                .flatMap(new Function<GeneralRequest, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(GeneralRequest generalRequest) throws Exception {
                        // Headers go out exactly as built above, without the
                        // AuthUtils.addAuthHeaders step or the NetH.init call made on the V3 path.
                        NetworkCallable<String> networkCall =
                                new NetworkCallable<>();
                        networkCall.setName("Ras Profile V1");
                        return networkCall
                                .applyHeaders(generalRequest.getHeaders())
                                .applyUrl(generalRequest.getUrl())
                                .applyRequestMethod(HTTP_METHOD)
                                .applyPayload(generalRequest.getBody())
                                .asObservable()
                                .cast(Response.class)
                                .observeOn(Schedulers.io())
                                .map(new Function<Response, String>() {
                                    @Override
                                    public String apply(Response response) throws Exception {
                                        String s = response.body().string();
                                        // As in V3, any status code is marked as success and a
                                        // non-200 code is stored as the system message; this path
                                        // adds the session action but does not call
                                        // generateRemReport.
                                        GenerateRemReport.getPrimaryAppParams("user_profile").setStatus("success");
                                        if (response.code() != 200) {
                                            GenerateRemReport.getPrimaryAppParams("user_profile").setSYSTEMMESSAGE(String.valueOf(response.code()));
                                        }
                                        profileV1SessionActionBuilder.addExtraAction("apiHttpStatus", String.valueOf(response.code()))
                                                .addTimestamp("apiEndTime", getSntp().getCurrentTimeFromNetwork());
                                        SessionAction sessionAction = GenerateRemReport.buildApiResponseBody(profileV1SessionActionBuilder, s, generalRequest.getBody(), getSntp().getCurrentTimeFromNetwork(), "ras/v1/profile", "user_profile");
                                        GenerateRemReport.addSessionAction(context, sessionAction, "user_profile");
                                        return s;
                                    }
                                });
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Marks the flow failed and adds the error to the session action, without
                        // generating a report.
                        GenerateRemReport.getPrimaryAppParams("user_profile").setStatus("failed");
                        GenerateRemReport.handleCheckedException(profileV1SessionActionBuilder, throwable, getSntp().getCurrentTimeFromNetwork(), "user_profile");
                        GenerateRemReport.addSessionAction(context, profileV1SessionActionBuilder.build(), "user_profile");
                    }
                });
    }

    /**
     * Serializes the map with Gson into a JSON object string, so {a=1} becomes {"a":"1"}, and logs
     * it at debug level. This string is both the signed payload and the V3 request body.
     */
    public String getParamsAsString(Map<String, String> oauthParams) {
        Gson gson = new Gson();
        String paramsJson = gson.toJson(oauthParams);

        AsdkLog.d("getProfileParamsAsString: " + paramsJson);
        return paramsJson;
    }

    /**
     * A new PopImpl is created on every call with the current token TTL from RunTimeVariables, so
     * a changed TTL applies from the next request.
     */
    private String getPostWithPopToken(Map<String, String> headers, String payload) throws Exception {
        PopImpl pop = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL());
        return pop.signPostWithPop(headers, payload);
    }

    private String getEnvironment() {
        return RunTimeVariables.getInstance().getEnvironment();
    }

    /**
     * Tries NetworkTime.getInstance again if the constructor failed. An ASDKException thrown here
     * propagates into the calling Rx stage as an error.
     */
    private NetworkTime getSntp() throws ASDKException {
        if (sntp == null) {
            sntp = NetworkTime.getInstance(context);
        }
        return sntp;
    }

    /**
     * Returns the remaining session time as a string, so a remaining value of 120 becomes "120".
     * It returns null when no session timestamp is stored or when reading prefs throws
     * ASDKException.
     */
    private String getSsoSessionTTL() {
        String sessionTTL = null;
        try {
            RasPrefs rasPrefs = new RasPrefs(context);
            String sessionTimestamp = rasPrefs.get("com.valsaro.rassdk_session_ttl");
            if (sessionTimestamp != null) {
                sessionTTL = "" + Utility.sessionExpirationRemaining(context, sessionTimestamp);
            }
        } catch (ASDKException e) {
            //do nothing
        }
        return sessionTTL;
    }
}
