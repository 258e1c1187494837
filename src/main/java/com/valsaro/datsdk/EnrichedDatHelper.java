/*
 * Specializes the DAT flow for the enriched token, type 2. Before each token call it posts the
 * device's network details, with the transaction id and encoded public key, and only a 200 reply
 * lets the base token call run. When either DatUtils network check fails, the call errors with
 * NO_LTE_NETWORK instead. Separately, startEnrichmentWorker schedules a background worker once,
 * guarded by a stored flag.
 */
package com.valsaro.datsdk;

import android.content.Context;
import android.util.Pair;

import androidx.work.Data;

import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.datsdk.model.DatResponse;
import com.valsaro.datsdk.network.WifiWorker;
import com.valsaro.datsdk.network.details.EnrichmentDatRxWorker;
import com.valsaro.datsdk.network.details.NetworkDetailsProcess;
import com.valsaro.datsdk.network.details.models.NetworkDetails;
import com.valsaro.datsdk.network.details.models.NetworkDetailsRequest;
import com.valsaro.datsdk.utils.DatUtils;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.custom.DuplicateNetworkOperationException;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.popsigning.KeyAgentImpl;
import com.valsaro.remmodule.GenerateRemReport;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.net.HttpURLConnection;

import okhttp3.Response;

/**
 * The overridden type, preferences key and labels make the shared getDatToken store, read and
 * report the enriched token.
 */
class EnrichedDatHelper extends DatSdkHelper {

    private static final String WORKER_NAME = "Enrichment_Token_Worker";

    EnrichedDatHelper(Context context, String environment, String clientId, String transactionId) throws ASDKException {
        super(context, environment, clientId, transactionId);
    }

    /**
     * Delegates to getDatToken; its DAT_CALL and registration paths call makeDatV2Call on this
     * instance and so reach the override below.
     */
    Observable<DatResponse> getEnrichedDatToken(final boolean forceFetchDat) {
        return getDatToken(forceFetchDat);
    }

