/*
 * Hosts the forgot-password web page in a WebView. onCreate reads the OAuth parameters and token
 * from the intent and builds the cookie watcher, web view client, WebViewModel and JavaScript
 * bridge. It then asks the view model for the URL and, if the network is up, configures the
 * WebView and loads the URL with IAM headers. Outcomes return through
 * IAMWebViewClientActivityInterface, which hands errors or authorization responses to the view
 * model and closes the screen, while cookie changes update the shared login state. lifecycleFlags
 * lets onPause report a user cancel, and fetchStopCalled keeps back disabled until loading ends or
 * is abandoned.
 */
package com.valsaro.forgotpassword.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;

import com.valsaro.commonssdk.models.LoginState;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.network.NetworkUtils;
import com.valsaro.commonssdk.utils.AppLifeCycle;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.forgotpassword.ForgotPasswordAgentImpl;
import com.valsaro.forgotpassword.R;
import com.valsaro.forgotpassword.utils.CookieWatcher;
import com.valsaro.forgotpassword.utils.ForgotPwdIAMHttpUtils;
import com.valsaro.forgotpassword.utils.IAMAgentJsInterfaceImpl;
import com.valsaro.forgotpassword.utils.IAMAgentStateHolder;
import com.valsaro.forgotpassword.utils.IAMWebChromeClient;
import com.valsaro.forgotpassword.utils.IAMWebViewClient;
import com.valsaro.forgotpassword.utils.IAMWebViewRedirectHelper;
import com.valsaro.forgotpassword.utils.LoginStateHandler;
import com.valsaro.forgotpassword.utils.Prefs;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;
import com.valsaro.remmodule.GenerateRemReport;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives a single WebView
 */
public class WebViewActivity extends AppCompatActivity {
    /**
     * Intent extra keys read by onCreate, createWebViewSupportVariables and loadForgotPasswordUrl.
     */
    public static final String OAUTH_PARAMS = "oAuthParams";
    public static final String IS_AUTH_CODE = "isAuthCode";
    public static final String DAT_TOKEN = "dat_token";
    public static final String USER_ID = "user_id";
    public static final String TAG = "ForgotPassword Activity ";
    /**
     * Last orientation sent to the page; onConfigurationChanged compares against it so the page
     * hears only real changes.
     */
    int currentOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * Bit values OR-ed into lifecycleFlags; they must stay distinct powers of two for
     * isLifecycleFlagOn to tell them apart.
     */
    static final int LIFECYCLE_USER_LEAVE_HINT = 1;
    static final int LIFECYCLE_BACK_PRESSED = 2;
    String datToken;
    WebView browser;
    NetworkUtils networkUtils;
    /**
     * Extra headers merged over the IAM headers for the next load only; startWebViewUrl clears
     * them afterwards.
     */
    Map<String, String> urlHeaders;
    private HashMap<String, String> oauthParam;
    /**
     * Filled by the JavaScript bridge through setPageSource.
     */
    String pageSource;
    /**
     * Set by the first beforePageLoad so its log fires once; reset in onDestroy.
     */
    private boolean fetchStartCalled = false;
    /**
     * Becomes true after the first afterPageLoad, or when loading is abandoned for no network or
     * no URL; until then onBackPressed ignores back.
     */
    private boolean fetchStopCalled = false;
    /**
     * Makes the onStop log fire once per instance; onDestroy resets it.
     */
    private boolean viewStoppedCalled = false;
    String forgotPasswordUrl;
    boolean isAuthCode;
    ProgressBar progressBar;
    private Toolbar toolbar;
    private ContentLoadingProgressBar circularProgressBar;
    IAMWebViewClient iamWebViewClient;
    IAMAgentJsInterfaceImpl jsInterface;
    WebViewModel viewModel;
    private AlertDialog alertDialog;
    IAMAgentStateHolder iamAgentStateHolder;
    CookieWatcher cookieWatcher;
    private ForgotPwdIAMHttpUtils iamHttpUtils;
    /**
     * Forwards page load progress into progress(), which drives the horizontal bar.
     */
    IAMWebChromeClient iamWebChromeClient = new IAMWebChromeClient(new IAMWebChromeClient.ActivityInterface() {
        @Override
        public void loading(int progress) {
            WebViewActivity.this.progress(progress);
        }
    });

