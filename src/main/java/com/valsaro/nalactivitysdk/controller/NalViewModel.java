/*
 * Runs the login screen's password login, sign-up, forgot-password, biometric registration and
 * authentication, silent login, config fetch and deregistration flows, and turns each outcome into
 * LiveData values that the screen observes. Most flows first take one DAT token from
 * nalControllerDat.getEnrichmentOrLDat() and turn a failed DatResponse into an Rx error. They then
 * pass the token to a NalController call or to RasAgentImpl. Results mostly follow shared rules: a
 * non-empty action goes to webAction, a usable token goes to authCode or accessToken, a 400 to 500
 * code raises a fallback-login flag, and errors go to dialogErrorMessage, deregisterFlow or
 * nalException. Subscriptions are held in one CompositeDisposable that onCleared disposes, and
 * retryCount and canSendBioChangeEmail carry state from one flow into a later one.
 */
package com.valsaro.nalactivitysdk.controller;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.network.NetworkUtils;
import com.valsaro.commonssdk.utils.BasUtils;
import com.valsaro.commonssdk.utils.ConfigurationPref;
import com.valsaro.commonssdk.utils.DateUtils;
import com.valsaro.commonssdk.utils.Response;
import com.valsaro.datsdk.model.DatResponse;
import com.valsaro.datsdk.utils.DatUtils;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.custom.DatTokenMisMatchException;
import com.valsaro.exceptionhandlersdk.exception.custom.DorroTroException;
import com.valsaro.exceptionhandlersdk.exception.io.SDKIOException;
import com.valsaro.exceptionhandlersdk.exception.service.FallBackLoginException;
import com.valsaro.exceptionhandlersdk.exception.service.IamAccountNotFoundException;
import com.valsaro.exceptionhandlersdk.exception.service.ServerActionsException;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.nalactivitysdk.R;
import com.valsaro.nalactivitysdk.controller.workers.DeRegisterWorker;
import com.valsaro.nalactivitysdk.models.NalView;
import com.valsaro.nalactivitysdk.models.UserNotMeCustomNal;
import com.valsaro.nalactivitysdk.models.WebViewAction;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;
import com.valsaro.ras.RasAgentImpl;
import com.valsaro.ras.Utils.RasPrefs;
import com.valsaro.ras.config.ConfigAgent;
import com.valsaro.ras.model.UserInfo;
import com.valsaro.remmodule.GenerateRemReport;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;

/**
 * The view model keeps the Context for string resources, preferences, the network check and
 * WorkManager, and uses NalOverride as its only way to change the screen's widgets from
 * updateNalActivityView.
 */
public class NalViewModel extends ViewModel {

    private static final String TAG = "authCode -> get dat: ";
    private static final String ERROR_TAG = "authCode -> get dat error: ";
    private static final String AUTH_CODE_TAG = "AuthCode: ";
    /**
     * These three markers are found with contains(), not equals(), so any message that includes
     * the word matches. For example, "USER_CANCELED" matches CANCELED.
     */
    private static final String CANCELED = "CANCELED";
    private static final String USER_LOCKOUT = "USER_LOCKOUT";
    private static final String NO_MATCH = "NO_MATCH";
    private static final String EMPTY_STRING = "";
    private static final String BAS_TAG = "basAuthCode: ";
    private static final String BAS_ACCESS_TAG = "basAuthAccessToken: ";
    /**
     * DAT-mismatch retry counter shared by authCode() and accessToken(). 0 means no retry is
     * pending and 1 means one retry with cleared DATs is under way. login() resets it, and so does
     * any other error or a second mismatch.
     */
    private int retryCount = 0;
    /**
     * Text for the error dialog. Bio authentication errors can post null here when the message is
     * null or contains CANCELED, so observers must accept null.
     */
    private MutableLiveData<String> dialogErrorMessage = new MutableLiveData<>();
    /**
     * Exposed through showBioDeregisterDialog(). True means the bio error carried a deregister
     * action. False comes from a NO_MATCH-only bio error or from the NO_MATCH case in
     * registration.
     */
    private MutableLiveData<Boolean> deregisterFlow = new MutableLiveData<>();
    private MutableLiveData<AuthCodeResponse> authCode = new MutableLiveData<>();
    /**
     * Written only by the bio registration error paths. It carries the current auth code and the
     * error message when the error is neither a cancel, a lockout, a NO_MATCH nor an
     * SDKIOException.
     */
    private MutableLiveData<AuthCodeResponse> authCodeDorroTroError = new MutableLiveData<>();
    private MutableLiveData<AccessTokenResponse> accessToken = new MutableLiveData<>();
    private MutableLiveData<AccessTokenResponse> accessTokenDorroTroError = new MutableLiveData<>();
    private MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    private MutableLiveData<String> webAction = new MutableLiveData<>();
    private MutableLiveData<String> lDatToken = new MutableLiveData<>();
    private MutableLiveData<String> enrichmentDatToken = new MutableLiveData<>();
    private MutableLiveData<String> akaDatToken = new MutableLiveData<>();
    /**
     * The two fallback-login flags are only ever posted as true. Each post tells the screen to
     * switch that token type to the fallback login path.
     */
    private MutableLiveData<Boolean> accessTokenFallbackLogin = new MutableLiveData<>();
    private MutableLiveData<Boolean> authCodeFallbackLogin = new MutableLiveData<>();
    /**
     * Catch-all channel for errors that no flow turns into a dialog, a web action, a deregister or
     * a fallback.
     */
    private MutableLiveData<Throwable> nalException = new MutableLiveData<>();
    private NalController controller;
    private NalControllerDat nalControllerDat;
    private CompositeDisposable compositeDisposable;
    /**
     * Set from the user id on each password login() and read back through getMSISDN().
     */
    private String MSISDN = EMPTY_STRING;
    private Context context;
    private NalOverride nalOverride;
    /**
     * Set only by the bio authentication error handlers, from whether the message holds a
     * deregister action. Bio registration passes it to the server and resets it to false only on a
     * successful response, so after a failed registration the next attempt sends it again.
     */
    private boolean canSendBioChangeEmail = false;


    /**
     * Builds the shared disposable before any flow starts, posts loading=false so observers begin
     * with a known state, and subscribes to web view actions right away.
     */
    public NalViewModel(Context context, NalController nalController, NalControllerDat nalControllerDat, NalOverride nalOverride) {
        this.context = context;
        this.controller = nalController;
        this.nalControllerDat = nalControllerDat;
        this.nalOverride = nalOverride;
        this.compositeDisposable = new CompositeDisposable();
        setIsLoding(false);
        handleWebViewActions();
    }

    public void login(String userID, String password, boolean isAuthCode, Map<String, String> oauthParams) {
        boolean isBioLogin = false;
        // validateLoginParams posts its own dialog when input is invalid, so this method only has
        // to stop. Because validation comes before the network check, bad input shows the
        // validation message even when offline.
        if (validateLoginParams(userID, password, isBioLogin)) {
            // isNetworkAvailable() posts the no-network dialog itself before returning false.
            if(!isNetworkAvailable()) return;

            // Marks this as an interactive login. The silent-call methods later set the same flag
            // to true.
            RunTimeVariables.getInstance().setSilentLogin(false);
            setIsLoding(true);

            // Clears any retry left by an earlier attempt, so a DAT mismatch in this login still
            // gets its one retry with cleared DATs.
            retryCount = 0;
            setMSISDN(userID);
            // Start time for the durations that DateUtils.getDuration() reports in the outcome
            // analytics of this attempt.
            DateUtils.setStartTime(System.currentTimeMillis());
            RunTimeVariables.getInstance().setOauthParams(oauthParams);
            // The report entry is keyed "auth_code" or "access_token", matching the branch taken
            // just below.
            GenerateRemReport.getPrimaryAppParams(isAuthCode ? "auth_code" : "access_token").setLOGINID(userID);
            if (isAuthCode) {
                authCode(userID, password, oauthParams);
            } else {
                accessToken(userID, password, oauthParams);
            }
        }
    }

    public void bioAuthentication(boolean isAuthCode, boolean isFromPush,  Map<String, String> oauthParams) {
        // Only a non-null, non-empty map replaces the stored OAuth parameters. With null or an
        // empty map the flow runs with whatever parameters were stored before.
        if(oauthParams != null && !oauthParams.isEmpty()) {
            RunTimeVariables.getInstance().setOauthParams(oauthParams);
        }

        AsdkLog.d("flags: isAuthCode: " + isAuthCode);
        AsdkLog.d("flags: isFromPush: " + isFromPush);
        if (isAuthCode) {
            // The attempt label follows isFingerPrintBioMetric(): anything that isn't the FaceId
            // type is reported as fingerprint. The same mapping is used in the outcome events
            // below.
            TmoAnalytics.userLoginAttempt(!isFingerPrintBioMetric() ? "Face Id_Authentication" : "Fingerprint_Authentication","Auth Code").build();
            AsdkLog.d("start bioAuthentication authCode: ");
            bioAuthenticationCode();
        } else {
            TmoAnalytics.userLoginAttempt(!isFingerPrintBioMetric() ? "Face Id_Authentication" : "Fingerprint_Authentication","Access Token").build();
            AsdkLog.d("start bioAuthentication accessToken: ");
            bioAuthenticationAccessToken(isFromPush);
        }
    }

