/*
 * Hosts the sign-up web flow in a WebView and turns its outcome into a callback on the listener
 * given to newIntent. onCreate reads the request and token from the intent extras. It wires the JS
 * interface, chrome client, cookie watcher and web view client into the view model's WebView
 * setup, then loads the built sign-up URL with custom headers. The inner
 * SignUpWebViewClientActivityInterface receives the page outcome: errors are reported and passed
 * to onError, while an authorization response is either parsed into a success result or exchanged
 * for an access token before finishing. Each step is recorded as a session action stamped with
 * network time, and back, close and leave events are tracked in a bit mask that onPause reads to
 * report a user cancel.
 */
package com.valsaro.signupsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProviders;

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
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;
import com.valsaro.ras.Utils.RasPrefs;
import com.valsaro.ras.Utils.Utility;
import com.valsaro.ras.model.UserInfo;
import com.valsaro.remmodule.GenerateRemReport;
import com.valsaro.signupsdk.R;
import com.valsaro.signupsdk.model.SignUpAPIRequest;
import com.valsaro.signupsdk.model.SignUpError;
import com.valsaro.signupsdk.responsecallbacklistener.SignUpResponseListener;
import com.valsaro.signupsdk.signupwebview.CookieWatcher;
import com.valsaro.signupsdk.signupwebview.SignUpAgentJSInterfaceImpl;
import com.valsaro.signupsdk.signupwebview.SignUpHttpUtils;
import com.valsaro.signupsdk.signupwebview.SignUpWebViewChromeClient;
import com.valsaro.signupsdk.signupwebview.SignUpWebViewClient;
import com.valsaro.signupsdk.signupwebview.SignUpWebViewRedirectHelper;
import com.valsaro.signupsdk.viewmodel.SignUpViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Callers must put a SignUpAPIRequest under EXTRA_API_REQUEST in the intent from newIntent, since
 * onCreate reads its OAuth parameters without a null check; DAT_TOKEN is optional and leaves token
 * null when absent.
 */
public class SignUpWebViewActivity extends AppCompatActivity {
    public static final String DAT_TOKEN = "datToken";

    /**
     * Bit values for lifecycleFlags. Being distinct powers of two they combine: after a leave hint
     * and then a back press the mask is 1 | 2 = 3, and isLifecycleFlagOn is true for both.
     */
    private static int LIFECYCLE_BACK_PRESSED = 2;
    private static int LIFECYCLE_USER_LEAVE_HINT = 1;
    private ProgressBar progressBar;
    private ContentLoadingProgressBar circularProgressBar;
    private WebView browser;
    private SignUpViewModel signUpViewModel;
    private SignUpWebViewChromeClient signUpWebViewChromeClient;
    private SignUpWebViewClient signUpWebViewClient;
    private SignUpAgentJSInterfaceImpl signUpAgentJSInterface;
    public static final String EXTRA_API_REQUEST = "apiRequest";
    public static final String SIGNUP_ACTION_NAME = "SignUp";
    private SignUpAPIRequest signUpAPIRequest;
    private String pageSource;
    private CookieWatcher cookieWatcher;
    private AlertDialog alertDialog;
    private NetworkUtils networkUtils;
    private SessionAction.Builder signUpSessionActionBuilder;
    private NetworkTime sntp;
    private RasPrefs rasPrefs;
    private int currentOrientation = 0;
    private int lifecycleFlags = 0;
    /**
     * Subscriptions from access-token requests, kept so onDestroy can dispose of any that have not
     * completed when the activity is destroyed.
     */
    private List<Disposable> disposables = new ArrayList<>();
    /**
     * Session actions gathered for the auth-code result. They are cleared whenever the user backs
     * out or an error path closes the flow, so the parser sees only the actions of a run that
     * reached a response.
     */
    private List<SessionAction> sessionActions = new ArrayList<>();
    private String token;
    /**
     * Static so the listener set in newIntent reaches the instance the system later creates; a
     * later newIntent call replaces it for any running instance too.
     */
    private static SignUpResponseListener signUpResponseListener;
    private Toolbar toolbar;

    /**
     * Only records the listener; the returned intent carries no extras, so the caller adds the
     * request and the token.
     */
    public static Intent newIntent(Context context, SignUpResponseListener signUpResListener) {
        signUpResponseListener = signUpResListener;
        return new Intent(context, SignUpWebViewActivity.class);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before content is set, which is why this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_web_view);
        AppLifeCycle appLifeCycle = new AppLifeCycle(getApplicationContext());
        appLifeCycle.initializeAnalyticsSDK();
        TmoAnalytics.activityLaunch(SignUpWebViewActivity.class.getSimpleName()).componentId(getClass().getName()).build();
        signUpViewModel = ViewModelProviders.of(this).get(SignUpViewModel.class);
        networkUtils = NetworkUtils.getInstance(this);

