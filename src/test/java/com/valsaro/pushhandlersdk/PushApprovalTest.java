/*
 * Each test starts from a fresh DAT and a signed-in RasAgentImpl session built in setUp, and
 * shares one transaction id with every call. The tests drive the PIN screen end to end and check
 * the push request's status through PushAuthControllerImpl. Others push
 * PushBioAuthenticationViewModel through status reports: after the stored DAT is cleared, when the
 * report fails, and when the DAT has no token. A last test checks that the bio screen's view
 * models point at the new activity after recreation. The helper idle() drains the main looper and
 * pauses briefly so that results from background threads get delivered.
 */
package com.valsaro.pushhandlersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.valsaro.datsdk.DatSdkAgent;
import com.valsaro.datsdk.DatSdkAgentImpl;
import com.valsaro.datsdk.model.DatResponse;
import com.valsaro.pushhandlersdk.controller.PushAuthControllerImpl;
import com.valsaro.pushhandlersdk.model.PinResponse;
import com.valsaro.pushhandlersdk.model.PushRequestResponse;
import com.valsaro.pushhandlersdk.model.PushStatusResponse;
import com.valsaro.pushhandlersdk.view.BioActivity;
import com.valsaro.pushhandlersdk.view.PinActivity;
import com.valsaro.pushhandlersdk.viewmodel.PushBioAuthenticationViewModel;
import com.valsaro.pushhandlersdk.viewmodel.PushBioConfirmationViewModel;
import com.valsaro.ras.RasAgentImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

import standin.SignInDevice;
import standin.SignInService;

