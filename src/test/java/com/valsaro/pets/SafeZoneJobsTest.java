/*
 * Robolectric tests that drive the app through its safe-zone screens and check the result both in
 * the list rows and in the geofence JSON that PetsAppDriver.backend returns. Each test starts from
 * wiped account data, reaches the zone details through openZoneDetails, and saves with
 * nameAndSave. The pet, tracker and map come from MapJobsTest helpers, and row and status read
 * back what the list and the backend now hold.
 */
package com.valsaro.pets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsaro.pets.activity.MainActivity;
import com.valsaro.pets.fragment.ConfirmSafezoneDetailsFragment;
import com.valsaro.pets.fragment.CreateSafezoneFragment;
import com.valsaro.pets.fragment.MapFragment;
import com.valsaro.pets.fragment.PetSelectFragment;
import com.valsaro.pets.fragment.SafeZoneListFragment;
import com.valsaro.pets.model.enums.Status;
import com.valsaro.pets.model.geofence.GeofenceResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import standin.PlatformBackend;

/** A safe zone is created for a pet, listed, changed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class SafeZoneJobsTest {
    /**
     * JUnit 4 builds a new test instance for every test method, so each test gets a fresh driver
     * rule wrapped around it, and every helper here goes through it.
     */
    @Rule
    public final PetsAppDriver driver = new PetsAppDriver();

    @Before
    public void newAccount() throws IOException {
        // Wiping the account first leaves the backend with no zones, which is why the tests can
        // read the zone they just saved at index 0 of geofences().
        PetsAppDriver.deleteAccountData();
    }

    /**
     * The GET has no body. The reply must be a JSON array, because Gson's getAsJsonArray throws on
     * any other element.
     */
    static JsonArray geofences() throws IOException {
        return JsonParser.parseString(PetsAppDriver.backend("GET", "v1/geo-fences", null)).getAsJsonArray();
    }

    /**
     * From the map of a pet with a tracker and no safe zone: "add a safe zone", then the zone's
     * details at the point the user picked. (The pick needs the Google map, which can't load here:
     * the details open as the drawing screen's Next opens them.)
     */
    private ConfirmSafezoneDetailsFragment openZoneDetails(LatLng point, double radiusMeters) throws IOException {
        // The pet's tracker is placed at the same point the zone is centred on.
        MapJobsTest.petWithTracker("Biscuit", MapJobsTest.IMEI, point.latitude, point.longitude);
        MapFragment map = MapJobsTest.openMap(driver);
        // The help action is awaited until it is shown, so the click lands on a visible view.
        View add = map.requireView().findViewById(R.id.map_help_add_safezone_action);
        driver.await("the add-safe-zone help", add::isShown);
        add.performClick();
        driver.awaitFragment(CreateSafezoneFragment.class);
        MainActivity main = (MainActivity) driver.top();
        // The details fragment is put on the back stack above the drawing screen, so going back
        // returns to the drawing screen. The third argument is passed as null.
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, ConfirmSafezoneDetailsFragment.Companion.newInstance(point, radiusMeters, null))
                .addToBackStack(null).commit();
        return driver.awaitFragment(ConfirmSafezoneDetailsFragment.class);
    }

    /** Names the zone and taps Save in the toolbar (only an enabled item acts). */
    private void nameAndSave(ConfirmSafezoneDetailsFragment details, String name) {
        ((TextView) details.requireView().findViewById(R.id.radius_distance)).setText(name);
        // Running the app once lets the typed name reach the toolbar before Save is checked.
        driver.step();
        Toolbar toolbar = driver.top().findViewById(R.id.toolbar);
        assertTrue("Save enabled", toolbar.getMenu().findItem(R.id.safe_zone_menu_item).isEnabled());
        toolbar.getMenu().performIdentifierAction(R.id.safe_zone_menu_item, 0);
    }

    @Test
    public void aSafeZoneIsCreatedForThePetListedSwitchedOffAndDeleted() throws Exception {
        nameAndSave(openZoneDetails(new LatLng(47.6062, -122.3321), 91.44), "Home");

        // back on the list, which shows the zone the backend now holds for the pet's tracker
        SafeZoneListFragment list = driver.awaitFragment(SafeZoneListFragment.class);
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view_safezones_by_pet);
        // After the wipe, the saved zone is the only entry.
        JsonObject zone = geofences().get(0).getAsJsonObject();
        assertEquals("ACTIVE", zone.get("status").getAsString());
        // The 0.01 tolerance allows the stored radius to differ by rounding.
        assertEquals(91.44, zone.getAsJsonObject("geofence").get("radius").getAsDouble(), 0.01);
        // The single device is Biscuit's tracker, the only pet in this test.
        assertEquals(1, zone.getAsJsonArray("deviceIds").size());

        // The wait below needs three things to agree: the backend's status, the zone held in the
        // row's tag, and the unchecked toggle. Without the tag and toggle checks, the test would
        // pass before the list had taken the answer.
        row(rows, "Home").findViewById(R.id.status_toggle).performClick();
        // the backend's answer has reached the list (the row's zone is switched off once it has)
        driver.await("the zone switched off", () -> "INACTIVE".equals(status())
                && ((GeofenceResponse) row(rows, "Home").getTag()).getStatus() == Status.INACTIVE
                && !((android.widget.ToggleButton) row(rows, "Home").findViewById(R.id.status_toggle)).isChecked());

        row(rows, "Home").findViewById(R.id.delete_safezone).performClick();
        driver.tapInDialog(driver.app.getString(R.string.safeZonesDeleteAlertConfirm));
        // The lambda wraps the checked IOException in an AssertionError because the await
        // condition cannot throw it.
        driver.await("the zone deleted", () -> { try { return geofences().isEmpty(); } catch (IOException e) { throw new AssertionError(e); } });
        // Once the zone is deleted, the app is expected to return to the map.
        driver.awaitFragment(MapFragment.class);
    }

    @Test
    public void switchingOffAZoneOfTwoPetsKeepsBothPets() throws Exception {
        // A second pet with its own IMEI is placed at the zone's point, so the saved zone holds
        // two devices, as the assertion two lines down checks.
        MapJobsTest.petWithTracker("Luna", "356938035643817", 47.6062, -122.3321);
        nameAndSave(openZoneDetails(new LatLng(47.6062, -122.3321), 91.44), "Home");
        SafeZoneListFragment list = driver.awaitFragment(SafeZoneListFragment.class);
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view_safezones_by_pet);
        assertEquals(2, geofences().get(0).getAsJsonObject().getAsJsonArray("deviceIds").size());

        row(rows, "Home").findViewById(R.id.status_toggle).performClick();
        driver.await("the zone switched off", () -> "INACTIVE".equals(status()));
        // Switching the zone off must leave both devices on it.
        assertEquals(2, geofences().get(0).getAsJsonObject().getAsJsonArray("deviceIds").size());
    }

    @Test
    public void aZoneWhoseDeleteFailsStaysListed() throws Exception {
        nameAndSave(openZoneDetails(new LatLng(47.6062, -122.3321), 91.44), "Home");
        SafeZoneListFragment list = driver.awaitFragment(SafeZoneListFragment.class);
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view_safezones_by_pet);

        // The backend is stopped after the delete dialog opens but before Confirm is tapped, so
        // only the delete request fails.
        row(rows, "Home").findViewById(R.id.delete_safezone).performClick();
        // the backend can't be reached when the user confirms
        PlatformBackend.stop();
        driver.tapInDialog(driver.app.getString(R.string.safeZonesDeleteAlertConfirm));
        driver.awaitDialog(driver.app.getString(R.string.genericAlertMessageTitle));
        // The row is looked up again after the error dialog, and the test relies on that lookup
        // still finding Home.
        row(rows, "Home");
    }

    @Test
    public void savingAZonesPetsGoesBackToTheList() throws Exception {
        nameAndSave(openZoneDetails(new LatLng(47.6062, -122.3321), 91.44), "Home");
        SafeZoneListFragment list = driver.awaitFragment(SafeZoneListFragment.class);
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view_safezones_by_pet);

        // The arrow opens the pet choice, which is saved with its selection unchanged.
        row(rows, "Home").findViewById(R.id.rightArrow).performClick();
        PetSelectFragment select = driver.awaitFragment(PetSelectFragment.class);
        select.requireView().findViewById(R.id.pet_select_save_button).performClick();
        // the update succeeds, so the pet choice closes and the list is back
        driver.await("back on the list", () -> driver.fragment(PetSelectFragment.class) == null
                && driver.fragment(SafeZoneListFragment.class) != null);
        // The update keeps the zone at its one device.
        assertEquals(1, geofences().get(0).getAsJsonObject().getAsJsonArray("deviceIds").size());
    }

    @Test
    public void aSecondZoneUnderTheSameNameIsTurnedDownWithTheDuplicateNameMessage() throws Exception {
        // A zone named Home with no devices is created directly at the backend. Its coordinates
        // are in GeoJSON order, longitude then latitude.
        PetsAppDriver.backend("POST", "v1/geo-fences", "{\"name\":\"Home\",\"status\":\"ACTIVE\",\"geofence\":{\"point\":"
                + "{\"type\":\"Point\",\"coordinates\":[-122.3,47.6]},\"radius\":100,\"shape\":\"CIRCLE\"},"
                + "\"deviceIds\":[],\"thingIds\":[],\"allThings\":false}");
        nameAndSave(openZoneDetails(new LatLng(47.6062, -122.3321), 91.44), "Home");

        driver.awaitDialog(driver.app.getString(R.string.duplicate_geofence_error_title));
        // The second Home is turned down, so the backend still holds one zone.
        assertEquals(1, geofences().size());
    }

    @Test
    public void aRowReboundToAZoneWithFewerPetsShowsOnlyThatZonesIcons() throws Exception {
        MapJobsTest.petWithTracker("Luna", "356938035643817", 47.6062, -122.3321);
        // Park holds no devices, while Home (saved below) gets both pets, so the two rows differ
        // in icon count.
        PetsAppDriver.backend("POST", "v1/geo-fences", "{\"name\":\"Park\",\"status\":\"ACTIVE\",\"geofence\":{\"point\":"
                + "{\"type\":\"Point\",\"coordinates\":[-122.3,47.6]},\"radius\":100,\"shape\":\"CIRCLE\"},"
                + "\"deviceIds\":[],\"thingIds\":[],\"allThings\":false}");
        nameAndSave(openZoneDetails(new LatLng(47.6062, -122.3321), 91.44), "Home");
        RecyclerView rows = driver.awaitFragment(SafeZoneListFragment.class).requireView().findViewById(R.id.recycler_view_safezones_by_pet);
        View home = row(rows, "Home");
        // With two pets, Home's second pet icon is visible.
        assertEquals(View.VISIBLE, home.findViewById(R.id.second_mini_pet_icon).getVisibility());

        // Home's row is recycled for Park, which holds no pet's device
        rows.getAdapter().onBindViewHolder(rows.getChildViewHolder(home), rows.getChildAdapterPosition(row(rows, "Park")));
        assertEquals(View.GONE, home.findViewById(R.id.second_mini_pet_icon).getVisibility());
        assertNull(((ImageView) home.findViewById(R.id.mini_item_pet_layout_imageview)).getDrawable());
    }

    private View row(RecyclerView rows, String name) {
        // The row lookup is delegated to the map tests' helper, which finds the row by the given
        // name.
        return MapJobsTest.listItem(driver, rows, name);
    }

    private static String status() {
        try {
            // The status of the first (and here only) zone is returned, with IOException turned
            // into an AssertionError so the method can be called inside await conditions.
            return geofences().get(0).getAsJsonObject().get("status").getAsString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
