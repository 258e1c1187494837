package com.valsaro.pets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsaro.nalactivitysdk.NALActivity;
import com.valsaro.pets.activity.DebugActivity;
import com.valsaro.pets.activity.WalkthroughActivity;
import com.valsaro.pets.fragment.DashboardFragment;
import com.valsaro.pets.fragment.SettingsNotifications;
import com.valsaro.pets.fragment.SupportFragment;
import com.valsaro.pets.fragment.UsersSettings;
import com.valsaro.pets.fragment.WebViewFragment;
import com.valsaro.pets.manager.PreferenceSettingsManager;
import com.valsaro.pets.model.request.Login.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** J21-J23: the settings tabs (account, support, push alerts) and the debug screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    @Rule
    public final PetsAppDriver driver = new PetsAppDriver();

    @Before
    public void setUp() throws Exception {
        PetsAppDriver.deleteAccountData();
        PetsAppDriver.createPet("Biscuit", "DOG");
        driver.signInToHome();
        driver.awaitFragment(DashboardFragment.class);
        driver.top().findViewById(R.id.navigation_settiongs).performClick();
        driver.awaitFragment(UsersSettings.class);
    }

    @Test
    public void pushAlertsAreSavedToTheAccount() throws Exception {
        // the tab shows the account the app saved after its start (it fetches it in the background)
        PreferenceSettingsManager saved = new PreferenceSettingsManager(driver.app);
        driver.await("the account saved", () -> saved.getObject(PreferenceSettingsManager.KEY_USER, User.class) != null);
        tab(2);
        SettingsNotifications alerts = driver.awaitFragment(SettingsNotifications.class);
        CompoundButton safeZone = alerts.safeZoneToggle;
        boolean before = preference("safeZonePushNotificationsEnabled");
        driver.await("the toggles bound", () -> safeZone.isChecked() == before);
        safeZone.performClick();
        driver.await("the safe zone alert saved", () -> preference("safeZonePushNotificationsEnabled") != before);
        driver.await("the toggle follows the account", () -> safeZone.isChecked() != before);
    }

    @Test
    public void signOutReturnsToTheSignInScreen() {
        View logout = driver.top().findViewById(R.id.settings_button_logout);
        driver.await("the log out button bound", logout::hasOnClickListeners);
        logout.performClick();
        driver.tapInDialog("Log out");
        NALActivity signIn = driver.awaitActivity(NALActivity.class);
        assertTrue(signIn.findViewById(R.id.buttonSignIn).isShown());
    }

    @Test
    public void deletingTheAccountRemovesItsPetsAndSignsOut() {
        View delete = driver.top().findViewById(R.id.settings_button_delete_account);
        driver.await("the delete button bound", delete::hasOnClickListeners);
        delete.performClick();
        driver.tapInDialog("Delete account");
        driver.awaitActivity(NALActivity.class);
        assertEquals(0, JsonParser.parseString(call("GET", "v1/things")).getAsJsonArray().size());
    }

    @Test
    public void supportPagesWalkthroughAndDebugScreenOpen() throws Exception {
        tab(1);
        SupportFragment support = driver.awaitFragment(SupportFragment.class);
        support.requireView().findViewById(R.id.supportCustomerSupport).performClick();
        WebViewFragment page = driver.awaitFragment(WebViewFragment.class);
        assertEquals(driver.app.getString(R.string.customerSupport), shadowOf((WebView) page.requireView()).getLastLoadedUrl());
        driver.top().onBackPressed();
        driver.awaitFragment(SupportFragment.class).requireView().findViewById(R.id.supportUserGuide).performClick();
        assertEquals(driver.app.getString(R.string.userGuide), driver.awaitOutsideIntent(Intent.ACTION_VIEW).getDataString());

        driver.fragment(SupportFragment.class).requireView().findViewById(R.id.app_walk_through).performClick();
        WalkthroughActivity walkthrough = driver.awaitActivity(WalkthroughActivity.class);
        assertTrue(driver.awaitText("Your pets at a glance").isShown());
        walkthrough.findViewById(R.id.walkthrough_skip_button).performClick();
        driver.awaitFragment(SupportFragment.class);

        // the debug screen (its shortcut is off in store builds): a test push reaches the account
        driver.launch(new Intent(driver.app, DebugActivity.class));
        driver.awaitActivity(DebugActivity.class);
        driver.awaitText("Selected pet: Biscuit");
        int before = notifications();
        driver.top().findViewById(R.id.test_notification).performClick();
        driver.await("the test push sent", () -> notifications() == before + 1);
    }

    private void tab(int index) {
        TabLayout tabs = driver.top().findViewById(R.id.tabs);
        tabs.getTabAt(index).view.performClick();
        driver.step();
    }

    private static boolean preference(String name) {
        JsonObject user = JsonParser.parseString(call("GET", "v2/users/full/current")).getAsJsonObject();
        JsonObject preferences = user.getAsJsonObject("applicationProfile").getAsJsonObject("preferences");
        return preferences.has(name) && preferences.get(name).getAsBoolean();
    }

    private static int notifications() {
        return JsonParser.parseString(call("GET", "v1/users/notifications")).getAsJsonArray().size();
    }

    private static String call(String method, String path) {
        try {
            return PetsAppDriver.backend(method, path, null);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
