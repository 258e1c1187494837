/*
 * Holds string constants shared by the forgot-password code: setting keys, the flow value
 * forgotpassword with its key, response field names, and launch, close and action labels. The
 * private constructor prevents instances.
 */
package com.valsaro.forgotpassword.utils;

public class Constants {

    private Constants() {

    }

    public static final String WEBVIEW_HOST = "WEBVIEW_HOST";

    public static final String FLOW_FORGOT_PASS = "forgotpassword";
    public static final String KEY_FLOW = "flow";
    public static final String STATUS_CODE = "statusCode";
    public static final String ERROR_DESCRIPTION = "error_description";

    public static final String RAT_WV_LAUNCH = "WV_Launch";
    public static final String RAT_WV_CLOSE = "web_close";
    public static final String FP_ACTION_NAME = "ForgotPassword";

    public static final String API_WEBVIEW_TOKEN = "API_WEBVIEW_TOKEN";

    public static final String API_WEBVIEW_CODE = "API_WEBVIEW_CODE";
}
