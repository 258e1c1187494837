package com.valsaro.pets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.valsaro.pets.fragment.DashboardFragment;
import com.valsaro.pets.fragment.DirectionsFragment;
import com.valsaro.pets.fragment.MapFragment;
import com.valsaro.pets.fragment.PetsFoundFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Instant;

import standin.TrackerDevice;

/** The user's pets on the map tab, their tracking sheet, and lost-pet tracking. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
    static final String IMEI = "356938035643809";
    @Rule
    public final PetsAppDriver driver = new PetsAppDriver();

    @Before
    public void newAccount() throws IOException {
        PetsAppDriver.deleteAccountData();
    }

    /** A pet whose tracker (IMEI) has reported a location and battery level; returns the pet's id. */
    static String petWithTracker(String name, String imei, double latitude, double longitude) throws IOException {
        String pet = PetsAppDriver.backend("POST", "v1/things", "{\"name\":\"" + name
                + "\",\"thingType\":\"PET\",\"petType\":\"DOG\",\"gender\":\"FEMALE\",\"deviceLinkOperation\":"
                + "{\"kind\":\"REGISTER\",\"identifier\":\"" + imei + "\",\"onboardingMethod\":\"BLE\"}}");
        report(imei, latitude, longitude, Instant.now());
        return com.google.gson.JsonParser.parseString(pet).getAsJsonObject().get("id").getAsString();
    }

    /** The tracker reports where it is, as it does through the backend's report endpoint. */
    static void report(String imei, double latitude, double longitude, Instant at) throws IOException {
        PetsAppDriver.backend("POST", "v1/hardware/" + imei + "/sensors", "{\"location\":{\"latitude\":"
                + latitude + ",\"longitude\":" + longitude + ",\"altitude\":0,\"radius\":10,\"speed\":0,\"timestamp\":\""
                + at + "\"},\"device\":{\"batteryLevel\":80,\"batteryStatus\":0,\"timestamp\":\"" + at + "\"}}");
    }

    /** Signs in and taps the map tab. */
    static MapFragment openMap(PetsAppDriver driver) {
        driver.signInToHome().findViewById(R.id.navigation_location).performClick();
        return driver.awaitFragment(MapFragment.class);
    }

    /** The drawer's tile of the pet, once the map has listed it. */
    static View drawerTile(PetsAppDriver driver, MapFragment map, String name) {
        return listItem(driver, map.requireView().findViewById(R.id.map_pet_list), name).findViewById(R.id.pet_status_info_container);
    }

    /** The list's item showing the text, once it is bound and the list has settled. */
    static View listItem(PetsAppDriver driver, RecyclerView list, String text) {
        driver.await("the list shows " + text, () -> item(list, text) != null && !list.isAnimating());
        return item(list, text);
    }

    private static View item(RecyclerView list, String text) {
        View label = PetsAppDriver.findView(list, v -> v instanceof TextView t && text.contentEquals(t.getText()));
        View item = label == null ? null : list.findContainingItemView(label);
        return item != null && list.getChildAdapterPosition(item) != RecyclerView.NO_POSITION ? item : null;
    }

    @Test
    public void theMapListsThePetsAndShowsTheTrackingSheetOfTheOneSelected() throws Exception {
        petWithTracker("Biscuit", IMEI, 47.6062, -122.3321);
        MapFragment map = openMap(driver);

        drawerTile(driver, map, "Biscuit").performClick();

        View sheet = map.requireView().findViewById(R.id.start_tracking_layout);
        driver.await("the tracking sheet", sheet::isShown);
        assertEquals("Biscuit", ((TextView) sheet.findViewById(R.id.pet_name)).getText().toString());
    }

    /** Taps the button with the text in the dialog that shows it. */
    static boolean lostModeOn(String pet) throws IOException {
        var device = com.google.gson.JsonParser.parseString(PetsAppDriver.backend("GET", "v1/things/" + pet, null))
                .getAsJsonObject().getAsJsonObject("currentDevice");
        return device.has("lostModeData") && device.getAsJsonObject("lostModeData").get("lostModeCommandEnabled").getAsBoolean();
    }

    @Test
    public void trackingModeTurnsOnWithDirectionsAndOffWhenTheUserStops() throws Exception {
        // the phone is a few hundred metres north of where Biscuit's tracker reports
        LatLng phone = phoneAt(47.6097, -122.3331);
        String pet = trackBiscuit();
        DirectionsFragment directions = driver.awaitFragment(DirectionsFragment.class);

        TextView goEnd = directions.requireView().findViewById(R.id.go_end_toggle);
        goEnd.performClick();
        assertEquals(driver.app.getString(R.string.end), goEnd.getText().toString());
        awaitStep(directions, phone, new LatLng(47.6062, -122.3321));
        assertEquals("Head south to the destination", ((TextView) directions.requireView().findViewById(R.id.direction_text)).getText().toString());
        // the tracker reports Biscuit elsewhere: once polled, the phone's next fix asks for the route to there
        report(IMEI, 47.6080, -122.3290, Instant.now());
        driver.await("Biscuit's new spot polled", () -> directions.getTrackingData().getSensors().getLocation().getLatitude() == 47.6080);
        awaitStep(directions, phoneAt(47.6095, -122.3331), new LatLng(47.6080, -122.3290));
        goEnd.performClick();
        driver.tapInDialog(driver.app.getString(R.string.stop_tracking));
        driver.awaitFragment(MapFragment.class);
        assertFalse(lostModeOn(pet));
    }

    /** The phone's GPS fix. */
    private LatLng phoneAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(driver.app.getSystemService(LocationManager.class)).simulateLocation(fix);
        return new LatLng(latitude, longitude);
    }

    /** Waits for the directions' step to be the route service's one from the phone to the pet, with its distance. */
    private void awaitStep(DirectionsFragment directions, LatLng phone, LatLng pet) {
        String metres = Math.round(SphericalUtil.computeDistanceBetween(phone, pet)) + " m";
        TextView distance = directions.requireView().findViewById(R.id.current_step_distance);
        driver.await("a step of " + metres, () -> distance.isShown() && metres.contentEquals(distance.getText()));
    }

    @Test
    public void aLostPetsTrackerInBluetoothRangeIsFoundAndLostModeTurnsOff() throws Exception {
        // Bluetooth on, the tracker out of range
        shadowOf(driver.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = driver.app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        String pet = trackBiscuit();

        // the tracker comes into range and the app's background run sees it
        TrackerDevice tracker = new TrackerDevice("SUP643809", IMEI, "00:11:22:33:44:55");
        tracker.powerOn(adapter);
        try {
            TrackerJobsTest.backgroundRun(driver);
            driver.awaitDialog(driver.app.getString(R.string.have_you_found_pet, "Biscuit"));
            driver.tapInDialog(driver.app.getString(R.string.yes));
            PetsFoundFragment found = driver.awaitFragment(PetsFoundFragment.class);
            assertEquals(driver.app.getString(R.string.found_pet_title, "Biscuit"), ((TextView) found.requireView().findViewById(R.id.pet_found_title)).getText().toString());
            found.requireView().findViewById(R.id.done_btn).performClick();
            driver.awaitFragment(DashboardFragment.class);
            assertFalse(lostModeOn(pet));
        } finally {
            tracker.powerOff();
        }
    }

    /**
     * Biscuit with a tracker, put in tracking mode from the map. The tracker isn't near by Bluetooth: the backend
     * puts it in lost mode and the directions open. Returns the pet's id.
     */
    private String trackBiscuit() throws IOException {
        String pet = petWithTracker("Biscuit", IMEI, 47.6062, -122.3321);
        MapFragment map = openMap(driver);
        drawerTile(driver, map, "Biscuit").performClick();
        map.requireView().findViewById(R.id.track_mode_button).performClick();
        driver.tapInDialog(driver.app.getString(R.string.start_tracking));
        driver.awaitFragment(DirectionsFragment.class);
        driver.await("lost mode on in the backend", () -> { try { return lostModeOn(pet); } catch (IOException e) { throw new AssertionError(e); } });
        return pet;
    }
}
