/*
 * Runs the sign-in screen and hands its result back either to a static RxJava emitter or, when
 * launched with a positive request code, through setResult. The static startNalActivity methods
 * store the emitter and an optional custom NalView in static fields before launching. onCreate
 * then builds the views, creates NalViewModel through the factory, and registers LiveData
 * observers. The view model calls back into this class through the NalOverride methods. Each
 * auth-code or access-token response goes through the biometric register or de-register checks
 * before returnAuthCode or returnAccessToken finishes the activity. State is shared through the
 * RunTimeVariables singleton, RasPrefs flags and the two static fields, so the order of steps in
 * onCreate matters.
 */
package com.valsaro.nalactivitysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.bassdk.BasAgentImpl;
import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.ConfigService;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.AppLifeCycle;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.AsdkLocale;
import com.valsaro.commonssdk.utils.BasUtils;
import com.valsaro.datsdk.DatSdkAgentImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.custom.RequestCanceledException;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.nalactivitysdk.controller.NalControllerDatImpl;
import com.valsaro.nalactivitysdk.controller.NalControllerImpl;
import com.valsaro.nalactivitysdk.controller.NalOverride;
import com.valsaro.nalactivitysdk.controller.NalViewModel;
import com.valsaro.nalactivitysdk.controller.NalViewModelFactory;
import com.valsaro.nalactivitysdk.models.AccessTokenOutput;
import com.valsaro.nalactivitysdk.models.AuthCodeOutput;
import com.valsaro.nalactivitysdk.models.NalView;
import com.valsaro.nalactivitysdk.util.AndroidUtils;
import com.valsaro.nalactivitysdk.util.ProgressSpinner;
import com.valsaro.pr.analyticssdk.sdk.activationid.ActivationId;
import com.valsaro.pr.analyticssdk.sdk.activationid.TraceId;
import com.valsaro.pr.analyticssdk.sdk.event.TmoAnalyticsSdk;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;
import com.valsaro.pr.analyticssdk.utils.AnalyticsPrefs;
import com.valsaro.pr.connectionsdk.sdk.ConnectionSdk;
import com.valsaro.ras.Utils.RasPrefs;
import com.valsaro.ras.Utils.Utility;
import com.valsaro.ras.model.UserInfo;
import com.valsaro.remmodule.GenerateRemReport;
import com.valsaro.remmodule.PrimaryAppParams;

