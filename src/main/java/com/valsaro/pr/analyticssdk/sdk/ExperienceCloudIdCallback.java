package com.valsaro.pr.analyticssdk.sdk;

import com.adobe.marketing.mobile.AdobeError;

/**
 * Receives the Experience Cloud ID.
 */
public interface ExperienceCloudIdCallback {
    void experienceCloudId(String experienceCloudId);

    void fail(AdobeError error);
}
