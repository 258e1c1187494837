/*
 * Exercises the health journal under Robolectric against the backend. It covers documents made
 * from a camera photo, then shared and deleted; a title that must be non-empty before saving; and
 * appointments and reminders created, edited and deleted. Two reminder tests check that editing
 * only the time or only the date keeps the other part, one in a zone west of UTC. Every test
 * starts from setUp, which wipes the account, creates one pet, signs in, grants the journal's
 * permissions and opens the journal. The click helper waits until a view can take a tap, and the
 * calendar and documents helpers read the pet's stored lists from the backend.
 */
package com.valsaro.pets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.text.Spanned;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.valsaro.pets.fragment.AppointmentsFragment;
import com.valsaro.pets.fragment.ApptListFragment;
import com.valsaro.pets.fragment.CreateApptFragment;
import com.valsaro.pets.fragment.CreateDocumentFragment;
import com.valsaro.pets.fragment.CreateReminderFragment;
import com.valsaro.pets.fragment.ReminderFragment;
import com.valsaro.pets.fragment.DashboardFragment;
import com.valsaro.pets.fragment.DocumentShareFragment;
import com.valsaro.pets.fragment.MedicalDocument;
import com.valsaro.pets.fragment.MedicalJournalFragment;
import com.valsaro.pets.util.DialogUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.TimeZone;

/** The health journal's documents, appointments and reminders. */
@RunWith(RobolectricTestRunner.class)
public class HealthJournalJobsTest {
    @Rule
    public final PetsAppDriver driver = new PetsAppDriver();
    /**
     * Id of the pet created in setUp. The backend queries and the posted reminder are scoped to
     * it.
     */
    private String petId;

    @Before
    public void setUp() throws Exception {
        // Wiping first keeps earlier tests' data out of the counts and indexes asserted below,
        // such as the single document or calendar(...).get(0).
        PetsAppDriver.deleteAccountData();
        petId = PetsAppDriver.createPet("Biscuit", "DOG");
        driver.signInToHome();
        // a user who has allowed the journal's permissions before (storage, calendar, camera)
        shadowOf(driver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.CAMERA);
        // Permissions are granted before the journal is opened, so its screens start with them in
        // place.
        driver.awaitFragment(DashboardFragment.class);
        click(R.id.dashboardMedicalJournal);
        driver.awaitFragment(MedicalJournalFragment.class);
    }

