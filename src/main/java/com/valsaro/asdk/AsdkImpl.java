/*
 * Exposes the SDK's sub-agents (DAT, RAS, BAS, NAL, REM reporting, POP signing and analytics)
 * through one process-wide AsdkAgent singleton. getInstance checks its inputs. The private
 * constructor then loads RunTimeVariables with the transaction and client ids, applies the cached
 * feature configuration, builds the DAT agent and API guard, and can prefetch tokens. Login calls
 * such as requestAccessToken and requestAuthCode take a silent path when a stored session is valid
 * and open the NAL activity otherwise; both paths first obtain one DAT token and wrap the result
 * in REM reporting. Most shared state lives in RunTimeVariables, UserInfo and preference stores,
 * so the order of setup matters. destroyAgent clears the singleton so that a later getInstance
 * builds a new one.
 */
package com.valsaro.asdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.apiguard3.APIGuard;
import com.valsaro.bassdk.BasAgentImpl;
import com.valsaro.bassdk.models.BasDeregisterResponse;
import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.commonssdk.models.AccessToken;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.ConfigService;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.models.SprintUserCallBackData;
import com.valsaro.commonssdk.network.NetworkUtils;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.AppLifeCycle;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.AsdkLocale;
import com.valsaro.commonssdk.utils.BasUtils;
import com.valsaro.commonssdk.utils.ConfigurationPref;
import com.valsaro.commonssdk.utils.DateUtils;
import com.valsaro.commonssdk.utils.DeviceUtils;
import com.valsaro.commonssdk.utils.Response;
import com.valsaro.commonssdk.utils.ShapeApiGuard;
import com.valsaro.datsdk.DatSdkAgent;
import com.valsaro.datsdk.DatSdkAgentImpl;
import com.valsaro.datsdk.model.DatResponse;
import com.valsaro.datsdk.utils.DatUtils;
import com.valsaro.environmentsdk.Environment;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.fcmhandler.FCMHandlerImpl;
import com.valsaro.forgotpassword.utils.Prefs;
import com.valsaro.nalactivitysdk.NALActivity;
import com.valsaro.nalactivitysdk.controller.NalControllerImpl;
import com.valsaro.nalactivitysdk.models.NalView;
import com.valsaro.nalactivitysdk.util.AndroidUtils;
import com.valsaro.networkhandler.NetH;
import com.valsaro.popsigning.KeyAgentImpl;
import com.valsaro.popsigning.PopImpl;
import com.valsaro.popsigning.RsaKeyPairHelper;
import com.valsaro.pr.analyticssdk.sdk.activationid.ActivationId;
import com.valsaro.pr.analyticssdk.sdk.activationid.TraceId;
import com.valsaro.pr.analyticssdk.sdk.event.TmoAnalyticsSdk;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.AnalyticsEventModelBuilder;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;
import com.valsaro.pr.analyticssdk.utils.AnalyticsPrefs;
import com.valsaro.pr.connectionsdk.sdk.ConnectionSdk;
import com.valsaro.ras.RasAgentImpl;
import com.valsaro.ras.Utils.RasPrefs;
import com.valsaro.ras.Utils.Utility;
import com.valsaro.ras.config.ConfigAgent;
import com.valsaro.ras.model.LogoutResponse;
import com.valsaro.ras.model.UserInfo;
import com.valsaro.ras.profile.ProfileTaskImpl;
import com.valsaro.remmodule.GenerateRemReport;
import com.valsaro.remmodule.PrimaryAppParams;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is private, so instances come only from getInstance, which keeps one per process
 * until destroyAgent clears it.
 */
public class AsdkImpl implements AsdkAgent {

    /**
     * Caches the feature configuration under the lower-cased environment name and client id joined
     * by an underscore. loadFeatureConfig reads this cache and saveConfiguration overwrites it
     * with server data, so both must build the key the same way.
     */
    private ConfigurationPref configPref;

    /**
     * Key in the caller's OAuth map. When it is present, its value switches the stored language
     * through applyLanguage before a login flow starts.
     */
    private static final String LANGUAGE_KEY = "language";

    /**
     * Set by the constructor and by setEnvironment. destroyAgent sets it to null on the singleton,
     * after which clearAppStorage does nothing.
     */
    private Context context;

    /**
     * Created by initApiGuard during construction; getApiGuard relies on that step having run.
     */
    private ShapeApiGuard shapeApiGuard;

    /**
     * Built by initDatAgent. Every DAT lookup, every login flow and destroyAgent go through this
     * agent.
     */
    DatSdkAgent datAgent;

    private NetworkTime networkTime;

    private PrimaryAppParams primaryAppParams;

    /**
     * The single agent handed out by getInstance. destroyAgent resets it to null, so the next
     * getInstance call constructs a fresh agent.
     */
    private static AsdkImpl instance;

    /**
     * Static so that it outlives destroyAgent. It keeps the handler that was installed before any
     * agent handler, and each new agent chains to it rather than to an earlier agent's handler.
     */
    private static Thread.UncaughtExceptionHandler appDefaultHandler;

    /**
     * The handler most recently installed by a constructor. Comparing the current default handler
     * against it tells a rebuilt agent whether the app replaced the default in the meantime.
     */
    private static Thread.UncaughtExceptionHandler agentHandler;

    /**
     * Static so that the process lifecycle observer is registered at most once, however many
     * agents are built and however often initTracking runs.
     */
    private static AppLifeCycle appLifeCycleObserver;

    /**
     * Fallback DAT refresh rate, counted in hours going by the "dat_refresh_rate_in_hours" key it
     * backs in applyFeatureConfig.
     */
    public static final long DEFAULT_DAT_REFRESH_RATE = 4L;

    // 1 day = 24 hours
    private static final long DEFAULT_POP_EXPIRY_TIME = 24 * 60 * 60;

    /**
     * NAL screen customisation that openNalActivity reads when it is subscribed. The constructor
     * supplies a default and setNalOverride replaces it.
     */
    NalView nalView;

    /**
     * Result of the last isDatExpired check, returned by isDatRefreshed. It stays false until
     * isDatExpired or setDatRefresh runs.
     */
    private boolean datExpired;

    private static final String LOGOUT_API_KEY = "API_LOGOUT";


    /**
     * Returns the existing agent, or builds one with file logging off from the environment,
     * context, client id and transaction id already held in RunTimeVariables and
     * AsdkContextProvider.
     */
    public static synchronized AsdkAgent getInstance() throws ASDKException {
        return getInstance(false);
    }


    /**
     * Overload for a first call that keeps file logging off and turns DAT prefetch on.
     */
    public static synchronized AsdkAgent getInstance(Context context, Environment environment, String transId,
                                                     Map<String, String> oauthParams) throws ASDKException {
        return getInstance(context, environment, transId, oauthParams, false, true);
    }


