/*
 * Drives the app through PetsAppDriver against the backend while a TrackerDevice, enabled on the
 * Bluetooth adapter, answers the app. Before each test the account data is cleared and the tracker
 * is powered on; after each test it is powered off. One helper walks the activation flow and
 * another links the tracker at the backend so a test can skip pairing. The backend readers assert
 * exactly one pet, which holds because every test creates a single pet after the account data is
 * cleared.
 */
package com.valsaro.pets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsaro.pets.activity.ActivateDeviceActivity;
import com.valsaro.pets.activity.MainActivity;
import com.valsaro.pets.beacon.BeaconDiscoverService;
import com.valsaro.pets.fragment.DeviceProfileFragment;
import com.valsaro.pets.fragment.onboardingble.DeviceConnectFragment;
import com.valsaro.pets.fragment.onboardingble.DeviceConnectionFailFragment;
import com.valsaro.pets.fragment.onboardingble.DeviceFoundFragment;
import com.valsaro.pets.fragment.onboardingble.JoinWifiFragment;
import com.valsaro.pets.fragment.onboardingble.PairDeviceInitFragment;
import com.valsaro.pets.fragment.onboardingble.WifiConnectSucceed;
import com.valsaro.pets.fragment.onboardingble.WifiSearchingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Instant;

import kotlin.Triple;
import standin.TrackerDevice;

