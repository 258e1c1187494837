/*
 * Keeps one shared agent that obtains DAT tokens of three kinds (L-DAT, Enriched DAT and AKA DAT)
 * through their helpers and hands each result to callers through RxJava PublishSubjects.
 * getDatToken picks a path: it returns a valid stored Enriched DAT at once, or requests an
 * Enriched DAT when DatUtils allows it, or otherwise uses a valid stored L-DAT or requests a new
 * one. A failed Enriched request falls back to the L-DAT path in postDatError. Each response from
 * a helper request schedules periodic WorkManager refresh work for that type, and a successful
 * response sends any REM report held since construction. The subjects, the CompositeDisposable and
 * the flags are shared by all request methods, and disconnect clears the singleton so the next
 * getInstance builds a fresh agent.
 */
package com.valsaro.datsdk;

import android.content.Context;
import android.util.Log;

import androidx.core.util.Pair;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.datsdk.model.DatResponse;
import com.valsaro.datsdk.utils.DatUtils;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.remmodule.GenerateRemReport;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * A single instance is kept in the static datSdkAgent field, created lazily under the class lock
 * in getInstance; the DatAgentBuilder below also ends in getInstance.
 */
public class DatSdkAgentImpl implements DatSdkAgent {

    /**
     * Flex interval (in minutes) of the periodic DAT refresh work
     */
    private final static long FLEX_INTERVAL_TIME = 60;
    //Flex time is for duration, time available for run time without violating the constraints
    /**
     * Base name of the unique periodic refresh work, suffixed with the DAT type
     */
    private static final String DAT_PERIODIC_WORK_NAME = "asdk_dat_periodic_work";

    /**
     * Delay (in milliseconds) before emitting an existing L-DAT after an Enriched DAT failure
     */
    private static final long EXISTING_DAT_RESPONSE_DELAY = 5;

    /**
     * holds the instance of this DatSdkAgent class
     */
    private static DatSdkAgentImpl datSdkAgent = null;

    /**
     * Subjects emitting the responses for each DAT type
     */
    private PublishSubject<DatResponse > lDatSubject =  PublishSubject.create();
    /**
     * Carries Enriched DAT results from getEnrichedDat, fetchEnrichedDat, getDat and
     * postDatException.
     */
    private PublishSubject<DatResponse > eDatSubject =  PublishSubject.create();
    /**
     * Carries AKA DAT results from getAkaDat, fetchAkaDat, getDat and postDatException.
     */
    private PublishSubject<DatResponse > akaDatSubject =  PublishSubject.create();
    /**
     * Subscribed to the L-DAT, Enriched and AKA subjects in the constructor, so it receives
     * everything emitted on those three as well as what is sent to it directly.
     */
    private PublishSubject<DatResponse > anyDatSubject =  PublishSubject.create();
    /**
     * Returned by getDatToken when a request is started; every outcome of getDatToken, success or
     * error, is pushed here.
     */
    private PublishSubject<DatResponse > validDatSubject =  PublishSubject.create();

    /**
     * The L-DAT helper also supplies the Context used for WorkManager and for sending the REM
     * report.
     */
    private LDatHelper lDatHelper;
    private EnrichedDatHelper enrichmentHelper;
    private AkaDatHelper akaDatHelper;
    /**
     * Holds every subscription started here so disconnect can cancel them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set true when an Enriched request starts and reset on each exit path of getEnrichedDat and
     * fetchEnrichedDat.
     */
    private boolean isEnrichCallInProgress = false;

    /**
     * True only while a stored REM report waits for a new DAT; set in the constructor and cleared
     * once sendStoredRemReport sends it.
     */
    private boolean hasStoredRem = false;

