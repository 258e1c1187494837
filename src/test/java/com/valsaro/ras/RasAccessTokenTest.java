/*
 * Every test gets a fresh DAT in setUp and resets the RasAgentImpl singleton so it is rebuilt for
 * the new application. A correct password yields an id token for the user, after which logout
 * succeeds. A wrong password yields a 400 with the server's description. A DAT whose signature was
 * altered ends the token call with DatTokenMisMatchException.
 */
package com.valsaro.ras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.datsdk.DatSdkAgentImpl;
import com.valsaro.exceptionhandlersdk.exception.custom.DatTokenMisMatchException;
import com.valsaro.ras.Utils.Utility;
import com.valsaro.ras.model.LogoutResponse;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import standin.SignInDevice;
import standin.SignInService;

/**
 * RAS token calls to the sign-in stand-in, which accepts a call only with a valid DAT and an
 * x-authorization PoP that the DAT's device key signed over the headers and body.
 */
@RunWith(RobolectricTestRunner.class)
public class RasAccessTokenTest {

    private Application app;
    private DatSdkAgentImpl datAgent;
    private String dat;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignInDevice.prepare(app);
        datAgent = (DatSdkAgentImpl) new DatSdkAgentImpl.DatAgentBuilder().setContext(app).setEnvironment("PROD")
                .setClientId("PetsApp").setTransId(UUID.randomUUID().toString()).build();
        // Blocks for up to 30 seconds and keeps the token for every call in the test.
        dat = datAgent.getDatForASDK().timeout(30, TimeUnit.SECONDS).blockingFirst().getDatToken();
        // the agent keeps the preferences of the first context it saw; each test has a new application
        Field instance = RasAgentImpl.class.getDeclaredField("rasAgentImpl");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        if (datAgent != null) {
            // Guarded because setUp may fail before the agent is built.
            datAgent.disconnect();
        }
    }

    @Test
    public void signedTokenRequestGivesTheUsersTokens() throws Exception {
        AccessTokenResponse response = RasAgentImpl.getInstance()
                .getAccessToken(app, oauth(), SignInService.USER_ID, SignInService.PASSWORD, dat)
                .timeout(30, TimeUnit.SECONDS).blockingFirst();

        // The key matches the response_selection value set in oauth().
        String idToken = response.getAccessToken().getIdTokens().get("id_token.direct");
        // The subject of the id token must be the user who signed in.
        assertEquals(SignInService.USER_ID, SignInService.idTokenSubject(idToken));

        // the logout names the session the token call stored
        assertTrue(Utility.isSessionValid(app));
        LogoutResponse logout = RasAgentImpl.getInstance().logout(app, oauth(), dat)
                .timeout(30, TimeUnit.SECONDS).blockingFirst();
        assertTrue(logout.isSignedOut());
    }

    @Test
    public void wrongPasswordGivesTheServersMessage() {
        AccessTokenResponse response = RasAgentImpl.getInstance()
                .getAccessToken(app, oauth(), SignInService.USER_ID, "not the password", dat)
                .timeout(30, TimeUnit.SECONDS).blockingFirst();

        // The error comes back inside the response, not as an error event.
        assertEquals(400, response.getResponseCode());
        assertEquals(SignInService.WRONG_CREDENTIALS, response.getErrorDescription());
    }

    @Test
    public void datTheServerDidNotIssueIsAMismatch() {
        // Keeps the header and payload and reverses only the signature segment, so the token is
        // still well-formed but its signature no longer matches.
        String[] parts = dat.split("\\.");
        String forged = parts[0] + "." + parts[1] + "." + new StringBuilder(parts[2]).reverse();

        // test() subscribes with a TestObserver instead of blocking, so the error event is
        // recorded rather than thrown.
        TestObserver<AccessTokenResponse> observer = RasAgentImpl.getInstance()
                .getAccessToken(app, oauth(), SignInService.USER_ID, SignInService.PASSWORD, forged).test();

        // awaitTerminalEvent returns false if the call neither completes nor fails within 30
        // seconds.
        assertTrue(observer.awaitTerminalEvent(30, TimeUnit.SECONDS));
        observer.assertError(DatTokenMisMatchException.class);
    }

    /**
     * A new map per call; response_selection picks which id token key the response carries.
     */
    private static Map<String, String> oauth() {
        Map<String, String> oauth = new HashMap<>();
        oauth.put("response_type", "code");
        oauth.put("redirect_uri", "https://localhost");
        oauth.put("response_selection", "id_token.direct");
        oauth.put("client_id", "PetsApp");
        oauth.put("scope", "openid");
        return oauth;
    }
}
