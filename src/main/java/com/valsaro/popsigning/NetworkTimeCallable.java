/*
 * Asks an SNTP server for the current time and wraps it in a RunnerResponse.
 * createRunnerResponseObservable exposes this as an RxJava Observable that runs call on
 * subscription.
 */
package com.valsaro.popsigning;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import io.reactivex.Observable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

@Deprecated
public class NetworkTimeCallable<T> implements Callable<RunnerResponse<T>> {

    private static final String TAG = "Network Callable";

    @Override
    public RunnerResponse<T> call() throws Exception {
        SntpClient client = new SntpClient();
        RunnerResponse<T> response = null;

        // Queries the public time.google.com server with a 5000 timeout, then reads the result
        // with getNtpTime.
        client.requestTime("time.google.com", 5000);
        long timeNow =  client.getNtpTime();


        // If the time is not positive, response stays null. RxJava 2's Observable.fromCallable
        // turns a null result into an error signal.
        if (timeNow > 0) {
            // This is an unchecked cast, so callers must use Long as T to read the value.
            response = RunnerResponse.success((T) (Long) timeNow);
        }

        AsdkLog.d(TAG + " Network Time getNetwork, - timeNow " + timeNow);

        return response;
    }

    public HttpURLConnection openConnection(String url) throws IOException {
        URL urlToSend = new URL(url);
        return (HttpURLConnection) urlToSend.openConnection();
    }


    public Observable<RunnerResponse<T>> createRunnerResponseObservable() {
        return Observable.fromCallable(this);
    }
}
