/*
 * Drives the biometric step of a push login: it checks a push request, and when the request is
 * live and the configured authentication order includes "bio", it asks the optional BAS SDK for a
 * biometric auth code. Each server call first takes one DAT token from the DAT agent, then calls
 * the push controller or the BAS agent with it. Along the way, the shared PrimaryAppParams builder
 * and the "bio_push" REM report record the flow's status and error details. Results reach the view
 * through isLoading, the BioResponse LiveData and the dialog error LiveData. validatePushRequest
 * leads to parseRequestJsonResponse, callBioAuthorization and authorizeAuthCodeBio in that order,
 * while updatePushStatus is called on its own and reads the deep link set through setDeepLinkUrl.
 */
package com.valsaro.pushhandlersdk.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valsaro.bassdk.BasAgentImpl;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.datsdk.DatSdkAgent;
import com.valsaro.datsdk.DatSdkAgentImpl;
import com.valsaro.datsdk.model.DatResponse;
import com.valsaro.environmentsdk.Environment;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.service.ServerActionsException;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.pushhandlersdk.controller.PushAuthController;
import com.valsaro.pushhandlersdk.controller.PushAuthControllerImpl;
import com.valsaro.pushhandlersdk.model.BioResponse;
import com.valsaro.pushhandlersdk.model.PushRequestResponse;
import com.valsaro.pushhandlersdk.model.PushStatusResponse;
import com.valsaro.ras.RasAgentImpl;
import com.valsaro.ras.Utils.RasPrefs;
import com.valsaro.ras.model.UserInfo;
import com.valsaro.remmodule.GenerateRemReport;
import com.valsaro.remmodule.PrimaryAppParams;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.UUID;

/**
 * Keeps state between calls: status and isExpired hold the last push response, rasUuid caches the
 * UUID read by retrieveSavedUUID, and compositeDisposable holds the chains that onCleared cancels.
 */
