/*
 * Prepares an outgoing HttpURLConnection with device, app and authorization headers before it is
 * sent. prepare first runs the parent's preparation, then sets fixed device and app descriptor
 * headers, an optional environment header, the X-Dat value and, when the auth token passes
 * validation, a bearer Authorization header. addXAuthorization runs last, so it sees the
 * connection with every other header already set and adds a PoP signature header. The payload and
 * url fields it reads come from the parent class.
 */
package com.valsaro.pr.connectionsdk.sdk;

import android.os.Build;

import com.valsaro.pr.connectionsdk.sdk.exception.ConnectionSdkException;
import com.valsaro.pr.connectionsdk.sdk.util.ConnectionSdkUtils;
import com.valsaro.pr.eventcollector.utils.CsdkLog;

import java.net.HttpURLConnection;
import java.net.ProtocolException;

public abstract class SecureNetworkCallable extends TrackingHeadersCallable {

    /**
     * Picks the signing routine by HTTP method: GET signs without a body, PUT and DELETE pass the
     * payload, and any other method signs with the payload only when it has content. If the signer
     * returns null, the request still goes out without the X-Authorization header and the url is
     * logged.
     */
    protected void addXAuthorization(HttpURLConnection conn) throws Exception {

        String popToken;
        switch (conn.getRequestMethod()) {
            case "GET":
                popToken = ConnectionSdk.signGetWithPopBase64(conn);
                break;
            case "PUT":
                popToken = ConnectionSdk.signPutWithPopBase64(conn, payload);
                break;
            case "DELETE":
                popToken = ConnectionSdk.signDeleteWithPopBase64(conn, payload);
                break;
            default:
                // For example, a POST whose payload is null or "" falls back to the GET-style
                // signature with no body.
                if (payload != null && !payload.isEmpty()) {
                    popToken = ConnectionSdk.signPostWithPopBase64(conn, payload);
                } else {
                    popToken = ConnectionSdk.signGetWithPopBase64(conn);
                }
                break;
        }
        if (popToken != null) {
            conn.setRequestProperty(ConnectionSdkUtils.X_AUTHORIZATION, popToken);
        } else {
            CsdkLog.e("Null DAT PoP token for this request. " + url);
        }
    }

    @Override
    protected void prepare(HttpURLConnection conn) throws ProtocolException, ConnectionSdkException, Exception {
        super.prepare(conn);

        // The DAT is read once and reused for the X-Dat header below; it is logged only in debug
        // mode.
        String dat = ConnectionSdk.getDatString();
        if (ConnectionSdk.getDebug()) {
            CsdkLog.d("Dat : " + dat);
        }

        conn.setRequestProperty("x-tmo-oem", Build.MANUFACTURER);
        conn.setRequestProperty("x-tmo-model", Build.MODEL);
        conn.setRequestProperty("x-tmo-oem-id", Build.ID);
        conn.setRequestProperty("x-tmo-os-language", ConnectionSdk.getApplicationLanguage());
        conn.setRequestProperty("x-tmo-client-version", ConnectionSdk.getApplicationVersionName());
        conn.setRequestProperty("x-tmo-build-number", ConnectionSdk.getApplicationVersionCode());
        conn.setRequestProperty("x-tmo-client-name", ConnectionSdk.getApplicationPackageId());
        conn.setRequestProperty("x-tmo-device-os", "android");
        conn.setRequestProperty("x-tmo-device-os-version", Build.VERSION.RELEASE);

        PristineEnvironment pristineEnvironment = ConnectionSdk.getPristineEnvironment();
        // The environment header is added only when an environment is configured; its name and
        // value both come from that object.
        if (pristineEnvironment != null) {
            conn.setRequestProperty(pristineEnvironment.getHeaderName(), pristineEnvironment.getHeaderValue());
        }
        conn.setRequestProperty("X-Dat", dat);

        String authToken = ConnectionSdk.getAuthTokenString();
        // Validity is decided by validAuthorizationToken, not by the null check. A missing or
        // invalid token leaves out the Authorization header but does not stop the request. The log
        // then tells the two cases apart and notes whether the url contains "trusted".
        if (ConnectionSdk.validAuthorizationToken()) {
            conn.setRequestProperty("Authorization", String.format(ConnectionSdkUtils.BEARER_PRE, authToken));
        } else {
            String logInfo;
            if (authToken == null) {
                logInfo = String.format("Null AUTH token for this request. url: %s, trusted: %s", url, url.contains("trusted"));
            } else {
                logInfo = String.format("Invalid AUTH token. url: %s, trusted: %s", url, url.contains("trusted"));
            }
            CsdkLog.d(logInfo);
        }
        // Signing is done after all other headers are set.
        addXAuthorization(conn);
    }

}
