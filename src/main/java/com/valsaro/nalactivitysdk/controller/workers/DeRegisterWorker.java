/*
 * Runs biometric deregistration as WorkManager background work. It takes the first DAT from
 * NalControllerDat, reads its token, resolves a UUID, and calls NalController.basDeRegister with
 * the user info and with the email flag and template from the input Data. The controller, DAT
 * source and user info live in static fields, so the setters must be called before the work runs,
 * and all instances share whatever was set last. A single deregister response gives success,
 * NullPointerException and IllegalArgumentException give failure, and any other error asks
 * WorkManager to retry.
 */
package com.valsaro.nalactivitysdk.controller.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import com.valsaro.bassdk.models.BasDeregisterResponse;
import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.datsdk.model.DatResponse;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.nalactivitysdk.controller.NalController;
import com.valsaro.nalactivitysdk.controller.NalControllerDat;
import com.valsaro.ras.model.UserInfo;

import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class DeRegisterWorker extends RxWorker {

    /**
     * These are the input Data keys read in createWork; a missing SEND_EMAIL reads as false.
     */
    public static final String SEND_EMAIL = "SEND_EMAIL";

    public static final String EMAIL_TEMPLATE_ID = "EMAIL_TEMPLATE_ID";

    private static final String TAG = "bioDeregister: ";

    private static NalController controller;

    private static NalControllerDat nalControllerDat;

    private static UserInfo userInfo;

    public DeRegisterWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    public static void setNalController(NalController nalController) {
        controller = nalController;
    }

    public static void setNalControllerDat(NalControllerDat nalControllerDat) {
        DeRegisterWorker.nalControllerDat = nalControllerDat;
    }

    public static void setUserInfo(UserInfo userInfo) {
        DeRegisterWorker.userInfo = userInfo;
    }

    @NonNull
    @Override
    public Single<Result> createWork() {
        Data inputData = getInputData();
        final boolean sendEmail = inputData.getBoolean(SEND_EMAIL, false);
        final String templateId = inputData.getString(EMAIL_TEMPLATE_ID);

        // take(1) limits the run to the first DAT emission, and Single.fromObservable then expects
        // one deregister response. If the stream completes with none, it signals
        // NoSuchElementException, which onErrorReturn turns into a retry.
        return Single.fromObservable(nalControllerDat.getEnrichmentOrLDat()
                .take(1)
                .map(new Function<DatResponse, String>() {
                    @Override
                    public String apply(DatResponse datResponse) throws Exception {
                        // A null token makes map throw NullPointerException, which ends the work
                        // as failure.
                        return datResponse.getDatToken();
                    }
                })
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String dat) throws Exception {
                        AsdkLog.v(TAG + "dat received");
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error here also passes through the deregister doOnError below, so a
                        // DAT error is logged twice.
                        AsdkLog.v(TAG + "dat error: " + throwable.getMessage());
                    }
                })
                .flatMap(new Function<String, ObservableSource<BasDeregisterResponse>>() {
                    @Override
                    public ObservableSource<BasDeregisterResponse> apply(String dat) throws Exception {
                        // The UUID is looked up only after a DAT arrives, so no lookup happens
                        // when the DAT stream errors.
                        String s = getUUID(getApplicationContext());
                        // TemplateId.valueOf throws NullPointerException for a missing id and
                        // IllegalArgumentException for an unknown one. Both errors fail the work
                        // in onErrorReturn below.
                        return controller.basDeRegister(dat, userInfo, s, sendEmail, TemplateId.valueOf(templateId));
                    }
                })
                .doOnNext(new Consumer<BasDeregisterResponse>() {
                    @Override
                    public void accept(BasDeregisterResponse basDeregisterResponse) throws Exception {
                        AsdkLog.v(TAG + "deregister response: " + basDeregisterResponse);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AsdkLog.v(TAG + "deregister error: " + throwable.getMessage());
                    }
                }))
                .map(new Function<BasDeregisterResponse, Result>() {
                    @Override
                    public Result apply(BasDeregisterResponse basDeregisterResponse) throws Exception {
                        // The response content is not checked; any emitted response counts as
                        // success.
                        return Result.success();
                    }
                })
                .onErrorReturn(new Function<Throwable, Result>() {
                    @Override
                    public Result apply(Throwable throwable) throws Exception {
                        if (throwable instanceof NullPointerException
                                || throwable instanceof IllegalArgumentException) {
                            return Result.failure();
                        }
                        // For example, an ASDKException from getUUID or an empty DAT stream lands
                        // here, and WorkManager schedules another attempt.
                        return Result.retry();
                    }
                });
    }

    /**
     * Tries the stored UUID first, then the current auth code's, then the current access token's.
     * An ASDKException from the last source propagates, and inside flatMap it makes
     * onErrorReturn retry the work.
     */
    private String getUUID(Context context) throws ASDKException {
        String uuid;
        try {
            // Only ASDKException moves on to the next source; any other exception from a lookup
            // leaves getUUID at once.
            uuid = controller.getUUID();
        } catch (ASDKException e1) {
            try {
                uuid = controller.getCurrentAuthCode(getApplicationContext()).getUuid();
            }catch (ASDKException e2){
                // If getCurrentAccessToken returned null, getUuid would throw
                // NullPointerException, and the work would fail rather than retry.
                uuid = controller.getCurrentAccessToken(getApplicationContext()).getUuid();
            }
        }
        return uuid;
    }
}