import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NALActivity extends AppCompatActivity implements NalOverride {
    /**
     * Request codes for the activity-contract path; any positive value in the intent switches on
     * silent-login checks and setResult, and 3456 and 4567 are handled identically everywhere
     * below.
     */
    public static final int AUTH_CODE_REQUEST_VALUE = 2345;
    public static final int ACCESS_TOKEN_2FA_REQUEST_VALUE = 3456;
    public static final int ACCESS_TOKEN_REQUEST_VALUE = 4567;
    public static final String USER_INFO_KEY = "USER_INFO_KEY";
    public static final String IS_FALLBACK_LOGIN = "IS_FALLBACK_LOGIN";
    public static final String ACTIONS_KEY = "ACTIONS";
    public static final String IS_AUTHCODE = "IS_AUTHCODE";
    public static final String INTENT_RESULT_DATA_KEY = "INTENT_RESULT_DATA_KEY";
    public static final String ACTIVITY_CONTACT_REQUEST_CODE = "activity_contract_request";
    public static final String OAUTH_PARAMS = "OAUTH_PARAMS";
    public static final String LANGUAGE = "language";
    public static final String CUSTOM_NAL_VIEW_KEY = "CUSTOM_NAL_VIEW_KEY";
    /**
     * Static, so it outlives any one instance; set only by startNalActivity, and every path that
     * finishes the activity signals it with onNext or onError when it is still live.
     */
    private static ObservableEmitter responseEmitter;
    private static AppLifeCycle lifeCycleObserver;
    /**
     * Shared debug text logged whenever a flow decides the user is biometric capable and
     * registered, or about to register.
     */
    private static final String BIO_REG_HINT = "Nal: Bio Capable, Enroll and Registered";
    ProgressSpinner progressDialog;
    private TextInputEditText phoneInput, passwordInput;
    private CheckBox keepLoggedInCheckBox;
    private ImageView fingerPrintImage;
    private ConstraintLayout nalLayout;
    private TextView forgotPasswordText, signUpText, notMeText;
    private TextView textViewUnAuthorizedPayment;
    private ContentLoadingProgressBar progressBar;
    private View progressBackground;
    private Button signInButton;
    private ImageView backbuttonImage;
    private ImageView sdkNalHeaderImage;
    private TextView sdkNalReturnHeaderImage;
    private TextView sdkNalHeader;
    private CheckBox showPassword;
    private Context context;
    private RasPrefs nalPref;
    /**
     * True while a login was started from the fingerprint icon; showAlertBioRegister and
     * showBioRegisterAlertDialog read it to skip the registration prompt and register directly.
     */
    private boolean isBioIconClicked;
    private boolean isFallbackLogin;
    private AuthCodeResponse mAuthCodeResponse;
    private AccessTokenResponse mAccessTokenResponse;
    /**
     * Static, so a custom view handed to startNalActivity survives until this activity reads it;
     * onDestroy clears it so a later launch without one falls back to a default NalView.
     */
    private static NalView nalView;
    private NalViewModel nalViewModel;
    private NalControllerImpl nalControllerImpl;
    private Map<String, String> oauthParams;
    private UserInfo userInfo;
    private boolean isAuthCode;
    /**
     * Stays -1 unless the intent carries a request code; values of zero or below mean the emitter
     * path.
     */
    private int intentRequestCode = -1;
    private String actions;
    /**
     * Assigned only in checkSessionValidity, which runs only on the request-code path, so the
     * result-returning code that reads it is limited to that path.
     */
    private PrimaryAppParams primaryAppParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate and setContentView for it to apply, so
        // the session check runs first; missing extras throw here and are only logged.
        try {
            intentRequestCode = getIntent().getExtras().getInt(ACTIVITY_CONTACT_REQUEST_CODE);
            if(intentRequestCode > 0){
                RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();
                // Because && binds tighter than ||, this means a not-me user with a valid not-me
                // session, or a regular user with a valid session; either case makes the screen
                // translucent for a silent login.
                if( runTimeVariables.isNotMeUser() && Utility.isNotMeSessionValid()
                        || !runTimeVariables.isNotMeUser() && Utility.isSessionValid(getApplicationContext())){
                    setTheme(R.style.Theme_AppCompat_Translucent);
                    RunTimeVariables.getInstance().setSilentLogin(true);
                } else {
                    RunTimeVariables.getInstance().setSilentLogin(false);
                }
            }
        } catch (Exception e) {
            AsdkLog.e(e);
        }

        super.onCreate(savedInstanceState);
        new AsdkLocale().updateAppResources(this, AppLocale.getLanguage(RunTimeVariables.getInstance().getLanguage()));
        setContentView(R.layout.sdk_nal_activity);
        context = this;
        // Cleared on each launch so the config service call made after a successful return is
        // recorded afresh.
        RunTimeVariables.getInstance().setConfigServiceCalled(false);
        try {
            nalPref = new RasPrefs(context);
            userInfo = UserInfo.getInstance(getApplicationContext());
            // Reset on each launch; only showFallbackLogin sets it back to true, and the response
            // handlers read it to skip the biometric prompt.
            nalPref.storeBoolean("isFallbackLogin", false);
        } catch (Exception e) {
            AsdkLog.e(e);
        }

        // initListeners may run before initInstances because its listeners only touch nalViewModel
        // when clicked; initInstances must run before updateNalActivity and observeChanges, which
        // use the view model at once.
        initViews();
        initListeners();
        initInstances();
        // Hidden until checkSessionValidity finds no valid session, so a silent login never shows
        // the form.
        if(intentRequestCode > 0 ) {
            nalLayout.setVisibility(View.GONE);
        }
        try {
            // Uses the static nalView, which on the request-code path initInstances has already
            // replaced with the bundle's custom view.
            updateNalActivity(nalView, userInfo);
        } catch (ASDKException exception) {
            AsdkLog.e(exception);
        }

        observeChanges();

        //init analytics sdk
        new AppLifeCycle(getApplicationContext()).initializeAnalyticsSDK();
        // Creates one random UUID per launch and shares it as trace, launch and activation id.
        initalizeAnalyticsSDK();
        // Runs after observeChanges so the web-action observer is already registered when a
        // fallback action is posted.
        checkForActions();
        // App Lifecycle: Activity Launch
        TmoAnalytics.activityLaunch(NALActivity.class.getSimpleName()).componentId(getClass().getName()).build();
        try {
            SessionAction action = new SessionAction.Builder().
                    addExtraAction("actionName","nal_render").
                    addTimestamp("actionStartTime",NetworkTime.getInstance(context).getCurrentTimeFromNetwork()).build();
            // Session actions are grouped by flow name, so the same "auth_code" or "access_token"
            // key must be used when they are read back in returnAuthCode or returnAccessToken.
            GenerateRemReport.addSessionAction(context,action,isAuthCode?"auth_code":"access_token");
        } catch (ASDKException exception) {
            AsdkLog.e(exception,"Could not send rem report");
        }
        try {
            // Any ASDKException from the session check becomes a failed result for the caller, and
            // the activity closes.
            if(intentRequestCode > 0) {
                checkSessionValidity(oauthParams);
            }

        } catch (ASDKException exception) {
            sendExceptionToActivityContract(exception);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Automatic biometric prompt only for a primary, enrolled and registered user who is not
        // being silently logged in and is not in the not-me flow; onStart runs each time the
        // screen becomes visible.
        boolean isTrigger = BasUtils.isBiometricAvailable(getApplicationContext())&&userInfo.isBioEnabled()
                && userInfo.isBioRegistered() && userInfo.isPrimaryUser()
                && !RunTimeVariables.getInstance().isSilentLogin() && !RunTimeVariables.getInstance().isNotMeUser();
        if (isTrigger) {
            // Skipped right after logout or when coming back from this screen, unless the runtime
            // flag explicitly allows the prompt after logout.
            if ((!RunTimeVariables.getInstance().isFromLogout() && userInfo.isBioRegistered() && !RunTimeVariables.getInstance().isFromNal())
                    || RunTimeVariables.getInstance().isCanShowBioAuthenticationAfterLogout()) {
                AsdkLog.d(BIO_REG_HINT);
                String flow = isAuthCode?"auth_code":"access_token";
                // Stays null if building the params throws, and the report flow is then started
                // with null params.
                PrimaryAppParams params = null;
                try {
                    params = getPrimaryAppParamsBuilder(flow)
                            .flowcomponent("login")
                            .authparams(RunTimeVariables.getInstance().getOauthParams())
                            .loginid(new RasPrefs(context).get("com.valsaro.userId"))
                            .ssottlremaining(getSsoSessionTTL())
                            .transid(RunTimeVariables.getInstance().getTransId())
                            .build();
                } catch (ASDKException e) {
                    AsdkLog.e(e);
                }
                GenerateRemReport.startNewRemReportFlow(context,flow,params);
                nalViewModel.bioAuthentication(isAuthCode, false, oauthParams);
            }
        }
    }

    /**
     * Stores the params in RunTimeVariables first so getPrimaryAppParamsBuilder copies them into
     * the report; then validates them and either starts a silent call or reveals the form.
     */
    private void checkSessionValidity(Map<String, String> oauthParams) throws ASDKException {
        RunTimeVariables.getInstance().setOauthParams(oauthParams);
        RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();
        // Only 2345 counts as auth code; both access-token codes, 2FA included, report as
        // "access_token".
        String flow = intentRequestCode == AUTH_CODE_REQUEST_VALUE ? "auth_code":"access_token";
        primaryAppParams = getPrimaryAppParamsBuilder(flow)
                .status("success")
                .build();
        GenerateRemReport.startNewRemReportFlow(context,flow,primaryAppParams);

        // An empty or null map is passed to ExceptionHandler as MISSING_INPUT; the caller in
        // onCreate turns a thrown ASDKException into a failed result.
        if (oauthParams == null || oauthParams.size() == 0) {
            ExceptionHandler.getInstance().handleCustomException(ExceptionCode.MISSING_INPUT,
                    "OauthParams is null or size is zero");
        } else if (context == null) {
            ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT,
                    "Context should not be null");
        }

        // Not-me users are checked against the not-me session and everyone else against the stored
        // session, matching the theme choice made in onCreate.
        if (runTimeVariables.isNotMeUser()) {
            if (Utility.isNotMeSessionValid()) {
                silentLoginCaller(oauthParams);
            } else {
                nalLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (Utility.isSessionValid(context)) {
                silentLoginCaller(oauthParams);
            } else {
                nalLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Dispatches on the stored request code; any code other than the three constants only logs,
     * and no result is produced.
     */
    private void silentLoginCaller(Map<String, String> oauthParams) {
        switch (intentRequestCode) {
            case AUTH_CODE_REQUEST_VALUE:
                nalViewModel.doSilentAuthCodeCall(context, oauthParams);
                break;
            case ACCESS_TOKEN_2FA_REQUEST_VALUE:
            case ACCESS_TOKEN_REQUEST_VALUE:
                nalViewModel.doSilentAccessTokenCall(context, oauthParams);
                break;
            default:
                AsdkLog.v("switch default case");
                break;
        }
    }

    /**
     * Fills the fields shared by every report; callers add status or other fields and call build
     * themselves.
     */
    private PrimaryAppParams.Builder getPrimaryAppParamsBuilder(String flow) throws ASDKException {
        return new PrimaryAppParams.Builder()
                .flow(flow)
                .authparams(RunTimeVariables.getInstance().getOauthParams())
                .flowcomponent("login")
                .loginid(new RasPrefs(context).get("com.valsaro.userId"))
                .ssottlremaining(getSsoSessionTTL())
                .transid(RunTimeVariables.getInstance().getTransId());
    }

    /**
     * Converts the stored TTL into the remaining expiry via Utility and returns it as text, for
     * example a stored TTL becomes a decimal string; returns null when nothing is stored or the
     * read fails.
     */
    private String getSsoSessionTTL(){
        String sessionTTL = null;
        try {
            sessionTTL = new RasPrefs(context).get("com.valsaro.rassdk_session_ttl");
            if (sessionTTL != null){
                sessionTTL = "" + Utility.sessionExpirationRemaining(context, sessionTTL);
            }
        } catch (ASDKException ignored) {

        }
        return sessionTTL;
    }


    /**
     * Result code is RESULT_OK even on failure; the output object's success flag is false and it
     * carries the exception. For an unknown request code no result is set, but a report is still
     * sent.
     */
    private void sendExceptionToActivityContract(ASDKException exception) {
        String flow = "access_token";
        switch (intentRequestCode) {
            case AUTH_CODE_REQUEST_VALUE:
                flow = "auth_code";
                AuthCodeOutput authCodeOutput = new AuthCodeOutput();
                authCodeOutput.setSuccess(false);
                authCodeOutput.setException(exception);
                setResult(Activity.RESULT_OK,
                        new Intent().putExtra(INTENT_RESULT_DATA_KEY, authCodeOutput));

                break;
            case ACCESS_TOKEN_2FA_REQUEST_VALUE:
            case ACCESS_TOKEN_REQUEST_VALUE:
                AccessTokenOutput accessTokenOutput = new AccessTokenOutput();
                accessTokenOutput.setSuccess(false);
                accessTokenOutput.setException(exception);
                setResult(Activity.RESULT_OK,
                        new Intent().putExtra(INTENT_RESULT_DATA_KEY, accessTokenOutput));
                break;
            default:
                AsdkLog.v("switch default case");
                break;
        }
        // Refreshes the remaining TTL at send time, since the session may have aged since
        // checkSessionValidity built these params.
        primaryAppParams.setSSOTTLREMAINING(getSsoSessionTTL());
        try{
            GenerateRemReport.generateRemReport(context,
                    primaryAppParams,
                    DatSdkAgentImpl.getInstance(context,
                            RunTimeVariables.getInstance().getEnvironment(),
                            RunTimeVariables.getInstance().getClientId(),
                            userInfo.getTransId())
                            .getCurrentDat(),
                    flow);
        } catch (ASDKException e){
            AsdkLog.e(e,"Could not fetch the dat token");
        }

    }

    /**
     * A user whose device no longer offers biometrics but who is still registered gets
     * de-registered before the view is drawn.
     */
    private void checkBioRegistered(UserInfo userInfo) {
        if (!BasUtils.isBiometricAvailable(context)) {
            if (userInfo.isBioRegistered()) {
                AsdkLog.d("user not BIO ENROLLED but is BIO REGISTERED: de-registering ...");
                nalViewModel.bioDeRegister(userInfo, true, TemplateId.getBioTemplateDelete(), oauthParams);
            }
        }
    }

    /**
     * Only fallback launches carry actions; posting them to webAction makes the observer start the
     * server action.
     */
    private void checkForActions() {
        if (isFallbackLogin) {
            if (actions != null && !TextUtils.isEmpty(actions)) {
                nalViewModel.getWebAction().postValue(actions);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TmoAnalytics.pageViewStop("True Native", "NAL").componentId(getClass().getName()).build();
        AsdkLog.d("onPause called.....");
        // Clears the logout marker so the automatic biometric prompt in onStart is no longer
        // suppressed on a later visible start.
        RunTimeVariables.getInstance().setFromLogout(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static custom view so it cannot leak into a later launch.
        nalView = null;
        TmoAnalytics.activityDestroy(NALActivity.class.getSimpleName()).componentId(getClass().getName()).build();
        if (nalControllerImpl != null) {
            nalControllerImpl.destroy();
        }
        RunTimeVariables.getInstance().setFromNal(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bio icon stays visible while enabled and available, even before registration; the not-me
        // flow hides it.
        setBioButtonVisibility(BasUtils.isBiometricAvailable(getApplicationContext())&&userInfo.isBioEnabled() && !RunTimeVariables.getInstance().isNotMeUser());
        try {
            if (userInfo.isBioEnabled() && BasUtils.isBiometricAvailable(this) && !userInfo.isBioRegistered()) {
                // Prepares registration in the background for enabled but unregistered users; both
                // callbacks are empty, so the outcome and any error are dropped.
                BasAgentImpl.getInstance(this).initDorroTroForReg().subscribeOn(Schedulers.io()).subscribe(s -> {

                }, throwable -> {

                });
            }
        } catch (ASDKException e) {
            AsdkLog.e(e);
        }

        // NAL Impression: AppView
        TmoAnalytics.pageViewStart("True Native", "NAL").componentId(getClass().getName()).build();

        //pageViewAdobe
        TmoAnalytics.pageViewAdobe("True Native", "NAL").componentId(getClass().getName()).build();
    }

    /**
     * Draws the view from the given or a default NalView; on the request-code path, a known user
     * id is locked into the field and sign-up is swapped for the not-me link.
     */
    private void updateNalActivity(NalView nalView, UserInfo userInfo) throws ASDKException {
        checkBioRegistered(userInfo);
        NalView nalViewLocal = nalView == null ? new NalView() : nalView;
        nalViewModel.updateNalActivityView(nalViewLocal,userInfo);
        if(intentRequestCode > 0) {
            String userId = nalViewModel.getUserId();
            if (!userId.isEmpty() ) {
                phoneInput.setText(userId);
                phoneInput.setEnabled(false);
                signUpText.setVisibility(View.GONE);
                notMeText.setVisibility(View.VISIBLE);
            } else {
                notMeText.setVisibility(View.GONE);
            }
        }
    }

    private void initInstances() {
        // The bundle from startNalActivity or the contract caller is required here; a missing
        // OAUTH_PARAMS entry makes containsKey throw.
        final Bundle bundle = getIntent().getExtras();

        oauthParams = (HashMap) bundle.getSerializable(OAUTH_PARAMS);
        // Guarantees every later login, sign-up or server call carries a client id, taking it from
        // RunTimeVariables when the caller left it out.
        if (!oauthParams.containsKey("client_id")) {
            oauthParams.put("client_id", RunTimeVariables.getInstance().getClientId());
        }

        // Replaces the UserInfo loaded from the singleton in onCreate with the copy the caller
        // parceled in.
        userInfo = bundle.getParcelable(USER_INFO_KEY);
        isFallbackLogin = bundle.getBoolean(IS_FALLBACK_LOGIN);
        actions = bundle.getString(ACTIONS_KEY);
        isAuthCode = bundle.getBoolean(IS_AUTHCODE);
        intentRequestCode = bundle.getInt(ACTIVITY_CONTACT_REQUEST_CODE);
        if (intentRequestCode > 0) {
            // The contract path has no static setter, so its custom view travels in the bundle
            // instead.
            nalView = bundle.getParcelable(CUSTOM_NAL_VIEW_KEY);
        }
        nalControllerImpl = new NalControllerImpl(this, userInfo);
        NalControllerDatImpl dat = new NalControllerDatImpl(context, userInfo,
                RunTimeVariables.getInstance().getEnvironment());

        // The view model receives both controllers and this activity as its NalOverride callback
        // target.
        NalViewModelFactory factory = new NalViewModelFactory(context, nalControllerImpl, dat, this);
        setFactory(factory);
    }

    private void initViews() {
        nalLayout = (ConstraintLayout) findViewById(R.id.sdk_nal);
        backbuttonImage = (ImageView) findViewById(R.id.buttonBack);
        sdkNalHeaderImage = (ImageView) findViewById(R.id.sdk_nal_header_image);
        phoneInput = (TextInputEditText) findViewById(R.id.textInputPhone);
        passwordInput = (TextInputEditText) findViewById(R.id.textInputPassword);
        fingerPrintImage = (ImageView) findViewById(R.id.imageViewFingerprint);
        keepLoggedInCheckBox = (CheckBox) findViewById(R.id.checkBoxKeepLoggedIn);
        forgotPasswordText = (TextView) findViewById(R.id.textViewForgotPassword);
        signInButton = (Button) findViewById(R.id.buttonSignIn);
        signUpText = (TextView) findViewById(R.id.textViewSignUp);
        notMeText = (TextView) findViewById(R.id.textViewNotMe);
        sdkNalReturnHeaderImage = findViewById(R.id.sdk_nal_return_header_image);
        sdkNalHeader = findViewById(R.id.sdk_nal_header);
        showPassword = findViewById(R.id.checkBoxShowPassword);
        TextInputLayout textInputLayoutPhone = (TextInputLayout) findViewById(R.id.textInputLayoutPhone);
        TextInputLayout textInputLayoutPassword = (TextInputLayout) findViewById(R.id.textInputLayoutPassword);
        progressBar = findViewById(R.id.progressBar);
        progressBackground = findViewById(R.id.progressBackground);
        textViewUnAuthorizedPayment = findViewById(R.id.textViewUnAuthorizedPayment);

        // Default user id hint only when no custom view is set or the custom view asks for it; a
        // config flag picks between two hint strings.
        if(nalView == null || nalView.isShowDefaultHint()) {
            if(RunTimeVariables.getInstance().isRnRConfigTextHint()) {
                phoneInput.setContentDescription(getResources().getString(R.string.sprint_nal_userid));
                textInputLayoutPhone.setHint(getResources().getString(R.string.sprint_nal_userid));
            }else {
                phoneInput.setContentDescription(getResources().getString(R.string.sdk_nal_userid));
                textInputLayoutPhone.setHint(getResources().getString(R.string.sdk_nal_userid));
            }
        }

        textInputLayoutPassword.setContentDescription(getResources().getString(R.string.sdk_nal_password));
        textInputLayoutPassword.setHint(getResources().getString(R.string.sdk_nal_password));

        enableOrDisableBioButton(BasUtils.isBiometricAvailable(context));

        // Forgot-password stays visible but is disabled when the config service turns the feature
        // off.
        setConfigVisibility();

        // Strip white spaces from the user id
        phoneInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // Re-setting the text runs this watcher again on the space-free text, which stops
                // the loop; a selection index that ends up out of range is caught and only logged.
                if (s.toString().contains(" ")) {
                    phoneInput.setText(s.toString().replace(" ", ""));
                    try {
                        phoneInput.setSelection(s.length() - 1);
                    } catch (Exception e) {
                        AsdkLog.e(e.getMessage());
                    }
                }
            }

            public void  onTextChanged(CharSequence s, int start, int before, int count){}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
    }

    public void enableOrDisableBioButton(boolean isEnabled) {
        fingerPrintImage.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    private void initListeners() {
        // Back icon shares onBackPressed, so it cancels the request the same way as the system
        // back key.
        backbuttonImage.setOnClickListener(view -> {
            TmoAnalytics.iconClickEvent("Close", "page", "NAL").action("Close").controlName("Close").build();
            onBackPressed();
        });

        fingerPrintImage.setOnClickListener(view -> {
            // Buttons stay disabled until a response or error observer calls enableView(true).
            enableView(false);
            isBioIconClicked = true;
            // Registered primary users authenticate biometrically; otherwise the icon falls back
            // to a password login with whatever is typed, and the flag makes the follow-up
            // registration start without the prompt.
            if (BasUtils.isBiometricAvailable(getApplicationContext()) && userInfo.isBioRegistered() && userInfo.isPrimaryUser()) {
                AsdkLog.d(BIO_REG_HINT);
                nalViewModel.bioAuthentication(isAuthCode, false, oauthParams);
                TmoAnalytics.iconClickEvent("Bio", "page", "NAL").action("Bio Auth").controlName("Fingerprint Id").build();
            } else {
                AsdkLog.d("Nal: Bio Not Capable or Enroll or Register: returning RAS code from NAL");
                nalViewModel.login(phoneInput.getText().toString().trim(), passwordInput.getText().toString().trim(), isAuthCode, oauthParams);
                TmoAnalytics.iconClickEvent("Bio", "page", "NAL").action("Bio Reg").controlName("Fingerprint Id").build();
            }
        });

        passwordInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Login is triggered by the layout's custom IME action, by Done, by any key-down
            // event, or by an Enter key event.
            if (actionId == getResources().getInteger(R.integer.nal_ime_action_id) || actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) ||
                    (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                hideKeyboard();
                nalViewModel.login(phoneInput.getText().toString().trim(), passwordInput.getText().toString().trim(), isAuthCode, oauthParams);
                return true;
            }
            return false;
        });

        keepLoggedInCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TmoAnalytics.switchClickEvent("check_box", "StayLoggedIn", "page", buttonView.isChecked(), "NAL").componentId(getClass().getName()).build();
                // Only kept in memory here; the token handlers persist it to preferences after a
                // successful non-not-me login.
                RunTimeVariables.getInstance().setKeepMeLogin(isChecked);
            }
        });

        showPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showPassword(isChecked);
                TmoAnalytics.switchClickEvent("check_box", "ShowPassword", "page", isChecked, "NAL").componentId(getClass().getName()).build();
            }
        });

        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TmoAnalytics.buttonClickEvent("ForgotPassword", "page", "NAL").componentId(getClass().getName()).urlDestination("url").pageDestination("ForgotPasswordScreen").build();
                TmoAnalytics.userLoginAttempt("Login", RunTimeVariables.getInstance().isAuthCode() ? "Auth Code Forgot Password" : "Access Token Forgot Password").build();
                nalViewModel.forgotPassword(isAuthCode, oauthParams, phoneInput.getText().toString().trim());
            }
        });

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                enableView(false);
                isBioIconClicked = false;
                TmoAnalytics.buttonClickEvent("Login", "page", "NAL").componentId(getClass().getName()).build();
                // Fallback launches, or a fallback started from showFallbackLogin's launch flag,
                // go through fallBackLogin instead of the normal login.
                if (!isFallbackLogin) {
                    nalViewModel.login(phoneInput.getText().toString().trim(), passwordInput.getText().toString().trim(), isAuthCode, oauthParams);
                } else if (isFallbackLogin) {
                    nalViewModel.fallBackLogin(isAuthCode, phoneInput.getText().toString().trim(), passwordInput.getText().toString().trim(), oauthParams);
                }
            }
        });

        signUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String username = "";
                if (phoneInput.getText() != null) {
                    username = phoneInput.getText().toString().trim();
                }
                // Written into the shared params map, so every later call from this screen also
                // carries this login hint.
                oauthParams.put("login_hint", username);
                nalViewModel.signUp(isAuthCode, oauthParams, username);

                TmoAnalytics.buttonClickEvent("CreateTMOID", "page", "NAL").componentId(getClass().getName()).urlDestination("url").pageDestination("SignUpScreen").build();
                if (RunTimeVariables.getInstance().isAuthCode()) {
                    TmoAnalytics.userLoginAttempt("Login", "Auth Code Sign Up").build();
                } else {
                    TmoAnalytics.userLoginAttempt("Login", "Access Token Sign Up").build();
                }
            }
        });

        notMeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TmoAnalytics.buttonClickEvent("NotMe", "page", "NAL").componentId(getClass().getName()).build();
                setBioButtonVisibility(false);
                // Switching to not-me re-renders the view through the view model and records the
                // switch as a session action.
                RunTimeVariables.getInstance().setNotMeUser(true);

                // Creates a default view so the re-render works when no custom view was supplied.
                if (nalView == null) {
                    nalView = new NalView();
                }
                try {
                    nalViewModel.updateNalActivityView(nalView, userInfo);
                    SessionAction action = new SessionAction.Builder().
                            addExtraAction("actionName", "not_me").
                            addTimestamp("actionStartTime", NetworkTime.getInstance(context).getCurrentTimeFromNetwork()).build();
                    GenerateRemReport.addSessionAction(context, action, isAuthCode ? "auth_code" : "access_token");
                } catch (ASDKException e) {
                    AsdkLog.e(e, "Could not share not me rem action");
                }
            }
        });

        textViewUnAuthorizedPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only works on the emitter path; with no live emitter the link does nothing.
                if (responseEmitter != null && !responseEmitter.isDisposed()) {
                    TmoAnalytics.buttonClickEvent("UnAuthenticated Payment", "page", "NAL").componentId(getClass().getName()).build();
                    responseEmitter.onError(ExceptionHandler.getInstance().getCustomException(ExceptionCode.UNAUTHENTICATED_PAYMENT_FLOW, ExceptionCode.UNAUTHENTICATED_PAYMENT_FLOW.error_description));
                    finishActivity();
                }
            }
        });
    }

    private void setConfigVisibility() {
        forgotPasswordText.setEnabled(RunTimeVariables.getInstance().configServiceEnabled(ConfigService.FORGOT_PASSWORD));
    }

    private void observeChanges() {
        // Background is transparent or semi-transparent depending on the runtime spinner setting,
        // re-read on each change.
        nalViewModel.getIsLoading().observe(this, isLoading -> {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            progressBackground.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            progressBackground.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                    RunTimeVariables.getInstance().getIsSpinnerBackgroundClear() ? android.R.color.transparent : R.color.asdk_semi_transparent));
        });

        // Any error from the view model ends the screen: the emitter gets it, the contract caller
        // gets a failed output, and the activity finishes.
        nalViewModel.getNalException().observe(this, throwable -> {
            if (responseEmitter != null) {
                responseEmitter.onError(throwable);
            }
            if (intentRequestCode > 0) {
                sendExceptionToActivityContract(new ASDKException(throwable,throwable.getMessage()));
            }
            finish();
        });

        // After the user acknowledges the message, the stored auth code is returned as if the flow
        // had succeeded.
        nalViewModel.getAuthCodeDorroTroError().observe(this, authCodeResponse -> new AlertDialog.Builder(NALActivity.this).setMessage(authCodeResponse.getErrorMessage())
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    dialog.dismiss();
                    dialog.cancel();
                    returnAuthCode();
                }).create().show());

        nalViewModel.getAccessTokenDorroTroError().observe(this, accessTokenResponse -> new AlertDialog.Builder(NALActivity.this).setMessage(accessTokenResponse.getErrorMessage())
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    dialog.dismiss();
                    dialog.cancel();
                    returnAccessToken();
                }).create().show());

        // True asks the user first with a dialog; false de-registers at once without asking.
        nalViewModel.showBioDeregisterDialog().observe(this, start -> {
            if (start) {
                showDeRegisterDialog();
            } else {
                nalViewModel.bioDeRegister(userInfo, true, TemplateId.getBioTemplateDelete(), oauthParams);
            }
        });

        nalViewModel.getAuthCode().observe(this, authCodeResponse -> handleAuthCodeResponse(authCodeResponse));

        nalViewModel.getAccessToken().observe(this, accessTokenResponse -> {

            enableView(true);
            // A response holding only an auth code is rerouted to the auth-code handling with the
            // same session actions and action.
            if (accessTokenResponse.getAccessToken() == null && accessTokenResponse.getAuthCode() != null) {
                handleAuthCodeResponse(new AuthCodeResponse(accessTokenResponse.getAuthCode(), accessTokenResponse.getSessionActions(), accessTokenResponse.getAction()));
                return;
            }

            // Check for KLMI
            try {
                // Persists the keep-logged-in choice only after a real token arrives, and never
                // for not-me users; a null token throws into the catch and is only logged.
                if (accessTokenResponse.getAccessToken().getToken() != null && !accessTokenResponse.getAccessToken().getToken().isEmpty()) {
                    RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();
                    if (!runTimeVariables.isNotMeUser()) {
                        nalPref.storeBoolean("com.valsaro.keep_me_login", runTimeVariables.isKeepMeLogin());
                    }
                }
            } catch (Exception e) {
                AsdkLog.e(e);
            }

            // First case: biometric enabled but unregistered primary user outside a silent login,
            // who may be offered registration.
            boolean isTrigger = (accessTokenResponse.getAccessToken() != null || accessTokenResponse.getAuthCode() != null) && BasUtils.isBiometricAvailable(
                    getApplicationContext()) && userInfo.isBioEnabled()
                    && !userInfo.isBioRegistered() && userInfo.isPrimaryUser() && !RunTimeVariables.getInstance().isSilentLogin();


            // Second case: registered but no longer enabled primary user, who gets de-registered;
            // silent login does not exempt this case.
            isTrigger = isTrigger || (accessTokenResponse.getAccessToken() != null || accessTokenResponse.getAuthCode() != null) && BasUtils.isBiometricAvailable(
                    getApplicationContext()) && !userInfo.isBioEnabled()
                    && userInfo.isBioRegistered() && userInfo.isPrimaryUser();

            if (isTrigger) {
                if (userInfo.isBioEnabled() && !userInfo.isBioRegistered()) {
                    AsdkLog.d(BIO_REG_HINT);
                    mAccessTokenResponse = accessTokenResponse;
                    // Returns immediately when the prompt was already shown before and the login
                    // did not come from the icon, or during any fallback login; for example a
                    // password login with the stored triggered flag true skips the dialog.
                    if ((!isBioIconClicked && getBioTriggeredStatus()) || !userInfo.isBioEnabled() || getFallbackLoginStatus() || isFallbackLogin) {
                        returnAccessToken();
                    } else {
                        showAlertBioRegister();
                    }
                } else if (!userInfo.isBioEnabled() && userInfo.isBioRegistered() && userInfo.isPrimaryUser()) {
                    // !isBioEnabled but isBioRegistered
                    nalViewModel.bioDeRegister(userInfo, true, TemplateId.getBioTemplateDelete(), oauthParams);
                    mAccessTokenResponse = accessTokenResponse;
                    returnAccessToken();
                }
            } else {
                AsdkLog.d("Nal: Bio Not Capable or Enroll or Register: returning RAS token from NAL");
                mAccessTokenResponse = accessTokenResponse;
                returnAccessToken();
            }
        });

        nalViewModel.getWebAction().observe(this, action -> {
            Log.i("WebAction ", action);
            // Server actions need a user id even when the field is empty after a silent login, so
            // getValidUserId supplies one.
            nalViewModel.startServerAction(isAuthCode, oauthParams, action, getValidUserId(phoneInput.getText().toString()));
            enableView(true);
        });

        nalViewModel.dialogErrorMessage().observe(this, errorMessage -> {
            AsdkLog.d("dialogErrorMessage: " + errorMessage);
            enableView(true);
            // Empty or null messages only re-enable the buttons, without a dialog.
            if (errorMessage != null && !errorMessage.isEmpty()) {
                showAlertDialog(errorMessage);
            }
        });

        // The three DAT token observers only log receipt.
        nalViewModel.lDatToken().observe(this, lDatToken -> {
            Log.i("lDatToken", "received");
        });

        nalViewModel.enrichmentDatToken().observe(this, enrichmentDatToken -> {
            Log.i("enrichmentDatToken", "received");
        });

        nalViewModel.akaDatToken().observe(this, akaDatToken -> {
            Log.i("akaDatToken", "received");
        });

        // Both fallback observers show the same dialog and differ only in which flow they pass.
        nalViewModel.getAccessTokenFallbackLogin().observe(this, aBoolean -> {
            showFallbackLogin(false);
        });

        nalViewModel.getAuthCodeFallbackLogin().observe(this, aBoolean -> {
            showFallbackLogin(true);
        });
    }

    // If silent login, then userid will be empty in UI. Show not me user id
    private String getValidUserId(String userId) {
        // Order of preference: typed id, then the not-me user id, then the stored user id, and
        // finally the input itself when the stored read fails.
        if(userId != null && !userId.isEmpty()){
            return userId;
        }
        if(RunTimeVariables.getInstance().isNotMeUser()) {
            return RunTimeVariables.getInstance().getNotMeUserId();
        }
        try {
            return new RasPrefs(this).get("com.valsaro.userId");
        } catch (ASDKException e){
            AsdkLog.v("Exception in getValidUserId %s", e.getMessage());
            return userId;
        }
    }

    /**
     * Mirrors the access-token handler: persist keep-logged-in, decide between offering
     * registration, de-registering, or returning directly, and store the response in
     * mAuthCodeResponse for returnAuthCode.
     */
    public void handleAuthCodeResponse(AuthCodeResponse authCodeResponse) {
        Log.i("getAuthCode", "auth code received");
        enableView(true);

        // Check for KLMI
        try {
            if (authCodeResponse.getauthCode().getCode() != null && !authCodeResponse.getauthCode().getCode().isEmpty()) {
                RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();
                if (!runTimeVariables.isNotMeUser()) {
                    nalPref.storeBoolean("com.valsaro.keep_me_login", runTimeVariables.isKeepMeLogin());
                }
            }
        } catch (Exception e) {
            AsdkLog.e(e);
        }

        // A response without an auth code object throws a NullPointerException in these checks,
        // which is not caught here.
        boolean isTrigger = authCodeResponse.getauthCode().getCode() != null && BasUtils.isBiometricAvailable(getApplicationContext())
                && userInfo.isBioEnabled() && !userInfo.isBioRegistered() && userInfo.isPrimaryUser()
                && !RunTimeVariables.getInstance().isSilentLogin();

        isTrigger = isTrigger || authCodeResponse.getauthCode().getCode() != null && BasUtils.isBiometricAvailable(
                getApplicationContext()) && !userInfo.isBioEnabled() && userInfo.isBioRegistered()
                && userInfo.isPrimaryUser();

        if (isTrigger) {
            // Show Popup to Register for Bio
            if (userInfo.isBioEnabled() && !userInfo.isBioRegistered()) {
                AsdkLog.d(BIO_REG_HINT);
                mAuthCodeResponse = authCodeResponse;
                // Same skip rule as the access-token path: an earlier prompt with a non-icon
                // login, or any fallback login, returns the code directly.
                if ((!isBioIconClicked && getBioTriggeredStatus()) || !userInfo.isBioEnabled() || getFallbackLoginStatus() || isFallbackLogin) {
                    returnAuthCode();
                } else {
                    showAlertBioRegister();
                }
            } else if (!userInfo.isBioEnabled() && userInfo.isBioRegistered() && userInfo.isPrimaryUser()) {
                // !isBioEnabled but isBioRegistered
                nalViewModel.bioDeRegister(userInfo, true, TemplateId.getBioTemplateDelete(), oauthParams);
                mAuthCodeResponse = authCodeResponse;
                returnAuthCode();
            }
        } else {
            AsdkLog.d("Nal: Bio Not Capable or Enroll or Register: returning RAS code from NAL");
            mAuthCodeResponse = authCodeResponse;
            returnAuthCode();
        }
    }

    /**
     * Returns true only when it opened the registration dialog, meaning the caller must not return
     * the token yet; false means the token can go back now.
     */
    public boolean checkBioRegister() {
        if (BasUtils.isBiometricAvailable(context) && !RunTimeVariables.getInstance().isNotMeUser()) {
            AsdkLog.d("NAL: BIO ENABLED/ENROLLED");
            if (userInfo.isBioRegistered()) {
                AsdkLog.d("NAL: BIO REGISTERED: returning token from NAL");
                return false;
            } else {
                showBioRegisterAlertDialog();
                return true;
            }
        } else {
            AsdkLog.d("NAL: Not BIO ENROLLED: returning RAS token from NAL");
            return false;
        }
    }

    public void showFallbackLogin(boolean isAuthCode) {

        // Generic error text unless fallback is disabled in config and a custom fallback message
        // is set.
        String errorMessage = getString(R.string.error500_message);

        if (!RunTimeVariables.getInstance().configServiceEnabled(ConfigService.FALLBACK_LOGIN) && !RunTimeVariables.getInstance().getFallBackLoginMessage().isEmpty()) {
            errorMessage = RunTimeVariables.getInstance().getFallBackLoginMessage();
        }

        new AlertDialog.Builder(NALActivity.this).setMessage(errorMessage).setCancelable(false)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    enableView(true);
                    dialog.dismiss();
                    dialog.cancel();
                    // Only with fallback enabled does OK retry through fallBackLogin, after
                    // persisting the flag that makes later responses skip the biometric prompt.
                    if (RunTimeVariables.getInstance().configServiceEnabled(ConfigService.FALLBACK_LOGIN)) {
                        setFallbackLogin(true);
                        nalViewModel.fallBackLogin(isAuthCode,
                                phoneInput.getText().toString().trim(), passwordInput.getText().toString().trim(), oauthParams);
                    }
                }).create().show();
    }

    public void showDeRegisterDialog() {
        // Not cancelable, so the user must confirm before de-registration runs.
        new AlertDialog.Builder(NALActivity.this).setMessage(R.string.sdk_bio_auth_failed_message).setCancelable(false)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    dialog.dismiss();
                    dialog.cancel();
                    nalViewModel.bioDeRegister(userInfo, true, TemplateId.getBioTemplateDelete(), oauthParams);
                }).create().show();
    }

    private void showAlertDialog(String message) {
        new AlertDialog.Builder(this).setMessage(message).
                setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    // Clears the password so a failed attempt must be retyped.
                    passwordInput.getText().clear();
                    dialog.dismiss();
                    dialog.cancel();
                }).create().show();
    }

    public void showAlertBioRegister() {
        // Icon-started logins register straight away and consume the flag, so the next password
        // login is treated normally.
        if (isBioIconClicked) {
            isBioIconClicked = false;
            setBioTriggeredStatus(true);
            nalViewModel.bioRegistration(userInfo, isAuthCode, oauthParams);
        } else {
            // Reached with the flag false only when no earlier prompt was recorded; the stored
            // flag keeps the dialog to one showing.
            if (!getBioTriggeredStatus()) {
                TmoAnalytics.alertView("Set up fingerprint login?")
                        .alertMessage(this.getString(R.string.ready_to_move_beyond_passwords))
                        .setPageId("NAL").build();
                AlertDialog dialog = new AlertDialog.Builder(NALActivity.this)
                        .setCancelable(false)
                        .setTitle(getString(BasUtils.getPreferredBioMetricType(context).equals(BasUtils.BiometryType.FingerPrint.name()) ? R.string.set_up_bio_login : R.string.set_up_bio_face_login))
                        .setMessage(getString(R.string.ready_to_move_beyond_passwords))
                        .setPositiveButton(R.string.label_ok, (dialogInterface, arg1) -> {
                            setBioTriggeredStatus(true);
                            TmoAnalytics.alertClickEvent(this.getString(BasUtils.getPreferredBioMetricType(context).equals(BasUtils.BiometryType.FingerPrint.name()) ? R.string.set_up_bio_login : R.string.set_up_bio_face_login), "Ok", "page", "NAL").build();
                            // Registration starts one second after OK on the main looper, after
                            // the dialog has been dismissed.
                            new Handler().postDelayed(() -> nalViewModel.bioRegistration(userInfo, isAuthCode, oauthParams), 1000);
                            dialogInterface.dismiss();
                            dialogInterface.cancel();
                        })
                        .setNegativeButton(R.string.label_cancel, (dialogInterface, which) -> {
                            TmoAnalytics.alertClickEvent(this.getString(BasUtils.getPreferredBioMetricType(context).equals(BasUtils.BiometryType.FingerPrint.name()) ? R.string.set_up_bio_login : R.string.set_up_bio_face_login), "Cancel", "page", "NAL").build();
                            try {
                                // Declining still marks the prompt as shown, so later logins
                                // return without asking again.
                                setBioTriggeredStatus(true);
                                dialogInterface.dismiss();
                                dialogInterface.cancel();
                                if (isAuthCode) {
                                    returnAuthCode();
                                } else {
                                    returnAccessToken();
                                }
                            } catch (Exception e) {
                                showAlertDialog(e.getMessage());
                            }
                        })
                        .create();

                // Back returns the pending response without marking the prompt as shown; every key
                // event is consumed so nothing else dismisses the dialog.
                dialog.setOnKeyListener((arg0, keyCode, event) -> {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            try {
                                if (isAuthCode) {
                                    returnAuthCode();
                                } else {
                                    returnAccessToken();
                                }
                            } catch (Exception e) {
                                showAlertDialog(e.getMessage());
                            }
                        }
                        return true;
                    } else {
                        return true;
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * The emitter path only gets onNext; on the request-code path the session actions are replaced
     * by the recorded auth_code actions, a report is sent and the config service is called before
     * the result is set. Access-token request codes set no result here.
     */
    private void returnAuthCode() {
        AndroidUtils.checkRebellionUser(mAccessTokenResponse, mAuthCodeResponse, userInfo.getUserId(), context);
        if (responseEmitter != null && !responseEmitter.isDisposed()) {
            responseEmitter.onNext(mAuthCodeResponse);
        }
        switch (intentRequestCode) {
            case AUTH_CODE_REQUEST_VALUE:
                // Clearing first keeps the response from carrying both the server's and the
                // locally recorded actions.
                mAuthCodeResponse.getSessionActions().clear();
                mAuthCodeResponse.getSessionActions().addAll(GenerateRemReport.getSessionActions("auth_code"));
                try {
                    primaryAppParams.setSSOTTLREMAINING(getSsoSessionTTL());
                    primaryAppParams.setLOGINID(new RasPrefs(context).get("com.valsaro.userId"));
                    GenerateRemReport.generateRemReport(context,
                            primaryAppParams,
                            DatSdkAgentImpl.getInstance(
                                    context,
                                    RunTimeVariables.getInstance().getEnvironment(),
                                    RunTimeVariables.getInstance().getClientId(),
                                    userInfo.getTransId()).getCurrentDat(),
                            "auth_code");
                    nalViewModel.callConfigService(context);
                } catch (ASDKException e) {
                    AsdkLog.v("ASDKException %s", e.getMessage());
                }
                AuthCodeOutput authCodeOutput = new AuthCodeOutput();
                authCodeOutput.setAuthCodeResponse(mAuthCodeResponse);
                setResult(Activity.RESULT_OK, new Intent().putExtra(INTENT_RESULT_DATA_KEY, authCodeOutput));
                break;
        }
        finish();
    }

    /**
     * Falls back to 0 when network time cannot be read, so the result is 0 or a network timestamp.
     */
    private long getCurrentTime() {
        long currentTime = 0;
        try {
            currentTime = NetworkTime.getInstance(context).getCurrentTimeFromNetwork();
        } catch (ASDKException e) {
            AsdkLog.e("NetworkTime error" + e.getMessage());
        }
        return currentTime;
    }

    /**
     * Counterpart of returnAuthCode for the two access-token request codes; an auth-code request
     * code sets no result here, and every path finishes the activity.
     */
    private void returnAccessToken() {
        AndroidUtils.checkRebellionUser(mAccessTokenResponse, mAuthCodeResponse, userInfo.getUserId(), context);
        if (responseEmitter != null && !responseEmitter.isDisposed()) {
            responseEmitter.onNext(mAccessTokenResponse);
        }
        switch (intentRequestCode) {
            case ACCESS_TOKEN_2FA_REQUEST_VALUE:
            case ACCESS_TOKEN_REQUEST_VALUE:
                mAccessTokenResponse.getSessionActions().clear();
                mAccessTokenResponse.getSessionActions().addAll(GenerateRemReport.getSessionActions("access_token"));
                try {
                    primaryAppParams.setSSOTTLREMAINING(getSsoSessionTTL());
                    primaryAppParams.setLOGINID(new RasPrefs(context).get("com.valsaro.userId"));
                    GenerateRemReport.generateRemReport(context,
                            primaryAppParams,
                            DatSdkAgentImpl.getInstance(
                                    context,
                                    RunTimeVariables.getInstance().getEnvironment(),
                                    RunTimeVariables.getInstance().getClientId(),
                                    userInfo.getTransId()).getCurrentDat(),
                            "access_token");
                    nalViewModel.callConfigService(context);
                } catch (ASDKException e) {
                    AsdkLog.v("ASDKException %s", e.getMessage());
                }
                AccessTokenOutput accessTokenOutput = new AccessTokenOutput();
                accessTokenOutput.setAccessTokenResponse(mAccessTokenResponse);
                setResult(Activity.RESULT_OK, new Intent().putExtra(INTENT_RESULT_DATA_KEY, accessTokenOutput));
                break;
        }
        finish();
    }

    /**
     * Packs the launch extras and delegates to the private launcher; no request code is added, so
     * the activity runs on the emitter path.
     */
    public static void startNalActivity(Context context, UserInfo userInfo, boolean isAuthCode, boolean isFallbackLogin, Map<String, String> oauthParams, NalView customizedNalView, ObservableEmitter _responseEmitter) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(USER_INFO_KEY, userInfo);
        bundle.putBoolean(IS_AUTHCODE, isAuthCode);
        bundle.putBoolean(IS_FALLBACK_LOGIN, isFallbackLogin);
        bundle.putSerializable(OAUTH_PARAMS, (HashMap) oauthParams);
        Intent intent = new Intent(context, NALActivity.class).putExtras(bundle);
        startNalActivity(context, intent, customizedNalView, _responseEmitter);
    }

    /**
     * Same as startNalActivity but always marks the launch as fallback and adds the actions string
     * that checkForActions posts after creation.
     */
    public static void startNalActivityForActions(Context context, UserInfo userInfo, boolean isAuthCode, String actions, Map<String, String> oauthParams, NalView customizedNalView, ObservableEmitter _responseEmitter) {
        final Bundle bundle = new Bundle();
        bundle.putString(ACTIONS_KEY, actions);
        bundle.putParcelable(USER_INFO_KEY, userInfo);
        bundle.putBoolean(IS_AUTHCODE, isAuthCode);
        bundle.putBoolean(IS_FALLBACK_LOGIN, true);
        bundle.putSerializable(OAUTH_PARAMS, (HashMap) oauthParams);
        Intent intent = new Intent(context, NALActivity.class).putExtras(bundle);
        startNalActivity(context, intent, customizedNalView, _responseEmitter);
    }

    private static void startNalActivity(Context context, Intent intent, NalView customizedNalView, ObservableEmitter _responseEmitter) {
        // Overwrites any emitter from an earlier launch, since the field is static.
        responseEmitter = _responseEmitter;
        // A null custom view keeps whatever static view is already set.
        if (customizedNalView != null) {
            nalView = customizedNalView;
        }
        if (context instanceof Activity) {
            // An activity without window focus is not launched; the emitter gets USER_CLOSED_UI
            // instead. A non-activity context is only logged, and the emitter is never signaled.
            if (((Activity) context).hasWindowFocus()) {
                context.startActivity(intent);
            } else {
                if (responseEmitter != null) {
                    responseEmitter.onError(new RequestCanceledException(ExceptionCode.USER_CLOSED_UI.error_code, ExceptionCode.USER_CLOSED_UI.error_description));
                }
            }
        } else {
            AsdkLog.d("Unable to get activity context");
        }
    }

    private void initalizeAnalyticsSDK() {
        // Set activation id
        UUID uuid = UUID.randomUUID();
        TraceId.getInstance().setTraceId(uuid);
        ConnectionSdk.setLaunchId(uuid.toString());
        AnalyticsPrefs.init(getApplicationContext());
        ActivationId.getInstance().setActivationUuid(uuid);

        // Initialize SDK
        TmoAnalyticsSdk.initialize(getApplicationContext());
        // Add ProcessLifecycleOwner listener
        if (RunTimeVariables.getInstance().isLifeCycleEventsEnabled() && lifeCycleObserver == null) {
            lifeCycleObserver = new AppLifeCycle(context.getApplicationContext());
            ProcessLifecycleOwner.get().getLifecycle().addObserver(lifeCycleObserver);
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showKlmi(boolean show) {
        // Keep-logged-in shows only when both the caller asks for it and the config service
        // enables the feature.
        boolean isStayLoginEna = RunTimeVariables.getInstance().configServiceEnabled(ConfigService.STAY_LOGIN);
        keepLoggedInCheckBox.setVisibility(show && isStayLoginEna ? View.VISIBLE : View.GONE);
    }

    @Override
    public void enableSignIn(boolean isValid) {
        signInButton.setEnabled(isValid);
    }

    @Override
    public void setSignInReturnText() {
        signInButton.setText(getString(R.string.sdk_nal_return_sign_in));
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    @Override
    public void setDefaultReturnHeaderImage(String firstName) {
        // Uses the first character of the name as a text avatar; an empty name would throw, which
        // updateHeaders guards against.
        sdkNalReturnHeaderImage.setText(String.valueOf(firstName.charAt(0)));
        sdkNalReturnHeaderImage.setVisibility(View.VISIBLE);
        sdkNalHeaderImage.setVisibility(View.GONE);
    }

    @Override
    public void setHeaderImage() {
        sdkNalReturnHeaderImage.setVisibility(View.GONE);
        sdkNalHeaderImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDefaultReturnHeaderText(String firstName, SpannableStringBuilder nalReturnHeader) {
        // Not-me users always get the generic return header; otherwise custom text wins over the
        // formatted welcome-back greeting.
        if (RunTimeVariables.getInstance().isNotMeUser()) {
            sdkNalHeader.setText(getString(R.string.sdk_nal_return_header));
        } else if (nalReturnHeader != null && nalReturnHeader.length() != 0) {
            sdkNalHeader.setText(nalReturnHeader);
        } else {
            sdkNalHeader.setText(String.format(getString(R.string.sdk_nal_welcome_back), firstName));
        }
    }

    @Override
    public void setHeaderText(SpannableStringBuilder nalHeader) {
        if (nalHeader != null && nalHeader.length() != 0) {
            sdkNalHeader.setText(nalHeader);
        } else {
            sdkNalHeader.setText(getString(R.string.sdk_nal_header));
        }
    }

    @Override
    public void setReturnHeaderText(SpannableStringBuilder nalReturnHeader) {
        if (nalReturnHeader != null && nalReturnHeader.length() != 0) {
            sdkNalHeader.setText(nalReturnHeader);
        } else {
            sdkNalHeader.setText(getString(R.string.sdk_nal_return_header));
        }
    }

    @Override
    public void showSignup(boolean show) {
        // Enabled state comes from config, while visibility comes from the caller, so the link can
        // be shown but disabled.
        signUpText.setEnabled(RunTimeVariables.getInstance().configServiceEnabled(ConfigService.SIGN_UP));
        signUpText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUserid(boolean show) {
        phoneInput.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void enableUserid(boolean isEnabled) {
        phoneInput.setEnabled(isEnabled);
        // Enabling the field also clears both inputs and focuses the id, as when switching to a
        // different user.
        if (isEnabled) {
            passwordInput.setText("");
            phoneInput.setText("");
            phoneInput.requestFocus();
        }
    }

    @Override
    public void showBackButton(boolean show) {
        backbuttonImage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNotme(boolean show, String username) {
        if (show) {
            notMeText.setVisibility(View.VISIBLE);
            // Empty or "me", in any case, shows the generic different-user text instead of
            // inserting the name.
            if (username.equalsIgnoreCase("") || username.equalsIgnoreCase("me")) {
                notMeText.setText(getString(R.string.sdk_nal_different_tmoid));
            } else {
                notMeText.setText(getString(R.string.sdk_nal_different_tmoid_name_replace, username));
            }
        } else {
            notMeText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isKlmiChecked() {
        return keepLoggedInCheckBox.isChecked();
    }

    @Override
    public void showProgress(boolean show) {
        // Avoids showing a dialog window for an activity that is finishing or destroyed; false
        // does not hide anything here.
        if (!isFinishing() && !isDestroyed()) {
            if (show) {
                AsdkLog.d("entered");
                progressDialog = new ProgressSpinner(this, RunTimeVariables.getInstance().getIsSpinnerBackgroundClear());
                progressDialog.show();
            }
        }
    }

    @Override
    public void showPassword(boolean isChecked) {

        // Switching the transformation method resets the cursor, so its end position is saved and
        // restored.
        int cursorPosition = passwordInput.getSelectionEnd();
        passwordInput.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        passwordInput.setSelection(cursorPosition);
        // When called from the checkbox listener the value already matches, so no listener fires
        // again; a differing value fires it once more and then settles.
        showPassword.setChecked(isChecked);

    }

    @Override
    public void setPassword(String errorString) {
        if (passwordInput != null) {
            passwordInput.setText(errorString);
        }
    }

    @Override
    public void setUserID(String errorString) {
        // A filled field is only overwritten to clear it: with "abc" typed, "" clears it and "x"
        // is ignored, while an empty field takes any value.
        if (phoneInput.length() > 0) {
            if (errorString.isEmpty()) {
                phoneInput.setText(errorString);
            }
        } else {
            phoneInput.setText(errorString);
        }
    }

    @Override
    public void showBioRegisterAlertDialog() {

        // Silent login is a one-shot flag: it is cleared here so only this prompt is skipped, and
        // it is also skipped after logout unless the icon started the login.
        if ((userInfo.isLogoutFlag() && !isBioIconClicked) || RunTimeVariables.getInstance().isSilentLogin()) {
            RunTimeVariables.getInstance().setSilentLogin(false);
            return;
        }
        if (isBioIconClicked) {
            nalViewModel.bioRegistration(userInfo, isAuthCode, oauthParams);
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getString(BasUtils.getPreferredBioMetricType(context).equals(BasUtils.BiometryType.FingerPrint.name()) ? R.string.set_up_bio_login : R.string.set_up_bio_face_login));
            builder.setMessage(getString(R.string.ready_to_move_beyond_passwords));
            // Unlike showAlertBioRegister, OK registers at once and does not record the prompt as
            // shown.
            builder.setPositiveButton(R.string.label_ok, (arg0, arg1) -> nalViewModel.bioRegistration(userInfo, isAuthCode, oauthParams));
            // Cancel finishes without setting a result; a waiting emitter is told the user closed the UI.
            builder.setNegativeButton(R.string.label_cancel, (dialog, which) -> {
                if (responseEmitter != null && !responseEmitter.isDisposed()) {
                    responseEmitter.onError(new RequestCanceledException(ExceptionCode.USER_CLOSED_UI.error_code, ExceptionCode.USER_CLOSED_UI.error_description));
                }
                finish();
            });
            AlertDialog dialog = builder.create();
            // Swallow all key events so the dialog can't be dismissed with the back key
            dialog.setOnKeyListener((arg0, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                    }
                    return true;
                } else {
                    return true;
                }
            });

            dialog.show();
        }
    }

    @Override
    public void setUnauthorizedPaymentText(SpannableStringBuilder unauthorizedPaymentText) {
        // With Java precedence this hides the link when the text is null, or when it is empty and
        // the feature is off in config; otherwise the link is shown with the given text.
        if (unauthorizedPaymentText == null || unauthorizedPaymentText.length() == 0 && RunTimeVariables.getInstance().configServiceEnabled(ConfigService.UNAUTHENTICATED_PAYMENT) == false) {
            textViewUnAuthorizedPayment.setVisibility(View.GONE);
            textViewUnAuthorizedPayment.setText("");
        } else {
            textViewUnAuthorizedPayment.setVisibility(View.VISIBLE);
            textViewUnAuthorizedPayment.setText(unauthorizedPaymentText);
        }
    }

    public void setBioButtonVisibility(boolean isBioEnabled) {
        fingerPrintImage.setVisibility(isBioEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * These NalOverride callbacks have empty bodies here, so view-model calls to them have no
     * visible effect in this activity.
     */
    @Override
    public void startBioPushWeb(String href) {

    }

    @Override
    public void serverActionType(String type, String callbackUrl) {

    }

    @Override
    public void popActionTypeAlert(String alertTitle, String alertMsg, String callbackUrl) {

    }

    @Override
    public void popAlertDialog(String message, String action) {

    }

    @Override
    public void showBioPushStatus(String message) {

    }

    @Override
    public void startBioDeRegister() {

    }

    @Override
    public void validateBioAuthentication() {

    }

    /**
     * Disabling both entry points prevents a second login while one is pending; response and error
     * observers turn them back on.
     */
    private void enableView(final boolean enable) {
        signInButton.setEnabled(enable);
        fingerPrintImage.setEnabled(enable);
    }

    @Override
    public void startServerAction(String callbackUrl, int requestCode) {

    }

    private void hideKeyboard() {
        // Hide the soft keyboard
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view getCurrentFocus returns null, and the resulting exception is
            // only logged.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            AsdkLog.e(e);
        }
    }
    public void setFactory( NalViewModelFactory factory) {
        // ViewModelProviders keeps one NalViewModel per activity scope, so the factory only builds
        // it the first time.
        nalViewModel = ViewModelProviders.of(this, factory).get(NalViewModel.class);
    }

    private void setBioTriggeredStatus(boolean flag) {
        try {
            // Stored in preferences, so it persists across launches; nothing in this activity
            // writes it back to false.
            nalPref.storeBoolean("isBioAlreadyTriggered", flag);
        } catch (Exception e) {
            AsdkLog.e(e);
        }
    }

    private boolean getBioTriggeredStatus() {

        try {
            // A failed preference read counts as not triggered, which lets the registration prompt
            // show.
            return nalPref.getBoolean("isBioAlreadyTriggered");
        } catch (Exception e) {
            AsdkLog.e(e);
            return false;
        }
    }

    private void setFallbackLogin(boolean flag) {
        try {
            nalPref.storeBoolean("isFallbackLogin", flag);
        } catch (Exception e) {
            AsdkLog.e(e);
        }
    }

    private boolean getFallbackLoginStatus() {

        try {
            // A failed read counts as no fallback login.
            return nalPref.getBoolean("isFallbackLogin");
        } catch (Exception e) {
            AsdkLog.e(e);
            return false;
        }
    }

    public void updateHeaders(String firstName) {

        // Both builders stay empty, so the setters below fall back to their default header texts.
        SpannableStringBuilder nalReturnHeader = new SpannableStringBuilder("");
        SpannableStringBuilder nalHeader = new SpannableStringBuilder("");

        // Update Header Image
        if (RunTimeVariables.getInstance().isNotMeUser() || firstName == null || firstName.isEmpty()) {
            setHeaderImage();
        } else {
            setDefaultReturnHeaderImage(firstName);
        }

        // Update Header Text
        if (RunTimeVariables.getInstance().isNotMeUser() || firstName == null || firstName.isEmpty()) {
            setReturnHeaderText(nalReturnHeader);
        } else {
            setDefaultReturnHeaderText(firstName, nalHeader);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving resets the not-me mode so the next launch starts with the stored user.
        if (RunTimeVariables.getInstance().isNotMeUser()) {
            RunTimeVariables.getInstance().setNotMeUser(false);
        }
        // On the emitter path a close action is recorded and the request fails with
        // USER_CLOSED_UI; the contract path sets no result, so the caller gets the default
        // canceled result.
        if (responseEmitter != null && !responseEmitter.isDisposed()) {
            userCloseAction();
            responseEmitter.onError(new RequestCanceledException(ExceptionCode.USER_CLOSED_UI.error_code, ExceptionCode.USER_CLOSED_UI.error_description));
        }
        super.onBackPressed();
    }

    /**
     * Records a close_ui session action and sets a failure reason on the flow's report params only
     * when none is recorded yet.
     */
    private void userCloseAction(){

        String  flow = isAuthCode ?"auth_code" : "access_token";
        SessionAction action = null;
        try{
             action = new SessionAction.Builder().
                    addExtraAction("actionName","close_ui").
                    addTimestamp("actionStartTime", NetworkTime.getInstance(context).getCurrentTimeFromNetwork()).build();
        } catch (ASDKException e) {
            AsdkLog.e(e,"Could not share User close UI rem action");
        }

        GenerateRemReport.addSessionAction(context,action,flow);
        PrimaryAppParams primaryAppParams = GenerateRemReport.getPrimaryAppParams(flow);
        String failureReason = primaryAppParams.getFAILUREREASON();
        // Keeps an earlier, more specific failure reason instead of overwriting it.
        if(failureReason == null || failureReason.isEmpty()){
            primaryAppParams.setFAILUREREASON("User terminated app");
        }

    }
}
