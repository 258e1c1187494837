/*
 * Builds the web view URL for a server action and reports the web view's lifecycle and outcome as
 * REM session actions, then hands the result to the agent. One of the two URL builders must run
 * first: it sets buildUrl and oAuthParams and creates the start builder that returnSuccess and
 * returnError later finish. If the builder is still null, the reporting steps in returnSuccess and
 * returnError(int, String, String) throw, and their catch blocks log it. sessionActionList
 * collects the reported actions and is passed on to the auth-code parser and the 303 handler. The
 * access-token request runs on an Rx subscription that onCleared disposes.
 */
package com.valsaro.actions.webview;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valsaro.actions.ActionsAgentImpl;
import com.valsaro.actions.utils.IAMWebViewClient;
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
import com.valsaro.ras.Utils.RasPrefs;
import com.valsaro.ras.Utils.Utility;
import com.valsaro.ras.web.ASDKWebViewModel;
import com.valsaro.remmodule.GenerateRemReport;
import com.valsaro.remmodule.REMServiceImpl;

import io.reactivex.disposables.CompositeDisposable;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewModel extends ASDKWebViewModel {

    public static final String TAG = "Actions View Model ";
    /**
     * Error message used when a URL builder is called with a null oAuthParams map.
     */
    private final String URL_MISSING = "Url builder is missing";
    /**
     * Query key under which the user's email is added to the web view URL.
     */
    private final String LOGIN_HINT_KEY = "login_hint";
    /**
     * Charset passed to URLDecoder when splitting an existing query string.
     */
    private final String ENCODING_CONSTANT = "UTF-8";
    EnvironmentSdkImpl environmentAgent;
    RunTimeVariables runTimeVariables;
    private NetworkTime sntp;
    /**
     * Holds the pending start action created by addWebViewStartRem; returnSuccess and the
     * returnError methods add status and response details to it and then report it.
     */
    private SessionAction.Builder actionSessionActionBuilder;
    /**
     * Holds the REM actions reported through returnSuccess and addWebViewCloseSessionAction; it is
     * handed to Utility.parseRasAuthCodeResponse and handleSprintUsers.
     */
    private List<SessionAction> sessionActionList;
    private RasPrefs rasPrefs;

    /**
     * Last URL built, reused by returnError(Exception) to start a REM action if none exists yet.
     */
    private String buildUrl;
    /**
     * OAuth params of the last build, serialized to JSON as the request part of REM response
     * reports.
     */
    private Map<String, String> oAuthParams;
    /**
     * Holds the access-token subscription so that onCleared can dispose it.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final MutableLiveData<Boolean> _accessTokenProgressBar = new MutableLiveData<>();
    /**
     * Read-only view of the progress flag; only this class posts to the mutable field.
     */
    final LiveData<Boolean> accessTokenProgressBar = _accessTokenProgressBar;
    private final IAMWebViewClient webViewClient;
    private final Context context;
    AgentViewModelInterface agentViewModelInterface;
    private String datToken;



    /**
     * Wraps any failure to create RasPrefs into an ASDKException, so a half-built model is never
     * returned.
     */
    public WebViewModel(Application application, IAMWebViewClient webViewClient)
            throws ASDKException {
        super(application, webViewClient);
        this.webViewClient = webViewClient;
        context = application.getBaseContext();
        environmentAgent = EnvironmentSdkImpl.INSTANCE;
        runTimeVariables = RunTimeVariables.getInstance();
        sntp = NetworkTime.getInstance(context);
        sessionActionList = new ArrayList<>();
        try {
            rasPrefs = new RasPrefs(context);
        } catch (Exception e) {
            throw ExceptionHandler.getInstance().getSystemException(e, e.getMessage());
        }
        AsdkLog.d(TAG + "Created remReporter to hold rem actions");
        new REMServiceImpl();
        // The agent singleton is cast to the callback interface, so it must implement
        // AgentViewModelInterface or construction fails with ClassCastException.
        agentViewModelInterface  = (AgentViewModelInterface) ActionsAgentImpl.getInstance();
        try {
            // Logging is guarded so that a failure to read the environment does not abort
            // construction.
            AsdkLog.d("Get urls of environment : " + runTimeVariables.getEnvironment());
        } catch (Exception ex) {
            AsdkLog.e(ex);
        }
    }

    public boolean isAuthCode() {
        return RunTimeVariables.getInstance().isAuthCode();
    }

    public Context getContext() {
        return context;
    }

    public String getServerActionsUrl(String urls, HashMap<String, String> oAuthParams, String userEmail) throws ASDKException {
        if (oAuthParams == null) {
            throw ExceptionHandler.getInstance().getSystemException(
                    ExceptionCode.NULL_VALUE, URL_MISSING);
        }
        String serverActionsUrl ;
        try {
            serverActionsUrl = new JSONObject(urls).getString("web_view_url");
            AsdkLog.d("ServerAction url=" + serverActionsUrl);
        } catch (JSONException e) {
            AsdkLog.e(e, "unexpectedly unable to parse server action JSON");
            throw ExceptionHandler.getInstance().getSystemException(
                    ExceptionCode.PARSE, ExceptionHandler.getInstance().getErrorDetails(e));
        }

        try {
            URL url = new URL(serverActionsUrl);
            Map<String, String> queryParamsFromServerActionUrl = splitQuery(url);
            /*Add the user's login_hint to the query params of the request*/
            queryParamsFromServerActionUrl.put(LOGIN_HINT_KEY, userEmail);
            // Rebuilds the URL from scheme, user info, host, port and path only, so the original
            // query and fragment are replaced by the decoded pairs appended next.
            Uri.Builder updatedUriBuilderWithQueryParams = Uri.parse(
                    new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(),
                            url.getPath(), "", "").toString())
                    .buildUpon();
            // Pairs are appended in LinkedHashMap order, so original keys keep their position;
            // login_hint overwrites an existing value in place, or is appended last if it is new.
            for (Map.Entry<String, String> entry : queryParamsFromServerActionUrl.entrySet()) {
                updatedUriBuilderWithQueryParams
                        .appendQueryParameter(entry.getKey(), entry.getValue());
            }
            // Merges the runtime display type into "display", separated by a space. For example,
            // existing "touch" plus type "popup" gives "touch popup". This changes the caller's
            // map.
            if (runTimeVariables.getDisplayType() != null && !TextUtils.isEmpty(runTimeVariables.getDisplayType())) {
                oAuthParams.put("display",oAuthParams.get("display") == null ? runTimeVariables.getDisplayType() : oAuthParams.get("display") + " " + runTimeVariables.getDisplayType());
            }
            addRequestQueryParams(updatedUriBuilderWithQueryParams, oAuthParams, false);
            buildUrl = updatedUriBuilderWithQueryParams.toString();
            this.oAuthParams = oAuthParams;
        } catch (MalformedURLException | URISyntaxException | UnsupportedEncodingException e) {
            AsdkLog.e(e);
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.ILLEGAL_STATE, e.getMessage());
        }
        // Reached only when the URL was built without error, so the REM start time is taken after
        // building.
        addWebViewStartRem(buildUrl);
        return buildUrl;
    }

    /**
     * Same as getServerActionsUrl, but reads the URL from the nested "token" object and does not
     * merge the runtime display type.
     */
    public String getBioServerActionsUrl(String urls, HashMap<String, String> oAuthParams, String userEmail) throws ASDKException {
        if (oAuthParams == null) {
            throw ExceptionHandler.getInstance().getSystemException(
                    ExceptionCode.NULL_VALUE, URL_MISSING);
        }
        String serverActionsUrl;
        try {
            serverActionsUrl = new JSONObject(urls).getJSONObject("token").getString("web_view_url");
            AsdkLog.d("ServerAction url=" + serverActionsUrl);
        } catch (JSONException e) {
            AsdkLog.e(e, "unexpectedly unable to parse server action JSON");
            throw ExceptionHandler.getInstance().getSystemException(
                    ExceptionCode.PARSE, ExceptionHandler.getInstance().getErrorDetails(e));
        }

        try {
            URL url = new URL(serverActionsUrl);
            Map<String, String> queryParamsFromServerActionUrl = splitQuery(url);
            /*Add the user's login_hint to the query params of the request*/
            queryParamsFromServerActionUrl.put(LOGIN_HINT_KEY, userEmail);
            Uri.Builder updatedUriBuilderWithQueryParams = Uri.parse(
                    new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(),
                            url.getPath(), "", "").toString())
                    .buildUpon();
            for (Map.Entry<String, String> entry : queryParamsFromServerActionUrl.entrySet()) {
                updatedUriBuilderWithQueryParams
                        .appendQueryParameter(entry.getKey(), entry.getValue());
            }
            addRequestQueryParams(updatedUriBuilderWithQueryParams, oAuthParams, false);
            buildUrl = updatedUriBuilderWithQueryParams.toString();
            this.oAuthParams = oAuthParams;
        } catch (MalformedURLException | URISyntaxException | UnsupportedEncodingException e) {
            AsdkLog.e(e);
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.ILLEGAL_STATE,e.getMessage());
        }
        addWebViewStartRem(buildUrl);
        return buildUrl;
    }

    /**
     * Replaces any earlier builder, so building a second URL restarts the REM timing with a new
     * network-time start.
     */
    private void addWebViewStartRem(String url) throws ASDKException {
        actionSessionActionBuilder = new SessionAction.Builder();
        actionSessionActionBuilder.addExtraAction("actionName", "ActionType")
                .addExtraAction("apiRoute", url)
                .addExtraAction("apiProvider", "eui").addTimestamp("apiStartTime",
                        sntp.getCurrentTimeFromNetwork()
                );
    }

    /**
     * REM reporting runs first and inside its own try, so a reporting failure is only logged and
     * the response is still dispatched below.
     */
    public void returnSuccess(String response) {
        try {
            AsdkLog.d("ReturnSuccess REM webview close event captured");
            // The route id follows the runtime auth-code mode and selects which REM report
            // receives the status and actions.
            String mRouteTrackingId = runTimeVariables.isAuthCode() ? "auth_code" : "access_token";
            GenerateRemReport.getPrimaryAppParams(mRouteTrackingId).setStatus("success");
            actionSessionActionBuilder.addExtraAction("apiHttpStatus", "200");
            SessionAction actionSession = GenerateRemReport.buildApiResponseBody(actionSessionActionBuilder, response, new JSONObject(oAuthParams).toString(),
                    sntp.getCurrentTimeFromNetwork(), "", mRouteTrackingId);
            sessionActionList.add(actionSession);
            GenerateRemReport.addSessionAction(context, actionSession, mRouteTrackingId);
            addWebViewCloseSessionAction(false);
        } catch (Exception e) {
            AsdkLog.e(String.format("REM exception in returnSuccess : %s %s ", e, e.getMessage()));
        }
        // Branch order matters: a response containing "access_token" takes this path even if it
        // also contains "code".
        if (response.contains("access_token")) {
            /* Call access token end point only when the token is received */
            _accessTokenProgressBar.postValue(true);
            AsdkLog.d("AccessToken call for Actions webFlow");
            // The progress flag is set before the request and cleared in doOnComplete; the
            // subscription is kept in compositeDisposable so that clearing the model cancels it.
            compositeDisposable.add(webViewClient.saveSessionAndRequestAccessToken(response,agentViewModelInterface)
                    .doOnComplete(() -> { /* Hide the progress bar once the request completes */
                        _accessTokenProgressBar.postValue(false);
                    }).subscribe());
        }
        else if (response.contains("code") || (runTimeVariables.isAuthCode() && response.contains("\"statusCode\":303"))) {
            try {
                AuthCodeResponse parsedResponse = Utility.parseRasAuthCodeResponse(runTimeVariables.getUserId(), response, sessionActionList, rasPrefs);
                Response<AuthCodeResponse> finalResponse = new Response<>(parsedResponse);
                AsdkLog.d("Update agent with success message: " + finalResponse.getResult().toString());
                agentViewModelInterface.onSuccess(finalResponse);
            } catch (Exception e) {
                AsdkLog.e(e);
                // Parse failures are reported and sent to the agent through
                // returnError(Exception).
                returnError(e);
            }
        } else if (response.contains("\"statusCode\":303")) {
            webViewClient.handleSprintUsers(response, runTimeVariables.getUserId(),sessionActionList, agentViewModelInterface);
        }
    }

    /**
     * The agent is notified before REM reporting, so a reporting failure cannot stop the callback.
     */
    public void returnError(int errorCode, String errorDescription, String url) {
        agentViewModelInterface.onError(errorCode, errorDescription, url);
        try {
            AsdkLog.d("ReturnError REM webview close event captured");
            String mRouteTrackingId = runTimeVariables.isAuthCode() ? "auth_code" : "access_token";
            GenerateRemReport.getPrimaryAppParams(mRouteTrackingId).setStatus("failed");
            // An errorCode of -1 is recorded as "500"; any other code is recorded as-is, e.g. 404
            // gives "404".
            actionSessionActionBuilder.addExtraAction("apiHttpStatus", errorCode == -1 ? "500" : String.valueOf(errorCode));
            SessionAction actionSession = GenerateRemReport.buildApiResponseBody(actionSessionActionBuilder, errorDescription, new JSONObject(oAuthParams).toString(),
                    sntp.getCurrentTimeFromNetwork(), "", mRouteTrackingId);
            GenerateRemReport.addSessionAction(context, actionSession, mRouteTrackingId);
            addWebViewCloseSessionAction(false);
        } catch (Exception ex) {
            AsdkLog.e(String.format("REM exception in ReturnError : %s \n %s ", ex, ex.getMessage()));
        }
    }

    /**
     * Unlike the int overload, this one reports to REM first and notifies the agent last. If no
     * URL was built in this model, it first starts a REM action from buildUrl.
     */
    public void returnError(Exception ex) {
        String mRouteTrackingId = isAuthCode() ? "auth_code" : "access_token";
        try {
            AsdkLog.d("REM webview close event captured in returnError(Exception)");
            if (actionSessionActionBuilder == null) {
                addWebViewStartRem(buildUrl);
            }
            GenerateRemReport.handleCheckedException(actionSessionActionBuilder, ex, sntp.getCurrentTimeFromNetwork(), mRouteTrackingId);
            // handleCheckedException fills the builder with the exception details before build, so
            // the reported action carries the failure.
            SessionAction actionSession = actionSessionActionBuilder.build();
            GenerateRemReport.addSessionAction(context, actionSession, mRouteTrackingId);
            addWebViewCloseSessionAction(false);
        } catch (Exception ex2) {
            AsdkLog.e(String.format("REM exception in ReturnError(Exception) : %s \n %s ", ex2, ex2.getMessage()));
        }
        agentViewModelInterface.onError(ex);

    }

    /**
     * This method splits the query params from a URL
     *
     * @param url The URL to break into query params
     * @return A Map of Key-values for each of the query param
     * @throws UnsupportedEncodingException if the encoding used for decoding is not supported
     */
    public Map<String, String> splitQuery(URL url) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        String query = url.getQuery();
        // A URL with no query yields an empty map instead of one empty pair.
        String[] pairs = query == null ? new String[0] : query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            // A pair without "=" maps to an empty value, and a repeated key keeps its first
            // position but takes the last value. For example, "a=1&flag&b=x%2By" gives {a=1,
            // flag="", b=x+y}; URLDecoder also turns "+" into a space.
            query_pairs.put(URLDecoder.decode(idx < 0 ? pair : pair.substring(0, idx), ENCODING_CONSTANT),
                    URLDecoder.decode(idx < 0 ? "" : pair.substring(idx + 1), ENCODING_CONSTANT));
        }
        return query_pairs;
    }

    public void setDatToken(String datToken) {
        this.datToken = datToken;
    }

    /**
     * This method adds a web_close session action and reports it to REM.
     *
     * @param isClearSession true to clear the session action list instead of adding the web_close action to it
     * @throws ASDKException
     */
    protected void addWebViewCloseSessionAction(boolean isClearSession) throws ASDKException {
        // The close action is always reported to REM; isClearSession only decides whether the
        // local list drops all earlier actions or records this one. All callers shown pass false.
        String mRouteTrackingId = isAuthCode() ? "auth_code" : "access_token";
        SessionAction newWebViewCloseAction = new SessionAction.Builder()
                .addExtraAction("actionName", "web_close")
                .addTimestamp("actionStartTime", sntp.getCurrentTimeFromNetwork())
                .build();

        if (isClearSession) {
            sessionActionList.clear();
        } else {
            sessionActionList.add(newWebViewCloseAction);
        }

        GenerateRemReport.addSessionAction(context, newWebViewCloseAction, mRouteTrackingId);
    }


    // ViewModel method
    @Override
    protected void onCleared() {
        // Disposing first cancels a pending access-token request before the base class cleanup
        // runs.
        compositeDisposable.dispose(); // Dispose compositeDisposable
        super.onCleared();
    }

}
