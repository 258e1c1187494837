/*
 * Exercises the analytics SDK with Robolectric. One test builds a button-click event and polls the
 * collector's private database until the event appears, then checks its name, page and launch
 * UUID. Another test shows that initializing without the INTERNET permission throws. A third
 * captures TmoLog output through a listener to check that each line starts with the calling file
 * and method. The last sends a NetworkCallable with zero retries to a local server that always
 * answers 503 and counts the requests.
 */
package com.valsaro.pr.analyticssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.valsaro.pr.analyticssdk.sdk.activationid.ActivationId;
import com.valsaro.pr.analyticssdk.sdk.activationid.TraceId;
import com.valsaro.pr.analyticssdk.sdk.event.TmoAnalyticsSdk;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;
import com.valsaro.pr.analyticssdk.utils.AnalyticsSdkLog;
import com.valsaro.pr.androidcommon.log.TmoLog;
import com.valsaro.pr.connectionsdk.sdk.ConnectionSdk;
import com.valsaro.pr.connectionsdk.sdk.NetworkCallable;
import com.valsaro.pr.eventcollector.EventCollectorDatabase;
import com.valsaro.pr.eventcollector.EventManager;
import com.valsaro.pr.eventcollector.models.EventReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An analytics event goes from TmoAnalyticsSdk through the event builders into the event
 * collector's Room queue.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventQueueTest {

    @Test
    public void buttonClickIsQueuedWithItsSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android grants this normal permission at install; Robolectric leaves it to the test.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        UUID launch = UUID.randomUUID();
        TraceId.getInstance().setTraceId(launch);
        ActivationId.getInstance().setActivationUuid(launch);
        TmoAnalyticsSdk.initialize(app);

        // The random suffix makes the control name unique, so waitForQueued can tell this event
        // apart from any others of the same type already in the database.
        String control = "Login-" + UUID.randomUUID();
        // build() does not hand back the stored row, so the test polls the database for it next.
        TmoAnalytics.buttonClickEvent(control, "page", "NAL").componentId("AnalyticsEventQueueTest").build();

        // Matches on the control name, which appears in the event's JSON text.
        EventReference queued = waitForQueued("analytics.useraction.button_click", control);
        JsonObject event = JsonParser.parseString(queued.jsonStr).getAsJsonObject();
        JsonObject data = event.getAsJsonObject("event_data");
        assertEquals(control, data.get("control_name").getAsString());
        assertEquals("NAL", data.getAsJsonObject("source_page_view_reference").get("page_id").getAsString());
        assertEquals(launch.toString(), data.getAsJsonObject("session_info").get("launch_uuid").getAsString());
        assertNotNull(data.get("client_event_id"));
    }

    @Test
    public void initializeWithoutInternetPermissionFails() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records the denial, so the SDK's permission check sees INTERNET as not
        // granted.
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.INTERNET);
        try {
            TmoAnalyticsSdk.initialize(app);
            // Reached only if initialize returns normally, which fails the test.
            fail("initialize must refuse an app without INTERNET");
        } catch (IllegalArgumentException expected) {
            // The refusal must be an IllegalArgumentException whose message names the missing
            // permission.
            assertTrue(expected.getMessage().contains("INTERNET"));
        }
    }

    @Test
    public void logLinesCarryTheCallerAndTheMessage() {
        // A synchronized list, so appends from whichever thread calls the listener do not corrupt
        // it.
        List<String> lines = Collections.synchronizedList(new ArrayList<>());
        TmoLog.setTmoLogListener(lines::add);
        try {
            AnalyticsSdkLog.d("queued");
            AnalyticsSdkLog.e("dropped");
        } finally {
            // Cleared in finally so the listener does not outlive this test, even when a log call
            // throws.
            TmoLog.clearTmoLogListener();
        }
        // Every line must start with the caller's file and method and end with ": " and the
        // message; whatever lies between them is not checked.
        String caller = "AnalyticsEventQueueTest.java:logLinesCarryTheCallerAndTheMessage:";
        assertTrue(lines.toString(), lines.stream().anyMatch(l -> l.startsWith(caller) && l.endsWith(": queued")));
        assertTrue(lines.toString(), lines.stream().anyMatch(l -> l.startsWith(caller) && l.endsWith(": dropped")));
    }

    @Test
    public void aSetNumberOfRetriesIsKept() throws Exception {
        // The retry path asks the collector whether the network is connected.
        ConnectionSdk.initializeSdk(RuntimeEnvironment.getApplication());
        // Counts every request that reaches the server, retries included.
        AtomicInteger calls = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            calls.incrementAndGet();
            // A length of -1 means no response body, so the client sees only the 503 status.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.start();
        try {
            NetworkCallable<String> callable = new NetworkCallable<String>() {
                @Override
                protected String getData(HttpURLConnection conn) {
                    return null;
                }
            };
            callable.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/").setNumberOfRetries(0);

            assertFalse(callable.call().isSuccess());
            assertEquals(1, calls.get());
        } finally {
            // A delay of 0 stops the server at once, and the finally block stops it even when an
            // assertion fails.
            server.stop(0);
        }
    }

    /** Polls the collector's database (off the main thread, as Room requires) for the event. */
    private static EventReference waitForQueued(String eventType, String marker) throws Exception {
        // The private static field stays null until the collector has created its database, which
        // is why each pass checks for null.
        Field field = EventManager.class.getDeclaredField("database");
        field.setAccessible(true);
        // Each query is submitted here and get() blocks until it finishes, keeping Room work off
        // the calling thread.
        ExecutorService io = Executors.newSingleThreadExecutor();
        try {
            // Up to 100 passes 100 ms apart, about ten seconds, before giving up.
            for (int i = 0; i < 100; i++) {
                final EventCollectorDatabase db = (EventCollectorDatabase) field.get(null);
                if (db != null) {
                    EventReference found = io.submit(new Callable<EventReference>() {
                        @Override
                        public EventReference call() {
                            // Reads at most 1000 events of the type, so a match beyond that many
                            // stored events would be missed.
                            for (EventReference ref : db.getEventDao().loadEvents(eventType, 1000)) {
                                if (ref.jsonStr.contains(marker)) {
                                    return ref;
                                }
                            }
                            return null;
                        }
                    }).get();
                    if (found != null) {
                        return found;
                    }
                }
                Thread.sleep(100);
            }
        } finally {
            // Shuts the executor down on every exit path, including a found event and a thrown
            // exception.
            io.shutdown();
        }
        throw new AssertionError("event " + eventType + " was not queued");
    }
}
