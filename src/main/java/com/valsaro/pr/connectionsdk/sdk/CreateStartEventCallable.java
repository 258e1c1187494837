/*
 * Deprecated tracing job that records the start of an operation's span, then makes that span the
 * shared parent span in ZipKinCallable.
 */
package com.valsaro.pr.connectionsdk.sdk;

import com.valsaro.myaccount.consumer.clienttracingconsumer.pojos.ClientSpanAnnotation;
import com.valsaro.myaccount.consumer.clienttracingconsumer.pojos.ClientSpanEndpoint;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CreateStartEventCallable extends ZipKinCallable {
    private String operationName;

    public CreateStartEventCallable(String operationName, String spanId) {
        // Normalized the same way as in the end callable: lowercase, no hyphens, cut to 16
        // characters. A shorter id makes substring throw.
        spanId = spanId.toLowerCase().replace("-", "");
        if (spanId.length() != 16) {
            spanId = spanId.substring(0, 16);
        }
        this.spanId = spanId;
        this.operationName = operationName;
    }

    @Override // java.util.concurrent.Callable
    public NetworkResponse call() {
        createStartRequestZipkinEvent(operationName);
        // Set only after the start event has been created, so that event is not its own child.
        // Later tracing calls see this span as their parent.
        ZipKinCallable.parentSpanId = spanId;
        return null;
    }

    @Override // com.valsaro.pr.connectionsdk.sdk.ZipKinCallable
    protected List<ClientSpanAnnotation> createSendAnnotations(String serviceName) {
        ArrayList<ClientSpanAnnotation> arrayList = new ArrayList<>();
        // A single "sr" annotation with a microsecond timestamp (current milliseconds times 1000).
        arrayList.add(new ClientSpanAnnotation().withTimestamp(Long.valueOf(System.currentTimeMillis() * 1000)).withValue("sr").withEndpoint(new ClientSpanEndpoint().withServiceName(serviceName)));
        return arrayList;
    }

    @Override // com.valsaro.pr.connectionsdk.sdk.NetworkCallable
    protected Object getData(HttpURLConnection urlConnection) {
        return null;
    }
}