    /**
     * onPause treats the back bit as a user cancel, onKeyDown clears it for in-page back, and
     * onResume zeroes all bits when the WebView shows no URL.
     */
    int lifecycleFlags = 0;  // bit map

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AsdkLog.d(TAG + "Xml attached");
        setContentView(R.layout.activity_web_view);
        new AppLifeCycle(getApplicationContext()).initializeAnalyticsSDK();
        TmoAnalytics.activityLaunch(WebViewActivity.class.getSimpleName())
                .componentId(getClass().getName())
                .build();
        // Unchecked cast: the extra must be a HashMap of strings or absent; a null map makes
        // loadForgotPasswordUrl abandon the load.
        oauthParam = (HashMap<String, String>) getIntent().getSerializableExtra(OAUTH_PARAMS);
        datToken = getIntent().getStringExtra(DAT_TOKEN);
        // A failure here is logged, reported to the agent, and the screen closes without loading the URL.
        try {
            createWebViewSupportVariables();
        } catch (ASDKException e) {
            AsdkLog.e(e);
            // viewModel is still null if the failure came before its creation, for example from
            // getWebViewHost, so the error goes to the agent singleton, which the cast requires to
            // implement AgentViewModelInterface.
            if (viewModel != null) {
                viewModel.returnError(e);
            } else {
                ((AgentViewModelInterface) ForgotPasswordAgentImpl.getInstance()).onError(e);
            }
            finish();
            return;
        }
        // Runs only after every support object exists, since it uses viewModel, cookieWatcher and
        // iamHttpUtils.
        loadForgotPasswordUrl();

    }

    private void createWebViewSupportVariables() throws ASDKException {
        AsdkLog.d(TAG + "Found webview UI element");
        browser = findViewById(R.id.webView);
        networkUtils = NetworkUtils.getInstance(getApplicationContext());
        urlHeaders = new HashMap<>();
        iamHttpUtils = ForgotPwdIAMHttpUtils.getInstance(getApplicationContext());
        AsdkLog.d(TAG + "Created IAMAgentStateHolder & CookieWatcher instances");
        // Any ASDKException from getWebViewHost here or on the next call aborts the rest, leaving
        // viewModel null.
        iamAgentStateHolder = IAMAgentStateHolder.getInstance(getApplicationContext(), getWebViewHost());
        // Mirrors cookie changes on the web view host into the login state's authentication cookie
        // map.
        cookieWatcher = new CookieWatcher(getWebViewHost(), ".*", new CookieWatcher.Listener() {
            @Override
            public void cookieAdded(String name, String value) {
                AsdkLog.v("cookie added: " + name);
                // put replaces any value already stored under the same cookie name.
                getLoginState().getAuthenticationCookies().put(name, value);
            }

            @Override
            public void cookieRemoved(String name) {
                AsdkLog.v("cookie removed: " + name);
                getLoginState().getAuthenticationCookies().remove(name);
                // No longer logged in if IAM session cookie deleted
                if ("IAM_SESSION_ID".equals(name))
                    getLoginState().change(LoginState.LOGGED_OUT);
            }
        });

        AsdkLog.d(TAG + "Created IAMWebViewClient instance");
        iamWebViewClient = new IAMWebViewClient(this, cookieWatcher,
                new IAMWebViewClientActivityInterface(),
                oauthParam, datToken);

        //forgot password
        viewModel = new ViewModelProvider(this, new FPWebViewModelFactory(getApplication(), iamWebViewClient)).get(WebViewModel.class);
        AsdkLog.d(TAG + "Created WebViewModel instance");

        AsdkLog.d(TAG + "Created IAMAgentJsInterfaceImpl instance");
        // Bridge handed to page scripts; its finish also removes the task from recents on API 21
        // and later.
        jsInterface =
                new IAMAgentJsInterfaceImpl(new IAMAgentJsInterfaceImpl.ActivityInterface() {
                    @Override
                    public void finish() {
                        AsdkLog.d("jsInterface.finish()");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            WebViewActivity.this.finishAndRemoveTask();
                        } else {
                            WebViewActivity.this.finish();
                        }
                    }

                    @Override
                    public LoginStateHandler getLoginStateHandler() {
                        AsdkLog.d(TAG + " getLoginStateHandler method called");
                        return getLoginState();
                    }

                    @Override
                    public IAMWebViewClient getIAMWebViewClient() {
                        AsdkLog.d(TAG + " getIAMWebViewClient method called");
                        return iamWebViewClient;
                    }

                    @Override
                    public Context getCtx() {
                        AsdkLog.d(TAG + " getCtx method called");
                        return getApplication();
                    }

                    @Override
                    public void setPageSource(String pageSource) {
                        AsdkLog.d(TAG + " setPageSource method called");
                        WebViewActivity.this.pageSource = pageSource;
                    }
                });

        // isAuthCode is false when the extra is absent.
        if (getIntent().getBooleanExtra(IS_AUTH_CODE, false)) {
            isAuthCode = true;
        } else {
            isAuthCode = false;
        }
        viewModel.setDatToken(datToken);
        // A false value hides the spinner and closes the screen; true only shows it.
        viewModel.accessTokenProgressBar.observe(this, visible -> {
            circularProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (!visible) {
                finishActivity();
            }
        });
        AsdkLog.d(TAG + "Is AuthCode flow: " + isAuthCode);
    }

    private void loadForgotPasswordUrl() {
        // A missing USER_ID yields an empty username.
        String username = getIntent().getExtras().getString(USER_ID, "");
        try {
            // Without OAuth params an ASDKException is thrown and caught below, so the screen
            // stays open with no page.
            if (oauthParam != null) {
                AsdkLog.d(TAG + " Attempt to find forgot password url");
                forgotPasswordUrl = viewModel.getUrl(isAuthCode, oauthParam, username);
                AsdkLog.d(TAG + " Forgot password url: " + forgotPasswordUrl);
                startWebViewUrl(forgotPasswordUrl);
            } else {
                throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.NULL_VALUE, "OauthParams are missing");
            }
        } catch (ASDKException e) {
            AsdkLog.e(e, (TAG + "Unable to build forgot password url"));
            // Marking the fetch stopped lets back close the otherwise empty screen.
            fetchStopCalled = true;
        }
    }

    /**
     * Tests one bit; for example flags 3 and LIFECYCLE_BACK_PRESSED 2 give 3 & 2 = 2, so true.
     */
    private boolean isLifecycleFlagOn(int flag) {
        return (flag & lifecycleFlags) != 0;
    }

    /**
     * progress runs from 0 to 100. A value of 0 marks a new load and shows the bar. The bar hides
     * when progress reaches 100.
     */
    void progress(int progress) {
        AsdkLog.v("" + progress);
        if (progress == 0) {  // page new load
            progressBar.setVisibility(View.VISIBLE);
        } else if (progress == 100) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        // Values from 1 to 99 change only the bar's level, not its visibility.
        progressBar.setProgress(progress);
    }

    /**
     * Reads the WEBVIEW_HOST setting for the current runtime environment and propagates any
     * ASDKException from that lookup.
     */
    public String getWebViewHost() throws ASDKException {
        return EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment(), "WEBVIEW_HOST");
    }

    /**
     * finishAndRemoveTask on API 21 and later also drops the task from recents; older versions
     * just finish.
     */
    private void finishActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }


    public boolean isNetworkAvailable() {
        AsdkLog.d("Checks network availability");
        // Reads connectivity through NetworkUtils, which createWebViewSupportVariables must have
        // set.
        return networkUtils.isNetworkAvailable();
    }

    private void setupWebview() {
        AsdkLog.d("Setup webview method started");
        CookieSyncManager.getInstance().sync();
        RunTimeVariables instance = RunTimeVariables.getInstance();
        // progressBar and circularProgressBar are first assigned here, so progress() and the
        // spinner observer rely on this having run.
        browser = findViewById(R.id.webView);
        progressBar = findViewById(R.id.webview_progress_bar);
        circularProgressBar = findViewById(R.id.circular_progress_bar);
        toolbar = findViewById(R.id.toolbar);
        // The toolbar and its close handler exist only when the runtime flag asks for them.
        if (instance.isWebFlowToolbarVisible()) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            if (RunTimeVariables.getInstance().isWebFlowToolbarCustomized())
                toolbar.setBackgroundColor(instance.getWebFlowToolbarColor());
            toolbar.setVisibility(View.VISIBLE);

            toolbar.setOnMenuItemClickListener(item -> {
                if (R.id.closeFP == item.getItemId()) {
                    // The back bit makes onPause, which follows finish, report USER_CLOSED_UI to
                    // the view model.
                    lifecycleFlags |= LIFECYCLE_BACK_PRESSED;
                    AsdkLog.d("Forgot Password Close Button Pressed");
                    instance.setWebFlowToolbarCloseIconClicked(true);
                    TmoAnalytics.iconClickEvent("Close", "page", "FORGOT_PASSWORD")
                            .action("Close")
                            .controlName("Close")
                            .build();
                    finish();
                }
                // Returning true consumes every menu click, including items other than close.
                return true;
            });
        }

        if (instance.isClearCache()) {
            instance.setClearCache(false); // Mutating the variable in this cycle
            browser.clearCache(true);
            try {
                CookieManager.getInstance().removeAllCookie();
            } catch (Exception e) {
                AsdkLog.v(e.getMessage());
            }
            try {
                // Persists the cleared flag, now false, so the cache and cookies are wiped once
                // per request.
                new Prefs(this).store("clearcache", instance.isClearCache()); // Persisting the data
            } catch (ASDKException e) {
                AsdkLog.e(e);
            }
        }
        browser.getSettings().setAllowFileAccess(false);
        browser.getSettings().setSavePassword(false);
        // JavaScript is needed for the IAMAgent bridge and the IAMCallbacks orientation calls.
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        browser.getSettings().setLoadWithOverviewMode(true);
        browser.getSettings().setUseWideViewPort(true);
        browser.getSettings().setSupportZoom(true);
        browser.getSettings().setBuiltInZoomControls(true);
        browser.getSettings().setDisplayZoomControls(false);
        browser.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Exposes jsInterface to page scripts as the global object IAMAgent.
        browser.addJavascriptInterface(jsInterface, "IAMAgent");
        browser.setWebChromeClient(iamWebChromeClient);
        browser.setWebViewClient(iamWebViewClient);
        currentOrientation = getResources().getConfiguration().orientation;
        // Portrait is taken as the page's default, so only other orientations pass an
        // orientationChanged script to addOnLoadJSCall; the script checks that IAMCallbacks exists
        // first.
        if (currentOrientation != Configuration.ORIENTATION_PORTRAIT) {
            iamWebViewClient.addOnLoadJSCall(
                    "javascript:if (IAMCallbacks) IAMCallbacks.orientationChanged('" +
                            orientationToString(currentOrientation) + "')");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.forgot_password_toolbar_menu, menu);
        // Item 0 is taken to be the close item; its icon is replaced only when the toolbar is
        // customised.
        if (RunTimeVariables.getInstance().isWebFlowToolbarCustomized())
            menu.getItem(0).setIcon(RunTimeVariables.getInstance().getWebFlowToolbarCloseIcon());
        return true;
    }

    /**
     * Brackets one load in the verbose log with the URL and the header names.
     */
    static void logLoadUrl(String url, Map<String, String> additionalHeaders) {
        AsdkLog.v("vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
        AsdkLog.v("URL:" + url);
        if (additionalHeaders.size() > 0) {
            AsdkLog.v("Additional headers");
            // Only header names are logged; values may carry tokens
            for (Map.Entry<String, String> header : additionalHeaders.entrySet())
                AsdkLog.v(header.getKey());
        }
        AsdkLog.v("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
    }

    public void startWebViewUrl(String url) {
        AsdkLog.d(TAG + " Start loading " + url);
        // With no network a dialog is shown and the fetch marked stopped so back can close the
        // screen; the WebView is never set up.
        if (!isNetworkAvailable()) {
            AsdkLog.d(TAG + "No internet");
            popAlertDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.no_network_notice), this);
            fetchStopCalled = true;
            return;
        }
        AsdkLog.d(TAG + "Setup webview");
        setupWebview();
        AsdkLog.d(TAG + "Call cookie watcher beforLoadUrl");
        // Pairs with the afterLoad call in afterPageLoad.
        cookieWatcher.beforeLoad(url);
        AsdkLog.d("------ started WebView flow ------");
        try {
            // IAM headers come first, so putAll lets a urlHeaders entry of the same name override
            // them.
            Map<String, String> headers = iamHttpUtils.createIAMHeadersMap(url, datToken);
            headers.putAll(urlHeaders);
            AsdkLog.d("REM webview open event captured");
            browser.loadUrl(url, headers);
            logLoadUrl(url, headers);
            // The redirect helper is reset, then given the start URL after the load is issued.
            IAMWebViewRedirectHelper.getInstance().clearRedirectUri();
            IAMWebViewRedirectHelper.getInstance().getRedirectUriValue(url);
            urlHeaders.clear();
        } catch (Exception e) {
            AsdkLog.e(e, "AgentException :");
            AsdkLog.e(e);
            viewModel.returnError(e);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The back bit is set even when back is ignored, so a later pause still takes the cancel
        // path in onPause.
        lifecycleFlags |= LIFECYCLE_BACK_PRESSED;
        AsdkLog.d("onBackPressed");
        if (!fetchStopCalled) {
            // Back is ignored until the first page has finished loading
        } else {
            // The default handling finishes the activity.
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With web history, back navigates the page instead, and clearing the back bit keeps
        // onPause from treating it as a cancel; returning true consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && browser != null && browser.canGoBack()) {
            lifecycleFlags &= ~LIFECYCLE_BACK_PRESSED;
            AsdkLog.d("onBackPressed");
            browser.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Flags are kept only when the WebView already shows a page, as when resuming from the
        // lock screen; otherwise every bit resets.
        if (browser != null && browser.getUrl() != null)
            AsdkLog.d("resuming from lock screen");
        else
            lifecycleFlags = 0;
        super.onResume();
        AsdkLog.d("onResume");
        TmoAnalytics.pageViewStart("True Native", "FORGOT_PASSWORD")
                .componentId(getClass().getName()).build();
        TmoAnalytics.pageViewAdobe("True Native", "FORGOT_PASSWORD")
                .componentId(getClass().getName()).build();
    }

    @Override
    protected void onPause() {
        AsdkLog.d("Agent activity paused: " + isLifecycleFlagOn(LIFECYCLE_BACK_PRESSED) + "/" + isLifecycleFlagOn(LIFECYCLE_USER_LEAVE_HINT));
        // A pending back press or close tap counts as abandoning the flow: loading stops, the view
        // model gets a USER_CLOSED_UI error, and the screen finishes.
        if (isLifecycleFlagOn(LIFECYCLE_BACK_PRESSED)) {
            AsdkLog.d("Cancelling ongoing API call");
            if (browser != null)
                browser.stopLoading();
            Exception e;
            try {
                // Thrown and caught at once so the exception built by getCustomException reaches
                // the catch block.
                throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.USER_CLOSED_UI, ExceptionCode.USER_CLOSED_UI.error_description);
            } catch (Exception exe) {
                e = exe;
                // The report entry is picked by flow: auth_code when isAuthCode is set, otherwise
                // access_token.
                GenerateRemReport.getPrimaryAppParams(isAuthCode ? "auth_code" : "access_token").setFAILUREREASON("User terminated app");
                viewModel.returnError(e);
                AsdkLog.d("onReceivedError, finish()");
                finish();
            }
        }
        super.onPause();
        TmoAnalytics.pageViewStop("True Native", "FORGOT_PASSWORD")
                .componentId(getClass().getName())
                .build();
        AsdkLog.d("onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        AsdkLog.d("onStop");
        if (!viewStoppedCalled) {
            AsdkLog.e("Analytics Event Triggered for view stop");
            viewStoppedCalled = true;
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed before the window goes away.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Resetting the flags lets the once-only logs and the back gate start fresh.
        viewStoppedCalled = false;
        fetchStopCalled = false;
        fetchStartCalled = false;
        // Each helper is released only if onCreate got far enough to create it; after an early
        // failure some remain null.
        if (iamHttpUtils != null)
            iamHttpUtils.release();
        if (iamWebViewClient != null)
            iamWebViewClient.release();
        if (iamAgentStateHolder != null)
            iamAgentStateHolder.release();
        AsdkLog.d("onDestroy");
        super.onDestroy();
        TmoAnalytics.activityDestroy(WebViewActivity.class.getSimpleName())
                .componentId(getClass().getName())
                .build();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AsdkLog.d("configuration changed");

        // Only a changed orientation reaches the page; for example portrait to landscape runs
        // IAMCallbacks.orientationChanged('LANDSCAPE'), with the array naming IAMCallbacks.
        if (newConfig.orientation != currentOrientation) {
            currentOrientation = newConfig.orientation;
            iamHttpUtils.executeJavascript(
                    browser,
                    "IAMCallbacks.orientationChanged('" + orientationToString(newConfig.orientation) + "')",
                    new String[]{"IAMCallbacks"});
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onUserLeaveHint() {
        AsdkLog.d("onUserLeaveHint");
        // This bit is only logged in onPause; unlike the back bit it never triggers the cancel
        // path.
        lifecycleFlags |= LIFECYCLE_USER_LEAVE_HINT;
        super.onUserLeaveHint();
    }

    /**
     * Depends on iamAgentStateHolder, which is null until createWebViewSupportVariables assigns
     * it.
     */
    public LoginStateHandler getLoginState() {
        return iamAgentStateHolder.getLoginState();
    }

    /**
     * Shows a non-cancelable dialog whose OK button only dismisses it; the screen stays open, and
     * the dialog is kept so onDestroy can dismiss it.
     */
    void popAlertDialog(String title, String msg, final Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(activity.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW, then closes this screen.
     */
    public void startAppToWebBrowser(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        finish();
    }


    /**
     * Maps landscape and portrait; any other value, such as ORIENTATION_UNDEFINED, gives
     * UNDEFINED.
     */
    String orientationToString(final int orientation) {
        return (orientation == Configuration.ORIENTATION_LANDSCAPE) ? "LANDSCAPE" :
                (orientation == Configuration.ORIENTATION_PORTRAIT) ? "PORTRAIT" :
                        "UNDEFINED";
    }

    /**
     * Receives the web view client's events and routes results to the view model, closing the
     * screen when a flow ends.
     */
    class IAMWebViewClientActivityInterface implements IAMWebViewClient.ActivityInterface {
        @Override
        public void onReceivedError(int errorCode, String description, String failURL) {
            AsdkLog.e("Server error errorCode = " + errorCode + ", description = " + description);
            // A statusCode in a JSON description overrides the WebView code; for example errorCode
            // -2 with {"statusCode":401,"error_description":"Bad token"} reports 401 and Bad
            // token. Non-JSON text or statusCode 0 falls back to errorCode.
            int statusCode = getStatusCode(description);
            if (statusCode != 0) {
                viewModel.returnError(statusCode, getErrorMessage(description), failURL);
            } else {
                viewModel.returnError(errorCode, getErrorMessage(description), failURL);
            }
            AsdkLog.d("onReceivedError, finish()");
            finish();
        }

        @Override
        public void returnAuthorizationCode(String response) {
            // Empty responses are ignored; any other response reaches the view model, but the
            // screen closes only in the auth-code flow or when the text contains "statusCode":303.
            if (!response.isEmpty()) {
                viewModel.returnSuccess(response);
                if (viewModel.isAuthCode()
                        || response.contains("\"statusCode\":303")) {
                    AsdkLog.d("onReceivedSuccess, finish()");
                    finishActivity();
                }
            }
        }

        @Override
        public Context getApplicationCtx() {
            return getApplicationContext();
        }

        @Override
        public void loading(int progress) {
            progress(progress);
        }

        @Override
        public void beforePageLoad(String url) {
            // Logs only once per instance, while the cookie snapshot is taken before every page.
            if (!fetchStartCalled) {
                AsdkLog.e("Analytics Event Triggered for before page load");
                fetchStartCalled = true;
            }
            cookieWatcher.beforeLoad(url);
        }

        @Override
        public void afterPageLoad(String url) {
            // Cookies are read back after every page; the first completion sets fetchStopCalled,
            // which enables back.
            cookieWatcher.afterLoad(browser);
            if (!fetchStopCalled) {
                AsdkLog.d("Analytics Event Triggered for After page load");
                fetchStopCalled = true;
            }
        }

        @Override
        public void contactUsBrowser(String url) {
            // If no app can open the URL the error is logged and the screen stays open, unlike
            // startAppToWebBrowser, which finishes.
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            } catch (Exception e) {
                AsdkLog.e(e.getMessage(), "ActivityNotFoundException");
            }
        }

        /**
         * Returns 0 when the description is not a JSON object or lacks statusCode; a non-numeric
         * value makes getInt throw, which is caught.
         */
        private int getStatusCode(String description) {
            try {
                JSONObject json = new JSONObject(description);
                if (json.has("statusCode"))
                    return json.getInt("statusCode");
            } catch (JSONException e) {
                AsdkLog.e(e, "unexpected JSON can't be parsed");
            }
            return 0;
        }

        /**
         * Prefers a trimmed, non-blank error_description; a blank value or non-JSON text falls
         * back to the raw description unchanged.
         */
        private String getErrorMessage(String description) {
            try {
                JSONObject json = new JSONObject(description);
                if (json.has("error_description")) {
                    String message = json.getString("error_description").trim();
                    if (!message.isEmpty())
                        return message;
                }
            } catch (JSONException e) {
                AsdkLog.e(e, "unexpected JSON can't be parsed");
            }
            return description;
        }
    }
}
