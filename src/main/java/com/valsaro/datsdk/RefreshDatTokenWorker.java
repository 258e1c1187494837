/*
 * Decides whether the current DAT is close enough to expiry to need a refresh. If it is, it
 * schedules RefreshDatRxWorker to do the fetch once a network connection exists. It passes its
 * whole input data on and reports success either way, so the fetch's outcome belongs to the
 * scheduled worker.
 */
package com.valsaro.datsdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.datsdk.utils.DatUtils;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

public class RefreshDatTokenWorker extends Worker {

  private static final String TAG = "RefreshDatWorker";
  private static final String ONE_TIME_DAT_REQUEST = "OneTimeDatRequest";
  private static final long DAT_REFRESH_BEFORE_THRESHOLD  = 3600;


  public RefreshDatTokenWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    super(context, workerParams);
  }

  @NonNull @Override public Result doWork() {

    AsdkLog.d("RefreshDatWorker: Dat Refresh Work Started");

    //Check if current Dat eligible for renewal process
    String currentDat = getInputData().getString(RefreshDatRxWorker.DAT_CURRENT_DAT);
    // Stays 0 if the expiry cannot be read, which is below the threshold and so forces a refresh.
    long remainingTimeHours = 0L;
    try {
      remainingTimeHours = DatUtils.getDATTimeDifference(currentDat);
    } catch (ASDKException e) {
      AsdkLog.e(e);
    }

    int datType = getInputData().getInt(RefreshDatRxWorker.DAT_TYPE, 0);

    AsdkLog.d("RefreshDatWorker : %s expires in %s ", DatUtils.getDatTypeString(datType),
        DatUtils.secondsToHours(remainingTimeHours));

    // The log treats this value as seconds, and the bound is 3600 times the refresh rate. With a
    // rate of 2 the bound is 7200, so 5000 remaining schedules a refresh while 9000 returns early.
    if(remainingTimeHours > (DAT_REFRESH_BEFORE_THRESHOLD * RunTimeVariables.getInstance().getDatRefreshRate())){
      return Result.success(); //no need refresh
    }

    //Setup the constraints
    Constraints constraints = new Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build();

    OneTimeWorkRequest oneTimeRequest = new OneTimeWorkRequest.Builder(RefreshDatRxWorker.class)
        .setInputData(getInputData())
        .setConstraints(constraints)
        .build();

    //Enqueue the request with WorkManager
    WorkManager.getInstance(getApplicationContext())
        .enqueueUniqueWork(ONE_TIME_DAT_REQUEST+datType, ExistingWorkPolicy.REPLACE, oneTimeRequest);

    AsdkLog.d("RefreshDatWorker : enqueued the OneTimeWorkRequest of RefreshDatRxWorker");
    return Result.success();
  }
}
