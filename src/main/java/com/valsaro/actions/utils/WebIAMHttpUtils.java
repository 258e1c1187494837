/*
 * Builds the authenticated request headers a WebView sends to the identity service and injects
 * guarded JavaScript into a WebView. A single shared instance holds the Context used for signing
 * and device identification until destroy releases it.
 */
package com.valsaro.actions.utils;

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

public class WebIAMHttpUtils {

    private String DEVICE_AGENT = "IAM_Device_Agent/2.0";
    static WebIAMHttpUtils instance;
    private Context context;

    private WebIAMHttpUtils(Context context) {
        this.context=context;
    }

    /**
     * Not synchronized. The Context from the first call is kept, and later arguments are ignored
     * until destroy clears the instance.
     */
    public static WebIAMHttpUtils getInstance(Context context){
        if(null==instance){
            instance= new WebIAMHttpUtils(context);
        }
        return instance;

    }

    // Creates the IAM headers map for a webView request, including the PoP token and device id.
  public Map<String,String> createIAMHeadersMap(String url,String datToken) throws Exception {
      Map<String, String> headers = new HashMap<>();
      IAMHttpUtils httpHeaderUtils = new IAMHttpUtils(RunTimeVariables.getInstance().getPopTokenTTL());
      // For example, on Android 13 this gives 'IAM_Device_Agent/2.0 Android/13'.
      String result = DEVICE_AGENT + " Android/" + Build.VERSION.RELEASE;
      AsdkLog.v("result DEVICE_AGENT: " + result);
      headers.put("Device-Agent", result);
      int language = RunTimeVariables.getInstance().getLanguage();
      headers.put("accept-language", AppLocale.getValue(language));
      headers.put("authorization", datToken);
      // The PoP value is built after the first three headers are in the map. At that point the map
      // holds Device-Agent, accept-language and authorization, but not x-authorization or
      // x-device-id.
      headers.put("x-authorization", httpHeaderUtils.buildPopForGet(url, headers,context));
      headers.put("x-device-id", DeviceUtils.getDeviceIdEncrypted(context));
      return headers;

  }

    /**
     * Wraps the script in try/catch and, when vars is non-empty, in a typeof guard so it runs only
     * if every named variable is defined. Example: vars {a, b} and script f() load javascript:if
     * ((typeof(a)!='undefined')&&(typeof(b)!='undefined'))
     * {try{f()}catch(e){IAMAgent.log(e);IAMAgent.log('f()');}};
     */
    public void executeJavascript(WebView webView, String javascript, String[] vars){

        AsdkLog.v("javascript="+javascript);
        if (vars != null) {
            for(String var:vars){
                AsdkLog.v("var: "+var);
            }
        }
        StringBuilder sb = new StringBuilder();

        sb.append("javascript:");
        if (vars != null && vars.length > 0) {
            // wrap in if(){}
            sb.append("if (");
            for (int i = 0; i < vars.length; i++) {
                if(i>0){
                    sb.append("&&");
                }
                sb.append("(");
                sb.append("typeof(");
                sb.append(vars[i]);
                sb.append(")!=");
                sb.append("'undefined')");
            }
            sb.append(") {");
        }
        sb.append("try{");
        sb.append(javascript);
        // The failing source is logged as a single-quoted JS literal, which is why it is escaped
        // first.
        sb.append("}" + "catch(e){IAMAgent.log(e);IAMAgent.log('" + jsCodeToJsString(javascript) + "');}");
        if (vars != null && vars.length > 0) {
            sb.append("};");
        }

        webView.loadUrl(sb.toString());
    }

    /**
     * Converts a string that is supposed to be javascript to a string. I.e. escapes \, ',
     * " and line break characters.
     */
    private String jsCodeToJsString(String javascript) {
        // Each \ becomes \\, line breaks become \n or \r, each " becomes \" and each ' becomes \'.
        String stringified = javascript.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
        // replaceAll treats backslashes in the replacement specially, so four backslashes plus an
        // escaped quote yield one literal backslash before the quote. Backslashes were doubled
        // first so these added ones are not doubled again.
        stringified = stringified.replaceAll("\"", "\\\\\"");
        stringified = stringified.replaceAll("'", "\\\\'");
        return stringified;
    }

    /**
     * After this, the next getInstance builds a fresh instance with its new Context, while any
     * reference still held to the old instance keeps a null Context.
     */
    public void destroy(){
        this.context=null;
        instance=null;
    }

}
