// Stand-in for the APIGuard bot-mitigation client library (com.apiguard3), which no registry serves:
// only the members the project calls. After initialize() it adds a request-signature header, computed
// from the environment, the URL and the body, to each request it transforms.
package com.apiguard3;

import android.app.Application;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.List;

public class APIGuard {
    public static final String HEADER = "x-apiguard-signature";

    public interface Callback {
        void log(String status);

        void checkCertificates(List<? extends Certificate> certificates, String host) throws IOException;
    }

    private Callback callback;
    private String environment;

    public void initialize(Application application, Callback callback, String configAsset, int logLevel,
                           String environment) {
        this.callback = callback;
        this.environment = environment;
        callback.log("initialized " + configAsset + " for " + environment);
    }

    public void transformRequest(AGRequest request) {
        if (environment == null) {
            return;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update((environment + "\n" + request.getUrl() + "\n").getBytes(StandardCharsets.UTF_8));
            if (request.getBody() != null) {
                digest.update(request.getBody());
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            request.getHeaders().put(HEADER, hex.toString());
        } catch (Exception e) {
            callback.log("transform failed: " + e);
        }
    }
}
