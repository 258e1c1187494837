// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile), which no registry serves:
// only the members the project calls. It keeps its state in memory and sends nothing off the device.
package com.adobe.marketing.mobile;

import com.valsaro.pr.analyticssdk.sdk.AdobeErrorCallback;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The Identity extension: the device's Experience Cloud ID (made once) and synced user ids. */
public class Identity {
    private static volatile String experienceCloudId;
    private static final Map<String, String> syncedIdentifiers = new ConcurrentHashMap<>();

    public static void registerExtension() throws InvalidInitException {
        Extensions.registered.add("Identity");
    }

    private static synchronized String ecid() {
        if (experienceCloudId == null) {
            UUID uuid = UUID.randomUUID();
            experienceCloudId = String.format("%019d%019d", uuid.getMostSignificantBits() & Long.MAX_VALUE,
                    uuid.getLeastSignificantBits() & Long.MAX_VALUE);
        }
        return experienceCloudId;
    }

    public static void getExperienceCloudId(AdobeErrorCallback<String> callback) {
        if (!Extensions.registered.contains("Identity")) {
            callback.fail(AdobeError.EXTENSION_NOT_INITIALIZED);
            return;
        }
        callback.call(ecid());
    }

    /** Appends the visitor's ids to the URL as the adobe_mc query parameter. */
    public static void appendVisitorInfoForURL(String url, AdobeErrorCallback<String> callback) {
        if (!Extensions.registered.contains("Identity")) {
            callback.fail(AdobeError.EXTENSION_NOT_INITIALIZED);
            return;
        }
        callback.call(url + (url.contains("?") ? "&" : "?") + "adobe_mc=MCMID%3D" + ecid());
    }

    public static void syncIdentifier(String identifierType, String identifier, VisitorID.AuthenticationState authenticationState) {
        syncedIdentifiers.put(identifierType, identifier);
    }
}