        // A failure here is only logged, leaving rasPrefs null when it is later passed to the
        // auth-code parser.
        try {
            rasPrefs = new RasPrefs(getApplicationContext());
        } catch (Exception e) {
            AsdkLog.e(e);
        }

        browser = findViewById(R.id.webview);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.webview_progress_bar);
        circularProgressBar = findViewById(R.id.circular_progress_bar);

        // The toolbar and its close handling are set up only when the runtime settings ask for a
        // visible toolbar.
        if (RunTimeVariables.getInstance().isWebFlowToolbarVisible()) {
            setSupportActionBar(toolbar);
            toolbar.setVisibility(View.VISIBLE);
            if (RunTimeVariables.getInstance().isWebFlowToolbarCustomized()) {
                toolbar.setBackgroundColor(RunTimeVariables.getInstance().getWebFlowToolbarColor());
            }
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // Close sets the back-pressed flag so the pause that follows finish reports a user
            // cancel, and it drops the collected session actions. Any other menu item is consumed
            // with no effect.
            toolbar.setOnMenuItemClickListener(item -> {
                if (R.id.closeSignUp == item.getItemId()) {
                    lifecycleFlags |= LIFECYCLE_BACK_PRESSED;
                    AsdkLog.d("SignUp Close Button Pressed");
                    sessionActions.clear();
                    RunTimeVariables.getInstance().setWebFlowToolbarCloseIconClicked(true);
                    TmoAnalytics.iconClickEvent("Close", "page", "SIGN_UP").action("Close").controlName("Close").build();
                    finish();
                }
                return true;
            });
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            signUpAPIRequest = bundle.getParcelable(EXTRA_API_REQUEST);
            token = bundle.getString(DAT_TOKEN);
        }


        signUpAgentJSInterface = new SignUpAgentJSInterfaceImpl(signUpViewModel, new SignUpAgentJSInterfaceImpl.ActivityInterface() {
            @Override
            public SignUpWebViewClient getSignUpWebViewClient() {
                return null;
            }

            @Override
            public void finish() {
                // From Lollipop on, finishAndRemoveTask also removes the task from the recents
                // list; older versions only finish the activity.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                    finishAndRemoveTask();
                }
                else{
                    SignUpWebViewActivity.this.finish();
                }
            }

            @Override
            public void setPageSource(String src) {
                pageSource = src;
            }

            @Override
            public Context getCtx() {
                return getApplicationContext();
            }
        });

        signUpWebViewChromeClient = new SignUpWebViewChromeClient((progress) -> {
            progress(progress);
        });

        // The pattern .* matches every cookie name. Removing any one watched cookie clears all
        // cookies, and added cookies are ignored.
        cookieWatcher = new CookieWatcher("SignUp WebView", ".*", new CookieWatcher.Listener() {
            @Override
            public void cookieRemoved(String cookie) {
                cookieWatcher.removeAllCookie();
            }

            @Override
            public void cookieAdded(String name, String value) {
            }
        });

        signUpWebViewClient = new SignUpWebViewClient(cookieWatcher, new SignUpWebViewClientActivityInterface(), getApplicationContext(),signUpAPIRequest.getOauthParameters(),token);

        // Captured before WebView setup, which takes the orientation as an argument.
        currentOrientation = getResources().getConfiguration().orientation;

        signUpViewModel.setUpWebView(browser, signUpAgentJSInterface, signUpWebViewChromeClient, signUpWebViewClient, currentOrientation);
        // sntp must be set before loadSignUpUrl, because creating the session action reads network
        // time. If the time source or URL building throws ASDKException it is only logged, and no
        // page is loaded.
        try {
            sntp = NetworkTime.getInstance(getApplicationContext());
            String url = signUpViewModel.buildSignUpURL(signUpAPIRequest);
            loadSignUpUrl(url);
        } catch (ASDKException e) {
            AsdkLog.e(e);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.signup_toolbar_menu, menu);
        if (RunTimeVariables.getInstance().isWebFlowToolbarCustomized()) {
            // The first menu item is treated as the close item when a custom close icon is
            // configured.
            menu.getItem(0).setIcon(RunTimeVariables.getInstance().getWebFlowToolbarCloseIcon());
        }
        return true;
    }

    public boolean isNetworkAvailable() {
        return networkUtils.isNetworkAvailable();
    }

    /**
     * Sets the back-pressed flag before the default handling finishes the activity, so onPause
     * reports the exit as a user cancel.
     */
    @Override
    public void onBackPressed() {
        lifecycleFlags |= LIFECYCLE_BACK_PRESSED;
        AsdkLog.d("onBackPressed");
        sessionActions.clear();
        super.onBackPressed();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (browser != null && browser.canGoBack())) {
            // The flag is set only when Back leaves the page, so navigating within the page does
            // not make a later pause count as the user closing the flow.
            AsdkLog.d("onBackPressed");

            // With a request present, Back walks the WebView history and the key is consumed; only
            // without a request is the flag set and the request reread from the extras before the
            // default handling runs.
            if (signUpAPIRequest != null) {
                browser.goBack();
                return true;
            }
            lifecycleFlags |= LIFECYCLE_BACK_PRESSED;

            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                signUpAPIRequest = (SignUpAPIRequest) bundle.getParcelable(EXTRA_API_REQUEST);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Gets the network time source again on each start; a failure is only logged and the
        // earlier instance stays in place.
        try {
            sntp = NetworkTime.getInstance(getApplicationContext());
        } catch (ASDKException e) {
            AsdkLog.e(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TmoAnalytics.pageViewStart("True Native", "SIGN_UP").componentId(getClass().getName()).build();
        TmoAnalytics.pageViewAdobe("True Native", "SIGN_UP").componentId(getClass().getName()).build();
    }

    @Override
    protected void onPause() {
        AsdkLog.d("Agent activity paused: "+  isLifecycleFlagOn(LIFECYCLE_BACK_PRESSED) +"/"+ isLifecycleFlagOn(LIFECYCLE_USER_LEAVE_HINT));
        // Only a back press or close turns a pause into a cancel; a leave hint alone is logged but
        // leaves the flow open. The USER_CLOSED_UI exception is thrown and caught at once so the
        // catch block records the failure reason, reports it, calls onError and finishes.
        if (isLifecycleFlagOn(LIFECYCLE_BACK_PRESSED)) {
            AsdkLog.d("Cancelling ongoing API call");
            if (browser != null){
                browser.stopLoading();
            }
            try {
                throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.USER_CLOSED_UI, ExceptionCode.USER_CLOSED_UI.error_description);
            } catch (Exception e) {
                AsdkLog.d("onPause Current signup page, finish()");
                GenerateRemReport.getPrimaryAppParams(signUpViewModel.getFlowName()).setFAILUREREASON("User terminated app");
                onReceivedError(e);
                finish();
            }

        }
        super.onPause();
        TmoAnalytics.pageViewStop("True Native", "SIGN_UP").componentId(getClass().getName()).build();
        AsdkLog.d("onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        // Disposing stops access-token requests still running, so their completion handler does
        // not touch this destroyed activity.
        for (Disposable disposable : disposables){
            disposable.dispose();
        }

        TmoAnalytics.activityDestroy(SignUpWebViewActivity.class.getSimpleName()).componentId(getClass().getName()).build();
    }

    @Override
    protected void onUserLeaveHint() {
        AsdkLog.d("onUserLeaveHint");
        // This flag is logged in onPause but does not by itself cancel the flow.
        lifecycleFlags |= LIFECYCLE_USER_LEAVE_HINT;
        super.onUserLeaveHint();
    }

    private boolean isLifecycleFlagOn(int flag) {
        return (lifecycleFlags & flag) != 0;
    }

    /**
     * Receives outcomes from the web view client and turns them into session actions, listener
     * callbacks and finishing the activity.
     */
    class SignUpWebViewClientActivityInterface implements SignUpWebViewClient.ActivityInterface {
        @Override
        public void onReceivedError(int errorCode, String signUpErrorResponse, String failinURL) {
            SignUpError signUpError = SignUpError.fromJson(signUpErrorResponse);
            signUpError.setFailingUrl(failinURL);
            signUpError.setAccessToken(RunTimeVariables.getInstance().isAccessToken());
            try {
                GenerateRemReport.getPrimaryAppParams(signUpViewModel.getFlowName()).setStatus("failed");
                // A code of -1 is recorded as 500, so a failure with no HTTP status still logs a
                // server-error status: apiHttpStatus becomes "500".
                if (errorCode == -1)
                    errorCode = 500;
                signUpSessionActionBuilder.addExtraAction("apiHttpStatus", String.valueOf(errorCode));
                // Reporting failures are only logged, so the listener still gets onError and the
                // activity still finishes.
                SessionAction sessionAction = GenerateRemReport.buildApiResponseBody(signUpSessionActionBuilder, signUpErrorResponse, new JSONObject(signUpAPIRequest.getOauthParameters()).toString(), sntp.getCurrentTimeFromNetwork(),failinURL,signUpViewModel.getFlowName());
                GenerateRemReport.addSessionAction(SignUpWebViewActivity.this, sessionAction, signUpViewModel.getFlowName());
                // Passing true clears the collected actions, since a failed run hands no list to a
                // parser.
                addWebViewCloseSessionAction(true);
            } catch (Exception e) {
                AsdkLog.d(e.getMessage());
            }
            if (signUpResponseListener != null) {
                signUpResponseListener.onError(signUpError);
            }
            finish();
        }

        @Override
        public void returnAuthorizationCode(String authResponse) {
            // userInfo stays null if it cannot be obtained, and the msisdn passed on below is then
            // null.
            UserInfo userInfo = null;
            try {
                 userInfo = UserInfo.getInstance(getApplicationContext());
            } catch (Exception e) {
                AsdkLog.e(e);
            }
            // An empty response does nothing: no report, no callback, and the activity stays open.
            if (!authResponse.isEmpty()) {
                try {
                    GenerateRemReport.getPrimaryAppParams(signUpViewModel.getFlowName()).setStatus("success");
                    signUpSessionActionBuilder.addExtraAction("apiHttpStatus", "200");
                    SessionAction sessionAction = GenerateRemReport.buildApiResponseBody(signUpSessionActionBuilder, authResponse, new JSONObject(signUpAPIRequest.getOauthParameters()).toString(), sntp.getCurrentTimeFromNetwork(),"",signUpViewModel.getFlowName());
                    sessionActions.add(sessionAction);
                    GenerateRemReport.addSessionAction(SignUpWebViewActivity.this, sessionAction, signUpViewModel.getFlowName());
                    // Passing false appends the web_close action, so the list handed to the parser
                    // below ends with it.
                    addWebViewCloseSessionAction(false);
                } catch (Exception e) {
                    AsdkLog.d(e.getMessage());
                }

                // Without access-token mode the auth code itself is the result. With no listener
                // registered it returns early and the activity is not finished.
                if (!signUpViewModel.isAccessToken()) {
                    if (null == signUpResponseListener)
                        return;
                    try {
                        AuthCodeResponse response = Utility.parseRasAuthCodeResponse(userInfo !=null ? userInfo.getMsisdn(): null, authResponse, sessionActions, rasPrefs);
                        Response AuthCodeResponse = new Response<>(response);
                        signUpResponseListener.onSuccess(AuthCodeResponse);
                    } catch (Exception e) {
                        AsdkLog.e(e);
                        // A parse failure is sent to onError instead of onSuccess; the activity
                        // finishes in both cases.
                        signUpResponseListener.onError(e);
                    }
                    finish();
                } else {
                    // A response containing the exact text "statusCode":303, without spaces, goes
                    // to handleSprintUsers with the same msisdn and session actions, and the
                    // activity finishes right after that call returns.
                    if (authResponse.contains("\"statusCode\":303")) {
                        signUpWebViewClient.handleSprintUsers(authResponse, userInfo !=null ? userInfo.getMsisdn() : null, sessionActions, signUpResponseListener);
                        finish();
                    } else {
                        // The spinner stays visible while the access token is requested; it is
                        // hidden and the activity finished only when the returned stream
                        // completes, and the disposable is kept for onDestroy.
                        circularProgressBar.setVisibility(View.VISIBLE);
                        AsdkLog.d("AccessToken call for SignUp webFlow");
                        Disposable disposable = signUpWebViewClient.saveSessionAndRequestAccessToken(authResponse, signUpResponseListener).
                                doOnComplete(() -> {
                                    circularProgressBar.setVisibility(View.GONE);
                                    finish();
                                }).subscribe();

                        disposables.add(disposable);
                    }
                }
            }
        }

        @Override
        public void loading(int progress) {
            progress(progress);
        }

        @Override
        public void beforePageLoad(String url) {
            // Paired with afterPageLoad so the watcher can compare cookies before and after each
            // page load.
            cookieWatcher.beforeLoad(url);
        }

        @Override
        public void afterPageLoad(String url) {
            cookieWatcher.afterLoad(browser);
        }

        /**
         * Opens the given URI in an outside app; if no app can handle it the error is only logged.
         */
        @Override
        public void contactUsBrowser(String data) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                startActivity(intent);
            } catch (Exception e) {
                AsdkLog.e("ActivityNotFoundException" + e.getMessage());
            }
        }
    }

    /**
     * Shows the bar at 0 and hides it at 100; other values only set the progress, so 40 keeps
     * whatever visibility the last 0 or 100 set.
     */
    void progress(int progress) {
        // Progress 0 shows the bar. It hides when progress reaches 100.
        if (0 == progress) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (100 == progress)
            progressBar.setVisibility(View.INVISIBLE);

        progressBar.setProgress(progress);
    }

    /**
     * With no network an alert is shown and nothing loads, so the activity stays open with an
     * empty WebView until the user leaves.
     */
    public void loadSignUpUrl(String url) throws ASDKException{
        if (!isNetworkAvailable()) {
            popAlertDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.no_network_notice), this);
        } else {
            Map<String, String> header = null;
            try {
                // Headers are built first, so if that throws, no session builder exists yet. The
                // builder is created with its start time before loadUrl, so the recorded start
                // precedes the request.
                header = new SignUpHttpUtils().createSignUpHeaders(url, getApplicationContext(),token);
                cookieWatcher.beforeLoad(url);
                createSignUpSessionAction(url);
                browser.loadUrl(url, header);
                signUpViewModel.logLoadUrl(url, header);
                // The stored redirect URI is cleared first, then derived from the new URL.
                SignUpWebViewRedirectHelper.getInstance().clearRedirectUri();
                SignUpWebViewRedirectHelper.getInstance().getRedirectUriValue(url);
            } catch (Exception e) {
                AsdkLog.e(e);
                // Any failure while loading is reported, passed to the listener, and ends the
                // activity.
                onReceivedError(e);
                finish();
            }

        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press OK. It is stored in alertDialog so
     * onDestroy can dismiss it if it is still showing.
     */
    void popAlertDialog(String title, String msg, final Activity activity) {
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setCancelable(false);
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(msg);
        alertBuilder.setPositiveButton(activity.getString(R.string.btn_ok), (dialog, which) -> dialog.dismiss());

        alertDialog = alertBuilder.create();
        alertDialog.show();
    }

    /**
     * Builds a web_close action stamped with network time and always reports it. On error paths
     * (true) the collected list is cleared; on success (false) the action is appended to it.
     */
    private void addWebViewCloseSessionAction(boolean isClearSession) throws ASDKException {
        SessionAction sessionAction = new SessionAction.Builder().addExtraAction("actionName", "web_close")
                .addTimestamp("actionStartTime", sntp.getCurrentTimeFromNetwork())
                .build();

        if(isClearSession) {
            sessionActions.clear();
        } else {
            sessionActions.add(sessionAction);
        }
        GenerateRemReport.addSessionAction(SignUpWebViewActivity.this, sessionAction, signUpViewModel.getFlowName());
    }

    /**
     * Reports the exception as a session action, then passes it to onError. Reporting errors are
     * only logged, so the listener is always told when one is registered.
     */
    private void onReceivedError(Exception ex) {
        try {
            AsdkLog.d("REM webview close event captured");
            // The builder is null when the failure comes before loadSignUpUrl made it, for example
            // when header creation throws; one is then made here with an empty route.
            if (null == signUpSessionActionBuilder)
                createSignUpSessionAction("");

            GenerateRemReport.handleCheckedException(signUpSessionActionBuilder, ex, sntp.getCurrentTimeFromNetwork(), signUpViewModel.getFlowName());
            GenerateRemReport.addSessionAction(getApplicationContext(), signUpSessionActionBuilder.build(), signUpViewModel.getFlowName());
            addWebViewCloseSessionAction(true);


        } catch (Exception e) {
            AsdkLog.e(e, "REM exception :" + e.getMessage());
        }
        if (signUpResponseListener != null) {
            signUpResponseListener.onError(ex);
        }
    }

    /**
     * Replaces any earlier builder, so each load starts a fresh action with its own start time.
     * The result and error handlers later add status and response details to this same builder.
     */
    private void createSignUpSessionAction(String url) throws ASDKException {
        signUpSessionActionBuilder = new SessionAction.Builder();
        signUpSessionActionBuilder.addExtraAction("actionName", SIGNUP_ACTION_NAME)
                .addExtraAction("apiRoute", url)
                .addExtraAction("apiProvider", "eui")
                .addTimestamp("apiStartTime", sntp.getCurrentTimeFromNetwork());
    }

}
