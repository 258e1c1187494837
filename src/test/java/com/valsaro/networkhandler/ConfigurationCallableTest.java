/*
 * Serves fixed answers from an HttpServer on a loopback port chosen by the OS. /config records the
 * method and body and returns JSON. /busy fails only its first call. /down always answers 503.
 * /slow answers after 1 s, and /moved redirects to /config. The tests call
 * TmoAppConfigurationCallable and NetworkCallable synchronously and check the status, retries,
 * method, read timeout and redirects. The retry tests must call allowRetries first, and the
 * counters are shared between the server's handler threads and the test thread.
 */
package com.valsaro.networkhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Application;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpServer;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider;
import com.valsaro.networkhandler.operations.NetworkCallable;
import com.valsaro.networkhandler.operations.TmoAppConfigurationCallable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;

/** The configuration call goes out as a PUT with its JSON body and returns the JSON answer. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationCallableTest {
    private HttpServer server;
    /**
     * Written by the /config handler and read after call() returns; each request overwrites the
     * one before it.
     */
    private String received;
    /**
     * Atomic because the handlers run on the server's threads, not the test thread.
     */
    private final AtomicInteger busyCalls = new AtomicInteger();
    private final AtomicInteger downCalls = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // Android creates the manifest's context provider before the app runs.
        Robolectric.setupContentProvider(AsdkContextProvider.class);
        // Port 0 lets the OS pick a free port; url reads it back from the server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            // An empty body gives just the method and a space, as in "DELETE ".
            received = exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = "{\"feature\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        // Answers 503 to the first request and 200 to the next ones.
        server.createContext("/busy", exchange -> {
            // Only the first call sees a count of 1, so only it gets 503.
            exchange.sendResponseHeaders(busyCalls.incrementAndGet() == 1 ? 503 : 200, -1);
            exchange.close();
        });
        server.createContext("/down", exchange -> {
            downCalls.incrementAndGet();
            // A length of -1 tells HttpServer that the response has no body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.createContext("/slow", exchange -> {
            try {
                // The one-second delay is longer than the 100 ms read timeout set in
                // aSetReadTimeoutIsUsed.
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/moved", exchange -> {
            // The Location is the full /config URL, so a followed redirect returns its JSON.
            exchange.getResponseHeaders().add("Location", url("/config"));
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void putsThePlatformAndReturnsTheJson() {
        JsonElement config = new TmoAppConfigurationCallable(url("/config")).call();

        // The body must be exactly REQ_BODY, read through the Kotlin companion's getter.
        assertEquals("PUT " + TmoAppConfigurationCallable.Companion.getREQ_BODY(), received);
        assertEquals(true, config.getAsJsonObject().get("feature").getAsBoolean());
    }

    @Test
    public void anErrorStatusIsThrown() {
        try {
            // No context matches /missing, so HttpServer answers 404, which must come back as an
            // ASDKException naming the status.
            new TmoAppConfigurationCallable(url("/missing")).call();
            fail("a 404 must not pass as configuration");
        } catch (Exception expected) {
            assertEquals(true, expected instanceof ASDKException && expected.getMessage().contains("404"));
        }
    }

    /** A retry asks whether the network is connected, which needs NetH's context and this permission. */
    private static void allowRetries() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // NetH is a Kotlin object, reached in Java through INSTANCE; init gives it the application
        // context.
        NetH.INSTANCE.init(app);
    }

    @Test
    public void aServerErrorIsSentAgain() throws Exception {
        allowRetries();
        Response response = (Response) new NetworkCallable<Object>().applyUrl(url("/busy")).call();

        // Two calls: the first gets 503, and the retry gets 200.
        assertEquals(200, response.code());
        assertEquals(2, busyCalls.get());
    }

    @Test
    public void theSetNumberOfRetriesIsKept() throws Exception {
        allowRetries();
        Response response = (Response) new NetworkCallable<Object>().applyUrl(url("/down")).applyNumberOfRetries(1).call();

        // One retry means two requests in all; the final 503 is returned as the response, not
        // thrown.
        assertEquals(503, response.code());
        assertEquals(2, downCalls.get());
    }

    @Test
    public void deleteAndPatchGoOutAsAsked() throws Exception {
        ((Response) new NetworkCallable<Object>().applyUrl(url("/config")).applyRequestMethod("DELETE").call()).close();
        assertEquals("DELETE ", received);

        ((Response) new NetworkCallable<Object>().applyUrl(url("/config")).applyRequestMethod("PATCH").applyPayload("{}").call()).close();
        assertEquals("PATCH {}", received);
    }

    @Test
    public void aSetReadTimeoutIsUsed() {
        try {
            // The second argument is the 100 ms read timeout, far below the 1 s the server waits.
            new NetworkCallable<Object>().applyUrl(url("/slow")).setTimeouts(5000, 100).call();
            fail("an answer after 1 s must not beat a 100 ms read timeout");
        } catch (Exception expected) {
            assertEquals(true, expected instanceof ASDKException && expected.getMessage().startsWith("Request timed out"));
        }
    }

    @Test
    public void turningOffRedirectsStaysWithItsCallable() {
        NetworkCallable<Object> noRedirects = new NetworkCallable<Object>().setFollowRedirects(false);
        try {
            // Even with redirects turned off on another NetworkCallable, this call must follow the
            // 302 to /config.
            JsonElement config = new TmoAppConfigurationCallable(url("/moved")).call();
            assertEquals(true, config.getAsJsonObject().get("feature").getAsBoolean());
        } finally {
            // Turns redirects back on for that callable whatever the outcome of the call.
            noRedirects.setFollowRedirects(true);
        }
    }
}
