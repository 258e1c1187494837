/*
 * Sends a templated email by POSTing to a URL taken from the environment configuration, and
 * returns an Observable that emits true or false from the response's success_code. sendEmail first
 * starts a report flow. On subscription it validates the inputs, builds the JSON payload with
 * createRequest, signs it in createHeaders and emits one GeneralRequest. flatMap then adds auth
 * headers and makes the call, an inner map records the HTTP outcome, and a final map produces the
 * Boolean. A per-call params object and a session action builder are shared by these steps and by
 * doOnError, which records failures.
 */
package com.valsaro.bassdk.email;

import android.content.Context;
import android.os.Build;

import com.valsaro.bassdk.models.EmailRequest;
import com.valsaro.bassdk.models.TemplateId;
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
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.networkhandler.NetH;
import com.valsaro.networkhandler.operations.NetworkCallable;
import com.valsaro.popsigning.PopImpl;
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
import java.util.Locale;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * A single shared instance, so primaryAppParams is one field that every sendEmail call replaces;
 * each call's report steps read the params that call built.
 */
public class EmailAgentImpl implements EmailAgent {
    /**
     * Sent as the platform field; with a release string of "13" it reads "android 13", computed
     * once when the class loads.
     */
    private static final String PLATFORM = "android " + Build.VERSION.RELEASE;
    private static final String CLIENT = "SDK";
    /**
     * Key looked up in the environment configuration to get the send-email URL.
     */
    private static final String API_SEND_EMAIL = "API_SEND_EMAIL";

    private PrimaryAppParams primaryAppParams;
    private NetworkCallable networkCallable;
    private AuthUtils auth;
    /**
     * Created eagerly at class load, so getInstance only returns it; the network callable and auth
     * helper built in the constructor are shared by all calls.
     */
    private static final EmailAgent AGENT = new EmailAgentImpl();

    /**
     * Passed to every report call so the flow start, session actions and final report are grouped
     * under one flow name.
     */
    private String flowName = "nse_email";

    private EmailAgentImpl() {
        networkCallable = new NetworkCallable();
        auth = new AuthUtils();
    }

    public static synchronized EmailAgent getInstance() {
        return AGENT;
    }


    @Override
    public Observable<Boolean> sendEmail(final TemplateId templateId, final String dat, final String uuid, final UserInfo userInfo, final Context context) {

        // Built fresh per call and captured by the later steps, which switch its status from
        // success to failed and attach error details.
        final PrimaryAppParams callParams = new PrimaryAppParams.Builder()
                .flow(flowName)
                .flowcomponent("login")
                .status("success")
                .authparams(RunTimeVariables.getInstance().getOauthParams())
                .build();
        primaryAppParams = callParams;
        GenerateRemReport.startNewRemReportFlow(context, flowName, callParams);
        final SessionAction.Builder nseSessionActionBuilder = new SessionAction.Builder();
        // Nothing here runs until subscription, so validation, endpoint and signing errors reach
        // the subscriber as onError instead of being thrown from sendEmail.
        Observable<GeneralRequest> postRequestObservable = Observable.create(new ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(ObservableEmitter<GeneralRequest> emitter) throws Exception {
                validateParams(dat, uuid, userInfo, context);
                String url = getEndpoint(API_SEND_EMAIL);
                EmailRequest requestPayload = createRequest(templateId, uuid, userInfo, context);
                // The same serialized string is passed to createHeaders for signing and used as
                // the request body, so the signer and the server see identical bytes.
                String emailRequest = requestPayload.toString();
                Map header = createHeaders(dat, emailRequest, context);
                AsdkLog.i("emailRequest: " + emailRequest);
                GeneralRequest filesRequest = new GeneralRequest.Builder()
                        .url(url)
                        .body(emailRequest)
                        .headers(header)
                        .build();

                emitter.onNext(filesRequest);
                emitter.onComplete();
            }
        });

