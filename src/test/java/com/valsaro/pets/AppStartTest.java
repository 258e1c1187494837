package com.valsaro.pets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.valsaro.nalactivitysdk.NALActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts as Android starts it: MainApp, the splash, then the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private PetsAppDriver driver;

    @BeforeClass
    public static void startServers() throws Exception {
        PetsAppDriver.startServers();
    }

    @AfterClass
    public static void stopServers() {
        PetsAppDriver.stopServers();
    }

    @After
    public void tearDown() {
        driver.close();
    }

    @Test
    public void splashMovesOnToTheSignInScreen() throws Exception {
        driver = new PetsAppDriver();
        assertNotNull(driver.app.getComponent());

        driver.launch();

        NALActivity nal = driver.awaitActivity(NALActivity.class);
        assertEquals(View.VISIBLE, nal.findViewById(R.id.buttonSignIn).getVisibility());
    }
}
