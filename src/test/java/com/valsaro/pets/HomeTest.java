/*
 * Checks the home screen after sign-in: pet tabs, location permission recorded at the backend, the
 * two-step location request, location services turned off, required and optional app updates,
 * tracker firmware prompts, push alerts opening a pet, and the order link for a pet without a
 * tracker. Releases are published through PlatformBackend. withdrawRelease removes each of the app
 * and firmware versions these tests publish after every test, so an update dialog does not carry
 * into the next test. Some tests wipe the account and create pets first; the others sign in on
 * whatever account they find.
 */
package com.valsaro.pets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.microsoft.appcenter.push.PushNotification;
import com.valsaro.pets.activity.MainActivity;
import com.valsaro.pets.fragment.LocationPermissionFragment;
import com.valsaro.pets.util.PetsPushListener;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Instant;
import java.util.Map;

import standin.PlatformBackend;

/** The home screen after sign-in: location access, switching pets, the update check, push alerts and ordering a tracker. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public final PetsAppDriver driver = new PetsAppDriver();

    @After
    public void withdrawRelease() {
        PlatformBackend.withdrawApplication("1.8.0");
        PlatformBackend.withdrawFirmware("1.9.0");
        PlatformBackend.withdrawFirmware("2.1.0");
    }

    /** Tapping the second pet's tab selects that pet. */
    @Test
    public void tappingAPetsTabSelectsThatPet() throws Exception {
        PetsAppDriver.deleteAccountData();
        PetsAppDriver.createPet("Biscuit", "DOG");
        PetsAppDriver.createPet("Pepper", "CAT");
        MainActivity home = driver.signInToHome();
        TextView title = home.findViewById(R.id.toolbar_title_textview);
        // The first pet created is selected at first, and its name is the toolbar title.
        driver.await("Biscuit selected", () -> "Biscuit".contentEquals(title.getText()));

        TabLayout tabs = home.findViewById(R.id.dashboardTabs);
        driver.await("two pet tabs", () -> tabs.getTabCount() >= 2);
        // Tab index 1 is the second pet, Pepper.
        tabs.getTabAt(1).view.performClick();

        driver.await("Pepper selected", () -> "Pepper".contentEquals(title.getText()));
    }

    /** Allowing location access is recorded at the backend. */
    @Test
    public void allowingLocationIsRecordedAtTheBackend() throws Exception {
        PetsAppDriver.deleteAccountData();
        driver.signInToHome();

        // instanceof JsonObject is false both for a missing member (null) and for JSON null, so
        // this waits for an actual object.
        driver.await("the location permission at the backend", () -> locationPermissions() instanceof JsonObject);
    }

    private static JsonElement locationPermissions() {
        try {
            // IOException is wrapped as unchecked so the helper can run inside the await lambda.
            return PetsAppDriver.backendUser().getAsJsonObject("applicationProfile").get("locationPermissions");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * From Android 11 on, Android grants nothing when fine and background location are asked for together, so the
     * app asks for fine location alone and then for background location.
     */
    @Test
    public void fineLocationIsAskedForAloneThenBackgroundLocation() {
        driver.signIn();
        // OK in the explanation dialog starts the permission request.
        driver.awaitFragment(LocationPermissionFragment.class).requireDialog().findViewById(R.id.ok_btn).performClick();
        driver.step();

        // The first request holds fine location and nothing else.
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(driver.top()).getLastRequestedPermission().requestedPermissions);
        driver.allowRequestedPermissions();
        // With fine location allowed, the test expects background location to have been asked for
        // and granted as well.
        assertEquals(PackageManager.PERMISSION_GRANTED, driver.app.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION));
    }

    /** With location services off, OK opens the location settings instead of asking. */
    @Test
    public void withLocationOffTheLocationSettingsOpen() {
        // Location services are turned off on the shadowed LocationManager before sign-in.
        shadowOf(driver.app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        driver.signIn();

        driver.awaitFragment(LocationPermissionFragment.class).requireDialog().findViewById(R.id.ok_btn).performClick();

        driver.await("the location settings", () -> !driver.outsideIntents.isEmpty());
        // The first intent leaving the app is the location settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, driver.outsideIntents.get(0).getAction());
    }

    /** A required update can't be dismissed and opens the store. */
    @Test
    public void requiredUpdateCannotBeDismissedAndOpensTheStore() {
        // The last argument marks the release required; optionalUpdateCanBeDismissed passes false.
        PlatformBackend.releaseApplication("ANDROID", "STORE", "1.8.0", "90000", true);
        driver.signIn();

        Dialog dialog = driver.awaitDialog(driver.app.getString(R.string.required_update_title));
        // A hidden secondary button leaves no way to dismiss the dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.secondary_btn).getVisibility());
        dialog.findViewById(R.id.primary_btn).performClick();

        driver.await("the store", () -> !driver.outsideIntents.isEmpty());
        // The store is opened by a market URI naming the app's own package.
        assertEquals("market://details?id=" + driver.app.getPackageName(), driver.outsideIntents.get(0).getDataString());
    }

    /** An optional update can be put off. */
    @Test
    public void optionalUpdateCanBeDismissed() {
        PlatformBackend.releaseApplication("ANDROID", "STORE", "1.8.0", "90000", false);
        driver.signIn();

        Dialog dialog = driver.awaitDialog(driver.app.getString(R.string.optional_update_title));
        dialog.findViewById(R.id.secondary_btn).performClick();

        // The secondary button closes the dialog.
        driver.await("the dialog closed", () -> !dialog.isShowing());
    }

    /** The tracker reports firmware 2.0.0: an older published one brings up no prompt, a newer one does. */
    @Test
    public void newerTrackerFirmwareBringsUpTheFirmwarePrompt() throws Exception {
        PetsAppDriver.deleteAccountData();
        // The tracker registers with software version 2.0.0, the version the published firmware is
        // compared against.
        PetsAppDriver.backend("POST", "v1/things", "{\"name\":\"Biscuit\",\"thingType\":\"PET\",\"petType\":\"DOG\",\"gender\":\"FEMALE\","
                + "\"deviceLinkOperation\":{\"kind\":\"REGISTER\",\"identifier\":\"" + MapJobsTest.IMEI + "\",\"softwareVersion\":\"2.0.0\"}}");
        MapJobsTest.report(MapJobsTest.IMEI, 47.6062, -122.3321, Instant.now());
        // 1.9.0 is older than the tracker's 2.0.0.
        PlatformBackend.releaseFirmware("PETS1", "FIRMWARE", "1.9.0", false);
        String prompt = driver.app.getString(R.string.required_firmware_update_title);
        driver.signInToHome();
        driver.awaitText("Biscuit");

        // the app checks the firmware of the trackers it knows as it opens
        int checks = PlatformBackend.firmwareChecks();
        // Reopening runs the opening checks again; the counter taken before shows when a new check
        // has run.
        reopen();
        driver.await("the firmware check", () -> PlatformBackend.firmwareChecks() > checks);
        // Twenty extra steps give any prompt from the check time to show before its absence is
        // asserted.
        for (int i = 0; i < 20; i++) {
            driver.step();
        }
        // Searches every dialog shown so far for one still showing with the prompt's title.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && PetsAppDriver.texts(d.getWindow().getDecorView()).contains(prompt)));

        // 2.1.0 is newer than 2.0.0, so the next opening must bring up the prompt.
        PlatformBackend.releaseFirmware("PETS1", "FIRMWARE", "2.1.0", false);
        reopen();
        driver.awaitDialog(prompt);
    }

    /**
     * Closes and relaunches the app, then waits until the pet's name is shown again.
     */
    private void reopen() {
        driver.closeApp();
        driver.launch();
        driver.awaitText("Biscuit");
    }

    /**
     * Tapping a pet's push notification opens the app (through the splash) on that pet. Alerts for
     * three pets come one after another; the notification shown is the last one's, and it opens that pet.
     */
    @Test
    public void notificationOpensHomeOnThatPet() throws Exception {
        PetsAppDriver.deleteAccountData();
        PetsAppDriver.createPet("Biscuit", "DOG");
        String olive = PetsAppDriver.createPet("Olive", "DOG");
        String ziggy = PetsAppDriver.createPet("Ziggy", "CAT");
        String marzipan = PetsAppDriver.createPet("Marzipan", "CAT");
        MainActivity home = driver.signInToHome();

        // The listener is built directly and fed the home activity as context, as a push arriving
        // while the app is open.
        PetsPushListener listener = new PetsPushListener();
        for (String[] pet : new String[][] {{"Olive", olive}, {"Ziggy", ziggy}, {"Marzipan", marzipan}}) {
            listener.onPushNotificationReceived(home, new PushNotification("Low battery", pet[0] + "'s tracker is at 4%",
                    Map.of("event", "LOW_BATTERY", "thingId", pet[1], "batteryPercentage", "4")));
        }
        // Three alerts leave one notification whose text is the last alert's, Marzipan's, so the
        // test expects each alert to replace the one before.
        var shown = shadowOf(driver.app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Marzipan's tracker is at 4%", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // the user taps it
        notification.contentIntent.send();
        driver.step();

        // A new MainActivity instance, not the one from sign-in, shows that the tap started home
        // again.
        driver.await("home opened again", () -> driver.top() instanceof MainActivity && driver.top() != home);
        TextView title = driver.top().findViewById(R.id.toolbar_title_textview);
        driver.await("Marzipan selected", () -> "Marzipan".contentEquals(title.getText()));
    }

    /** For a pet without a tracker, "order" opens the shop page in the browser. */
    @Test
    public void orderOpensTheShopInTheBrowser() throws Exception {
        PetsAppDriver.deleteAccountData();
        PetsAppDriver.createPet("Biscuit", "DOG");
        driver.signInToHome();

        // awaitText returns the view with the order text, and that view is tapped.
        driver.awaitText(driver.app.getString(R.string.dashboard_order_device)).performClick();

        driver.await("the browser", () -> !driver.outsideIntents.isEmpty());
        Intent browser = driver.outsideIntents.get(0);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser opens exactly the purchase URL from the app's resources.
        assertEquals(driver.app.getString(R.string.addDevicePurchaseURL), browser.getDataString());
    }
}