    /**
     * Biometric auth-code login. It takes one DAT, calls controller.basAuthCode with the device
     * UUID, and routes the response or error onto the LiveData fields. There is no observeOn, so
     * the subscriber runs on whatever thread emits, and every value is set with postValue.
     */
    private void bioAuthenticationCode() {
        DateUtils.setStartTime(System.currentTimeMillis());
        setIsLoding(true);
        // take(1) uses only the first DAT emission, so a source that emits again cannot start a
        // second auth-code request.
        compositeDisposable.add(nalControllerDat.getEnrichmentOrLDat().take(1)
                .flatMap(new Function<DatResponse, ObservableSource<DatResponse>>() {
                    @Override
                    public ObservableSource<DatResponse> apply(DatResponse datResponse) throws Exception {
                        // A failed DatResponse becomes an error carrying its own ASDKException, so
                        // the error consumer below handles DAT failures and server failures alike.
                        if(datResponse.isSuccess())
                            return Observable.just(datResponse);
                        return Observable.error(datResponse.getASDKException());
                    }
                }).doOnNext(new Consumer<DatResponse>() {
                    @Override
                    public void accept(DatResponse datResponse) throws Exception {
                        AsdkLog.v(BAS_TAG + TAG + "received");
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AsdkLog.v(BAS_TAG + ERROR_TAG + throwable.getMessage());
                    }
                }).flatMap(new Function<DatResponse, ObservableSource<AuthCodeResponse>>() {
                    @Override
                    public ObservableSource<AuthCodeResponse> apply(DatResponse datTokenResponse) throws Exception {
                        String uuid = controller.getUUID();
                        return controller.basAuthCode(uuid, datTokenResponse.getDatToken());
                    }
                }).doOnNext(new Consumer<AuthCodeResponse>() {
                    @Override
                    public void accept(AuthCodeResponse authCodeResponse) throws Exception {
                        AsdkLog.v(BAS_TAG + AUTH_CODE_TAG + "received");
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AsdkLog.v(BAS_TAG + "authCode error: " + throwable.getMessage());
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        setIsLoding(false);
                        AsdkLog.v(BAS_TAG + "hide progress & analytics");
                    }
                }).subscribe(new Consumer<AuthCodeResponse>() {
                    @Override
                    public void accept(AuthCodeResponse authCodeResponse) throws Exception {
                        // A non-empty action means the server wants a web step first, so the
                        // action string is posted instead of the auth code. Only an empty or null
                        // action delivers the code.
                        String webActions = authCodeResponse.getAction();
                        if (null != webActions && !webActions.isEmpty()) {
                            AsdkLog.v(BAS_TAG  + "response with actions, launching... WEB_ACTION");
                            webAction.postValue(authCodeResponse.getAction());
                        } else {
                            AsdkLog.v(BAS_TAG  + "returning response authcode");
                            authCode.postValue(authCodeResponse);
                        }

                        // A success outcome is recorded for every emitted response, including one
                        // that only carried a web action.
                        TmoAnalytics.userLoginOutcome(isFingerPrintBioMetric() ? "Fingerprint_Authentication" : "Face Id_Authentication","Auth Code",true, DateUtils.getDuration()).build();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are reported to analytics first, then sent to exactly one screen
                        // channel. The checks are ordered: server actions, deregister, lockout,
                        // I/O or account-not-found, then a plain dialog.
                        AsdkLog.v(BAS_TAG  + "error: " + throwable.getMessage());
                        TmoAnalytics.userLoginOutcome(isFingerPrintBioMetric() ? "Fingerprint_Authentication" : "Face Id_Authentication","Auth Code", false, DateUtils.getDuration())
                                .setLoginFailReason(ExceptionHandler.getInstance().getErrorDetails(throwable)).build();
                        // A ServerActionsException carries the server's actions: it posts the web
                        // action and stops here, so no dialog or exception follows it.
                        if (throwable instanceof ServerActionsException) {
                            AsdkLog.v(BAS_TAG  + "error with actions, launching... WEB_ACTION");
                            webAction.postValue(throwable.getMessage());
                            return;
                        }
                        // A DorroTroException whose message carries a deregister action or contains
                        // NO_MATCH starts the deregister flow and stops here. The posted flag says
                        // whether a deregister action was present. For example, a message with
                        // only NO_MATCH posts false, so the bio-change email flag stays off for
                        // the next registration.
                        if (throwable instanceof DorroTroException  && (controller.containsDeregisterAction(throwable.getMessage()) || (throwable.getMessage() != null && throwable.getMessage().contains(NO_MATCH)))) {
                            AsdkLog.v(BAS_TAG  + "error from NOK NOK, error contains deregister action");
                            canSendBioChangeEmail = controller.containsDeregisterAction(throwable.getMessage());
                            deregisterFlow.postValue(canSendBioChangeEmail);
                            return;
                        }
                        // Lockout is matched on the message text, not the exception type. The face
                        // or fingerprint wording comes from BasUtils.getBioMetricType compared
                        // with the FaceId enum's toString().
                        if (throwable.getMessage() != null && throwable.getMessage().contains(USER_LOCKOUT)) {
                            dialogErrorMessage.postValue(
                                    context.getString(BasUtils.getBioMetricType(context).equals(BasUtils.BiometryType.FaceId.toString())
                                            ? R.string.nok_nok_user_lockout_face_error_message
                                            : R.string.nok_nok_user_lockout_fingerprint_error_message)
                            );
                            return;
                        }
                        // I/O failures and a missing account go to nalException for the screen's
                        // own handling, not to a text dialog.
                        if (throwable instanceof SDKIOException || throwable instanceof IamAccountNotFoundException) {
                            nalException.postValue(throwable);
                        } else {
                            // A null message also posts null, just like a canceled one, so no
                            // dialog text is shown.
                            AsdkLog.v(BAS_TAG + "Normal error just showing dialog");
                            // no error dialog when the user canceled
                            dialogErrorMessage.postValue(throwable.getMessage() != null && !throwable.getMessage().contains(CANCELED) ? throwable.getMessage() : null);
                        }
                    }
                })
        );
    }