    /**
     * Runs only from getInstance under the class lock. Builds the three helpers, starts the
     * enrichment worker, then deals with any stored REM report using the current stored DAT.
     */
    private DatSdkAgentImpl(Context context,String environment, String clientId, String transId, boolean canReadLogs) throws ASDKException {

        // File logging is turned on only when the caller asked for it through canReadLogs.
        if (canReadLogs)
            ExceptionHandler.getInstance().logToFile(context);

        // A default SDK version is written only when none has been set, so a value set earlier by
        // the host is kept.
        if (RunTimeVariables.getInstance().getSdkVersion().isEmpty()) {
            RunTimeVariables.getInstance().setSdkVersion("1.0.17.0");
        }

        // A PublishSubject is also an Observer, so these three subscriptions forward every item
        // from each type subject into anyDatSubject.
        lDatSubject.subscribe(anyDatSubject);
        eDatSubject.subscribe(anyDatSubject);
        akaDatSubject.subscribe(anyDatSubject);

        // All three helpers get the same context, environment, client id and transaction id given
        // to the first getInstance call.
        lDatHelper = new LDatHelper(context, environment, clientId, transId);
        enrichmentHelper = new EnrichedDatHelper(context, environment, clientId, transId);
        akaDatHelper = new AkaDatHelper(context, environment, clientId, transId);

        // The enrichment worker is started before the stored DAT is read below.
        enrichmentHelper.startEnrichmentWorker();

        // getCurrentDat prefers Enriched, then AKA, then L-DAT. If that token is not expired, the
        // stored report is sent with it now; otherwise it is kept for later.
        if (!DatUtils.isExpired(getCurrentDat(), context)){
            GenerateRemReport.getReportIfStored(context, getCurrentDat());
        }
        else {
            // Keep a stored REM report to send once a new DAT is obtained
            String datRemStored = GenerateRemReport.isDatRemStored(context);
            // The stored report is moved into RunTimeVariables and the flag is set, so the next
            // successful DAT response triggers sendStoredRemReport.
            if (!datRemStored.isEmpty()) {
                RunTimeVariables.getInstance().setStoredDatRemReport(datRemStored);
                hasStoredRem = true;
            }
        }


    }

    /**
     * get instance of DatSdkAgentImpl
     *
     * @return DatSdkAgent
     */
    public static DatSdkAgentImpl getInstance(Context context, String environment, String clientId, String transId) throws ASDKException {
        // Same as the five-argument overload with file logging turned off.
        return getInstance(context, environment, clientId, transId, false);
    }

    /**
     * The environment is compared and updated on every call, even when the instance already
     * exists. Context, client id, transaction id and canReadLogs take effect only on the call that
     * creates the instance.
     */
    public static DatSdkAgentImpl getInstance(Context context, String environment, String clientId, String transId, boolean canReadLogs) throws ASDKException {

        synchronized (DatSdkAgentImpl.class) {
                // A null environment leaves the stored environment unchanged.
                if(environment!=null)
                if(!environment.equals(RunTimeVariables.getInstance().getEnvironment()))
                    RunTimeVariables.getInstance().setEnvironment(environment);
            if (datSdkAgent == null) {
                AsdkLog.d("DatSdkAgentImpl is about to initialize... isAgentInitialized :" + RunTimeVariables.getInstance().isAgentInitialized());
                datSdkAgent = new DatSdkAgentImpl(context, environment, clientId, transId, canReadLogs);
            }
            return datSdkAgent;
        }
    }


    /**
     * initialize the L-DAT helper
     */
    @Override
    public void initialize() {
        // Only the L-DAT helper is initialized here; the Enriched helper was started in the
        // constructor.
        lDatHelper.initialize();
    }

    /**
     * disposes subscriptions, releases the helpers and clears this instance
     */
    @Override
    public void disconnect() {
        // Subscriptions are disposed first so no pending request emits after the helpers are
        // released.
        compositeDisposable.dispose();
        lDatHelper.disconnect();
        lDatHelper.release();
        akaDatHelper.release();
        enrichmentHelper.release();

        lDatSubject = null;
        eDatSubject = null;
        akaDatSubject = null;
        anyDatSubject = null;
        validDatSubject = null;
        compositeDisposable = null;
        // Clearing the static reference makes the next getInstance build a new agent; any
        // reference kept by a caller still points at this released one.
        datSdkAgent = null;
    }

    @Override
    public boolean isEnrichCallInProgress() {
        return isEnrichCallInProgress;
    }

