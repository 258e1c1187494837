/*
 * Runs one HTTP request through HttpURLConnection with retries, timing, logging and optional debug
 * capture, and leaves decoding of the body to subclasses through getData. Callers configure the
 * request with the chained setters, then run call() directly or through asObservable(). call()
 * loops over executeRequest(), which rebuilds the URL with sorted, escaped query parameters,
 * applies the prepare() settings, writes the payload through postStream() and wraps the outcome in
 * a NetworkResponse. Failed attempts are retried according to the shared client and server
 * retry-code sets, with Backoff waits between them. When ConnectionSdk debug mode is on, each
 * attempt fills a Transaction that is stored in TransactionRepository.
 */
package com.valsaro.pr.connectionsdk.sdk;

import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.common.net.PercentEscaper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.valsaro.pr.connectionsdk.debug.model.Transaction;
import com.valsaro.pr.connectionsdk.debug.model.TransactionRepository;
import com.valsaro.pr.connectionsdk.sdk.exception.BadHttpResponseException;
import com.valsaro.pr.connectionsdk.sdk.exception.ConnectionSdkException;
import com.valsaro.pr.connectionsdk.sdk.http.error.HttpClientErrors;
import com.valsaro.pr.connectionsdk.sdk.http.error.HttpServerErrors;
import com.valsaro.pr.connectionsdk.sdk.util.Backoff;
import com.valsaro.pr.connectionsdk.sdk.util.ConnectionSdkUtils;
import com.valsaro.pr.connectionsdk.sdk.util.Curl;
import com.valsaro.pr.eventcollector.EventCollector;
import com.valsaro.pr.eventcollector.utils.CsdkLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * T is the decoded body type; call() returns NetworkResponse<T> even though Callable is
 * implemented raw.
 */
public abstract class NetworkCallable<T> implements Callable {

    private final static int bufferSize = 64 * 1024; // 64K
    private static int injectErrorPercentage = 50;
    /**
     * Static, so an advertising id fetched by one request is cached for every NetworkCallable in
     * the process.
     */
    protected static String advertisingId;
    /**
     * Last HTTP status read by executeRequest. 0 means no status has been read yet, and -1 is what
     * getResponseCode returns when the response is not valid HTTP.
     */
    private int responseCode = 0;
    private Backoff backoff;
    /**
     * Number of extra attempts after the first; call() explains how it counts.
     */
    private int retries = 3;
    /**
     * Both timeouts are in milliseconds and are applied in prepare().
     */
    private int connectTimeout = 30 * 1000;
    private int readTimeout = 30 * 1000;
    /**
     * Set by call() and used as the monitor shared with terminate(). terminated is written under
     * that monitor and is read after each backoff wait.
     */
    private Thread callThread = null;
    private boolean terminated = false;
    /**
     * -1 means fixed-length mode with a Content-Length header. Any other value is passed to
     * setChunkedStreamingMode.
     */
    private int chunkSize = -1;
    //** Protected members
    protected String url;
    protected boolean keepAlive;
    /**
     * A non-null payload switches the connection to output mode and is written as text; null means
     * the request has no body.
     */
    protected String payload;
    protected String requestMethod = "GET";
    protected Transaction transaction = null;
    //** Private members
    private Map<String, String> headers;

    protected NetworkCallable() {
        this.backoff = new Backoff(0, .5);
        this.requestMethod = "GET";
        this.transaction = null;
        this.chunkSize = -1;
        this.headers = new HashMap<String, String>();
    }

    public static int getInjectErrorPercentage() {
        return injectErrorPercentage;
    }

    public static void setInjectErrorPercentage(int injectErrorPercentage) {
    }