/**
 * Approving another device's sign-in with the account PIN, against the sign-in stand-in: the PIN
 * screen of a push request approves it; a wrong PIN is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PushApprovalTest {

    private Application app;
    private DatSdkAgentImpl datAgent;
    private String dat;
    private String uuid;
    /**
     * A random id for each test instance, shared by the DAT agent, the OAuth parameters and the
     * PIN check.
     */
    private final String transId = UUID.randomUUID().toString();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignInDevice.prepare(app);
        // each test has a new app; RasAgentImpl would keep the prefs of the one that created it
        Field instance = RasAgentImpl.class.getDeclaredField("rasAgentImpl");
        instance.setAccessible(true);
        instance.set(null, null);
        datAgent = (DatSdkAgentImpl) new DatSdkAgentImpl.DatAgentBuilder().setContext(app).setEnvironment("PROD")
                .setClientId("PetsApp").setTransId(transId).build();
        // The timeout makes a call that never answers fail after 30 seconds instead of blocking
        // the test.
        DatResponse response = datAgent.getDatForASDK().timeout(30, TimeUnit.SECONDS).blockingFirst();
        // On failure the message shows the SDK exception the response carries.
        assertTrue(String.valueOf(response.getASDKException()), response.isSuccess());
        dat = response.getDatToken();
        // the approving device is signed in to the account
        HashMap<String, String> oauth = new HashMap<>();
        oauth.put("client_id", "PetsApp");
        oauth.put("scope", "openid");
        RasAgentImpl.getInstance().getAccessToken(app, oauth, SignInService.USER_ID, SignInService.PASSWORD, dat)
                .timeout(30, TimeUnit.SECONDS).blockingFirst();
        uuid = RasAgentImpl.getInstance().getCurrentUUID(app);
    }

    @After
    public void tearDown() {
        // Guarded because setUp may fail before the agent is built.
        if (datAgent != null) {
            datAgent.disconnect();
        }
    }

    @Test
    public void pinScreenApprovesTheSignIn() throws Exception {
        // Each test creates its own push request for the user; the deep link carries that
        // request's id as requestId.
        String deepLink = "https://localhost/push?requestId=" + SignInService.newPushRequest(SignInService.USER_ID);
        HashMap<String, String> oauth = new HashMap<>();
        oauth.put("client_id", "PetsApp");
        oauth.put("trans_id", transId);
        // Only a PIN step is listed in the authentication order, and the OAuth map carries the
        // client and transaction ids.
        Intent push = new Intent(app, PinActivity.class)
                .putExtra("notification_url", deepLink)
                .putExtra("notification_authentication_order", new String[]{"pin"})
                .putExtra("oauthParam", oauth);
        // setup() takes the activity through create, start and resume.
        Activity screen = Robolectric.buildActivity(PinActivity.class, push).setup().get();
        idle();

        TextView pin = screen.findViewById(R.id.user_pin);
        pin.setText(SignInService.PIN);
        screen.findViewById(R.id.verifyPin_btn).performClick();
        TextView title = screen.findViewById(R.id.text_pin_info_title);
        // Polls for up to 30 seconds, idling the looper each time. The assertion after the loop
        // reports a timeout.
        long end = System.currentTimeMillis() + 30_000;
        while (!title.getText().toString().equals(screen.getString(R.string.pin_confirmed_text)) && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals(screen.getString(R.string.pin_confirmed_text), title.getText().toString());

        PushAuthControllerImpl controller = new PushAuthControllerImpl(screen);
        // The request's status on the service may lag the screen change, so it is polled until it
        // reads approved or 30 seconds pass.
        end = System.currentTimeMillis() + 30_000;
        PushRequestResponse request;
        do {
            idle();
            request = controller.validatePushRequestId(dat, deepLink).blockingFirst();
        } while (!"approved".equals(request.getStatus()) && System.currentTimeMillis() < end);
        assertEquals("approved", request.getStatus());
        // An approved request must also not be reported as expired.
        assertFalse(request.getIsExpired());
    }

    @Test
    public void wrongPinIsRefused() throws Exception {
        // A bare activity is enough as the controller's context here.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PushAuthControllerImpl controller = new PushAuthControllerImpl(screen);

        PinResponse wrong = controller.validatePushPin("000000", transId, uuid, dat).timeout(30, TimeUnit.SECONDS).blockingFirst();
        PinResponse right = controller.validatePushPin(SignInService.PIN, transId, uuid, dat).timeout(30, TimeUnit.SECONDS).blockingFirst();

        assertEquals(400, wrong.getStatusCode());
        // The error text is used as the failure message and must name invalid_pin.
        assertTrue(wrong.getError(), wrong.getError().contains("invalid_pin"));
        assertEquals(200, right.getStatusCode());
    }

    @Test
    public void pinScreenWithoutADatAgentCloses() throws Exception {
        // no agent built yet, and the push carries no client id: the agent cannot be built
        Field agent = DatSdkAgentImpl.class.getDeclaredField("datSdkAgent");
        agent.setAccessible(true);
        // Clearing the static agent means no DatSdkAgentImpl exists when the screen starts.
        agent.set(null, null);
        HashMap<String, String> oauth = new HashMap<>();
        oauth.put("trans_id", transId);
        Intent push = new Intent(app, PinActivity.class)
                .putExtra("notification_url", "https://localhost/push?requestId=" + SignInService.newPushRequest(SignInService.USER_ID))
                .putExtra("notification_authentication_order", new String[]{"pin"})
                .putExtra("oauthParam", oauth);

        Activity screen = Robolectric.buildActivity(PinActivity.class, push).setup().get();

        // The screen must have called finish during setup.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bioApprovalIsReportedWhenTheDatIsFetchedAgain() throws Exception {
        String deepLink = "https://localhost/push?requestId=" + SignInService.newPushRequest(SignInService.USER_ID);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PushAuthControllerImpl controller = new PushAuthControllerImpl(screen);
        PushBioAuthenticationViewModel model = new PushBioAuthenticationViewModel(screen, controller, bioParams(), false);
        model.setDeepLinkUrl(deepLink);
        // Removes the stored DAT, so the status report has to fetch it again first.
        datAgent.clearDat(app);

        // Starts the report and then polls the request until its status moves past not_received,
        // for up to 30 seconds.
        model.updatePushStatus("approved");
        long end = System.currentTimeMillis() + 30_000;
        PushRequestResponse request;
        do {
            idle();
            request = controller.validatePushRequestId(dat, deepLink).blockingFirst();
        } while ("not_received".equals(request.getStatus()) && System.currentTimeMillis() < end);
        assertEquals("approved", request.getStatus());
    }

    @Test
    public void failedBioStatusReportIsNotRepeated() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger reports = new AtomicInteger();
        // The first nine reports fail with an IOException and later ones complete empty, so a
        // report that keeps repeating still ends.
        PushAuthControllerImpl offline = new PushAuthControllerImpl(screen) {
            @Override
            public Observable<PushStatusResponse> updatePushStatus(String status, String deepLinkUrl, String transId,
                                                                   String authCode, String datToken) {
                // bounded, so a repeating report ends the test instead of running on
                return reports.incrementAndGet() < 10 ? Observable.error(new IOException("offline")) : Observable.empty();
            }
        };
        PushBioAuthenticationViewModel model = new PushBioAuthenticationViewModel(screen, offline, bioParams(), false);
        model.setDeepLinkUrl("https://localhost/push?requestId=" + SignInService.newPushRequest(SignInService.USER_ID));

        // Showing the oops page with "denied" sends one status report through the overridden
        // method.
        model.displayOopsPage("denied");
        // Idles for the full three seconds rather than stopping early, giving any repeated report
        // time to show up in the count.
        long end = System.currentTimeMillis() + 3_000;
        while (System.currentTimeMillis() < end) {
            idle();
        }

        // Exactly one report means the failure was not followed by further attempts.
        assertEquals(1, reports.get());
    }

    @Test
    public void bioApprovalWithoutADatTokenGoesOnToTheAuthCodeCall() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PushBioAuthenticationViewModel model = new PushBioAuthenticationViewModel(screen, new PushAuthControllerImpl(screen), bioParams(), false);
        // the DAT comes back without a token
        Field agent = PushBioAuthenticationViewModel.class.getDeclaredField("datSdkAgent");
        agent.setAccessible(true);
        // The proxy answers getDatForASDK with a response that has no token and no exceptions;
        // every other method returns null.
        agent.set(model, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{DatSdkAgent.class},
                (proxy, method, args) -> method.getName().equals("getDatForASDK") ? Observable.just(new DatResponse(null, new ArrayList<>())) : null));

        model.authorizeAuthCodeBio();
        long end = System.currentTimeMillis() + 30_000;
        // Waits until the live status leaves "default", for up to 30 seconds.
        while ("default".equals(model.getBioSuccessLiveData().getValue().getStatus()) && System.currentTimeMillis() < end) {
            idle();
        }
        // the approval went on to the BAS auth-code call, which the service refuses without a DAT, rather than ending in RxJava's NPE
        String status = model.getBioSuccessLiveData().getValue().getStatus();
        assertNotEquals("default", status);
        assertNotEquals("The mapper function returned a null value.", status);
    }

    @Test
    public void bioScreenViewModelsTakeTheRecreatedActivity() throws Exception {
        Intent push = new Intent(app, BioActivity.class)
                .putExtra("notification_url", "https://localhost/push?requestId=" + SignInService.newPushRequest(SignInService.USER_ID))
                .putExtra("oauthParam", bioParams());
        // The controller is kept so the activity can be recreated below.
        ActivityController<BioActivity> screen = Robolectric.buildActivity(BioActivity.class, push).setup();
        idle();
        Fragment confirmation = screen.get().getSupportFragmentManager().findFragmentById(R.id.container_layout);
        // This view model is scoped to the confirmation fragment, so it is kept across the
        // recreation while the activity instance changes.
        PushBioConfirmationViewModel confirmationModel = new ViewModelProvider(confirmation).get(PushBioConfirmationViewModel.class);
        screen.recreate();  // a rotation
        // assertSame checks identity, so the model must hold the recreated activity, not the one
        // from before.
        assertSame(screen.get(), activityOf(confirmationModel));

        // An approved status with the OAuth parameters makes replaceFragment show the next step,
        // whose view model is scoped to the activity.
        Bundle approved = new Bundle();
        approved.putString("is_push_valid", "approved");
        approved.putSerializable("oauthParam", bioParams());
        screen.get().replaceFragment(approved);
        idle();
        PushBioAuthenticationViewModel model = new ViewModelProvider(screen.get()).get(PushBioAuthenticationViewModel.class);
        screen.recreate();
        assertSame(screen.get(), activityOf(model));
    }

    private static Object activityOf(Object model) throws Exception {
        // getDeclaredField looks only at the model's own class, so the field must be declared
        // there and not inherited.
        Field activity = model.getClass().getDeclaredField("activity");
        activity.setAccessible(true);
        return activity.get(model);
    }

    /**
     * A new map on each call, so no caller's changes reach another.
     */
    private HashMap<String, String> bioParams() {
        HashMap<String, String> oauth = new HashMap<>();
        oauth.put("client_id", "PetsApp");
        oauth.put("trans_id", transId);
        return oauth;
    }

    private static void idle() throws InterruptedException {
        // Runs the main looper's pending tasks; the short sleep lets background threads post their
        // results for the next pass.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }
}