    @Test
    public void documentWithAPhotoIsCreatedSharedAndDeleted() throws Exception {
        openDocumentAddOptions();
        // Taking a photo should send an image capture intent outside the app, which
        // awaitOutsideIntent returns in place of a real camera.
        click(R.id.take_document_photo);

        // the camera app takes the photo into the file the app shared with it
        Intent camera = driver.awaitOutsideIntent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output URI's path starts with /files/ followed by the file's path under the app's
        // files directory. Stripping that prefix gives the file the camera would write.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(driver.app.getFilesDir(), output.getPath().substring("/files/".length())))) {
            // A small 40 by 30 bitmap, compressed as JPEG at quality 90, makes a real image file;
            // the attachment's image/jpeg type is checked below.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data tells the app the photo is in the file it supplied.
        driver.answer(camera, Activity.RESULT_OK, null);

        driver.awaitFragment(CreateDocumentFragment.class);
        PetsAppDriver.type(driver.top(), R.id.et_title, "Vaccination record");
        click(R.id.btn_save);
        driver.awaitFragment(MedicalDocument.class);
        driver.awaitText("Vaccination record");
        JsonArray docs = documents();
        // Exactly one document, since setUp's wipe leaves none before this one.
        assertEquals(1, docs.size());
        JsonObject attachment = docs.get(0).getAsJsonObject().getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertEquals("image/jpeg", attachment.get("filetype").getAsString());

        // share: pick the document and send it through the chooser
        click(R.id.action_share);
        driver.awaitFragment(DocumentShareFragment.class);
        click(R.id.rb_documents);
        click(R.id.share_medical_document);
        Intent chooser = driver.awaitOutsideIntent(Intent.ACTION_CHOOSER);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must carry the attachment's URL as the backend stored it.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(attachment.get("url").getAsString()));
        // Finishing the chooser brings the user back to the document list.
        driver.answer(chooser, Activity.RESULT_OK, null);
        driver.awaitFragment(MedicalDocument.class);

        click(R.id.delete_document_icon_container);
        driver.tapInDialog("Delete");
        // documents() throws checked exceptions, which a lambda can't pass on. They are rethrown
        // as AssertionError, so a backend failure fails the test instead of counting as not yet.
        driver.await("the document deleted", () -> {
            try {
                return documents().size() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // With the only document gone, the empty-list layout replaces the list.
        driver.await("no documents shown", () -> driver.top().findViewById(R.id.no_documents_added_layout).isShown());
    }

    @Test
    public void aDocumentTitleTypedAndClearedAgainCannotBeSaved() throws Exception {
        openDocumentAddOptions();
        click(R.id.create_document);
        driver.awaitFragment(CreateDocumentFragment.class);
        PetsAppDriver.type(driver.top(), R.id.et_title, "Vaccination record");
        driver.await("save enabled", () -> driver.top().findViewById(R.id.btn_save).isEnabled());
        // Clearing the title must turn save off again, not only keep it off before anything is
        // typed.
        PetsAppDriver.type(driver.top(), R.id.et_title, "");
        // A single step lets the cleared text be handled before the button's state is read.
        driver.step();
        assertFalse("save enabled with an empty title", driver.top().findViewById(R.id.btn_save).isEnabled());
    }

    @Test
    public void appointmentIsCreatedChangedAndDeleted() throws Exception {
        click(R.id.appointments_tile);
        driver.awaitFragment(AppointmentsFragment.class);
        addAppointment("Rabies shot", 23, 45);
        // 23:45 from the 24-hour picker shows as 11 : 45 PM, with spaces around the colon.
        assertEquals("11 : 45 PM", ((TextView) driver.top().findViewById(R.id.time_et)).getText().toString());
        click(R.id.save);

        driver.awaitFragment(AppointmentsFragment.class);
        // The first APPOINTMENT the backend lists is this one, because the account started empty.
        JsonObject appointment = calendar("APPOINTMENT").get(0).getAsJsonObject();
        assertEquals("Rabies shot", appointment.get("title").getAsString());
        // the phone's calendar has it too
        assertTrue(shadowOf(driver.app.getContentResolver()).getInsertStatements().stream()
                .anyMatch(i -> "Rabies shot".equals(i.getContentValues().getAsString(CalendarContract.Events.TITLE))));
        // a second one the same day
        addAppointment("Nail trim", 23, 50);
        click(R.id.save);
        driver.awaitFragment(AppointmentsFragment.class);
        // Index 1 is the second appointment, so the test expects the backend list in creation
        // order.
        assertEquals("Nail trim", calendar("APPOINTMENT").get(1).getAsJsonObject().get("title").getAsString());

        // today's appointments, both, then the first to change
        driver.await("a dot on today", () -> todayCell().getText() instanceof Spanned dots && dots.getSpans(0, dots.length(), DotSpan.class).length > 0);
        // Tapping today's cell opens the list of that day's appointments.
        todayCell().performClick();
        driver.awaitFragment(ApptListFragment.class);
        driver.awaitText("Rabies shot");
        driver.awaitText("Nail trim");
        // findViewById returns the first root_layout in the list, Rabies shot, as the check on
        // get(0) below confirms; tapping it opens the edit screen.
        click(R.id.root_layout);
        driver.awaitFragment(CreateApptFragment.class);
        PetsAppDriver.type(driver.top(), R.id.title_et, "Rabies booster");
        click(R.id.save);
        driver.awaitFragment(ApptListFragment.class);
        driver.awaitText("Rabies booster");
        assertEquals("Rabies booster", calendar("APPOINTMENT").get(0).getAsJsonObject().get("title").getAsString());

        click(R.id.delete_appt_icon);
        driver.tapInDialog("Delete");
        // Deleting one of the two leaves the other, hence a size of 1.
        driver.await("the appointment deleted", () -> calendar("APPOINTMENT").size() == 1);
    }

    /**
     * Opens the create screen, types the title and sets the time through its dialog, but leaves
     * saving to the caller so it can check the shown time first.
     */
    private void addAppointment(String title, int hour, int minute) {
        click(R.id.add_appt_btn);
        driver.awaitFragment(CreateApptFragment.class);
        PetsAppDriver.type(driver.top(), R.id.title_et, title);
        click(R.id.time_et);
        // The dialog is found by its OK button. setHour takes 24-hour values, so 23 is 11 PM.
        TimePicker time = driver.awaitDialog("OK").findViewById(R.id.timePicker);
        time.setHour(hour);
        time.setMinute(minute);
        driver.tapInDialog("OK");
    }

    @Test
    public void reminderIsCreatedChangedAndDeleted() throws Exception {
        click(R.id.reminders_tile);
        driver.awaitFragment(ReminderFragment.class);
        click(R.id.add_reminder);
        driver.awaitFragment(CreateReminderFragment.class);
        PetsAppDriver.type(driver.top(), R.id.title, "Flea treatment");
        click(R.id.date_layout);
        DatePicker date = driver.awaitDialog("OK").findViewById(R.id.datePicker);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH and DatePicker.updateDate both count months from 0, so the month passes
        // straight through.
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        driver.tapInDialog("OK");
        click(R.id.time_layout);
        // This dialog is a TimePickerDialog, so the time is set with updateTime and confirmed with
        // its positive button.
        TimePickerDialog time = (TimePickerDialog) driver.awaitDialog("OK");
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 9:30 shows zero-padded as 09:30 AM.
        assertEquals("09:30 AM", ((TextView) driver.top().findViewById(R.id.time)).getText().toString());
        click(R.id.btn_save);

        driver.awaitFragment(ReminderFragment.class);
        driver.awaitText("Flea treatment");
        JsonObject reminder = calendar("REMINDER").get(0).getAsJsonObject();
        // tomorrow keeps the current seconds and milliseconds, so both sides are divided by 60000
        // and compared as whole minutes since the epoch. For example, 09:30:41 and 09:30:00 fall
        // in the same minute.
        tomorrow.set(Calendar.HOUR_OF_DAY, 9);
        tomorrow.set(Calendar.MINUTE, 30);
        assertEquals(tomorrow.getTimeInMillis() / 60_000, Instant.parse(reminder.get("startDateTime").getAsString()).toEpochMilli() / 60_000);

        // Tapping the list item opens the reminder for editing.
        click(R.id.reminder_item_container);
        driver.awaitFragment(CreateReminderFragment.class);
        PetsAppDriver.type(driver.top(), R.id.title, "Flea and tick treatment");
        click(R.id.btn_save);
        driver.awaitFragment(ReminderFragment.class);
        driver.awaitText("Flea and tick treatment");
        assertEquals("Flea and tick treatment", calendar("REMINDER").get(0).getAsJsonObject().get("title").getAsString());

        click(R.id.delete_reminder_icon);
        driver.tapInDialog("Delete");
        // The account held only this reminder, so none are left.
        driver.await("the reminder deleted", () -> calendar("REMINDER").size() == 0);
    }

    @Test
    public void anEveningReminderWhoseTimeAloneIsChangedKeepsItsDayWestOfUtc() throws Exception {
        // The default zone is saved here and restored in finally, so later tests in the same JVM
        // don't run in New York time.
        TimeZone phoneZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // tomorrow at 21:30 in New York is the day after in UTC, which the reminder is stored in
            ZonedDateTime evening = ZonedDateTime.now(ZoneId.of("America/New_York")).plusDays(1)
                    .withHour(21).withMinute(30).truncatedTo(ChronoUnit.MINUTES);
            openReminderStartingAt(evening);
            click(R.id.time_layout);
            TimePickerDialog time = (TimePickerDialog) driver.awaitDialog("OK");
            // Only the time changes, from 21:30 to 20:00. At UTC-4 these are 01:30 and 00:00 UTC
            // on the next date, so the stored date differs from the date on screen throughout the
            // edit.
            time.updateTime(20, 0);
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            click(R.id.btn_save);

            driver.awaitFragment(ReminderFragment.class);
            // The expected instant is 20:00 on the same New York day, so a result a day early or
            // late fails the equality.
            Instant start = evening.withHour(20).withMinute(0).toInstant();
            driver.await("the reminder at 20:00 on its day", () -> start.equals(Instant.parse(
                    calendar("REMINDER").get(0).getAsJsonObject().get("startDateTime").getAsString())));
        } finally {
            TimeZone.setDefault(phoneZone);
        }
    }

    @Test
    public void aReminderWhoseDateAloneIsChangedKeepsItsTime() throws Exception {
        // Uses the JVM's default zone, so 09:30 is local time.
        ZonedDateTime morning = ZonedDateTime.now().plusDays(1).withHour(9).withMinute(30).truncatedTo(ChronoUnit.MINUTES);
        openReminderStartingAt(morning);
        click(R.id.date_layout);
        ZonedDateTime dayAfter = morning.plusDays(1);
        DatePicker date = driver.awaitDialog("OK").findViewById(R.id.datePicker);
        // ZonedDateTime numbers months from 1 and DatePicker from 0, hence the minus one.
        date.updateDate(dayAfter.getYear(), dayAfter.getMonthValue() - 1, dayAfter.getDayOfMonth());
        driver.tapInDialog("OK");
        click(R.id.btn_save);

        driver.awaitFragment(ReminderFragment.class);
        // Compared in whole minutes, as in reminderIsCreatedChangedAndDeleted.
        driver.await("the reminder at 09:30 on the day after", () -> dayAfter.toInstant().toEpochMilli() / 60_000 == Instant.parse(
                calendar("REMINDER").get(0).getAsJsonObject().get("startDateTime").getAsString()).toEpochMilli() / 60_000);
    }

    /** Puts a "Flea treatment" reminder at start in the backend and opens it for editing. */
    private void openReminderStartingAt(ZonedDateTime start) throws Exception {
        // The start is written in UTC with a literal Z and milliseconds. For example, 21:30 in New
        // York at UTC-4 becomes 01:30:00.000Z on the next date.
        PetsAppDriver.backend("POST", "v1/calendar/reminder", "{\"title\":\"Flea treatment\",\"type\":\"REMINDER\",\"thingId\":\""
                + petId + "\",\"notes\":\"\",\"startDateTime\":\"" + DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .withZone(ZoneId.of("UTC")).format(start) + "\"}");
        click(R.id.reminders_tile);
        driver.awaitFragment(ReminderFragment.class);
        driver.awaitText("Flea treatment");
        click(R.id.reminder_item_container);
        driver.awaitFragment(CreateReminderFragment.class);
    }

    private TextView todayCell() {
        MaterialCalendarView month = driver.top().findViewById(R.id.calendarView);
        // Each day view of the calendar has its day's string as content description. The cell
        // whose description equals today's CalendarDay is today's.
        return (TextView) PetsAppDriver.findView(month, v -> CalendarDay.today().toString().equals(v.getContentDescription()));
    }

    /**
     * Lists the pet's calendar events of one type, APPOINTMENT or REMINDER, from the response's
     * data array. Checked exceptions become AssertionError so the helper can run inside await
     * lambdas.
     */
    private JsonArray calendar(String type) {
        try {
            return JsonParser.parseString(PetsAppDriver.backend("GET", "v1/calendar?thing-id=" + petId + "&event-type=" + type, null))
                    .getAsJsonObject().getAsJsonArray("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lists the pet's HEALTH_JOURNAL content. Unlike calendar, it passes checked exceptions on, so
     * callers inside lambdas wrap it themselves.
     */
    private JsonArray documents() throws Exception {
        return JsonParser.parseString(PetsAppDriver.backend("GET", "v1/content?thing-id=" + petId + "&type=HEALTH_JOURNAL", null))
                .getAsJsonObject().getAsJsonArray("data");
    }

    /** Opens the documents and their add options. */
    private void openDocumentAddOptions() {
        click(R.id.medical_documents_tile);
        driver.awaitFragment(MedicalDocument.class);
        click(R.id.add_medical_document);
        // The add options come up in a bottom sheet, so the wait is for its layout to show.
        driver.await("the add options", () -> driver.top().findViewById(R.id.bottom_sheet_layout).isShown());
    }

    /**
     * Waits until the view can take a tap, taps it, then steps once so the tap's effects begin
     * before the caller waits for the next screen.
     */
    private void click(int id) {
        // The view's resource entry name labels the wait, so a timeout names the view that never
        // became tappable.
        driver.await("a shown, enabled " + driver.app.getResources().getResourceEntryName(id), () -> {
            View v = driver.top().findViewById(id);
            // data binding attaches listeners and enables views in the frame after; a radio button checks itself
            // (a MaterialButton is Checkable too, but it needs its listener); a user taps once the app's loading
            // spinner, a dialog over the screen, is gone
            return v != null && v.isShown() && v.isEnabled() && (v.hasOnClickListeners() || v instanceof CompoundButton)
                    && !DialogUtil.Companion.isShowingLoadingDialog();
        });
        // Looked up again after the wait, on whichever activity is then on top.
        driver.top().findViewById(id).performClick();
        driver.step();
    }
}
