/*
 * Repeatedly loads up to envelopeSize queued events, groups them by the URL that each event's
 * filter maps to, and posts each group as one envelope with a fresh UUID. A successful post
 * deletes that group's rows, so the next load returns the following events. terminateScheduling
 * tells the EventManager whether the last failure was an authorization refusal.
 */
package com.valsaro.pr.eventcollector.jobs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsaro.pr.connectionsdk.sdk.AnalyticSecureNetworkCallable;
import com.valsaro.pr.connectionsdk.sdk.NetworkResponse;
import com.valsaro.pr.eventcollector.config.EventCollectorConfig;
import com.valsaro.pr.eventcollector.history.EventCollectorHistory;
import com.valsaro.pr.eventcollector.models.EventReference;
import com.valsaro.pr.eventcollector.utils.CsdkLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Sends the queued ClientSideEvents to the collector, in envelopes of at most envelopeSize events
 * ({"envelope_id": ..., "events": [...]}), each to the endpoint its event type maps to. Sent
 * events are removed; the first failed send ends the job and keeps the rest queued.
 */
public class SendEventsJob extends GsonJob {

    protected final EventCollectorConfig config;
    private boolean terminate = false;

    public SendEventsJob(EventCollectorConfig config) {
        this.name = "SendEventsJob";
        this.jobId = 1008;
        this.config = config;
    }

    @Override
    public boolean terminateScheduling() {
        return terminate;
    }

    @Override
    public void runJob() {
        if (config == null) {
            return;
        }
        EventReference[] batch;
        // The loop advances only because a successful send deletes its rows, so the same query
        // then returns the next events. A failure returns from runJob, so a failing batch is not
        // retried in the same run.
        while ((batch = db.getEventDao().loadEvents("%", config.getEnvelopeSize())).length > 0) {
            // LinkedHashMap keeps the groups in the order their first event appears in the batch.
            // For example, events A, B, A whose types map to two URLs are sent as the envelope [A,
            // A] and then [B].
            Map<String, List<EventReference>> byUrl = new LinkedHashMap<>();
            for (EventReference event : batch) {
                String url = config.getUrlForEventType(event.filter);
                if (!byUrl.containsKey(url)) {
                    byUrl.put(url, new ArrayList<EventReference>());
                }
                byUrl.get(url).add(event);
            }
            for (Map.Entry<String, List<EventReference>> entry : byUrl.entrySet()) {
                String envelopeId = UUID.randomUUID().toString();
                JsonArray events = new JsonArray();
                for (EventReference event : entry.getValue()) {
                    // Each stored jsonStr is parsed back into a JSON tree, so it is embedded as an
                    // object and not as a quoted string. A malformed row makes JsonParser throw
                    // out of runJob.
                    events.add(JsonParser.parseString(event.jsonStr));
                }
                JsonObject envelope = new JsonObject();
                envelope.addProperty("envelope_id", envelopeId);
                envelope.add("events", events);
                // Groups already sent from this batch stay deleted even when a later group fails.
                if (!send(entry.getKey(), envelope.toString(), entry.getValue(), envelopeId)) {
                    return;
                }
            }
        }
    }

    /**
     * Posts the body and removes the events when the collector accepted it. A 401 or 403 means the
     * DAT was refused: sending is then suspended until a new one arrives.
     */
    protected boolean send(String url, String body, List<EventReference> events, String uuid) {
        EventCollectorHistory.sendStart(events, System.currentTimeMillis(), uuid);
        AnalyticSecureNetworkCallable callable = new AnalyticSecureNetworkCallable();
        callable.setUrl(url).setPayload(body).setRequestMethod("POST");
        NetworkResponse response = callable.call();
        // -1 stands for a missing response, so the history and the log still get a code.
        int code = response != null ? response.getHttpReturnCode() : -1;
        EventCollectorHistory.sendComplete(events, code, response != null && response.getError() != null
                ? response.getError().getMessage() : "", System.currentTimeMillis());
        if (response != null && response.isSuccess()) {
            db.getEventDao().deleteEvents(events);
            EventCollectorHistory.remove(events, System.currentTimeMillis(), uuid);
            return true;
        }
        CsdkLog.e(String.format("Sending %d events to %s failed with %d", events.size(), url, code));
        // Only these two statuses set terminate; any other failure, such as 503, just ends this
        // run and keeps the events queued.
        if (code == 401 || code == 403) {
            terminate = true;
        }
        return false;
    }
}
