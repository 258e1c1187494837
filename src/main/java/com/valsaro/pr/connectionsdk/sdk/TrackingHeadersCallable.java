package com.valsaro.pr.connectionsdk.sdk;

import com.google.gson.JsonElement;
import com.valsaro.pr.connectionsdk.sdk.exception.ConnectionSdkException;
import com.valsaro.pr.connectionsdk.sdk.util.ConnectionSdkUtils;

import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.UUID;

/**
 * Adds the request tracking headers: a fresh activity-id, the timestamp, the launch (trace) id as
 * interaction-id and, with a valid token, the session id (USN) from it.
 */
public abstract class TrackingHeadersCallable extends NetworkCallable<JsonElement> {

    protected void addTrackingHeaders(HttpURLConnection conn) {
        conn.setRequestProperty("activity-id", UUID.randomUUID().toString());
        conn.setRequestProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        conn.setRequestProperty("interaction-id", ConnectionSdk.getTraceId());
        if (ConnectionSdk.validAuthorizationToken()) {
            String sessionId = ConnectionSdkUtils.getUsnFromToken(ConnectionSdk.getAuthTokenString());
            if (sessionId != null && !sessionId.isEmpty()) {
                conn.setRequestProperty("session-id", sessionId);
            }
        }
    }

    @Override
    protected void prepare(HttpURLConnection conn) throws ProtocolException, ConnectionSdkException, Exception {
        super.prepare(conn);
        addTrackingHeaders(conn);
    }
}