/**
 * A user pairs the tracker and puts it on Wi-Fi, sees and removes it, turns its
 * light on; in the background the phone reports the tracker's data.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerJobsTest {
    /**
     * Shared by the tracker, the backend link request and the hardware id and device-screen
     * checks, so all three must use the same value.
     */
    private static final String IMEI = "356938035643809";

    @Rule
    public final PetsAppDriver driver = new PetsAppDriver();
    private final TrackerDevice tracker = new TrackerDevice("SUP643809", IMEI, "00:11:22:33:44:55");

    @Before
    public void setUp() throws Exception {
        // Clearing the account first means pet() can require exactly one pet.
        PetsAppDriver.deleteAccountData();
        // a phone with Bluetooth on, where the app may use it, and the tracker near it
        shadowOf(driver.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = driver.app.getSystemService(BluetoothManager.class).getAdapter();
        // The adapter is enabled before the tracker powers on it.
        shadowOf(adapter).setEnabled(true);
        tracker.powerOn(adapter);
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test fails, so one test's tracker is never left on the
        // adapter for the next.
        tracker.powerOff();
    }

    @Test
    public void userPairsTheTrackerAndPutsItOnWifi() throws Exception {
        ActivateDeviceActivity activate = pairAndChooseHome();
        PetsAppDriver.type(activate, R.id.etPassword, "secret-1");
        activate.findViewById(R.id.join_btn).performClick();

        driver.awaitFragment(WifiConnectSucceed.class);
        assertEquals("Home", tracker.getJoined().getSsid());
        // The backend learns the network after the success screen appears, so this waits instead
        // of reading at once.
        driver.await("the network at the backend", () -> device().getAsJsonArray("networkSsids").size() > 0);
        JsonObject device = device();
        assertEquals(IMEI, device.get("hardwareId").getAsString());
        assertEquals("ONBOARDED", device.get("onboardingStatus").getAsString());
        assertEquals("Home", device.getAsJsonArray("networkSsids").get(0).getAsJsonObject().get("name").getAsString());
        driver.awaitText("Done").performClick();
        driver.awaitActivity(MainActivity.class);
        driver.await("the dashboard without the activation button", () -> driver.findText("Activate tracker") == null);
    }

    @Test
    public void aWrongWifiPasswordKeepsTheUserOnTheJoinScreen() throws Exception {
        ActivateDeviceActivity activate = pairAndChooseHome();
        // This differs from the access point's "secret-1", so the tracker refuses the join.
        PetsAppDriver.type(activate, R.id.etPassword, "secret-2");
        activate.findViewById(R.id.join_btn).performClick();

        driver.await("the invalid password message", () -> activate.findViewById(R.id.invalid_password_tv).isShown());
        assertNotNull(driver.fragment(JoinWifiFragment.class));
        // Nothing joined and no network stored, yet device() still finds the tracker, because
        // pairing has already linked it to the pet.
        assertNull(tracker.getJoined());
        assertEquals(0, device().getAsJsonArray("networkSsids").size());
    }

    /** Activates the tracker for a pet from the dashboard up to the network "Home" the tracker sees. */
    private ActivateDeviceActivity pairAndChooseHome() throws Exception {
        // The tests type "secret-1" to succeed and "secret-2" to fail, which shows that this is
        // the password the tracker accepts for "Home".
        tracker.getAccessPoints().add(new TrackerDevice.AccessPoint("Home", new byte[] {1, 2, 3, 4, 5, 6}, (byte) 3, "secret-1"));
        PetsAppDriver.createPet("Biscuit", "DOG");
        driver.signInToHome();
        // The pet has no tracker yet, so the dashboard offers activation.
        driver.awaitText("Activate tracker").performClick();
        ActivateDeviceActivity activate = driver.awaitActivity(ActivateDeviceActivity.class);
        driver.awaitFragment(PairDeviceInitFragment.class).requireView().findViewById(R.id.next_btn).performClick();
        driver.awaitFragment(DeviceFoundFragment.class);
        tap(tracker.getName());
        driver.awaitFragment(WifiSearchingFragment.class);
        tap("Home");
        driver.awaitFragment(JoinWifiFragment.class);
        return activate;
    }

    @Test
    public void aTrackerWhoseDeviceInfoHoldsNoImeiShowsTheConnectionFailure() throws Exception {
        // another tracker, whose device-info reply is the status alone
        TrackerDevice other = new TrackerDevice("SUP000017", "", "00:11:22:33:44:66");
        // This tracker shares the adapter; the finally block powers it off because tearDown
        // handles only the main tracker.
        other.powerOn(driver.app.getSystemService(BluetoothManager.class).getAdapter());
        try {
            PetsAppDriver.createPet("Biscuit", "DOG");
            driver.signInToHome();
            driver.awaitText("Activate tracker").performClick();
            driver.awaitActivity(ActivateDeviceActivity.class);
            driver.awaitFragment(PairDeviceInitFragment.class).requireView().findViewById(R.id.next_btn).performClick();
            driver.awaitFragment(DeviceFoundFragment.class);
            tap(other.getName());
            driver.awaitFragment(DeviceConnectionFailFragment.class);
        } finally {
            other.powerOff();
        }
    }

    @Test
    public void userSeesTheTrackerAndRemovesIt() throws Exception {
        // createPet returns the pet's id, which links the tracker directly so this test starts
        // with a paired pet.
        linkTracker(PetsAppDriver.createPet("Biscuit", "DOG"));
        MainActivity main = driver.signInToHome();
        tap("Device");
        driver.awaitFragment(DeviceProfileFragment.class);
        driver.awaitText(tracker.getName());
        driver.awaitText(IMEI);
        driver.awaitText("Onboarded");

        main.findViewById(R.id.delete_device).performClick();
        driver.tapInDialog("Remove");

        // Accepts either a missing field or a JSON null as "no tracker".
        driver.await("the pet without its tracker at the backend", () -> !pet().has("currentDevice") || pet().get("currentDevice").isJsonNull());
        driver.awaitText("Activate tracker");
    }

    @Test
    public void userTurnsTheTrackerLightOnAndOff() throws Exception {
        linkTracker(PetsAppDriver.createPet("Biscuit", "DOG"));
        // the tracker last reported 15 % battery
        tracker.setBatteryPercent(15);
        // Reports 15 % battery with the current time, which leads the app to show the low-battery
        // heads-up before it turns the light on.
        PetsAppDriver.backend("POST", "v1/hardware/" + IMEI + "/sensors",
                "{\"device\":{\"batteryLevel\":15,\"batteryStatus\":0,\"timestamp\":\"" + Instant.now() + "\"}}");
        driver.signInToHome();
        // the first tap finds the tracker, which the phone has not seen yet, and connects to it
        tapTheLight("Device light OFF");
        // The phone has not seen the tracker yet, so the first tap asks to pair.
        driver.tapInDialog("Pair");
        DeviceConnectFragment connect = driver.awaitFragment(DeviceConnectFragment.class);
        driver.awaitText("Done").performClick();
        // back on the dashboard the app reads the light's state; the next tap turns it on, after a heads-up on the battery
        driver.await("the dashboard", () -> !connect.isAdded() && driver.findText("Device light OFF") != null);
        tapTheLight("Device light OFF");
        Dialog headsUp = driver.awaitDialog(driver.app.getString(R.string.heads_up));
        String warning = driver.app.getString(R.string.device_light_battery_low);
        assertNotNull(warning, PetsAppDriver.findView(headsUp.getWindow().getDecorView(), v -> v instanceof TextView t && warning.contentEquals(t.getText())));
        // The light stays off until the heads-up is dismissed.
        assertFalse(tracker.getLedOn());
        driver.tapInDialog(driver.app.getString(R.string.dismiss));
        driver.awaitText("Device light ON");
        assertTrue(tracker.getLedOn());
        // the next tap turns it off
        tapTheLight("Device light ON");
        driver.awaitText("Device light OFF");
        assertFalse(tracker.getLedOn());
    }

    /**
     * Starts at zero, so the first wait passes at once.
     */
    private long lastLightTap;

    /** Taps the light's card, which takes one tap a second. */
    private void tapTheLight(String shown) {
        // Waits more than 1000 ms after the previous tap.
        driver.await("a second after the last tap", () -> System.currentTimeMillis() - lastLightTap > 1000);
        tap(shown);
        lastLightTap = System.currentTimeMillis();
    }

    @Test
    public void backgroundRunReportsTheTrackersDataToTheBackend() throws Exception {
        tracker.setBatteryPercent(64);
        // a walk an hour ago: 420 steps in ten minutes
        tracker.getActivity().add(new Triple<>(System.currentTimeMillis() / 1000 - 3600, 600L, 420L));
        String pet = PetsAppDriver.createPet("Biscuit", "DOG");
        linkTracker(pet);
        driver.signInToHome();
        // Fires the alarm to start the background report.
        backgroundRun(driver);

        driver.await("the battery report at the backend", () -> sensors().has("device"));
        JsonObject sensors = sensors();
        assertEquals(64, sensors.getAsJsonObject("device").get("batteryLevel").getAsInt());
        // Any reading from 20.9 to 22.1 passes.
        assertEquals(21.5, sensors.getAsJsonObject("temperature").get("sensorValue").getAsDouble(), 0.6);
        JsonObject activity = JsonParser.parseString(PetsAppDriver.backend("GET", "v1/things/" + pet + "/activity", null)).getAsJsonObject();
        assertEquals(420, activity.getAsJsonArray("dailyActivity").get(0).getAsJsonObject().get("steps").getAsInt());
    }

    /** The app sets the alarm once it has a pet with a tracker; Android fires it and starts the background run. */
    static void backgroundRun(PetsAppDriver driver) throws PendingIntent.CanceledException {
        ShadowAlarmManager alarms = shadowOf(driver.app.getSystemService(AlarmManager.class));
        // Peeking leaves the alarm in place; getNextScheduledAlarm then takes it.
        driver.await("the alarm", () -> alarms.peekNextScheduledAlarm() != null);
        PendingIntent alarm = alarms.getNextScheduledAlarm().operation;
        alarm.send();
        // Lets the app handle the fired alarm before the started services are read.
        driver.step();
        Intent start = shadowOf(driver.app).getNextStartedService();
        // Skips other services the alarm path started; if BeaconDiscoverService never started,
        // start becomes null and this throws.
        while (!BeaconDiscoverService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(driver.app).getNextStartedService();
        }
        // Robolectric records started services without running them, so the service is built here
        // and given one onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(BeaconDiscoverService.class, start).create().startCommand(0, 1);
    }

    /** Taps the text where the user sees it: the view or row around it that takes taps. */
    private void tap(String text) {
        View row = driver.awaitText(text);
        // Climbs from the text view to the first ancestor with a click listener, such as a list
        // row or a card.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** Links the tracker to the pet at the backend, as a finished pairing leaves it. */
    private static void linkTracker(String petId) throws IOException {
        // Registers the tracker's IMEI as the pet's current device over BLE, the state a finished
        // pairing leaves.
        PetsAppDriver.backend("POST", "v1/things/" + petId + "/current-device",
                "{\"kind\":\"REGISTER\",\"identifier\":\"" + IMEI + "\",\"onboardingMethod\":\"BLE\"}");
    }

    private static JsonObject pet() {
        try {
            JsonArray pets = JsonParser.parseString(PetsAppDriver.backend("GET", "v1/things", null)).getAsJsonArray();
            assertEquals(1, pets.size());
            return pets.get(0).getAsJsonObject();
        } catch (IOException e) {
            // Wraps the checked exception so await conditions can call pet() directly.
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject device() {
        JsonElement device = pet().get("currentDevice");
        // Fails with "no tracker" when the field is missing or null.
        assertTrue("no tracker", device != null && device.isJsonObject());
        return device.getAsJsonObject();
    }

    private static JsonObject sensors() {
        try {
            // Looks up the sensors by the linked device's id, so a tracker must already be linked.
            return JsonParser.parseString(PetsAppDriver.backend("GET", "v1/devices/" + device().get("id").getAsString() + "/sensors", null))
                    .getAsJsonObject().getAsJsonObject("sensors");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