    /**
     * Reads the stream line by line and joins the lines with no separator, because readLine drops
     * line endings. A null stream gives an empty string, and a read failure is logged and returns
     * whatever was read before it.
     */
    private String readBody(InputStream inputStream) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            if (inputStream != null) {
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(inputStream));
                String inputLine = "";
                while ((inputLine = bufferedReader.readLine()) != null) {
                    stringBuffer.append(inputLine);
                }
            }
        } catch (Exception td) {
            CsdkLog.e("Exception whilst reading body " + td);
        }
        return stringBuffer.toString();
    }

    /**
     * Stores the rebuilt URL back into url, so later retries and log lines use the normalised
     * form. Proxy.NO_PROXY makes the connection bypass any system proxy.
     */
    private HttpURLConnection openConnection(String _url) throws IOException {
        URL url = buildUrl(_url);
        CsdkLog.d("Open connection to: " + url);
        this.url = url.toString();
        return (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
    }

    private Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * A null response is always retried. Otherwise the call retries only when the status is in the
     * client or the server retry-code set. Transport failures arrive here with the code the catch
     * recorded, often 0 or -1, so they retry only if one of those sets contains that code.
     */
    private boolean shouldRetry(NetworkResponse result) {
        if (result == null) {
            return true;
        }

        int code = result.getHttpReturnCode();

        boolean shouldRetry = (HttpClientErrors.getInstance().getRetryCodes().contains(code))
                || (HttpServerErrors.getInstance().getRetryCodes()
                .contains(code));

        if (ConnectionSdk.getDebug()) {
            CsdkLog.d(String
                    .format("Should retry based on response code: %b",
                            shouldRetry));
        }
        return shouldRetry;
    }

    //** Private methods
    private String getPayload() {
        return this.payload;
    }

    private String getUrl() {
        return this.url;
    }

    /**
     * Performs one attempt and does not throw. Every exception, including the
     * BadHttpResponseException raised for codes outside 200..505, becomes an error NetworkResponse
     * that carries the last status code. A fresh Transaction is created for each attempt, but only
     * in debug mode.
     */
    private NetworkResponse<T> executeRequest() {
        NetworkResponse<T> result = null;
        HttpURLConnection conn = null;
        T data = null;
        String errorBody = null;
        this.transaction = ConnectionSdk.getDebug() ? new Transaction() : null;
        // All durations are measured from this start point, so the Post and Response figures
        // include connect time.
        long beforeConnectTime = System.currentTimeMillis();
        long afterPostTime = System.currentTimeMillis();
        long connectMs = 0;
        long responseMs = -1;
        // Captured before openConnection overwrites url, so the transaction and the error extras
        // record the URL as it stood before this attempt's rebuild.
        String urlString = getUrl();
        try {
            conn = openConnection(urlString);
            prepare(conn);
            if (transaction != null) {
                transaction.setRequest(urlString);
                transaction.setRequestType(conn.getRequestMethod());
            }

            // Logged after prepare, so by this point the connection already carries its method and
            // headers.
            CsdkLog.d(Curl.INSTANCE.toCurlRequest(conn, getPayload()));

            conn.connect();
            connectMs = System.currentTimeMillis() - beforeConnectTime;
            // getDoOutput is true only when prepare saw a non-null payload. The body has to be
            // fully written before getResponseCode, which sends the request and reads the status.
            if (conn.getDoOutput()) {
                OutputStream os = new BufferedOutputStream(
                        conn.getOutputStream(), (16 * 1024));
                postStream(os, this.transaction);
                this.responseCode = conn.getResponseCode();
                os.close();
            } else {
                this.responseCode = conn.getResponseCode();
            }
            long postMs = System.currentTimeMillis() - beforeConnectTime;
            callSummary(conn);

            StringBuilder headerBuffer = new StringBuilder();
            Map<String, List<String>> headerList = conn.getHeaderFields();
            for (String key : headerList.keySet()) {
                // List.toString gives "[a, b]", so substring strips the brackets; for example,
                // Content-Type [text/plain] is logged as text/plain.
                String value = headerList.get(key).toString();
                headerBuffer.append(String.format("Response Header: %s: %s\n",
                        key, value.substring(1, value.length() - 1)));
            }

            String responseLog = conn.getResponseMessage();
            if (responseLog != null) {
                headerBuffer.append("\nResponse Body: " + responseLog);
            }
            CsdkLog.d(headerBuffer.toString());

            afterPostTime = System.currentTimeMillis();
            responseMs = afterPostTime - beforeConnectTime;
            if (transaction != null) {
                transaction.setStatusCode(responseCode);
                transaction.setReqTime(responseMs);
                transaction.setConnectMillis(connectMs);
                transaction.setReqTime(responseMs);
            }

            CsdkLog.d(String.format(
                    "CallTiming: %s Status: %d Connect: %d Post: %d Response: %dms",
                    url, responseCode, connectMs, postMs, responseMs));

            // 200..299 is read as success. 300..505 becomes an error but still reads the body
            // through getData, which falls back to the error stream. Any other code, including -1,
            // throws into the catch below.
            if (responseCode >= 200 && responseCode < 300) {
                data = getData(conn);

                // getJson may already have stored the parsed JSON, so the response is set here
                // only when it is still empty. Bitmap, String and JsonElement values are kept as
                // objects, and anything else is stored as its toString().
                if (ConnectionSdk.getDebug() && data != null
                        && transaction != null
                        && transaction.getResponse() == null) {
                    if (data instanceof Bitmap) {
                        transaction.setResponse(data);
                    } else if (data instanceof String || data instanceof JsonElement) {
                        transaction.setResponse(data);
                    } else {
                        transaction.setResponse(data.toString());
                    }
                }

                result = NetworkResponse.success(data);
                result.setHeaders(conn.getHeaderFields());
            } else if (responseCode >= 300 && responseCode <= 505) {
                // Error response that still carries whatever body the server returned
                result = NetworkResponse.error(new ConnectionSdkException(
                        String.format("HTTP Error %d, Url: %s", responseCode, url)));
                // If getData throws here, the catch below replaces this error response with one
                // that wraps that exception.
                data = getData(conn);
                if (data != null) {
                    result.setResult(data);
                }
                result.setHeaders(conn.getHeaderFields());
            } else {
                errorBody = readBody(conn.getErrorStream());
                throw new BadHttpResponseException(errorBody, responseCode);
            }
            // Set for success and for 300..505 results; the catch sets the code on its own result.
            result.setHttpReturnCode(responseCode);
        } catch (Exception se) {
            CsdkLog.e(se);
            if (se.getMessage() != null) {
                CsdkLog.e(String.format(
                        "Server error: %s HTTP Response Code: " + "%d\n%s",
                        se.getMessage(), responseCode, url));
                CsdkLog.wtf(String.format("Server error: %s HTTP Response " +
                        "Code: %d\n%s", se.getMessage(), responseCode, url));
            } else {
                CsdkLog.e(String.format(
                        "Server error: %s HTTP Response Code: " + "%d\n%s",
                        se.toString(), responseCode, url));
                CsdkLog.wtf(String.format("Server error: %s HTTP Response " +
                        "Code: %d\n%s", se.toString(), responseCode, url));
            }

            HashMap<String, Object> extra = new HashMap<String, Object>();
            // responseMs is still -1 when the failure came before the timing step. afterPostTime
            // then still holds its initial value, taken right after beforeConnectTime, so the
            // recorded request_time is close to 0.
            if (responseMs == -1) {
                responseMs = afterPostTime - beforeConnectTime;
            }
            extra.put("http_response_code", responseCode);
            extra.put("error_msg",
                    se.getMessage() != null ? se.getMessage() : "No error " +
                            "message provided.");
            extra.put("url", urlString);
            extra.put("request_time", responseMs);

            if (conn != null) {
                extra.put("content-length", conn.getContentLength());
            }

            if (this.transaction != null) {
                this.transaction.setConnectMillis(connectMs);
                this.transaction.setReqTime(System.currentTimeMillis()
                        - beforeConnectTime);
                // Both 0 (no status read) and -1 (invalid status) are recorded in the transaction
                // as -1.
                if (this.responseCode == -1 || this.responseCode == 0) {
                    this.transaction.setStatusCode(-1);
                }
                // The transaction response becomes the exception message followed by the body or a
                // placeholder, or -1 when the exception has no message.
                Object response = -1;
                if (se.getMessage() != null) {
                    response = se.getMessage()
                            + " >> "
                            + (data != null ? data.toString()
                            : "No valid return");
                }
                this.transaction.setResponse(response);
            }
            ConnectionSdkException hte = null;
            // Exceptions that are already a ConnectionSdkException are kept as they are and
            // anything else is wrapped, so getError never returns another type.
            if (se instanceof ConnectionSdkException) {
                hte = (ConnectionSdkException) se;
            } else {
                CsdkLog.e(String.format("Error: %s, Url: %s", se.toString(), url));
                hte = new ConnectionSdkException(se);
            }
            result = NetworkResponse.error(hte);
            result.setHttpReturnCode(responseCode);
            callSummary(conn);
        } finally {
            // Runs after every attempt, whether it succeeded or failed. A failure while storing
            // the transaction or disconnecting is only logged, so it cannot replace the result.
            try {
                if (this.transaction != null) {
                    TransactionRepository.addTransaction(this.transaction);
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                CsdkLog.e(e);
            }
        }
        return result;
    }

    /**
     * Unlike setHeaders(String, String), this rejects a null key or value with a log line instead
     * of storing it.
     */
    public void addHeader(final String key, final String value) {
        if (key != null && value != null) {
            if (this.headers == null) this.headers = new HashMap<String, String>();
            this.headers.put(key, value);
        } else {
            CsdkLog.e("Trying to set null headers.");
        }
    }

    public TmoObservable<NetworkResponse<T>> asObservable() {
        return new TmoObservable<>(this);
    }

    URL buildUrl(String _url) throws MalformedURLException, NullPointerException, UnsupportedEncodingException {
        Uri uri = Uri.parse(_url);
        Set<String> paramNames = uri.getQueryParameterNames();

        if (paramNames != null && paramNames.size() > 0) {
            Uri.Builder builder = Uri.EMPTY.buildUpon().scheme(uri.getScheme())
                    .authority(uri.getAuthority());
            for (String s : uri.getPathSegments()) {
                builder.appendPath(s);
            }

            PercentEscaper escaper = new PercentEscaper("_.-~", false);
            List<String> list = new ArrayList<>(paramNames);
            Collections.sort(list);

            StringBuilder sb = new StringBuilder();
            for (Iterator<String> iter = list.iterator(); iter.hasNext(); ) {
                String key = iter.next();
                String value = escaper.escape(uri.getQueryParameter(key));
                sb.append(key).append("=").append(value);
                if (iter.hasNext()) {
                    sb.append("&");
                }
            }
            builder.encodedQuery(sb.toString());
            return new URL(builder.toString());
        } else {
            return new URL(uri.toString());
        }
    }

    /**
     * Records the calling thread so terminate() can wake it from a backoff wait. The loop stops on
     * success, when the retry budget or the retry codes say stop, or when EventCollector reports
     * no network, in which case the last failure is returned. It also stops when terminate() fires
     * during a wait; the last response is then marked terminated.
     */
    @Override
    public NetworkResponse<T> call() {
        callThread = Thread.currentThread();
        // Attempts run up to retries + 1 times; retries is 3 unless setNumberOfRetries changed it.
        // With retries = 3 that is 4 attempts and 3 waits, because index is only incremented
        // after each wait.
        boolean shouldRetry = true;

        int index = 0;
        NetworkResponse<T> result = null;

        do {
            result = executeRequest();
            if (result != null && result.isSuccess()) {
                break;
            } else if (index < retries && shouldRetry(result)) {
                if (!EventCollector.isNetworkConnected()) {
                    shouldRetry = false;
                    CsdkLog.d("Network is not connected.");
                    break;
                } else {
                    // Each wait length comes from the Backoff set at construction or through
                    // setBackoff.
                    long backTime = backoff.nextBackoffInMills();
                    if (ConnectionSdk.getDebug()) {
                        CsdkLog.d(String.format("Retry %s backTime: %d",
                                getUrl(), backTime));
                    }

                    try {
                        // wait must be called while holding the monitor of the object it waits on,
                        // and callThread is that same current thread. wait releases the monitor,
                        // so terminate() can enter, set the flag and notify. An
                        // InterruptedException is only logged, and the loop carries on.
                        synchronized (callThread) {
                            Thread.currentThread().wait(backTime);
                            if (terminated) {
                                result.terminate();
                                break;
                            }
                        }
                    } catch (InterruptedException ex) {
                        CsdkLog.e(ex);
                    }

                    shouldRetry = index++ < retries && shouldRetry(result);
                }
            } else {
                break;
            }
        } while (shouldRetry);

        return result;
    }

    /**
     * Hook called after each response and again after a failure, where conn may be null; it does
     * nothing by default.
     */
    protected void callSummary(HttpURLConnection conn) {
    }

    /**
     * Fetches the id only while the cached static value is null and a context exists. A null id or
     * a caught failure leaves the cache null, so the lookup repeats on the next call.
     * AdvertisingIdClient blocks and must not run on the main thread.
     */
    protected String getAdvertisingId() {
        try {
            if (ConnectionSdk.getContext() != null && advertisingId == null) {
                final AdvertisingIdClient.Info info = AdvertisingIdClient
                        .getAdvertisingIdInfo(ConnectionSdk.getContext());
                final String id = info != null ? info.getId() : null;
                advertisingId = id;
                return id;
            }
        } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException ex) {
            ex.printStackTrace();
        }
        return advertisingId;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    /**
     * Decodes the response body. It is called for every status from 200 to 505, so implementations
     * receive error bodies too.
     */
    protected abstract T getData(HttpURLConnection conn) throws IOException;

    /**
     * getInputStream throws for error statuses, so the error stream is read instead, and a null
     * stream becomes an IOException. The whole body is buffered in memory, starting at 64K and
     * growing as needed, and both streams are closed even when reading fails.
     */
    protected byte[] getDataBytes(HttpURLConnection conn) throws IOException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream(bufferSize);

        InputStream in = null;
        try {
            in = conn.getInputStream();
        } catch (IOException e) {
            in = conn.getErrorStream();
        }

        try {

            if (in == null) {
                throw new IOException("Null InputStream");
            }
            byte[] buf = new byte[4096];
            int in_len;

            while ((in_len = in.read(buf)) != -1) {
                baos.write(buf, 0, in_len);
            }

            return baos.toByteArray();
        } finally {
            if (in != null) {
                in.close();
            }
            baos.close();
        }
    }

    /**
     * Stores the parsed JSON in the debug transaction so executeRequest does not overwrite it with
     * its own copy. Pretty-printing happens only in debug mode.
     */
    protected JsonElement getJson(HttpURLConnection conn) throws IOException {
        final JsonElement json = ConnectionSdkUtils.parseJsonFromByteArray(getDataBytes(conn));

        if (ConnectionSdk.getDebug()) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            CsdkLog.d("Response Json : " + gson.toJson(json));
        }

        if (transaction != null && json != null) {
            transaction.setResponse(json);
        }

        return json;
    }

    /**
     * Writes the payload in the platform default charset, the same charset prepare used to compute
     * Content-Length. Closing the writer also closes out.
     */
    protected void postStream(OutputStream out, Transaction transaction)
            throws ConnectionSdkException, IOException {

        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
        String payload = getPayload();
        writer.write(payload);
        if (transaction != null) {
            transaction.setRequestPayload(payload);
        }
        writer.flush();
        writer.close();
    }

    /**
     * Subclasses can override this to add connection settings. Headers from addHeader and
     * setHeaders are applied here, so they must be set before call().
     */
    protected void prepare(HttpURLConnection conn) throws ConnectionSdkException,
            ProtocolException, Exception {

        conn.setRequestMethod(requestMethod);
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        for (Map.Entry<String, String> entry : getHeaders().entrySet()) {
            conn.setRequestProperty(entry.getKey(), entry.getValue());
        }

        conn.setDoOutput(payload != null);

        // The length is counted in bytes, not characters; for example, "héllo" in UTF-8 is 6
        // bytes, so Content-Length is 6.
        if (conn.getDoOutput() && chunkSize == -1 && payload != null) {
            conn.setRequestProperty("Content-Length", Integer
                    .valueOf(payload.getBytes().length).toString());
        }
        // Chunked streaming sends no fixed length, which is why Content-Length is set only when
        // chunkSize is -1.
        if (chunkSize != -1) {
            conn.setChunkedStreamingMode(chunkSize);
        }
    }

    /**
     * A null backoff is ignored and the current one is kept.
     */
    public NetworkCallable setBackoff(Backoff backoff) {
        if (backoff != null) {
            this.backoff = backoff;
        }
        return this;
    }

    public NetworkCallable setChunkedMode(int chunkSize) {
        this.chunkSize = chunkSize;
        return this;
    }

    /**
     * Unlike addHeader, there is no null check here, and the key replaces any earlier value.
     */
    public NetworkCallable setHeaders(String key, String value) {
        this.headers.put(key, value);
        return this;
    }

    /**
     * Sets headers to be sent in the request.
     */
    public NetworkCallable setHeaders(Map<String, String> headers) {
        if (headers != null) {
            // Merges into the existing headers instead of replacing them.
            this.headers.putAll(headers);
        } else {
            CsdkLog.d("Headers are null.");
        }
        return this;
    }

    public NetworkCallable setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }

    /**
     * num counts extra attempts, so 0 gives a single attempt; a negative value also gives one,
     * because index < retries is never true.
     */
    public NetworkCallable setNumberOfRetries(int num) {
        this.retries = num;
        return this;
    }

    public NetworkCallable setPayload(String payload) {
        this.payload = payload;
        return this;
    }

    public NetworkCallable setRequestMethod(String method) {
        this.requestMethod = method;
        return this;
    }

    public NetworkCallable setSomething(Object something) {
        return this;
    }

    public NetworkCallable setTimeouts(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        return this;
    }

    public NetworkCallable setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Has no effect until call() has recorded its thread. The flag is checked only after a backoff
     * wait. If it is set while an attempt is running, that attempt finishes and the next wait runs
     * its full length before the flag is seen.
     */
    public void terminate() {
        if (callThread != null) {
            synchronized (callThread) {
                this.terminated = true;
                callThread.notify();
            }
        }
    }
}
