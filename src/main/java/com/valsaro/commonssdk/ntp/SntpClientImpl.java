package com.valsaro.commonssdk.ntp;

import android.os.SystemClock;

/**
 * One SNTP exchange through popsigning's client. The time is paired with the elapsedRealtime at
 * which it was taken, and the round trip is the duration of the exchange.
 */
public class SntpClientImpl implements SntpClient {

    @Override
    public TimeInfo requestTimeInfo(String host, int timeout) {
        com.valsaro.popsigning.SntpClient client = new com.valsaro.popsigning.SntpClient();
        long start = SystemClock.elapsedRealtime();
        if (!client.requestTime(host, timeout)) {
            return null;
        }
        long reference = SystemClock.elapsedRealtime();
        return new TimeInfo(client.getNtpTime(), reference, reference - start);
    }
}
