/*
 * Implements PopAgent by turning request data, either an HttpURLConnection or a URL with a header
 * map, into a header map that IAMHttpUtils turns into the token string together with the body. The
 * Base64 variants first add "http-method" and/or "uri" entries through addExtraHeadersForBase64.
 * Overloads without an addHttpMethodHeader flag pass true. Methods without a Context parameter use
 * AsdkContextProvider.context. The overloads that take a PrivateKey check the Context and the key
 * first and throw a MISSING_INPUT system exception if either is null.
 */
package com.valsaro.popsigning;

import android.content.Context;
import android.net.Uri;

import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.PrivateKey;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopImpl implements PopAgent {
    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";
    private static final String METHOD_PUT = "PUT";
    private static final String METHOD_DELETE = "DELETE";

    /**
     * Every signing call delegates to this helper; the constructor chosen decides whether a custom
     * POP token TTL is passed to it.
     */
    private IAMHttpUtils iamHttpUtils = null;

    public PopImpl() {
        iamHttpUtils = new IAMHttpUtils();
    }

    /**
     * Creates an instance whose POP tokens use the given time to live (TTL).
     * @param popTokenTTL the time that the POP Token should be valid/current.
     */
    public PopImpl(long popTokenTTL) {
        iamHttpUtils = new IAMHttpUtils(popTokenTTL);
    }

    @Override
    public String signPostWithPop(HttpURLConnection con, String body, Context context) throws Exception {
        // The non-Base64 path sends only the connection's own request properties, with no "uri" or
        // "http-method" entries added.
        return iamHttpUtils.buildPopForPost(getHeaders(con, false, false), body, context);
    }

    @Override
    public String signPostWithPopWithBase64(HttpURLConnection con, String body) throws Exception {
        return signPostWithPopWithBase64(con, body, true);
    }

    @Override
    public String signPostWithPopWithBase64(HttpURLConnection con, String body, boolean addHttpMethodHeader) throws Exception {
        return iamHttpUtils.buildPopWithBase64(getHeaders(con, true, addHttpMethodHeader), body, AsdkContextProvider.context);
    }

    @Override
    public String signGetWithPop(HttpURLConnection con, Context context) throws Exception {

        // uri
        String url = con.getURL().toString();
        // Here the URL is passed separately to buildPopForGet instead of being turned into a "uri"
        // header.
        return iamHttpUtils.buildPopForGet(url, getHeaders(con, false, false), context);
    }

    @Override
    public String signGetWithPopWithBase64(HttpURLConnection con) throws Exception {
        return signGetWithPopWithBase64(con, true);
    }

    @Override
    public String signGetWithPopWithBase64(HttpURLConnection con, boolean addHttpMethodHeader) throws Exception {
            String url = con.getURL().toString();
            url = Uri.decode(url);
            return iamHttpUtils.buildPopWithBase64(getHeaders(con, true, addHttpMethodHeader), null, AsdkContextProvider.context);
    }


    @Override
    public String signGetWithPopWithBase64(String url, Map<String, String> requestPropertyMap) throws Exception {
        return signGetWithPopWithBase64(url, requestPropertyMap, true);
    }

    @Override
    public String signGetWithPopWithBase64(String url, Map<String, String> requestPropertyMap,
                                           boolean addHttpMethodHeader) throws Exception {
        // Entries are added directly to the caller's map, so the caller's map also holds the
        // "http-method" and "uri" values afterwards.
        addExtraHeadersForBase64(requestPropertyMap, addHttpMethodHeader ? METHOD_GET : null, url);

        AsdkLog.v("GET pop_sign url : " + url);
        AsdkLog.v("GET pop_sign headers : " + requestPropertyMap);
        return iamHttpUtils.buildPopWithBase64(requestPropertyMap, null, AsdkContextProvider.context);
    }

    @Override
    public String signGetWithPop(String url, Map<String, String> requestHeaders,
                                 Context theAndroidPlatformContext, PrivateKey theDeviceRsaPrivateKey)
        throws Exception {
        if (theAndroidPlatformContext == null) {
            AsdkLog.v("GET pop_sign: Context is missing");
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT, "Context should not be null");
        } else if (theDeviceRsaPrivateKey == null) {
            AsdkLog.v("GET pop_sign: client private key is missing");
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT,
                theAndroidPlatformContext.getString(R.string.private_key_mandatory));
        }
        AsdkLog.v("POST pop_sign url : " + url);
        AsdkLog.v("GET pop_sign headers : " + requestHeaders);

        // Unlike the overloads without a key, this one passes the caller's device private key
        // through to the builder.
        return iamHttpUtils.buildPopForGet(url, requestHeaders, theAndroidPlatformContext, theDeviceRsaPrivateKey);
    }

    @Override
    public String signPostWithPop(Map<String, String> requestHeaders, String body, Context theAndroidPlatformContext, PrivateKey theDeviceRsaPrivateKey) throws Exception {
        if (theAndroidPlatformContext == null) {
            AsdkLog.v("POST pop_sign: Context is missing");
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT,
                "Context should not be null");
        } else if (theDeviceRsaPrivateKey == null) {
            AsdkLog.v("POST pop_sign: Client private key is missing");
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT,
                theAndroidPlatformContext.getString(R.string.private_key_mandatory));
        }
        AsdkLog.v("POST pop_sign headers : " + requestHeaders);
        AsdkLog.v("POST pop_sign body : " + body);

        return iamHttpUtils.buildPopForPost(requestHeaders, body, theAndroidPlatformContext, theDeviceRsaPrivateKey);
    }

    private HashMap<String, String> getHeaders(HttpURLConnection con, boolean addBase64Headers, boolean addHttpMethodHeader) throws Exception {
        HashMap<String, String> headerMap = new HashMap<>();

        // The extra entries are put in first, and the connection's properties are merged after
        // them.
        if (addBase64Headers) {
            addExtraHeadersForBase64(headerMap, addHttpMethodHeader ? con.getRequestMethod() : null, con.getURL().toString());
        }

        // Add other headers
        if (con != null) {

            Map<String, List<String>> requestPropertyMap = con.getRequestProperties();
            for (Map.Entry<String, List<String>> listProperty : requestPropertyMap.entrySet()) {
                for (String strValue : listProperty.getValue()) {
                    // Repeated values for one key are joined with ", ". For example, an Accept
                    // property with values "a" and "b" becomes "a, b". A property whose name
                    // matches an extra entry is appended to that entry in the same way.
                    String headerValue = headerMap.get(listProperty.getKey());
                    if (headerValue == null) {
                        headerMap.put(listProperty.getKey(), strValue);
                    } else {
                        headerMap.put(listProperty.getKey(), headerValue + ", " + strValue);
                    }
                }
            }
        }
        return headerMap;
    }

    void addExtraHeadersForBase64(Map<String, String> headerMap, String requestMethod, String fullyQualifiedResourceUrl) throws Exception {
        // A null method, which the callers pass when addHttpMethodHeader is false, leaves out the
        // "http-method" entry.
        if (null != requestMethod) {
            headerMap.put("http-method", requestMethod);
        }

        // The map-only POST, PUT and DELETE overloads pass null here, so their headers get no
        // "uri" entry.
        if (null == fullyQualifiedResourceUrl) {
            return;
        }

        // Decode the URL before extracting the path that follows the authority.
        String url = Uri.decode(fullyQualifiedResourceUrl);
        URL targetUrl;
        try {
            targetUrl = new URL(url);
        } catch (MalformedURLException murle) {
            // The malformed URL is logged and then rethrown as an ILLEGAL_STATE system exception,
            // so signing stops.
            AsdkLog.e(murle, "while trying to create URL object for %s", url);

            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.ILLEGAL_STATE, murle.getMessage());
        }
        final String authority = targetUrl.getAuthority();
        final String uriPath = url.substring(url.indexOf(authority) + authority.length());

        headerMap.put("uri", uriPath);
    }

    @Override
    public String signGetWithPop(String url, Map<String, String> requestHeaders) throws Exception {

        AsdkLog.v("GET pop_sign url : " + url);
        AsdkLog.v("GET pop_sign headers : " + requestHeaders);
        // Like the other overloads without a Context, this depends on AsdkContextProvider.context
        // being set beforehand.
        return iamHttpUtils.buildPopForGet(url, requestHeaders, AsdkContextProvider.context);
    }

    @Override
    public String signPostWithPop(Map<String, String> headerMap, String body) throws Exception {

        AsdkLog.v("POST pop_sign headers : " + headerMap);
        AsdkLog.v("POST pop_sign body : " + body);
        return iamHttpUtils.buildPopForPost(headerMap, body, AsdkContextProvider.context);
    }




    @Override
    public String signPostWithPopWithBase64(Map<String, String> headerMap,
                                            String body) throws Exception {
        return signPostWithPopWithBase64(headerMap, body, true);
    }

    @Override
    public String signPostWithPopWithBase64(Map<String, String> headerMap,
                                            String body, boolean addHttpMethodHeader) throws Exception {
        addExtraHeadersForBase64(headerMap, addHttpMethodHeader ? METHOD_POST : null, null);

        AsdkLog.v("POST pop_sign headers : " + headerMap);
        AsdkLog.v("POST pop_sign body : " + body);
        return iamHttpUtils.buildPopWithBase64(headerMap, body, AsdkContextProvider.context);
    }

    @Override
    public String signPutWithPopWithBase64(Map<String, String> headerMap, String body, boolean addHttpMethodHeader) throws Exception {
        addExtraHeadersForBase64(headerMap, addHttpMethodHeader ? METHOD_PUT : null, null);

        AsdkLog.v("PUT pop_sign headers : " + headerMap);
        AsdkLog.v("PUT pop_sign body : " + body);
        return iamHttpUtils.buildPopWithBase64(headerMap, body, AsdkContextProvider.context);
    }
    @Override
    public String signDeleteWithPopWithBase64(Map<String, String> headerMap, String body, boolean addHttpMethodHeader) throws Exception {
        addExtraHeadersForBase64(headerMap, addHttpMethodHeader ? METHOD_DELETE : null, null);

        AsdkLog.v("DELETE pop_sign headers : " + headerMap);
        AsdkLog.v("DELETE pop_sign body : " + body);
        return iamHttpUtils.buildPopWithBase64(headerMap, body, AsdkContextProvider.context);
    }

    @Override
    public String signDeleteWithPopWithBase64(String url, Map<String, String> headerMap, boolean addHttpMethodHeader) throws Exception {
        addExtraHeadersForBase64(headerMap, addHttpMethodHeader ? METHOD_DELETE : null, url);

        AsdkLog.v("DELETE pop_sign url : " + url);
        AsdkLog.v("DELETE pop_sign headers : " + headerMap);
        // The body is always null here because this DELETE overload builds its "uri" from the URL
        // and signs only headers.
        return iamHttpUtils.buildPopWithBase64(headerMap, null, AsdkContextProvider.context);
    }
}
