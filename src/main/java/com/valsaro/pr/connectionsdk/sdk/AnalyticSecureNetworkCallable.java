/*
 * Prepares outgoing JSON requests by adding headers to a connection, and reads the response body
 * back as JSON. prepare runs the parent class's preparation first, then sets the JSON content
 * headers, then the device and app identity headers, then the DAT and a proof-of-possession
 * signature. Device headers read app details from ConnectionSdk's static state and take the next
 * value of the shared ConnectionSdk.postCounter, so each prepared request moves that counter
 * forward by one.
 */
package com.valsaro.pr.connectionsdk.sdk;

import android.os.Build;

import com.google.gson.JsonElement;
import com.valsaro.pr.connectionsdk.sdk.exception.ConnectionSdkException;
import com.valsaro.pr.connectionsdk.sdk.util.ConnectionSdkUtils;
import com.valsaro.pr.eventcollector.utils.CsdkLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;

public class AnalyticSecureNetworkCallable extends TrackingHeadersCallable {
    /**
     * Cached IP strings. While a cache is null, each request looks the address up again through
     * ConnectionSdkUtils.
     */
    private static String ipv4Cache;
    private static String ipv6Cache;

    private void addDeviceHeaders(HttpURLConnection httpURLConnection) {
        httpURLConnection.setRequestProperty("x-tmo-client-version", ConnectionSdk.getApplicationVersionName());
        httpURLConnection.setRequestProperty("x-tmo-build-number", ConnectionSdk.getApplicationVersionCode());
        httpURLConnection.setRequestProperty("x-tmo-client-name", ConnectionSdk.getApplicationPackageId());
        httpURLConnection.setRequestProperty("x-tmo-oem", Build.MANUFACTURER);
        httpURLConnection.setRequestProperty("x-tmo-model", Build.MODEL);
        httpURLConnection.setRequestProperty("x-tmo-oem-id", Build.ID);
        httpURLConnection.setRequestProperty("x-tmo-device-os", "android");
        httpURLConnection.setRequestProperty("x-tmo-device-os-version", Build.VERSION.RELEASE);
        // Post-increment: the header carries the counter's value before this request. For example,
        // the first request after setLaunchId resets the counter sends 0 and leaves 1 for the next
        // one.
        httpURLConnection.setRequestProperty("x-tmo-post-sequence-number", String.valueOf(ConnectionSdk.postCounter++));
        String ipv4 = ipv4Cache;
        if (ipv4 == null) {
            ipv4 = getIpv4Address();
        }
        httpURLConnection.setRequestProperty("x-tmo-ipv4", ipv4);
        String ipv6 = ipv6Cache;
        if (ipv6 == null) {
            ipv6 = getIpv6Address();
        }
        httpURLConnection.setRequestProperty("x-tmo-ipv6", ipv6);
        // advertisingId and keepAlive come from the parent class. A null cached id is fetched
        // again for every request.
        String adId = advertisingId;
        if (adId == null) {
            adId = getAdvertisingId();
        }
        httpURLConnection.setRequestProperty("x-tmo-advertising-id", adId);
        // Without keep-alive, the server is asked to close the connection after it responds.
        if (!keepAlive) {
            httpURLConnection.setRequestProperty("Connection", "Close");
        }
    }

    private static String getIpv4Address() {
        return ConnectionSdkUtils.getIpv4AndIpv6(ConnectionSdkUtils.IPV4);
    }

    private static String getIpv6Address() {
        return ConnectionSdkUtils.getIpv4AndIpv6(ConnectionSdkUtils.IPV6);
    }

    /**
     * Any signing failure, including a null signature, reaches the caller as a
     * ConnectionSdkException that names the URL. The exception thrown for a null signature is
     * caught by the catch below, logged, and replaced by one with the same message. The X-Dat
     * header is set before signing, even when the DAT is null.
     */
    protected void addSecureHeaders(HttpURLConnection httpURLConnection) throws ProtocolException, ConnectionSdkException, Exception {
        String datToken = ConnectionSdk.getDatString();
        if (ConnectionSdk.getDebug()) {
            // Logs only whether a DAT exists, never the token itself.
            CsdkLog.d(String.format("Dat : %s", datToken != null ? "[present]" : "null"));
        }
        httpURLConnection.setRequestProperty("X-Dat", datToken);
        try {
            String signGetWithPopBase64 = ConnectionSdk.signGetWithPopBase64(httpURLConnection);
            if (signGetWithPopBase64 != null) {
                httpURLConnection.setRequestProperty(ConnectionSdkUtils.X_AUTHORIZATION, signGetWithPopBase64);
                return;
            }
            throw new ConnectionSdkException("Error trying to POP sign request." + this.url);
        } catch (Exception e) {
            CsdkLog.e(e);
            throw new ConnectionSdkException("Error trying to POP sign request." + this.url);
        }
    }

    @Override // com.valsaro.pr.connectionsdk.sdk.NetworkCallable
    protected JsonElement getData(HttpURLConnection httpURLConnection) throws IOException {
        return getJson(httpURLConnection);
    }

    @Override // com.valsaro.pr.connectionsdk.sdk.TrackingHeadersCallable, com.valsaro.pr.connectionsdk.sdk.NetworkCallable
    protected void prepare(HttpURLConnection httpURLConnection) throws ProtocolException, ConnectionSdkException, Exception {
        // Order matters here: the parent's headers go on first and signing comes last, so every
        // other header is already on the connection when it is handed to the signer.
        super.prepare(httpURLConnection);
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept", "application/json");
        addDeviceHeaders(httpURLConnection);
        addSecureHeaders(httpURLConnection);
    }
}
