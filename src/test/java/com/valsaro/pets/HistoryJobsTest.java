package com.valsaro.pets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.valsaro.pets.fragment.DayViewFragment;
import com.valsaro.pets.fragment.MapFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.Instant;

/** J13 to J15: the pet's day of location history, and its adventures recorded, shown and deleted. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {
    private PetsAppDriver driver;

    @BeforeClass
    public static void startServers() throws Exception {
        PetsAppDriver.startServers();
    }

    @AfterClass
    public static void stopServers() {
        PetsAppDriver.stopServers();
    }

    @Before
    public void setUp() throws Exception {
        driver = new PetsAppDriver();
    }

    @After
    public void tearDown() {
        driver.close();
    }

    /** Signs in, opens the map and the pet's tracking sheet. */
    private MapFragment openSheet(String name) {
        MapFragment map = MapJobsTest.openMap(driver);
        MapJobsTest.drawerTile(driver, map, name).performClick();
        driver.await("the tracking sheet", map.requireView().findViewById(R.id.start_tracking_layout)::isShown);
        return map;
    }

    @Test
    public void theDayViewShowsTodaysPlacesAndNoneForTheDayBefore() throws Exception {
        MapJobsTest.petWithTracker("Biscuit", MapJobsTest.IMEI, 47.6062, -122.3321);
        MapJobsTest.report(MapJobsTest.IMEI, 47.6090, -122.3350, Instant.now().minus(Duration.ofMinutes(1)));
        openSheet("Biscuit").requireView().findViewById(R.id.location_history_button).performClick();

        View day = driver.awaitFragment(DayViewFragment.class).requireView();
        driver.await("today's time slider", day.findViewById(R.id.time_slider)::isShown);
        assertEquals(driver.app.getString(R.string.today), ((TextView) day.findViewById(R.id.day_text)).getText().toString());
        assertFalse("no next day after today", day.findViewById(R.id.next_day).isEnabled());

        day.findViewById(R.id.previous_day).performClick();
        driver.await("no places the day before", () -> driver.findText("No location data for this day.") != null);
        assertFalse(day.findViewById(R.id.time_slider).isShown());
    }
}
