/*
 * Drives a push-authentication screen: it checks an incoming push request, checks a PIN the user
 * enters, and sends the user's approve or deny status, each through the controller. Every call
 * first takes one DAT token from the agent, stores the login id in the "bio_push" report params,
 * then calls the controller and handles the result on the main thread. Results reach the UI
 * through the isLoading flag and three LiveData values: a dialog message, a successful
 * PinResponse, and a failure flag. validatePushRequest starts the "bio_push" report flow, and the
 * later calls fill in and send reports under that same key. Subscriptions from the first two calls
 * live in compositeDisposable and end when the ViewModel is cleared.
 */
package com.valsaro.pushhandlersdk.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.datsdk.DatSdkAgent;
import com.valsaro.datsdk.DatSdkAgentImpl;
import com.valsaro.datsdk.model.DatResponse;
import com.valsaro.environmentsdk.Environment;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.pushhandlersdk.controller.PushAuthController;
import com.valsaro.pushhandlersdk.controller.PushAuthControllerImpl;
import com.valsaro.pushhandlersdk.model.PinResponse;
import com.valsaro.pushhandlersdk.model.PushRequestResponse;
import com.valsaro.pushhandlersdk.model.PushStatusResponse;
import com.valsaro.ras.RasAgentImpl;
import com.valsaro.ras.Utils.RasPrefs;
import com.valsaro.remmodule.GenerateRemReport;
import com.valsaro.remmodule.PrimaryAppParams;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PinViewModel extends ViewModel {
    /**
     * uuid is refreshed by setUUID at the start of each validatePin; deepLinkUrl is only set
     * through setDeepLinkUrl, so it must be set before updatePushStatus runs, because the
     * deepLinkUrl parameter of validatePushRequest is never stored here.
     */
    private String uuid, deepLinkUrl;
    /**
     * Observable for data binding; true while a request is running, and set back to false in every
     * success and error consumer.
     */
    private final ObservableBoolean isLoading = new ObservableBoolean(false);
    private PushAuthController controller;
    private DatSdkAgent datSdkAgent;
    private MutableLiveData<String> dialogErrorMessage = new MutableLiveData<>();
    private MutableLiveData<PinResponse> pinSuccessMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> pinFailureMutableLiveData = new MutableLiveData<>();
    /**
     * pinFailureCount is never reset, so it counts failed PIN responses across all validatePin
     * calls made on this ViewModel.
     */
    private int errorCode = 0, pinFailureCount;
    /**
     * One builder shared by all three calls, so each call sets the flow, auth params, SSO TTL and
     * trans id on it again.
     */
    private PrimaryAppParams.Builder builder = new PrimaryAppParams.Builder();
    private Map<String, String> datParams;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Context context;

    /**
     * Fills in defaults only where a key is missing: a random "trans_id", and "environment" set to
     * the PROD name. The caller's map is changed in place and also handed to RunTimeVariables, so
     * it must be mutable. If agent creation throws, the error is printed and construction still
     * completes; validatePushRequest and validatePin then throw ASDKException.
     */
    public PinViewModel(Context context, final PushAuthController controller, Map<String, String> datParams) {
        if (!datParams.containsKey("trans_id")) {
            datParams.put("trans_id", UUID.randomUUID().toString());
        }
        if (!datParams.containsKey("environment")) {
            datParams.put("environment", Environment.PROD.name());
        }
        // Assigned before createDatAgent runs, because that method reads environment, client_id
        // and trans_id from this field.
        this.datParams = datParams;
        RunTimeVariables.getInstance().setOauthParams(datParams);
        try {
            datSdkAgent = createDatAgent(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.controller = controller;
        this.context = context;
    }

    public void validatePushRequest(final String deepLinkUrl, String[] authenticationOrderPush) throws ASDKException {
        if (datSdkAgent == null) ExceptionHandler.getInstance().handleCustomException(ExceptionCode.TMO_ERROR_AGENT_NOT_INITIALIZED, null);
        setIsLoding(true);
        // The cast means the controller must be a PushAuthControllerImpl, or a ClassCastException
        // is thrown here before any request starts.
        builder.flow("bio_push").flowcomponent("login").authparams(RunTimeVariables.getInstance().getOauthParams())
                .ssottlremaining(((PushAuthControllerImpl) controller).getSsoSessionTTL()).transid(RunTimeVariables.getInstance().getTransId());
        // Only this method starts the "bio_push" report flow; the later stages and methods look up
        // the report params with the same flow name.
        GenerateRemReport.startNewRemReportFlow( context,"bio_push", builder.build());
        // take(1) uses only the first DAT emitted, so each call makes exactly one controller
        // request and then completes.
        compositeDisposable.add(datSdkAgent.getDatForASDK()
                .take(1)
                .map(new Function<DatResponse, String>() {
                    @Override
                    public String apply(DatResponse datResponse) throws Exception {
                        return datResponse.getDatToken();
                    }
                })
                .flatMap(new Function<String, ObservableSource<PushRequestResponse>>() {

                    @Override
                    public ObservableSource<PushRequestResponse> apply(final String lDat) throws ASDKException {
                        // The user id is read from RasPrefs just before the network call, so the
                        // report always carries the id stored at that moment.
                        GenerateRemReport.getPrimaryAppParams("bio_push").setLOGINID(new RasPrefs(context).get("com.valsaro.userId"));
                        return controller.validatePushRequestId(lDat, deepLinkUrl);
                    }
                })
                .doOnNext(new Consumer<PushRequestResponse>() {
                    @Override
                    public void accept(PushRequestResponse pushRequestResponse) throws Exception {
                        // Runs before observeOn, so the report status is set to "success" before
                        // the main-thread consumer sees the response.
                        GenerateRemReport.getPrimaryAppParams("bio_push").setStatus("success");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PushRequestResponse>() {
                    @Override
                    public void accept(PushRequestResponse response) throws Exception {
                        AsdkLog.d("Request Response : " + response);
                        setIsLoding(false);
                        // An expired push request posts the same failure flag that PIN failures
                        // use, so the screen handles it the same way as a final PIN failure.
                        if (response.getIsExpired())
                            pinFailureMutableLiveData.postValue(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        setIsLoding(false);

                        if (throwable != null) {
                            String message = throwable.getMessage();
                            // When several errors are combined, the first inner error's message is
                            // shown; for example, a CompositeException holding a timeout and a
                            // parse error shows the timeout message. With an empty list the
                            // composite's own message is kept.
                            if (throwable instanceof CompositeException) {
                                List<Throwable> exceptions = ((CompositeException) throwable).getExceptions();
                                if (exceptions.size() > 0)
                                    message = exceptions.get(0).getMessage();
                            }
                            dialogErrorMessage.postValue(message);
                        }
                        // The error is written into a session action stamped with network time,
                        // added to the "bio_push" report, and the report is sent with the agent's
                        // current DAT.
                        SessionAction.Builder builder = new SessionAction.Builder();
                        GenerateRemReport.handleCheckedException(builder,throwable, NetworkTime.getInstance(context).getCurrentTimeFromNetwork(),"bio_push");
                        SessionAction action = builder.build();
                        GenerateRemReport.addSessionAction(context,action,"bio_push");
                        GenerateRemReport.generateRemReport(context,datSdkAgent.getCurrentDat(),"bio_push");
                    }
                }));
    }


    public void validatePin(final String pin) throws ASDKException {
        if (datSdkAgent == null) ExceptionHandler.getInstance().handleCustomException(ExceptionCode.TMO_ERROR_AGENT_NOT_INITIALIZED, null);
        // Read before the request so the PIN call carries the current device UUID; if that read
        // fails, the previous uuid is sent, which is null on the first call.
        setUUID();
        setIsLoding(true);
        builder.flow("bio_push").flowcomponent("login").authparams(RunTimeVariables.getInstance().getOauthParams())
                .ssottlremaining(((PushAuthControllerImpl) controller).getSsoSessionTTL()).transid(RunTimeVariables.getInstance().getTransId());

        compositeDisposable.add(datSdkAgent.getDatForASDK()
                .take(1)
                .map(new Function<DatResponse, String>() {
                    @Override
                    public String apply(DatResponse datResponse) throws Exception {
                        setIsLoding(true);
                        return datResponse.getDatToken();
                    }
                })
                .flatMap(new Function<String, ObservableSource<PinResponse>>() {

                    @Override
                    public ObservableSource<PinResponse> apply(final String lDat) throws ASDKException {
                        GenerateRemReport.getPrimaryAppParams("bio_push").setLOGINID(new RasPrefs(context).get("com.valsaro.userId"));
                        // The trans id always exists here, because the constructor adds a random
                        // one when the caller's map has none.
                        return controller.validatePushPin(pin, datParams.get("trans_id"), uuid, lDat);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PinResponse>() {
                    @Override
                    public void accept(PinResponse response) throws Exception {
                        setIsLoding(false);
                        PrimaryAppParams primaryAppParams =GenerateRemReport.getPrimaryAppParams("bio_push");
                        // Success needs status 200 and an empty or null error; a 200 that carries
                        // an error text counts as a failure.
                        if (response.getStatusCode() == 200 && (response.getError() == null || TextUtils.isEmpty(response.getError()))) {
                            pinSuccessMutableLiveData.postValue(response);
                        } else {
                            // A 400 keeps the code 400, and every other failed status becomes 1;
                            // that value is later written as the report's system message.
                            if (response.getStatusCode() == 400) {
                                errorCode = 400;
                            } else
                                errorCode = 1;


                            // Worked example: a first 401 gives errorCode 1 and count 1, so the
                            // failure is reported and the flag is posted. A first 400 gives count
                            // 1 and only shows the "invalid_request" dialog, with no report. A
                            // third failure, or any 5xx, goes to the final branch.
                            pinFailureCount++;
                            // Fewer than three failures and no 5xx server error: the user may retry
                            if (pinFailureCount < 3 && (response.getStatusCode() < 500 || response.getStatusCode() >= 600)) {
                                // Only non-400 failures are reported and flagged while retries
                                // remain; a 400 leaves the screen open for another attempt.
                                if (errorCode == 1) {
                                    primaryAppParams.setStatus("failed");
                                    primaryAppParams.setSYSTEMMESSAGE(String.valueOf(errorCode));
                                    if (response.getError() != null)
                                        primaryAppParams.setUSERMESSAGE(response.getError());
                                    GenerateRemReport.generateRemReport(context, datSdkAgent.getCurrentDat(), "bio_push");

                                    pinFailureMutableLiveData.postValue(true);
                                } else {
                                    dialogErrorMessage.postValue("invalid_request");
                                }
                            } else {
                                // The final branch reports and flags the failure whatever the
                                // errorCode, so the observer cannot tell a lockout from a
                                // retryable failure by the flag value alone.
                                primaryAppParams.setStatus("failed");
                                primaryAppParams.setSYSTEMMESSAGE(String.valueOf(errorCode));
                                if (response.getError() != null)
                                    primaryAppParams.setUSERMESSAGE(response.getError());
                                GenerateRemReport.generateRemReport(context, datSdkAgent.getCurrentDat(), "bio_push");
                                pinFailureMutableLiveData.postValue(true);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Unlike validatePushRequest, a CompositeException is not unwrapped here,
                        // so its own message is shown.
                        setIsLoding(false);
                        if (throwable != null)
                            dialogErrorMessage.postValue(throwable.getMessage());
                        SessionAction.Builder builder = new SessionAction.Builder();
                        GenerateRemReport.handleCheckedException(builder,throwable, NetworkTime.getInstance(context).getCurrentTimeFromNetwork(),"bio_push");
                        SessionAction action = builder.build();
                        GenerateRemReport.addSessionAction(context,action,"bio_push");
                        GenerateRemReport.generateRemReport(context,datSdkAgent.getCurrentDat(),"bio_push");
                    }
                }));
    }

    public void updatePushStatus(final String status) {
        setIsLoding(true);
        builder.flow("bio_push").flowcomponent("login").authparams(RunTimeVariables.getInstance().getOauthParams())
                .ssottlremaining(((PushAuthControllerImpl) controller).getSsoSessionTTL()).transid(RunTimeVariables.getInstance().getTransId());

        // Kept out of compositeDisposable, so the activity closing 4 seconds after the result does
        // not cancel the user's decision.
        datSdkAgent.getDatForASDK()
                .take(1)
                .map(new Function<DatResponse, String>() {
                    @Override
                    public String apply(DatResponse datResponse) throws Exception {
                        return datResponse.getDatToken();
                    }
                })
                .flatMap(new Function<String, ObservableSource<PushStatusResponse>>() {

                    @Override
                    public ObservableSource<PushStatusResponse> apply(final String lDat) throws ASDKException {
                        GenerateRemReport.getPrimaryAppParams("bio_push").setLOGINID(new RasPrefs(context).get("com.valsaro.userId"));
                        // The uuid argument is always sent as an empty string here, and the trans
                        // id comes from datParams.
                        return controller.updatePushStatus(status, deepLinkUrl, datParams.get("trans_id"), "", lDat);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PushStatusResponse>() {
                    @Override
                    public void accept(PushStatusResponse response) throws Exception {
                        setIsLoding(false);
                        // A successful status update marks the report "success" and sends it at
                        // once, so each approve or deny decision produces its own report.
                        GenerateRemReport.getPrimaryAppParams("bio_push").setStatus("success");
                        GenerateRemReport.generateRemReport(context, datSdkAgent.getCurrentDat(), "bio_push");
                        AsdkLog.d("Success Response : " + response.getStatus());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        setIsLoding(false);

                        if (throwable != null)
                            dialogErrorMessage.postValue(throwable.getMessage());

                        SessionAction.Builder builder = new SessionAction.Builder();
                        GenerateRemReport.handleCheckedException(builder,throwable, NetworkTime.getInstance(context).getCurrentTimeFromNetwork(),"bio_push");
                        SessionAction action = builder.build();
                        GenerateRemReport.addSessionAction(context,action,"bio_push");
                        GenerateRemReport.generateRemReport(context,datSdkAgent.getCurrentDat(),"bio_push");
                    }
                });
    }

    /**
     * Any failure is printed and leaves uuid unchanged.
     */
    private void setUUID() {
        try {
            this.uuid = RasAgentImpl.getInstance().getCurrentUUID(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleFailedReport(final String flow) {

    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public ObservableBoolean getIsLoading() {
        return isLoading;
    }

    /**
     * Also called from the map stage in validatePin, which runs off the main thread.
     */
    public void setIsLoding(boolean isloading) {
        this.isLoading.set(isloading);
    }

    /**
     * Posts throwable messages, or the literal "invalid_request" after a 400 PIN response.
     */
    public LiveData<String> dialogErrorMessage() {
        return dialogErrorMessage;
    }

    public LiveData<PinResponse> getSuccessPinResponse() {
        return pinSuccessMutableLiveData;
    }

    /**
     * Posts true after an expired push request or a reported PIN failure; false is never posted.
     */
    public LiveData<Boolean> getFailurePinResponse() {
        return pinFailureMutableLiveData;
    }

    @Override
    protected void onCleared() {
        // clear() disposes the validatePushRequest and validatePin subscriptions but keeps the
        // container usable; the updatePushStatus subscription is not in it and keeps running.
        compositeDisposable.clear();
        super.onCleared();
    }

    /**
     * environment and trans_id are always present because of the constructor defaults, while
     * client_id is whatever the caller supplied and may be absent.
     */
    private DatSdkAgent createDatAgent(Context context) {
        try {
            return new DatSdkAgentImpl.DatAgentBuilder()
                    .setEnvironment(datParams.get("environment"))
                    .setClientId(datParams.get("client_id"))
                    .setTransId(datParams.get("trans_id"))
                    .setContext(context)
                    .build();
        } catch (ASDKException e) {
            e.printStackTrace();
            // A null agent makes validatePushRequest and validatePin throw ASDKException through
            // the handler check at their start.
            return null;
        }
    }
}
