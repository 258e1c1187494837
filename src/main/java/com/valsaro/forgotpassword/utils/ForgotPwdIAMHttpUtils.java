/*
 * Builds signed request headers and runs guarded JavaScript in a WebView for the forgot-password
 * flow. A lazily created singleton keeps the first Context it is given. Later getInstance calls
 * ignore their argument until release clears both the context and the instance.
 * createIAMHeadersMap fills the device, locale and authorization headers, then asks
 * IAMHttpUtils.buildPopForGet for a token over the URL and those headers, which is added last.
 */
package com.valsaro.forgotpassword.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.DeviceUtils;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.popsigning.IAMHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgotPwdIAMHttpUtils {
    private Context context;
    static ForgotPwdIAMHttpUtils instance;

    private ForgotPwdIAMHttpUtils(Context context) {
        this.context = context;
    }

    public static ForgotPwdIAMHttpUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ForgotPwdIAMHttpUtils(context);
        }
        return instance;
    }

    private final static String DEVICE_AGENT = "IAM_Device_Agent/2.0";

    public Map<String,String> createIAMHeadersMap(String url, String authorization) throws Exception {
        Map<String,String> headersMap = new HashMap<>();
        IAMHttpUtils iamHttpUtils  = new IAMHttpUtils(RunTimeVariables.getInstance().getPopTokenTTL());
        // For example, on Android 13 the header reads IAM_Device_Agent/2.0 Android/13.
        String result = DEVICE_AGENT + " Android/" + Build.VERSION.RELEASE;
        AsdkLog.v("result DEVICE_AGENT: " + result);
        headersMap.put("Device-Agent", result);
        headersMap.put("x-device-id", DeviceUtils.getDeviceIdEncrypted(context));
        headersMap.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        headersMap.put("authorization", authorization);
        // Computed from the map holding the other four headers. Adding x-authorization only
        // afterwards keeps it out of its own input.
        String xAuthToken  = iamHttpUtils.buildPopForGet(url, headersMap, context);
        headersMap.put("x-authorization", xAuthToken);
        return headersMap;
    }

    /**
     * Wraps the script in a try/catch that logs failures through the page's IAMAgent, and runs it
     * only when every name in context is defined. For example, names {"a","b"} and script f() give
     * javascript:if ((typeof(a)!='undefined')&&(typeof(b)!='undefined')) {try{f()}catch(e){...}};.
     * A null or empty array skips the guard.
     */
    public void executeJavascript(WebView webview, String javascript, String[] context) {
        AsdkLog.v("javascript=" + javascript);
        if (context != null) {
            for (String string : context) {
                AsdkLog.v("var: " + string );
            }
        }
        StringBuilder buf = new StringBuilder("javascript:");
        if (context != null && context.length > 0) {
            buf.append("if (");
            for (int i = 0; i < context.length; i++) {
                if (i > 0) {
                    buf.append("&&");
                }
                buf.append("(");
                buf.append("typeof(");
                buf.append(context[i]);
                buf.append(")!='undefined')");
            }
            buf.append(") {");
        }
        buf.append("try{");
        buf.append(javascript);
        buf.append("}catch(e){IAMAgent.log(e);IAMAgent.log('" + jsCodeToJsString(javascript) + "');}");
        if (context != null && context.length > 0){
            buf.append("};");
        }
        webview.loadUrl(buf.toString());
    }

    /**
     * Escapes \, line breaks, " and ' so the code can sit inside the single-quoted literal passed
     * to IAMAgent.log.
     */
    private String jsCodeToJsString(String code) {
        // Backslashes are escaped first so that the backslashes added by the later replacements
        // are not doubled.
        return code.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r")
                .replaceAll("\"", "\\\\\"").replaceAll("'", "\\\\'");
    }

    /**
     * Drops the static instance so the next getInstance call binds a new Context.
     */
    public void release(){
        context = null;
        instance = null;
    }
}
