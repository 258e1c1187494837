/*
 * Robolectric tests of the UAF flow through AppSDK2 against an in-process UafServer. Each test
 * builds an initialised UAF client wrapped in AppSDK2, then passes server messages through process
 * on a worker thread while the test thread runs the main looper and answers the biometric prompt.
 * One test checks that a registration followed by an authentication verifies at the server as the
 * same user; the other checks that a canceled registration fails and leaves no uaf. key behind.
 */
package com.dorrotro.android.client.appsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import standin.AndroidKeyStoreProvider;
import standin.UafServer;

/** AppSDK2 driven as bassdk's DorroTro drives it, against the stand-in UAF client and a UAF server. */
@RunWith(RobolectricTestRunner.class)
public class AppSDK2Test {
    private static final String APP_ID = "https://localhost/uaf/facets";
    /**
     * A single worker thread, so each process call runs alone and off the main thread.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Activity activity;
    private AppSDK2 sdk;
    private final UafServer server = new UafServer(APP_ID);

    @Before
    public void setUp() {
        // Installed before the client is created and initialised, so both the client's init and
        // the KeyStore lookup in the tests run after it.
        AndroidKeyStoreProvider.install();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        IAppSDK client = AppSDKFactory.createInstance(ProtocolType.UAF);
        assertEquals(ResultType.SUCCESS, client.init(activity.getApplicationContext()));
        sdk = new AppSDK2(activity.getApplicationContext()).addAppSDK(client);
    }

    @After
    public void tearDown() {
        // shutdownNow interrupts any process call still running on the worker.
        worker.shutdownNow();
    }

    @Test
    public void registrationThenAuthenticationVerifyAtTheServer() throws Exception {
        AppSDK2.ResponseData init = sdk.initOperation(AppSDK2.Operation.REG, rpData());
        assertEquals(ResultType.SUCCESS, init.status);

        // The registration reply goes to the server, and the server's finish message is fed back
        // through process; after that, authentication for APP_ID must be possible.
        AppSDK2.ResponseData reg = process(server.initReg("alice"), true);
        assertEquals(ResultType.SUCCESS, reg.status);
        String finishReg = server.finishReg(reg.message);
        assertEquals(ResultType.SUCCESS, sdk.process(rpData(), finishReg).status);
        assertEquals(ResultType.SUCCESS, sdk.checkAuthPossible(activity, APP_ID));

        assertEquals(ResultType.SUCCESS, sdk.initOperation(AppSDK2.Operation.AUTH, rpData()).status);
        AppSDK2.ResponseData auth = process(server.initAuth("alice"), true);
        assertEquals(ResultType.SUCCESS, auth.status);
        // finishAuth returns the user the assertion verifies for, which must be the user
        // registered above.
        assertEquals("alice", server.finishAuth(auth.message));
    }

    @Test
    public void registrationCanceledByUserLeavesNoKey() throws Exception {
        // No initOperation comes first: the cancel path is checked straight from process.
        AppSDK2.ResponseData reg = process(server.initReg("bob"), false);

        assertEquals(ResultType.FAILURE, reg.status);
        assertNull(reg.message);
        assertEquals(ResultType.FAILURE, sdk.checkAuthPossible(activity, APP_ID));
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // A KeyStore must be loaded before its aliases can be listed; null passes no input stream.
        keyStore.load(null);
        for (String alias : Collections.list(keyStore.aliases())) {
            assertTrue(alias, !alias.startsWith("uaf."));
        }
    }

    /** Like DorroTro.sendToClientV2Api: the caller activity and the four empty channel bindings. */
    private AppSDK2.RPData rpData() {
        AppSDK2.RPData rpData = new AppSDK2.RPData();
        rpData.callerActivity = activity;
        rpData.channelBindings = new HashMap<>();
        // Each key is present, mapped to null.
        for (String key : new String[]{"serverEndPoint", "tlsServerCertificate", "cid_pubkey", "tlsUnique"}) {
            rpData.channelBindings.put(key, null);
        }
        return rpData;
    }

    /** Runs process off the main thread, as bassdk does, and answers the biometric prompt it shows. */
    private AppSDK2.ResponseData process(String serverMessage, boolean userApproves) throws Exception {
        Future<AppSDK2.ResponseData> result = worker.submit(() -> sdk.process(rpData(), serverMessage));
        boolean prompted = false;
        while (!result.isDone()) {
            // Idling the main looper runs the work process posted to it, including showing the
            // prompt.
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowBiometricPrompt.getCurrentPrompt() != null) {
                prompted = true;
                if (userApproves) {
                    ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
                } else {
                    ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Canceled");
                }
            }
            // Polls every 5 ms until the worker's call returns.
            Thread.sleep(5);
        }
        assertTrue("the user was asked", prompted);
        // get rethrows any exception from process wrapped in an ExecutionException.
        AppSDK2.ResponseData data = result.get();
        assertNotNull(data.status);
        return data;
    }
}