    /**
     * With forcedDAT true the three stored tokens are cleared first, so no stored token is found
     * when getDatToken reads them and a new one is requested.
     */
    public Observable<DatResponse> getDatToken(boolean forcedDAT, Context context) throws ASDKException {
        if (forcedDAT) {
            clearDat(context);
        }
        return getDatToken();
    }

    /**
     * Gets DAT according to the given conditions, can be a L-DAT or Enriched DAT
     *
     * @return Observable<DatResponse>
     */
    @Override
    public Observable<DatResponse> getDatToken() throws ASDKException {
        Observable<DatResponse> responseObservable;
        DatResponse existingDatResponse = null;
        // Records which request path was taken, 1 for L-DAT and 2 for Enriched, so postDatError
        // knows whether a fallback to L-DAT is possible.
        int datType = 1;

        // A valid stored Enriched DAT wins. The caller gets an Observable.just of it, and earlier
        // subscribers of validDatSubject also receive it.
        if (isDatValid(getCurrentEnrichedDat())) {
            ArrayList<SessionAction> sessionActions= new ArrayList<>();
            existingDatResponse = new DatResponse(getCurrentEnrichedDat(), sessionActions);
            Observable<DatResponse> datResponseObservable = Observable.just(existingDatResponse);
            validDatSubject.onNext(existingDatResponse);
            return datResponseObservable;
        }
        else if (DatUtils.canGetEnrichedDat(enrichmentHelper.getContext())) {
            datType = 2;
            responseObservable = enrichmentHelper.getEnrichedDatToken(false)
                    .doOnNext(unEnrichedDatResponse-> scheduleDatRefreshWork(2));

        } else {
            // L-DAT path: the pair holds the observable to use and, only when a valid L-DAT is
            // stored, the response built from it.
            Pair<Observable<DatResponse>, DatResponse> datObservablePair = getValidLDat();
            responseObservable = datObservablePair.first;
            existingDatResponse = datObservablePair.second;
            // A valid stored L-DAT is returned as a just observable without starting a request or
            // the subscription below.
            if(existingDatResponse != null && isDatValid(existingDatResponse.getDatToken())) {
                validDatSubject.onNext(existingDatResponse);
                return responseObservable;
            }
        }

        // Effectively final copies, needed because the error lambda below captures them.
        int finalDatType = datType;
        DatResponse finalExistingDatResponse = existingDatResponse;

        // The subscription is made here, so the request runs even if the caller never subscribes,
        // and its result is pushed into validDatSubject.
        compositeDisposable.add(responseObservable.subscribe(datResponse -> {
            AsdkLog.d("<DDT> datResponse returned.");
            validDatSubject.onNext(datResponse);
            // Only a successful response sends a stored REM report; failures go to subscribers and
            // the report stays stored.
            if (datResponse.isSuccess()) {
                Log.d("DatTest", "Send REM Report.");
                sendStoredRemReport(datResponse.getDatToken());
            }
        }, throwable -> postDatError(throwable, finalDatType, finalExistingDatResponse)));

        // The caller gets validDatSubject rather than the request observable, so the
        // Enriched-to-L-DAT fallback in postDatError reaches it through the same subject.
        return validDatSubject;
    }

    /**
     * Sends the report at most once. Example: the constructor stored a report and set
     * hasStoredRem; the first successful response sends it with that token, then clears the text
     * and flag, so later successes send nothing.
     */
    private void sendStoredRemReport(String datToken) {
        if (hasStoredRem && RunTimeVariables.getInstance().getStoredDatRemReport() != null &&
                !RunTimeVariables.getInstance().getStoredDatRemReport().isEmpty()) {
            GenerateRemReport.sendRemReport(lDatHelper.getContext(), RunTimeVariables.getInstance().getStoredDatRemReport(),
                    datToken, "dat_token");
            RunTimeVariables.getInstance().setStoredDatRemReport("");
            hasStoredRem = false;
        }
    }

