/*
 * Blocking counterpart of RanRxWorker: when run on a metered connection it first re-registers
 * WifiWorker using the class name and unique work name carried in its input data, then returns
 * whatever the subclass's doTheWork produces. cancel removes both scheduled halves.
 */
package com.valsaro.datsdk.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

public abstract class RanWorker extends Worker {

    private static final String RAN_CLASS_WORKER_KEY_NAME = "RAN_CLASS_WORKER_KEY_NAME";
    private static final String RAN_WORKER_KEY_NAME = "RAN_WORKER_KEY_NAME";

    public RanWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        AsdkLog.v("LTE/RAN connection is detected, launching the custom job...and WifiWorker register");
        // Registration errors are only logged, so doTheWork always runs and alone decides the
        // result.
        callWifiWorker();
        return doTheWork();
    }

    private void callWifiWorker() {
        AsdkLog.v("Registering WifiWorker when any Wifi connection is detected");
        Data inputData = getInputData();
        String cnName = inputData.getString(RAN_CLASS_WORKER_KEY_NAME);
        try {
            Class<? extends Worker> classWorker = (Class<? extends Worker>) Class.forName(cnName);
            // The full input data is passed on, so the caller's own entries travel with the two
            // routing keys into the next cycle.
            WifiWorker.init(getApplicationContext(), inputData.getString(RAN_WORKER_KEY_NAME), classWorker, getInputData());
        } catch (ClassNotFoundException | ASDKException e) {
            AsdkLog.e(e, "Check the params in WifiWorker.init method");
        }
    }

    public static void cancel
        (Context context, String
    ranWorkerId){
        AsdkLog.v("Cancelling all WifiWorker and this process: %s", ranWorkerId);
        WorkManager.getInstance(context).cancelUniqueWork(ranWorkerId);
        // Clears the Wi-Fi job queued under WIFI_NAME as well as the metered job just cancelled.
        WifiWorker.cancel(context);
    }


    public abstract @NonNull
    Result doTheWork();
}
