/*
 * Background job that builds the DAT agent from the environment, client and transaction ids in its
 * input data. It waits for the first Enriched DAT emission and succeeds only if that response is a
 * success. Any error is logged and reported as failure, never as a retry.
 */
package com.valsaro.datsdk.network.details;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.valsaro.datsdk.DatSdkAgentImpl;
import com.valsaro.datsdk.network.RanRxWorker;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import io.reactivex.Single;

/**
 * Runs when the device is on a metered (cellular) network: gets an Enriched DAT for the client,
 * transaction and environment of its input data.
 */
public class EnrichmentDatRxWorker extends RanRxWorker {

    public EnrichmentDatRxWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    @NonNull
    @Override
    public Single<Result> doTheWork() {
        return Single.fromCallable(() -> DatSdkAgentImpl.getInstance(getApplicationContext(),
                        getInputData().getString("environment_id"),
                        getInputData().getString("client_id"),
                        getInputData().getString("trans_id")))
                .flatMap(agent -> Single.fromObservable(agent.getEnrichedDat().take(1)))
                .map(datResponse -> datResponse.isSuccess() ? Result.success() : Result.failure())
                .onErrorReturn(throwable -> {
                    AsdkLog.e("EnrichmentDatRxWorker: " + throwable.getMessage());
                    return Result.failure();
                });
    }
}