    /**
     * Returns the observable to subscribe to and, only when the stored L-DAT is valid, the
     * response built from it; otherwise the second value is null and the first is a helper
     * request.
     */
    private Pair<Observable<DatResponse>, DatResponse> getValidLDat() throws ASDKException {
        Observable<DatResponse> responseObservable;
        DatResponse existingDatResponse = null;

        if (isDatValid(getCurrentLDat())) {
            ArrayList<SessionAction> sessionActions= new ArrayList<>();
            existingDatResponse = new DatResponse(getCurrentLDat(), sessionActions);
            responseObservable = Observable.just(existingDatResponse);
        } else {
            // Each response from the L-DAT request schedules refresh work for type 1.
            responseObservable = lDatHelper.getUnEnrichedDatToken(false)
                    .doOnNext(datResponse -> scheduleDatRefreshWork(1));
        }

        return new Pair<>(responseObservable, existingDatResponse);
    }

    /**
     * Turns a failed request into a response on validDatSubject, or for a failed Enriched request
     * starts an L-DAT attempt instead.
     */
    private void postDatError(Throwable throwable, int datType, DatResponse existingDatResponse) throws ASDKException {
        ASDKException exception = DatUtils.getASDKExceptionFromThrowable(throwable);
        // Without network no fallback is tried; the error is emitted as a response and the method
        // stops.
        if (ExceptionCode.NO_NETWORK.error_code.equals(exception.getCode())) {
            validDatSubject.onNext(new DatResponse(exception));
            return;
        }

        // Example: an Enriched request fails with a code other than NO_NETWORK; getValidLDat then
        // supplies either the stored L-DAT or a new L-DAT request.
        if (datType == 2) {
            // Enriched DAT failed, fall back to L-DAT
            Pair<Observable<DatResponse>, DatResponse> datObservablePair = getValidLDat();
            existingDatResponse = datObservablePair.second;
            // A stored L-DAT is emitted after EXISTING_DAT_RESPONSE_DELAY milliseconds and a new
            // request is not delayed. If the L-DAT attempt fails, this method runs again with type
            // 1, which emits the error without another fallback.
            compositeDisposable.add(datObservablePair.first
                    .delay(existingDatResponse != null ? EXISTING_DAT_RESPONSE_DELAY : 0 , TimeUnit.MILLISECONDS)
                    .subscribe(datResponse -> validDatSubject.onNext(datResponse), lDatError -> postDatError(lDatError, 1, null)));
        } else {
            // For an L-DAT failure the throwable is converted into an ASDKException and emitted as
            // a failed response.
            validDatSubject.onNext(new DatResponse( DatUtils.getASDKExceptionFromThrowable(throwable)));
        }
    }

