/*
 * Wraps each HTTP call in Zipkin-style span events sent through EventCollector. prepare first adds
 * tracking headers, which also sets spanId from the trace id. It then posts a start span with a
 * "cs" annotation, records startTime, and only then runs the parent's preparation. callSummary
 * later posts an end span with a "cr" annotation, the response code and the duration since
 * startTime. spanId must be set before either event is built, since both read it. postZipkinEvents
 * switches both posts on or off.
 */
package com.valsaro.pr.connectionsdk.sdk;

import com.valsaro.myaccount.consumer.clienttracingconsumer.pojos.ClientSpanAnnotation;
import com.valsaro.myaccount.consumer.clienttracingconsumer.pojos.ClientSpanBinaryAnnotation;
import com.valsaro.myaccount.consumer.clienttracingconsumer.pojos.ClientSpanEndpoint;
import com.valsaro.myaccount.consumer.clienttracingconsumer.pojos.ClientSpanEventData;
import com.valsaro.myaccount.events.pojos.collector.event.ClientSideEvent;
import com.valsaro.pr.androidcommon.log.TmoLog;
import com.valsaro.pr.connectionsdk.sdk.exception.ConnectionSdkException;
import com.valsaro.pr.connectionsdk.sdk.util.ConnectionSdkUtils;
import com.valsaro.pr.eventcollector.EventCollector;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * ZipKinCallable Class.
 */
@Deprecated
public abstract class ZipKinCallable extends NetworkCallable {

    /**
     * Taken from the trace id in addTrackingHeaders and cut to 16 characters the first time an
     * event is built.
     */
    protected String spanId;
    /**
     * Static, so every instance reports the same parent id; this class never assigns it.
     */
    protected static String parentSpanId;
    /**
     * Microseconds since the epoch, set when the start event is built.
     */
    protected long startTime;
    private boolean postZipkinEvents = true;

    private List<ClientSpanBinaryAnnotation> createBinaryAnnotations(String serviceName, int responseCode,
                                                                     String envelopeErrorEventId) {
        List<ClientSpanBinaryAnnotation> clientSpanBinaryAnnotations = new ArrayList<>();
        // A missing code (-1) is reported as -1001, so a 200 stays "200" and -1 becomes "-1001".
        int realResponseCode = responseCode == -1 ? -1001 : responseCode;
        clientSpanBinaryAnnotations.add(new ClientSpanBinaryAnnotation()
                .withKey("http_response_code")
                .withValue(String.valueOf(realResponseCode))
                .withEndpoint(new ClientSpanEndpoint().withServiceName(serviceName)));
        // The envelope id annotation carries no endpoint, unlike the response-code one.
        if (envelopeErrorEventId != null) {
            clientSpanBinaryAnnotations.add(new ClientSpanBinaryAnnotation()
                    .withKey("envelope_event_id")
                    .withValue(envelopeErrorEventId));
        }
        return clientSpanBinaryAnnotations;
    }

    /**
     * The trace id is used both as the span id and as the interaction-id header, while activity-id
     * is a new UUID per request. session-id is sent only when the token is valid and yields a
     * non-empty USN.
     */
    protected void addTrackingHeaders(HttpURLConnection conn) {
        spanId = ConnectionSdk.getTraceId();
        conn.setRequestProperty("activity-id", UUID.randomUUID().toString());
        conn.setRequestProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        conn.setRequestProperty("interaction-id", ConnectionSdk.getTraceId());
        if (ConnectionSdk.validAuthorizationToken()) {
            String sessionId = ConnectionSdkUtils.getUsnFromToken(ConnectionSdk.getAuthTokenString());
            if (sessionId != null && !sessionId.isEmpty()) {
                conn.setRequestProperty("session-id", sessionId);
            }
        }
    }

    @Override
    protected void callSummary(HttpURLConnection conn) {
        // Stays -1 if getResponseCode throws, so the end span then reports -1001.
        int responseCode = -1;
        try {
            responseCode = conn.getResponseCode();

            if(isPostZipkinEvents()){
                ClientSideEvent zipKinEvent = createEndRequestZipkinEvent(conn.getURL().toString(), responseCode);
                postZipkinEvent(zipKinEvent);
            }

        } catch (Exception e) {
            // A timeout always reports -1. Any other exception reports whatever code was read
            // before it: -1 if reading the code failed, or the real code if building or posting
            // the event failed.
            if(e instanceof SocketTimeoutException) {
                if(isPostZipkinEvents()) {
                    ClientSideEvent zipKinEvent = createEndRequestZipkinEvent(conn.getURL().toString(), -1);
                    postZipkinEvent(zipKinEvent);
                }
            } else {
                if(isPostZipkinEvents()) {
                    ClientSideEvent zipKinEvent = createEndRequestZipkinEvent(conn.getURL().toString(), responseCode);
                    postZipkinEvent(zipKinEvent);
                }
            }
            // Failures are logged and swallowed, so summarising never fails the call.
            TmoLog.e(e);
        }
    }

    protected ClientSideEvent createEndRequestZipkinEvent(String serviceName, int responseCode) {
        return createEndRequestZipkinEvent(serviceName, responseCode, null);
    }

