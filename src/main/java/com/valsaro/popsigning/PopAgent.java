/*
 * Declares the request-signing operations: each takes a request, as an HttpURLConnection or as a
 * URL and header map, plus a body for POST, PUT and some DELETE forms, and returns a String.
 * Overloads differ in three ways: whether they take an Android Context and a device RSA private
 * key, whether they use the WithBase64 path, and whether a boolean asks to add an HTTP method
 * header.
 */
package com.valsaro.popsigning;

import android.content.Context;

import java.net.HttpURLConnection;
import java.security.PrivateKey;
import java.util.Map;

/**
 * Signs HTTP requests with a proof-of-possession (PoP) JWT over their headers and body (or query).
 */
public interface PopAgent {

    /**
     * The connection-based forms read the request from the connection itself, so only the body is
     * passed separately.
     */
    String signPostWithPop(HttpURLConnection con, String body, Context context) throws Exception;

    String signPostWithPopWithBase64(HttpURLConnection con, String body) throws Exception;

    String signPostWithPopWithBase64(HttpURLConnection con, String body, boolean addHttpMethodHeader) throws Exception;

    String signGetWithPop(HttpURLConnection con, Context context) throws Exception;

    String signGetWithPopWithBase64(HttpURLConnection con) throws Exception;

    String signGetWithPopWithBase64(HttpURLConnection con, boolean addHttpMethodHeader) throws Exception;

    String signGetWithPopWithBase64(String url, Map<String, String> requestPropertyMap) throws Exception;

    String signGetWithPopWithBase64(String url, Map<String, String> requestPropertyMap,
                                    boolean addHttpMethodHeader) throws Exception;

    /**
     * Takes the private key explicitly, so the caller picks the signing key instead of relying on
     * a default.
     */
    String signGetWithPop(String url, Map<String, String> requestHeaders,
                          Context theAndroidPlatformContext, PrivateKey theDeviceRsaPrivateKey) throws Exception;

    String signPostWithPop(Map<String, String> requestHeaders, String body, Context theAndroidPlatformContext,
                           PrivateKey theDeviceRsaPrivateKey) throws Exception;

    String signGetWithPop(String url, Map<String, String> requestHeaders) throws Exception;

    String signPostWithPop(Map<String, String> headerMap, String body) throws Exception;

    String signPostWithPopWithBase64(Map<String, String> headerMap, String body) throws Exception;

    String signPostWithPopWithBase64(Map<String, String> headerMap, String body, boolean addHttpMethodHeader) throws Exception;

    String signPutWithPopWithBase64(Map<String, String> headerMap, String body, boolean addHttpMethodHeader) throws Exception;

    String signDeleteWithPopWithBase64(Map<String, String> headerMap, String body, boolean addHttpMethodHeader) throws Exception;

    /**
     * This DELETE form takes a URL and no body, like the GET forms; the form above takes a body
     * instead.
     */
    String signDeleteWithPopWithBase64(String url, Map<String, String> headerMap, boolean addHttpMethodHeader) throws Exception;
}
