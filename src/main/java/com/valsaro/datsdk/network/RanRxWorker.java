/*
 * Runs a subclass's reactive job on a metered connection after first scheduling the Wi-Fi side of
 * the cycle through WifiWorker. createWork calls callWifiWorker, which reads the worker class name
 * and unique work name from the input data and re-registers WifiWorker with them. The subclass's
 * doTheWork then runs unless that step asked for a retry. cancel stops both halves by their unique
 * names.
 */
package com.valsaro.datsdk.network;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.RxWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.valsaro.datsdk.utils.DatUtils;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

public abstract class RanRxWorker extends RxWorker {

    /**
     * These key strings must match those in WifiWorker and RanWorker, because all three read and
     * write the same Data entries.
     */
    private static final String RAN_CLASS_WORKER_KEY_NAME = "RAN_CLASS_WORKER_KEY_NAME";
    private static final String RAN_WORKER_KEY_NAME = "RAN_WORKER_KEY_NAME";

    public RanRxWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    @NonNull
    @Override
    public Single<Result> createWork() {
        AsdkLog.v("LTE/RAN connection is detected, launching the custom rx job...and WifiWorker register");
        Result wifiResult = callWifiWorker();
        Single<Result> result = Single.just(wifiResult).flatMap(new Function<Result, SingleSource<? extends Result>>() {
            @Override
            public SingleSource<? extends Result> apply(Result result) throws Exception {
                SingleSource<? extends Result> res;
                // Only a retry short-circuits: a failure from callWifiWorker still lets doTheWork
                // run, while a retry is handed back to WorkManager unchanged.
                if (!result.equals(Result.retry())) {
                    res = doTheWork();
                } else {
                    res = Single.just(result);
                }
                return res;
            }
        });
        return result;
    }

    private Result callWifiWorker() {
        AsdkLog.v("Registering WifiWorker when any Wifi connection is detected");
        Data inputData = getInputData();
        String cnName = inputData.getString(RAN_CLASS_WORKER_KEY_NAME);
        try {
            // Below API 26, retry later while an enriched DAT can't be obtained
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !DatUtils.canGetEnrichedDat(getApplicationContext())) {
                return Result.retry();
            }
            // The cast is unchecked; WifiWorker.init rejects classes that extend neither RanWorker
            // nor RanRxWorker by throwing ASDKException, which the catch below turns into a
            // failure result.
            Class<? extends RxWorker> classWorker = (Class<? extends RxWorker>) Class.forName(cnName);
            WifiWorker.init(getApplicationContext(), inputData.getString(RAN_WORKER_KEY_NAME), classWorker, getInputData());
        } catch (ClassNotFoundException | ASDKException e) {
            AsdkLog.e(e, "Check the params in WifiWorker.init method");
            return Result.failure();
        }
        return Result.success();
    }

        public static void cancel
        (Context context, String
        ranWorkerId){
            AsdkLog.v("Cancelling all WifiWorker and this process: %s", ranWorkerId);
            // Cancels the metered job under its unique name, then the Wi-Fi job that WifiWorker
            // keeps under WIFI_NAME.
            WorkManager.getInstance(context).cancelUniqueWork(ranWorkerId);
            WifiWorker.cancel(context);
        }


        public abstract
        @NonNull
        Single<Result> doTheWork();
    }
