package com.valsaro.pr.analyticssdk.sdk.event;

import com.valsaro.myaccount.events.pojos.collector.event.ClientSideEvent;
import com.valsaro.pr.analyticssdk.sdk.AnalyticsUrlEncodeCallback;
import com.valsaro.pr.analyticssdk.sdk.ExperienceCloudIdCallback;

import java.util.Map;

/**
 * A second sink for analytics events besides the event collector (e.g. Adobe).
 */
public interface TmoAnalyticsProvider {
    void fetchExperienceCloudId(ExperienceCloudIdCallback callback);

    void sendAdvertisingInfo(String advertisingIdentifier);

    /**
     * @return true if the provider took the event.
     */
    boolean sendEventToAdobe(ClientSideEvent clientSideEvent);

    /**
     * Appends the provider's visitor info to the URL and hands it to the callback.
     */
    void encodeURL(String completeUrl, AnalyticsUrlEncodeCallback callback);

    void sendLifeCycleEvent(String lifeCycleStatus, Map<String, String> contextData);
}
