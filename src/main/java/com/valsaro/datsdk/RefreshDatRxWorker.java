/*
 * Runs one DAT token refresh as a WorkManager job, reading environment, client id, transaction id
 * and token type from the worker's input data. createWork builds one RxJava chain: it gets a
 * DatSdkAgentImpl for those values, picks one fetch method by type, takes the first response and
 * maps it to success. Any error along the way becomes failure. RefreshDatTokenWorker enqueues this
 * worker and forwards its own input data unchanged, so both share these key constants.
 */
package com.valsaro.datsdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import com.valsaro.datsdk.model.DatResponse;
import com.valsaro.datsdk.utils.DatUtils;
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

public class RefreshDatRxWorker extends RxWorker {
  private static final String TAG = "RefreshDatWorker";
  public static final String DAT_TYPE = "DatType";
  public static final String DAT_CURRENT_DAT = "CurrentDat";
  public static final String DAT_CLIENT_ID = "ClientId";
  public static final String DAT_TRANSACTION_ID = "TransactionId";
  public static final String DAT_ENVIRONMENT = "Environment";

  public RefreshDatRxWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
    super(appContext, workerParams);
  }

  /**
   * The seed value is discarded. The flatMap defers all work, including reading input data and
   * looking up the agent, until WorkManager subscribes on the background scheduler.
   */
  @NonNull @Override public Single<Result> createWork() {
    return Single.just(Result.success())//starting work with RxJava
        .flatMap(new Function<Result, SingleSource<? extends Result>>() {
          @Override public SingleSource<? extends Result> apply(Result doNotUse)
              throws Exception {
            //starting work with RxJava
            return Single.create(new SingleOnSubscribe<DatSdkAgentImpl>() {
              @Override public void subscribe(SingleEmitter<DatSdkAgentImpl> emitter)
                  throws Exception {

                AsdkLog.d("RefreshDatWorker subscribed for SingleEmitter<DatSdkAgentImpl>");
                emitter.onSuccess(
                    DatSdkAgentImpl.getInstance(AsdkContextProvider.context,
                        getInputData().getString(DAT_ENVIRONMENT),
                        getInputData().getString(DAT_CLIENT_ID),
                        getInputData().getString(DAT_TRANSACTION_ID)));
              }
            }).flatMap(new Function<DatSdkAgentImpl, SingleSource<DatResponse>>() {
              @Override public SingleSource<DatResponse> apply(DatSdkAgentImpl datSdkAgent)
                  throws Exception {

                // Falls back to the agent's own type when the input has no DatType. For example,
                // no key and an agent type of 2 selects fetchEnrichedDat. Only 3 and 2 have their
                // own fetches; every other value, including 0, goes to fetchLDat.
                int reqDatType = getInputData().getInt(DAT_TYPE, datSdkAgent.getDatType());
                AsdkLog.d("RefreshDatWorker : Refresh Dat Token for datType: " + reqDatType);

                if (reqDatType == 3) {
                  // take(1) limits the stream to one item, because Single.fromObservable signals
                  // an error when the source emits more than one. An empty source also ends as an
                  // error, which becomes failure.
                  return Single.fromObservable(
                      datSdkAgent.fetchAkaDat().take(1));//fetch AKA token
                } else if (reqDatType == 2) {
                  return Single.fromObservable(
                      datSdkAgent.fetchEnrichedDat().take(1));//fetch E-DAT token
                }
                return Single.fromObservable(
                    datSdkAgent.fetchLDat().take(1));//fetch L-DAT token
              }
            }).map(new Function<DatResponse, Result>() {
              @Override public Result apply(DatResponse datResponse) throws Exception {

                String datType = DatUtils.getDatTypeString(datResponse.getDatToken());

                // This log defaults the requested type to 0, not to the agent's type, so it can
                // name a different type than the one fetched above.
                AsdkLog.d("RefreshDatWorker: Refresh Dat Token for reqDatType: "
                    + DatUtils.getDatTypeString(getInputData().getInt(DAT_TYPE,0))
                    + "   received datType: " + datType);
                return Result.success();
              }
            }).onErrorReturn(new Function<Throwable, Result>() {
              // Catches errors from the agent lookup, the fetch and the mapping alike. The work
              // therefore never ends with an error signal and is reported as failure, which
              // WorkManager does not retry.
              @Override public Result apply(Throwable throwable) throws Exception {

                AsdkLog.e("RefreshDatWorker: " + throwable.getMessage());
                return Result.failure();
              }
            });
          }
        });
  }

  /**
   * Only adds a log line and keeps the RxWorker default scheduler.
   */
  @Override protected Scheduler getBackgroundScheduler() {
    AsdkLog.d("RefreshDatWorker: getBackgroundScheduler Called");
    return super.getBackgroundScheduler();
  }
}
