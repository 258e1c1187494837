/*
 * Fetches a DAT token of a subclass-chosen type. It reuses the stored token while it is still
 * valid, and otherwise calls the token API, registering first when no server public key is stored.
 * getDatToken is the entry: it checks network time and connectivity, picks one of three paths, and
 * wraps the token with the session actions gathered by makeInitRegistrationCall and makeDatV2Call
 * into a DatResponse. Subclasses supply the type number, the preferences key the token is stored
 * under and the action labels. Tokens and the server key live in Prefs, while client id,
 * transaction id and environment live in RunTimeVariables rather than in fields.
 */
package com.valsaro.datsdk;

import android.content.Context;
import android.content.IntentFilter;

import androidx.core.util.Pair;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.network.NetworkUtils;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.ntp.TimeInfo;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.datsdk.apiCalls.DoDatInitRegistrationCall;
import com.valsaro.datsdk.apiCalls.DoDatV2Call;
import com.valsaro.datsdk.model.DatResponse;
import com.valsaro.datsdk.utils.DatUtils;
import com.valsaro.datsdk.utils.Prefs;
import com.valsaro.datsdk.worker.NoNetworkDatWorker;
import com.valsaro.environmentsdk.EnvironmentSdkAgent;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.custom.DuplicateNetworkOperationException;
import com.valsaro.exceptionhandlersdk.exception.custom.NoNetworkException;
import com.valsaro.exceptionhandlersdk.exception.service.BadRequestException;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.networkhandler.NetH;
import com.valsaro.popsigning.KeyAgent;
import com.valsaro.popsigning.KeyAgentImpl;
import com.valsaro.remmodule.GenerateRemReport;
import com.valsaro.remmodule.PrimaryAppParams;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common entry point for Enriched DAT (EDAT) and Un-Enriched DAT (LDAT)
 *
 */

public abstract class DatSdkHelper {

    public static final String CONTENT_TYPE_KEY = "Content-Type";
    public static final String CONTENT_TYPE_VALUE = "application/json";
    public static final String REQUEST_POST = "POST";

    public final static String API_DAT_INIT_REG = "API_DAT_INIT_REG";
    public final static String API_DAT_TOKEN = "API_DAT_TOKEN";
    public static final String KEY_ALIAS = "asdk_dat_key";
    public static final String DAT_KEY_ENCODING = "NODE_JS_COMPATIBLE";
    public static final String DAT_ENCRYPTION_ALGO = "AES-256-CBC";

    /**
     * Error-code fragments from a 400 response that mean the server can no longer use this
     * device's registration; either one triggers the full key and token reset in makeDatV2Call.
     */
    private static final String RECORD_NOT_FOUND = "RECORD_NOT_FOUND";
    private static final String DECRYPT_ERROR = "DECRYPT_ERROR";

    static final String ERROR_DESCRIPTION_KEY = "error_description";
    private static final String ERROR_CODE_KEY = "error_code";

    /**
     * Counts re-registration attempts after a reset in makeDatV2Call. It is static, so LDAT and
     * EDAT helpers share it, and only a successful token call sets it back to zero.
     */
    private static int retryCount;
    /**
     * Wait applied by makeInitRegistrationCall's error handler before it decides whether to
     * recover or rethrow; every error it sees waits this long, not only duplicate-operation
     * errors.
     */
    private static final int RETRY_DELAY_SECONDS = 2;

    NetworkTime sntp;
    /**
     * Session actions recorded by each API call of the current flow; getDatToken hands a copy to
     * the DatResponse and then clears the list.
     */
    protected List<SessionAction> sessionActions;
    Prefs datPrefs;
    EnvironmentSdkAgent environmentSdkAgent;

    /**
     * Runs getDatToken's connectivity check and path choice, and the two-second registration retry
     * delay.
     */
    private Scheduler singleScheduler = Schedulers.single();
    /**
     * Single thread owned by this helper and wrapped as the_scheduler for token calls; once
     * release shuts it down it accepts no new tasks, so no flow using the_scheduler should start
     * after release.
     */
    private final ExecutorService the_executor = Executors.newSingleThreadExecutor();
    private Scheduler the_scheduler =   Schedulers.from(the_executor);

    protected Context context;

    public abstract int getDatType();

    public abstract String getDatPrefsKey();

    public abstract String getStartActionPerformed();

    public abstract String getInitRegActionPerformed();

    public abstract String getDatCallActionPerformed();