    @Override
    Observable<String> makeDatV2Call() {
        // Both the active-network check and the mobile network status check must pass for the
        // current context; otherwise no request is made and NO_LTE_NETWORK is returned.
        if (DatUtils.getActiveTMobileNetwork(getContext()) && DatUtils.checkMobileNetworkStatus(getContext())) {
            return saveNetworkDetails()
                    .flatMap(new Function<NetworkDetails, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(NetworkDetails networkDetails) {
                            // The NetworkDetails value is not used; its arrival only gates the
                            // base token call. When saveNetworkDetails completes empty, the base
                            // call never runs and this completes empty.
                            return EnrichedDatHelper.super.makeDatV2Call();
                        }
                    }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // Only a direct DuplicateNetworkOperationException becomes an empty
                            // completion here; one carried as a cause passes through as an error.
                            if(throwable instanceof DuplicateNetworkOperationException){
                                return Observable.empty();
                            }else {
                                return Observable.error(throwable);
                            }
                        }
                    });
        } else {
            return Observable.error(ExceptionHandler.getInstance().getCustomException(ExceptionCode.NO_LTE_NETWORK, ExceptionCode.NO_LTE_NETWORK.error_description));
        }
    }


    /**
     * Posts the enrichment request and emits the parsed NetworkDetails on a 200 reply, recording a
     * session action the same way the base calls do.
     */
    Observable<NetworkDetails> saveNetworkDetails() {
        SessionAction.Builder builder = new SessionAction.Builder();
        return Observable.create(new ObservableOnSubscribe<NetworkDetailsRequest>() {
            @Override
            public void subscribe(ObservableEmitter<NetworkDetailsRequest> emitter) throws Exception {
                // The start timestamp is taken when the observable is subscribed, not when this
                // method is called.
                builder.addExtraAction("apiRoute", EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(getEnvironment(), "API_DAT_ENRICHMENT"))
                        .addExtraAction("apiProvider", "dat").addTimestamp("apiStartTime", sntp.getCurrentTimeFromNetwork());
                final NetworkDetailsRequest request = new NetworkDetailsRequest();
                request.setTransId(getTransId());
                // Uses DAT_KEY_ENCODING, the same encoding the base reset stores into
                // RunTimeVariables.
                request.setPublicKey(KeyAgentImpl.getInstance().encodeDHPublicKey(DAT_KEY_ENCODING));
                emitter.onNext(request);
                emitter.onComplete();
            }
        })
                .map(new Function<NetworkDetailsRequest, Pair<String, Response>>() {
                    @Override
                    public Pair<String, Response> apply(NetworkDetailsRequest networkDetailsRequest) throws Exception {
                        // The request runs synchronously through blockingFirst on the subscribing
                        // thread.
                        return new NetworkDetailsProcess().
                                saveNetworkDetails(getContext(), networkDetailsRequest).toObservable().blockingFirst();
                    }
                }).flatMap(new Function<Pair<String, Response>, ObservableSource<NetworkDetails>>() {
                    @Override
                    public ObservableSource<NetworkDetails> apply(Pair<String, Response> responsePair) throws Exception {
                        Response response = responsePair.second;
                        int statusCode = response.code();
                        final String responseBody = response.body().string();
                        builder.addTimestamp("apiEndTime", sntp.getCurrentTimeFromNetwork())
                                .addExtraAction("apiHttpStatus", String.valueOf(statusCode));
                        // The report uses the request URL taken from the response, rather than a
                        // fixed route name as in the base calls.
                        SessionAction sessionAction = GenerateRemReport.buildApiResponseBody(builder, responseBody, responsePair.first, sntp.getCurrentTimeFromNetwork(), response.request().url().toString(), "dat_token");
                        sessionActions.add(sessionAction);
                        GenerateRemReport.addSessionAction(context, sessionAction, "dat_token");
                        if (statusCode == HttpURLConnection.HTTP_OK) {
                            final NetworkDetails networkDetails = NetworkDetails.fromJson(responseBody);
                            // Sets a stored flag under its own key after each successful save;
                            // nothing in this class reads it.
                            datPrefs.store("com.valsaro.datsdk_setNetworkDetails", true);
                            AsdkLog.d("NetworkDetails result %s", networkDetails.toString());
                            return Observable.just(networkDetails);
                        }
                        // A non-200 status becomes a service exception coded from the status text,
                        // with the HTTP reason phrase as the message.
                        return Observable.error(ExceptionHandler.getInstance().getServiceException(ExceptionCode.get(String.valueOf(statusCode)),
                                response.message()));
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends NetworkDetails>>() {
                    @Override
                    public ObservableSource<? extends NetworkDetails> apply(Throwable throwable) throws Exception {
                        // A duplicate-operation error, direct or as the cause, completes empty,
                        // which skips the token call in makeDatV2Call.
                        if(throwable instanceof DuplicateNetworkOperationException
                                || (throwable.getCause() instanceof DuplicateNetworkOperationException)){
                            return Observable.empty();
                        }else {
                            return Observable.error(throwable);
                        }
                    }
                });
    }

    String getCurrentEnrichmentDatToken() throws ASDKException {
        return getCurrentDat();
    }

    /**
     * Starts the enrichment worker at most once while the started flag stays true in Prefs. The
     * flag is stored only after WifiWorker.init returns, so if init throws, a later call tries
     * again.
     */
    void startEnrichmentWorker() throws ASDKException {
        if (!datPrefs.getBoolean("com.valsaro.datsdk_EnrichedToken.started")) {
            Data requestData = new Data.Builder()
                    .putString("client_id", getClientId())
                    .putString("trans_id", getTransId())
                    .putString("environment_id", getEnvironment())
                    .build();
            WifiWorker.init(getContext(), WORKER_NAME, EnrichmentDatRxWorker.class, requestData);
            datPrefs.store("com.valsaro.datsdk_EnrichedToken.started", true);
        }
    }

    @Override
    public int getDatType() {
        // Type 2 is passed to DoDatV2Call and to NoNetworkDatWorker, and mapped by
        // DatUtils.getDatTypeString for logging.
        return 2;
    }

    @Override
    public String getDatPrefsKey() {
        // The base reset on RECORD_NOT_FOUND or DECRYPT_ERROR also removes this key, so that reset
        // drops the enriched token too.
        return "com.valsaro.datsdk_EnrichedToken";
    }

    @Override
    public String getStartActionPerformed() {
        return "EDAT: GET EDAT TOKEN";
    }

    @Override
    public String getInitRegActionPerformed() {
        return "EDAT: INIT REGISTRATION";
    }

    @Override
    public String getDatCallActionPerformed() {
        return "EDAT: MAKE V2 CALL";
    }
}
