/*
 * Hosts a fallback login page in a WebView and reports how it ends to a listener that newIntent
 * stores in a static field. onCreate reads the parcelable request and the token from the intent
 * extras, then wires a JavaScript bridge, a progress client, a cookie watcher and a web client
 * into the view model. onResume builds the URL and loads it with headers, and loadFallbackUrl
 * starts a session-action builder each time. The inner ActivityInterface turns a page error or a
 * returned code into report entries, calls onError or onSuccess, and finishes. Bit flags record a
 * back press or leave hint, and onPause uses the back flag to report a user close.
 */
package com.valsaro.fallbackloginsdk.view;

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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.network.NetworkUtils;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.AppLifeCycle;
import com.valsaro.commonssdk.utils.Response;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.fallbackloginsdk.R;
import com.valsaro.fallbackloginsdk.fallbackloginwebview.FallbackAgentJSInterfaceImpl;
import com.valsaro.fallbackloginsdk.fallbackloginwebview.FallbackCookieWatcher;
import com.valsaro.fallbackloginsdk.fallbackloginwebview.FallbackHttpUtils;
import com.valsaro.fallbackloginsdk.fallbackloginwebview.FallbackWebViewChromeClient;
import com.valsaro.fallbackloginsdk.fallbackloginwebview.FallbackWebViewClient;
import com.valsaro.fallbackloginsdk.fallbackloginwebview.FallbackWebViewRedirectHelper;
import com.valsaro.fallbackloginsdk.listener.FallbackResponseListener;
import com.valsaro.fallbackloginsdk.model.FallbackLoginAPIRequest;
import com.valsaro.fallbackloginsdk.model.FallbackLoginError;
import com.valsaro.fallbackloginsdk.viewmodel.FallbackLoginViewModel;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;
import com.valsaro.ras.Utils.RasPrefs;
import com.valsaro.ras.Utils.Utility;
import com.valsaro.ras.web.ASDKWebViewClient;
import com.valsaro.remmodule.GenerateRemReport;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FallbackLoginWebViewActivity extends AppCompatActivity {

    /**
     * Intent extra keys. EXTRA_API_REQUEST carries the parcelable FallbackLoginAPIRequest that
     * onCreate and onKeyDown read. DAT_TOKEN carries the string passed to the web client, the load
     * headers and the access-token parser.
     */
    public static final String EXTRA_API_REQUEST = "apiRequest";
    public static final String DAT_TOKEN = "datToken";
    /**
     * Each entry is disposed in onDestroy after the dialog is dismissed.
     */
    private List<Disposable> disposables = new ArrayList<>();// list of disposables for cleaning up rxjava subscriptions.
    /**
     * Keeps the dialog from popAlertDialog so that onDestroy can dismiss it while it is still
     * showing.
     */
    private AlertDialog alertDialog;

    /* flag for LIFECYCLE_USER_LEAVE_HINT (home button) */
    private final static int LIFECYCLE_USER_LEAVE_HINT = 1;
    /* flag for LIFECYCLE_BACK_PRESSED */
    private final static int LIFECYCLE_BACK_PRESSED = 1 << 1;
    /* flags for bit operation */
    private int lifecycleFlags = 0;

    /**
     * Static, so it is shared by all instances and set only through newIntent. receiveError and
     * both inner callbacks call it directly, so newIntent must run before this activity starts.
     */
    private static FallbackResponseListener fallbackResponseListener;

    public WebView browser;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    private String pageSource;
    private FallbackLoginViewModel fallbackLoginViewModel;
    /**
     * Taken from the request in onCreate and stays null when the request extra is missing; it is
     * handed to FallbackWebViewClient.
     */
    private HashMap<String, String> oauthParams;
    private String datToken;
    private NetworkTime sntp;
    private FallbackLoginAPIRequest fallbackLoginAPIRequest;
    /**
     * loadFallbackUrl creates a fresh builder for each load, tagged with action name, route,
     * provider and network start time. The error and code callbacks complete it, and receiveError
     * creates one if no load has happened yet.
     */
    private SessionAction.Builder fallbackSessionActionBuilder;
    /**
     * Report entries gathered during one flow. They are passed to FallbackLoginError and to the
     * response parsers, and onBackPressed clears them.
     */
    private List<SessionAction> sessionActions;
    private FallbackCookieWatcher cookieWatcher;
    private FallbackWebViewClient fallbackWebViewClient;
    private RasPrefs rasPrefs;
    private NetworkUtils networkUtils;

    public FallbackLoginWebViewActivity() {
    }

    /**
     * Only stores the listener and sets the target class. The returned intent has no extras, so
     * the caller must add EXTRA_API_REQUEST and DAT_TOKEN itself, or the URL is built from a null
     * request.
     */
    public static Intent newIntent(Context ctx, FallbackResponseListener fallbackLoginResponseListener) {
        Intent i = new Intent(ctx, FallbackLoginWebViewActivity.class);
        fallbackResponseListener = fallbackLoginResponseListener;
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         *  ask for the feature before calling setContentView
         *
         */
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fallbacklogin_webview);
        // The analytics SDK is initialised here, before the activityLaunch event below is built.
        AppLifeCycle appLifeCycle = new AppLifeCycle(getApplicationContext());
        appLifeCycle.initializeAnalyticsSDK();
        TmoAnalytics.activityLaunch(FallbackLoginWebViewActivity.class.getSimpleName())
                .componentId(this.getClass().getName()).build();

        fallbackLoginViewModel = ViewModelProviders.of(this).get(FallbackLoginViewModel.class);
        networkUtils = NetworkUtils.getInstance(this);
        // A failure to create the prefs is only logged and leaves rasPrefs null.
        // returnAuthorizationCode later reads the stored user id from it.
        try {
            rasPrefs = new RasPrefs(this);
        } catch (Exception e) {
            AsdkLog.e(e);
        }
        /**
         * Init WebView
         */
        browser = findViewById(R.id.webview);
        progressBar = findViewById(R.id.webview_progress_bar);
        toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar and is made visible only when this runtime flag is
        // set. Otherwise it keeps its layout visibility and no close menu is attached.
        if (RunTimeVariables.getInstance().isWebFlowToolbarVisible()) {
            setSupportActionBar(toolbar);


            if (RunTimeVariables.getInstance().isWebFlowToolbarCustomized()) {
                toolbar.setBackgroundColor(RunTimeVariables.getInstance().getWebFlowToolbarColor());
            }
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setVisibility(View.VISIBLE);

            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Setting the back flag before finish makes the onPause that follows report a
                    // user close. Any other menu item is still consumed by returning true.
                    if (R.id.closeFL == item.getItemId()) {
                        lifecycleFlags |= LIFECYCLE_BACK_PRESSED;
                        AsdkLog.d("FallbackLogin Close Button Pressed");
                        RunTimeVariables.getInstance().setWebFlowToolbarCloseIconClicked(true);
                        TmoAnalytics.iconClickEvent("Close", "page", "FALLBACK").action("Close").controlName("Close").build();
                        finish();
                    }
                    return true;
                }
            });
        }
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        sessionActions = new ArrayList<>();
        // With no extras, the request, oauthParams and datToken all stay null and are passed on as
        // null to the web client and the URL builder.
        if (bundle != null) {
            fallbackLoginAPIRequest = bundle.getParcelable(EXTRA_API_REQUEST);
            if (fallbackLoginAPIRequest != null) {
                oauthParams = fallbackLoginAPIRequest.getOauthParameters();
            }
            datToken = bundle.getString(DAT_TOKEN);
        }

        // Callbacks for the JavaScript bridge. finish drops the whole task on API 21 and later.
        // setPageSource keeps the page HTML in pageSource.
        FallbackAgentJSInterfaceImpl.ActivityInterface restAgentJSInterfaceActivityInterface =
                new FallbackAgentJSInterfaceImpl.ActivityInterface() {

                    @Override
                    public void finish() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            finishAndRemoveTask();
                        } else {
                            FallbackLoginWebViewActivity.this.finish();
                        }
                    }

                    @Override
                    public void setPageSource(String html) {
                        pageSource = html;
                    }

                    @Override
                    public FallbackWebViewClient getFallbackWebViewClient() {
                        return null;
                    }

                    @Override
                    public Context getCtx() {
                        return FallbackLoginWebViewActivity.this;
                    }
                };

        // Loading progress from the chrome client goes to the same progress method that the web
        // client uses.
        FallbackWebViewChromeClient.ActivityInterface fallbackWebViewChromeClientActivityInterface =
                new FallbackWebViewChromeClient.ActivityInterface() {
                    @Override
                    public void loading(int progress) {
                        FallbackLoginWebViewActivity.this.progress(progress);
                    }
                };
        // Watches every cookie, because the pattern ".*" matches any name. Additions are ignored,
        // and a single removal clears all cookies.
        cookieWatcher = new FallbackCookieWatcher("FallbackLogin WebView", ".*", new FallbackCookieWatcher.Listener() {
            @Override
            public void cookieAdded(String name, String value) {

            }

            @Override
            public void cookieRemoved(String name) {
                FallbackLoginWebViewActivity.this.cookieWatcher.removeAllCookie();
            }
        });

        // The inner FallbackLoginWebViewClientActivityInterface passed here is the path by which
        // page errors and returned codes come back to this activity.
        fallbackWebViewClient = new FallbackWebViewClient(cookieWatcher, oauthParams, new FallbackLoginWebViewClientActivityInterface(), this, datToken);
        // The current orientation is read once and given to setUpWebView along with the bridge and
        // both clients.
        int orientation = getResources().getConfiguration().orientation;
        fallbackLoginViewModel.setUpWebView(browser, new FallbackAgentJSInterfaceImpl(restAgentJSInterfaceActivityInterface),
                new FallbackWebViewChromeClient(fallbackWebViewChromeClientActivityInterface), fallbackWebViewClient, orientation);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.fallback_login_toolbar_menu, menu);
        // A custom icon replaces the icon of the first menu item only, so the close item must stay
        // at index 0 in fallback_login_toolbar_menu.
        if (RunTimeVariables.getInstance().isWebFlowToolbarCustomized()) {
            menu.getItem(0).setIcon(RunTimeVariables.getInstance().getWebFlowToolbarCloseIcon());
        }
        return true;
    }

    /**
     * Turns an exception into a REM report entry, stamped with network time and the flow name,
     * adds it to the list and the report, appends a web_close action, then calls onError. A report
     * failure is only logged and the listener is still told. This method does not finish the
     * activity; callers do that.
     */
    void receiveError(Exception exception) {
        AsdkLog.d(exception.getMessage());
        try {
            if (fallbackSessionActionBuilder == null) {
                fallbackSessionActionBuilder = new SessionAction.Builder();
            }
            GenerateRemReport.handleCheckedException(fallbackSessionActionBuilder,
                    exception, sntp.getCurrentTimeFromNetwork(), fallbackLoginViewModel.getFlowName());
            SessionAction sessionAction = fallbackSessionActionBuilder.build();
            this.sessionActions.add(sessionAction);
            GenerateRemReport.addSessionAction(FallbackLoginWebViewActivity.this, sessionAction, fallbackLoginViewModel.getFlowName());
        } catch (ASDKException e) {
            AsdkLog.e(e.getMessage());
        }
        addWebViewCloseSessionAction(false);
        fallbackResponseListener.onError(exception);
    }

    private boolean isNetworkAvailable() {
        return networkUtils.isNetworkAvailable();
    }

    /**
     * The back flag is set before super finishes the activity, so onPause reports a user close.
     * The session actions collected so far are discarded.
     */
    @Override
    public void onBackPressed() {
        lifecycleFlags |= LIFECYCLE_BACK_PRESSED;
        AsdkLog.d("onBackPressed");
        this.sessionActions.clear();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the back flag; it is cleared again when the key only steps back in
        // WebView history, so a later pause is not treated as a user close.
        if (keyCode == KeyEvent.KEYCODE_BACK && browser != null && browser.canGoBack()) {
            lifecycleFlags |= LIFECYCLE_BACK_PRESSED;
            AsdkLog.d("onBackPressed");
            // With a request present, the flag is cleared and the key only steps back in page
            // history. Without one, the request is reread from the extras and the key falls
            // through to super with the flag still set.
            if (null != fallbackLoginAPIRequest) {
                lifecycleFlags &= ~LIFECYCLE_BACK_PRESSED;
                browser.goBack();
                return true;
            } else {
                Intent intent = getIntent();
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    fallbackLoginAPIRequest = bundle.getParcelable(EXTRA_API_REQUEST);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on every resume, so coming back from the background builds and loads the URL again. An
     * ASDKException from building or loading goes to receiveError without finishing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            sntp = NetworkTime.getInstance(this);
            String fallbackUrl = fallbackLoginViewModel.buildFallbackURL(fallbackLoginAPIRequest);
            this.loadFallbackUrl(fallbackUrl);
        } catch (ASDKException e) {
            receiveError(e);
        }
        TmoAnalytics.pageViewStart("True Native", "FALLBACK")
                .componentId(this.getClass().getName()).build();
        TmoAnalytics.pageViewAdobe("True Native", "FALLBACK")
                .componentId(this.getClass().getName()).build();
    }

    @Override
    protected void onPause() {
        final String logTag = "onPause";
        AsdkLog.d("Agent activity paused: "
                + isLifecycleFlagOn(LIFECYCLE_BACK_PRESSED) + "/" + isLifecycleFlagOn(LIFECYCLE_USER_LEAVE_HINT));
        // Only a back press or the close button sets this flag, so leaving with Home alone does
        // not report a close.
        if (isLifecycleFlagOn(LIFECYCLE_BACK_PRESSED)) {
            AsdkLog.d("Cancelling ongoing API call");
            if (null != browser) {
                browser.stopLoading();
            }
            try {
                // When handleCustomException throws, the catch path records "User terminated app"
                // as the failure reason, reports the error to the listener and finishes.
                ExceptionHandler
                        .getInstance()
                        .handleCustomException(ExceptionCode.USER_CLOSED_UI, ExceptionCode.USER_CLOSED_UI.error_description);
            } catch (Exception e) {
                AsdkLog.d(logTag + " Current fallback page, finish()");
                GenerateRemReport.getPrimaryAppParams(fallbackLoginViewModel.getFlowName()).setFAILUREREASON("User terminated app");
                receiveError(e);
                finish();
            }
        }
        super.onPause();
        TmoAnalytics.pageViewStop("True Native", "FALLBACK")
                .componentId(this.getClass().getName()).build();
        AsdkLog.d(logTag);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AsdkLog.d("FallbackLoginActivity: onStop");

    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first. The dialog is then dismissed so it does not outlive the
        // window, and the subscriptions are disposed.
        super.onDestroy();

        // Dismiss the dialog when the activity is no longer active
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        TmoAnalytics.activityDestroy(FallbackLoginWebViewActivity.class.getSimpleName())
                .componentId(this.getClass().getName()).build();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AsdkLog.d("FallbackLoginActivity: %s", newConfig);

    }

    @Override
    protected void onUserLeaveHint() {
        AsdkLog.d("onUserLeaveHint");
        // This flag is only logged in onPause and does not trigger any close handling.
        lifecycleFlags |= LIFECYCLE_USER_LEAVE_HINT;
        super.onUserLeaveHint();
    }


    /* utils */
    boolean isLifecycleFlagOn(int flag) {
        // Tests one bit of lifecycleFlags. For example, flags 3 with both bits set and flag 2 give
        // 3 & 2 = 2, which is on. Flags 1 and flag 2 give 0, which is off.
        return (flag & lifecycleFlags) != 0;
    }

    /**
     * Progress 0 shows the bar and 100 hides it. Values in between only move it, for example 0
     * then 45 then 100 shows, advances and hides.
     */
    void progress(int current) {
        // Progress 0 shows the bar. It is hidden when progress reaches 100.
        if (current == 0) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (current == 100) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        progressBar.setProgress(current);
    }

    private void loadFallbackUrl(String url) throws ASDKException {
        // With no network, a dialog is shown and the method returns. No builder is started and
        // nothing is loaded, but the next onResume tries again.
        if (!isNetworkAvailable()) {
            popAlertDialog(getResources().getString(R.string.app_name),
                    getResources().getString(R.string.no_network_notice), FallbackLoginWebViewActivity.this);
            return;
        }
        try {

            FallbackHttpUtils fallbackHttpUtils = new FallbackHttpUtils();
            // Headers are built from the URL and datToken, and they are sent with the first load
            // only.
            Map<String, String> headers = fallbackHttpUtils.createFallbackLoginHeaders(url, this, datToken);
            // The cookie watcher must see the URL before loadUrl starts the request.
            cookieWatcher.beforeLoad(url);
            // The previous builder is replaced, so a later error or code is reported against this
            // load's start time.
            fallbackSessionActionBuilder = new SessionAction.Builder();
            fallbackSessionActionBuilder.addExtraAction("actionName", "FallBackLogin")
                    .addExtraAction("apiRoute", url).addExtraAction("apiProvider", "eui")
                    .addTimestamp("apiStartTime", sntp.getCurrentTimeFromNetwork());
            browser.loadUrl(url, headers);
            fallbackLoginViewModel.logLoadUrl(url, headers);
            // The stored redirect value is cleared before the new URL is given to the helper, so a
            // value from an earlier load is not reused.
            FallbackWebViewRedirectHelper.getInstance().clearRedirectUri();
            FallbackWebViewRedirectHelper.getInstance().getRedirectUriValue(url);
        } catch (Exception e) {
            ExceptionHandler.getInstance().handleCustomException(ExceptionCode.NO_WEB_VIEW, "webview not installed");
        }
    }

    /**
     * The dialog cannot be cancelled, so only the OK button dismisses it. It is stored in
     * alertDialog so onDestroy can dismiss it.
     */
    void popAlertDialog(String title, String message, final Activity activity) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setCancelable(false);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton(
                activity.getString(R.string.btn_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Receives results from FallbackWebViewClient. Both the error path and the non-empty-code path
     * end in finish.
     */
    class FallbackLoginWebViewClientActivityInterface implements ASDKWebViewClient.ActivityInterface {

        @Override
        public void onReceivedError(int errorCode, String description, String failingUrl) {
            FallbackLoginError fallbackLoginError = FallbackLoginError.fromJson(description);
            fallbackLoginError.setFailingUrl(failingUrl);
            fallbackLoginError.setAccessToken(RunTimeVariables.getInstance().isAccessToken());
            try {
                GenerateRemReport.getPrimaryAppParams(fallbackLoginViewModel.getFlowName()).setStatus("failed");
                fallbackSessionActionBuilder.addExtraAction("apiHttpStatus", errorCode == -1 ? "500" : String.valueOf(errorCode));
                SessionAction sessionAction = GenerateRemReport.buildApiResponseBody(fallbackSessionActionBuilder, description,
                        new JSONObject(fallbackLoginAPIRequest.getOauthParameters()).toString(),
                        sntp.getCurrentTimeFromNetwork(), failingUrl, fallbackLoginViewModel.getFlowName());
                sessionActions.add(sessionAction);
                fallbackLoginError.setSessionActions(sessionActions);
                GenerateRemReport.addSessionAction(FallbackLoginWebViewActivity.this, sessionAction, fallbackLoginViewModel.getFlowName());
                addWebViewCloseSessionAction(false);
            } catch (Exception e) {
                AsdkLog.d(e);
            }
            fallbackResponseListener.onError(fallbackLoginError);
            finish();
        }

        /**
         * An empty code does nothing at all: there is no report, no callback and no finish.
         */
        @Override
        public void returnAuthorizationCode(String code) {
            if (!code.isEmpty()) {
                try {
                    GenerateRemReport.getPrimaryAppParams(fallbackLoginViewModel.getFlowName()).setStatus("success");
                    fallbackSessionActionBuilder.addExtraAction("apiHttpStatus", "200");
                    SessionAction sessionAction = GenerateRemReport.buildApiResponseBody(fallbackSessionActionBuilder, code,
                            new JSONObject(fallbackLoginAPIRequest.getOauthParameters()).toString(), sntp.getCurrentTimeFromNetwork(),
                            "", fallbackLoginViewModel.getFlowName());
                    sessionActions.add(sessionAction);
                    GenerateRemReport.addSessionAction(FallbackLoginWebViewActivity.this, sessionAction, fallbackLoginViewModel.getFlowName());
                    addWebViewCloseSessionAction(false);
                } catch (Exception exception) {
                    AsdkLog.d(exception.getMessage());
                }
                // The report entry and the web_close action are added before the user id is read,
                // so the parsers receive them in sessionActions.
                String emailOrMsisdn;
                try {
                    RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();
                    // The user id comes from the not-me id when that mode is on, otherwise from
                    // the stored "com.valsaro.userId" preference. A read failure reports the error
                    // and closes without a success callback.
                    if (runTimeVariables.isNotMeUser()) {
                        emailOrMsisdn = runTimeVariables.getNotMeUserId();
                    } else {
                        emailOrMsisdn = rasPrefs.get("com.valsaro.userId");
                    }
                } catch (ASDKException e) {
                    receiveError(e);
                    finish();
                    return;
                }

                // In auth-code mode the code is parsed as an auth code response. In access-token
                // mode, a code containing "access_token" is parsed as a token. One containing
                // "\"statusCode\":303" goes to handleSprintUsers. Any other code gets no callback.
                if (!fallbackLoginViewModel.isAccessToken()) {
                    try {
                        AuthCodeResponse authCodeResponse = Utility.parseRasAuthCodeResponse(emailOrMsisdn,
                                code, sessionActions, rasPrefs);
                        Response response = new Response<>(authCodeResponse);
                        fallbackResponseListener.onSuccess(response);
                    } catch (Exception e) {
                        receiveError(e);
                    }
                } else {
                    if (code.contains("access_token")) {
                        try {
                            AccessTokenResponse accessTokenResponse = Utility.parseRasAccessTokenResponse(emailOrMsisdn,
                                    code, sessionActions, rasPrefs, datToken);
                            Response response = new Response<>(accessTokenResponse);
                            fallbackResponseListener.onSuccess(response);

                        } catch (Exception e) {
                            receiveError(e);
                        }
                    } else if (code.contains("\"statusCode\":303")) {
                        fallbackWebViewClient.handleSprintUsers(code, emailOrMsisdn, sessionActions, fallbackResponseListener);
                    }
                }
                // Runs after every path for a non-empty code, including when no listener callback
                // was made.
                finish();
            }
        }

        @Override
        public void loading(int current) {
            FallbackLoginWebViewActivity.this.progress(current);
        }

        /**
         * Both page-load hooks keep the cookie watcher in step: beforeLoad is given the URL, and
         * afterLoad is given the WebView.
         */
        @Override
        public void beforePageLoad(String url) {
            cookieWatcher.beforeLoad(url);
        }

        @Override
        public void afterPageLoad(String url) {
            cookieWatcher.afterLoad(browser);
        }

        @Override
        public void contactUsBrowser(String url) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);

            } catch (Exception e) {
                AsdkLog.e("ActivityNotFoundException: " + e.getMessage());
            }
        }

        @Override
        public Context getApplicationContext() {
            return FallbackLoginWebViewActivity.this;
        }
    }

    /**
     * Builds a web_close action stamped with network time and always reports it. With true, the
     * local list is cleared instead of having the action appended; every caller in this file
     * passes false. A report failure is only logged.
     */
    void addWebViewCloseSessionAction(boolean clearSessionAction) {

        try {
            SessionAction sessionAction2 = new SessionAction.Builder().addExtraAction("actionName", "web_close")
                    .addTimestamp("actionStartTime", sntp.getCurrentTimeFromNetwork()).build();
            if (clearSessionAction) {
                sessionActions.clear();
            } else {
                sessionActions.add(sessionAction2);
            }
            GenerateRemReport.addSessionAction(FallbackLoginWebViewActivity.this, sessionAction2, fallbackLoginViewModel.getFlowName());
        } catch (ASDKException e1) {
            AsdkLog.i(e1.getMessage());
        }
    }
}