    /**
     * Returns the current DAT if it is valid, otherwise requests a DAT through getDat().
     * Responses failing with NO_LTE_NETWORK are not emitted.
     *
     * @return Observable<DatResponse>
     */
    @Override
    public Observable<DatResponse> getDatForASDK() {


        // Uses getCurrentDat, so a valid Enriched, AKA or L-DAT is returned at once in that order
        // of preference.
        try {
            final String existingDatOrLDat = getCurrentDat();
            if(isDatValid(existingDatOrLDat)) {
                return Observable.just(new DatResponse(existingDatOrLDat, new ArrayList<SessionAction>()));
            } else {
                // Otherwise the result of getDat is wrapped, and disposing the returned observable
                // disposes the subscription to getDat through setDisposable.
                return Observable.create(new ObservableOnSubscribe<DatResponse>() {
                    @Override
                    public void subscribe(final ObservableEmitter<DatResponse> emitter) throws Exception {
                        emitter.setDisposable(getDat().subscribe(new Consumer<DatResponse>() {
                            @Override
                            public void accept(DatResponse datResponse) throws Exception {
                                if(datResponse.isSuccess()){
                                    emitter.onNext(datResponse);
                                }else {
                                    ASDKException exception = datResponse.getASDKException();
                                    // A failed response is dropped only when its code is
                                    // NO_LTE_NETWORK; failures with no exception or another code
                                    // are passed on.
                                    if(exception == null || !ExceptionCode.NO_LTE_NETWORK.error_code.equals(exception.getCode())){
                                        emitter.onNext(datResponse);
                                    }

                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An error from getDat is turned into a failed response rather
                                // than an error signal, so the returned observable never ends with
                                // onError from this path.
                                emitter.onNext(new DatResponse(DatUtils.getASDKExceptionFromThrowable(throwable)));
                            }
                        }));
                    }
                });
            }
        } catch (ASDKException e) {
            // If reading the stored DAT throws, the exception is logged and the method returns
            // null.
            AsdkLog.e(e);
        }
        return null;
    }

    /**
     * Gets a DAT through getDatToken() and forwards each response to the subject
     * matching its DAT type and to the subject for any DAT.
     *
     * @return Observable<DatResponse>
     */
    @Override
    public Observable<DatResponse> getDat() {

        try {
            // getDatToken may return either a just observable or validDatSubject, and the same
            // observable is returned to the caller.
            Observable<DatResponse> datTokenObservable = getDatToken();
            compositeDisposable.add(
                    datTokenObservable.take(1).subscribe(datResponse -> {
                        switch (DatUtils.getDatType(datResponse.getDatToken())) {
                            case 1:
                                lDatSubject.onNext(datResponse);
                                break;
                            case 2:
                                eDatSubject.onNext(datResponse);
                                break;
                            case 3:
                                akaDatSubject.onNext(datResponse);
                                break;
                            default:
                                anyDatSubject.onNext(datResponse);
                                break;
                        }
                    }, e -> postDatException(e)));
            return datTokenObservable;
        } catch (ASDKException e) {
            AsdkLog.e(e);
            // When getDatToken throws, the error goes to every subject and null is returned.
            postDatException(e);
        }

        return null;

    }

    /**
     * Sends the same failed response to anyDatSubject and to each type subject, so subscribers of
     * any of them see the error.
     */
    private void postDatException(Throwable e) {
        DatResponse datResponseError = new DatResponse(DatUtils.getASDKExceptionFromThrowable(e));
        anyDatSubject.onNext(datResponseError);
        lDatSubject.onNext(datResponseError);
        eDatSubject.onNext(datResponseError);
        akaDatSubject.onNext(datResponseError);
    }


    @Override
    public Observable<DatResponse> getLDat() {
        Observable<DatResponse> lDatObservable = null;

        try {
            final String lDat = getCurrentLDat();
            // A valid stored L-DAT is pushed to lDatSubject and returned as a just observable; no
            // request or refresh scheduling happens.
            if (isDatValid(lDat)) {
                ArrayList<SessionAction> sessionActions = new ArrayList<>();
                DatResponse currentLDatResponse = new DatResponse(lDat, sessionActions);
                lDatObservable = Observable.just(currentLDatResponse);
                lDatSubject.onNext(currentLDatResponse);
                return lDatObservable;
            } else {
                lDatObservable = lDatHelper.getUnEnrichedDatToken(false)
                        .doOnNext(datResponse-> scheduleDatRefreshWork(1));
            }
        } catch (ASDKException e) {
            AsdkLog.e(e);
            // The exception becomes an error observable so the subscription below reports it on
            // lDatSubject like any other failure.
            lDatObservable = Observable.error(e);
        }
        compositeDisposable.add(lDatObservable
                .subscribe(datResponse -> {
                    // Every result goes to lDatSubject, which also forwards it to anyDatSubject.
                    lDatSubject.onNext(datResponse);
                    if (datResponse.isSuccess()) {
                        sendStoredRemReport(datResponse.getDatToken());
                    }
                }, throwable -> lDatSubject.onNext(new DatResponse(DatUtils.getASDKExceptionFromThrowable(throwable)))));

        return lDatSubject;
    }

    /**
     * Unlike getLDat it does not look at the stored L-DAT and calls the helper with true;
     * responses and errors go to lDatSubject, and successes send a stored REM report.
     */
    Observable<DatResponse> fetchLDat() {
        compositeDisposable.add(lDatHelper.getUnEnrichedDatToken(true)
                .doOnNext(datResponse-> scheduleDatRefreshWork(1))
                .subscribe(datResponse -> {
                    lDatSubject.onNext(datResponse);
                    if (datResponse.isSuccess()) {
                        sendStoredRemReport(datResponse.getDatToken());
                    }
                }, throwable -> lDatSubject.onNext(new DatResponse(DatUtils.getASDKExceptionFromThrowable(throwable)))));

        return lDatSubject;
    }

    @Override
    public Observable<DatResponse> getAkaDat() {
        Observable<DatResponse> akaDatObservable = null;
        try {
            // Same pattern as getLDat, but for the AKA DAT with refresh type 3.
            final String akaDat = getCurrentAka();

            if (isDatValid(akaDat)) {
                ArrayList<SessionAction> sessionActions = new ArrayList<>();
                DatResponse currentAkaDatResponse = new DatResponse(akaDat, sessionActions);
                akaDatObservable = Observable.just(currentAkaDatResponse);
                akaDatSubject.onNext(currentAkaDatResponse);

                return akaDatObservable;
            } else {
                akaDatObservable = akaDatHelper.getAkaDat(false)
                        .doOnNext(datResponse-> scheduleDatRefreshWork(3));
            }
        } catch (ASDKException e) {
            AsdkLog.e(e);
            akaDatObservable = Observable.error(e);
        }
        // AKA results are only forwarded; no stored REM report is sent on this path.
        compositeDisposable.add(akaDatObservable
                .subscribe(akaDatResponse -> akaDatSubject.onNext(akaDatResponse), throwable -> akaDatSubject.onNext(new DatResponse(DatUtils.getASDKExceptionFromThrowable(throwable)))));

        return akaDatSubject;
    }

    /**
     * Calls the AKA helper with true without checking the stored AKA DAT, schedules type 3 refresh
     * work on each response and sends results to akaDatSubject.
     */
    Observable<DatResponse> fetchAkaDat() {
        compositeDisposable.add(akaDatHelper.getAkaDat(true)
                .doOnNext(datResponse-> scheduleDatRefreshWork(3))
                .subscribe(aKaDatResponse -> akaDatSubject.onNext(aKaDatResponse), throwable -> akaDatSubject.onNext(new DatResponse(DatUtils.getASDKExceptionFromThrowable(throwable)))));
        return akaDatSubject;
    }

    @Override
    public Observable<DatResponse> getEnrichedDat() {
        Observable<DatResponse> datResponseObservable = null;
        // The flag is set before the stored token is read, and each path below clears it again,
        // including the early return.
        isEnrichCallInProgress = true;
        try {
            final String eDat = getCurrentEnrichedDat();
            if (isDatValid(eDat)) {

                ArrayList<SessionAction> sessionActions = new ArrayList<>();
                DatResponse currentEnrichedDatResponse = new DatResponse(eDat, sessionActions);
                datResponseObservable = Observable.just(currentEnrichedDatResponse);
                isEnrichCallInProgress = false;
                eDatSubject.onNext(currentEnrichedDatResponse);

                return datResponseObservable;
            } else {
                datResponseObservable = enrichmentHelper.getEnrichedDatToken(false)
                        .doOnNext(datResponse-> scheduleDatRefreshWork(2));
            }
        } catch (ASDKException e) {
            AsdkLog.e(e);
            datResponseObservable = Observable.error(e);
        }
        compositeDisposable.add(datResponseObservable
                .subscribe(datResponse -> {
                    isEnrichCallInProgress = false;
                    eDatSubject.onNext(datResponse);
                    if (datResponse.isSuccess()) {
                            sendStoredRemReport(datResponse.getDatToken());
                    }
                }, throwable -> {
                    isEnrichCallInProgress = false;
                    ASDKException exception = DatUtils.getASDKExceptionFromThrowable(throwable);
                    // A NO_NETWORK failure is reported as NO_LTE_NETWORK on this path; other
                    // failures keep their own code.
                    if (ExceptionCode.NO_NETWORK.error_code.equals(exception.getCode())) {
                        eDatSubject.onNext(new DatResponse(new ASDKException(ExceptionCode.NO_LTE_NETWORK.error_code, ExceptionCode.NO_LTE_NETWORK.error_description)));
                    } else {
                        eDatSubject.onNext(new DatResponse(DatUtils.getASDKExceptionFromThrowable(throwable)));
                    }
                }));

        return eDatSubject;
    }

    /**
     * Calls the Enriched helper with true without checking the stored token; flag handling and
     * error mapping match getEnrichedDat.
     */
    Observable<DatResponse> fetchEnrichedDat() {
        isEnrichCallInProgress = true;
        compositeDisposable.add( enrichmentHelper.getEnrichedDatToken(true)
                .doOnNext(datResponse-> scheduleDatRefreshWork(2))
                .subscribe(datResponse -> {
                    isEnrichCallInProgress = false;
                    eDatSubject.onNext(datResponse);
                    if (datResponse.isSuccess()) {
                        sendStoredRemReport(datResponse.getDatToken());
                    }
                },
                throwable -> {
                    isEnrichCallInProgress = false;
                    ASDKException exception = DatUtils.getASDKExceptionFromThrowable(throwable);
                    // Same NO_NETWORK to NO_LTE_NETWORK mapping as in getEnrichedDat.
                    if (ExceptionCode.NO_NETWORK.error_code.equals(exception.getCode())) {
                        eDatSubject.onNext(new DatResponse(new ASDKException(ExceptionCode.NO_LTE_NETWORK.error_code, ExceptionCode.NO_LTE_NETWORK.error_description)));
                    } else {
                        eDatSubject.onNext(new DatResponse(DatUtils.getASDKExceptionFromThrowable(throwable)));
                    }
                }));

        return eDatSubject;
    }

    /**
     * returns the stored DAT token, can be a L-DAT, Enriched DAT or AKA DAT, based on datType argument
     *
     * @return String
     * @throws ASDKException
     */
    @Override
    public String getCurrentDat(int datType) throws ASDKException {

        // Maps the type to its helper: 1 L-DAT, 2 Enriched DAT, 3 AKA DAT; any other value returns
        // an empty string.
        switch (datType) {
            case 1:
                return lDatHelper.getCurrentLDat();
            case 2:
                return enrichmentHelper.getCurrentEnrichmentDatToken();
            case 3:
                return akaDatHelper.getCurrentAka();
            default:
                return "";
        }
    }

    /**
     * returns the stored DAT token, preferring Enriched DAT, then AKA DAT, then L-DAT
     *
     * @return String
     * @throws ASDKException
     */
    @Override
    public String getCurrentDat() throws ASDKException {

        // Only emptiness is checked, not expiry. Example: with no Enriched DAT stored and an
        // expired AKA DAT stored, the expired AKA DAT is returned and the L-DAT is not read.
        if (!getCurrentEnrichedDat().isEmpty()) {
            return getCurrentEnrichedDat();
        } else if (!getCurrentAka().isEmpty()) {
            return getCurrentAka();
        } else {
            return getCurrentLDat();
        }

    }

    /**
     * get current DAT type based on current DAT
     *
     * @return int
     */
    @Override
    public int getDatType() throws ASDKException {

        // The type is derived from the token chosen by getCurrentDat, so it follows the same
        // Enriched, AKA, L-DAT preference.
        return DatUtils.getDatType(getCurrentDat());

    }

    /**
     * returns the stored L-DAT
     *
     * @return String
     */
    @Override
    public String getCurrentLDat() throws ASDKException {
        return getCurrentDat(1);
    }

    /**
     * returns stored Enriched DAT
     *
     * @return String
     */
    @Override
    public String getCurrentEnrichedDat() throws ASDKException {

        return getCurrentDat(2);

    }

    //return stored aka dat
    @Override
    public String getCurrentAka() throws ASDKException {
        return getCurrentDat(3);

    }

    /**
     * returns true if DAT is valid, false if expired
     *
     * @return boolean
     */
    private boolean isDatValid(String dat) throws ASDKException {
        // Null and empty tokens are rejected before DatUtils.hasDatExpired is called, so that
        // check only ever receives a non-empty token.
        return (dat != null) && !dat.isEmpty() && !DatUtils.hasDatExpired(dat);
    }

    /**
     * schedules periodic work to refresh the DAT token of the given type
     */
    private void scheduleDatRefreshWork(int datType) throws ASDKException {


        // Called from doOnNext on helper requests, so it runs for every response of that type,
        // success or failure.
        AsdkLog.d(" Initiating %s Refresh Service", DatUtils.getDatTypeString(datType));

        // The stored token of this type, read when the schedule is made, is handed to the worker
        // as CurrentDat.
        final String currentDat = getCurrentDat(datType);

        Constraints constraints =
                new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();

        // The period is the refresh rate from RunTimeVariables in hours, and the work may run
        // within the last FLEX_INTERVAL_TIME minutes of each period, only while a network
        // connection is available.
        PeriodicWorkRequest periodicWorkRequest =
                new PeriodicWorkRequest.Builder(RefreshDatTokenWorker.class, RunTimeVariables.getInstance().getDatRefreshRate(),
                        TimeUnit.HOURS, FLEX_INTERVAL_TIME, TimeUnit.MINUTES)
                        .setInputData(new Data.Builder()
                                .putInt("DatType", datType)
                                .putString("ClientId", RunTimeVariables.getInstance().getClientId())
                                .putString("Environment", RunTimeVariables.getInstance().getEnvironment())
                                .putString("TransactionId", RunTimeVariables.getInstance().getTransId())
                                .putString("CurrentDat", currentDat)
                                .build()
                        )
                        .setConstraints(constraints)
                        .build();

        // The unique name ends in the type, for example asdk_dat_periodic_work2 for Enriched, and
        // REPLACE swaps any schedule of that name, so each type keeps one schedule that restarts
        // with each response.
        WorkManager.getInstance(lDatHelper.getContext()).enqueueUniquePeriodicWork(DAT_PERIODIC_WORK_NAME + datType, ExistingPeriodicWorkPolicy.REPLACE, periodicWorkRequest);

    }


    @Override
    public String getTransID() throws ASDKException {

        // Reads the shared transaction id, which DatAgentBuilder.setTransId may have changed after
        // the agent was built.
        return RunTimeVariables.getInstance().getTransId();
    }

    @Override
    public void clearDat(Context context) {
        // Each of the three stored token keys is overwritten; a failure is logged and not
        // rethrown, so getDatToken(true, context) continues even if clearing fails.
        try {
            DatUtils.storeDatToken("com.valsaro.datsdk_dat_token", "", context);
            DatUtils.storeDatToken("com.valsaro.datsdk_aka_dat_token", "", context);
            DatUtils.storeDatToken("com.valsaro.datsdk_EnrichedToken", "", context);
        } catch (ASDKException e) {
            AsdkLog.e(e);
        }

    }

    /**
     * Collects the arguments for getInstance; if an agent already exists, build returns it and
     * only the environment is applied.
     */
    public static class DatAgentBuilder {

        private Context context;
        private String clientId;
        private String transId;
        private String environment;
        private boolean canReadLogs;

        private Context getContext() {
            return context;
        }

        public DatAgentBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        private String getClientId() {
            return clientId;
        }

        public DatAgentBuilder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        private String getTransId() {
            return transId;
        }

        public DatAgentBuilder setTransId(String transId) {
            this.transId = transId;
            // The transaction id is written to RunTimeVariables as soon as it is set, before
            // build, so it changes the shared value even when an agent already exists.
            RunTimeVariables.getInstance().setTransId(transId);
            return this;
        }

        private String getEnvironment() {
            return environment;
        }

        public DatAgentBuilder setEnvironment(String environment) {
            this.environment = environment;
            return this;
        }


        public boolean isCanReadLogs() {
            return canReadLogs;
        }

        public DatAgentBuilder setCanReadLogs(boolean canReadLogs) {
            this.canReadLogs = canReadLogs;
            return this;
        }

        /**
         * Dat Agent Builder function.
         *
         * @return DatAgent
         * @throws ASDKException
         */
        public DatSdkAgent build() throws ASDKException {

            // Passes the collected values, including any left null, straight to getInstance.
            return DatSdkAgentImpl.getInstance(getContext(), getEnvironment(), getClientId(), getTransId(), isCanReadLogs());
        }
    }
}
