/*
 * Builds the URL for the forgot-password web flow from the environment's web view endpoint and the
 * caller's OAuth parameters, then turns the web view's result into a report entry and a callback
 * to the agent. getUrl must run first. It stores the parameter map and user id and starts the
 * session-action builder that returnSuccess and the int overload of returnError later finish. On
 * success, an auth-code result is parsed and passed on, a 303 payload goes to the web view client,
 * and anything else starts an access-token request. While that request runs,
 * accessTokenProgressBar reports true.
 */
package com.valsaro.forgotpassword.webview;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.valsaro.commonssdk.models.AccessToken;
import com.valsaro.commonssdk.models.AuthCode;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.Response;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.forgotpassword.ForgotPasswordAgentImpl;
import com.valsaro.forgotpassword.utils.IAMWebViewClient;
import com.valsaro.ras.Utils.RasPrefs;
import com.valsaro.ras.Utils.Utility;
import com.valsaro.ras.web.ASDKWebViewModel;
import com.valsaro.remmodule.GenerateRemReport;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WebViewModel extends ASDKWebViewModel {

    public static final String TAG = "ForgotPassword View Model ";

    public static final String REM_WEBVIEW_CLOSE_EVENT = "REM webview close event captured";
    public static final String REM_EXCEPTION = "REM exception : ";
    public static final String REBELLION_STATUS_CODE = "203";
    private static final String LOGIN_HINT = "login_hint";
    /**
     * Agent singleton that receives every success and error outcome; it is cast from
     * ForgotPasswordAgentImpl in the constructor.
     */
    AgentViewModelInterface agentViewModelInterface;
    RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();
    private String buildUrl;
    private NetworkTime sntp;
    private Map<String, String> oauthParam;
    private RasPrefs rasPrefs;
    /**
     * Actions collected during one web flow. Success adds to it and an error clears it, so after
     * an error it holds nothing for parseRasAuthCodeResponse.
     */
    private List<SessionAction> sessionActionList = new ArrayList<>();
    /**
     * Started in getUrl with the route and start time, then given apiHttpStatus and finished by
     * whichever result method runs.
     */
    private SessionAction.Builder forgotPasswordSessionActionBuilder;
    private final IAMWebViewClient webViewClient;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Read-only view of _accessTokenProgressBar for observers. It is true from the start of the
     * access-token request until that stream completes.
     */
    final LiveData<Boolean> accessTokenProgressBar;
    private final MutableLiveData<Boolean> _accessTokenProgressBar = new MutableLiveData<>();
    private final Context context;
    private String datToken;
    private String userId;

    /**
     * The superclass also receives the client. A RasPrefs construction failure is only logged,
     * which leaves rasPrefs null for the later auth-code parse.
     */
    public WebViewModel(Application application, IAMWebViewClient webViewClient) throws ASDKException {
        super(application, webViewClient);
        this.webViewClient = webViewClient;
        this.accessTokenProgressBar = _accessTokenProgressBar;
        context = application.getBaseContext();

        try {
            this.rasPrefs = new RasPrefs(context);
        } catch (Exception e) {
            AsdkLog.e(e);
        }

        this.sntp = NetworkTime.getInstance(context);
        AsdkLog.d("ForgotPassword View Model Created remReporter to hold rem actions");
        agentViewModelInterface = (AgentViewModelInterface) ForgotPasswordAgentImpl.getInstance();
        try {
            AsdkLog.d("Get urls of environment : " + runTimeVariables.getEnvironment());
        } catch (Exception e) {
            AsdkLog.e(e);
        }
    }

    public void setDatToken(String datToken) {
        this.datToken = datToken;
    }

    public boolean isAuthCode() {
        return (RunTimeVariables.getInstance().isAuthCode());
    }

    public Context getContext() {
        return context;
    }

    /**
     * Picks the code or token endpoint by isAuthCode and adds the parameters. It keeps the same
     * map for later report bodies, so the caller's map is changed in place. Each call replaces the
     * stored URL and the session-action builder.
     */
    public String getUrl(boolean isAuthCode, HashMap<String, String> oauthParam, String userId) throws ASDKException {
        String url;

        // Checked before userId is stored, so a null map leaves the previous user id in place.
        if (null == oauthParam) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "Url builder is missing");
        }
        this.userId = userId;

        if (isAuthCode) {
            url = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(runTimeVariables.getEnvironment(), "API_WEBVIEW_CODE");
            if (url == null || url.isEmpty()) {
                throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "WebView code url is missing in asserts");
            }
        } else {
            url = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(runTimeVariables.getEnvironment(), "API_WEBVIEW_TOKEN");
            if (url == null || url.isEmpty()) {
                throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NULL_VALUE, "WebView token url is missing in asserts");
            }
        }

        Uri.Builder builder = Uri.parse(url).buildUpon();

        // A runtime display type is joined to any existing one with a space. For example, an
        // existing "page" and a runtime "touch" give display=page touch, while no existing value
        // gives display=touch.
        if (null != runTimeVariables.getDisplayType() && !TextUtils.isEmpty(runTimeVariables.getDisplayType()))
            oauthParam.put("display", oauthParam.get("display") == null ? runTimeVariables.getDisplayType() : oauthParam.get("display") + " " + runTimeVariables.getDisplayType());

        // An empty or null userId sends no login_hint.
        if ((userId != null) && (!userId.isEmpty())){
            oauthParam.put(LOGIN_HINT, userId);
        }

        addRequestQueryParams(builder, oauthParam, true);
        // Added after the caller's parameters, so it is always present even if the map already has
        // a flow key.
        builder.appendQueryParameter("flow", "forgotpassword");
        buildUrl = builder.toString();
        this.oauthParam = oauthParam;
        // Uses the final URL, including flow, as apiRoute.
        createForgotPasswordSessionAction(buildUrl);
        return buildUrl;
    }

    public List<SessionAction> getSessionActions() {
        return sessionActionList;
    }

    /**
     * Reporting runs first. Any exception there is only logged, so routing the result to the agent
     * still happens.
     */
    public void returnSuccess(String data) {
        String sessionStatus;

        sessionStatus = isAuthCode() ? "auth_code" : "access_token";

        try {
            AsdkLog.d(REM_WEBVIEW_CLOSE_EVENT);
            GenerateRemReport.getPrimaryAppParams(sessionStatus).setStatus("success");
            forgotPasswordSessionActionBuilder.addExtraAction("apiHttpStatus", "200");
            // The request body is the stored OAuth map serialised as JSON, and the response body
            // is the raw web view data.
            SessionAction forgotPasswordAction = GenerateRemReport.buildApiResponseBody(forgotPasswordSessionActionBuilder, data, new JSONObject(oauthParam).toString(), sntp.getCurrentTimeFromNetwork(), "", sessionStatus);
            sessionActionList.add(forgotPasswordAction);
            GenerateRemReport.addSessionAction(context, forgotPasswordAction, sessionStatus);
            // false here appends the close action, so the list passed on below ends with the
            // result action and then web_close.
            addWebViewCloseSessionAction(false);

        } catch (Exception e) {
            AsdkLog.e(REM_EXCEPTION + e.getMessage());
        }

        // Auth code is checked first. Otherwise the raw string is searched for "statusCode":303
        // written exactly without spaces, and any other payload is treated as a token response.
        if (isAuthCode()) {

            try {
                AuthCodeResponse authCodeResponse = Utility.parseRasAuthCodeResponse(userId, data, sessionActionList, rasPrefs);
                Response responseObj = new Response(authCodeResponse);
                AsdkLog.d("Update agent with success message: " + responseObj.getResult().toString());
                agentViewModelInterface.onSuccess(responseObj);
            } catch (Exception exception) {
                AsdkLog.e(exception);
                agentViewModelInterface.onError(exception);
            }
        } else if (data.contains("\"statusCode\":303")) {
            webViewClient.handleSprintUsers(data, userId, sessionActionList, agentViewModelInterface);
        } else {
            // postValue is used so the update is safe from a non-main thread, and the flag is set
            // before the request is subscribed.
            _accessTokenProgressBar.postValue(true);
            AsdkLog.d("AccessToken call for ForgotPassword webFlow");
            // The subscription is held in compositeDisposable so that onCleared can cancel a
            // request still in flight.
            compositeDisposable.add(webViewClient.saveSessionAndRequestAccessToken(data, agentViewModelInterface)
                    .doOnComplete(() -> _accessTokenProgressBar.postValue(false))
                    .subscribe());
        }
    }

    /**
     * The agent is told before reporting, so a failure in reporting cannot stop the callback.
     */
    public void returnError(int errorCode, String message, String url) {
        agentViewModelInterface.onError(errorCode, message, url);

        try {
            AsdkLog.d(REM_WEBVIEW_CLOSE_EVENT);
            String sessionStatus = isAuthCode() ? "auth_code" : "access_token";
            GenerateRemReport.getPrimaryAppParams(sessionStatus).setStatus("failed");
            GenerateRemReport.updateErrorMessage(message, url, sessionStatus);
            // An errorCode of -1 is recorded as "500", and any other value as itself; for example,
            // 404 is recorded as "404".
            forgotPasswordSessionActionBuilder.addExtraAction("apiHttpStatus", errorCode == -1 ? "500" : String.valueOf(errorCode));
            // Unlike the success path, this action is not kept in sessionActionList, because true
            // on the next call clears the list.
            SessionAction forgotPasswordAction = GenerateRemReport.buildApiResponseBody(forgotPasswordSessionActionBuilder, message, new JSONObject(oauthParam).toString(), sntp.getCurrentTimeFromNetwork(), url, sessionStatus);
            GenerateRemReport.addSessionAction(context, forgotPasswordAction, sessionStatus);
            addWebViewCloseSessionAction(true);

        } catch (Exception e) {
            AsdkLog.e(REM_EXCEPTION + e.getMessage());
        }

    }

    /**
     * Unlike the int overload, this does not need getUrl to have run. The builder is created on
     * demand, with whatever buildUrl holds, possibly null. The agent is notified last, whether or
     * not reporting succeeded.
     */
    public void returnError(Exception exception) {

        String sessionStatus;

        sessionStatus = isAuthCode() ? "auth_code" : "access_token";

        try {
            AsdkLog.d(REM_WEBVIEW_CLOSE_EVENT);
            if (null == forgotPasswordSessionActionBuilder) {
                createForgotPasswordSessionAction(buildUrl);
            }
            // GenerateRemReport fills the builder from the exception before it is built.
            GenerateRemReport.handleCheckedException(forgotPasswordSessionActionBuilder, exception, sntp.getCurrentTimeFromNetwork(), sessionStatus);
            SessionAction forgotPasswordAction = forgotPasswordSessionActionBuilder.build();
            GenerateRemReport.addSessionAction(context, forgotPasswordAction, sessionStatus);
            addWebViewCloseSessionAction(true);
        } catch (Exception e) {
            AsdkLog.e(REM_EXCEPTION + e.getMessage());
        }
        agentViewModelInterface.onError(exception);
    }


    /**
     * Uses a new Gson per call. The JSON keys must match AuthCode's field mapping.
     */
    public AuthCode fromAuthJson(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, AuthCode.class);
    }

    public AccessToken fromAccessTokenJson(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, AccessToken.class);
    }

    /**
     * Always sends the web_close action to the report. isRemClear chooses between clearing the
     * in-memory list and appending the action to it.
     */
    private void addWebViewCloseSessionAction(boolean isRemClear) throws ASDKException {
        String sessionStatus = isAuthCode() ? "auth_code" : "access_token";

        SessionAction closeWebViewAction = new SessionAction.Builder()
                .addExtraAction("actionName", "web_close")
                .addTimestamp("actionStartTime", sntp.getCurrentTimeFromNetwork())
                .build();
        if (isRemClear)
            sessionActionList.clear();
        else
            sessionActionList.add(closeWebViewAction);

        GenerateRemReport.addSessionAction(context, closeWebViewAction, sessionStatus);

    }

    /**
     * Replaces any earlier builder, so extras from a previous flow are not carried over.
     */
    private void createForgotPasswordSessionAction(String buildUrl) throws ASDKException {
        forgotPasswordSessionActionBuilder = new SessionAction.Builder();
        forgotPasswordSessionActionBuilder
                .addExtraAction("actionName", "ForgotPassword")
                .addExtraAction("apiRoute", buildUrl)
                .addExtraAction("apiProvider", "eui")
                .addTimestamp("apiStartTime", sntp.getCurrentTimeFromNetwork());
    }

    @Override
    protected void onCleared() {
        // Disposed before the superclass cleanup so that no access-token callback can post to the
        // progress LiveData after the model is gone.
        compositeDisposable.dispose();
        super.onCleared();
    }
}
