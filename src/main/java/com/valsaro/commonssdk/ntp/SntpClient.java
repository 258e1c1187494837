package com.valsaro.commonssdk.ntp;

/**
 * Asks an NTP server for the current time.
 */
public interface SntpClient {

    /**
     * @return the server's time, or null when no valid answer came within timeout ms
     */
    TimeInfo requestTimeInfo(String host, int timeout);
}