    public String getClientId() {
        return RunTimeVariables.getInstance().getClientId();
    }

    public String getTransId() {
        return RunTimeVariables.getInstance().getTransId();
    }

    public String getEnvironment() {
        return RunTimeVariables.getInstance().getEnvironment();
    }

    public Prefs getDatPrefs() {
        return datPrefs;
    }

    /**
     * Rejects a null context, or a null or empty environment, client id or transaction id, with a
     * NULL_VALUE system exception before any state is set. It then stores the three ids, loads
     * Prefs, the network time source and the device key pair, and initializes the network handler.
     */
    DatSdkHelper(Context context, String environment, String clientId, String transactionId) throws ASDKException {
        if (context == null) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Context is missing");
        }
        if (environment == null || environment.isEmpty()) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Environment is missing");
        }
        if (clientId == null || clientId.isEmpty()) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Client id is missing");
        }
        if (transactionId == null || transactionId.isEmpty()) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Transaction id is missing");
        }
        this.context = context;
        sessionActions = Collections.synchronizedList(new ArrayList<>());
        // getClientId, getTransId and getEnvironment read these values back from RunTimeVariables,
        // not from fields of this helper.
        RunTimeVariables.getInstance().setEnvironment(environment);
        RunTimeVariables.getInstance().setClientId(clientId);
        RunTimeVariables.getInstance().setTransId(transactionId);
        this.datPrefs = Prefs.getInstance(context);
        sntp = NetworkTime.getInstance(context);
        KeyAgentImpl.getInstance().getKeyPair(context);
        environmentSdkAgent = EnvironmentSdkImpl.INSTANCE;
        NetH.INSTANCE.init(context);
        // simChangedReceiverObj is static and is not reset in this class. The receiver is
        // therefore created and registered at most once, by the first helper whose client id
        // equals one of the two listed values; other clients never register it.
        if (simChangedReceiverObj == null && (RunTimeVariables.getInstance().getClientId().equals("CONVERGED_APP_CLIENT_ID") || RunTimeVariables.getInstance().getClientId().equals("CONVERGED_APP_STG_CLIENT_ID"))) {
            simChangedReceiverObj = new SimChangedReceiver();
            initialize();
        }
    }

    /**
     * Emits one DatResponse with the token and this flow's session actions, or an error. A report
     * flow named dat_token is started before the chain is built and is marked successful when the
     * token arrives.
     */
    Observable<DatResponse> getDatToken(final boolean forceFetchDat) {
        PrimaryAppParams.Builder primaryAppParams = new PrimaryAppParams.Builder();
        final HashMap<String, String> authParams = new HashMap<>();
        authParams.put("client_id", RunTimeVariables.getInstance().getClientId());
        primaryAppParams.flow("dat_token").flowcomponent("dat").authparams(authParams);
        GenerateRemReport.startNewRemReportFlow(context, "dat_token", primaryAppParams.build());

        return sntp.fetchNetworkTimeObservable()
                .observeOn(singleScheduler)
                .doOnNext(new Consumer<TimeInfo>() {
                    @Override
                    public void accept(TimeInfo timeInfo) throws Exception {
                        // Fails the chain early with a NO_NETWORK custom exception when the device
                        // reports no network or the time fetch failed with NoNetworkException. The
                        // stored line number is refreshed only when this check passes.
                        if (!NetworkUtils.getInstance(context).isNetworkAvailable() ||
                                (timeInfo.getException() != null && timeInfo.getException() instanceof NoNetworkException)) {
                            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.NO_NETWORK, ExceptionCode.NO_NETWORK.error_description);
                        }
                        datPrefs.store("com.valsaro.datsdk_sim_msisdn", DatUtils.getLine1Number(context));
                    }
                })
                .map(new Function<TimeInfo, Pair<DatStatus, String>>() {
                    @Override
                    public Pair<DatStatus, String> apply(TimeInfo timeInfo) throws Exception {
                        Pair<DatStatus, String> result;
                        // Path choice, traced: no stored token and no server key gives
                        // DAT_REGISTER; no token but a stored key gives DAT_CALL; a token that
                        // DatUtils.hasDatExpired reports as expired gives DAT_CALL, as does any
                        // stored token when forceFetchDat is true; otherwise the result is EXIST
                        // with the stored token.
                        String currentDat = datPrefs.get(getDatPrefsKey());
                        if (currentDat == null || currentDat.isEmpty()) {
                            //no saved dat
                            String serverPublicKey = datPrefs.get("com.valsaro.datsdk_server_pub_key");
                            if (serverPublicKey == null || serverPublicKey.isEmpty()) {
                                result = new Pair<>(DatStatus.DAT_REGISTER, "");
                            } else {
                                result = new Pair<>(DatStatus.DAT_CALL, "");
                            }
                        } else {
                            if (DatUtils.hasDatExpired(currentDat)) {
                                AsdkLog.d("Existing DAT expired");
                                result = new Pair<>(DatStatus.DAT_CALL, "");
                            } else {
                                if (forceFetchDat) {
                                    AsdkLog.d("Existing DAT expired");
                                    result = new Pair<>(DatStatus.DAT_CALL, "");
                                } else {
                                    AsdkLog.d("Returns existing DAT");
                                    result = new Pair<>(DatStatus.EXIST, currentDat);
                                }
                            }

                        }
                        return result;
                    }
                }).flatMap(new Function<Pair<DatStatus, String>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Pair<DatStatus, String> datFlowStringPair) throws Exception {
                        Observable<String> datTokenObservable = null;
                        // Each of the three DatStatus values set above has a case, so the returned
                        // source is not null for them.
                        switch (datFlowStringPair.first) {
                            case EXIST:
                                datTokenObservable = Observable.just(datFlowStringPair.second);
                                break;
                            case DAT_CALL:
                                datTokenObservable = makeDatV2Call();
                                break;
                            case DAT_REGISTER:
                                datTokenObservable = makeInitRegistrationCall();
                                break;
                        }
                        return datTokenObservable;
                    }
                })
                .map(new Function<String, DatResponse>() {
                    @Override
                    public DatResponse apply(String datToken) throws Exception {
                        GenerateRemReport.getPrimaryAppParams("dat_token").setStatus("success");
                        GenerateRemReport.generateRemReport(context,datToken,"dat_token");
                        DatResponse datResponse;
                        // The copy and the clear happen under the list's lock, so an action added
                        // by another thread cannot land between them and be lost.
                        synchronized (sessionActions) {
                            datResponse = new DatResponse(datToken, new ArrayList<>(sessionActions));
                            sessionActions.clear();
                        }
                        return datResponse;
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only a missing network schedules the background worker, which gets this
                        // helper's ids and type to fetch the token later; other errors just pass
                        // downstream.
                        if (throwable instanceof NoNetworkException) {
                            NoNetworkDatWorker.startNoNetworkDatWorker(getContext(), getEnvironment(), getClientId(), getTransId(), getDatType());
                        }
                    }
                });
    }


    /**
     * Registers with the server and stores the returned server public key, then chains into
     * makeDatV2Call on the_scheduler, so on success it emits the token that call emits.
     */
    Observable<String> makeInitRegistrationCall() {
        SessionAction.Builder builder = new SessionAction.Builder();

        return sntp.fetchNetworkTimeObservable()
                .map(new Function<TimeInfo, android.util.Pair<String, Response>>() {
                    @Override
                    public android.util.Pair<String, Response> apply(TimeInfo timeInfo) throws Exception {
                        builder.addExtraAction("apiRoute", environmentSdkAgent.getEnvironmentConfig(getEnvironment(), API_DAT_INIT_REG))
                                .addExtraAction("apiProvider", "dat").addTimestamp("apiStartTime", timeInfo.getTime());
                        // The HTTP call runs synchronously here through blockingFirst, on
                        // whichever thread delivers the time info.
                        return DoDatInitRegistrationCall.get().call(context).blockingFirst();
                    }
                })
                .flatMap(new Function<android.util.Pair<String, Response>, Observable<String>>() {
                    @Override
                    public Observable<String> apply(android.util.Pair<String, Response> requestResponsePair) throws Exception {
                        Response response = requestResponsePair.second;
                        int statusCode = response.code();
                        // The body is read once here and then reused for the report and for JSON
                        // parsing.
                        final String responseBody = response.body().string();
                        builder.addTimestamp("apiEndTime", sntp.getCurrentTimeFromNetwork())
                                .addExtraAction("apiHttpStatus", String.valueOf(statusCode));
                        SessionAction sessionAction = GenerateRemReport.buildApiResponseBody(builder, responseBody, requestResponsePair.first, sntp.getCurrentTimeFromNetwork(), "dat/v2/initRegistration", "dat_token");
                        sessionActions.add(sessionAction);
                        GenerateRemReport.addSessionAction(context, sessionAction, "dat_token");
                        if (statusCode == HttpURLConnection.HTTP_OK) {
                            JSONObject resJson = new JSONObject(responseBody);
                            // getString throws JSONException when DAT_PK is missing, which sends
                            // the chain to the error handler below. For example, a 200 body
                            // without DAT_PK becomes an error after the two-second delay.
                            final String serverPublicKey = resJson.getString("DAT_PK");
                            datPrefs.store("com.valsaro.datsdk_server_pub_key", serverPublicKey);
                            return makeDatV2Call().subscribeOn(the_scheduler);
                        }
                        // A non-200 status becomes a service exception whose code is looked up
                        // from the status as text, so 404 is looked up as "404"; the HTTP reason
                        // phrase is the message.
                        return Observable.error(ExceptionHandler.getInstance().getServiceException(ExceptionCode.get(String.valueOf(statusCode)),
                                response.message()));
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        return Observable.timer(RETRY_DELAY_SECONDS, TimeUnit.SECONDS,singleScheduler).flatMap(new Function<Long, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(Long aLong) throws Exception {
                                // A duplicate-operation error, direct or as the cause, means
                                // another request is already running. Recovery returns the stored
                                // token when it is nonempty and otherwise starts a token call. Any
                                // other error is rethrown after the delay.
                                if (throwable instanceof DuplicateNetworkOperationException ||
                                        (throwable.getCause() instanceof DuplicateNetworkOperationException)) {
                                    AsdkLog.d("InitReg onErrorResumeNext");
                                    if (getCurrentDat() != null && !getCurrentDat().isEmpty()) {
                                        return Observable.just(getCurrentDat());
                                    }
                                    return makeDatV2Call();
                                }
                                return Observable.error(throwable);
                            }
                        });
                    }
                });
    }

    /**
     * Requests a token of this helper's type, stores it under getDatPrefsKey and resets
     * retryCount. Errors are observed on the_scheduler and may trigger a full re-registration.
     */
    Observable<String> makeDatV2Call() {
        SessionAction.Builder builder = new SessionAction.Builder();
        String datType = DatUtils.getDatTypeString(this.getDatType());
        AsdkLog.d("Attempt to fetch new %s token", datType);
        return sntp.fetchNetworkTimeObservable()
                .map(new Function<TimeInfo, android.util.Pair<String, Response>>() {
                    @Override
                    public android.util.Pair<String, Response> apply(TimeInfo timeInfo) throws Exception {
                        builder.addExtraAction("apiRoute", environmentSdkAgent.getEnvironmentConfig(getEnvironment(), API_DAT_TOKEN))
                                .addExtraAction("apiProvider", "dat").addTimestamp("apiStartTime", timeInfo.getTime());
                        return DoDatV2Call.get().call(context, getDatType()).blockingFirst();
                    }
                })
                .flatMap(new Function<android.util.Pair<String, Response>, Observable<String>>() {
                    @Override
                    public Observable<String> apply(android.util.Pair<String, Response> requestResponsePair) throws Exception {
                        Response response = requestResponsePair.second;
                        int statusCode = response.code();
                        final String responseBody = response.body().string();
                        AsdkLog.d("makeDatV2Call : %s : DAT response status : %s", datType, statusCode);
                        builder.addTimestamp("apiEndTime", sntp.getCurrentTimeFromNetwork())
                                .addExtraAction("apiHttpStatus", String.valueOf(statusCode));
                        SessionAction sessionAction = GenerateRemReport.buildApiResponseBody(builder, responseBody, requestResponsePair.first, sntp.getCurrentTimeFromNetwork(), "dat/v2/token", "dat_token");
                        sessionActions.add(sessionAction);
                        GenerateRemReport.addSessionAction(context, sessionAction, "dat_token");
                        if (statusCode == HttpURLConnection.HTTP_OK) {
                            JSONObject resJson = new JSONObject(responseBody);
                            // The token comes from the Device_Details field; a missing field
                            // throws JSONException, which reaches the handler below and is
                            // rethrown.
                            final String datToken = resJson.getString("Device_Details");
                            AsdkLog.d("Received %s", datType);
                            datPrefs.store(getDatPrefsKey(), datToken);
                            retryCount = 0;
                            return Observable.just(datToken);
                        }
                        // Unlike registration, the full response body becomes the exception
                        // message, which is what lets the handler below parse error_code from a
                        // 400 response.
                        return Observable.error(ExceptionHandler.getInstance().getServiceException(ExceptionCode.get(String.valueOf(statusCode)),
                                responseBody));
                    }
                })
                .observeOn(the_scheduler)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable instanceof DuplicateNetworkOperationException
                                || (throwable.getCause() instanceof DuplicateNetworkOperationException)) {
                            // A duplicate-operation error completes without a value, so
                            // getDatToken emits no DatResponse and simply completes.
                            return Observable.empty();
                        } else if (throwable instanceof BadRequestException && throwable.getMessage() != null &&
                                throwable.getMessage().contains(ERROR_CODE_KEY)) {
                            // Only a BadRequestException whose message contains error_code is
                            // parsed. A message that contains that text but is not valid JSON
                            // makes this handler throw JSONException.
                            final JSONObject errorObject = new JSONObject(throwable.getMessage());
                            final String errorCode = errorObject.getString(ERROR_CODE_KEY);
                            if (errorCode.contains(RECORD_NOT_FOUND) || errorCode.contains(DECRYPT_ERROR)) {
                                // server lost or cannot decrypt our registration: reset keys and stored tokens, then register again
                                final KeyAgent keyAgent = KeyAgentImpl.getInstance();
                                // The device public key is encoded into RunTimeVariables before
                                // the key pairs are cleared, so it holds the encoding of the
                                // pre-reset key.
                                RunTimeVariables.getInstance().setEncodeDevicePublicKey(keyAgent.encodeDHPublicKey(DAT_KEY_ENCODING));
                                keyAgent.clearAllKeyPair(context);
                                // This removes the server key and the stored tokens of both DAT
                                // types, so any later getDatToken with no newly stored key takes
                                // the DAT_REGISTER path.
                                datPrefs.remove("com.valsaro.datsdk_server_pub_key");
                                datPrefs.remove("com.valsaro.datsdk_dat_token");
                                datPrefs.remove("com.valsaro.datsdk_EnrichedToken");
                                datPrefs.remove("com.valsaro.datsdk_aka_dat_token");
                                return retryAttempt(throwable);
                            } else {
                                return Observable.error(throwable);
                            }
                        } else {
                            return Observable.error(throwable);
                        }

                    }
                });
    }

    /**
     * Reads the stored token for this helper's type; getDatToken treats both null and empty as no
     * token.
     */
    String getCurrentDat() throws ASDKException {
        return datPrefs.get(getDatPrefsKey());
    }

    private static SimChangedReceiver simChangedReceiverObj;

    /**
     * Registers the static receiver for SIM state change broadcasts; the constructor calls it only
     * right after creating simChangedReceiverObj.
     */
    void initialize() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SIM_STATE_CHANGED");
        context.registerReceiver(simChangedReceiverObj, intentFilter);
    }

    /**
     * An IllegalArgumentException for a receiver that was never registered is swallowed, so this
     * can be called for any client id. The static field is not cleared here, so no later helper
     * registers the receiver again.
     */
    void disconnect() {
        AsdkLog.d("SimChangeReceiver unregisterSimChangeReceiver()");
        try {
            context.unregisterReceiver(simChangedReceiverObj);
        } catch (IllegalArgumentException e) {
            // receiver was not registered
        }

    }

    public Context getContext() {
        return context;
    }

    /**
     * Caps re-registration at three attempts shared across calls. With retryCount at 0, 1 and 2 it
     * increments and calls makeInitRegistrationCall; at 3 it returns the error. If that error is
     * an ASDKException whose message JSON has error_description, only that description is kept,
     * under the original code.
     */
    private Observable<String> retryAttempt(Throwable throwable) throws JSONException {
        if (retryCount < 3) {
            retryCount += 1;
            return makeInitRegistrationCall();
        } else {
            final String errorMessage = throwable.getMessage();
            if (throwable instanceof ASDKException && errorMessage != null &&
                    errorMessage.contains(ERROR_DESCRIPTION_KEY)) {
                final JSONObject errorObject = new JSONObject(errorMessage);
                final String exceptionError = errorObject.getString(ERROR_DESCRIPTION_KEY);
                return Observable.error(new ASDKException(((ASDKException) throwable).getCode(), exceptionError));
            } else {
                return Observable.error(throwable);
            }
        }
    }

    /**
     * Shuts down the helper's single-thread executor and drops the context, so getContext returns
     * null afterward; flows that need the_scheduler or the context should not start after this.
     */
    public void release() {
        the_executor.shutdown();
        context = null;
    }
}