public class BioViewModel extends ViewModel {
    private final ObservableBoolean isLoading = new ObservableBoolean(false);
    /**
     * Receives only the messages of ServerActionsException errors raised by the BAS auth-code
     * request in basAuthCode.
     */
    private MutableLiveData<String> dialogErrorMessage = new MutableLiveData<>();
    /**
     * Carries "success" after an auth code. It carries "failure" for an expired request, a failed
     * validation or a missing UUID, and otherwise a raw error message from authorizeAuthCodeBio.
     */
    private MutableLiveData<BioResponse> bioSuccessMutableLiveData = new MutableLiveData<>();
    /**
     * The same map that the constructor completes and hands to RunTimeVariables, so both see the
     * filled-in trans_id and environment.
     */
    private Map<String,String> datParams;
    private DatSdkAgent datSdkAgent;
    private PushAuthController controller;
    private Activity activity;
    /**
     * Hold the values of the last PushRequestResponse. A null response leaves the previous values,
     * so status stays null until a response arrives.
     */
    private String status = null;
    private boolean isExpired = false;
    /**
     * Set only by setDeepLinkUrl and read by updatePushStatus; validatePushRequest takes its own
     * deep link argument and does not store it.
     */
    private String deepLinkUrl;
    private UserInfo userInfo;
    /**
     * Written as a side effect of retrieveSavedUUID and later passed to basAuthCode as the user's
     * UUID.
     */
    private String rasUuid;
    /**
     * One builder reused by every call; each method sets flow, component, auth params, SSO TTL and
     * trans id again before using it.
     */
    private PrimaryAppParams.Builder builder = new PrimaryAppParams.Builder();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Package-private. It changes the caller's map in place: a missing trans_id becomes a random
     * UUID string and a missing environment becomes the name of Environment.PROD, so a map lacking
     * both keys gains two entries. Any exception while building the DAT agent or the user info is
     * printed and swallowed, which can leave datSdkAgent null or userInfo partly set.
     */
    BioViewModel(Activity activity, PushAuthController controller, Map<String,String> datParams) {
        if(!datParams.containsKey("trans_id")) {
            datParams.put("trans_id", UUID.randomUUID().toString());
        }
        if(!datParams.containsKey("environment")) {
            datParams.put("environment", Environment.PROD.name()); }
        // Stored before createDatAgent runs, because that method reads environment, client_id and
        // trans_id from this field rather than from the argument.
        this.datParams=datParams;
        RunTimeVariables.getInstance().setOauthParams(datParams);
        // Assigned before the set-up below, which reads it through retrieveSavedUUID.
        this.activity=activity;
        try {
            datSdkAgent=createDatAgent(activity.getApplicationContext());
            userInfo = UserInfo.getInstance(activity);
            // Marks the user as primary with the saved RAS UUID; that lookup also fills rasUuid.
            userInfo.bioUpdateEmail(false)
                    .clientId(datParams.get("client_id"))
                    .isPrimaryUser(true)
                    .userId(retrieveSavedUUID())
                    .transId(datParams.get("trans_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.controller=controller;
    }

    /**
     * Shows the loading state, starts a new "bio_push" REM report flow, then validates the push
     * request with one DAT token. On success the response goes to parseRequestJsonResponse on the
     * main thread, together with the given authentication order. On any failure, loading is hidden
     * and a "failure" BioResponse is posted. The chain is held in compositeDisposable, so clearing
     * the view model cancels it.
     */
    public void validatePushRequest(final String deepLinkUrl, String[] authenticationOrderPush) {
        setIsLoding(true);

        this.builder.flow("bio_push").authparams(RunTimeVariables.getInstance()
                .getOauthParams()).flowcomponent("login").ssottlremaining(((PushAuthControllerImpl)controller).getSsoSessionTTL()).transid(RunTimeVariables.getInstance().getTransId());
        // The report flow must exist before the steps below, which fetch its PrimaryAppParams by
        // the same "bio_push" key.
        GenerateRemReport.startNewRemReportFlow(activity,"bio_push",this.builder.build());

        // take(1) makes the request run once, for the first DAT only, even if the agent emits
        // more.
        compositeDisposable.add(datSdkAgent.getDatForASDK().take(1)
                    .map(new Function<DatResponse, String>() {
                    @Override
                    public String apply(DatResponse datResponse) throws Exception {
                        return datResponse.getDatToken();
                    }
                })
                .flatMap(new Function<String, ObservableSource<PushRequestResponse>>() {
                    @Override
                    public ObservableSource<PushRequestResponse> apply(String lDat) throws ASDKException {
                        // The report is marked success as soon as a DAT is available, before the
                        // server answers; doOnError below overwrites that with "failed".
                        GenerateRemReport.getPrimaryAppParams("bio_push").setLOGINID(new RasPrefs(activity.getApplicationContext()).get("com.valsaro.userId"));
                        GenerateRemReport.getPrimaryAppParams("bio_push").setStatus("success");
                        return controller.validatePushRequestId(lDat,deepLinkUrl);
                    }
                })
                .doOnNext(new Consumer<PushRequestResponse>() {
                    @Override
                    public void accept(PushRequestResponse pushRequestResponse) throws Exception {

                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Runs before the subscriber's error consumer. The system message is the
                        // exception's simple class name, or its code for an ASDKException. Details
                        // are set only when the message is non-null, but the report is generated
                        // either way.
                        PrimaryAppParams primaryAppParams = GenerateRemReport.getPrimaryAppParams("bio_push");
                        primaryAppParams.setStatus("failed");
                        if(throwable!=null&&throwable.getMessage()!=null) {
                            String SystemMsg=throwable.getClass().getSimpleName();
                            if (throwable instanceof ASDKException)
                                SystemMsg = ((ASDKException) throwable).getCode();
                            primaryAppParams.setSYSTEMMESSAGE(SystemMsg);
                            primaryAppParams.setUSERMESSAGE(throwable.getMessage()); }
                        GenerateRemReport.generateRemReport(activity.getApplicationContext(),datSdkAgent.getCurrentDat(),"bio_push");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PushRequestResponse>() {
                    @Override
                    public void accept(PushRequestResponse response) throws Exception {
                        AsdkLog.d("Request Response : "+response.getStatusDescription());
                        // If parsing throws, RxJava routes the exception to the error consumer
                        // below, which posts "failure".
                        parseRequestJsonResponse(response,authenticationOrderPush);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        setIsLoding(false);
                        bioSuccessMutableLiveData.postValue(new BioResponse("failure"));
                    }
                })
        );
    }

    /**
     * Decides whether to start biometric authorization. For a request that has not expired, status
     * "not_received" with the order {"bio"} calls callBioAuthorization. A two-entry order calls it
     * when either entry is "bio", whatever the status; for example, {"otp","bio"} does. Other
     * cases hide loading and only log. An expired request hides loading and posts "failure",
     * whatever the order.
     */
    private void parseRequestJsonResponse(PushRequestResponse response,String[] authenticationOrderPush) throws ASDKException {
            if (response != null) {
                status = response.getStatus();
                isExpired = response.getIsExpired();
            }
        AsdkLog.i("PushRequestResponse status " + status + "      isExpired " + isExpired);

        if (!isExpired) {
            if (status.equalsIgnoreCase("not_received") && authenticationOrderPush != null && authenticationOrderPush.length == 1) {
                if (authenticationOrderPush[0].equalsIgnoreCase("bio"))
                    callBioAuthorization();
            } else if (authenticationOrderPush != null && authenticationOrderPush.length == 2) {
                if (authenticationOrderPush[0].equalsIgnoreCase("bio"))
                    callBioAuthorization();
                else if (authenticationOrderPush[1].equalsIgnoreCase("bio"))
                    callBioAuthorization();
            } else{
                setIsLoding(false);
                AsdkLog.d("request is already " + status);}
        } else {
            setIsLoding(false);
            bioSuccessMutableLiveData.postValue(new BioResponse("failure"));
        }
        }

    /**
     * retrieveSavedUUID also refreshes rasUuid, which authorizeAuthCodeBio then sends to BAS, so
     * this check must come first. An empty or missing UUID posts "failure" without calling BAS.
     */
    private void callBioAuthorization() throws ASDKException {
        if (!TextUtils.isEmpty(retrieveSavedUUID())) {
            authorizeAuthCodeBio();
        } else {
            bioSuccessMutableLiveData.postValue(new BioResponse("failure"));
        }
    }


    /**
     * Sends the user's push decision with one DAT token: the status argument, the deepLinkUrl
     * field from setDeepLinkUrl, the trans_id from datParams and an empty fourth argument. The
     * status argument shadows the field of the same name, which stays unchanged. Success and
     * failure both generate the "bio_push" report and hide loading; no BioResponse is posted.
     */
    public void updatePushStatus(final String status) {
        this.setIsLoding(true);
        this.builder.flow("bio_push").flowcomponent("login").authparams(RunTimeVariables.getInstance()
                .getOauthParams()).ssottlremaining(((PushAuthControllerImpl)controller).getSsoSessionTTL()).transid(RunTimeVariables.getInstance().getTransId());

        // Same single-DAT pattern as validatePushRequest: one status update per call. It is kept
        // out of compositeDisposable, so closing the screen does not cancel the user's decision.
        datSdkAgent.getDatForASDK().take(1)
                    .map(new Function<DatResponse, String>() {
                        @Override
                        public String apply(DatResponse datResponse) throws Exception {
                            return datResponse.getDatToken();
                        }
                    })
                    .flatMap(new Function<String, ObservableSource<PushStatusResponse>>() {
                        @Override
                        public ObservableSource<PushStatusResponse> apply(String lDat) throws ASDKException {
                            // Loading is hidden as soon as a DAT is obtained, before the request
                            // is sent; the consumers below hide it again when the request ends.
                            setIsLoding(false);
                            GenerateRemReport.getPrimaryAppParams("bio_push").setLOGINID(new RasPrefs(activity.getApplicationContext()).get("com.valsaro.userId"));
                            GenerateRemReport.getPrimaryAppParams("bio_push").setStatus("success");
                            return controller.updatePushStatus(status, deepLinkUrl, datParams.get("trans_id"), "", lDat);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PushStatusResponse>() {
                        @Override
                        public void accept(PushStatusResponse response) throws Exception {
                            GenerateRemReport.generateRemReport(activity.getApplicationContext(),datSdkAgent.getCurrentDat(),"bio_push");
                            setIsLoding(false);
                            AsdkLog.d("Success Response : "+response.getStatus());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            GenerateRemReport.getPrimaryAppParams("bio_push").setStatus("failed");
                            if(throwable!=null&&throwable.getMessage()!=null) {
                                String SystemMsg=throwable.getClass().getSimpleName();
                                if (throwable instanceof ASDKException)
                                    SystemMsg = ((ASDKException) throwable).getCode();
                                GenerateRemReport.getPrimaryAppParams("bio_push").setSYSTEMMESSAGE(SystemMsg);
                                GenerateRemReport.getPrimaryAppParams("bio_push").setUSERMESSAGE(throwable.getMessage()); }
                            GenerateRemReport.generateRemReport(activity.getApplicationContext(),datSdkAgent.getCurrentDat(),"bio_push");
                            setIsLoding(false);
                            AsdkLog.d("Success Response : "+throwable.getMessage());
                        }
                    });
    }


    /**
     * Requests a biometric auth code with one DAT, reusing the builder's settings without starting
     * a new report flow. There is no observeOn, so the consumers can run off the main thread;
     * results therefore go through postValue. A successful response posts "success".
     */
    public void authorizeAuthCodeBio() throws ASDKException {
        this.builder.flow("bio_push").flowcomponent("login").authparams(RunTimeVariables.getInstance().getOauthParams()).ssottlremaining(((PushAuthControllerImpl)controller).getSsoSessionTTL()).transid(RunTimeVariables.getInstance().getTransId());

        compositeDisposable.add(datSdkAgent.getDatForASDK().take(1)
                    .map(new Function<DatResponse, String>() {
                        @Override
                        public String apply(DatResponse datResponse) throws Exception {
                            AsdkLog.d("Dat token received");
                            return datResponse.getDatToken();
                        }
                    })
                    .flatMap(new Function<String, ObservableSource<AuthCodeResponse>>() {

                        @Override
                        public ObservableSource<AuthCodeResponse> apply(String dat) throws Exception {
                            // Records the saved login id on the shared builder just before the BAS
                            // call; rasUuid was filled earlier by retrieveSavedUUID.
                            builder.loginid(new RasPrefs(activity.getApplicationContext()).get("com.valsaro.userId"));
                            return basAuthCode(rasUuid, dat, true);
                        }
                    }).subscribe(new Consumer<AuthCodeResponse>() {
                @Override
                public void accept(AuthCodeResponse authCodeResponse) throws Exception {
                    AsdkLog.d("AuthCodeResponse " + authCodeResponse.toString());
                    bioSuccessMutableLiveData.postValue(new BioResponse("success"));
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Failure details go into the "bio_push" report params, using the same
                    // class-name-or-ASDK-code rule as validatePushRequest.
                    GenerateRemReport.getPrimaryAppParams("bio_push").setStatus("failed");
                    if(throwable!=null&&throwable.getMessage()!=null) {
                        String SystemMsg=throwable.getClass().getSimpleName();
                        if (throwable instanceof ASDKException)
                            SystemMsg = ((ASDKException) throwable).getCode();
                        GenerateRemReport.getPrimaryAppParams("bio_push").setSYSTEMMESSAGE(SystemMsg);
                        GenerateRemReport.getPrimaryAppParams("bio_push").setUSERMESSAGE(throwable.getMessage()); }

                    AsdkLog.d("Error " + throwable.getMessage());
                    // On error, the response carries the throwable's message (possibly null)
                    // instead of "failure". Observers cannot rely on only "success"/"failure".
                    bioSuccessMutableLiveData.postValue(new BioResponse(throwable.getMessage()));

                }
            })
        );
    }

    /**
     * Returns the BAS auth-code request for the given UUID and DAT. When BAS is present, it first
     * starts initDorroTroForReg on the IO scheduler, ignoring its result and error and not
     * tracking it. It then returns the auth-code observable, which logs each response and posts
     * the message of any ServerActionsException to dialogErrorMessage. Exceptions thrown while
     * setting this up become Observable.error.
     */
    public Observable<AuthCodeResponse> basAuthCode(final String uuid, final String dat, final boolean isFromPush) {
        try {
            if (isBasLoaded()) {
                BasAgentImpl basAgentImpl = BasAgentImpl.getInstance(activity);

                basAgentImpl
                        .initDorroTroForReg()
                        .subscribeOn(Schedulers.io())
                        .subscribe(s -> {
                        }, throwable -> {
                        });
                return basAgentImpl.basAuthCode(userInfo, uuid, dat, isFromPush)
                        .doOnNext(new Consumer<AuthCodeResponse>() {
                            @Override
                            public void accept(AuthCodeResponse authCodeResponse) throws Exception {

                                AsdkLog.d("BioPushAuthResponse " + authCodeResponse);
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (throwable instanceof ServerActionsException) {
                                    dialogErrorMessage.postValue(throwable.getMessage());
                                }
                            }
                        });
            } else {
                // When BAS is absent, the exception handler throws and the caller gets an error.
                ExceptionHandler.getInstance().handleCustomException(ExceptionCode.BIO_NOT_ENABLED, "BAS not loaded.");
            }
        }
        catch (Exception e){
            // Any exception thrown while building the request is logged and passed on as an
            // error.
            AsdkLog.d("Error message"+ e.getMessage());
            return Observable.error(e);
        }
        // Reached only when BAS is absent and handleCustomException returns normally. The empty
        // observable completes with no item, so authorizeAuthCodeBio posts no BioResponse.
        return Observable.empty();
    }

    // The BAS SDK is optional, so its presence is checked at runtime by class name.
    private Boolean isBasLoaded() {
        try {
            // Only loading the class is tried; no instance is created. A missing class prints its
            // stack trace and yields false.
            Class.forName("com.valsaro.bassdk.BasAgentImpl");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public ObservableBoolean getIsLoading() {
        return isLoading;
    }

    public void setIsLoding(boolean isloding) {
        this.isLoading.set(isloding);
    }

    public LiveData<String> dialogErrorMessage() {
        return dialogErrorMessage;
    }

    public LiveData<BioResponse> getSuccessBioResponse() {
        return bioSuccessMutableLiveData;
    }

    @Override
    protected void onCleared() {
        // clear disposes the chains from validatePushRequest and authorizeAuthCodeBio.
        compositeDisposable.clear();
        super.onCleared();
    }

    /**
     * Returns the current UUID from the RAS agent and caches it in rasUuid. On any exception it
     * returns null and leaves rasUuid at its previous value, since the assignment never happens.
     */
    private String retrieveSavedUUID() {
        try {
            return rasUuid = RasAgentImpl.getInstance().getCurrentUUID(activity.getApplicationContext());
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Builds the DAT agent from the datParams field. An ASDKException from the builder is printed
     * and null is returned.
     */
    private DatSdkAgent createDatAgent(Context context){
        try {
            return new DatSdkAgentImpl.DatAgentBuilder()
                    .setEnvironment(datParams.get("environment"))
                    .setClientId(datParams.get("client_id"))
                    .setTransId(datParams.get("trans_id"))
                    .setContext(context)
                    .build();
        } catch (ASDKException e) {
            e.printStackTrace();
        }
        return null;
    }
}