    /**
     * Access-token twin of bioAuthenticationCode. It calls controller.basAuthAccessToken and posts
     * to accessToken. The only extra use of isFromPush is the log lines in both consumers.
     */
    private void bioAuthenticationAccessToken(boolean isFromPush) {
        DateUtils.setStartTime(System.currentTimeMillis());
        setIsLoding(true);
        compositeDisposable.add(nalControllerDat.getEnrichmentOrLDat().take(1)
                .flatMap(new Function<DatResponse, ObservableSource<DatResponse>>() {
                    @Override
                    public ObservableSource<DatResponse> apply(DatResponse datResponse) throws Exception {
                        if(datResponse.isSuccess())
                            return Observable.just(datResponse);
                        return Observable.error(datResponse.getASDKException());
                    }
                }).doOnNext(new Consumer<DatResponse>() {
                    @Override
                    public void accept(DatResponse datResponse) throws Exception {
                        AsdkLog.v(BAS_ACCESS_TAG + "AccessToken -> get dat: received");
                    }
                })

                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AsdkLog.v(BAS_ACCESS_TAG + "AccessToken -> get dat error: " + throwable.getMessage());
                    }
                }).flatMap(new Function<DatResponse, ObservableSource<AccessTokenResponse>>() {
                    @Override
                    public ObservableSource<AccessTokenResponse> apply(DatResponse datTokenResponse) throws Exception {
                        String uuid = controller.getUUID();
                        return controller.basAuthAccessToken(uuid, datTokenResponse.getDatToken());
                    }
                })
                .doOnNext(new Consumer<AccessTokenResponse>() {
                    @Override
                    public void accept(AccessTokenResponse accessTokenResponse) throws Exception {
                        AsdkLog.v(BAS_ACCESS_TAG + "AccessToken: received");
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AsdkLog.v(BAS_ACCESS_TAG + "AccessToken error: " + throwable.getMessage());
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        setIsLoding(false);
                        AsdkLog.v(BAS_ACCESS_TAG + "hide progress & analytics");
                    }
                }).subscribe(new Consumer<AccessTokenResponse>() {
                    @Override
                    public void accept(AccessTokenResponse accessTokenResponse) throws Exception {
                        // Same routing as the auth-code path: a non-empty action goes to
                        // webAction, otherwise the whole response goes to accessToken.
                        String webActions = accessTokenResponse.getAction();
                        if (null != webActions && !webActions.isEmpty()) {
                            AsdkLog.v(BAS_ACCESS_TAG + "response with actions, launching... WEB_ACTION");
                            webAction.postValue(accessTokenResponse.getAction());
                        } else {
                            AsdkLog.v(BAS_ACCESS_TAG + "returning response AccessToken");
                            accessToken.postValue(accessTokenResponse);
                        }

                        if (isFromPush) {
                            AsdkLog.v(BAS_ACCESS_TAG + "send push status");
                        }

                        TmoAnalytics.userLoginOutcome(isFingerPrintBioMetric() ? "Fingerprint_Authentication" : "Face Id_Authentication", "Access Token", true, DateUtils.getDuration()).build();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AsdkLog.v(BAS_ACCESS_TAG + "error: " + throwable.getMessage());

                        if (isFromPush) {
                            AsdkLog.v(BAS_ACCESS_TAG + "send push status");
                        }

                        TmoAnalytics.userLoginOutcome(isFingerPrintBioMetric() ? "Fingerprint_Authentication" : "Face Id_Authentication", "Access Token", false, DateUtils.getDuration())
                                .setLoginFailReason(ExceptionHandler.getInstance().getErrorDetails(throwable))
                                .build();

                        // From here the error handling matches the auth-code path check for check.
                        // A change to one usually needs the same change in the other.
                        if (throwable instanceof ServerActionsException) {
                            AsdkLog.v(BAS_ACCESS_TAG + "error with actions, launching... WEB_ACTION");
                            webAction.postValue(throwable.getMessage());
                            return;
                        }
                        // Deregister is triggered either by a deregister action found by the
                        // controller or by NO_MATCH in the message. The flag posted, which is also
                        // stored for the next registration, is true only for the first.
                        if (throwable instanceof DorroTroException  && (controller.containsDeregisterAction(throwable.getMessage()) || (throwable.getMessage() != null && throwable.getMessage().contains(NO_MATCH)))) {
                            AsdkLog.v(BAS_ACCESS_TAG + "error from NOK NOK, error contains deregister action");
                            canSendBioChangeEmail = controller.containsDeregisterAction(throwable.getMessage());
                            deregisterFlow.postValue(canSendBioChangeEmail);
                            return;
                        }
                        if (throwable.getMessage() != null && throwable.getMessage().contains(USER_LOCKOUT)) {
                            dialogErrorMessage.postValue(
                                    context.getString(BasUtils.getBioMetricType(context).equals(BasUtils.BiometryType.FaceId.toString())
                                            ? R.string.nok_nok_user_lockout_face_error_message
                                            : R.string.nok_nok_user_lockout_fingerprint_error_message)
                            );
                            return;
                        }
                        // Only these two exception types reach nalException. Every other error
                        // ends as dialog text or as null.
                        if (throwable instanceof SDKIOException || throwable instanceof IamAccountNotFoundException) {
                            nalException.postValue(throwable);
                        } else {
                            // When the message is null or contains CANCELED, null is posted, so
                            // the observer gets no text to show.
                            AsdkLog.v(BAS_ACCESS_TAG + "Normal error just showing dialog");
                            // no error dialog when the user canceled
                            dialogErrorMessage.postValue(throwable.getMessage() != null && !throwable.getMessage().contains(CANCELED) ? throwable.getMessage() : null);
                        }
                    }
                })
        );
    }

    /**
     * Password login for an auth code. It takes one DAT and calls controller.loginAuthCode, then
     * on the main thread records the outcome and routes the response. On a DAT-token mismatch it
     * retries itself once with all DATs cleared.
     */
    private void authCode(final String userID, final String password, final Map<String, String> oauthParams) {
        compositeDisposable.add(
                nalControllerDat.getEnrichmentOrLDat().take(1)
                        .flatMap(new Function<DatResponse, ObservableSource<DatResponse>>() {
                            @Override
                            public ObservableSource<DatResponse> apply(DatResponse datResponse) throws Exception {
                                if(datResponse.isSuccess())
                                    return Observable.just(datResponse);
                                return Observable.error(datResponse.getASDKException());

                            }
                        })
                        .doOnNext(new Consumer<DatResponse>() {
                            @Override
                            public void accept(DatResponse datResponse) throws Exception {
                                AsdkLog.v(AUTH_CODE_TAG + TAG + "received");
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                AsdkLog.v(AUTH_CODE_TAG + ERROR_TAG + throwable.getMessage());
                            }
                        }).flatMap(new Function<DatResponse, ObservableSource<AuthCodeResponse>>() {
                            @Override
                            public ObservableSource<AuthCodeResponse> apply(DatResponse datTokenResponse) throws Exception {
                                TmoAnalytics.userLoginAttempt("Login", "Auth Code").build();
                                return controller.loginAuthCode(userID, password, datTokenResponse.getDatToken(), oauthParams);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                setIsLoding(false);
                            }
                        })
                        .subscribe(new Consumer<AuthCodeResponse>() {
                            @Override
                            public void accept(AuthCodeResponse authCodeResponse) throws Exception {
                                // The analytics outcome is decided apart from routing. Callback
                                // data counts as a failure with a fixed reason, and a missing code
                                // as a failure whose reason joins code and description. For
                                // example, 401 with "bad creds" gives "code=401\nmsg=bad creds".
                                if (authCodeResponse.getSprintUserCallBackData() != null) {
                                    TmoAnalytics.userLoginOutcome("Login", "Auth Code", false, DateUtils.getDuration())
                                            .setLoginFailReason( "Sprint User Login").build();
                                } else if (authCodeResponse.getauthCode() == null) {
                                    String errorDetails = (authCodeResponse.getErrorDescription() != null && !authCodeResponse.getErrorDescription().isEmpty()) ?
                                            authCodeResponse.getErrorDescription() : "";
                                    TmoAnalytics.userLoginOutcome("Login", "Auth Code", false, DateUtils.getDuration())
                                            .setLoginFailReason( "code="+authCodeResponse.getResponseCode()
                                                    +"\nmsg="+ errorDetails).build();
                                } else {
                                    TmoAnalytics.userLoginOutcome("Login", "Auth Code", true, DateUtils.getDuration()).build();
                                }
                                    // A non-empty error description wins over the response code.
                                    // It becomes the dialog text even when the code is 200.
                                    if (authCodeResponse.getErrorDescription() != null && !authCodeResponse.getErrorDescription().isEmpty()) {
                                        setIsLoding(false);
                                        dialogErrorMessage.postValue(authCodeResponse.getErrorDescription());
                                    } else {
                                        // With code 200 and no description, an action goes to
                                        // webAction and otherwise the response goes to authCode.
                                        if (authCodeResponse.getResponseCode() == 200) {
                                            String action = authCodeResponse.getAction();
                                            if (null != action && !action.isEmpty()) {
                                                webAction.postValue(authCodeResponse.getAction());

                                            } else {
                                                authCode.postValue(authCodeResponse);
                                            }
                                        } else if (authCodeResponse.getResponseCode() >= 400 && authCodeResponse.getResponseCode() <= 500) {
                                            setIsLoding(false);
                                            authCodeFallbackLogin.postValue(true);
                                        }
                                    }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                    String message = throwable.getMessage();
                                    // Retry trace. On the first mismatch retryCount is 0, so DATs
                                    // are cleared, authCode() starts again and retryCount becomes
                                    // 1, and loading stays on. A second mismatch finds 1, posts
                                    // the fallback and resets it to 0, which clears loading below.
                                    if (throwable instanceof DatTokenMisMatchException) {
                                        if (retryCount == 0) {
                                            DatUtils.clearAllDats(context);
                                            authCode(userID, password,oauthParams);
                                            retryCount = retryCount + 1;
                                        } else {
                                            authCodeFallbackLogin.postValue(true);
                                            retryCount = 0;
                                        }
                                    } else if( "sign_up".equals(message) || (message != null && message.toUpperCase().contains("responseDataJSON".toUpperCase())) ) {
                                        authCodeFallbackLogin.postValue(true);
                                    } else if(throwable instanceof FallBackLoginException){
                                        authCodeFallbackLogin.postValue(true);
                                    } else {
                                        nalException.postValue(throwable);
                                    }

                                // Any error other than a mismatch ends the retry cycle, so a later
                                // mismatch in another attempt gets its own retry.
                                if (!(throwable instanceof DatTokenMisMatchException)) {
                                    retryCount = 0;
                                }
                                // Loading stays on only while a retry is in flight, that is when
                                // retryCount is 1.
                                if(retryCount == 0) {
                                    setIsLoding(false);
                                }

                                // A failure outcome is recorded for every error, including the
                                // first mismatch that leads to a retry.
                                TmoAnalytics.userLoginOutcome("Login","Auth Code", false, DateUtils.getDuration())
                                        .setLoginFailReason(ExceptionHandler.getInstance().getErrorDetails(throwable)).build();

                            }
                        }));


    }

    /**
     * Access-token twin of authCode(). It calls controller.loginAccessToken and shares retryCount
     * with the auth-code flow. Success routing goes through consumeAccessTokenResponse.
     */
    private void accessToken(final String userIDForAT, final String passwordForAT, final Map<String, String> oauthParams) {
        compositeDisposable.add(nalControllerDat.getEnrichmentOrLDat().take(1)
                .flatMap(new Function<DatResponse, ObservableSource<DatResponse>>() {
                    @Override
                    public ObservableSource<DatResponse> apply(DatResponse datResponse) throws Exception {
                        if(datResponse.isSuccess())
                            return Observable.just(datResponse);
                        return Observable.error(datResponse.getASDKException());
                    }
                })
                .doOnNext(new Consumer<DatResponse>() {
                    @Override
                    public void accept(DatResponse datResponse) throws Exception {
                        AsdkLog.v("AccessToken -> get dat: received");
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AsdkLog.v("AccessToken -> get dat error: " + throwable.getMessage());
                    }
                }).flatMap(new Function<DatResponse, ObservableSource<AccessTokenResponse>>() {
                    @Override
                    public ObservableSource<AccessTokenResponse> apply(DatResponse datTokenResponse) throws Exception {
                        TmoAnalytics.userLoginAttempt("Login", "Access Token").build();
                        return controller.loginAccessToken(userIDForAT, passwordForAT, datTokenResponse.getDatToken(), oauthParams);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        setIsLoding(false);
                    }
                })
                .subscribe(new Consumer<AccessTokenResponse>() {
                    @Override
                    public void accept(AccessTokenResponse accessTokenResponse) throws Exception {
                        // Same analytics classification as the auth-code path: callback data or a
                        // null token count as failures, and the latter carries code and
                        // description.
                        if (accessTokenResponse.getSprintUserCallBackData() != null) {
                            TmoAnalytics.userLoginOutcome("Login", "Access Token", false, DateUtils.getDuration())
                                    .setLoginFailReason("Sprint User Login").build();
                        } else if (accessTokenResponse.getAccessToken() == null) {
                            String errorDetails = (accessTokenResponse.getErrorDescription() != null && !accessTokenResponse.getErrorDescription().isEmpty()) ?
                                    accessTokenResponse.getErrorDescription() : "";
                            TmoAnalytics.userLoginOutcome("Login", "Access Token", false, DateUtils.getDuration())
                                    .setLoginFailReason( "code="+accessTokenResponse.getResponseCode()
                                            +"\nmsg="+ errorDetails).build();
                        } else {
                            TmoAnalytics.userLoginOutcome("Login", "Access Token", true, DateUtils.getDuration()).build();
                        }
                        // Routing is done by the shared helper, so the error-description, 200 and
                        // 400 to 500 rules match every other access-token caller.
                        consumeAccessTokenResponse(accessTokenResponse);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String message = throwable.getMessage();
                        // One retry with cleared DATs, tracked by retryCount exactly as in
                        // authCode(). A second mismatch posts the access-token fallback flag
                        // instead.
                        if (throwable instanceof DatTokenMisMatchException) {
                            if (retryCount == 0) {
                                DatUtils.clearAllDats(context);
                                accessToken(userIDForAT, passwordForAT, oauthParams);
                                retryCount = retryCount + 1;
                            } else {
                                accessTokenFallbackLogin.postValue(true);
                                retryCount = 0;
                            }
                        } else if ("sign_up".equals(message) || (message != null && message.toUpperCase().contains("responseDataJSON".toUpperCase()))) {
                            accessTokenFallbackLogin.postValue(true);
                        } else if(throwable instanceof FallBackLoginException) {
                            accessTokenFallbackLogin.postValue(true);
                        } else {
                            nalException.postValue(throwable);
                        }

                        // The same reset and loading rule as in authCode(): loading stays on only
                        // while the one retry is pending.
                        if (!(throwable instanceof DatTokenMisMatchException)) {
                            retryCount = 0;
                        }
                        if(retryCount == 0) {
                            setIsLoding(false);
                        }

                        TmoAnalytics.userLoginOutcome("Login", "Access Token", false, DateUtils.getDuration())
                                .setLoginFailReason(ExceptionHandler.getInstance().getErrorDetails(throwable))
                                .build();
                    }
                }));
    }

    /**
     * Runs a server-named action with a fresh DAT. It neither sets loading to true nor checks the
     * network, so callers handle both. The result type decides which channel gets the response.
     */
    public void startServerAction(boolean isAuthCode, Map<String, String> oauthParams, String action, String userId) {

        compositeDisposable.add(nalControllerDat.getEnrichmentOrLDat().take(1)
                .flatMap(new Function<DatResponse, ObservableSource<Response>>() {
                    @Override
                    public ObservableSource<Response> apply(DatResponse datResponse) throws Exception {
                        // DAT check and server call share one flatMap. A failed DAT becomes the
                        // error path with its ASDKException.
                        if(datResponse.isSuccess()) {
                            return controller.startServerAction(datResponse.getDatToken(), isAuthCode, oauthParams, action, userId);
                        } else {
                            return Observable.error(datResponse.getASDKException());
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        setIsLoding(false);
                    }
                })
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        // Results are told apart by runtime type. Access tokens go through
                        // consumeAccessTokenResponse, auth codes are posted as they are with no
                        // code or action check, and a null or other result is dropped.
                        if (response != null && response.getResult() != null) {
                            if (response.getResult() instanceof AccessTokenResponse) {
                                AccessTokenResponse accessTokenResponse = (AccessTokenResponse) response.getResult();
                                consumeAccessTokenResponse(accessTokenResponse);
                            } else if (response.getResult() instanceof AuthCodeResponse) {
                                AuthCodeResponse authCodeResponse = (AuthCodeResponse) response.getResult();
                                authCode.postValue(authCodeResponse);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Loading clears here because doOnComplete does not run on error.
                        setIsLoding(false);
                        TmoAnalytics.userLoginOutcome("Login", "Access Token", false, DateUtils.getDuration())
                                .setLoginFailReason(ExceptionHandler.getInstance().getErrorDetails(throwable))
                                .build();
                        // A user-closed-UI error is dropped silently only when it isn't an I/O
                        // error and the web toolbar close icon was not flagged. In every other
                        // case the flag is reset and the error is posted.
                        if (throwable.getMessage().equalsIgnoreCase(ExceptionCode.USER_CLOSED_UI.error_description) && !(throwable instanceof SDKIOException) && !(RunTimeVariables.getInstance().isWebFlowToolbarCloseIconClicked())){
                            return;
                        }
                        // Resets the close-icon flag before posting, so a later error in another
                        // flow is not judged by a click from this one.
                        RunTimeVariables.getInstance().setWebFlowToolbarCloseIconClicked(false);
                        nalException.postValue(throwable);
                    }
                })
        );

    }

    /**
     * Shared routing for access-token responses. A non-empty error description always becomes the
     * dialog. Otherwise 200 posts the action or the token, 400 to 500 raises the fallback flag,
     * and any other code posts nothing.
     */
    private void consumeAccessTokenResponse(AccessTokenResponse accessTokenResponse) {
        if (accessTokenResponse.getErrorDescription() != null && !accessTokenResponse.getErrorDescription().isEmpty()) {
            setIsLoding(false);
            dialogErrorMessage.postValue(accessTokenResponse.getErrorDescription());
        } else {
            String action = accessTokenResponse.getAction();
            // For example, code 200 with action "" posts the token, code 200 with a non-empty
            // action posts only that action, and code 404 clears loading and posts fallback true.
            if (accessTokenResponse.getResponseCode() == 200) {
                if (null != action && !action.isEmpty()) {
                    webAction.postValue(accessTokenResponse.getAction());
                } else {
                    accessToken.postValue(accessTokenResponse);
                }
            } else if (accessTokenResponse.getResponseCode() >= 400 && accessTokenResponse.getResponseCode() <= 500) {
                setIsLoding(false);
                accessTokenFallbackLogin.postValue(true);
            }
        }
    }

    /**
     * Sign-up entry point. It checks the network, turns loading on, and picks the auth-code or
     * access-token variant, which clear loading when they end.
     */
    public void signUp(boolean isAuthCode, Map<String, String> oauthParams, String userId) {
        if(!isNetworkAvailable()) return;

        setIsLoding(true);
        if (isAuthCode)
            signUpAuthCode(oauthParams, userId);
        else
            signUpAccessToken(oauthParams, userId);

    }

    /**
     * Fetches one DAT, reduces it to its token string, and calls controller.signUpAccessToken. The
     * response goes through the shared access-token routing.
     */
    public void signUpAccessToken(final Map<String, String> oauthParams, String userId) {
        compositeDisposable.add(nalControllerDat.getEnrichmentOrLDat().take(1)
                .flatMap(new Function<DatResponse, ObservableSource<DatResponse>>() {
                    @Override
                    public ObservableSource<DatResponse> apply(DatResponse datResponse) throws Exception {
                        if(datResponse.isSuccess())
                            return Observable.just(datResponse);
                        return Observable.error(datResponse.getASDKException());
                    }
                })
                .map(new Function<DatResponse, String>() {
                    @Override
                    public String apply(DatResponse datResponse) throws Exception {
                        return datResponse.getDatToken();
                    }
                }).flatMap(new Function<String, ObservableSource<AccessTokenResponse>>() {
                    @Override
                    public ObservableSource<AccessTokenResponse> apply(String lDat) throws Exception {
                        // This variant passes false as the third argument, and the auth-code
                        // variant passes true.
                        return controller.signUpAccessToken(userId, lDat, false, oauthParams);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        setIsLoding(false);
                    }
                })
                .subscribe(new Consumer<AccessTokenResponse>() {
                    @Override
                    public void accept(AccessTokenResponse accessTokenResponse) throws Exception {
                        // A success outcome is recorded for any emitted response, before
                        // consumeAccessTokenResponse looks at its code or error description.
                        TmoAnalytics.userLoginOutcome("Login", "Access Token Sign Up",true, DateUtils.getDuration()).build();
                        consumeAccessTokenResponse(accessTokenResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        TmoAnalytics.userLoginOutcome("Login", "Access Token Sign Up", false, DateUtils.getDuration())
                                .setLoginFailReason(throwable.getMessage())
                                .build();
                        // The same silent-close rule as startServerAction: a user-closed-UI error
                        // is ignored unless it is an I/O error or the close icon flag is set.
                        if (throwable.getMessage().equalsIgnoreCase(ExceptionCode.USER_CLOSED_UI.error_description) && !(throwable instanceof SDKIOException) && !(RunTimeVariables.getInstance().isWebFlowToolbarCloseIconClicked())){
                            return;
                        }
                        RunTimeVariables.getInstance().setWebFlowToolbarCloseIconClicked(false);
                        nalException.postValue(throwable);
                    }
                })
        );
    }

    /**
     * Auth-code sign-up. Unlike the access-token variant, the response is posted to authCode as it
     * is, with no action or response-code routing.
     */
    public void signUpAuthCode(final Map<String, String> oauthParams, String userId) {
        compositeDisposable.add(nalControllerDat.getEnrichmentOrLDat().take(1)
                .flatMap(new Function<DatResponse, ObservableSource<DatResponse>>() {
                    @Override
                    public ObservableSource<DatResponse> apply(DatResponse datResponse) throws Exception {
                        if(datResponse.isSuccess())
                            return Observable.just(datResponse);
                        return Observable.error(datResponse.getASDKException());

                    }
                })
                .map(new Function<DatResponse, String>() {
                    @Override
                    public String apply(DatResponse datResponse) throws Exception {
                        return datResponse.getDatToken();
                    }
                }).flatMap(new Function<String, ObservableSource<AuthCodeResponse>>() {
                    @Override
                    public ObservableSource<AuthCodeResponse> apply(String lDat) throws Exception {
                        return controller.signUpAuthCode(userId, lDat, true, oauthParams);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        setIsLoding(false);
                    }
                })
                .subscribe(new Consumer<AuthCodeResponse>() {
                    @Override
                    public void accept(AuthCodeResponse authCodeResponse) throws Exception {
                        TmoAnalytics.userLoginOutcome("Login", "Auth Code Sign Up", true, DateUtils.getDuration()).build();
                        authCode.postValue(authCodeResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        TmoAnalytics.userLoginOutcome("Login", "Auth Code Sign Up", false, DateUtils.getDuration())
                                .setLoginFailReason(throwable.getMessage())
                                .build();
                        // User-closed-UI errors are dropped here under the same three conditions
                        // as the other web-flow handlers.
                        if (throwable.getMessage().equalsIgnoreCase(ExceptionCode.USER_CLOSED_UI.error_description) && !(throwable instanceof SDKIOException) && !(RunTimeVariables.getInstance().isWebFlowToolbarCloseIconClicked())){
                            return;
                        }
                        RunTimeVariables.getInstance().setWebFlowToolbarCloseIconClicked(false);
                        nalException.postValue(throwable);
                    }
                })
        );
    }

    /**
     * Fetches only the L-DAT, not the enrichment-or-L choice, and posts its token string. take(1)
     * makes the chain complete after the first item, which clears loading through doOnComplete.
     */
    public void getlDatToken() {
        setIsLoding(true);
        compositeDisposable.add(nalControllerDat.getLDat().take(1)
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        setIsLoding(false);
                    }
                })
                .subscribe(new Consumer<DatResponse>() {
                    @Override
                    public void accept(DatResponse datResponse) throws Exception {
                        AsdkLog.d("post value L-Dat");
                        lDatToken.postValue(datResponse.getDatToken());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AsdkLog.d("post value L-Dat error: " + throwable.getMessage());
                        // doOnComplete never runs on error, so loading is cleared here before the
                        // error is posted.
                        setIsLoding(false);
                        nalException.postValue(throwable);
                    }
                }));
    }

    /**
     * Publishes enrichment DAT tokens to enrichmentDatToken. A failure clears loading and goes to
     * nalException.
     */
    public void getEnrichmentDatToken() {
        setIsLoding(true);
        // There is no take(1) here, so every emission is posted, and loading clears only when
        // getEnrichmentDat completes or fails.
        compositeDisposable.add(nalControllerDat.getEnrichmentDat()
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        setIsLoding(false);
                    }
                }).subscribe(new Consumer<DatResponse>() {
                    @Override
                    public void accept(DatResponse datResponse) throws Exception {
                        AsdkLog.d("post value Enrichment-Dat");
                        enrichmentDatToken.postValue(datResponse.getDatToken());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AsdkLog.d("post value Enrichment-Dat error: " + throwable.getMessage());
                        setIsLoding(false);
                        nalException.postValue(throwable);
                    }
                }));
    }

    /**
     * Publishes AKA DAT tokens to akaDatToken, handling loading and errors the same way as
     * getEnrichmentDatToken.
     */
    public void getAkaDatToken() {
        setIsLoding(true);
        // There is no take(1) here, so every emission is posted, and loading clears only when
        // getAkaDat completes or fails.
        compositeDisposable.add(nalControllerDat.getAkaDat()
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        setIsLoding(false);
                    }
                }).subscribe(new Consumer<DatResponse>() {
                    @Override
                    public void accept(DatResponse datResponse) throws Exception {
                        AsdkLog.d("post value AKA-Dat");
                        akaDatToken.postValue(datResponse.getDatToken());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AsdkLog.d("post value AKA-Dat error: " + throwable.getMessage());
                        setIsLoding(false);
                        nalException.postValue(throwable);
                    }
                }));
    }


    /**
     * Forgot-password entry point. A missing user id gets the dialog before the network is
     * checked, so that message shows even offline. A valid id turns loading on and starts the
     * auth-code or access-token variant.
     */
    public void forgotPassword(boolean isAuthCode, Map<String, String> oauthParams, String userId) {

        // The RnR text-hint flag picks between two dialog strings for the same invalid-user-id
        // case.
        String forgotPasswordDialogMessage = RunTimeVariables.getInstance().isRnRConfigTextHint() ? context.getString(R.string.rnr_forgot_password_error_dialog_text) : context.getString(R.string.forgot_password_error_dialog_text);

        // Only null or empty ids are rejected here. No password is involved in this flow.
        if (!isValidUserId(userId)) {
            dialogErrorMessage.postValue(forgotPasswordDialogMessage);
            return;
        }

        if(!isNetworkAvailable()) return;


        setIsLoding(true);
        // Tags the report entry with the user id under the same "auth_code" or "access_token" key
        // that login() uses.
        GenerateRemReport.getPrimaryAppParams(isAuthCode ? "auth_code" : "access_token").setLOGINID(userId);
        if (isAuthCode) {
            authCodeForgotPassword(userId, oauthParams);
        } else {
            accessTokenForgotPassword(userId, oauthParams);
        }

    }

    /**
     * Auth-code forgot-password flow. It fetches one DAT, reduces it to its token, calls
     * controller.forgotPasswordAuthCode with the context, and posts the response as it is to
     * authCode.
     */
    private void authCodeForgotPassword(final String msisdn, final Map<String, String> oauthParams) {
        compositeDisposable.add(nalControllerDat.getEnrichmentOrLDat().take(1)
                .flatMap(new Function<DatResponse, ObservableSource<DatResponse>>() {
                    @Override
                    public ObservableSource<DatResponse> apply(DatResponse datResponse) throws Exception {
                        if(datResponse.isSuccess())
                            return Observable.just(datResponse);
                        return Observable.error(datResponse.getASDKException());

                    }
                }).map(new Function<DatResponse, String>() {
                    @Override
                    public String apply(DatResponse datResponse) throws Exception {
                        return datResponse.getDatToken();
                    }
                }).flatMap(new Function<String, ObservableSource<AuthCodeResponse>>() {
                    @Override
                    public ObservableSource<AuthCodeResponse> apply(String lDat) throws Exception {
                        return controller.forgotPasswordAuthCode(context, oauthParams, lDat, msisdn);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        setIsLoding(false);

                    }
                })
                .subscribe(new Consumer<AuthCodeResponse>() {
                    @Override
                    public void accept(AuthCodeResponse authCodeResponse) throws Exception {
                        // Any emitted response counts as a success outcome and is posted without
                        // action or code checks.
                        TmoAnalytics.userLoginOutcome("Login", "Auth Code Forgot Password", true, DateUtils.getDuration()).build();
                        authCode.postValue(authCodeResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        TmoAnalytics.userLoginOutcome("Login", "Auth Code Forgot Password", false, DateUtils.getDuration())
                                .setLoginFailReason(throwable.getMessage())
                                .build();
                        // A BAD_REQUEST ASDKException shows its own message in the dialog and
                        // skips the silent-close check below. Other codes and other exception
                        // types fall through.
                        if (throwable instanceof ASDKException) {
                            ASDKException exception = (ASDKException) throwable;
                            if (exception.getCode().equals(ExceptionCode.BAD_REQUEST.error_code)) {
                                dialogErrorMessage.postValue(exception.getMessage());
                                return;
                            }
                        }
                        // User-closed-UI is ignored only when it isn't an I/O error and the close
                        // icon flag is not set. Otherwise the flag is reset and the error goes to
                        // nalException.
                        if (throwable.getMessage().equalsIgnoreCase(ExceptionCode.USER_CLOSED_UI.error_description) && !(throwable instanceof SDKIOException) && !(RunTimeVariables.getInstance().isWebFlowToolbarCloseIconClicked())){
                            return;
                        }
                        RunTimeVariables.getInstance().setWebFlowToolbarCloseIconClicked(false);
                        nalException.postValue(throwable);
                    }
                })
        );
    }

    /**
     * Access-token forgot-password flow. The DAT check and the controller call share one flatMap,
     * and the response goes through consumeAccessTokenResponse.
     */
    private void accessTokenForgotPassword(final String userId, final Map<String, String> oauthParams) {
        compositeDisposable.add(nalControllerDat.getEnrichmentOrLDat().take(1)
                .flatMap(new Function<DatResponse, ObservableSource<AccessTokenResponse>>() {
                    @Override
                    public ObservableSource<AccessTokenResponse> apply(DatResponse datResponse) throws Exception {
                        if(datResponse.isSuccess()) {
                            return controller.forgotPasswordAccessToken(context, oauthParams, datResponse.getDatToken(), userId);
                        } else {
                            return Observable.error(datResponse.getASDKException());
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        setIsLoding(false);

                    }
                })
                .subscribe(new Consumer<AccessTokenResponse>() {
                    @Override
                    public void accept(AccessTokenResponse accessTokenResponse) throws Exception {
                        TmoAnalytics.userLoginOutcome("Login", "Access Token Forgot Password", true,DateUtils.getDuration()).build();
                        // A success outcome is recorded before the shared routing, so a 400 to 500
                        // response is still reported as a success here.
                        consumeAccessTokenResponse(accessTokenResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        TmoAnalytics.userLoginOutcome("Login", "Access Token Forgot Password", false, DateUtils.getDuration())
                                .setLoginFailReason(throwable.getMessage())
                                .build();
                        // Same handling as the auth-code variant: BAD_REQUEST becomes a dialog
                        // with the exception message, and anything else meets the silent-close
                        // rule.
                        if (throwable instanceof ASDKException) {
                            ASDKException exception = (ASDKException) throwable;
                            if (exception.getCode().equals(ExceptionCode.BAD_REQUEST.error_code)) {
                                dialogErrorMessage.postValue(exception.getMessage());
                                return;
                            }
                        }
                        if (throwable.getMessage().equalsIgnoreCase(ExceptionCode.USER_CLOSED_UI.error_description) && !(throwable instanceof SDKIOException) && !(RunTimeVariables.getInstance().isWebFlowToolbarCloseIconClicked())){
                            return;
                        }
                        RunTimeVariables.getInstance().setWebFlowToolbarCloseIconClicked(false);
                        nalException.postValue(throwable);
                    }
                })
        );
    }

    /**
     * Starts biometric registration for the given user and turns loading on. Each variant also
     * turns loading on and records its own attempt event.
     */
    public void bioRegistration(UserInfo userInfo, boolean isAuthCode, Map<String, String> oauthParams) {
        setIsLoding(true);
        if (isAuthCode)
            bioRegistrationAuthCode(userInfo, oauthParams);
        else
            bioRegistrationAccessToken(userInfo, oauthParams);
    }

    /**
     * Registers biometrics for the auth-code flow. It stores the OAuth parameters, records the
     * attempt, sends the DAT, the device UUID and canSendBioChangeEmail, then routes the response
     * like a password login.
     */
    private void bioRegistrationAuthCode(UserInfo userInfo, Map<String, String> oauthParams) {
        RunTimeVariables.getInstance().setOauthParams(oauthParams);
        setIsLoding(true);
        TmoAnalytics.userLoginAttempt(isFingerPrintBioMetric() ? "Fingerprint_Registration" : "Face Id_Registration","Auth Code").build();
        DateUtils.setStartTime(System.currentTimeMillis());

        // subscribeOn(io) runs the DAT fetch and the registration call off the main thread, and
        // observeOn brings the results back to it.
        compositeDisposable.add(nalControllerDat.getEnrichmentOrLDat().take(1).flatMap(new Function<DatResponse, ObservableSource<AuthCodeResponse>>() {
            @Override
            public ObservableSource<AuthCodeResponse> apply(DatResponse datResponse) throws Exception {
                if(datResponse.isSuccess()) {
                    String uuid = controller.getUUID();
                    // canSendBioChangeEmail is read when the DAT arrives, so it reflects the most
                    // recent bio authentication error before that moment.
                    return controller.basRegistrationAuthCode(userInfo, uuid, datResponse.getDatToken() ,canSendBioChangeEmail);
                } else {
                    return Observable.error(datResponse.getASDKException());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                setIsLoding(false);
            }
        }).subscribe(new Consumer<AuthCodeResponse>() {
            @Override
            public void accept(AuthCodeResponse authCodeResponse) throws Exception {
                // The flag is cleared only on success, so after a failed registration the next
                // attempt sends the same value again.
                canSendBioChangeEmail = false;
                String action = authCodeResponse.getAction();
                // Code 200 posts the action or the auth code. A 400 to 500 code raises the
                // auth-code fallback flag, and other codes post nothing.
                if (authCodeResponse.getResponseCode() == 200) {
                    if (null != action && !action.isEmpty()) {
                        webAction.postValue(authCodeResponse.getAction());
                    } else {
                        authCode.postValue(authCodeResponse);
                    }
                } else if (authCodeResponse.getResponseCode() >= 400 && authCodeResponse.getResponseCode() <= 500) {
                    setIsLoding(false);
                    authCodeFallbackLogin.postValue(true);
                }

                // The outcome is recorded as a success for any emitted response, including a 4xx
                // that triggered fallback.
                TmoAnalytics.userLoginOutcome(isFingerPrintBioMetric() ? "Fingerprint_Registration" : "Face Id_Registration","Auth Code",true, DateUtils.getDuration()).build();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                setIsLoding(false);
                // This response is built up front with the current auth code and an empty action
                // list. It is only the carrier for the error message that goes to
                // authCodeDorroTroError or gets set for lockout.
                AuthCodeResponse response = new AuthCodeResponse(controller.getCurrentAuthCode(context), new ArrayList<>(), null);

                // A canceled registration is not treated as an error. It posts an auth-code
                // response built from the current auth code and the session's "auth_code" actions,
                // so the screen continues as after a login.
                if (throwable.getMessage().contains(CANCELED)) {
                    AuthCodeResponse authCodeResponse = new AuthCodeResponse(controller.getCurrentAuthCode(context), GenerateRemReport.getSessionActions("auth_code"), null);
                    authCode.postValue(authCodeResponse);
                } else if (throwable instanceof DorroTroException) {
                    DorroTroException dorroTroException = (DorroTroException) throwable;
                    // Only DorroTroException code "103" is split further. NO_MATCH posts
                    // deregisterFlow(false), USER_LOCKOUT shows the lockout dialog, and anything
                    // else goes to authCodeDorroTroError. Every other code goes straight to
                    // authCodeDorroTroError.
                    if (dorroTroException.getCode().equals("103")) {
                        // NO_MATCH under code "103" posts false, so the deregister dialog opens
                        // without the bio-change email flag.
                        if (throwable.getMessage() != null && throwable.getMessage().contains(NO_MATCH)) {
                            AsdkLog.e("Got NO_MATCH, deregister:");
                            deregisterFlow.postValue(false);
                        } else if (throwable.getMessage() != null && throwable.getMessage().contains(USER_LOCKOUT)) {
                            // The message is stored on the carrier response, but the response is
                            // not posted here. Only the localized lockout dialog text goes out.
                            response.setErrorMessage(throwable.getMessage());
                            dialogErrorMessage.postValue(
                                    context.getString(BasUtils.getBioMetricType(context).equals(BasUtils.BiometryType.FaceId.toString())
                                            ? R.string.nok_nok_user_lockout_face_error_message
                                            : R.string.nok_nok_user_lockout_fingerprint_error_message)
                            );
                        } else {
                            response.setErrorMessage(throwable.getMessage());
                            authCodeDorroTroError.postValue(response);
                        }
                    } else {
                        response.setErrorMessage(throwable.getMessage());
                        authCodeDorroTroError.postValue(response);
                    }
                } else if (throwable.getMessage().contains(USER_LOCKOUT)) {
                    response.setErrorMessage(throwable.getMessage());
                    dialogErrorMessage.postValue(
                            context.getString(BasUtils.getBioMetricType(context).equals(BasUtils.BiometryType.FaceId.toString())
                                    ? R.string.nok_nok_user_lockout_face_error_message
                                    : R.string.nok_nok_user_lockout_fingerprint_error_message)
                    );
                } else if (throwable instanceof SDKIOException) {
                    nalException.postValue(throwable);
                } else {
                    response.setErrorMessage(throwable.getMessage());
                    authCodeDorroTroError.postValue(response);
                }

                // This handler records the raw message as the fail reason, while the access-token
                // registration uses ExceptionHandler's error details.
                TmoAnalytics.userLoginOutcome(isFingerPrintBioMetric() ? "Fingerprint_Registration" : "Face Id_Registration","Auth Code",false, DateUtils.getDuration())
                        .setLoginFailReason(throwable.getMessage()).build();

            }

        }));
    }

    /**
     * Access-token twin of bioRegistrationAuthCode. It calls basRegistrationAccessToken and routes
     * to accessToken, accessTokenFallbackLogin and accessTokenDorroTroError.
     */
    private void bioRegistrationAccessToken(UserInfo userInfo, Map<String, String> oauthParams) {
        RunTimeVariables.getInstance().setOauthParams(oauthParams);
        setIsLoding(true);
        TmoAnalytics.userLoginAttempt(isFingerPrintBioMetric() ? "Fingerprint_Registration" : "Face Id_Registration","Access Token").build();
        DateUtils.setStartTime(System.currentTimeMillis());

        compositeDisposable.add(nalControllerDat.getEnrichmentOrLDat().take(1).flatMap(new Function<DatResponse, ObservableSource<AccessTokenResponse>>() {
            @Override
            public ObservableSource<AccessTokenResponse> apply(DatResponse datResponse) throws Exception {
                if(datResponse.isSuccess()) {
                    String uuid = controller.getUUID();
                    return controller.basRegistrationAccessToken(userInfo, uuid, datResponse.getDatToken(), canSendBioChangeEmail);
                } else {
                    return Observable.error(datResponse.getASDKException());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                setIsLoding(false);
            }
        }).subscribe(new Consumer<AccessTokenResponse>() {
            @Override
            public void accept(AccessTokenResponse accessTokenResponse) throws Exception {
                // As in the auth-code variant, the bio-change email flag is reset only once a
                // registration response arrives.
                canSendBioChangeEmail = false;
                String action = accessTokenResponse.getAction();
                if (accessTokenResponse.getResponseCode() == 200) {
                    if (null != action && !action.isEmpty()) {
                        webAction.postValue(accessTokenResponse.getAction());
                    } else {
                        accessToken.postValue(accessTokenResponse);
                    }
                } else if (accessTokenResponse.getResponseCode() >= 400 && accessTokenResponse.getResponseCode() <= 500) {
                    setIsLoding(false);
                    accessTokenFallbackLogin.postValue(true);
                }

                TmoAnalytics.userLoginOutcome(isFingerPrintBioMetric() ? "Fingerprint_Registration" : "Face Id_Registration","Access Token",true, DateUtils.getDuration()).build();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                setIsLoding(false);
                // Carrier for the error message, holding the current access token and an empty
                // action list. It is posted only to accessTokenDorroTroError.
                AccessTokenResponse response = new AccessTokenResponse(controller.getCurrentAccessToken(context), new ArrayList(), null);

                // A canceled registration posts an access-token response with the current token
                // and the session's "access_token" actions, not an error.
                if (throwable.getMessage().contains(CANCELED)) {
                    AccessTokenResponse accessTokenResponse = new AccessTokenResponse(controller.getCurrentAccessToken(context), GenerateRemReport.getSessionActions("access_token"), null);
                    accessToken.postValue(accessTokenResponse);
                } else if (throwable instanceof DorroTroException) {
                    DorroTroException dorroTroException = (DorroTroException) throwable;
                    // Only DorroTroException code "103" is split further. NO_MATCH posts
                    // deregisterFlow(false), USER_LOCKOUT shows the lockout dialog, and anything
                    // else goes to accessTokenDorroTroError.
                    if (dorroTroException.getCode().equals("103")) {
                        // NO_MATCH under code "103" opens the deregister flow with false, like the
                        // auth-code variant.
                        if (throwable.getMessage() != null && throwable.getMessage().contains(NO_MATCH)) {
                            AsdkLog.e("Got NO_MATCH, deregister:");
                            deregisterFlow.postValue(false);
                        } else if (throwable.getMessage() != null && throwable.getMessage().contains(USER_LOCKOUT)) {
                            response.setErrorMessage(throwable.getMessage());
                            dialogErrorMessage.postValue(
                                    context.getString(BasUtils.getBioMetricType(context).equals(BasUtils.BiometryType.FaceId.toString())
                                            ? R.string.nok_nok_user_lockout_face_error_message
                                            : R.string.nok_nok_user_lockout_fingerprint_error_message)
                            );
                        } else {
                            response.setErrorMessage(throwable.getMessage());
                            accessTokenDorroTroError.postValue(response);
                        }
                    } else {
                        response.setErrorMessage(throwable.getMessage());
                        accessTokenDorroTroError.postValue(response);
                    }
                } else if (throwable.getMessage().contains(USER_LOCKOUT)) {
                    response.setErrorMessage(throwable.getMessage());
                    dialogErrorMessage.postValue(
                            context.getString(BasUtils.getBioMetricType(context).equals(BasUtils.BiometryType.FaceId.toString())
                                    ? R.string.nok_nok_user_lockout_face_error_message
                                    : R.string.nok_nok_user_lockout_fingerprint_error_message)
                    );
                } else if (throwable instanceof SDKIOException) {
                    nalException.postValue(throwable);
                } else {
                    response.setErrorMessage(throwable.getMessage());
                    accessTokenDorroTroError.postValue(response);
                }

                // The fail reason here comes from ExceptionHandler's error details, not from the
                // raw message.
                TmoAnalytics.userLoginOutcome(isFingerPrintBioMetric() ? "Fingerprint_Registration" : "Face Id_Registration","Access Token",false, DateUtils.getDuration())
                        .setLoginFailReason(ExceptionHandler.getInstance().getErrorDetails(throwable)).build();
            }
        }));
    }

    /**
     * Any preferred type other than the FaceId name counts as fingerprint, including an unset or
     * unknown type. That decides every biometric analytics label in this class.
     */
    private boolean isFingerPrintBioMetric() {
        return !BasUtils.getPreferredBioMetricType(context).equals(BasUtils.BiometryType.FaceId.name());
    }

    public String getMSISDN() {
        return MSISDN;
    }

    public void setMSISDN(String MSISDN) {
        this.MSISDN = MSISDN;
    }

    /**
     * Subscribes to the controller's web view actions on the main thread and holds the
     * subscription until onCleared. The consumer body is empty, so each emitted action is consumed
     * with no effect. Each extra call adds another subscription.
     */
    public void handleWebViewActions() {
        compositeDisposable.add(controller.webViewAction()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WebViewAction>() {
                    @Override
                    public void accept(WebViewAction webViewAction) throws Exception {

                    }
                })
        );
    }

    /**
     * Checks the user id and password and posts the login error dialog when either fails. The same
     * message is used for every failure, so at most one post happens per call.
     */
    public boolean validateLoginParams(String userID, String password, boolean isBioLogin) {
        // The user id must be non-null and non-empty. The password must be non-null and longer
        // than four characters.
        boolean isValid = isValidUserId(userID) && isValidPassword(password);

        String message = (RunTimeVariables.getInstance().isRnRConfigTextHint()) ?
                context.getString(R.string.rnr_login_error_dialog_text) :
                context.getString(R.string.login_error_dialog_text);
        // Every caller in this class passes isBioLogin=false, so the per-field branches decide.
        // All of them post the same text.
        if (isBioLogin && !isValid) {
            dialogErrorMessage.postValue(message);
        } else if (!isValidUserId(userID)) {
            dialogErrorMessage.postValue(message);
        } else if (!isValidPassword(password)) {
            dialogErrorMessage.postValue(message);
        }
        // The alert analytics event is built on every call, whether the input is valid or not.
        TmoAnalytics.alertView("")
                .alertMessage(context.getString(R.string.valid_username_password))
                .setAlertTitle("")
                .setPageId("NAL").build();

        return isValid;
    }

    /**
     * A length of four or less is rejected. For example "abcd" is invalid and "abcde" is valid.
     */
    private boolean isValidPassword(String password) {
        return !(password == null || password.isEmpty() || password.length() <= 4);
    }

    /**
     * Only null and empty are rejected, so an id made only of spaces passes.
     */
    private boolean isValidUserId(String userID) {
        return !(userID == null || userID.isEmpty());
    }

    /**
     * Posts the no-network dialog as a side effect, so callers only have to return when this is
     * false.
     */
    private boolean isNetworkAvailable() {
        if (!NetworkUtils.getInstance(context).isNetworkAvailable()) {
            dialogErrorMessage.postValue(context.getString(R.string.no_network_notice));
            return false;
        }
        return true;
    }

    public LiveData<String> dialogErrorMessage() {
        return dialogErrorMessage;
    }

    public LiveData<AuthCodeResponse> getAuthCode() {
        return authCode;
    }

    public LiveData<AccessTokenResponse> getAccessToken() {
        return accessToken;
    }

    public LiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    /**
     * Uses postValue so it can be called from any thread, including the Rx callbacks that have no
     * observeOn. If true and then false are posted before the main thread runs, LiveData delivers
     * only false.
     */
    public void setIsLoding(boolean isloading) {
        isLoading.postValue(isloading);
    }

    public LiveData<String> lDatToken() {
        return lDatToken;
    }

    /**
     * These getters return MutableLiveData, unlike the LiveData getters, so callers can also write
     * these values.
     */
    public MutableLiveData<AuthCodeResponse> getAuthCodeDorroTroError() {
        return authCodeDorroTroError;
    }

    public MutableLiveData<AccessTokenResponse> getAccessTokenDorroTroError() {
        return accessTokenDorroTroError;
    }

    public LiveData<String> enrichmentDatToken() {
        return enrichmentDatToken;
    }

    public LiveData<String> akaDatToken() {
        return akaDatToken;
    }

    public MutableLiveData<String> getWebAction() {
        return webAction;
    }

    public MutableLiveData<Boolean> getAccessTokenFallbackLogin() {
        return accessTokenFallbackLogin;
    }

    public MutableLiveData<Boolean> getAuthCodeFallbackLogin() {
        return authCodeFallbackLogin;
    }

    public MutableLiveData<Throwable> getNalException() {
        return nalException;
    }

    /**
     * Disposes every subscription in the composite so no callback posts after the view model is
     * gone. The field then becomes null, so no flow may be started on a cleared view model.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        // The null check makes a second call harmless.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable.clear();
            compositeDisposable = null;
        }
    }

    /**
     * Sets up the login screen through nalOverride from the view options and the stored user.
     * userInfo must give a non-null user id and first name, because both are dereferenced. Calls
     * run in order and later ones repeat some setters, such as enableUserid, so the last call in a
     * case decides what is shown.
     */
    public void updateNalActivityView(NalView nalView, UserInfo userInfo) throws ASDKException {

        boolean isNotMe = RunTimeVariables.getInstance().isNotMeUser();
        String bioUserAction = userInfo.getUserId();
        boolean showNotme = false;
        String customName = EMPTY_STRING;
        // The stored user id doubles as the "returning user" marker: a non-empty id means the user
        // is known on this device.
        boolean showUserID = !bioUserAction.isEmpty();
        SpannableStringBuilder headerText = new SpannableStringBuilder(EMPTY_STRING);
        SpannableStringBuilder notMeHeaderString = new SpannableStringBuilder(EMPTY_STRING);
        SpannableStringBuilder paymentSpannableDescription = new SpannableStringBuilder(EMPTY_STRING);


        // Custom details are optional. Each value keeps its empty default unless the view supplies
        // a non-null one.
        if (nalView.getUserCustomDetails() != null) {
            if (nalView.getUserCustomDetails().getHeaderText() != null) {
                headerText = nalView.getUserCustomDetails().getHeaderText();
            }
            if (nalView.getUserCustomDetails().getCustomName() != null) {
                customName = nalView.getUserCustomDetails().getCustomName();
            }

            // Equivalent to assigning the custom not-me flag, since showNotme starts false.
            if (nalView.getUserCustomDetails().isCustomNotMe()) {
                showNotme = nalView.getUserCustomDetails().isCustomNotMe();
            }

            UserNotMeCustomNal userNotMeCustomNal = nalView.getUserCustomDetails().getUserNotMeCustomNal();
            if (userNotMeCustomNal != null) {
                notMeHeaderString = userNotMeCustomNal.getHeaderTextNotMe();
            }

            if (nalView.getUserCustomDetails().getCtaPaymentText() != null) {
                paymentSpannableDescription = nalView.getUserCustomDetails().getCtaPaymentText();
            }
        }

        // Always set, with an empty builder when no custom payment text exists.
        nalOverride.setUnauthorizedPaymentText(paymentSpannableDescription);
        final String firstName = userInfo.getFirstName();

        // When the view asks for the user id field it is always shown, and editable only when no
        // id is stored. Otherwise a stored id hides and locks the field.
        if (nalView.isShowUserId()){
            if (bioUserAction.isEmpty())
                nalOverride.enableUserid(true);
            else
                nalOverride.enableUserid(false);

            nalOverride.showUserid(true);
        }
        else if (!bioUserAction.isEmpty() && showUserID) {
            nalOverride.enableUserid(false);
            nalOverride.showUserid(false);
        }

        // A known user with a first name gets the return headers. Otherwise the default header
        // image and text show and the field is editable.
        if (showUserID && !firstName.isEmpty()) {
            updateHeaders(nalView, firstName);
            nalOverride.setSignInReturnText();
        } else {
            nalOverride.setHeaderImage();
            nalOverride.setHeaderText(headerText);
            nalOverride.enableUserid(true);
        }

        // A "not me" user is treated as a new sign-in: sign-up, editable id field and no not-me
        // link. The not-me header replaces the header only when it is non-empty.
        if (isNotMe) {
            updateTmoidButton(nalView);
            nalOverride.showNotme(false, EMPTY_STRING);
            nalOverride.enableUserid(true);
            nalOverride.showUserid(true);
            nalOverride.showSignup(true);
            if (notMeHeaderString != null && notMeHeaderString.length() > 0)
                nalOverride.setHeaderText(notMeHeaderString);
        } else if (showUserID) {
            nalOverride.showSignup(false);
            nalOverride.setUserID(bioUserAction);
            nalOverride.enableUserid(false);
            nalOverride.showNotme(true, EMPTY_STRING);
            // Link label precedence: the custom name when the custom flag is on, then the first
            // name when the flag is on, otherwise "me". For example, flag on with no custom name
            // and first name "Ana" shows "Ana".
            if (nalView.isShowNotMe()) {
                if (!customName.equalsIgnoreCase(EMPTY_STRING) && showNotme) {
                    nalOverride.showNotme(true, customName);
                } else if (showNotme) {
                    nalOverride.showNotme(true, firstName);
                } else {
                    nalOverride.showNotme(true, "me");
                }

            } else {
                nalOverride.showNotme(false, firstName);
            }
        } else {
            // With no stored user, the sign-up button follows the view option and the not-me link
            // stays hidden.
            updateTmoidButton(nalView);
            nalOverride.showNotme(false, firstName);
            if (bioUserAction.isEmpty())
                nalOverride.enableUserid(true);
        }
        // KLMI and back-button visibility are applied last, after all the user-id decisions.
        updateKlmi(nalView, userInfo);
        updateBackButton(nalView);
    }

    /**
     * Silent auth-code login with no input validation or network check. It fetches one DAT and
     * asks RasAgentImpl for an auth code, then routes the result. The start time is not reset, so
     * durations are measured from the last recorded start.
     */
    public void doSilentAuthCodeCall(Context context, Map<String, String> oauthParams) {
        setIsLoding(true);
        compositeDisposable.add(nalControllerDat.getEnrichmentOrLDat().take(1).flatMap(datResponse -> {
            if (datResponse.isSuccess())
                return Observable.just(datResponse);
            return Observable.error(datResponse.getASDKException());

        }).doOnNext(datResponse -> {
            AsdkLog.v(AUTH_CODE_TAG + TAG + "received");
        }).doOnError(throwable -> {
            AsdkLog.v(AUTH_CODE_TAG + ERROR_TAG + throwable.getMessage());
        }).flatMap(datResponse -> {
            TmoAnalytics.userLoginAttempt("Silent Login", "Auth Code").build();
            return RasAgentImpl.getInstance().getAuthCode(context, oauthParams, null, null, datResponse.getDatToken());
        }).doOnComplete(
                () -> setIsLoding(false)
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(authCodeResponse -> {
            if (authCodeResponse.getauthCode() == null) {
                String errorDetails = (authCodeResponse.getErrorDescription() != null && !authCodeResponse.getErrorDescription().isEmpty()) ?
                        authCodeResponse.getErrorDescription() : "";
                TmoAnalytics.userLoginOutcome("Silent Login","Auth Code", false, DateUtils.getDuration())
                        .setLoginFailReason("code="+authCodeResponse.getResponseCode()
                                +"\nmsg="+ errorDetails).build();
            } else {
                TmoAnalytics.userLoginOutcome("Silent Login","Auth Code", true, DateUtils.getDuration()).build();
            }

            // The silent-login flag is set for every emitted response, successful or not, before
            // it is routed.
            RunTimeVariables.getInstance().setSilentLogin(true);

            String action = authCodeResponse.getAction();
            // Only the action decides the route here. Error descriptions and response codes are
            // not checked, so a response without a code still goes to authCode.
            if (null == action || TextUtils.isEmpty(action)) {
                authCode.postValue(authCodeResponse);
            } else {
                webAction.postValue(action);
            }

         } , throwable -> {
             // Clears loading, records the failure and posts the error to nalException, with no
             // dialog or fallback handling.
             setIsLoding(false);
             TmoAnalytics.userLoginOutcome("Silent Login", "Auth Code", false, DateUtils.getDuration())
                     .setLoginFailReason(ExceptionHandler.getInstance().getErrorDetails(throwable))
                     .build();
             nalException.postValue(throwable);
         }
        ));
    }

    /**
     * Silent access-token login, built the same way as doSilentAuthCodeCall, using
     * RasAgentImpl.getAccessToken and posting to accessToken or webAction.
     */
    public void doSilentAccessTokenCall(Context context, Map<String, String> oauthParams) {
        setIsLoding(true);
        compositeDisposable.add(nalControllerDat.getEnrichmentOrLDat().take(1)
                .flatMap(datResponse -> {
                    if(datResponse.isSuccess())
                        return Observable.just(datResponse);
                    return Observable.error(datResponse.getASDKException());
                })
                .doOnNext(datResponse -> {
                    AsdkLog.v("Access Token: " +"Access Token -> get dat: received");
                })
                .doOnError(throwable -> {
                    AsdkLog.v("Access Token: " + "Access Token -> get dat error: " + throwable.getMessage());
                }).flatMap(datResponse -> {
                    TmoAnalytics.userLoginAttempt("Silent Login", "Access Token").build();
                    return RasAgentImpl.getInstance().getAccessToken(context, oauthParams, null, null, datResponse.getDatToken());
                })
                .doOnComplete(
                        () -> setIsLoding(false)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accessTokenResponse -> {
                    if (accessTokenResponse.getAccessToken() == null) {
                        String errorDetails = (accessTokenResponse.getErrorDescription() != null && !accessTokenResponse.getErrorDescription().isEmpty()) ?
                                accessTokenResponse.getErrorDescription() : "";
                        TmoAnalytics.userLoginOutcome("Silent Login","Access Token", false, DateUtils.getDuration())
                                .setLoginFailReason("code="+accessTokenResponse.getResponseCode()
                                        +"\nmsg="+ errorDetails).build();
                    } else {
                        TmoAnalytics.userLoginOutcome("Silent Login","Access Token", true, DateUtils.getDuration()).build();
                    }

                    // As in the auth-code variant, the silent flag is set for every response,
                    // before the action check.
                    RunTimeVariables.getInstance().setSilentLogin(true);

                    String action = accessTokenResponse.getAction();
                    // A null token with no action is still posted to accessToken, since only the
                    // action is checked.
                    if (null == action || TextUtils.isEmpty(action)) {
                        accessToken.postValue(accessTokenResponse);
                    } else {
                        webAction.postValue(action);
                    }
                }, throwable -> {
                    setIsLoding(false);
                    TmoAnalytics.userLoginOutcome("Silent Login","Access Token",false, DateUtils.getDuration())
                            .setLoginFailReason(ExceptionHandler.getInstance().getErrorDetails(throwable)).build();
                    nalException.postValue(throwable);
                }
                ));
    }

    /**
     * Fetches the remote configuration at most once per run, guarded by a runtime flag, and stores
     * a non-empty result in ConfigurationPref. The subscription is started with
     * publish().connect() and is not added to compositeDisposable, so onCleared does not stop it.
     */
    public void callConfigService(Context context) {
        if (!RunTimeVariables.getInstance().isConfigServiceCalled()) {
            nalControllerDat.getEnrichmentOrLDat().take(1).flatMap(datResponse -> {
                if (datResponse.isSuccess()) {
                    return ConfigAgent.INSTANCE.getConfiguration(context, datResponse.getDatToken())
                            .doOnNext(response -> {
                                // Null or empty configuration responses are not stored, so any
                                // earlier stored value stays.
                                if (response != null && !response.isEmpty()) {
                                    ConfigurationPref pref = new ConfigurationPref(context);
                                    String clientId = RunTimeVariables.getInstance().getClientId();
                                    // The key is the lower-cased environment and client id joined
                                    // by an underscore. For example, environment "QA" and client
                                    // "MyApp" give "qa_myapp".
                                    String key =  RunTimeVariables.getInstance().getEnvironment().toLowerCase() + "_"
                                            + clientId.toLowerCase();
                                    pref.setString(key, response);
                                }
                            });
                }

                // A failed DAT yields an empty string that nothing reads, so nothing is stored.
                return Observable.just("");
            }).publish().connect();
            // The flag is set right after the request starts, not when it succeeds, so a failed
            // fetch is not retried by a later call.
            RunTimeVariables.getInstance().setConfigServiceCalled(true);
        }
    }

    private void updateBackButton(NalView nalView) {
        if (nalView.isShowBackButton()) {
            nalOverride.showBackButton(true);
        } else
            nalOverride.showBackButton(false);
    }

    /**
     * KLMI is hidden when the view turns it off or when biometrics are both enabled and
     * registered. Otherwise it is shown unless the user chose "not me".
     */
    private void updateKlmi(NalView nalView, UserInfo userInfo) {
        if (nalView.isShowKLMI()) {
            if (userInfo.isBioEnabled() && userInfo.isBioRegistered()) {
                nalOverride.showKlmi(false);
            } else
                nalOverride.showKlmi(!RunTimeVariables.getInstance().isNotMeUser());
        } else
            nalOverride.showKlmi(false);

    }

    /**
     * Package-private and called only from updateNalActivityView's not-me and no-user branches. It
     * ties sign-up visibility to the view's get-id button option.
     */
    void updateTmoidButton(NalView nalView) {
        if (nalView.isShowGetTmoidButton()) {
            nalOverride.showSignup(true);

        } else
            nalOverride.showSignup(false);

    }

    /**
     * Applies the return-user headers. A non-empty custom name takes the place of the first name
     * in both the default image and the default text. When default text is off, the custom return
     * header text is used instead.
     */
    private void updateHeaders(NalView nalView, String firstName) {
        SpannableStringBuilder headerText = new SpannableStringBuilder(EMPTY_STRING);
        SpannableStringBuilder returnHeaderSpannableText = new SpannableStringBuilder(EMPTY_STRING);

        String customName = EMPTY_STRING;

        if (nalView.getUserCustomDetails() != null) {
            if (nalView.getUserCustomDetails().getReturnHeaderText() != null) {
                headerText = nalView.getUserCustomDetails().getReturnHeaderText();
            }

            if (nalView.getUserCustomDetails().getCustomName() != null) {
                customName = nalView.getUserCustomDetails().getCustomName();
            }

            if (nalView.getUserCustomDetails().getDefaultReturnHeaderText() != null) {
                returnHeaderSpannableText = nalView.getUserCustomDetails().getDefaultReturnHeaderText();
            }
        }

        if (nalView.isShowDefaultReturnHeaderImage()) {
            // An empty custom name falls back to the first name, so the default image always gets
            // a name.
            if (customName.equalsIgnoreCase(EMPTY_STRING)) {
                nalOverride.setDefaultReturnHeaderImage(firstName);
            } else {
                nalOverride.setDefaultReturnHeaderImage(customName);
            }
        } else {
            nalOverride.setHeaderImage();
        }
        if (nalView.isShowDefaultReturnHeaderText()) {
            if (customName.equalsIgnoreCase(EMPTY_STRING)) {
                nalOverride.setDefaultReturnHeaderText(firstName, returnHeaderSpannableText);

            } else {
                nalOverride.setDefaultReturnHeaderText(customName, returnHeaderSpannableText);
            }
        } else {
            nalOverride.setReturnHeaderText(headerText);
        }
    }

    /**
     * Reads the stored user id from RasPrefs. Any exception while reading is logged and turned
     * into an empty string, so callers never see an exception.
     */
    public String getUserId() {
        try {
            return new RasPrefs(context).get("com.valsaro.userId");
        } catch (Exception exception) {
            AsdkLog.e(exception);
            return EMPTY_STRING;
        }
    }

    public LiveData<Boolean> showBioDeregisterDialog() {
        return deregisterFlow;
    }

    public void bioAuth() {
    }

    public void notMe() {
    }

    /**
     * Queues biometric deregistration as unique background work. The controllers and the user are
     * handed to DeRegisterWorker through static setters, because WorkManager input Data holds only
     * simple values such as the email flag and the template name.
     */
    public void bioDeRegister(UserInfo userInfo, boolean sendEmail, TemplateId emailTemplateId, Map<String, String> oauthParams) {

        RunTimeVariables.getInstance().setOauthParams(oauthParams);
        //set attributes for workmanager
        DeRegisterWorker.setNalController(controller);
        DeRegisterWorker.setNalControllerDat(nalControllerDat);
        DeRegisterWorker.setUserInfo(userInfo);

        // A null template is sent as an empty string, so the worker always finds the key present.
        Data deRegisterData = new Data.Builder()
                .putBoolean("SEND_EMAIL",sendEmail)
                .putString("EMAIL_TEMPLATE_ID",emailTemplateId != null ? emailTemplateId.name() : EMPTY_STRING)
                .build();
        OneTimeWorkRequest deRegisterRequest = new OneTimeWorkRequest.Builder(DeRegisterWorker.class).setInputData(deRegisterData).build();
        // The unique name with REPLACE means a second call before the first finishes cancels the
        // pending request and enqueues the new one.
        WorkManager.getInstance(context).enqueueUniqueWork("deRegisterWork", ExistingWorkPolicy.REPLACE, deRegisterRequest);
    }

    /**
     * Fallback login entry point. The network is checked before validation, the reverse of
     * login(). The password only has to pass validation and is not passed on to either fallback
     * call.
     */
    public void fallBackLogin(boolean isAuthCode, String userID, String password, final Map<String, String> oauthParams) {
        if(!isNetworkAvailable()) return;

        boolean isBioLogin = false;
        if (validateLoginParams(userID, password, isBioLogin)) {
            if (isAuthCode) {
                fallbackLoginAuthCode(isAuthCode, userID, oauthParams);
            } else {
                fallbackLoginAccessToken(isAuthCode, userID, oauthParams);
            }

        }
    }

    /**
     * Fallback access-token login. It turns loading on, fetches one DAT, calls
     * controller.fallbackLoginAccessToken and posts the response to accessToken with no action or
     * code routing.
     */
    public void fallbackLoginAccessToken(boolean isAuthCode, final String userId, final Map<String, String> oauthParams) {
        setIsLoding(true);
        compositeDisposable.add(nalControllerDat.getEnrichmentOrLDat().take(1)
                .flatMap(new Function<DatResponse, ObservableSource<AccessTokenResponse>>() {
                    @Override
                    public ObservableSource<AccessTokenResponse> apply(DatResponse datResponse) throws Exception {
                        if(datResponse.isSuccess()) {
                            return controller.fallbackLoginAccessToken(userId, datResponse.getDatToken(), isAuthCode, oauthParams);
                        }
                        return Observable.error(datResponse.getASDKException());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        setIsLoding(false);
                    }
                })
                .subscribe(new Consumer<AccessTokenResponse>() {
                    @Override
                    public void accept(AccessTokenResponse accessTokenResponse) throws Exception {

                        accessToken.postValue(accessTokenResponse);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The constant is on the left, so a null message simply fails the check
                        // and falls through to posting the error. Loading is cleared on both
                        // branches.
                        if (ExceptionCode.USER_CLOSED_UI.error_description.equalsIgnoreCase(throwable.getMessage()) && !(throwable instanceof SDKIOException) && !(RunTimeVariables.getInstance().isWebFlowToolbarCloseIconClicked())){
                            setIsLoding(false);
                            return;
                        }
                        RunTimeVariables.getInstance().setWebFlowToolbarCloseIconClicked(false);
                        nalException.postValue(throwable);
                        setIsLoding(false);
                    }
                })
        );
    }

    /**
     * Fallback auth-code login, built like fallbackLoginAccessToken, posting the response as it is
     * to authCode.
     */
    public void fallbackLoginAuthCode(boolean isAuthCode, final String userId, final Map<String, String> oauthParams) {
        setIsLoding(true);
        compositeDisposable.add(nalControllerDat.getEnrichmentOrLDat().take(1).flatMap(new Function<DatResponse, ObservableSource<AuthCodeResponse>>() {
            @Override
            public ObservableSource<AuthCodeResponse> apply(DatResponse datResponse) throws Exception {
                if (datResponse.isSuccess()) {
                    return controller.fallbackLoginAuthCode(userId, datResponse.getDatToken(), isAuthCode, oauthParams);
                }
                return Observable.error(datResponse.getASDKException());
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                setIsLoding(false);
            }
        }).subscribe(new Consumer<AuthCodeResponse>() {
            @Override
            public void accept(AuthCodeResponse authCodeResponse) throws Exception {
                authCode.postValue(authCodeResponse);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Same silent-close rule with the constant on the left. A user-closed-UI error
                // with no close-icon click only clears loading.
                if (ExceptionCode.USER_CLOSED_UI.error_description.equalsIgnoreCase(throwable.getMessage()) && !(throwable instanceof SDKIOException) && !(RunTimeVariables.getInstance().isWebFlowToolbarCloseIconClicked())){
                    setIsLoding(false);
                    return;
                }
                RunTimeVariables.getInstance().setWebFlowToolbarCloseIconClicked(false);
                nalException.postValue(throwable);
                setIsLoding(false);
            }
        }));
    }

}
