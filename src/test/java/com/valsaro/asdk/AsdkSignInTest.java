/*
 * Runs the sign-in through AsdkAgent on Robolectric. setUp prepares the application, clears two
 * process singletons by reflection and builds a focused host activity before getting the agent.
 * Each test subscribes to requestAccessToken, takes the NALActivity intent the host started,
 * builds that activity and fills in and submits its form. await then pumps the main looper until
 * the result or a dialog arrives. The tests share the ConnectionSdk tokens that the agent stores,
 * which tearDown clears.
 */
package com.valsaro.asdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.environmentsdk.Environment;
import com.valsaro.nalactivitysdk.NALActivity;
import com.valsaro.pets.R;
import com.valsaro.pr.connectionsdk.sdk.ConnectionSdk;
import com.valsaro.ras.RasAgentImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import io.reactivex.observers.TestObserver;
import standin.SignInDevice;
import standin.SignInService;

/** Sign-in through the facade: AsdkImpl opens NALActivity, which signs in at the sign-in service. */
@RunWith(RobolectricTestRunner.class)
public class AsdkSignInTest {
    private Activity host;
    private AsdkAgent agent;

    @Before
    public void setUp() throws Exception {
        SignInDevice.prepare(RuntimeEnvironment.getApplication());
        // each test has a new application; these process singletons keep the first one they saw
        clear(AsdkImpl.class, "instance");
        // Both fields are static; clear sets them to null so the calls below create them again for
        // this test's application.
        clear(RasAgentImpl.class, "rasAgentImpl");
        // NALActivity.startNalActivity launches only from an activity that has the window focus
        host = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        // A new random UUID is passed for each test.
        agent = AsdkImpl.getInstance(host, Environment.PROD, UUID.randomUUID().toString(), oauthParams());
    }

    @After
    public void tearDown() {
        // the agent handed its DAT to the process-wide ConnectionSdk
        ConnectionSdk.clearTokens();
    }

    @Test
    public void signInReturnsTheIdToken() throws Exception {
        // test() subscribes at once, so the request starts the sign-in screen before
        // openedSignInScreen looks for it.
        TestObserver<AccessTokenResponse> result = agent.requestAccessToken(host, oauthParams()).test();
        NALActivity nal = openedSignInScreen();

        signIn(nal, SignInService.USER_ID, SignInService.PASSWORD);

        // The wait ends on a value or an error, so a failed sign-in shows up through
        // assertNoErrors instead of as a timeout.
        await(() -> result.valueCount() > 0 || !result.errors().isEmpty());
        result.assertNoErrors();
        // The token is read under the same key that oauthParams passes as response_selection.
        String idToken = (String) result.values().get(0).getAccessToken().getIdTokens().get("id_token.direct");
        assertEquals(SignInService.USER_ID, SignInService.idTokenSubject(idToken));
        // The sign-in screen closes itself after success.
        assertTrue(nal.isFinishing());
    }

    @Test
    public void nextRequestUsesTheSessionWithoutTheSignInScreen() throws Exception {
        TestObserver<AccessTokenResponse> first = agent.requestAccessToken(host, oauthParams()).test();
        signIn(openedSignInScreen(), SignInService.USER_ID, SignInService.PASSWORD);
        await(() -> first.valueCount() > 0 || !first.errors().isEmpty());

        TestObserver<AccessTokenResponse> second = agent.requestAccessToken(host, oauthParams()).test();

        await(() -> second.valueCount() > 0 || !second.errors().isEmpty());
        second.assertNoErrors();
        // openedSignInScreen already took the first intent from the queue, so null here means the
        // second request started no activity.
        assertNull(shadowOf(host).getNextStartedActivity());
        String idToken = (String) second.values().get(0).getAccessToken().getIdTokens().get("id_token.direct");
        assertEquals(SignInService.USER_ID, SignInService.idTokenSubject(idToken));
    }

    @Test
    public void wrongPasswordShowsTheServiceError() throws Exception {
        TestObserver<AccessTokenResponse> result = agent.requestAccessToken(host, oauthParams()).test();
        NALActivity nal = openedSignInScreen();

        signIn(nal, SignInService.USER_ID, "Walkies#2025");

        // The service's error appears as a dialog; the wait holds until one is showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(SignInService.WRONG_CREDENTIALS, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        result.assertNoValues();
        // On failure the observer gets no value and the sign-in screen stays open.
        assertFalse(nal.isFinishing());
    }

    private static void clear(Class<?> type, String singleton) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(singleton);
        field.setAccessible(true);
        // The null receiver works because the field is static.
        field.set(null, null);
    }

    private static Map<String, String> oauthParams() {
        Map<String, String> params = new HashMap<>();
        params.put("client_id", "PETS-APP");
        params.put("scope", "openid");
        params.put("response_type", "code");
        params.put("response_selection", "id_token.direct");
        // A new transaction id is made for every call, including the repeated requests of one
        // test.
        params.put("trans_id", UUID.randomUUID().toString());
        return params;
    }

    private NALActivity openedSignInScreen() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next
        // activity start.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("no activity started", started);
        assertEquals(NALActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the started intent so that it receives the extras the agent
        // put in.
        return Robolectric.buildActivity(NALActivity.class, started).setup().get();
    }

    private static void signIn(NALActivity nal, String userId, String password) {
        ((TextView) nal.findViewById(R.id.textInputPhone)).setText(userId);
        ((TextView) nal.findViewById(R.id.textInputPassword)).setText(password);
        nal.findViewById(R.id.buttonSignIn).performClick();
    }

    /** Lets the main looper run while the SDK's background threads talk to the service. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 20 s; each pass runs the pending main-looper tasks, then sleeps 20 ms so
        // background threads can post their results.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            // Fails with "timed out" once the deadline passes and the condition is still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
