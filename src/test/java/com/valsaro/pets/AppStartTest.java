/*
 * Checks the cold start: the application object has its component before launch, and launching
 * passes through the splash to the sign-in activity, whose sign-in button is visible.
 */
package com.valsaro.pets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.valsaro.nalactivitysdk.NALActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts as Android starts it: MainApp, the splash, then the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public final PetsAppDriver driver = new PetsAppDriver();

    @Test
    public void splashMovesOnToTheSignInScreen() {
        // Checked before launch, while no activity exists yet.
        assertNotNull(driver.app.getComponent());

        driver.launch();

        NALActivity nal = driver.awaitActivity(NALActivity.class);
        assertEquals(View.VISIBLE, nal.findViewById(R.id.buttonSignIn).getVisibility());
    }
}
