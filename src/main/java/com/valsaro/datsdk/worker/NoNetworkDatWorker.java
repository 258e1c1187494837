/*
 * Runs a one-off DAT fetch in the background through WorkManager once a network is available.
 * startNoNetworkDatWorker packs the environment, client id, transaction id and DAT type into the
 * work input and enqueues the work under a unique name for each type. createWork later reads those
 * values back, builds the SDK agent and waits for the first response of the matching fetch. The
 * work reports success when the agent cannot be built, when a response arrives and when the fetch
 * fails with an error.
 */
package com.valsaro.datsdk.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.RxWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.valsaro.datsdk.DatSdkAgent;
import com.valsaro.datsdk.DatSdkAgentImpl;
import com.valsaro.datsdk.model.DatResponse;
import com.valsaro.datsdk.utils.DatUtils;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public class NoNetworkDatWorker extends RxWorker {

    public static final String ENVIRONMENT = "ENVIRONMENT";
    public static final String CLIENT_ID = "CLIENT_ID";
    public static final String TRANS_ID = "TRANS_ID";
    public static final String DAT_TYPE = "DAT_TYPE";
    private static final String workerName = "NoNetworkDatWorker";

    private DatSdkAgent datSdkAgent;

    public NoNetworkDatWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public Single<ListenableWorker.Result> createWork() {
        Data data = getInputData();
        String environment = data.getString(ENVIRONMENT);
        String clientId = data.getString(CLIENT_ID);
        String transId = data.getString(TRANS_ID);
        // Type 1 selects getLDat and any other value selects getEnrichedDat; when no type was
        // stored, the type defaults to 1.
        int datType = data.getInt(DAT_TYPE, 1);
        try {
            datSdkAgent = DatSdkAgentImpl.getInstance(getApplicationContext(), environment, clientId, transId);
        } catch (ASDKException e) {
            AsdkLog.e(e);
            // Reporting success here ends the work rather than asking WorkManager to retry it; the
            // error is only logged.
            return Single.just(ListenableWorker.Result.success());
        }
        // take(1) ends the stream after the first response, and any error becomes a DatResponse
        // carrying the converted ASDKException, so both paths reach map and yield success.
        return Single.fromObservable((datType == 1 ? datSdkAgent.getLDat() : datSdkAgent.getEnrichedDat())
                .take(1)
                .onErrorReturn(new Function<Throwable, DatResponse>() {
                    @Override
                    public DatResponse apply(Throwable throwable) throws Exception {
                        return new DatResponse(DatUtils.getASDKExceptionFromThrowable(throwable));
                    }
                })
                .map(new Function<DatResponse, ListenableWorker.Result>() {
                    @Override
                    public ListenableWorker.Result apply(DatResponse datResponse) throws Exception {
                        return ListenableWorker.Result.success();
                    }
                }));
    }

    public static void startNoNetworkDatWorker(Context context, String environment, String clientId, String transId, int datType) {
        Data inputData = new Data.Builder()
                .putString(ENVIRONMENT, environment)
                .putString(CLIENT_ID, clientId)
                .putString(TRANS_ID, transId)
                .putInt(DAT_TYPE, datType)
                .build();
        WorkManager workManager = WorkManager.getInstance(context);
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(datType == 1 ? NetworkType.CONNECTED : NetworkType.METERED)
                .build();
        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(NoNetworkDatWorker.class)
                .setInputData(inputData)
                .setConstraints(constraints)
                .build();
        // The name is unique per DAT type, and REPLACE cancels a pending request of the same type,
        // so only the newest inputs run.
        workManager.enqueueUniqueWork(DatUtils.getDatTypeString(datType) + workerName, ExistingWorkPolicy.REPLACE, oneTimeWorkRequest);
    }

}
