/*
 * Builds what the fallback login web view needs for its server traffic: the start URL, signed
 * request headers, and safely wrapped script calls. buildFallbackLoginUrl picks the environment
 * endpoint by flow, then adds OAuth parameters, the login hint and flow=login.
 * createFallbackLoginHeaders gathers device, locale and token headers, then signs them with a PoP
 * token. executeJavascript guards a snippet behind typeof checks and sends any script error to
 * FallbackLoginAgent.log on the page. The class keeps no state, so callers create instances
 * freely.
 */
package com.valsaro.fallbackloginsdk.fallbackloginwebview;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.DeviceUtils;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.fallbackloginsdk.model.FallbackLoginAPIRequest;
import com.valsaro.popsigning.PopImpl;

import java.util.HashMap;
import java.util.Map;

public class FallbackHttpUtils {
    /**
     * Public because FallbackWebViewClient uses this key to recognise the access-token login page.
     */
    public static final String API_WEBVIEW_TOKEN = "API_WEBVIEW_TOKEN";
    private static final String API_WEBVIEW_CODE = "API_WEBVIEW_CODE";
    private static final String KEY_FLOW = "flow";
    private static final String LOGIN_HINT = "login_hint";
    private static final String FLOW_LOGIN = "login";
    private static final String DEVICE = " Android/";
    private static final String DEVICE_AGENT = "IAM_Device_Agent/2.0";


    public Map<String, String> createFallbackLoginHeaders(final String apiUrl, final Context context, final String datToken) throws Exception {
        final Map<String, String> headers = new HashMap<>();
        // For example, with Build.VERSION.RELEASE "13" this yields "IAM_Device_Agent/2.0
        // Android/13".
        String deviceAgent = DEVICE_AGENT + DEVICE + Build.VERSION.RELEASE;
        AsdkLog.v("result DEVICE_AGENT: " + deviceAgent);
        headers.put("Device-Agent", deviceAgent);
        headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        headers.put("authorization", datToken);
        headers.put("x-device-id", DeviceUtils.getDeviceIdEncrypted(context));
        // The PoP token is computed over the URL and the four headers already in the map.
        // x-authorization is added only afterwards, so the signature never covers itself, and any
        // header added after this line is not signed.
        final String popToken = getPopToken(apiUrl, headers);
        headers.put("x-authorization", popToken);

        return headers;
    }

    /**
     * Execute javascript.
     *
     * @param browser    the browser
     * @param javascript the javascript
     * @param vars       List of javascript variables which are checked to be defined (using a call to typeof) before executing the specified javascript.
     */
    public void executeJavascript(WebView browser, String javascript, String[] vars) {
        AsdkLog.v("javascript=" + javascript);
        if (vars != null) {
            for (String var : vars) {
                AsdkLog.v("var: " + var);
            }
        }
        // With javascript "f();" and vars {"A","B"} the result is: javascript:if
        // ((typeof(A)!='undefined')&&(typeof(B)!='undefined'))
        // {try{f();}catch(e){FallbackLoginAgent.log(e);FallbackLoginAgent.log('f();');}}; With
        // null or empty vars the guard and the trailing "};" are left out.
        StringBuilder js = new StringBuilder();
        js.append("javascript:");
        if (vars != null && vars.length > 0) {
            js.append("if (");
            for (int i = 0; i < vars.length; i++) {
                if (i > 0) {
                    js.append("&&");
                }
                js.append("(");
                js.append("typeof(");
                js.append(vars[i]);
                js.append(")!='undefined')");
            }
            js.append(") {");
        }
        js.append("try{");
        js.append(javascript);
        // The catch handler logs both the error and the escaped source of the failing snippet. It
        // relies on FallbackLoginAgent being defined on the page.
        js.append("}catch(e){FallbackLoginAgent.log(e);FallbackLoginAgent.log('" + jsCodeToJsString(javascript) + "');}");
        if (vars != null && vars.length > 0) {
            js.append("};");
        }
        browser.loadUrl(js.toString());
    }

    /**
     * Backslashes are escaped first, so the backslashes added by later replacements are not
     * doubled. For example, it's becomes it\'s, which can then sit inside the single-quoted
     * literal built above.
     */
    private String jsCodeToJsString(String jsCode) {
        return jsCode.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r")
                .replaceAll("\"", "\\\\\"").replaceAll("'", "\\\\'");
    }

    /**
     * The accessToken flag chooses the API_WEBVIEW_TOKEN or API_WEBVIEW_CODE entry for the given
     * environment. flow=login is always appended last, after the request parameters.
     */
    public String buildFallbackLoginUrl(FallbackLoginAPIRequest fallbackAPIRequest, String envConfig, boolean accessToken) throws ASDKException {

        String envUrl = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(envConfig, accessToken ? API_WEBVIEW_TOKEN : API_WEBVIEW_CODE);
        if (envUrl.isEmpty()) {
            ExceptionHandler.getInstance().handleCustomException(ExceptionCode.MISSING_INPUT, "url for FallbackLogin is missing");
        }
        Uri.Builder builder = Uri.parse(envUrl).buildUpon();
        addRequestQueryParms(builder, fallbackAPIRequest, true);
        builder.appendQueryParameter(KEY_FLOW, FLOW_LOGIN);

        return builder.toString();
    }

    /**
     * When includeOptional is false, only login_hint from getUserId is added. Any login_hint in
     * the OAuth map is dropped, so getUserId is the only source of that parameter.
     */
    void addRequestQueryParms(Uri.Builder builder, FallbackLoginAPIRequest request, boolean includeOptional) {
        HashMap<String, String> oauthParms = request.getOauthParameters();
        if (includeOptional) {
            if (oauthParms != null) {
                // The map is copied, so the removals and the display change below do not alter the
                // map the request returned.
                oauthParms = new HashMap<>(oauthParms);
                if (oauthParms.containsKey(LOGIN_HINT)) {
                    oauthParms.remove(LOGIN_HINT);
                }
                String displayType = RunTimeVariables.getInstance().getDisplayType();
                if (displayType != null && !TextUtils.isEmpty(displayType)) {
                    String display = oauthParms.get("display");
                    // For example, display "touch" with display type "popup" becomes "touch
                    // popup". A missing or empty display becomes just "popup".
                    oauthParms.put("display", TextUtils.isEmpty(display) ? displayType : display + " " + displayType);
                }
                // Entries with empty values are skipped, and values must be non-null. Parameter
                // order follows HashMap iteration, so it is not fixed.
                for (Map.Entry<String, String> entry : oauthParms.entrySet()) {
                    if (!entry.getValue().equals("")) {
                        builder.appendQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        String userIdentifier = request.getUserId();
        if (userIdentifier != null && userIdentifier.length() > 0) {
            builder.appendQueryParameter(LOGIN_HINT, userIdentifier);
        }
    }

    /**
     * Signs a GET for the URL and headers, with a lifetime taken from
     * RunTimeVariables.getPopTokenTTL.
     */
    private String getPopToken(String popUrl, Map<String, String> headers) throws Exception {
        return new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL()).signGetWithPop(popUrl, headers);
    }
}