        return postRequestObservable.flatMap(new Function<GeneralRequest, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(GeneralRequest generalRequest) throws Exception {
                AsdkLog.d("sendEmail request body : " + generalRequest.getBody());
                // Auth headers are derived from the URL, the body and the signed headers, and the
                // returned map is the one actually sent.
                Map<String, String> headerMap = auth.addAuthHeaders(generalRequest.getUrl(), generalRequest.getBody(), generalRequest.getHeaders());
                NetH.INSTANCE.init(context);
                networkCallable.setName("Bas Send Email");
                // The start timestamp is taken just before the call is built; on the error path
                // doOnError adds apiEndTime to the same builder.
                nseSessionActionBuilder.addExtraAction("apiRoute", generalRequest.getUrl())
                        .addExtraAction("apiProvider", "nse")
                        .addTimestamp("apiStartTime", NetworkTime.getInstance(context).getCurrentTimeFromNetwork());
                return networkCallable.applyHeaders(headerMap)
                        .applyUrl(generalRequest.getUrl())
                        .applyRequestMethod("POST")
                        .applyPayload(generalRequest.getBody())
                        .asObservable()
                        .cast(Response.class)
                        .observeOn(Schedulers.io())
                        .map(new Function<Response, String>() {
                            @Override
                            public String apply(Response response) throws Exception {
                                int code = response.code();
                                // An OkHttp body can be read only once, so the text is kept here
                                // and reused for the report, the error parsing and the Boolean
                                // mapping downstream.
                                String responseStr = response.body().string();
                                setActionName(nseSessionActionBuilder, templateId);
                                nseSessionActionBuilder.addExtraAction("apiHttpStatus", String.valueOf(code));
                                SessionAction sessionAction = GenerateRemReport.buildApiResponseBody(nseSessionActionBuilder, responseStr,
                                        generalRequest.getBody(), NetworkTime.getInstance(context).getCurrentTimeFromNetwork(),
                                        "nse/v1/sendEmail", flowName);
                                // A non-200 status does not error the stream: the body still
                                // reaches the Boolean map and only the report is marked failed. A
                                // non-JSON error body makes JSONObject throw, which sends the
                                // stream to doOnError instead.
                                if (code != 200) {
                                    callParams.setStatus("failed");
                                    JSONObject jsObject = new JSONObject(responseStr);
                                    if (jsObject.has("error_code")) {
                                        callParams.setERRORCODE(jsObject.getString("error_code"));
                                    }
                                    if (jsObject.has("error_description")) {
                                        String errorDescription = jsObject.getString("error_description");
                                        callParams.setSYSTEMMESSAGE(errorDescription);
                                    }
                                }
                                // Runs after the error fields are set so the generated report
                                // carries them.
                                GenerateRemReport.addSessionAction(context, sessionAction, flowName);
                                GenerateRemReport.generateRemReport(context, callParams, dat, flowName);
                                return responseStr;
                            }
                        });
            }
        }).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String jsonResponse) throws Exception {
                // Example: {"success_code":" Email_Invocation_Success "} is trimmed and lowercased
                // to a match and yields true; a missing success_code yields false; a body that is
                // not JSON throws and goes to doOnError.
                JSONObject jsonObject = new JSONObject(jsonResponse);
                AsdkLog.d("sendEmail response : " + jsonResponse);
                String successCode = null;
                if (jsonObject.has("success_code")) {
                    successCode = jsonObject.getString("success_code");
                }
                if (successCode == null) {
                    return false;
                }
                successCode = successCode.trim().toLowerCase(Locale.ROOT);
                return successCode.contains("email_invocation_success");
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // doOnError only records the failure and does not swallow it, so the subscriber
                // still receives the original throwable, whether it came from validation, signing,
                // the network or JSON parsing.
                callParams.setStatus("failed");
                nseSessionActionBuilder.addTimestamp("apiEndTime",
                        NetworkTime.getInstance(context).getCurrentTimeFromNetwork());
                GenerateRemReport.handleCheckedException(nseSessionActionBuilder, throwable,
                        NetworkTime.getInstance(context).getCurrentTimeFromNetwork(), flowName);
                GenerateRemReport.addSessionAction(context, nseSessionActionBuilder.build(), flowName);
                GenerateRemReport.generateRemReport(context, callParams, dat, flowName);            }
        });
    }

    /**
     * Checks in a fixed order and throws only for the first failure; with both dat and uuid empty,
     * only the dat message is raised. A null context gets MISSING_APPLICATION_CONTEXT and the
     * others get MISSING_INPUT. Running first means createRequest and createHeaders receive a
     * non-null userInfo and context.
     */
    private void validateParams(final String dat, final String uuid, final UserInfo userInfo, final Context context) throws ASDKException {
        if (dat == null || dat.isEmpty()) {
            throw ExceptionHandler.getInstance().getCustomException(
                    ExceptionCode.MISSING_INPUT, "dat is null or invalid");
        } else if (uuid == null || uuid.isEmpty()) {
            throw ExceptionHandler.getInstance().getCustomException(
                    ExceptionCode.MISSING_INPUT, "uuid is null or invalid");
        } else if (userInfo == null) {
            throw ExceptionHandler.getInstance().getCustomException(
                    ExceptionCode.MISSING_INPUT, "userInfo is null");
        } else if (context == null) {
            throw ExceptionHandler.getInstance().getCustomException(
                    ExceptionCode.MISSING_APPLICATION_CONTEXT, "context is null");
        }
    }

    /**
     * CHANGE, CREATION and DELETE templates map to bio_update, bio_register and bio_delete whether
     * they are BIO or FACE; any other template adds no actionName.
     */
    private void setActionName(SessionAction.Builder nseSessionActionBuilder, TemplateId templateId) {
        switch (templateId) {
            case BIO_AUTH_CHANGE:
                nseSessionActionBuilder.addExtraAction("actionName", "bio_update");
                break;
            case BIO_AUTH_CREATION:
                nseSessionActionBuilder.addExtraAction("actionName", "bio_register");
                break;
            case BIO_AUTH_DELETE:
                nseSessionActionBuilder.addExtraAction("actionName", "bio_delete");
                break;
            case FACE_AUTH_CHANGE:
                nseSessionActionBuilder.addExtraAction("actionName", "bio_update");
                break;
            case FACE_AUTH_CREATION:
                nseSessionActionBuilder.addExtraAction("actionName", "bio_register");
                break;
            case FACE_AUTH_DELETE:
                nseSessionActionBuilder.addExtraAction("actionName", "bio_delete");
                break;
            default:
                break;
        }
    }

    @Override
    public EmailRequest createRequest(TemplateId templateId, final String uuid, final UserInfo userInfo, final Context context) {
        EmailRequest emailRequest = new EmailRequest();
        emailRequest.setClient(CLIENT);
        emailRequest.setClientId(userInfo.getClientId());
        emailRequest.setPlatform(PLATFORM);
        emailRequest.setTransId(userInfo.getTransId());
        emailRequest.setUuid(uuid);
        emailRequest.setBiometryType(BasUtils.getBioMetricType(context));
        if (templateId != null)
            emailRequest.setProcess(templateId.name());
        // Derived from the runtime language setting, the same setting the accept-language header
        // is built from.
        String languageHeaderValue = AppLocale.getLanguage(RunTimeVariables.getInstance().getLanguage()).getValue();
        emailRequest.setLanguage(languageHeaderValue);
        return emailRequest;
    }


    @Override
    public String getPostWithPopToken(Map<String, String> headers, String postBody) throws Exception {
        PopImpl pop = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL());
        return pop.signPostWithPop(headers, postBody);
    }

    @Override
    public Map<String, String> createHeaders(String dat, String requestBody, final Context context) throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json; charset=utf-8");
        // dat is sent unchanged as the authorization header value.
        headers.put("authorization", dat);
        headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        headers.put("x-device-id", DeviceUtils.getDeviceIdEncrypted(context));

        String xauth = getPostWithPopToken(headers, requestBody);
        headers.put("x-authorization", xauth);
        return headers;
    }

    @Override
    public String getEndpoint(final String pathName) throws ASDKException {
        final EnvironmentSdkImpl environmentSdk = EnvironmentSdkImpl.INSTANCE;
        return environmentSdk.getEnvironmentConfig(getEnvironment(), pathName);
    }

    @Override
    public String getEnvironment() {
        return RunTimeVariables.getInstance().getEnvironment();
    }
}