    protected ClientSideEvent createEndRequestZipkinEvent(String serviceName, int responseCode, String envelopeErrorEventId) {
        ClientSideEvent zipKinEvent = new ClientSideEvent();
        zipKinEvent.setTimestamp(new Date());
        zipKinEvent.setClientVersion(ConnectionSdk.getApplicationVersionName());
        zipKinEvent.setEventType("observability.zipkin.span");

        ClientSpanEventData eventData = new ClientSpanEventData();
        eventData.setName(this.getClass().getCanonicalName());
        eventData.setTraceId(ConnectionSdk.getTraceId());
        eventData.setParentId(parentSpanId);

        // spanId must be non-null and at least 16 characters; a 32-character trace id keeps only
        // its first 16.
        if (spanId.length() != 16) {
            spanId = spanId.substring(0, 16);
        }
        eventData.setId(spanId);

        // Both values are in microseconds: with startTime 1,000,000,000 and end 1,000,250,000, the
        // duration is 250,000 µs (250 ms).
        long end = System.currentTimeMillis() * 1000;
        eventData.setTimestamp(end);
        eventData.setDuration(end - startTime);
        eventData.setAnnotations(createReceiveAnnotations(serviceName));

        List<ClientSpanBinaryAnnotation> clientSpanBinaryAnnotations = createBinaryAnnotations(serviceName, responseCode, envelopeErrorEventId);
        eventData.setBinaryAnnotations(clientSpanBinaryAnnotations);

        zipKinEvent.setEventData(eventData);

        return zipKinEvent;
    }

    /**
     * The "cr" timestamp is read separately from the span's end time, so the two may differ
     * slightly.
     */
    protected List<ClientSpanAnnotation> createReceiveAnnotations(String serviceName) {
        List<ClientSpanAnnotation> clientSpanAnnotations = new ArrayList<>();

        long end = System.currentTimeMillis() * 1000;
        clientSpanAnnotations.add(new ClientSpanAnnotation()
                .withTimestamp(end)
                .withValue("cr")
                .withEndpoint(new ClientSpanEndpoint().withServiceName(serviceName)));
        return clientSpanAnnotations;
    }

    /**
     * Marks the client-send point, used only by the start event.
     */
    protected List<ClientSpanAnnotation> createSendAnnotations(String serviceName) {
        List<ClientSpanAnnotation> clientSpanAnnotations = new ArrayList<>();

        long end = System.currentTimeMillis() * 1000;
        clientSpanAnnotations.add(new ClientSpanAnnotation()
                .withTimestamp(end)
                .withValue("cs")
                .withEndpoint(new ClientSpanEndpoint().withServiceName(serviceName)));
        return clientSpanAnnotations;
    }

    protected ClientSideEvent createStartRequestZipkinEvent(String serviceName) {
        ClientSideEvent zipKinEvent = new ClientSideEvent();
        zipKinEvent.setTimestamp(new Date());
        zipKinEvent.setClientVersion(ConnectionSdk.getApplicationVersionName());
        zipKinEvent.setEventType("observability.zipkin.span");

        ClientSpanEventData eventData = new ClientSpanEventData();
        eventData.setName(this.getClass().getCanonicalName());
        eventData.setTraceId(ConnectionSdk.getTraceId());
        eventData.setParentId(parentSpanId);

        if (spanId.length() != 16) {
            spanId = spanId.substring(0, 16);
        }
        eventData.setId(spanId);
        eventData.setAnnotations(createSendAnnotations(serviceName));

        // The start time is stored in startTime so the end event can compute its duration.
        long start = System.currentTimeMillis() * 1000;
        eventData.setTimestamp(start);
        startTime = start;

        zipKinEvent.setEventData(eventData);

        return zipKinEvent;
    }

    /**
     * Redeclared abstract so each concrete call still has to supply its own response parsing.
     */
    @Override
    protected abstract Object getData(HttpURLConnection conn) throws IOException;

    public long getStartTime() {
        return startTime;
    }

    public boolean isPostZipkinEvents() {
        return postZipkinEvents;
    }

    /**
     * Hands the event to the EventCollector bound to the SDK's context.
     */
    protected void postZipkinEvent(ClientSideEvent zipKinEvent) {
        EventCollector.getEventCollector(ConnectionSdk.getContext()).postEvent(zipKinEvent);
    }

    @Override
    protected void prepare(HttpURLConnection conn) throws ProtocolException, ConnectionSdkException, Exception {
        // Headers come first because they set spanId, which the start event needs; the start event
        // is posted before the parent's preparation runs.
        addTrackingHeaders(conn);
        if(isPostZipkinEvents()) {
            ClientSideEvent zipKinEvent = createStartRequestZipkinEvent(conn.getURL().toString());
            postZipkinEvent(zipKinEvent);
        }
        super.prepare(conn);
    }

    /**
     * The flag is checked separately at the start and end of each call, so changing it mid-call
     * can post one event without the other.
     */
    public void setPostZipkinEvents(boolean postZipkinEvents) {
        this.postZipkinEvents = postZipkinEvents;
    }
}