    /**
     * Reports missing input, then creates the singleton on the first call only. Later calls return
     * the same agent and ignore the context, transId, oauthParams and both flags. Checks stop at
     * the first missing value, in the order context, environment, transId, oauthParams.
     */
    public static synchronized AsdkAgent getInstance(Context context, Environment environment, String transId,
                                                     Map<String, String> oauthParams,
                                                     boolean canReadLogs, boolean prefetchDat) throws ASDKException {

        if (context == null) {
            ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT, "Context is missing");
        } else if (environment == null) {
            ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT, "Environment is missing");
        } else if (transId == null) {
            ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT, "transId is missing");
        } else if (oauthParams == null || oauthParams.isEmpty()) {
            ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT, "oauthParams is missing");
        }

        // Runs even when the singleton already exists. A later call with another environment
        // therefore changes the shared environment name without rebuilding the agent, its DAT
        // agent or its API guard.
        if (environment != null && !environment.name().equals(RunTimeVariables.getInstance().getEnvironment())) {
            RunTimeVariables.getInstance().setEnvironment(environment.name());
        }

        if (instance == null) {
            instance = new AsdkImpl(context, environment, transId, oauthParams, canReadLogs, prefetchDat);
        }

        return instance;
    }



    public static synchronized AsdkAgent getInstance(boolean canReadLogs) throws ASDKException {
        // Environment.valueOf needs the stored name to match an Environment constant exactly.
        // initEnvironment and the full getInstance overload write that name.
        Environment environment = Environment.valueOf(RunTimeVariables.getInstance().getEnvironment());
        Context context = AsdkContextProvider.context;

        if (context == null) {
            ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT, "Context is missing");
        } else if (environment == null) {
            ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT, "Environment is missing");
        }

        // Only client_id is rebuilt here, because the constructor keeps no other OAuth parameter.
        // The map matters only when the agent does not exist yet.
        Map<String, String> oauthParams = new HashMap<>();
        oauthParams.put("client_id", RunTimeVariables.getInstance().getClientId());

        // Prefetch is always requested on this path, but it takes effect only when this call
        // actually constructs the agent.
        return getInstance(context, environment, RunTimeVariables.getInstance().getTransId(), oauthParams, canReadLogs, true);
    }


    /**
     * Setup order matters. The client id, transaction id and environment go into RunTimeVariables
     * before loadFeatureConfig builds its cache key from them and before initDatAgent reads them
     * back for the DAT builder. datAgent must exist before the prefetch below subscribes to it.
     */
    private AsdkImpl(Context context, Environment environment, String transId, Map<String, String> oauthParams,
                     boolean canReadLogs, boolean prefetchDat) throws ASDKException {

        // Runs before the input checks, so file logging is switched on even when one of those
        // checks reports a missing value.
        if (canReadLogs) {
            ExceptionHandler.getInstance().logToFile(context);
        }

        if (context == null) {
            ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT, "Context is missing");
        } else if (environment == null) {
            ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT, "Environment is missing");
        } else if (transId == null) {
            ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT, "transId is missing");
        } else if (oauthParams == null || oauthParams.isEmpty()) {
            ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT, "oauthParams is missing");
        } else if (oauthParams.containsKey("client_id") && oauthParams.get("client_id").isEmpty()) {
            ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT, "client_id is missing in oauthParams");
        }

        this.context = context;

        // The default handler that was in place before any agent installed its own is kept, so
        // handleUncaughtException can pass each crash on to it after writing the crash report.
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Example: on the first build the app's own handler H is current, so appDefaultHandler
        // becomes H. After destroyAgent and a rebuild, the current default is still the previous
        // agentHandler, so this test fails and H is kept. Without the test the new agent would
        // forward crashes to the old agent and report each crash twice.
        if (currentHandler != agentHandler) {
            appDefaultHandler = currentHandler;
        }
        // Copied into a local so the lambda keeps this handler even if a later constructor changes
        // the static field.
        Thread.UncaughtExceptionHandler defaultHandler = appDefaultHandler;

        // The lambda captures this agent and the constructor's context, so crash reports use the
        // context given at build time.
        agentHandler = (t, e) ->
                this.handleUncaughtException(context, defaultHandler, t, e);
        Thread.setDefaultUncaughtExceptionHandler(agentHandler);

        // Must exist before loadFeatureConfig, which reads and writes the cache through it.
        configPref = new ConfigurationPref(context);
        RunTimeVariables.getInstance().setSdkVersion("10.0.23.0");
        RunTimeVariables.getInstance().setTransId(transId);
        RunTimeVariables.getInstance().setClientId(oauthParams.get("client_id"));
        // Writes the environment name into RunTimeVariables again and requests the environment
        // configuration for it.
        initEnvironment(environment);
        // Applies the cached or bundled feature flags, including the POP token TTL and the DAT
        // refresh rate, before the DAT agent is built.
        loadFeatureConfig();
        FCMHandlerImpl.getInstance().init(context, environment.toString());
        // Set after the environment, feature configuration and push handler are ready, but before
        // the DAT agent and API guard are built.
        RunTimeVariables.getInstance().setAgentInitialized(true);
        String envName = environment.name();
        initDatAgent(context, envName, canReadLogs);
        initApiGuard(context,environment);
        this.networkTime = NetworkTime.getInstance(context);

        if (prefetchDat) {
            // Initiate LDat Request
            AsdkLog.d("Prefetching DAT");
            // The LDat result seeds ConnectionSdk with its token. The empty error consumer lets a
            // failed prefetch pass silently instead of reaching RxJava's global error handler.
            datAgent.getLDat().subscribe(new Consumer<DatResponse>() {
                @Override
                public void accept(DatResponse datResponse) throws Exception {
                    AsdkLog.d("Received LDat :" + datResponse.getDatToken());
                    ConnectionSdk.initializeSdk(context, null, datResponse.getDatToken());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });

            // Initiate E-DAT request
            if (canGetEnrichedDat() && !datAgent.isEnrichCallInProgress() && DatUtils.isExpired(datAgent.getCurrentEnrichedDat(), context)) {
                // doOnNext only logs the requested type, the received type, the expiry and the
                // token. The empty consumers subscribe so that the request runs, and any error is
                // dropped.
                getEnrichedDatToken().doOnNext(new Consumer<DatResponse>() {
                    @Override
                    public void accept(DatResponse datResponse) throws Exception {
                        AsdkLog.d("Dat Type Requested:\n%s \nDat Type Received: %s: \nExpiry:%s \nDat Token:\n%s",
                                "EDat",
                                DatUtils.getDatTypeString(datResponse.getDatToken()),
                                new SimpleDateFormat("MM/dd/yyyy 'at' hh:mm:ss zz").format(DatUtils.getExpiry(datResponse.getDatToken())),
                                datResponse.getDatToken());
                    }
                }).subscribe(new Consumer<DatResponse>() {
                    @Override
                    public void accept(DatResponse datResponse) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
            }
        } else {
            AsdkLog.d("Skipping DAT prefetch.");
        }

        // Initialize NAL View
        if (nalView == null) {
            nalView = new NalView();
        }
    }


    /**
     * Stores the environment name, then asks EnvironmentSdkImpl for that environment's
     * configuration. A null environment is reported before its name is read.
     */
    private static void initEnvironment(Environment environment) throws ASDKException {
        if (environment == null) {
            ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT, "Environment Parameter is Empty...");
        }

        // Init Environments config request
        AsdkLog.d("Initialize Environment from Asdk Wrapper");
        RunTimeVariables.getInstance().setEnvironment(environment.name());
        EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(environment.name(), "");
    }


    /**
     * The builder reads the client id and transaction id from RunTimeVariables, so the caller must
     * have stored them already, as the constructor does.
     */
    private void initDatAgent(Context context, String envName, boolean canReadLogs) throws ASDKException {
        AsdkLog.d("Initialize DAT from Asdk Wrapper");
        isBioRegistered();
        DatSdkAgentImpl.DatAgentBuilder builder = new DatSdkAgentImpl.DatAgentBuilder();
        datAgent = builder
                .setClientId(RunTimeVariables.getInstance().getClientId())
                .setContext(context)
                .setEnvironment(envName)
                .setTransId(RunTimeVariables.getInstance().getTransId())
                .setCanReadLogs(canReadLogs)
                .build();
    }

    /**
     * Builds the ShapeApiGuard wrapper and starts it. It then publishes the APIGuard through
     * RunTimeVariables, so other modules can reach it without this agent.
     */
    private void initApiGuard(Context context, Environment environment) throws ASDKException {

        if (environment == null) {
            ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT, "Environment Parameter is Empty...");
        } else if (context == null) {
            ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT, "Context is empty");
        }
        AsdkLog.d("Initialize Shape - APIGuard from Asdk Wrapper");
        shapeApiGuard = new ShapeApiGuard(context, environment);
        shapeApiGuard.initApiGuard();
        // Add APIGuard to RunTime Variables
        RunTimeVariables.getInstance().setApiGuard(shapeApiGuard.getApiGuard());
    }

    /**
     * Replaces the stored context and switches the shared environment. The DAT agent, API guard
     * and feature configuration built in the constructor are left as they were.
     */
    @Override
    public void setEnvironment(Context context, Environment environment) throws ASDKException {
        this.context = context;

        initEnvironment(environment);
    }

    public Environment getEnvironment() {
        return Environment.valueOf(RunTimeVariables.getInstance().getEnvironment());
    }

    /**
     * Releases shared resources in order. An ASDKException from UserInfo is caught locally. An
     * ASDKException from any later step inside the outer try ends the method, and the releases
     * after it are skipped.
     */
    @Override
    public void destroyAgent() {
        // Release NetH
        NetH.INSTANCE.releaseContext();

        // Release session data
        Utility.release();

        // Release NetworkUtils - Network Monitoring
        NetworkUtils.getInstance(context).onDestroy();

        try {
            // Release UserInfo
            try {
                UserInfo.getInstance(context).onDestroy();
            } catch (ASDKException e) {
                AsdkLog.e(e);
            }

            // Kept because instance.context is set to null next, while NetworkTime is released at
            // the very end and still needs a context.
            Context releasedContext = context;

            com.valsaro.popsigning.NetworkUtils.init(context).destroy();

            // Clearing the singleton lets the next getInstance build a new agent. datAgent is
            // still a field of this object, so it can be disconnected afterwards.
            instance.context = null;
            instance = null;

            // Release Dat
            datAgent.disconnect();

            FCMHandlerImpl.getInstance().release();

            KeyAgentImpl.getInstance().releaseLeaks();

            RsaKeyPairHelper.getInstance().release();

            // Release NetworkTime - Network Time Monitoring
            NetworkTime.getInstance(releasedContext).onDestroy();
        } catch (ASDKException e) {
            AsdkLog.e(e);
        }

    }

    /**
     * Delegates the carrier check to DatUtils. getDatToken uses it to prefer the AKA DAT.
     */
    @Override
    public boolean canGetAkaDat() {
        return DatUtils.isCarrierTMobile(context);
    }

    @Override
    public boolean canGetEnrichedDat() {
        return DatUtils.canGetEnrichedDat(context);
    }

    @Override
    public String getAkaToken() throws ASDKException {
        return datAgent.getCurrentAka();
    }

    /**
     * When the stored AKA DAT has not expired and is non-empty, returns it in a DatResponse with
     * an empty session-action list. Otherwise fetches a fresh one. The expiry test runs before the
     * empty test.
     */
    @Override
    public Observable<DatResponse> getAKADAT() throws ASDKException {
        if (DatUtils.hasDatExpired(datAgent.getCurrentAka()) || datAgent.getCurrentAka().isEmpty()) {
            return datAgent.getAkaDat();
        } else {
            ArrayList<SessionAction> sessionActions = new ArrayList<>();
            return Observable.just(new DatResponse(datAgent.getCurrentAka(), sessionActions));
        }
    }


    /**
     * Unlike getAKADAT, this does not check the stored token and always asks the DAT agent.
     */
    public Observable<DatResponse> getAkaDatToken() {
        return datAgent.getAkaDat();
    }


    public Observable<DatResponse> getEnrichedDatToken() {
        return datAgent.getEnrichedDat();
    }


    /**
     * DAT source for the config service and the biometric calls. Each caller takes only its first
     * emission.
     */
    private Observable<DatResponse> getDatObservable() {
        return datAgent.getDatForASDK();
    }

    /**
     * Returns null, after logging, when the DAT agent throws. Callers such as getDatExpiry and the
     * REM reports receive that null.
     */
    @Override
    public String getCurrentDat() {
        String dat = null;
        try {
            dat = datAgent.getCurrentDat();
        } catch (ASDKException e) {
            AsdkLog.e(e);
        }
        return dat;
    }

    /**
     * Returns 0 when the DAT agent throws, so a caller cannot tell a failure from a type whose
     * value is 0.
     */
    @Override
    public int getDatType() {
        try {
            return datAgent.getDatType();
        } catch (ASDKException e) {
            AsdkLog.e(e);
        }
        return 0;
    }

    @Override
    public boolean isOptionalMsisdn() {
        return false;
    }

    @Override
    public void setOptionalMsisdn(boolean isOptionalMsisdn) {

    }

    /**
     * Checks nothing itself; it reports the flag left by the last isDatExpired call.
     */
    @Override
    public boolean isDatRefreshed() {
        return datExpired;
    }

    @Override
    public Observable<DatResponse> getDatSilent() throws ASDKException {
        return datAgent.getAkaDat();
    }

    @Override
    public Observable<DatResponse> getDatSilentWithTimeOut() throws ASDKException {
        return null;
    }

    @Override
    public String getCurrentDat(int type) {
        String dat = null;

        try {
            dat = datAgent.getCurrentDat(type);
        } catch (ASDKException e) {
            AsdkLog.e(e);
        }

        return dat;
    }

    /**
     * The argument is ignored. The call only refreshes the flag that isDatRefreshed returns.
     */
    @Override
    public void setDatRefresh(boolean userRefresh) {
        isDatExpired();
    }

    /**
     * Starts as expired, so a thrown ASDKException yields true. The result is also stored for
     * isDatRefreshed. Example: a stored DAT whose expiry has passed gives true here, and
     * isDatRefreshed returns true until the next check.
     */
    @Override
    public boolean isDatExpired() {
        boolean expired = true;

        try {
            String dat = getCurrentDat();
            expired = DatUtils.isExpired(dat, context);

        } catch (ASDKException e) {
            AsdkLog.e(e);
        }

        datExpired = expired;
        return expired;
    }


    /**
     * getCurrentDat returns null when the DAT agent fails, and that null is passed on to
     * DatUtils.getExpiry.
     */
    @Override
    public Date getDatExpiry() throws ASDKException {
        return DatUtils.getExpiry(getCurrentDat());
    }

    /**
     * Same reuse rule as getAKADAT, applied to the enriched DAT.
     */
    @Override
    public Observable<DatResponse> getNetworkEnrichedDAT() throws ASDKException {
        if (DatUtils.hasDatExpired(datAgent.getCurrentEnrichedDat()) || datAgent.getCurrentEnrichedDat().isEmpty()) {
            return datAgent.getEnrichedDat();
        } else {
            ArrayList<SessionAction> sessionActions = new ArrayList<>();
            return Observable.just(new DatResponse(datAgent.getCurrentEnrichedDat(), sessionActions));
        }
    }


    @Override
    public Observable<DatResponse> getDat() {
        return datAgent.getDat();
    }

    /**
     * Chooses one source by what the device can do: the AKA DAT when the carrier check passes, the
     * enriched DAT when allowed, and LDat otherwise.
     */
    public Observable<DatResponse> getDatToken() throws ASDKException {
        if (canGetAkaDat()) {
            return getAkaDatToken();
        } else if (canGetEnrichedDat()) {
            return getEnrichedDatToken();
        } else {
            return datAgent.getLDat();
        }
    }

    @Override
    public boolean managePushToken(String userMsisdn, int pushAction, String authToken, String environment, String isdnAppId) throws ASDKException {
        return false;
    }

    @Override
    public String getUserId() throws ASDKException {
        return UserInfo.getInstance(context).getUserId();
    }

    @Override
    public AccessToken getCurrentAccessToken() throws ASDKException {
        return RasAgentImpl.getInstance().getAccessToken(context);
    }

    /**
     * Reports expired when the session TTL is empty, when no access token is found, or when the
     * TTL check itself throws. A failed token lookup counts as no token.
     */
    @Override
    public boolean isAccessTokenExpired() {
        AccessToken currentAccessToken;
        try {
            currentAccessToken = RasAgentImpl.getInstance().getCurrentAccessToken(context);
        } catch (ASDKException e) {
            AsdkLog.w(e);
            currentAccessToken = null;
        }

        boolean sessionTtlEmpty;
        try {
            sessionTtlEmpty = Utility.isSessionTtlEmpty(context);
        } catch (ASDKException e) {
            AsdkLog.w(e);
            return true;
        }
        return sessionTtlEmpty || currentAccessToken == null;
    }

    @Override
    public void getSessionInstanceToken() {
    }

    /**
     * Starts a REM logout report, marks the runtime as coming from logout and reloads the feature
     * flags. When a session exists, it then logs out through RAS with one DAT token. With no valid
     * session it returns a successful LogoutResponse at once, without a network call. An
     * ASDKException raised before the observable is built is returned as Observable.error.
     */
    @Override
    public Observable<LogoutResponse> logout(Map<String, String> oAuthParams) {

        try {
            if (context == null) {
                ExceptionHandler.getInstance().handleSystemException(ExceptionCode.NULL_VALUE, "Context should not be null");
            }

            PrimaryAppParams params = createPrimaryAppParamsBuilder("logout").status("success").build();
            RasPrefs rasPrefs = new RasPrefs(context);
            // The login id is read from the RAS preferences before the RAS logout call runs.
            params.setLOGINID(rasPrefs.get("com.valsaro.userId"));
            GenerateRemReport.startNewRemReportFlow(context, "logout", params);

            RunTimeVariables.getInstance().setFromLogout(true);
            RunTimeVariables.getInstance().setSilentLogin(false);

            loadFeatureConfig();

            // A not-me user is checked against its own session, and the primary user against the
            // session stored for this context.
            if (RunTimeVariables.getInstance().isNotMeUser()) {
                if (!Utility.isNotMeSessionValid()) {
                    return Observable.just(new LogoutResponse(true, new ArrayList<>()));
                }
            } else {
                if (!Utility.isSessionValid(context)) {
                    return Observable.just(new LogoutResponse(true, new ArrayList<>()));
                }
            }

            return Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                    // take(1) limits the DAT agent to its first response. Completion is signalled
                    // after the value or the error, and RxJava's create emitter ignores onComplete
                    // once onError has been sent.
                    datAgent.getDatForASDK().take(1).subscribe(datResponse -> {

                        AsdkLog.d("AsdkImpl: DAT Token" + datResponse.getDatToken());

                        if (datResponse.isSuccess()) {
                            emitter.onNext(datResponse.getDatToken());
                        } else {
                            emitter.onError(new Throwable(datResponse.getASDKException()));
                        }

                        emitter.onComplete();
                    });
                }
            }).flatMap((Function<String, ObservableSource<LogoutResponse>>) datToken
                    -> RasAgentImpl.getInstance().logout(context, oAuthParams, datToken));
        } catch (ASDKException e) {
            AsdkLog.e(e);
            return Observable.error(e);
        }
    }


    /**
     * Also clears the DAT, network-time and POP stores. clearUserInfoOnly keeps those stores.
     */
    @Override
    public void clearUserInfo(Activity activity, final SuccessListener successListener,
                              final ErrorListener errorListener) {

        clearUserInfoInternal(activity, successListener, errorListener, true);

    }

    @Override
    public void clearUserInfoOnly(Activity activity, SuccessListener successListener, ErrorListener errorListener) {
        clearUserInfoInternal(activity, successListener, errorListener, false);
    }

    /**
     * Calls onSuccess once the data is cleared, or onError when deregistration or an ASDKException
     * fails. When bio deregistration fails, no local data is cleared.
     */
    private void clearUserInfoInternal(Activity activity, final SuccessListener successListener,
                                       final ErrorListener errorListener, final boolean clearDat) {

        final Context context = activity;

        NetworkUtils networkUtils = NetworkUtils.getInstance(context);

        try {
            // If network is available and has Biometric data then call deregister api
            if (networkUtils.isNetworkAvailable() && UserInfo.getInstance(context).isBioRegistered()) {

                // Passing null as the OAuth parameters makes deRegisterBio store null in
                // RunTimeVariables before it runs.
                deRegisterBio(activity, null).subscribe(new Consumer<BasDeregisterResponse>() {
                    @Override
                    public void accept(BasDeregisterResponse basDeregisterResponse) throws Exception {
                        clearUserData(clearDat);
                        successListener.onSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        errorListener.onError(new ASDKException(throwable.getMessage()));
                    }
                });

            } else {
                clearUserData(clearDat);
                successListener.onSuccess();
            }
        } catch (ASDKException e) {
            errorListener.onError(e);
        }
    }

    /**
     * The RAS and forgot-password preferences and the WebView cookies are always cleared. clearDat
     * adds the DAT, network-time and POP preferences.
     */
    private void clearAllUserData(boolean clearDat) throws ASDKException {
        RasPrefs rasPrefs = new RasPrefs(context);
        rasPrefs.clear();

        Prefs prefs = new Prefs(context);
        prefs.clear();

        if (clearDat) {
            com.valsaro.datsdk.utils.Prefs datPrefs =
                    com.valsaro.datsdk.utils.Prefs.getInstance(context);
            datPrefs.clear();

            NetworkTime.Prefs networkTimePrefs =
                    new NetworkTime.Prefs(context);
            networkTimePrefs.clear();

            com.valsaro.popsigning.Prefs popPrefs =
                    new com.valsaro.popsigning.Prefs(context);
            popPrefs.clear();
        }

        // Cookie removal runs asynchronously. An AndroidRuntimeException from CookieManager is
        // caught, so the method returns normally after the preferences are cleared.
        try {
            CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean aBoolean) {
                    AsdkLog.v("Cookies cleared");
                }
            });
        } catch (AndroidRuntimeException e) {
            new ASDKException(e.getMessage() == null ? "Failure to clear cookies error." : e.getMessage());

        }
    }

    /**
     * UserInfo is reset to an empty primary user before the preference stores are cleared. An
     * ASDKException from any step stops the remaining steps and is passed on to the caller.
     */
    private void clearUserData(boolean clearDat) throws ASDKException {
        // Uses the agent's stored context, not the activity passed to clearUserInfo, to reach
        // UserInfo.
        UserInfo.getInstance(context)
                .firstName("")
                .isBioRegistered(false)
                .userId("")
                .isPrimaryUser(true)
                .msisdn("")
                .email("")
                .bioUpdateEmail(false)
                .logoutFlag(false);

        clearAllUserData(clearDat);
    }

    /**
     * Emits the DAT token used by the login flows.
     */
    private Observable<String> getDatTokenObservable() {
        // Observable.create defers the work, so each subscription asks the DAT agent for a new
        // first response, and nothing is requested before someone subscribes.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                datAgent.getDatForASDK().take(1).subscribe(new Consumer<DatResponse>() {
                    @Override
                    public void accept(DatResponse datResponse) throws Exception {

                        AsdkLog.d("AsdkImpl: DAT Token" + datResponse.getDatToken());

                        if (datResponse.isSuccess()) {
                            emitter.onNext(datResponse.getDatToken());
                        } else {
                            emitter.onError(new Throwable(datResponse.getASDKException()));
                        }

                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Sign-up never takes the silent or NAL paths. It always fetches one DAT and asks RAS for an
     * access token with the requested fields.
     */
    private Observable<AccessTokenResponse> requestAccessTokenSignUpFlow(final Context context,
                                                                         final Map<String, String> oAuthParams,
                                                                         final String fields) {
        return getDatTokenObservable().flatMap(new Function<String, ObservableSource<AccessTokenResponse>>() {
            @Override
            public ObservableSource<AccessTokenResponse> apply(String datToken) throws Exception {
                return RasAgentImpl.getInstance().getAccessToken(context, oAuthParams, fields, null, datToken);
            }
        });
    }


    /**
     * The session clearing, UserInfo setup and keep-me-login reset happen when this method is
     * called, not on subscription. NALActivity starts only when the returned observable is
     * subscribed, and it receives the emitter, so the results come from that activity.
     */
    private <T> Observable<T> openNalActivity(final Context context, final Map<String, String> oAuthParams, final boolean isAuthCodeFlow) throws ASDKException {

        // A stored session TTL means an earlier session exists. It is cleared so that the NAL
        // screen starts from an empty session.
        if (!Utility.isSessionTtlEmpty(context)) {
            Utility.clearSession();
        }

        UserInfo info = UserInfo.getInstance(context);
        // Sets up the primary user with the stored user id and a random transaction id for this
        // login attempt.
        info.bioUpdateEmail(false)
                .clientId(RunTimeVariables.getInstance().getClientId())
                .isPrimaryUser(true)
                .userId(new RasPrefs(context).get("com.valsaro.userId"))
                .transId(UUID.randomUUID().toString());

        RunTimeVariables.getInstance().setKeepMeLogin(false);

        return Observable.create(new ObservableOnSubscribe<T>() {

            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                AsdkLog.i("AsdkImpl: Opening the NALActivity");
                NALActivity.startNalActivity(context, info, isAuthCodeFlow, false, oAuthParams, nalView, emitter);

            }
        });

    }


    /**
     * Reads the flags for the current environment and client. Example: environment "QA" and client
     * id "MyApp" give the key "qa_myapp". A missing key is filled from the bundled
     * default_feature_config.json asset. If reading the asset fails, an empty string is stored;
     * applyFeatureConfig skips it, and it stays until saveConfiguration writes server data under
     * the same key.
     */
    private void loadFeatureConfig() {
        String env = RunTimeVariables.getInstance().getEnvironment().toLowerCase();
        String clientID = RunTimeVariables.getInstance().getClientId();
        String cacheKey = env + "_" + clientID.toLowerCase();
        String data;

        if (!configPref.contains(cacheKey)) {
            try {
                AssetManager assetManager = context.getResources().getAssets();
                InputStream inputStream = assetManager.open("default_feature_config.json");

                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                data = new String(buffer, "UTF-8");
            } catch (Exception exception) {
                AsdkLog.e(exception);
                data = "";
            }

            configPref.setString(cacheKey, data);
        }

        String cachedConfig = configPref.getString(cacheKey);
        AsdkLog.v("Configuration for Client :%s , data : %s", clientID, cachedConfig);
        applyFeatureConfig(cachedConfig);
    }

    /**
     * An empty string leaves every flag as it was. Both the "featureconfig" object and its
     * "remconfig" child are read before any setter runs. If either is missing, the JSONException
     * is logged and no flag changes at all.
     */
    private static void applyFeatureConfig(String featureConfigData) {

        if (featureConfigData.isEmpty()) return;

        try {

            JSONObject dataObj = new JSONObject(featureConfigData);
            JSONObject featureConfig = dataObj.getJSONObject("featureconfig");
            JSONObject remConfig = featureConfig.getJSONObject("remconfig");

            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.SHAPE,
                    getConfigBoolean("enable_shape", featureConfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.BIO_FACE,
                    getConfigBoolean("enable_face", featureConfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.BIO_FINGER_PRINT,
                    getConfigBoolean("enable_fingerprint", featureConfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.SIGN_UP,
                    getConfigBoolean("enable_signup", featureConfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.FALLBACK_LOGIN,
                    getConfigBoolean("enable_fallback", featureConfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.FORGOT_PASSWORD,
                    getConfigBoolean("enable_forgotpassword", featureConfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.NOT_ME,
                    getConfigBoolean("enable_notme", featureConfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.STAY_LOGIN,
                    getConfigBoolean("enable_stayloggedin", featureConfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.UNAUTHENTICATED_PAYMENT,
                    getConfigBoolean("enable_unauthorizedpayment", featureConfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.BIO,
                    getConfigBoolean("enable_bio", featureConfig));
            // Falls back to 24 * 60 * 60 = 86400 when the key is absent or unreadable. Every
            // signing method builds PopImpl with this value.
            RunTimeVariables.getInstance().setPopTokenTTL(
                    getConfigLong("popTokenTTL", featureConfig, DEFAULT_POP_EXPIRY_TIME)
            );
            // Falls back to 4 when "dat_refresh_rate_in_hours" is absent or not readable as a
            // number.
            RunTimeVariables.getInstance().setDatRefreshRate(
                    getConfigLong("dat_refresh_rate_in_hours", featureConfig, DEFAULT_DAT_REFRESH_RATE)
            );
            // The only flag that defaults to false when it is missing, because getConfigBoolean
            // special-cases this key.
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.MULTI_CARRIER_TOKEN,
                    getConfigBoolean("enable_multi_carrier_token", featureConfig));

            // REM Features Config
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_NSEEMAIL,
                    getConfigBoolean("enable_nseemail", remConfig));
            // REM flags come from remconfig and, like the other flags, default to true when their
            // key is missing.
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_ACCESSTOKEN,
                    getConfigBoolean("enable_accesstoken", remConfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_BIOPUSH,
                    getConfigBoolean("enable_biopush", remConfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_FIRSTNAME,
                    getConfigBoolean("enable_firstname", remConfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_USERPROFILE,
                    getConfigBoolean("enable_userprofile", remConfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_AUTHCODE,
                    getConfigBoolean("enable_authcode", remConfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_SETBIOENABLED,
                    getConfigBoolean("enable_setbioenabled", remConfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_DATTAKEN,
                    getConfigBoolean("enable_dattoken", remConfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_CONFIGSERVICE,
                    getConfigBoolean("enable_configservice", remConfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_LOGOUT,
                    getConfigBoolean("enable_logout", remConfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_DATCERTIFICATE,
                    getConfigBoolean("enable_datcertificate", remConfig));

        } catch (JSONException e) {
            AsdkLog.e(e.getMessage());
        }
    }

    /**
     * Runs silent auth-code login in four steps: a fresh tracking id, one DAT token, a RAS
     * auth-code request, then an analytics event for the outcome. A response that carries a server
     * action is handed to openNalActivityForAction to finish the flow on screen; any other
     * response is emitted as is. An error anywhere in the chain is logged to analytics as a failed
     * silent login and passed on.
     */
    private Observable<AuthCodeResponse> silentAuthCodeLogin(final Context context,
                                                             final Map<String, String> oAuthParams,
                                                             final boolean notMeLogin) {

        initTracking();

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                datAgent.getDatForASDK().take(1).subscribe(new Consumer<DatResponse>() {
                    @Override
                    public void accept(DatResponse datResponse) throws Exception {

                        AsdkLog.d("AsdkImpl: DAT Token" + datResponse.getDatToken());

                        if (datResponse.isSuccess()) {

                            emitter.onNext(datResponse.getDatToken());

                        } else {
                            emitter.onError(new Throwable(datResponse.getASDKException()));
                        }

                        emitter.onComplete();
                    }
                });
            }
        }).flatMap(new Function<String, ObservableSource<AuthCodeResponse>>() {
            @Override
            public ObservableSource<AuthCodeResponse> apply(String datToken) throws Exception {
                // The attempt event is recorded only once a DAT token exists, so a DAT failure
                // produces only the failure event from doOnError.
                TmoAnalytics.userLoginAttempt("Silent Login", "Auth Code").build();
                return RasAgentImpl.getInstance().getAuthCode(context, oAuthParams, null, null, datToken);
            }
        }).flatMap(new Function<AuthCodeResponse, ObservableSource<AuthCodeResponse>>() {
            @Override
            public ObservableSource<AuthCodeResponse> apply(AuthCodeResponse authCodeResponse) throws Exception {

                AnalyticsEventModelBuilder.Builder builder = null;
                // A null auth code counts as a failure. Example: response code 401 with no
                // description gives the fail reason "code=401", a newline, then "msg=".
                if (authCodeResponse.getauthCode() == null) {
                    String errDesc = authCodeResponse.getErrorDescription() != null
                            && !authCodeResponse.getErrorDescription().isEmpty() ? authCodeResponse.getErrorDescription() : "";
                    builder = TmoAnalytics.userLoginOutcome("Silent Login", "Auth Code", false, DateUtils.getDuration())
                            .setLoginFailReason("code=" + authCodeResponse.getResponseCode() + "\nmsg=" + errDesc);
                } else {
                    builder = TmoAnalytics.userLoginOutcome("Silent Login", "Auth Code", true, DateUtils.getDuration());
                }
                builder.build();

                // Update the silent login flag
                RunTimeVariables.getInstance().setSilentLogin(true);

                // The silent-login flag above is set whatever the outcome. A non-empty action
                // means the server needs further steps before it issues a result.
                String action = authCodeResponse.getAction();

                if (action != null && !TextUtils.isEmpty(action)) {
                    return openNalActivityForAction(context, oAuthParams, true, notMeLogin, action);
                } else {
                    return Observable.just(authCodeResponse);
                }

            }

        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Runs for errors from the DAT step, the RAS call or the action flow. The error is
                // still delivered downstream.
                TmoAnalytics.userLoginOutcome("Silent Login", "Auth Code", false, DateUtils.getDuration())
                        .setLoginFailReason(ExceptionHandler.getInstance().getErrorDetails(throwable))
                        .build();
            }
        });
    }

    /**
     * Same chain as silentAuthCodeLogin, but for access tokens, with one extra step:
     * AndroidUtils.checkRebellionUser receives the response and the stored user id before the
     * silent flag is set.
     */
    private Observable<AccessTokenResponse> silentAccessTokenLogin(final Context context,
                                                                   final Map<String, String> oAuthParams,
                                                                   final boolean notMeLogin) {

        initTracking();

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                datAgent.getDatForASDK().take(1).subscribe(new Consumer<DatResponse>() {
                    @Override
                    public void accept(DatResponse datResponse) throws Exception {

                        AsdkLog.d("AsdkImpl: DAT Token" + datResponse.getDatToken());

                        if (datResponse.isSuccess()) {

                            emitter.onNext(datResponse.getDatToken());

                        } else {
                            emitter.onError(new Throwable(datResponse.getASDKException()));
                        }

                        emitter.onComplete();

                    }
                });
            }
        }).flatMap(new Function<String, ObservableSource<AccessTokenResponse>>() {
            @Override
            public ObservableSource<AccessTokenResponse> apply(String datToken) throws Exception {
                TmoAnalytics.userLoginAttempt("Silent Login", "Access Token").build();
                return RasAgentImpl.getInstance().getAccessToken(context, oAuthParams, null, null, datToken);
            }
        }).flatMap(new Function<AccessTokenResponse, ObservableSource<AccessTokenResponse>>() {
            @Override
            public ObservableSource<AccessTokenResponse> apply(AccessTokenResponse accessTokenResponse) throws Exception {
                AnalyticsEventModelBuilder.Builder builder = null;
                if (accessTokenResponse.getAccessToken() == null) {
                    String errDesc = accessTokenResponse.getErrorDescription() != null && !accessTokenResponse.getErrorDescription().isEmpty()
                            ? accessTokenResponse.getErrorDescription() : "";
                    builder = TmoAnalytics.userLoginOutcome("Silent Login", "Access Token", false, DateUtils.getDuration())
                            .setLoginFailReason("code=" + accessTokenResponse.getResponseCode() + "\nmsg=" + errDesc);
                } else {
                    builder = TmoAnalytics.userLoginOutcome("Silent Login", "Access Token", true, DateUtils.getDuration());
                }
                builder.build();


                // Runs after the outcome event and before the action check, for both successful
                // and failed responses.
                AndroidUtils.checkRebellionUser(accessTokenResponse, null,
                        new RasPrefs(context).get("com.valsaro.userId"), context);
                // Update the silent login flag
                RunTimeVariables.getInstance().setSilentLogin(true);

                String action = accessTokenResponse.getAction();

                if (action != null && !TextUtils.isEmpty(action)) {

                    return openNalActivityForAction(context, oAuthParams, false, notMeLogin, action);

                } else {

                    return Observable.just(accessTokenResponse);
                }
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                TmoAnalytics.userLoginOutcome("Silent Login", "Access Token", false, DateUtils.getDuration())
                        .setLoginFailReason(ExceptionHandler.getInstance().getErrorDetails(throwable))
                        .build();
            }
        });
    }

    /**
     * Prepares UserInfo for either the not-me user (not primary, id from RunTimeVariables) or the
     * primary user (id from the RAS preferences), each with a new transaction id. It then runs the
     * server action flow on subscription. The context must be an Activity, because
     * NalControllerImpl is built from it. Any other Context fails with a ClassCastException on
     * subscription.
     */
    private <T> Observable<T> openNalActivityForAction(final Context context,
                                                       final Map<String, String> oAuthParams,
                                                       final boolean isAuthCodeFlow,
                                                       final boolean notMeLogin, final String action) throws ASDKException {

        // Clear the stored session when a session TTL is present
        if (!Utility.isSessionTtlEmpty(context)) {

            Utility.clearSession();
        }

        RunTimeVariables runtime = RunTimeVariables.getInstance();
        runtime.setKeepMeLogin(false);

        final UserInfo info = UserInfo.getInstance(context);

        if (notMeLogin) {
            info.bioUpdateEmail(false)
                    .clientId(RunTimeVariables.getInstance().getClientId())
                    .isPrimaryUser(false)
                    .userId(runtime.getNotMeUserId())
                    .transId(UUID.randomUUID().toString());
        } else {
            info.bioUpdateEmail(false)
                    .clientId(RunTimeVariables.getInstance().getClientId())
                    .isPrimaryUser(true)
                    .userId(new RasPrefs(context).get("com.valsaro.userId"))
                    .transId(UUID.randomUUID().toString());
        }

        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                // The controller is created per subscription, so each subscriber runs its own
                // action flow.
                NalControllerImpl controller = new NalControllerImpl((Activity) context, info);
                // One DAT token is fetched and reused for the whole recursive flow. Each response
                // is cast to T without a check, so a mismatch between T and AccessTokenResponse
                // surfaces only where the value is used.
                getDatTokenObservable().flatMap(datToken -> startServerActionFlow(datToken, action, controller, oAuthParams, info.getUserId()))
                        .subscribe(response -> emitter.onNext((T) response), emitter::onError, emitter::onComplete);
            }
        });
    }


    /**
     * Recurses for as long as the server answers with no error, a non-empty action and HTTP 200.
     * Each step sends the action from the previous response with the original DAT, params and user
     * id. The first response that breaks
     * any of those three conditions is emitted as the final result.
     */
    ObservableSource<AccessTokenResponse> startServerActionFlow(final String datToken, final String action,
                                                                final NalControllerImpl controller,
                                                                final Map<String, String> params, final String userId) {
        return controller.startServerAction(datToken, false, params, action, userId).flatMap(new Function<Response,
                ObservableSource<AccessTokenResponse>>() {
            @Override
            public ObservableSource<AccessTokenResponse> apply(Response response) throws Exception {
                // The result must be an AccessTokenResponse, or this cast fails. Example: a first
                // reply with no error, action "A" and code 200 makes the flow recurse with "A". A
                // second reply with an empty action is emitted.
                AccessTokenResponse at = (AccessTokenResponse) response.getResult();
                String error = at.getErrorDescription();
                int responseCode = at.getResponseCode();
                if (TextUtils.isEmpty(error) && !TextUtils.isEmpty(at.getAction()) && responseCode == 200) {
                    return startServerActionFlow(datToken, at.getAction(), controller, params, userId);
                } else {
                    return Observable.just((AccessTokenResponse) response.getResult());
                }
            }
        });
    }


    /**
     * Returns 0 when the network time cannot be read, so REM timestamps built from it show 0
     * instead of failing.
     */
    private long getNetworkTime() {
        long currentTimeFromNetwork = 0L;

        try {
            currentTimeFromNetwork = NetworkTime.getInstance(context).getCurrentTimeFromNetwork();
        } catch (ASDKException e) {
            AsdkLog.e("NetworkTime error" + e.getMessage());
        }
        return currentTimeFromNetwork;
    }

    /**
     * Initialise parameters used for Tracking
     */
    private void initTracking() {

        // One UUID links the trace id, the ConnectionSdk launch id and the activation id. Each
        // silent login calls this method and gets a new UUID.
        UUID activationUUID = UUID.randomUUID();

        // Connection SDK
        TraceId.getInstance().setTraceId(activationUUID);
        ConnectionSdk.setLaunchId(activationUUID.toString());

        AnalyticsPrefs.init(context);

        // Activation SDK
        ActivationId.getInstance().setActivationUuid(activationUUID);

        // Initialize the analytics SDK
        TmoAnalyticsSdk.initialize(context);

        // One lifecycle observer is registered for the process while lifecycle events are enabled.
        if (RunTimeVariables.getInstance().isLifeCycleEventsEnabled() && appLifeCycleObserver == null) {

            // Register for App Life Cycle Events
            appLifeCycleObserver = new AppLifeCycle(context.getApplicationContext());

            // Register Observer for AppLifeCycle
            ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifeCycleObserver);
        }


    }

    /**
     * Returns the value when it is present and readable as a long, and defaultValue otherwise. The
     * default is a boxed Long that is unboxed on return, so callers must pass a non-null value.
     */
    private static long getConfigLong(String key, JSONObject featureConfig, Long defaultValue) {
        if (featureConfig.has(key)) {
            try {
                return featureConfig.getLong(key);
            } catch (JSONException e) {
                AsdkLog.e(e);
            }
        }
        return defaultValue;
    }


    /**
     * Missing or unreadable keys default to true, except "enable_multi_carrier_token", which
     * defaults to false. Boolean.parseBoolean ignores case, so "TRUE" gives true and any other
     * text, such as "yes", gives false.
     */
    private static boolean getConfigBoolean(String key, JSONObject config) {
        if (config.has(key)) {
            try {
                return Boolean.parseBoolean(config.getString(key));
            } catch (JSONException e) {
                AsdkLog.e(e);
                return !(key.equals("enable_multi_carrier_token"));
            }
        }

        return !(key.equals("enable_multi_carrier_token"));
    }

    /**
     * initTracking reads this flag, so it must be on before a silent login for the lifecycle
     * observer to be registered. Turning it off later does not remove an observer already added.
     */
    @Override
    public void setLifeCycleEventsEnable(boolean state) {
        RunTimeVariables.getInstance().setLifeCycleEventsEnabled(state);
    }


    /**
     * shapeApiGuard is set in the constructor by initApiGuard.
     */
    public APIGuard getApiGuard() {
        return shapeApiGuard.getApiGuard();
    }

    /**
     * Entry point for access-token login. A not-me user with a valid not-me session, or a primary
     * user with a valid stored session, logs in silently. Otherwise the not-me user is cleared
     * when there is one, and the NAL screen opens. Setup errors become Observable.error, which
     * still goes through the REM error reporting below.
     */
    @Override
    public Observable<AccessTokenResponse> requestAccessToken(final Context context, final Map<String, String> oAuthParams) {
        AsdkLog.d("requestAccessToken is called:" + oAuthParams);
        // Stored first because createPrimaryAppParamsBuilder reads the OAuth parameters back from
        // RunTimeVariables.
        RunTimeVariables.getInstance().setOauthParams(oAuthParams);

        Observable<AccessTokenResponse> observable;
        try {
            // The REM flow starts with status "success". A later failure adds its session action
            // through reportCheckedException.
            GenerateRemReport.startNewRemReportFlow(context, "access_token",
                    createPrimaryAppParamsBuilder("access_token").status("success").build());

            if (oAuthParams != null && oAuthParams.size() != 0) {
                if (context == null) {
                    ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT, "Context should not be null");
                }
            } else {
                ExceptionHandler.getInstance().handleCustomException(ExceptionCode.MISSING_INPUT, "OauthParams is null or size is zero");
            }

            // The caller's map is read and changed in place. The language is applied, redirect_uri
            // gets a default only when absent, and display is always overwritten with "sdk".
            if (oAuthParams.containsKey(LANGUAGE_KEY)) {
                applyLanguage(oAuthParams.get(LANGUAGE_KEY));
            }

            if (!oAuthParams.containsKey("redirect_uri")) {
                oAuthParams.put("redirect_uri", "https://localhost");
            }
            oAuthParams.put("display", "sdk");

            // The four routes are: not-me with a valid session, silent not-me login; not-me
            // without one, cleared then NAL; primary with a valid session, silent login; otherwise
            // NAL.
            if (RunTimeVariables.getInstance().isNotMeUser()) {
                if (Utility.isNotMeSessionValid()) {
                    observable = silentAccessTokenLogin(context, oAuthParams, true);
                } else {
                    Utility.clearNotMeUser();
                    observable = openNalActivity(context, oAuthParams, false);
                }
            } else if (Utility.isSessionValid(context)) {
                observable = silentAccessTokenLogin(context, oAuthParams, false);
            } else {
                observable = openNalActivity(context, oAuthParams, false);
            }
        } catch (ASDKException e) {
            AsdkLog.e(e);
            observable = Observable.error(e);
        }

        // For each response, session actions recorded by REM replace the response's own list when
        // REM has any. The report is then completed with the session TTL, login id and current
        // DAT, and the config service is started if it has not run yet.
        return observable.doOnNext(new Consumer<AccessTokenResponse>() {
            @Override
            public void accept(AccessTokenResponse accessTokenResponse) throws Exception {
                List<SessionAction> sessionActions = GenerateRemReport.getSessionActions("access_token");
                PrimaryAppParams primaryAppParams = GenerateRemReport.getPrimaryAppParams("access_token");
                if (!sessionActions.isEmpty()) {
                    accessTokenResponse.getSessionActions().clear();
                    accessTokenResponse.getSessionActions().addAll(sessionActions);
                }
                primaryAppParams.setSSOTTLREMAINING(getSessionTtlRemaining());
                primaryAppParams.setLOGINID(new RasPrefs(context).get("com.valsaro.userId"));
                GenerateRemReport.generateRemReport(context, primaryAppParams, getCurrentDat(), "access_token");
                initConfigService(context);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                reportCheckedException(throwable, context, "access_token");
            }
        });
    }

    /**
     * Same parameter handling and reporting as requestAccessToken, but it always goes through the
     * sign-up flow, never the silent or NAL paths.
     */
    @Override
    public Observable<AccessTokenResponse> requestAccessTokenSignUp(final Context context, final Map<String, String> oAuthParams, String fields) {
        AsdkLog.d("requestAccessTokenSignUp is called:" + oAuthParams);
        RunTimeVariables.getInstance().setOauthParams(oAuthParams);

        Observable<AccessTokenResponse> observable;
        try {
            GenerateRemReport.startNewRemReportFlow(context, "access_token",
                    createPrimaryAppParamsBuilder("access_token").status("success").build());

            if (oAuthParams != null && oAuthParams.size() != 0) {
                if (context == null) {
                    ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT, "Context should not be null");
                }
            } else {
                ExceptionHandler.getInstance().handleCustomException(ExceptionCode.MISSING_INPUT, "OauthParams is null or size is zero");
            }

            if (oAuthParams.containsKey(LANGUAGE_KEY)) {
                applyLanguage(oAuthParams.get(LANGUAGE_KEY));
            }

            if (!oAuthParams.containsKey("redirect_uri")) {
                oAuthParams.put("redirect_uri", "https://localhost");
            }
            oAuthParams.put("display", "sdk");

            observable = requestAccessTokenSignUpFlow(context, oAuthParams, fields);
        } catch (ASDKException e) {
            AsdkLog.e(e);
            observable = Observable.error(e);
        }

        return observable.doOnNext(new Consumer<AccessTokenResponse>() {
            @Override
            public void accept(AccessTokenResponse accessTokenResponse) throws Exception {
                List<SessionAction> sessionActions = GenerateRemReport.getSessionActions("access_token");
                PrimaryAppParams primaryAppParams = GenerateRemReport.getPrimaryAppParams("access_token");
                if (!sessionActions.isEmpty()) {
                    accessTokenResponse.getSessionActions().clear();
                    accessTokenResponse.getSessionActions().addAll(sessionActions);
                }
                primaryAppParams.setSSOTTLREMAINING(getSessionTtlRemaining());
                primaryAppParams.setLOGINID(new RasPrefs(context).get("com.valsaro.userId"));
                GenerateRemReport.generateRemReport(context, primaryAppParams, getCurrentDat(), "access_token");
                initConfigService(context);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                reportCheckedException(throwable, context, "access_token");
            }
        });
    }

    /**
     * Turns off cookie deletion, puts fields into acr_values when given, then reuses
     * requestAccessToken. The language is applied here and again there. Exceptions thrown
     * synchronously become Observable.error.
     */
    @Override
    public Observable<AccessTokenResponse> requestAccessTokenWith2FA(Context context, Map<String, String> oAuthParams, String fields) {

        RunTimeVariables.getInstance().setOauthParams(oAuthParams);

        RunTimeVariables.getInstance().setShouldDeleteCookies(false);

        if (oAuthParams.containsKey(LANGUAGE_KEY)) {
            applyLanguage(oAuthParams.get(LANGUAGE_KEY));
        }

        try {
            if (fields != null) {
                oAuthParams.put("acr_values", fields);
            }
            return requestAccessToken(context, oAuthParams);
        } catch (Exception e) {
            AsdkLog.e(e.getMessage());
            return Observable.error(e);
        }

    }

    /**
     * Mirrors requestAccessToken for auth codes, with display set to "app" and the NAL screen
     * started in auth-code mode.
     */
    @Override
    public Observable<AuthCodeResponse> requestAuthCode(final Context context, final Map<String, String> oAuthParams) {
        AsdkLog.d("requestAuthCode is called:" + oAuthParams);
        RunTimeVariables.getInstance().setOauthParams(oAuthParams);

        Observable<AuthCodeResponse> observable;
        try {
            GenerateRemReport.startNewRemReportFlow(context, "auth_code",
                    createPrimaryAppParamsBuilder("auth_code").status("success").build());

            if (oAuthParams != null && oAuthParams.size() != 0) {
                if (context == null) {
                    ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT, "Context should not be null");
                }
            } else {
                ExceptionHandler.getInstance().handleCustomException(ExceptionCode.MISSING_INPUT, "OauthParams is null or size is zero");
            }

            if (oAuthParams.containsKey(LANGUAGE_KEY)) {
                applyLanguage(oAuthParams.get(LANGUAGE_KEY));
            }

            if (!oAuthParams.containsKey("redirect_uri")) {
                oAuthParams.put("redirect_uri", "https://localhost");
            }
            oAuthParams.put("display", "app");

            if (RunTimeVariables.getInstance().isNotMeUser()) {
                if (Utility.isNotMeSessionValid()) {
                    observable = silentAuthCodeLogin(context, oAuthParams, true);
                } else {
                    Utility.clearNotMeUser();
                    observable = openNalActivity(context, oAuthParams, true);
                }
            } else if (Utility.isSessionValid(context)) {
                observable = silentAuthCodeLogin(context, oAuthParams, false);
            } else {
                observable = openNalActivity(context, oAuthParams, true);
            }
        } catch (ASDKException e) {
            AsdkLog.e(e);
            observable = Observable.error(e);
        }

        return observable.doOnNext(new Consumer<AuthCodeResponse>() {
            @Override
            public void accept(AuthCodeResponse authCodeResponse) throws Exception {
                List<SessionAction> sessionActions = GenerateRemReport.getSessionActions("auth_code");
                PrimaryAppParams primaryAppParams = GenerateRemReport.getPrimaryAppParams("auth_code");
                if (!sessionActions.isEmpty()) {
                    authCodeResponse.getSessionActions().clear();
                    authCodeResponse.getSessionActions().addAll(sessionActions);
                }
                primaryAppParams.setSSOTTLREMAINING(getSessionTtlRemaining());
                primaryAppParams.setLOGINID(new RasPrefs(context).get("com.valsaro.userId"));
                GenerateRemReport.generateRemReport(context, primaryAppParams, getCurrentDat(), "auth_code");
                initConfigService(context);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                reportCheckedException(throwable, context, "auth_code");
            }
        });
    }

    /**
     * The REM profile report is generated only when the profile call completes; an error skips it.
     */
    @Override
    public Observable<String> getProfileDetails(Context context, String userId, String accessToken) {
        return ProfileTaskImpl.getInstance(context).doV1ProfileCall(
                RunTimeVariables.getInstance().getTransId(),
                userId, accessToken
        ).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                GenerateRemReport.generateRemReport(context, accessToken,
                        "user_profile");

            }
        });
    }

    @Override
    public void getEUIProfileAppURL(Activity context, String appUrl, String eSession,
                                    Map<String, String> requestParams) {

    }

    @Override
    public SprintUserCallBackData getSprintData() {
        return RasAgentImpl.getInstance().getSprintUserCallBackData();
    }

    @Override
    public void setSprintData(SprintUserCallBackData sprintData) {
    }

    /**
     * Returns the text-hint flag that setTextHintConfig stores.
     */
    @Override
    public boolean isSprintConfig() {
        return RunTimeVariables.getInstance().isRnRConfigTextHint();
    }

    @Override
    public boolean isPushNotificationEnabled() {
        return DeviceUtils.isPushNotificationEnabled(context);
    }

    /**
     * Stores the value in the AKA-received flag that isAKAOff reads back.
     */
    @Override
    public void setAKAOff(boolean isAKAOff) {
        RunTimeVariables.getInstance().setAkaTokenReceived(isAKAOff);

    }

    @Override
    public boolean isAKAOff() {
        return RunTimeVariables.getInstance().isAkaTokenReceived();
    }

    @Override
    public boolean isNotMeUser() {
        return RunTimeVariables.getInstance().isNotMeUser();
    }

    /**
     * Reads the OAuth parameters, transaction id and session TTL from shared state, so callers
     * must store the OAuth parameters first. The flow component is always "login".
     */
    private PrimaryAppParams.Builder createPrimaryAppParamsBuilder(String flow) throws ASDKException {
        PrimaryAppParams.Builder builder = new PrimaryAppParams.Builder()
                .flow(flow)
                .authparams(RunTimeVariables.getInstance().getOauthParams())
                .flowcomponent("login")
                .loginid(new RasPrefs(context).get("com.valsaro.userId"))
                .ssottlremaining(getSessionTtlRemaining())
                .transid(RunTimeVariables.getInstance().getTransId());

        return builder;
    }

    /**
     * Returns null when no TTL is stored or the preferences throw. Otherwise returns the remaining
     * session time from Utility as text; for example, 3600 becomes "3600".
     */
    private String getSessionTtlRemaining() {
        String ttl = null;
        try {
            RasPrefs rasPrefs = new RasPrefs(context);
            ttl = rasPrefs.get("com.valsaro.rassdk_session_ttl");
            if (ttl != null) {
                ttl = Utility.sessionExpirationRemaining(context, ttl) + "";
            }
        } catch (ASDKException ignored) {

        }
        return ttl;
    }

    /**
     * Called from doOnError. The throwable becomes a session action stamped with network time, the
     * action is added to the flow's report, and the report is generated with the current DAT. An
     * ASDKException thrown here goes back into the RxJava chain.
     */
    private void reportCheckedException(Throwable throwable,
                                        Context context, String flowName) throws ASDKException {

        PrimaryAppParams primaryAppParams = GenerateRemReport.getPrimaryAppParams(flowName);

        primaryAppParams.setSSOTTLREMAINING(getSessionTtlRemaining());

        SessionAction.Builder builder = new SessionAction.Builder();

        GenerateRemReport.handleCheckedException(builder, throwable,
                getNetworkTime(), flowName);

        GenerateRemReport.addSessionAction(context, builder.build(),
                flowName);

        GenerateRemReport.generateRemReport(context, primaryAppParams, getCurrentDat(), flowName);
    }

    /**
     * Runs only while the RunTimeVariables flag is unset. The flag is set right after the fetch
     * starts, not after it succeeds, so later logins do not retry a failed fetch.
     * publish().connect() starts the chain without a subscriber.
     */
    private void initConfigService(final Context context) throws ASDKException {
        if (!RunTimeVariables.getInstance().isConfigServiceCalled()) {
            getDatObservable().take(1).flatMap(new Function<DatResponse, ObservableSource<String>>() {
                @Override
                public ObservableSource<String> apply(DatResponse datResponse) throws Exception {
                    return fetchConfigurationForDat(context, datResponse);
                }
            }).publish().connect();
            RunTimeVariables.getInstance().setConfigServiceCalled(true);
        }
    }

    /**
     * A failed DAT yields an empty string and nothing is saved. A successful DAT fetches the
     * server configuration and saves each result.
     */
    private ObservableSource fetchConfigurationForDat(Context context, DatResponse datResponse) throws Exception {
        if (datResponse.isSuccess()) {
            return ConfigAgent.INSTANCE.getConfiguration(context, datResponse.getDatToken())
                    .doOnNext(new Consumer<String>() {
                        @Override
                        public void accept(String data) throws Exception {
                            saveConfiguration(context, data);
                        }
                    });
        } else {
            return Observable.just("");
        }
    }

    /**
     * Writes under the same key that loadFeatureConfig reads. The server data is therefore applied
     * on the next loadFeatureConfig call, in a new constructor or in logout, not at once. Null or
     * empty data keeps the current cache.
     */
    private void saveConfiguration(Context context, String data) throws Exception {
        if (data != null && !data.isEmpty()) {
            if (configPref == null) {
                configPref = new ConfigurationPref(context);
            }
            String clientID = RunTimeVariables.getInstance().getClientId();
            String env = RunTimeVariables.getInstance().getEnvironment().toLowerCase();
            String cacheKey = env + "_" + clientID.toLowerCase();
            configPref.setString(cacheKey, data);
        }
    }


    @Override
    public boolean isBioCapable() {
        return BasUtils.isBioCapabale(context);
    }

    @Override
    public boolean isBioEnrolled() {
        return BasUtils.isBioEnrolled(context);
    }

    /**
     * Returns false when UserInfo cannot be loaded.
     */
    @Override
    public boolean isBioRegistered() {
        boolean biometricRegistered;
        try {
            UserInfo userInfo = UserInfo.getInstance(context);
            biometricRegistered = userInfo.isBioRegistered();
        } catch (ASDKException e) {
            AsdkLog.e(e);
            biometricRegistered = false;
        }
        return biometricRegistered;
    }

    @Override
    public boolean isBioEnabled() {
        try {
            return UserInfo.getInstance(context).isBioEnabled();
        } catch (ASDKException e) {
            AsdkLog.e(e);
            return false;
        }
    }

    /**
     * The REM report is sent before UserInfo is updated. If reporting throws an ASDKException, it
     * is logged and the bio-enabled flag is left unchanged.
     */
    @Override
    public void setBioEnabled(boolean isBioEnabled) {

        try {
            PrimaryAppParams.Builder builder = new PrimaryAppParams.Builder()
                    .flow("set_bio_enabled")
                    .flowcomponent("login")
                    .authparams(RunTimeVariables.getInstance().getOauthParams());
            PrimaryAppParams primaryAppParams = builder.build();
            GenerateRemReport.startNewRemReportFlow(context, "set_bio_enabled", primaryAppParams);

            GenerateRemReport.getPrimaryAppParams("set_bio_enabled").setStatus("success");

            SessionAction.Builder actionBuilder = new SessionAction.Builder()
                    .addExtraAction("actionName", "set_bio_enabled")
                    .addExtraAction("actionValue", String.valueOf(isBioEnabled))
                    .addTimestamp("actionStartTime", NetworkTime.getInstance(context).getCurrentTimeFromNetwork());
            SessionAction sessionAction = actionBuilder.build();
            GenerateRemReport.addSessionAction(context, sessionAction, "set_bio_enabled");
            GenerateRemReport.generateRemReport(context, primaryAppParams, getCurrentDat(), "set_bio_enabled");

            UserInfo.getInstance(context).isBioEnabled(isBioEnabled);
        } catch (ASDKException e) {
            AsdkLog.e(e.getMessage());
        }

    }

    /**
     * Deregisters with the first DAT response. A failed DAT becomes an error that carries its
     * ASDKException. oAuthParams can be null, as clearUserInfoInternal passes it, and is stored in
     * RunTimeVariables as given.
     */
    @Override
    public Observable<BasDeregisterResponse> deRegisterBio(Activity activity, Map<String, String> oAuthParams) throws ASDKException {
        RunTimeVariables.getInstance().setOauthParams(oAuthParams);
        final BasAgentImpl basAgent = BasAgentImpl.getInstance(activity);

        return getDatObservable().take(1).flatMap(new Function<DatResponse, ObservableSource<BasDeregisterResponse>>() {
            @Override
            public ObservableSource<BasDeregisterResponse> apply(DatResponse datResponse) throws Exception {

                final String correlationId = RasAgentImpl.getInstance().getCurrentUUID(activity);

                if (datResponse.isSuccess()) {

                    return basAgent.basDeRegister(datResponse.getDatToken(), UserInfo.getInstance(context)
                            , correlationId, true, TemplateId.getBioTemplateDelete());

                } else {

                    return Observable.error(new Throwable(datResponse.getASDKException()));
                }
            }
        });
    }

    /**
     * Runs BAS access-token authentication with one DAT token and the current RAS UUID as the
     * correlation id. UserInfo gets a transaction id only when it has none.
     */
    @Override
    public Observable<AccessTokenResponse> authenticateBio(Activity activity, Map<String, String> oAuthParams) throws ASDKException {

        RunTimeVariables.getInstance().setOauthParams(oAuthParams);

        final BasAgentImpl basAgent = BasAgentImpl.getInstance(activity);

        GenerateRemReport.startNewRemReportFlow(activity, "access_token", createPrimaryAppParamsBuilder("access_token").build());

        return getDatObservable().take(1).flatMap(new Function<DatResponse, ObservableSource<AccessTokenResponse>>() {
            @Override
            public ObservableSource<AccessTokenResponse> apply(final DatResponse datResponse) throws Exception {

                if (datResponse.isSuccess()) {

                    return basAgent.basAuthAccessToken(getUserInfoWithTransId(),
                            RasAgentImpl.getInstance().getCurrentUUID(activity),
                            datResponse.getDatToken());

                } else {
                    return Observable.error(new Throwable(datResponse.getASDKException()));
                }
            }
        });
    }

    /**
     * Auth-code counterpart of authenticateBio, with false as the last argument to the BAS call.
     */
    @Override
    public Observable<AuthCodeResponse> authenticateBioAuthCode(Activity activity, Map<String, String> oAuthParams) throws ASDKException {

        RunTimeVariables.getInstance().setOauthParams(oAuthParams);

        final BasAgentImpl basAgent = BasAgentImpl.getInstance(activity);


        // This REM flow starts with the agent's context, while the other biometric flows pass the
        // activity.
        PrimaryAppParams primaryAppParams = createPrimaryAppParamsBuilder("auth_code").build();

        GenerateRemReport.startNewRemReportFlow(context, "auth_code", primaryAppParams);

        return getDatObservable().take(1).flatMap(
                new Function<DatResponse, ObservableSource<AuthCodeResponse>>() {
                    @Override
                    public ObservableSource<AuthCodeResponse> apply(DatResponse datResponse) throws Exception {

                        if (datResponse.isSuccess()) {

                            return basAgent.basAuthCode(getUserInfoWithTransId(),
                                    RasAgentImpl.getInstance().getCurrentUUID(activity),
                                    datResponse.getDatToken(), false);

                        } else {
                            return Observable.error(new Throwable(datResponse.getASDKException()));
                        }
                    }
                });
    }

    /**
     * BAS registration first runs initDorroTroForReg, then takes one DAT. Because take(1) follows
     * the first flatMap, it stops after the first DAT response overall. UserInfo is reset to the
     * primary user with a new transaction id before the registration call.
     */
    @Override
    public Observable<AuthCodeResponse> registerBioAuthCode(Activity activity, Map<String, String> oAuthParams) throws ASDKException {

        RunTimeVariables.getInstance().setOauthParams(oAuthParams);

        final BasAgentImpl basAgent = BasAgentImpl.getInstance(activity);

        GenerateRemReport.startNewRemReportFlow(activity, "auth_code", createPrimaryAppParamsBuilder("auth_code").build());

        return basAgent.initDorroTroForReg()
                .flatMap(new Function<String, ObservableSource<DatResponse>>() {
                    @Override
                    public ObservableSource<DatResponse> apply(String s) throws Exception {
                        return getDatObservable();
                    }
                }).take(1).flatMap(new Function<DatResponse, ObservableSource<AuthCodeResponse>>() {
                    @Override
                    public ObservableSource<AuthCodeResponse> apply(DatResponse datResponse) throws Exception {

                        if (datResponse.isSuccess()) {

                            UserInfo userInfo = UserInfo.getInstance(context);
                            userInfo.bioUpdateEmail(false)
                                    .clientId(RunTimeVariables.getInstance().getClientId())
                                    .isPrimaryUser(true)
                                    .userId(new RasPrefs(context).get("com.valsaro.userId"))
                                    .transId(UUID.randomUUID().toString());

                            return basAgent.basRegistrationAuthCode(UserInfo.getInstance(context),
                                    RasAgentImpl.getInstance().getCurrentSessionId(activity),
                                    RasAgentImpl.getInstance().getCurrentUUID(activity),
                                    datResponse.getDatToken(), false);

                        } else {

                            return Observable.error(new Throwable(datResponse.getASDKException()));
                        }
                    }
                });
    }

    /**
     * Access-token counterpart of registerBioAuthCode, with the same order of steps.
     */
    @Override
    public Observable<AccessTokenResponse> registerBio(Activity activity, Map<String, String> oAuthParams) throws ASDKException {

        RunTimeVariables.getInstance().setOauthParams(oAuthParams);

        final BasAgentImpl basAgent = BasAgentImpl.getInstance(activity);

        GenerateRemReport.startNewRemReportFlow(activity, "access_token", createPrimaryAppParamsBuilder("access_token").build());

        return basAgent.initDorroTroForReg()
                .flatMap(new Function<String, ObservableSource<DatResponse>>() {
                    @Override
                    public ObservableSource<DatResponse> apply(String s) throws Exception {
                        return getDatObservable();
                    }
                }).take(1).flatMap(new Function<DatResponse, ObservableSource<AccessTokenResponse>>() {
                    @Override
                    public ObservableSource<AccessTokenResponse> apply(DatResponse datResponse) throws Exception {
                        if (datResponse.isSuccess()) {

                            UserInfo userInfo = UserInfo.getInstance(context);
                            userInfo.bioUpdateEmail(false)
                                    .clientId(RunTimeVariables.getInstance().getClientId())
                                    .isPrimaryUser(true)
                                    .userId(new RasPrefs(context).get("com.valsaro.userId"))
                                    .transId(UUID.randomUUID().toString());

                            return basAgent.basRegistrationAccessToken(userInfo,
                                    RasAgentImpl.getInstance().getCurrentSessionId(activity),
                                    RasAgentImpl.getInstance().getCurrentUUID(activity),
                                    datResponse.getDatToken(), false);

                        } else {

                            return Observable.error(new Throwable(datResponse.getASDKException()));
                        }
                    }
                });

    }

    /**
     * An existing transaction id is kept. Only a null or empty id triggers the primary-user setup
     * with a new random id.
     */
    private UserInfo getUserInfoWithTransId() throws ASDKException {
        UserInfo userInfo = UserInfo.getInstance(context);
        if (userInfo.getTransId() == null || userInfo.getTransId().isEmpty()) {
            userInfo.bioUpdateEmail(false)
                    .clientId(RunTimeVariables.getInstance().getClientId())
                    .isPrimaryUser(true)
                    .userId(new RasPrefs(context).get("com.valsaro.userId"))
                    .transId(UUID.randomUUID().toString());
        }

        return userInfo;
    }

    /**
     * Each signing call builds a new PopImpl with the TTL from the feature configuration, so a
     * changed TTL applies from the next call. The connection-based GET and POST variants without
     * Base64 pass the context. The other variants pass keyOnHeader instead.
     */
    @Override
    public String signGetWithPop(HttpURLConnection connection) throws Exception {
        PopImpl spm = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL());
        return spm.signGetWithPop(connection, context);
    }

    /**
     * Base64 variants called without keyOnHeader pass true.
     */
    @Override
    public String signGetWithPopWithBase64(HttpURLConnection connection) throws Exception {
        PopImpl spm = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL());
        return spm.signGetWithPopWithBase64(connection, true);
    }

    @Override
    public String signGetWithPopWithBase64(HttpURLConnection connection, boolean keyOnHeader) throws Exception {
        PopImpl spm = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL());
        return spm.signGetWithPopWithBase64(connection, keyOnHeader);
    }

    @Override
    public String signPostWithPop(HttpURLConnection connection, String data) throws Exception {
        PopImpl spm = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL());
        return spm.signPostWithPop(connection, data, context);
    }

    @Override
    public String signPostWithPopWithBase64(HttpURLConnection connection, String data) throws Exception {
        PopImpl spm = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL());
        return spm.signPostWithPopWithBase64(connection, data, true);
    }

    @Override
    public String signPostWithPopWithBase64(HttpURLConnection connection, String data, boolean keyOnHeader) throws Exception {
        PopImpl spm = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL());
        return spm.signPostWithPopWithBase64(connection, data, keyOnHeader);
    }

    @Override
    public String signGetWithPopWithBase64(String path, Map<String, String> headers) throws Exception {
        PopImpl spm = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL());
        return spm.signGetWithPopWithBase64(path, headers, true);
    }

    @Override
    public String signGetWithPopWithBase64(String path, Map<String, String> headers, boolean keyOnHeader) throws Exception {
        PopImpl spm = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL());
        return spm.signGetWithPopWithBase64(path, headers, keyOnHeader);
    }

    @Override
    public String signPostWithPopWithBase64(Map<String, String> headers, String body) throws Exception {
        PopImpl spm = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL());
        return spm.signPostWithPopWithBase64(headers, body, true);
    }

    @Override
    public String signPostWithPopWithBase64(Map<String, String> headers, String body, boolean keyOnHeader) throws Exception {
        PopImpl spm = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL());
        return spm.signPostWithPopWithBase64(headers, body, keyOnHeader);
    }

    @Override
    public String signPutWithPopWithBase64(Map<String, String> headers, String body, boolean keyOnHeader) throws Exception {
        PopImpl spm = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL());
        return spm.signPutWithPopWithBase64(headers, body, keyOnHeader);
    }

    @Override
    public String signDeleteWithPopWithBase64(String path, Map<String, String> headers, boolean keyOnHeader) throws Exception {
        PopImpl spm = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL());
        return spm.signDeleteWithPopWithBase64(path, headers, keyOnHeader);
    }

    /**
     * Takes the headers before the path, unlike the overload above, and passes them to PopImpl in
     * that order.
     */
    @Override
    public String signDeleteWithPopWithBase64(Map<String, String> headers,String path, boolean keyOnHeader) throws Exception {
        PopImpl spm = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL());
        return spm.signDeleteWithPopWithBase64(headers, path, keyOnHeader);
    }

    /**
     * Does nothing once destroyAgent has cleared the context.
     */
    @Override
    public void clearAppStorage() {
        if (context != null) {
            AndroidUtils.deleteCache(context);
        }
    }


    /**
     * openNalActivity reads the field when its observable is subscribed. openNalActivityForAction
     * does not pass it on.
     */
    @Override
    public void setNalOverride(NalView nalView) {
        this.nalView = nalView;
    }

    @Override
    public void setProgressSpinnerBackgroundClear(boolean isBackground) {
        RunTimeVariables.getInstance().setClearProgressSpinnerBackground(isBackground);
    }

    @Override
    public boolean isProgressSpinnerBackgroundClear() {
        return RunTimeVariables.getInstance().getIsSpinnerBackgroundClear();
    }

    @Override
    public void setRemoveProgressSpinner(boolean isOff) {
        RunTimeVariables.getInstance().setTurnSpinnerOff(isOff);
    }

    @Override
    public boolean isSpinnerGone() {
        return false;
    }

    /**
     * Clears the customised flag that the overload below sets.
     */
    @Override
    public void showCloseButtonOnWebflow(boolean isShown) {

        RunTimeVariables.getInstance().setWebFlowToolbarVisibility(isShown);
        RunTimeVariables.getInstance().setWebFlowToolbarCustomized(false);
    }

    @Override
    public void showBioAuthenticationAfterLogout(boolean isBioLogin) {
        RunTimeVariables.getInstance().setCanShowBioAuthenticationAfterLogout(isBioLogin);
    }

    /**
     * getResourceName throws Resources.NotFoundException for an unknown id, so it serves as an
     * existence check. An unknown icon is replaced by the bundled white close drawable. The check
     * uses AsdkContextProvider.context, not this agent's context.
     */
    @Override
    public void showCloseButtonOnWebflow(boolean isShown, int toolbarColor, int closeBtnIcon) {

        try {
            String resourceName = AsdkContextProvider.context.getResources().getResourceName(closeBtnIcon);
        } catch (Resources.NotFoundException e) {
            AsdkLog.e(e, "Provided closeIcon resource not found");
            closeBtnIcon = com.valsaro.commonssdk.R.drawable.close_toolbar_white;
        }

        RunTimeVariables.getInstance().setWebFlowToolbarVisibility(isShown);
        RunTimeVariables.getInstance().setWebFlowToolbarColor(toolbarColor);
        RunTimeVariables.getInstance().setWebFlowToolbarCloseIcon(closeBtnIcon);
        RunTimeVariables.getInstance().setWebFlowToolbarCustomized(true);
    }

    @Override
    public void setTextHintConfig(boolean val) {
        RunTimeVariables.getInstance().setRnRConfigTextHint(val);
    }

    /**
     * A null id is logged and replaced by an empty string before it is stored in UserInfo for the
     * given context.
     */
    @Override
    public void updateClientID(Context context, String clientId) throws ASDKException {
        if (clientId == null) {
            try {
                clientId = "";
                AsdkLog.e("agent set ClientID error: valid Client ID required");
            } catch (Exception e) {
                AsdkLog.e(e, "agent setClientID error: " + e.getStackTrace());
            }
        }
        UserInfo.getInstance(context).clientId(clientId);
    }

    /**
     * Stores the locale id, then updates the activity's resources for the language that this id
     * maps back to.
     */
    @Override
    public void setAppLanguage(Activity activity, AppLocale appLocale) throws ASDKException {

        if (appLocale == null) {
            ExceptionHandler.getInstance().handleSystemException(ExceptionCode.MISSING_INPUT, "AppLocale Parameter is Empty...");
        }

        //AppLocale Config request
        AsdkLog.d("Initialize Language from Asdk Wrapper");
        RunTimeVariables.getInstance().setLanguage(appLocale.getId());

        AsdkLocale asdkLocale = new AsdkLocale();
        asdkLocale.updateAppResources(activity, AppLocale.getLanguage(RunTimeVariables.getInstance().getLanguage()));
    }

    /**
     * A null type is logged twice and stored as an empty string. The IllegalArgumentException is
     * caught here, so callers never see it.
     */
    @Override
    public void setDisplayType(String displayType) {
        try {
            if (displayType == null) {
                displayType = "";
                AsdkLog.e("agent setDisplayType error: valid display type required");
                throw new IllegalArgumentException("valid display type required");
            }
        } catch (Exception e) {
            AsdkLog.e(e, "agent setDisplayType error: " + e.getStackTrace());
        }
        RunTimeVariables.getInstance().setDisplayType(displayType);
    }

    /**
     * Only the exact string "en" selects English. "EN", "en-US" or any other value selects
     * Spanish.
     */
    private void applyLanguage(String language) {

        AppLocale appLocale;
        if (language.equals("en")) {
            appLocale = AppLocale.ENGLISH;
        } else {
            appLocale = AppLocale.SPANISH;
        }

        RunTimeVariables.getInstance().setLanguage(appLocale.getId());

    }


    /**
     * Records the crash in a REM report under the "MISSING_FLOW" name, then hands the crash to the
     * previous default handler. If building the report fails with an ASDKException, that exception
     * is logged and the crash is still forwarded.
     */
    private void handleUncaughtException(Context context,
                                         final Thread.UncaughtExceptionHandler defaultHandler,
                                         Thread thread, Throwable e) {
        try {
            SessionAction.Builder actionBuilder = new SessionAction.Builder();

            actionBuilder
                    .addTimestamp("actionStartTime", Calendar.getInstance().getTimeInMillis())
                    .addCrashAction(e, Calendar.getInstance().getTimeInMillis());

            // Generate a crash report for the REM module
            PrimaryAppParams primaryAppParams = createPrimaryAppParamsBuilder("MISSING_FLOW").build();

            // GenerateRemReport.handleUncaughtException first fills the params and the action from
            // the throwable. The report flow is then started and the action added to it.
            GenerateRemReport.handleUncaughtException(primaryAppParams, actionBuilder, e, Calendar.getInstance().getTimeInMillis());
            GenerateRemReport.startNewRemReportFlow(context, "MISSING_FLOW", primaryAppParams);
            GenerateRemReport.addSessionAction(context, actionBuilder.build(), "MISSING_FLOW");
        } catch (ASDKException exp) {
            AsdkLog.e(exp.getMessage());
        }

        // call the default exception handler now
        defaultHandler.uncaughtException(thread, e);
    }
}
