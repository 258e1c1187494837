/*
 * Tests location history and adventures end to end. Pets, tracker reports and timelines are set up
 * at the backend, then the map's tracking sheet leads to the day view, the adventure recorder and
 * the adventure list. Setup borrows MapJobsTest's static helpers for the pet, its reports, the map
 * and list lookup. openSheet is the common entry, and newAccount wipes the account before each
 * test. Times go through todayAgo, so data falls on the phone's current calendar day, the day
 * these screens count. timeline reads the first timeline the backend lists.
 */
package com.valsaro.pets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.pets.fragment.AdventureListFragment;
import com.valsaro.pets.fragment.DayViewFragment;
import com.valsaro.pets.fragment.LocationHistoryFragment;
import com.valsaro.pets.fragment.MapFragment;
import com.valsaro.pets.fragment.PetTimelineFragment;
import com.valsaro.pets.fragment.TimelineSaveDialogFragment;
import com.valsaro.pets.fragment.ViewAdventureFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

/** The pet's day of location history, and its adventures recorded, shown and deleted. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {
    @Rule
    public final PetsAppDriver driver = new PetsAppDriver();

    @Before
    public void newAccount() throws IOException {
        PetsAppDriver.deleteAccountData();
    }

    /** Signs in, opens the map and the pet's tracking sheet. */
    private MapFragment openSheet(String name) {
        MapFragment map = MapJobsTest.openMap(driver);
        MapJobsTest.drawerTile(driver, map, name).performClick();
        // The sheet's layout is looked up once, before the wait, and its isShown is polled as the
        // condition.
        driver.await("the tracking sheet", map.requireView().findViewById(R.id.start_tracking_layout)::isShown);
        return map;
    }

    @Test
    public void theDayViewShowsTodaysPlacesAndNoneForTheDayBefore() throws Exception {
        MapJobsTest.petWithTracker("Biscuit", MapJobsTest.IMEI, 47.6062, -122.3321);
        // One report a minute ago, kept within today, gives the day view a place for today.
        MapJobsTest.report(MapJobsTest.IMEI, 47.6090, -122.3350, todayAgo(Duration.ofMinutes(1)));
        openSheet("Biscuit").requireView().findViewById(R.id.location_history_button).performClick();

        View day = driver.awaitFragment(DayViewFragment.class).requireView();
        driver.await("today's time slider", day.findViewById(R.id.time_slider)::isShown);
        assertEquals(driver.app.getString(R.string.today), ((TextView) day.findViewById(R.id.day_text)).getText().toString());
        // Today is the latest day the view offers.
        assertFalse("no next day after today", day.findViewById(R.id.next_day).isEnabled());

        day.findViewById(R.id.previous_day).performClick();
        // The day before has no reports, so the empty message appears and the slider is hidden.
        driver.await("no places the day before", () -> driver.findText("No location data for this day.") != null);
        assertFalse(day.findViewById(R.id.time_slider).isShown());
    }

    /** The time so long ago, but not before midnight: the app's lists and day view count the phone's calendar day. */
    private static Instant todayAgo(Duration ago) {
        // Truncating to whole seconds makes the instant's text carry no fraction in the posted
        // JSON.
        Instant then = Instant.now().minus(ago).truncatedTo(ChronoUnit.SECONDS);
        Instant midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant();
        // Near midnight the time could fall on yesterday, so it is clamped to midnight. For
        // example, at 00:10, asking for 30 minutes ago gives midnight instead of 23:40 the day
        // before.
        return then.isBefore(midnight) ? midnight : then;
    }

    /**
     * Takes the first timeline listed. get(0) throws when there is none yet, which the wait at the
     * start of recording treats as not yet.
     */
    static JsonObject timeline() throws IOException {
        return JsonParser.parseString(PetsAppDriver.backend("GET", "v1/timelines", null)).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** The user takes a photo with the camera app the screen opened. */
    private void takePhoto(View record) throws IOException {
        // Granted before the tap, so the camera opens without a permission request.
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        record.findViewById(R.id.camera_icon).performClick();
        driver.await("the camera", () -> driver.outsideIntents.stream().anyMatch(i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())));
        Intent camera = driver.outsideIntents.stream().filter(i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())).findFirst().get();
        // The JPEG goes into the last file listed under the app's images directory, where the
        // capture intent's output is expected.
        File[] files = new File(driver.app.getFilesDir(), "images").listFiles();
        try (FileOutputStream out = new FileOutputStream(files[files.length - 1])) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is delivered to the activity on top, which started the capture.
        shadowOf(driver.top()).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void anAdventureIsRecordedWithAPhotoAndSavedUnderItsName() throws Exception {
        MapJobsTest.petWithTracker("Biscuit", MapJobsTest.IMEI, 47.6062, -122.3321);
        openSheet("Biscuit").requireView().findViewById(R.id.record_adventure_button).performClick();
        View record = driver.awaitFragment(PetTimelineFragment.class).requireView();
        // Dismissing the introductory dialog starts the recording.
        driver.tapInDialog(driver.app.getString(R.string.got_it));
        // Until the backend lists a timeline, timeline() throws and the wait treats that as false.
        driver.await("the adventure started in the backend", () -> { try { return timeline() != null; } catch (Exception e) { return false; } });

        takePhoto(record);
        // number_of_mements formatted with 1 is the text for one moment, the photo just taken.
        driver.await("one moment", () -> driver.findText(driver.app.getString(R.string.number_of_mements, 1)) != null);
        String content = timeline().get("contentId").getAsString();
        // The photo is stored as the single attachment of the timeline's content.
        assertEquals(1, JsonParser.parseString(PetsAppDriver.backend("GET", "v1/content/" + content, null)).getAsJsonObject()
                .getAsJsonArray("attachments").size());

        record.findViewById(R.id.finish_button).performClick();
        // The save screen is a dialog fragment, so its views are found from the dialog window's
        // decor view.
        View save = driver.awaitFragment(TimelineSaveDialogFragment.class).requireDialog().getWindow().getDecorView();
        ((TextView) save.findViewById(R.id.input)).setText("Park walk");
        save.findViewById(R.id.save).performClick();
        // Confirming the note after saving closes the dialog.
        save.findViewById(R.id.got_it_btn).performClick();
        driver.await("the adventure saved under its name", () -> { try { return "Park walk".equals(timeline().get("name").getAsString()); } catch (IOException e) { throw new AssertionError(e); } });
    }

    @Test
    public void todaysAdventureIsListedShownAndDeleted() throws Exception {
        String pet = MapJobsTest.petWithTracker("Biscuit", MapJobsTest.IMEI, 47.6062, -122.3321);
        // A 20-minute timeline from 30 to 10 minutes ago, both ends clamped to today so it appears
        // in today's list.
        PetsAppDriver.backend("POST", "v1/timelines", "{\"thingId\":\"" + pet + "\",\"name\":\"Park walk\",\"startDateTime\":\""
                + todayAgo(Duration.ofMinutes(30)) + "\",\"endDateTime\":\"" + todayAgo(Duration.ofMinutes(10)) + "\"}");
        openSheet("Biscuit").requireView().findViewById(R.id.location_history_button).performClick();
        driver.awaitFragment(LocationHistoryFragment.class).requireView().findViewById(R.id.adventures_tab).performClick();

        RecyclerView list = driver.awaitFragment(AdventureListFragment.class).requireView().findViewById(R.id.adventure_recycler_view);
        MapJobsTest.listItem(driver, list, "Park walk").performClick();

        View adventure = driver.awaitFragment(ViewAdventureFragment.class).requireView();
        driver.await("the adventure's name", () -> "Park walk".contentEquals(((TextView) adventure.findViewById(R.id.adventure_name)).getText()));
        adventure.findViewById(R.id.delete_adventure_button).performClick();
        driver.tapInDialog(driver.app.getString(R.string.delete));
        // After deletion the backend's timeline list must be empty, not just the screen.
        driver.await("the adventure deleted", () -> { try { return JsonParser.parseString(PetsAppDriver.backend("GET", "v1/timelines", null))
                .getAsJsonObject().getAsJsonArray("data").isEmpty(); } catch (IOException e) { throw new AssertionError(e); } });
        driver.awaitText(driver.app.getString(R.string.no_adventures_today));
    }
}
