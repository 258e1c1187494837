package com.valsaro.pets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.startup.InitializationProvider;

import com.valsaro.asdk.AsdkImpl;
import com.valsaro.nalactivitysdk.NALActivity;
import com.valsaro.pets.activity.SignInActivity;
import com.valsaro.pets.activity.SplashActivity;
import com.valsaro.pr.connectionsdk.sdk.ConnectionSdk;
import com.valsaro.ras.RasAgentImpl;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.PlatformBackend;
import standin.SignInDevice;
import standin.SignInService;

/** The app starts as Android starts it: MainApp, the splash, then the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServers() throws Exception {
        PlatformBackend.start(8088);
    }

    @After
    public void tearDown() {
        // the sign-in SDK handed its DAT to the process-wide ConnectionSdk
        ConnectionSdk.clearTokens();
    }

    @AfterClass
    public static void stopServers() {
        PlatformBackend.stop();
        SignInService.stop();
    }

    @Test
    public void splashMovesOnToTheSignInScreen() throws Exception {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        SignInDevice.prepare(app);
        // a new process: the sign-in SDK's singletons keep the application they first saw
        clear(AsdkImpl.class, "instance");
        clear(RasAgentImpl.class, "rasAgentImpl");
        // Android creates the manifest's content providers as the app starts; Robolectric leaves them to the
        // test (SignInDevice sets up the sign-in SDKs' one)
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // the connectivity broadcast Android keeps sticky, which tells a new receiver the network state
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNotNull(app.getComponent());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Robolectric.buildActivity(SignInActivity.class, next).setup().windowFocusChanged(true);
        Intent signInScreen = awaitStartedActivity();
        assertEquals(NALActivity.class.getName(), signInScreen.getComponent().getClassName());
        NALActivity nal = Robolectric.buildActivity(NALActivity.class, signInScreen).setup().get();
        assertEquals(View.VISIBLE, nal.findViewById(R.id.buttonSignIn).getVisibility());
    }

    private static void clear(Class<?> type, String singleton) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(singleton);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Lets the main looper run while the sign-in SDK works on its own threads. */
    private static Intent awaitStartedActivity() throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return started;
    }
}
