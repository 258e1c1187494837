package com.valsaro.signupsdk.signupwebview;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.DeviceUtils;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.popsigning.PopImpl;
import com.valsaro.signupsdk.model.SignUpAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * http utility class that provides methods for login process
 * of the logic layer of the SDK
 */
public class SignUpHttpUtils {

  public static final String FLOW_SIGNUP = "signup";
  private static final String KEY_FLOW = "flow";
  public static final String API_WEBVIEW_TOKEN = "API_WEBVIEW_TOKEN";
  private static final String API_WEBVIEW_CODE = "API_WEBVIEW_CODE";
  private static final String LOGIN_HINT = "login_hint";

  private String DEVICE_AGENT = "IAM_Device_Agent/2.0";
  private String DEVICE = " Android/";

  /**
   * Creates the headers to add to http requests to the API
   *
   * @param  url  the url path
   * @param  context context
   * @param  token the "dat" token
   * @return      signup headers map
   * @throws Exception if an error is thrown
   */
	public Map<String, String> createSignUpHeaders(final String url, final Context context,
                                             final String token)  throws Exception   {
		final Map<String, String> headers = new HashMap<>();
		// With Android release 13 this gives "IAM_Device_Agent/2.0 Android/13". DEVICE starts with
		// a space, which separates the two parts.
		final String userAgent = this.DEVICE_AGENT + this.DEVICE + Build.VERSION.RELEASE;
		AsdkLog.v("result DEVICE_AGENT: " + userAgent);
    headers.put("Device-Agent", userAgent);
    headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
    headers.put("authorization", token);
    // The PoP token signs the map as it is at this call, so it covers only Device-Agent,
    // accept-language and authorization. x-device-id, added below, is not signed, and reordering
    // these puts changes what is signed.
    headers.put("x-authorization", getPopToken(url, headers));
    headers.put("x-device-id", DeviceUtils.getDeviceIdEncrypted(context));

		return headers;
	}

    /**
     * Executes javascript in the webview
     *
     * @param browser     : the webview
     * @param javascript  : the code to be executed
     * @param varsToCheck : an optional array of variables or functions that should
     *                    be checked if defined before the code is executed i.e
     *                    <p>
     *                    new String[] { "foo", "bar" }
     *                    --> if ((typeof(foo)!='undefined')&&(typeof(bar)!='undefined')) { javascript
     *                    }
     */
	public void executeJavascript(final WebView browser, final String javascript,
                                final String[] varsToCheck) {

      AsdkLog.v("javascript=" + javascript);

      // The whole script becomes a javascript: URL that is handed to loadUrl.
      final StringBuilder jsURL = new StringBuilder("javascript:");

      // For {"foo","bar"} this yields if ((typeof(foo)!='undefined')&&(typeof(bar)!='undefined'))
      // {try{...}catch(e){...}};. The guard opened here is closed by the matching check below, so
      // both conditions must stay identical for the braces to balance.
      if (varsToCheck != null && varsToCheck.length > 0) {
        jsURL.append("if (");
        for (int i = 0; i < varsToCheck.length; i++) {
          if (i > 0)
            jsURL.append("&&");
          jsURL.append("(");
          jsURL.append("typeof(");
          jsURL.append(varsToCheck[i]);
          jsURL.append(")!='undefined')");
        }
        jsURL.append(") {");
      }

      jsURL.append("try{");
      jsURL.append(javascript);
      // On a script error, both the exception and the script text are logged through SignUpAgent.
      // The text is escaped because it sits inside a single-quoted JS literal.
      jsURL.append("}catch(e){SignUpAgent.log(e);SignUpAgent.log('" + jsCodeToJsString(javascript)
          + "');}");

      if (varsToCheck != null && varsToCheck.length > 0) {
        jsURL.append("};");
      }

      browser.loadUrl(jsURL.toString());
    }

  private String jsCodeToJsString(final String code) {
    // Each backslash and quote gains one backslash and line breaks become \n or \r, so it's
    // becomes it\'s and "a" becomes \"a\".
    return code.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r")
        .replaceAll("\"", "\\\\\"").replaceAll("'", "\\\\'");
  }

    /**
     * Builds signup url to launch webview based on request params
     * @param loginRequest : the request data
     * @param environment : the environment whose config is used
     * @param isAccessToken : whether the token endpoint or the code endpoint is used
     * @return url for signup
     * @throws ASDKException : an exception object or null
     */
    public String buildSignUpUrl(final SignUpAPIRequest loginRequest,
                                 final String environment,
                                 final boolean isAccessToken) throws ASDKException {
        // The flag selects the config key: API_WEBVIEW_TOKEN for the token endpoint,
        // API_WEBVIEW_CODE for the code endpoint.
        final String url =
                EnvironmentSdkImpl
                        .INSTANCE
                        .getEnvironmentConfig(environment, isAccessToken ? API_WEBVIEW_TOKEN : API_WEBVIEW_CODE );
        // A null or empty base URL raises MISSING_INPUT instead of producing a URL with no base.
        if (url == null || url.isEmpty()) {
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, "url for signup is missing");
        }
        final Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        addRequestQueryParms(uriBuilder, loginRequest, true);
        // flow=signup is appended after the OAuth parameters, so it comes last in the query.
        uriBuilder.appendQueryParameter(KEY_FLOW, FLOW_SIGNUP);
        return uriBuilder.toString();
    }

    /**
     * Adds the request query parameters to the signup Url
     */
    public void addRequestQueryParms(final Uri.Builder uriBuilder, final SignUpAPIRequest loginRequest,
                                     final boolean includeOptionalParms){
        // When the flag is false, the builder is left unchanged.
        if (includeOptionalParms) {
            final Map<String, String> parms = loginRequest.getOauthParameters();
            final String userID = loginRequest.getUserId();
            // A non-empty user id becomes login_hint and replaces any login_hint already in the
            // parameters.
            if (userID != null && userID.length() > 0) {
                parms.put(LOGIN_HINT, userID);
            }
            for (Map.Entry<String, String> entry : parms.entrySet()) {
                // Parameters whose value is the empty string are left out of the URL.
                if (!entry.getValue().equals(""))
                    uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Creates a PoP token signing the GET request for the url and headers
     */

    private String getPopToken(final String url, final Map<String, String> header) throws Exception {
      final RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();
      final long popTTL = runTimeVariables.getPopTokenTTL();
      // A new signer is built on every call, using the current TTL from the runtime variables.
      final PopImpl popImpl = new PopImpl(popTTL);
      return popImpl.signGetWithPop(url, header);
    }
}
