/*
 * Drives the activity screens end to end under Robolectric against the backend. It registers a pet
 * with a tracker, posts one sensor report, then goes from the dashboard's activity tile through
 * the day, week and month tabs and into the goal editor. Account data is wiped and the pet created
 * before sign-in, so the dashboard starts from this state. The awaitTextIn helper polls one tab's
 * fragment, because a tab's fragment or its view may not exist or be filled yet when the test
 * reaches it. The saved goal is then read back from the backend by the pet's id.
 */
package com.valsaro.pets;

import static org.junit.Assert.assertEquals;

import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.valsaro.pets.fragment.DashboardFragment;
import com.valsaro.pets.fragment.petActivity.ActivitiesDayFragment;
import com.valsaro.pets.fragment.petActivity.ActivitiesFragment;
import com.valsaro.pets.fragment.petActivity.ActivitiesMonthFragment;
import com.valsaro.pets.fragment.petActivity.ActivitiesWeekFragment;
import com.valsaro.pets.fragment.petActivity.SetActivitiesGoalFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.OffsetDateTime;

/** The pet's activity by day, week and month, and its daily goal. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesJobsTest {
    /**
     * Tracker identifier used twice: to link the device when the pet is created, and in the sensor
     * endpoint path, so the report lands on this pet.
     */
    private static final String IMEI = "356938035643809";
    @Rule
    public final PetsAppDriver driver = new PetsAppDriver();

    @Test
    public void tabsShowTheTrackersActivityAndTheGoalIsSaved() throws Exception {
        PetsAppDriver.deleteAccountData();
        // A REGISTER link operation creates the pet and ties the tracker to it in one request.
        String pet = PetsAppDriver.backend("POST", "v1/things", "{\"name\":\"Biscuit\",\"thingType\":\"PET\","
                + "\"petType\":\"DOG\",\"gender\":\"FEMALE\",\"deviceLinkOperation\":{\"kind\":\"REGISTER\",\"identifier\":\"" + IMEI + "\"}}");
        // The id from the response is kept to read the saved goal back at the end.
        String petId = JsonParser.parseString(pet).getAsJsonObject().get("id").getAsString();
        // the tracker reports 45 active minutes today
        PetsAppDriver.backend("POST", "v1/hardware/" + IMEI + "/sensors", "{\"activity\":{\"increments\":[{\"steps\":3000,"
                + "\"timestamp\":\"" + OffsetDateTime.now().withHour(0).withMinute(30) + "\",\"duration\":2700}]}}");

        driver.signInToHome();
        driver.awaitFragment(DashboardFragment.class);
        // data binding attaches the tile's listener in the frame after its pets arrive
        driver.await("the activity tile's listener", () -> driver.top().findViewById(R.id.dashboardActivity).hasOnClickListeners());
        driver.top().findViewById(R.id.dashboardActivity).performClick();
        driver.awaitFragment(ActivitiesFragment.class);
        // 45 min comes from the report's duration: 2700 seconds / 60 = 45. It is stamped 00:30
        // today, so it falls inside the day, week and month shown.
        awaitTextIn(ActivitiesDayFragment.class, "45 min");
        ViewPager tabs = driver.top().findViewById(R.id.pager);
        driver.top().findViewById(R.id.toggleWeek).performClick();
        // The toggles drive the ViewPager: day is page 0, week page 1 and month page 2.
        assertEquals(1, tabs.getCurrentItem());
        awaitTextIn(ActivitiesWeekFragment.class, "45 min");
        driver.top().findViewById(R.id.toggleMonth).performClick();
        assertEquals(2, tabs.getCurrentItem());
        awaitTextIn(ActivitiesMonthFragment.class, "45 min");

        driver.top().findViewById(R.id.edit_goal_button).performClick();
        driver.awaitFragment(SetActivitiesGoalFragment.class);
        ((NumberPicker) driver.top().findViewById(R.id.numberPickerHours)).setValue(1);
        ((NumberPicker) driver.top().findViewById(R.id.numberPickerMinutes)).setValue(2);
        driver.top().findViewById(R.id.buttonSave).performClick();

        // Saving returns to the activities screen, where the new goal is shown.
        driver.awaitFragment(ActivitiesFragment.class);
        // The minutes picker's value 2 stands for 30 minutes here, as both this text and the saved
        // 90 below show.
        driver.awaitText("1 hr 30 min");
        String saved = PetsAppDriver.backend("GET", "v1/things/" + petId, null);
        // The backend keeps the goal in minutes: 1 hr 30 min is 60 + 30 = 90.
        assertEquals(90, JsonParser.parseString(saved).getAsJsonObject().getAsJsonObject("goals").get("dailyActivityGoal").getAsInt());
    }

    /**
     * Waits until the given tab's fragment exists, has a view, and the texts collected from that
     * view contain the text. The null checks cover a tab that has not yet been created or
     * inflated.
     */
    private void awaitTextIn(Class<? extends Fragment> type, String text) {
        driver.await(text + " in " + type.getSimpleName(), () -> {
            Fragment tab = driver.fragment(type);
            return tab != null && tab.getView() != null && PetsAppDriver.texts(tab.getView()).contains(text);
        });
    }
}
