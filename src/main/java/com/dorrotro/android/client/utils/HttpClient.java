/*
 * Builder-style wrapper around one HttpURLConnection exchange. The constructor fixes the URL, the
 * method and both timeouts, taken from the requestTimeout setting. Chained setters collect
 * headers, cookies, body text, redirect handling and an optional TLS socket factory. sendRequest
 * then performs the call and fills statusCode, response, responseHeaders and the
 * tlsServerCertificate channel binding. The result getters hold meaningful values only after
 * sendRequest has returned.
 */
package com.dorrotro.android.client.utils;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.CertificateEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Convenience class for performing HTTP calls.
 */
public class HttpClient {
    private final int connectTimeout;
    private final int readTimeout;

    // Parameters
    private URL url;
    private HttpMethod method;
    private String message;
    private Map<String, String> headers;
    private Map<String, String> channelBindings = null;
    private boolean followRedirects = true;
    private SSLSocketFactory sslSocketFactory;

    // Output
    private String response = "";
    private Map<String, List<String>> responseHeaders;
    private int statusCode;

    /**
     * Creates an HttpClient using the specified URL and HTTP method.
     *
     * @param url the specified URL.
     * @param method the specified HTTP method.
     * @param context the context used to read the request timeout configuration.
     * @throws MalformedURLException if the specified URL is invalid.
     */
    public HttpClient(String url, HttpMethod method, Context context) throws MalformedURLException {
        // The same configured value, in milliseconds, serves as both the connect timeout and the
        // read timeout.
        connectTimeout = AppSDKConfig.getInstance(context)
                .get(AppSDKConfig.Key.requestTimeout)
                .getAsInt();
        this.readTimeout = this.connectTimeout;
        this.url = new URL(url);
        this.method = method;
    }

    private void logRequest(HttpURLConnection connection) {
        Logger.d("HttpClient", "The request headers: " + connection.getRequestMethod() + " " + connection.getURL() + " " + connection.getRequestProperties());
        if (message != null) {
            Logger.d("HttpClient", "The request message: " + message);
        }
    }

    private void logResponse(HttpURLConnection connection) {
        Logger.d("HttpClient", "The response headers: " + connection.getHeaderFields());
        if (response != null) {
            Logger.d("HttpClient", "The response message: " + response);
        }
    }

    /**
     * New cookies go before existing ones, joined by ";": with "a=1" already set,
     * addCookies("b=2") gives "b=2;a=1". setCookies, by contrast, replaces the header.
     */
    public HttpClient addCookies(String cookies) {
        if(headers==null)
            headers = new HashMap<String,String>();
        else if(headers.containsKey("Cookie"))
            cookies = cookies + ";" + headers.get("Cookie");
        headers.put("Cookie",cookies);
        return this;
    }

    public HttpClient addHeader(String key, String value) {
        if(headers==null)
            headers = new HashMap<String,String>();
        headers.put(key,value);
        return this;
    }

    /**
     * Each call creates a fresh map with all four keys set to null, replacing any earlier map, and
     * returns the live map for callers to fill.
     */
    public Map<String, String> createChannelBindings() {
        channelBindings = new HashMap<>();
        channelBindings.put("serverEndPoint", null);
        channelBindings.put("tlsServerCertificate", null);
        channelBindings.put("cid_pubkey", null);
        channelBindings.put("tlsUnique", null);
        return channelBindings;
    }

    public HttpClient disableFollowRedirects() {
        followRedirects = false;
        return this;
    }

    public Map<String, String> getChannelBindings() {
        return channelBindings;
    }

    /**
     * The index picks one of several values sent under the same header name; the result is null
     * before a response, when the header is absent, or when the index is past the end of the list.
     */
    public String getHeader(String key, int index) {
        if(responseHeaders!=null) {
            List<String> headers = responseHeaders.get(key);
            return (headers != null&& headers.size()>index) ? headers.get(index) : null;
        }
        return null;
    }
    public String getResponse() {
        return response;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getTlsCert() {
        return channelBindings.get("tlsServerCertificate");
    }

    /**
     * Sends an HTTP request into the destination specified by the URL. The response becomes available
     * through the <code>getResponse</code> method.
     */
    public HttpClient sendRequest() throws IOException, CertificateEncodingException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();

            // The custom factory applies only to HTTPS connections, and only after
            // setAllowedSSLProtocols has been given a non-null array.
            if (connection instanceof HttpsURLConnection) {
                if (sslSocketFactory != null) {
                    ((HttpsURLConnection)connection).setSSLSocketFactory(sslSocketFactory);
                }
            }

            connection.setDoInput(true);
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(method.name());
            connection.setInstanceFollowRedirects(followRedirects);

            if (headers != null) {
                for (String s : headers.keySet()) {
                    connection.setRequestProperty(s, headers.get(s));
                }
            }

            logRequest(connection);

            // A body is written only for non-GET methods with a non-empty message; setDoOutput
            // must come before getOutputStream.
            if (message != null && message.length() > 0 && method != HttpMethod.GET) {
                connection.setDoOutput(true);
                DataOutputStream output = new DataOutputStream(connection.getOutputStream());
                output.write(message.getBytes());
                output.flush();
                output.close();
            }

            // getResponseCode sends the request if the body step did not already connect.
            statusCode = connection.getResponseCode();
            responseHeaders = connection.getHeaderFields();

            if(statusCode==HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_BAD_REQUEST || statusCode==HttpURLConnection.HTTP_INTERNAL_ERROR|| statusCode==HttpURLConnection.HTTP_UNAUTHORIZED) {

                // A 200 body comes from the input stream and the other accepted codes from the
                // error stream, which can be null, hence the check below.
                InputStream body = (statusCode==HttpURLConnection.HTTP_OK)?connection.getInputStream():connection.getErrorStream();
                StringBuilder sb = new StringBuilder();
                if (body != null) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(body, Charsets.utf8Charset));
                    String decodedLine;
                    // readLine drops line breaks, so a body of "a\nb" becomes "ab".
                    while ((decodedLine = in.readLine()) != null) {
                        sb.append(decodedLine);
                    }
                    in.close();
                }
                response = sb.toString();
            } else {
                Logger.e("HttpClient","HTTPs request failed with error code: " + statusCode + " : " + url.toString());
                response = "";
            }

            if (connection instanceof HttpsURLConnection) {
                // Stores the first certificate of the server chain, Base64 URL-safe encoded with
                // line breaks stripped, through setTlsCert, which also resets the other bindings
                // to null.
                setTlsCert(Base64.encodeToString(((HttpsURLConnection) connection).getServerCertificates()[0].getEncoded(), Base64.URL_SAFE).replaceAll("(?:\\r\\n|\\n\\r|\\n|\\r)", ""));
            }

            logResponse(connection);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return this;
    }

    public HttpClient setAllowedSSLProtocols(String[] allowedSSLProtocol) {
        // A null array leaves any earlier factory in place.
        if (allowedSSLProtocol != null) {
            sslSocketFactory = new TlsSocketFactory(allowedSSLProtocol);
        }
        return this;
    }

    public HttpClient setCookies(String cookies) {
        return addHeader("Cookie", cookies);
    }

    public HttpClient setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
        return this;
    }

    public HttpClient setMessage(String message) {
        this.message = message;
        return this;
    }

    public void setTlsCert(String tlsServerCertificate) {
        createChannelBindings().put("tlsServerCertificate", tlsServerCertificate);
    }

    public List<String> getHeader(String headerName) {
        return responseHeaders != null ? responseHeaders.get(headerName) : null;
    }

    public enum HttpMethod {
        GET, POST, DELETE
    }

}
