/*
 * Runs a server "actions" flow inside a WebView and hands its outcome back to the SDK. onCreate
 * reads the OAuth parameters, token, actions string and user id from the launching Intent, then
 * builds the web client, view model and JavaScript bridge. It then asks the view model for the
 * start URL and loads it with extra headers. Results and errors go back through the view model,
 * after which the activity closes itself. A bitmask of lifecycle flags records close requests so
 * onPause can report a user cancellation, and fetchStopCalled decides whether the system back
 * press is honored.
 */
package com.valsaro.actions.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.valsaro.actions.ActionsAgentImpl;
import com.valsaro.actions.R;
import com.valsaro.actions.utils.CookieWatcher;
import com.valsaro.actions.utils.IAMAgentJsInterfaceImpl;
import com.valsaro.actions.utils.IAMAgentStateHolder;
import com.valsaro.actions.utils.IAMWebChromeClient;
import com.valsaro.actions.utils.IAMWebViewClient;
import com.valsaro.actions.utils.IAMWebViewRedirectHelper;
import com.valsaro.actions.utils.LoginStateHandler;
import com.valsaro.actions.utils.WebIAMHttpUtils;
import com.valsaro.commonssdk.models.LoginState;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.network.NetworkUtils;
import com.valsaro.commonssdk.utils.AppLifeCycle;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;
import com.valsaro.ras.web.ASDKWebViewClient;
import com.valsaro.remmodule.GenerateRemReport;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends AppCompatActivity {
    WebView browser;
    ProgressBar progressBar;

    /**
     * Intent extra keys; the OAUTH_PARAMS extra must be a serializable HashMap because onCreate
     * casts it to one.
     */
    public static final String OAUTH_PARAMS = "oAuthParams";
    public static final String DAT_TOKEN = "dat_token";
    public static final String ACTIONS = "actions";
    public static final String KEY_USERID = "user_id";

    private AlertDialog alertDialog;
    private Toolbar toolbar;
    HashMap<String, String> oauthParameters;
    String datToken;
    String actionsUrl;
    IAMAgentJsInterfaceImpl jsInterface;
    IAMAgentStateHolder iamAgentStateHolder;
    IAMWebViewClient iamWebViewClient ;
    CookieWatcher cookieWatcher;
    /**
     * One-shot flags reset together in onDestroy; fetchStopCalled also gates onBackPressed, which
     * is ignored until a page finishes loading or an error or no-network path sets it.
     */
    private boolean fetchStartCalled = false;
    private boolean fetchStopCalled = false;
    private boolean viewStoppedCalled = false;

    boolean isBioFlow;

    WebViewModel viewModel;
    NetworkUtils networkUtils;


    /**
     * Extra headers merged over the IAM headers on the next load and cleared only after that load
     * call succeeds.
     */
    Map<String, String> urlHeaders;

    /**
     * Forwards WebView load progress to progress(), which writes to progressBar; that field is
     * assigned only in setupWebview.
     */
    IAMWebChromeClient iamWebChromeClient = new IAMWebChromeClient((progress) -> {
        progress(progress);
    });


    public static final String TAG = "Actions Activity ";

    private ContentLoadingProgressBar circularProgressBar;

    private String userId;

    private WebIAMHttpUtils iamHttpUtils;

    /**
     * Last orientation seen, so onConfigurationChanged notifies the page only when the orientation
     * really changes.
     */
    int currentOrientation = 0;

    /**
     * Distinct bits combined in lifecycleFlags; for example, a value of 3 means both the leave
     * hint and a close request were recorded.
     */
    static int LIFECYCLE_USER_LEAVE_HINT = 1;
    static int LIFECYCLE_BACK_PRESSED = 2;

    int lifecycleFlags = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set, so this runs ahead of
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);

        AsdkLog.d(TAG+"Xml attached");

        setContentView(R.layout.activity_web_view);

        // A missing extra yields null here; loadActionsUrl checks for it and reports the failure.
        oauthParameters = (HashMap<String, String>) getIntent().getSerializableExtra(OAUTH_PARAMS);
        datToken = getIntent().getStringExtra(DAT_TOKEN);

        AppLifeCycle appLifeCycle = new AppLifeCycle(getApplicationContext());
        appLifeCycle.initializeAnalyticsSDK();
        TmoAnalytics.activityLaunch(WebViewActivity.class.getSimpleName())
                .componentId(getClass().getName())
                .build();
        // A failure here is logged, reported to the agent, and the activity closes.
        try {
            createWebViewSupportVariables();
            loadActionsUrl();
        } catch(ASDKException e) {
            AsdkLog.e( e.getMessage());
            fetchStopCalled = true;
            // viewModel is still null when createWebViewSupportVariables threw before building it,
            // for example when the WEBVIEW_HOST lookup fails; the error then goes straight to the
            // agent singleton.
            if (viewModel != null) {
                viewModel.returnError(e);
            } else {
                ((AgentViewModelInterface) ActionsAgentImpl.getInstance()).onError(e);
            }
            finishActivity();
        }
    }

    private void createWebViewSupportVariables() throws ASDKException {

        AsdkLog.d(TAG+"Found webview UI element");
        browser = (WebView) findViewById(R.id.webView);
        networkUtils = NetworkUtils.getInstance(getApplicationContext());
        urlHeaders = new HashMap<>();
        iamHttpUtils = WebIAMHttpUtils.getInstance(getApplicationContext());

        AsdkLog.d(TAG+"Created IAMAgentStateHolder & CookieWatcher instances");
        // The host is looked up twice, once here and once for the cookie watcher; either lookup
        // can throw and abort setup before the view model exists.
        iamAgentStateHolder = IAMAgentStateHolder.getInstance(getApplicationContext(), getWebViewHostUrl());
        // Mirrors every cookie change on the host into the login state's authentication cookie
        // map; losing IAM_SESSION_ID also moves the login state to LOGGED_OUT.
        cookieWatcher = new CookieWatcher(getWebViewHostUrl(), ".*", new CookieWatcher.Listener() {
            public void cookieAdded(String key, String value) {
                AsdkLog.v("cookie added: " + key);
                getLoginState().getAuthenticationCookies().put(key, value);
            }
            public void cookieRemoved(String key) {
                AsdkLog.v("cookie removed: " + key);
                getLoginState().getAuthenticationCookies().remove(key);
                if ("IAM_SESSION_ID".equals(key)) {
                    getLoginState().change(LoginState.LOGGED_OUT);
                }
            }
        });

        AsdkLog.d(TAG+"Created IAMWebViewClient instance");
        iamWebViewClient = new IAMWebViewClient(this, oauthParameters,
                cookieWatcher, new IAMWebViewClientActivityInterface(), datToken);

        // The view model is scoped to this activity, and its factory hands it the web client that
        // reports results back through IAMWebViewClientActivityInterface.
        viewModel = new ViewModelProvider(this,
                new ActionsWebViewModelFactory(getApplication(), iamWebViewClient)).get(WebViewModel.class);

        AsdkLog.d(TAG+"Created WebViewModel instance");
        // A false value both hides the spinner and closes the activity.
        final Observer<Boolean> accessTokenProgressBarObserver = visible -> {
            // Relies on circularProgressBar, which is assigned only in setupWebview.
            this.circularProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (!visible) {
                finishActivity();
            }
        };

        viewModel.accessTokenProgressBar.observe(this, accessTokenProgressBarObserver);

        AsdkLog.d(TAG+"Created IAMAgentJsInterfaceImpl instance");
        // Bridge object exposed to page scripts as IAMAgent in setupWebview; it reaches the login
        // state, web client and context, and can close the activity or store page source.
        jsInterface = new IAMAgentJsInterfaceImpl(new IAMAgentJsInterfaceImpl.ActivityInterface() {
            @Override
            public LoginStateHandler getLoginStateHandler() {
                AsdkLog.d(TAG+" getLoginStateHandler method called");
                return getLoginState();
            }

            @Override
            public IAMWebViewClient getIAMWebViewClient() {
                AsdkLog.d(TAG+" getIAMWebViewClient method called");
                return iamWebViewClient;
            }

            @Override
            public Context getCtx() {
                AsdkLog.d(TAG+" getCtx method called");
                return getApplicationContext();
            }

            @Override
            public void finish() {
                AsdkLog.d("jsInterface.finish()");

                // On LOLLIPOP and later, finishAndRemoveTask also drops the task from recents.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                } else {
                    WebViewActivity.this.finish();
                }
            }

            @Override
            public void setPageSource(String pageSource) {
                AsdkLog.d(TAG+" setPageSource method called");
                WebViewActivity.this.pageSource = pageSource;
            }
        });
    }

    /**
     * Latest page source handed over by the JavaScript bridge.
     */
    String pageSource;

    private void loadActionsUrl() throws ASDKException {

        isBioFlow = getIntent().getBooleanExtra(IS_BIO_FLOW, false);
        if (viewModel != null) {
            viewModel.setDatToken(datToken);
        }
        AsdkLog.d(TAG+"Is Bio server action flow: "+isBioFlow);

        userId = getIntent().getStringExtra(KEY_USERID);
        String actions = getIntent().getStringExtra(ACTIONS);

        // Any ASDKException raised in this block lands in the catch below, which marks
        // fetchStopCalled and closes through returnException. That covers the validation checks,
        // URL building and startWebViewUrl.
        try {

            if(oauthParameters == null)
                ExceptionHandler.getInstance().handleCustomException(ExceptionCode.NULL_VALUE,
                        "OauthParams are missing");

            if (datToken == null || TextUtils.isEmpty(datToken))
                ExceptionHandler.getInstance().handleCustomException(ExceptionCode.NULL_VALUE,
                        "Dat token is missing");

            if (actions == null || TextUtils.isEmpty(actions))
                ExceptionHandler.getInstance().handleCustomException(ExceptionCode.NULL_VALUE,
                        "Actions are missing");

            AsdkLog.d(TAG+" Attempt to find actions url");
            // The bio flag only chooses which view-model builder runs; both builders receive the
            // same actions, parameters and user id.
            if (isBioFlow) {
                actionsUrl = viewModel.getBioServerActionsUrl(actions, oauthParameters, userId);
            } else {
                actionsUrl = viewModel.getServerActionsUrl(actions, oauthParameters, userId);
            }

            AsdkLog.d(TAG+" Actions url: "+actionsUrl);
            startWebViewUrl(actionsUrl);

        } catch (ASDKException e) {
            AsdkLog.e(TAG+" Unable to build actions url "+e);
            fetchStopCalled = true;
            returnException(e);
        }

    }

    /**
     * Reads the WEBVIEW_HOST entry for the current runtime environment; it scopes both the agent
     * state holder and the cookie watcher.
     */
    public String getWebViewHostUrl() throws ASDKException {

        return EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment(),"WEBVIEW_HOST");
    }

    public static final String IS_BIO_FLOW = "isBioFlow";

    /**
     * Reports the exception through the view model and then closes; if returnError itself throws,
     * the activity is not closed here.
     */
    private void returnException (Exception e) throws ASDKException {
        viewModel.returnError(e);
        AsdkLog.d(TAG+"returnException, finish()");

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            super.finish();
        }
    }

    /**
     * Path for WebView load failures reported by the web client; it forwards the code, description
     * and URL, then closes.
     */
    private void returnError (int errorCode, String description, String failingUrl){

        viewModel.returnError(errorCode, description, failingUrl);
        AsdkLog.d(TAG+"returnError, finish()");

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            super.finish();
        }
    }

    /**
     * Example: with lifecycleFlags 3 and flag 2, 3 & 2 = 2, so the result is true; with
     * lifecycleFlags 1, 1 & 2 = 0, so it is false.
     */
    private boolean isLifecycleFlagOn(int flag) {
        return (lifecycleFlags & flag) != 0;
    }

    /**
     * Shows the bar on 0 and hides it when progress reaches 100.
     */
    void progress(int progress) {

        AsdkLog.v(""+progress);
        // Values from 1 to 99 only move the bar and leave its visibility as it was.
        if(progress == 0) {
            progressBar.setVisibility(View.VISIBLE);
        } else if(progress == 100) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        progressBar.setProgress(progress);
    }

    private void finishActivity() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            super.finish();
        }
    }

    public boolean isNetworkAvailable() {
        AsdkLog.d(TAG+"Checks network availability");
        return networkUtils.isNetworkAvailable();
    }

    /**
     * Reattaches the views, optionally shows the toolbar, and wipes cache and cookies when a
     * previous instance asked for it. It then applies the WebView settings and attaches the bridge
     * and clients. startWebViewUrl calls it only when the network is available.
     */
    private void setupWebview() throws ASDKException {

        AsdkLog.d("Setup webview method started");
        // Flushes pending cookie writes before the watcher and the page read them.
        CookieSyncManager.getInstance().sync();
        RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();

        browser = (WebView) findViewById(R.id.webView);

        progressBar = (ProgressBar) findViewById(R.id.webview_progress_bar);
        circularProgressBar = findViewById(R.id.circular_progress_bar);

        toolbar = findViewById(R.id.toolbar);

        // The toolbar and its close menu are wired only when the runtime settings ask for a
        // visible toolbar.
        if(runTimeVariables.isWebFlowToolbarVisible()) {

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            toolbar.setVisibility(View.VISIBLE);

            if(RunTimeVariables.getInstance().isWebFlowToolbarCustomized()) {
                toolbar.setBackgroundColor(runTimeVariables.getWebFlowToolbarColor());
            }

            // Setting the back-pressed bit makes onPause report USER_CLOSED_UI when finish()
            // pauses the activity.
            toolbar.setOnMenuItemClickListener(item -> {

                if (R.id.closeActions == item.getItemId()) {
                    lifecycleFlags |= LIFECYCLE_BACK_PRESSED;
                    AsdkLog.d("Actions Close Button Pressed");
                    runTimeVariables.setWebFlowToolbarCloseIconClicked(true);
                    TmoAnalytics.iconClickEvent("Close", "page", "ACTIONS")
                            .action("Close")
                            .controlName("Close")
                            .build();
                    finish();
                }
                // Every menu item is consumed, even ones other than the close item.
                return true;
            });
        }

        // onDestroy sets clearCache, so the next launch in the process starts clean; the flag is
        // reset first so the wipe runs once per launch.
        if (runTimeVariables.isClearCache()){
            runTimeVariables.setClearCache(false);
            browser.clearCache(true);
            try {
                if (RunTimeVariables.getInstance().isShouldDeleteCookies()){
                    CookieManager.getInstance().removeAllCookie();
                }
            } catch (Exception e){
                AsdkLog.v(e.getMessage());
                ExceptionHandler.getInstance().handleSystemException(e, e.getMessage());
            }
        }

        // JavaScript must stay enabled for the IAMAgent bridge, while file access, password saving
        // and script-opened windows are turned off.
        browser.getSettings().setAllowFileAccess(false);
        browser.getSettings().setSavePassword(false);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);

        // Fits the page to the screen width and allows pinch zoom without on-screen zoom buttons.
        browser.getSettings().setLoadWithOverviewMode(true);
        browser.getSettings().setUseWideViewPort(true);
        browser.getSettings().setSupportZoom(true);
        browser.getSettings().setBuiltInZoomControls(true);
        browser.getSettings().setDisplayZoomControls(false);
        browser.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);


        // Make methods from the JS interface available to JS thru 'IAMAgent' global variable
        browser.addJavascriptInterface(jsInterface, "IAMAgent");

        // Interfaces
        browser.setWebChromeClient(iamWebChromeClient);

        browser.setWebViewClient(iamWebViewClient);

        // onConfigurationChanged only sees later changes, so a non-portrait start is sent to the
        // page on load; landscape queues orientationChanged('LANDSCAPE'), guarded by an
        // IAMCallbacks check.
        currentOrientation = getResources().getConfiguration().orientation;

        if (currentOrientation != Configuration.ORIENTATION_PORTRAIT) {
            iamWebViewClient.addOnLoadJSCall("javascript:if (IAMCallbacks) IAMCallbacks.orientationChanged('"+orientationToString(currentOrientation)+"')");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        getMenuInflater().inflate(R.menu.actions_toolbar_menu,menu);
        // Assumes the close item is the first entry in the inflated menu.
        if(RunTimeVariables.getInstance().isWebFlowToolbarCustomized()) {
            menu.getItem(0).setIcon(RunTimeVariables.getInstance().getWebFlowToolbarCloseIcon());
        }
        return true;
    }

    /**
     * Logs only header names, never their values.
     */
    static void logLoadUrl(String url, Map<String, String> headerMap){

        AsdkLog.v(TAG+"URL:" + url);
        if (headerMap.size() > 0) {
            AsdkLog.v("Additional headers");
            for (Map.Entry<String, String> e : headerMap.entrySet()) {
                AsdkLog.v(e.getKey());
            }
        }
    }

    public void startWebViewUrl(String actionsUrl) throws ASDKException {

        AsdkLog.d(TAG+" Start loading " + actionsUrl);

        // Without a network the WebView is never set up; the dialog points to system settings, and
        // fetchStopCalled is set so back can close the activity.
        if(!isNetworkAvailable()){

            AsdkLog.d(TAG+"No internet");
            popAlertDialog(getResources().getString(R.string.app_name),
                    getResources().getString(R.string.no_network_notice), WebViewActivity.this);

            fetchStopCalled = true;

            return;
        }

        AsdkLog.d(TAG+"Setup webview");
        setupWebview();

        AsdkLog.d(TAG+"Call cookie watcher beforLoadUrl");
        // Snapshots cookies before the first load so afterPageLoad can detect what the flow added
        // or removed.
        cookieWatcher.beforeLoad(actionsUrl);
        AsdkLog.d(TAG+"------ started WebView flow ------");

        try {
            Map<String, String> headerMap = iamHttpUtils.createIAMHeadersMap(actionsUrl, datToken);
            // putAll replaces same-named entries, so urlHeaders override IAM headers with the same
            // key.
            headerMap.putAll(urlHeaders);
            browser.loadUrl(actionsUrl, headerMap);
            logLoadUrl(actionsUrl, headerMap);

            // Redirect state from any earlier flow is cleared before the helper is given this
            // start URL.
            IAMWebViewRedirectHelper.getInstance().clearRedirectUri();
            IAMWebViewRedirectHelper.getInstance().getRedirectUriValue(actionsUrl);
            // Reached only if loading did not throw, so failed loads keep urlHeaders.
            urlHeaders.clear();

        } catch (Exception e) {
            AsdkLog.e("%s %s", TAG, (e.getMessage() == null ? "No Message" : e.getMessage()));
            returnException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // The bit is set even when the press is swallowed below, so a later pause still counts as
        // a close request.
        lifecycleFlags |= LIFECYCLE_BACK_PRESSED;
        AsdkLog.d("%s %s", TAG, "onBackPressed");

        if(!fetchStopCalled)
            return;

        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When the page has history, back navigates inside the WebView and clears the close bit.
        // Consuming the key here keeps onBackPressed from running.
        if (keyCode == KeyEvent.KEYCODE_BACK && browser != null && browser.canGoBack()) {
            lifecycleFlags &= ~LIFECYCLE_BACK_PRESSED;
            AsdkLog.d(TAG+"onBackPressed");
            browser.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {

        RunTimeVariables.getInstance().setFromNal(true);
        // Returning to a page that already has a URL keeps the recorded flags; otherwise they
        // start from zero.
        if(browser != null && browser.getUrl() != null) {
            AsdkLog.d(TAG+"resuming from lock screen");
        } else {
            lifecycleFlags = 0;
        }

        super.onResume();

        TmoAnalytics.pageViewStart("True Native", "ACTIONS")
                .componentId(getClass().getName())
                .build();

        TmoAnalytics.pageViewAdobe("True Native", "ACTIONS")
                .componentId(getClass().getName())
                .build();

        AsdkLog.d(TAG + "onResume");

    }

    @Override
    protected void onPause() {
        AsdkLog.d(TAG+"Agent activity paused: " + isLifecycleFlagOn(LIFECYCLE_BACK_PRESSED) + "/" + isLifecycleFlagOn(LIFECYCLE_USER_LEAVE_HINT));
        // Only a recorded close request cancels the flow. Loading stops, and USER_CLOSED_UI goes
        // through the exception handler. If that handler throws, the catch records the failure
        // reason keyed by flow type, returns the error and finishes.
        if (isLifecycleFlagOn(LIFECYCLE_BACK_PRESSED)) {
            AsdkLog.d(TAG+"Cancelling ongoing API call");
            if (browser != null) {
                browser.stopLoading();
            }
            try {
                ExceptionHandler.getInstance().handleCustomException(ExceptionCode.USER_CLOSED_UI, ExceptionCode.USER_CLOSED_UI.error_description);
            } catch (Exception e) {

                // The REM parameter set is chosen by flow type: "auth_code" when the view model
                // uses an authorization code, otherwise "access_token".
                GenerateRemReport.getPrimaryAppParams(viewModel.isAuthCode() ? "auth_code" : "access_token").setFAILUREREASON("User terminated app");

                viewModel.returnError(e);
                AsdkLog.d("onReceivedError, finish()");
                finish();
            }
        }
        super.onPause();

        TmoAnalytics.pageViewStop("True Native", "ACTIONS")
                .componentId(getClass().getName())
                .build();
        AsdkLog.d(TAG + "onPause");

    }

    @Override
    protected void onStop() {
        super.onStop();
        AsdkLog.d(TAG+"onStop");
        // Guards a one-time stop event per activity lifetime; the flag is reset in onDestroy.
        if(!viewStoppedCalled) {
            AsdkLog.e(TAG+"Analytics Event Triggered for view stop");
            viewStoppedCalled = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Makes the next setupWebview clear the cache and delete all cookies.
        RunTimeVariables.getInstance().setClearCache(true);
        RunTimeVariables.getInstance().setShouldDeleteCookies(true);
        // Dismiss dialog
        if(alertDialog != null) {
            if(alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }

        viewStoppedCalled = fetchStopCalled = fetchStartCalled = false;

        // The state holder is null when its creation failed in createWebViewSupportVariables.
        if(iamAgentStateHolder != null)
            iamAgentStateHolder.destroy();
        iamHttpUtils.destroy();
        AsdkLog.d(TAG+"onDestroy");
        super.onDestroy();
        TmoAnalytics.activityDestroy(WebViewActivity.class.getSimpleName())
                .componentId(getClass().getName())
                .build();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        AsdkLog.d(TAG+"configuration changed");

        // Only a real change is pushed to the page, and currentOrientation is updated first so
        // repeated callbacks with the same value stay silent.
        if (newConfig.orientation != currentOrientation) {

            currentOrientation = newConfig.orientation;

            iamHttpUtils.executeJavascript(browser, "IAMCallbacks.orientationChanged('"+orientationToString(newConfig.orientation)+"')", new String[]{"IAMCallbacks"});
        }

        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onUserLeaveHint() {

        AsdkLog.d(TAG+"onUserLeaveHint");
        // Recorded for the pause log only; onPause acts only on the back-pressed bit.
        lifecycleFlags |= LIFECYCLE_USER_LEAVE_HINT;
        super.onUserLeaveHint();

    }

    /**
     * Requires iamAgentStateHolder, which the cookie listener and JavaScript bridge expect to be
     * set by createWebViewSupportVariables.
     */
    public LoginStateHandler getLoginState() {
        return iamAgentStateHolder.getLoginState();
    }

    /**
     * The dialog cannot be cancelled; OK dismisses it and opens system settings. It is kept in
     * alertDialog so onDestroy can dismiss it.
     */
    void popAlertDialog(String title, String msgText, final Activity activity){

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(msgText);
        builder.setPositiveButton(activity.getString(R.string.btn_ok), (dialog, which) -> {
                dialog.dismiss();
                Intent i = new Intent(Settings.ACTION_SETTINGS);
                activity.startActivity(i);
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Replaces the view model that every result and error path reports to.
     */
    public void setTestViewModel(WebViewModel vm){
        viewModel = vm;
    }

    /**
     * Any value other than landscape or portrait, such as ORIENTATION_UNDEFINED, maps to
     * "UNDEFINED".
     */
    String orientationToString(int orientation) {

        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return "LANDSCAPE";
            case Configuration.ORIENTATION_PORTRAIT:
                return "PORTRAIT";
            default:
                return "UNDEFINED";
        }
    }

    /**
     * Callbacks the web client uses to report errors, results, progress and page boundaries back
     * to this activity.
     */
    class IAMWebViewClientActivityInterface implements ASDKWebViewClient.ActivityInterface {

        @Override
        public void onReceivedError(int errorCode, String description, String failingUrl) {

            AsdkLog.e(TAG+"Server error errorCode = "+errorCode+", description = "+description);
            returnError(errorCode, description, failingUrl);
        }

        @Override
        public void returnAuthorizationCode(String code) {

            // An empty code is ignored; a non-empty code is always returned, but the activity
            // closes only in the two cases below.
            if (!code.isEmpty()) {

                viewModel.returnSuccess(code);

                // Closes for the authorization-code flow or when the payload contains
                // "statusCode":303; otherwise the page stays open after reporting.
                if (viewModel.isAuthCode() || code.contains("\"statusCode\":303")) {
                    AsdkLog.d("onReceivedSuccess, finish()");

                    finishActivity();

                }
            }
        }

        @Override
        public Context getApplicationContext() {
            return WebViewActivity.this.getApplicationContext();
        }

        @Override
        public void loading(int percentage) {
            progress(percentage);
        }

        @Override
        public void beforePageLoad(String url) {
            // The start event fires once, while the cookie snapshot is refreshed before every
            // page.
            if(!WebViewActivity.this.fetchStartCalled) {
                AsdkLog.e(TAG+"Analytics Event Triggered for before page load");
                WebViewActivity.this.fetchStartCalled = true;
            }
            cookieWatcher.beforeLoad(url);
        }

        @Override
        public void afterPageLoad(String url) {
            // Compares cookies after each page, which drives the login-state listener. The first
            // finished page also enables the system back press.
            cookieWatcher.afterLoad(browser);
            if(!WebViewActivity.this.fetchStopCalled) {
                AsdkLog.d(TAG+"Analytics Event Triggered for After page load");
                fetchStopCalled = true;
            }
        }

        /**
         * Opens the URL in an external app; if none can handle it, the error is logged and routed
         * to the exception handler instead of crashing.
         */
        @Override
        public void contactUsBrowser(String url) throws ASDKException {
            try {

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);

            } catch (Exception e) {

                AsdkLog.e(String.format("%s %s, %s", TAG,"ActivityNotFoundException",  e.getMessage() == null ? "No message" : e.getMessage()));
                ExceptionHandler.getInstance().handleSystemException(e,"ActivityNotFoundException");
            }
        }

    }
}
