/*
 * Posts a JSON body to one fixed URL and returns the reply text, or maps it into a response class.
 * postRequest serialises the request and calls postJsonRequest. It then splits a JSON-array reply
 * into strings for a MultiResponse, or lets Gson read the reply. The connection field is shared
 * between postJsonRequest and release(). Each post assigns a fresh connection to it. Without
 * keepAlive, the finally block releases it after every call; with keepAlive, it stays set until
 * release() or an I/O failure.
 */
package com.valsaro.datsdk.helperlib.sit.http;

import com.google.gson.Gson;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Posts JSON requests to one server URL. With keepAlive the connection is kept open for the next
 * request; a multi-request is answered by a JSON array, one entry per request.
 */
public class HttpSocketHandler extends HttpHandler {

    private final String url;
    private boolean keepAlive;
    private HttpURLConnection connection;

    public HttpSocketHandler(String url) {
        this.url = url;
    }

    public boolean getKeepAlive() {
        return keepAlive;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    @Override
    public <T> T postRequest(BaseRequest request, Class<T> returnClass) throws ASDKException {
        String reply = postJsonRequest(request.toJson());
        try {
            // A MultiResponse class needs a public no-argument constructor. Each array element is
            // kept as its own JSON string, e.g. [{"a":1},{"b":2}] yields two strings.
            if (MultiResponse.class.isAssignableFrom(returnClass)) {
                JSONArray array = new JSONArray(reply);
                ArrayList<String> responses = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    responses.add(array.get(i).toString());
                }
                T response = returnClass.getConstructor().newInstance();
                ((MultiResponse) response).setResponses(responses);
                return response;
            }
            return new Gson().fromJson(reply, returnClass);
        } catch (Exception e) {
            throw ExceptionHandler.getInstance().getSystemException(e, "Unreadable reply: " + reply);
        }
    }

    @Override
    public String postJsonRequest(String jsonRequest) throws ASDKException {
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // The Connection header follows keepAlive, so the server and the finally block agree
            // on whether the connection ends after this call.
            connection.setRequestProperty("Connection", keepAlive ? "keep-alive" : "close");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(jsonRequest.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Codes of 400 and above are read from the error stream so the server's error body
            // reaches the log and the exception; that stream may be null, hence the check.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        body.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                }
            }
            String reply = body.toString(StandardCharsets.UTF_8.name());
            AsdkLog.d("HttpSocketHandler: HTTP " + code + " " + reply);
            // Only 200 counts as success; any other code, including other 2xx codes, is thrown
            // with the body attached.
            if (code != HttpURLConnection.HTTP_OK) {
                throw ExceptionHandler.getInstance().getCustomException(null, "HTTP " + code + ": " + reply);
            }
            return reply;
        } catch (ASDKException e) {
            throw e;
        } catch (Exception e) {
            // An I/O failure drops the connection even when keepAlive is on, so a broken
            // connection is not reused.
            release();
            throw ExceptionHandler.getInstance().getSystemException(e, e.getMessage());
        } finally {
            if (!keepAlive) {
                release();
            }
        }
    }

    @Override
    public void release() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
