/*
 * Seeds two notifications for the test user through the backend, signs in, opens the notification
 * center from the bell and then reads one, snoozes the other for an hour and deletes it. After
 * each tap the test polls the backend's notification list rather than the screen, finding a
 * notification by its body text, so each body must differ from the others.
 */
package com.valsaro.pets;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsaro.pets.fragment.DashboardFragment;
import com.valsaro.pets.fragment.NotificationCenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import standin.SignInService;

/** The notification center reads, snoozes and deletes notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobsTest {
    @Rule
    public final PetsAppDriver driver = new PetsAppDriver();

    @Test
    public void notificationsAreReadSnoozedAndDeleted() throws Exception {
        // Wiping the account first leaves only the two notifications sent below, which the final
        // count of 1 relies on.
        PetsAppDriver.deleteAccountData();
        PetsAppDriver.createPet("Biscuit", "DOG");
        notifyUser("Biscuit left the safe zone");
        notifyUser("Biscuit's tracker battery is low");
        driver.signInToHome();
        driver.awaitFragment(DashboardFragment.class);
        // The bell's badge may appear after the dashboard does, so the test waits for it; the tap
        // goes to the badge's parent view.
        driver.await("the bell", () -> driver.top().findViewById(R.id.bell_icon_badge) != null);
        ((View) driver.top().findViewById(R.id.bell_icon_badge).getParent()).performClick();
        driver.awaitFragment(NotificationCenter.class);
        row("Biscuit's tracker battery is low").findViewById(R.id.notification_details).performClick();
        // field returns the backend value as a string, so a JSON true reads as "true".
        driver.await("read in the backend", () -> "true".equals(field("Biscuit's tracker battery is low", "read")));

        row("Biscuit left the safe zone").findViewById(R.id.snooze_icon).performClick();
        driver.tapInDialog("1 hour");
        // A snooze shows as a remindAt value; field gives null while it is absent or JSON null.
        driver.await("snoozed in the backend", () -> field("Biscuit left the safe zone", "remindAt") != null);

        row("Biscuit left the safe zone").findViewById(R.id.delete_icon).performClick();
        // Two notifications were sent and one is deleted, so the backend should hold one; the
        // row's removal on screen is awaited separately.
        driver.await("deleted in the backend", () -> notifications().size() == 1);
        driver.await("the row gone", () -> driver.findText("Biscuit left the safe zone") == null);
        assertEquals(1, notifications().size());
    }

    private void notifyUser(String body) throws IOException {
        // Posts as an operator to the backend's notify endpoint for SignInService.USER_ID, the
        // same user the app signs in as.
        PetsAppDriver.backend("POST", "v1/operations/notify/user/" + SignInService.USER_ID,
                "{\"name\":\"SAFE_ZONE\",\"title\":\"Biscuit\",\"body\":\"" + body + "\",\"customData\":{}}");
    }

    /** The row of the notification with the body, as shown. */
    private View row(String body) {
        // Takes the grandparent of the body's TextView as the row that holds the details, snooze
        // and delete views.
        return (View) driver.awaitText(body).getParent().getParent();
    }

    private static JsonArray notifications() {
        try {
            return JsonParser.parseString(PetsAppDriver.backend("GET", "v1/users/notifications", null)).getAsJsonArray();
        } catch (IOException e) {
            // Rethrown unchecked so the lookup can run inside the BooleanSupplier conditions given
            // to await.
            throw new AssertionError(e);
        }
    }

    /** A field of the notification with the body in the backend, as a string, or null. */
    private static String field(String body, String name) {
        for (JsonElement element : notifications()) {
            JsonObject n = element.getAsJsonObject();
            // Only the first notification whose body matches is checked.
            if (body.equals(n.getAsJsonObject("notificationData").getAsJsonObject("notificationContent").get("body").getAsString())) {
                return n.has(name) && !n.get(name).isJsonNull() ? n.get(name).getAsString() : null;
            }
        }
        return null;
    }
}
