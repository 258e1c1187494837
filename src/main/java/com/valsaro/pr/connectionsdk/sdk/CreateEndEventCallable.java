/*
 * Deprecated tracing job that records the end of an operation's span, including its result code,
 * through the parent ZipKinCallable.
 */
package com.valsaro.pr.connectionsdk.sdk;

import com.valsaro.myaccount.consumer.clienttracingconsumer.pojos.ClientSpanAnnotation;
import com.valsaro.myaccount.consumer.clienttracingconsumer.pojos.ClientSpanEndpoint;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CreateEndEventCallable extends ZipKinCallable {
    private String operationName;
    private int resultCode;

    public CreateEndEventCallable(String operationName, int resultCode, String spanId, long startTime) {
        // Normalizes the id: lowercase, hyphens removed, then cut to 16 characters. For example,
        // the 36-character UUID "123E4567-E89B-12D3-A456-426614174000" becomes "123e4567e89b12d3".
        // An id shorter than 16 characters after this step makes substring throw.
        spanId = spanId.toLowerCase().replace("-", "");
        if (spanId.length() != 16) {
            spanId = spanId.substring(0, 16);
        }
        this.spanId = spanId;
        this.operationName = operationName;
        this.resultCode = resultCode;
        this.startTime = startTime;
    }

    @Override // java.util.concurrent.Callable
    public NetworkResponse call() {
        // Clears the shared parent span before the end event is created.
        parentSpanId = null;
        createEndRequestZipkinEvent(operationName, resultCode);
        // No response is produced; callers receive null.
        return null;
    }

    @Override // com.valsaro.pr.connectionsdk.sdk.ZipKinCallable
    protected List<ClientSpanAnnotation> createReceiveAnnotations(String serviceName) {
        ArrayList<ClientSpanAnnotation> arrayList = new ArrayList<>();
        // A single "ss" annotation whose timestamp is in microseconds (milliseconds times 1000),
        // so 1,700 ms becomes 1,700,000.
        arrayList.add(new ClientSpanAnnotation().withTimestamp(Long.valueOf(System.currentTimeMillis() * 1000)).withValue("ss").withEndpoint(new ClientSpanEndpoint().withServiceName(serviceName)));
        return arrayList;
    }

    @Override // com.valsaro.pr.connectionsdk.sdk.NetworkCallable
    protected Object getData(HttpURLConnection urlConnection) {
        return null;
    }
}
