package com.valsaro.pets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageButton;

import com.google.gson.JsonObject;
import com.valsaro.nalactivitysdk.NALActivity;
import com.valsaro.pets.activity.DemoLoginActivity;
import com.valsaro.pets.activity.MainActivity;
import com.valsaro.pets.activity.TermsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformBackend;
import standin.SignInService;

/** Sign-in, the terms and the demo sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public final PetsAppDriver driver = new PetsAppDriver();

    /** A new user signs in, accepts the terms and the privacy notice, and sees their pet at home. */
    @Test
    public void signInAcceptsTheTermsAndShowsThePets() throws Exception {
        PetsAppDriver.deleteAccountData();
        PetsAppDriver.createPet("Biscuit", "DOG");

        driver.signInToHome();

        driver.awaitText("Biscuit");
        JsonObject profile = PetsAppDriver.backendUser().getAsJsonObject("applicationProfile");
        assertEquals(1, profile.getAsJsonObject("terms").get("version").getAsInt());
        assertEquals(1, profile.getAsJsonObject("icn").get("version").getAsInt());
    }

    /** A signed-in user who opens the app again goes straight home. */
    @Test
    public void openingTheAppAgainStaysSignedIn() {
        driver.signIn();
        driver.closeApp();

        driver.launch();

        driver.awaitActivity(MainActivity.class);
    }

    /** A wrong password is turned down on the sign-in screen. */
    @Test
    public void wrongPasswordIsTurnedDown() {
        driver.enterCredentials(SignInService.USER_ID, "not-the-password");

        driver.awaitDialog(SignInService.WRONG_CREDENTIALS);
        assertTrue(driver.top() instanceof NALActivity);
    }

    /** Leaving the terms screen without accepting signs the user out. */
    @Test
    public void leavingTheTermsSignsTheUserOut() throws Exception {
        PetsAppDriver.deleteAccountData();
        driver.enterCredentials(SignInService.USER_ID, SignInService.PASSWORD);
        TermsActivity terms = driver.awaitActivity(TermsActivity.class);

        // the toolbar's Up arrow
        PetsAppDriver.findView(terms.findViewById(R.id.toolbar), v -> v instanceof ImageButton).performClick();

        NALActivity signIn = driver.awaitActivity(NALActivity.class);
        driver.await("the sign-in form", signIn.findViewById(R.id.buttonSignIn)::isShown);
        assertFalse(driver.top() instanceof MainActivity);
    }

    /**
     * The demo sign-in screen (reached after signing out in a demo build) turns down empty fields at once;
     * a store build (config_is_demo false) signs in with no password, so even a backend account fails there.
     */
    @Test
    public void demoSignInChecksTheFieldsAndNeedsADemoBuild() {
        PlatformBackend.addAccount("demo", "demo-pass");
        driver.launch(new Intent(driver.app, DemoLoginActivity.class));
        DemoLoginActivity demo = driver.awaitActivity(DemoLoginActivity.class);

        demo.findViewById(R.id.sign_in).performClick();
        driver.await("the fields turned down", () -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));

        PetsAppDriver.type(demo, R.id.user_name, "demo");
        PetsAppDriver.type(demo, R.id.password, "demo-pass");
        demo.findViewById(R.id.sign_in).performClick();
        driver.await("the failure shown", () -> "Login failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(demo, driver.top());
    }
}
