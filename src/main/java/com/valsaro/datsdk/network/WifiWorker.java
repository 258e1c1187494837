/*
 * Schedules work that alternates between unmetered and metered connections. init checks that the
 * class extends RanWorker or RanRxWorker, packs its class name and a unique work name into the
 * input data, and enqueues this worker under WIFI_NAME with an unmetered constraint. When it runs,
 * doWork enqueues that class under the given unique name with a metered constraint and the same
 * data. The class then calls init again, so the two jobs keep handing off to each other until
 * cancel is called on both names.
 */
package com.valsaro.datsdk.network;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class WifiWorker extends Worker {

    private static final String RAN_CLASS_WORKER_KEY_NAME = "RAN_CLASS_WORKER_KEY_NAME";
    private static final String RAN_WORKER_KEY_NAME = "RAN_WORKER_KEY_NAME";
    public static final String WIFI_NAME = "WIFI_NAME";
    /**
     * Overwritten by every init call, so these describe only the most recently enqueued Wi-Fi
     * request.
     */
    private static Operation wifiOperation;
    private static UUID wifiRequestId;

    /**
     * Set only when callRanWorker enqueues successfully on this instance, so they stay null until
     * then.
     */
    private UUID ranRequestId;
    private Operation ranOperation;

    public WifiWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        AsdkLog.v("Wifi connection detected... ");
        Data inputData = getInputData();
        return callRanWorker(inputData);
    }

    private Result callRanWorker(Data inputData) {
        String cnName = inputData.getString(RAN_CLASS_WORKER_KEY_NAME);
        String ranWorkerId = inputData.getString(RAN_WORKER_KEY_NAME);
        AsdkLog.v("Registering %s class with worker name: %s when LTE/RAN connection is detected", cnName, ranWorkerId);
        try {
            // The name stored by init() is the binary name, which Class.forName needs.
            Class<? extends ListenableWorker> classWorker = (Class<? extends ListenableWorker>) Class.forName(cnName);
            WorkManager wm = WorkManager.getInstance(getApplicationContext());
            // Metered makes the job wait for a connection such as cellular, the opposite of the
            // unmetered constraint the Wi-Fi request uses.
            Constraints ranConstraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.METERED)
                    .build();
            OneTimeWorkRequest ranRequest = new OneTimeWorkRequest.Builder(classWorker)
                    .setInputData(inputData)
                    .setConstraints(ranConstraints)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL,
                            10000L,
                            TimeUnit.MILLISECONDS)
                    .build();
            // REPLACE cancels any pending or running work already queued under this name, so each
            // name has only one metered job.
            ranOperation = wm.enqueueUniqueWork(ranWorkerId, ExistingWorkPolicy.REPLACE, ranRequest);
            ranRequestId = ranRequest.getId();
        } catch (ClassNotFoundException e) {
            AsdkLog.e(e.getMessage());
            return Result.failure();
        }
        return Result.success();
    }

    public static void init(Context applicationContext,
                            String ranWorkerName,
                            Class<? extends ListenableWorker> classWorker,
                            Data dataInputs)
            throws ASDKException {

        AsdkLog.v("Initializing WifiWorker's class register when Wifi connection is detected");
        if (applicationContext == null) {
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_APPLICATION_CONTEXT,
                    "WorkerManager needs application context");
        }

        // On a television the cycle is never started and no error is raised, even for invalid
        // arguments, because this check runs before the argument checks.
        if (isTv(applicationContext)) {
            return;
        }

        if (ranWorkerName == null || ranWorkerName.isEmpty()) {
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.INVALID_ARGUMENTS,
                    "Valid name must be specified");
        }
        if (classWorker == null) {
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.INVALID_ARGUMENTS,
                    "Class must be passed as argument");
        }

        // asSubclass throws ClassCastException when the class does not extend the target, so the
        // nested tries accept a subclass of either base and reject anything else.
        try {
            classWorker.asSubclass(RanWorker.class);
        } catch (ClassCastException ex) {
            try {
                classWorker.asSubclass(RanRxWorker.class);
            } catch (ClassCastException ex1) {
                throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.INVALID_ARGUMENTS,
                        "Class must be child of RanWorker class of RanRxWorker class");
            }

        }

        // The routing keys are written first, so caller data that uses the same keys overwrites
        // them in putAll.
        Data.Builder dataBuilder = new Data.Builder()
                .putString(RAN_CLASS_WORKER_KEY_NAME, classWorker.getName())
                .putString(RAN_WORKER_KEY_NAME, ranWorkerName);

        if (dataInputs != null) {
            dataBuilder.putAll(dataInputs.getKeyValueMap());
        }

        Data inputData = dataBuilder.build();
        WorkManager wm = WorkManager.getInstance(applicationContext);

        Constraints wifiConstraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .build();
        OneTimeWorkRequest wifiRequest = new OneTimeWorkRequest.Builder(WifiWorker.class)
                .setInputData(inputData)
                .setConstraints(wifiConstraints)
                .build();
        // Because the name is always WIFI_NAME, only one Wi-Fi job exists at a time whatever
        // ranWorkerName is, and a later init replaces an earlier one.
        wifiOperation = wm.enqueueUniqueWork(WIFI_NAME, ExistingWorkPolicy.REPLACE, wifiRequest);
        wifiRequestId = wifiRequest.getId();
    }

    public static void init(Context applicationContext,
                            String ranWorkerName,
                            Class<? extends ListenableWorker> classWorker)
            throws ASDKException {

        AsdkLog.v("initializing the register of WifiWorker class when Wifi connection is detected without params");
        // Same as the four-argument form with no extra input data, so only the two routing keys
        // are passed.
        init(applicationContext, ranWorkerName, classWorker, null);
    }

    public static void cancel(Context context) {
        AsdkLog.v("Cancelling WifiWorker...");
        WorkManager.getInstance(context).cancelUniqueWork(WIFI_NAME);
    }

    public static UUID getWifiRequestId() {
        return wifiRequestId;
    }

    public UUID getRanRequestId() {
        return ranRequestId;
    }

    public static Operation getWifiOperation() {
        return wifiOperation;
    }

    public Operation getRanOperation() {
        return ranOperation;
    }

    private static boolean isTv(Context applicationContext) {
        UiModeManager uiModeManager = (UiModeManager) applicationContext.getSystemService(Context.UI_MODE_SERVICE);
        // Compares the current UI mode with the television type; any other mode, such as normal or
        // car, counts as not TV.
        return (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION);
    }

}
