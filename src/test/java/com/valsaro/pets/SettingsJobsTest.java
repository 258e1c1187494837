package com.valsaro.pets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsaro.actions.webview.WebViewActivity;
import com.valsaro.nalactivitysdk.NALActivity;
import com.valsaro.pets.activity.DebugActivity;
import com.valsaro.pets.activity.WalkthroughActivity;
import com.valsaro.pets.fragment.DashboardFragment;
import com.valsaro.pets.fragment.SettingsNotifications;
import com.valsaro.pets.fragment.SupportFragment;
import com.valsaro.pets.fragment.UsersSettings;
import com.valsaro.pets.fragment.WebViewFragment;
import com.valsaro.pets.manager.PreferenceSettingsManager;
import com.valsaro.pets.model.timeline.viewmodel.SettingsViewModel;
import com.valsaro.pets.model.request.Login.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.function.Supplier;

import standin.SignInService;

/** The settings tabs (account, biometric sign-in, support, push alerts) and the debug screen. */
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
        tapAndAwaitSaved(alerts, safeZone);
        assertEquals(!before, preference("safeZonePushNotificationsEnabled"));
        assertEquals(!before, safeZone.isChecked());

        // Low battery and goal not reached off; the tab opened again shows what the backend holds
        tapAndAwaitSaved(alerts, alerts.lowBatteryToggle);
        tapAndAwaitSaved(alerts, alerts.activityGoalNotReachedToggle);
        String held = !before + " false true false"; // safe zone, low battery, goal reached, goal not reached
        assertEquals(held, preferences());
        tab(0);
        tab(2);
        SettingsNotifications reopened = driver.awaitFragment(SettingsNotifications.class);
        driver.await("the tab settled", () -> !reopened.isSpinnerVisible());
        assertEquals(held, reopened.safeZoneToggle.isChecked() + " " + reopened.lowBatteryToggle.isChecked() + " "
                + reopened.activityGoalReachedToggle.isChecked() + " " + reopened.activityGoalNotReachedToggle.isChecked());
        assertEquals(held, preferences());
    }

    /** Taps a push alert switch and lets the app run until the save's answer is back on the tab (its spinner hidden). */
    private void tapAndAwaitSaved(SettingsNotifications alerts, CompoundButton toggle) {
        toggle.performClick();
        driver.await("the push alerts saved", () -> !alerts.isSpinnerVisible());
    }

    @Test
    public void termsOfServiceOpensTheBackendsTermsPage() {
        // The support tab asks the backend for the terms when the settings open; once they are in, the link opens their page
        tab(1);
        SupportFragment support = driver.awaitFragment(SupportFragment.class);
        SettingsViewModel model = new ViewModelProvider(support).get(SettingsViewModel.class);
        driver.await("the terms loaded", () -> model.getTerms().getValue() != null);
        support.requireView().findViewById(R.id.supportTermsOfService).performClick();
        WebViewFragment page = driver.awaitFragment(WebViewFragment.class);
        JsonObject terms = JsonParser.parseString(call("GET", "v1/terms")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("TERMS", terms.get("type").getAsString());
        assertEquals(terms.get("htmlUrl").getAsString(), shadowOf((WebView) page.requireView()).getLastLoadedUrl());
    }

    @Test
    public void signOutReturnsToTheSignInScreen() {
        tapBound(R.id.settings_button_logout);
        driver.tapInDialog("Log out");
        NALActivity signIn = driver.awaitActivity(NALActivity.class);
        assertTrue(signIn.findViewById(R.id.buttonSignIn).isShown());
    }

    @Test
    public void deletingTheAccountRemovesItsPetsAndSignsOut() {
        tapBound(R.id.settings_button_delete_account);
        driver.tapInDialog("Delete account");
        driver.awaitActivity(NALActivity.class);
        assertEquals(0, JsonParser.parseString(call("GET", "v1/things")).getAsJsonArray().size());
    }

    @Test
    public void supportPagesWalkthroughAndDebugScreenOpen() throws Exception {
        tab(1);
        // each support link opens its page, and the page is there
        int[][] links = {{R.id.supportCustomerSupport, R.string.customerSupport}, {R.id.privacy_center_button, R.string.privacyCenterUrl},
                {R.id.supportTmobilePrivacyPolicy, R.string.tmoPrivacyPolicy}, {R.id.supportTmobileTermsAndConditions, R.string.tmoTermsAndConditions},
                {R.id.dns_button, R.string.dnsUrl}};
        for (int[] link : links) {
            driver.awaitFragment(SupportFragment.class).requireView().findViewById(link[0]).performClick();
            String url = driver.app.getString(link[1]);
            driver.await("the page " + url, () -> shownPage() != null && shownPage().startsWith(url));
            assertEquals(shownPage(), 200, status(shownPage()));
            driver.top().onBackPressed();
        }
        driver.awaitFragment(SupportFragment.class).requireView().findViewById(R.id.supportUserGuide).performClick();
        String guide = driver.awaitOutsideIntent(Intent.ACTION_VIEW).getDataString();
        assertEquals(driver.app.getString(R.string.userGuide), guide);
        assertEquals(200, status(guide));

        driver.fragment(SupportFragment.class).requireView().findViewById(R.id.app_walk_through).performClick();
        WalkthroughActivity walkthrough = driver.awaitActivity(WalkthroughActivity.class);
        assertTrue(driver.awaitText("Your pets at a glance").isShown());
        walkthrough.findViewById(R.id.walkthrough_skip_button).performClick();
        driver.awaitFragment(SupportFragment.class);

        // the debug screen (its shortcut is off in store builds), over the dashboard: a test push reaches the account
        driver.top().findViewById(R.id.navigation_home).performClick();
        driver.awaitFragment(DashboardFragment.class);
        driver.launch(new Intent(driver.app, DebugActivity.class));
        driver.awaitActivity(DebugActivity.class);
        driver.awaitText("Selected pet: Biscuit");
        int before = notifications();
        driver.top().findViewById(R.id.test_notification).performClick();
        driver.await("the test push sent", () -> notifications() == before + 1);

        // "link virtual device" gives the selected pet a tracker, which the dashboard then shows
        String imei = "490154203237518";
        shadowOf(driver.top()).clickMenuItem(R.id.add_simulated_device);
        var link = driver.awaitDialog(driver.app.getString(R.string.link_virtual_device));
        ((EditText) PetsAppDriver.findView(link.getWindow().getDecorView(), v -> v instanceof EditText)).setText(imei);
        driver.tapInDialog("Link");
        driver.await("the device linked", () -> "Success!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject biscuit = JsonParser.parseString(call("GET", "v1/things")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(imei, biscuit.getAsJsonObject("currentDevice").get("hardwareId").getAsString());
        driver.top().onBackPressed();
        driver.awaitFragment(DashboardFragment.class);
        // the pet's page shows its tracker (which has reported nothing yet) in place of the activation button
        driver.await("the tracker on the dashboard", () -> driver.findText(driver.app.getString(R.string.batteryAndLocationLastReported, "", "")) != null
                && driver.findText(driver.app.getString(R.string.dashboard_activate_device)) == null);
    }

    @Test
    public void biometricSignInTurnedOnInSettingsSignsInAfterSignOut() {
        View fingerprint = registerFingerprintAndSignOut();
        fingerprint.performClick();
        giveFingerprint();
        driver.awaitFragment(DashboardFragment.class);
    }

    @Test
    public void biometricSignInAnsweredWithActionsOpensTheActionPageWithoutAnError() {
        View fingerprint = registerFingerprintAndSignOut();
        // the sign-in service now asks the user to accept its terms at the next sign-in
        SignInService.setPendingAction(SignInService.USER_ID, "accept_terms");
        // a phone with WebView, where creating one makes CookieSyncManager available (Robolectric wants this)
        shadowOf(driver.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true);
        CookieSyncManager.createInstance(driver.app);
        Supplier<List<String>> dialogTexts = () -> ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .flatMap(dialog -> PetsAppDriver.texts(dialog.getWindow().getDecorView()).stream()).toList();
        try {
            fingerprint.performClick();
            giveFingerprint();
            driver.await("the action page or a dialog", () -> driver.top() instanceof WebViewActivity || !dialogTexts.get().isEmpty());
            assertEquals(List.of(), dialogTexts.get());
            WebView page = driver.awaitActivity(WebViewActivity.class).findViewById(com.valsaro.actions.R.id.webView);
            assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("/web/action?ticket="));
        } finally {
            SignInService.setPendingAction(SignInService.USER_ID, null);
        }
    }

    /**
     * Enrols a fingerprint on the phone, turns biometric sign-in on in the account settings (which
     * registers it at the sign-in service) and signs out; returns the sign-in screen's fingerprint button.
     */
    private View registerFingerprintAndSignOut() {
        // the user enrols a fingerprint on the phone, then opens the account settings again
        ((ShadowBiometricManager) Shadow.extract(driver.app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        shadowOf(driver.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ((ShadowFingerprintManager) Shadow.extract(driver.app.getSystemService(FingerprintManager.class))).setDefaultFingerprints(1);
        driver.top().findViewById(R.id.navigation_home).performClick();
        driver.awaitFragment(DashboardFragment.class);
        driver.top().findViewById(R.id.navigation_settiongs).performClick();
        CompoundButton bio = driver.awaitFragment(UsersSettings.class).requireView().findViewById(R.id.bio_login_switch);
        driver.await("the biometric switch shown", bio::isShown);
        // on by default, with nothing registered: off, then on again registers the fingerprint at the sign-in service
        bio.performClick();
        driver.step();
        bio.performClick();
        giveFingerprint();
        driver.await("the fingerprint registered", () -> driver.app.serviceProvider.getLoginProvider().isBioLoginRegistered());
        assertTrue(bio.isChecked());

        tapBound(R.id.settings_button_logout);
        driver.tapInDialog("Log out");
        View fingerprint = driver.awaitActivity(NALActivity.class).findViewById(R.id.imageViewFingerprint);
        assertTrue(fingerprint.isShown());
        return fingerprint;
    }

    /** Lets the app run until it asks for the user's fingerprint, and gives it. */
    private void giveFingerprint() {
        driver.await("the fingerprint asked for", () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
    }

    /** Taps the account screen's button once its data binding has attached the listener. */
    private void tapBound(int id) {
        View button = driver.top().findViewById(id);
        driver.await(driver.app.getResources().getResourceEntryName(id) + " bound", button::hasOnClickListeners);
        button.performClick();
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

    /** The account's push alerts at the backend: safe zone, low battery, goal reached, goal not reached. */
    private static String preferences() {
        return preference("safeZonePushNotificationsEnabled") + " " + preference("batteryLevelPushNotificationsEnabled") + " "
                + preference("activityGoalCompletedPushNotificationsEnabled") + " " + preference("activityGoalWarningPushNotificationsEnabled");
    }

    /** The address the shown web page was loaded from, or null. */
    private String shownPage() {
        WebViewFragment page = driver.fragment(WebViewFragment.class);
        return page == null ? null : shadowOf((WebView) page.requireView()).getLastLoadedUrl();
    }

    /** The HTTP status a page's address answers with. */
    private static int status(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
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
