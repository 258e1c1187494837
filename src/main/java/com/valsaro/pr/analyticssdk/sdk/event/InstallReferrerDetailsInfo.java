/*
 * Holds install referrer values read through getters.
 */
package com.valsaro.pr.analyticssdk.sdk.event;

/**
 * How the app was installed (from the install referrer).
 */
public class InstallReferrerDetailsInfo {
    /**
     * The times are boxed Longs, so an absent value stays null rather than 0.
     */
    private Long installBeginTime;
    private String installReferrer;
    private Long referrerClickTimeStamp;

    public Long getInstallBeginTime() {
        return installBeginTime;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public Long getReferrerClickTimeStamp() {
        return referrerClickTimeStamp;
    }
}
