/*
 * Drives the pet profile form under Robolectric and checks each outcome in the backend: adding a
 * pet with a camera photo, cancelling a second camera shot, editing with a gallery photo,
 * validation of required fields and weight, and removing a pet. Photos are faked: the camera
 * intent's output file is filled with generated JPEG bytes, and the gallery's content uri is
 * backed by a registered stream. Each intent for another app is read from the driver's
 * outsideIntents and answered with receiveResult. setUp runs before each test, so every test
 * starts with no pets and with camera and storage permissions granted.
 */
package com.valsaro.pets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsaro.pets.activity.MainActivity;
import com.valsaro.pets.fragment.AddPetFragment;
import com.valsaro.pets.activity.WalkthroughActivity;
import com.valsaro.pets.fragment.DashboardFragment;
import com.valsaro.pets.fragment.LocationPermissionFragment;
import com.valsaro.pets.fragment.PetAddSuccessful;
import com.valsaro.pets.fragment.PetProfileFragment;
import com.valsaro.pets.fragment.onboardingble.GenericSuccessScreenFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URL;

/** A user adds a pet with a photo, edits it and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class PetProfileJobsTest {
    @Rule
    public final PetsAppDriver driver = new PetsAppDriver();

    @Before
    public void setUp() throws Exception {
        // An empty account makes the sign-in follow the new-user path, and makes onlyPet's
        // single-pet check hold.
        PetsAppDriver.deleteAccountData();
        // the user lets the app use the camera and the photos
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void newUserAddsAPetWithAPhotoFromTheCamera() throws Exception {
        MainActivity main = openNewPetForm();
        PetsAppDriver.type(main, R.id.name_input_edit_text, "Pepper");
        choose(main, R.id.pet_type_input_edit_text, "Dog");
        choose(main, R.id.pet_sex_input_edit_text, "Male");

        // By the time takePhoto returns, the photo file is written and the camera's result has
        // been handed back.
        Intent camera = takePhoto(main);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        main.findViewById(R.id.bt_pet_at_t_next).performClick();

        driver.awaitFragment(PetAddSuccessful.class);
        driver.awaitText("Pepper has been added!");
        JsonObject pet = onlyPet();
        assertEquals("Pepper", pet.get("name").getAsString());
        assertEquals("DOG", pet.get("petType").getAsString());
        assertEquals("MALE", pet.get("gender").getAsString());
        // The driver starts the local backend on 8088, so this prefix shows the avatar was stored
        // there.
        assertTrue(pet.get("avatarUrl").getAsString().startsWith("http://localhost:8088/"));
        driver.awaitText("Not now").performClick();
        driver.awaitFragment(DashboardFragment.class);
        driver.awaitText("Pepper");
    }

    @Test
    public void aCameraOpenedAgainAndCancelledKeepsTheFirstPhoto() throws Exception {
        MainActivity main = openNewPetForm();
        PetsAppDriver.type(main, R.id.name_input_edit_text, "Pepper");
        choose(main, R.id.pet_type_input_edit_text, "Dog");
        choose(main, R.id.pet_sex_input_edit_text, "Male");
        takePhoto(main);
        // the user opens the camera again and cancels it
        shadowOf(main).receiveResult(pickPhoto(main, R.id.take_photo), Activity.RESULT_CANCELED, null);
        // Lets the app handle the cancelled result before Save is tapped.
        driver.step();
        main.findViewById(R.id.bt_pet_at_t_next).performClick();

        driver.awaitFragment(PetAddSuccessful.class);
        // Downloads the avatar itself; a non-empty body shows the first photo survived the
        // cancelled retake.
        try (InputStream in = new URL(onlyPet().get("avatarUrl").getAsString()).openStream()) {
            assertTrue("the first photo at the backend", in.readAllBytes().length > 0);
        }
    }

    @Test
    public void userRenamesAPetGivesItAPhotoFromTheGalleryAndDeletesIt() throws Exception {
        // The pet exists before sign-in, so the dashboard shows its card.
        PetsAppDriver.createPet("Biscuit", "DOG");
        MainActivity main = driver.signInToHome();
        openProfile("Biscuit");
        PetsAppDriver.type(main, R.id.name_input_edit_text, "Biscuit Jr");
        PetsAppDriver.type(main, R.id.weight_input_edit_text, "12.5");

        Intent gallery = pickPhoto(main, R.id.upload_photo);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The uri is only an address; registerInputStream below makes reading it return the
        // generated JPEG.
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg()));
        // A gallery answer carries the picked uri as the result's data.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        driver.step();
        main.findViewById(R.id.bt_pet_at_t_next).performClick();

        driver.awaitFragment(GenericSuccessScreenFragment.class);
        // The avatar can reach the backend after the success screen shows, so this waits for
        // avatarUrl to be a primitive value.
        driver.await("the photo at the backend", () -> onlyPet().get("avatarUrl").isJsonPrimitive());
        JsonObject pet = onlyPet();
        assertEquals("Biscuit Jr", pet.get("name").getAsString());
        assertEquals(12.5, pet.get("weight").getAsDouble(), 0);

        driver.awaitText("Done").performClick();
        openProfile("Biscuit Jr");
        main.findViewById(R.id.bt_remove_pet).performClick();
        // The Remove button is found by its text inside the confirmation dialog's views.
        PetsAppDriver.findView(driver.awaitDialog("Remove pet?").getWindow().getDecorView(),
                v -> v instanceof TextView t && "Remove".contentEquals(t.getText())).performClick();

        // With its only pet removed, the app shows the add-pet screen and the backend list is
        // empty.
        driver.awaitFragment(AddPetFragment.class);
        assertEquals(0, pets().size());
    }

    @Test
    public void aNewPetNeedsNameTypeAndSexAndItsWeightTakesOnlyNumbers() throws Exception {
        MainActivity main = openNewPetForm();
        View save = main.findViewById(R.id.bt_pet_at_t_next);
        PetsAppDriver.type(main, R.id.name_input_edit_text, "Pepper");
        choose(main, R.id.pet_type_input_edit_text, "Cat");
        // Name and type alone leave Save disabled; it turns on only once a sex is chosen too.
        assertFalse(save.isEnabled());
        choose(main, R.id.pet_sex_input_edit_text, "Female");
        driver.await("Save enabled", save::isEnabled);

        // Text with letters leaves the weight field empty, as the next assertion checks.
        PetsAppDriver.type(main, R.id.weight_input_edit_text, "4kg");
        assertEquals("", ((TextView) main.findViewById(R.id.weight_input_edit_text)).getText().toString());
        PetsAppDriver.type(main, R.id.weight_input_edit_text, "4.2");
        save.performClick();
        driver.awaitFragment(PetAddSuccessful.class);
        // The weight comes back as a double, so it is compared within 1e-6.
        assertEquals(4.2, onlyPet().get("weight").getAsDouble(), 1e-6);
    }

    @Test
    public void removingAPetAlreadyRemovedElsewhereShowsTheError() throws Exception {
        String id = PetsAppDriver.createPet("Biscuit", "DOG");
        MainActivity main = driver.signInToHome();
        openProfile("Biscuit");
        // The pet is deleted through the API after its profile is open, so the app's own delete
        // meets a missing pet.
        PetsAppDriver.backend("DELETE", "v1/things/" + id, null);
        main.findViewById(R.id.bt_remove_pet).performClick();
        PetsAppDriver.findView(driver.awaitDialog("Remove pet?").getWindow().getDecorView(),
                v -> v instanceof TextView t && "Remove".contentEquals(t.getText())).performClick();

        // The app shows the backend's 404 in a dialog and then returns to the dashboard.
        driver.awaitDialog("404 Not Found");
        driver.awaitFragment(DashboardFragment.class);
    }

    /** Signs a new user in, answers the location request and skips the walkthrough; opens the new pet form. */
    private MainActivity openNewPetForm() {
        MainActivity main = driver.signIn();
        driver.awaitFragment(LocationPermissionFragment.class).requireDialog().findViewById(R.id.ok_btn).performClick();
        driver.step();
        driver.allowRequestedPermissions();
        driver.step();
        // A new user always gets the walkthrough here, so unlike signInToHome this waits for it
        // rather than checking.
        driver.awaitActivity(WalkthroughActivity.class).findViewById(R.id.walkthrough_skip_button).performClick();
        driver.awaitFragment(AddPetFragment.class).requireView().findViewById(R.id.btnAddPet).performClick();
        driver.awaitFragment(PetProfileFragment.class);
        // The form's data binding attaches Save's listener after the view shows, so a tap before
        // this would do nothing.
        driver.await("the form's bindings", () -> main.findViewById(R.id.bt_pet_at_t_next).hasOnClickListeners());
        return main;
    }

    private void openProfile(String pet) {
        // The card appears once the dashboard has loaded the pets.
        driver.await("the card of " + pet, () -> card(pet) != null);
        card(pet).performClick();
        driver.awaitFragment(PetProfileFragment.class);
        driver.await("the profile's bindings", () -> driver.top().findViewById(R.id.bt_remove_pet).hasOnClickListeners());
    }

    private View card(String pet) {
        // Cards are matched by the card id and a content description equal to the pet's name.
        return PetsAppDriver.findView(driver.top().getWindow().getDecorView(),
                v -> v.getId() == R.id.card && pet.contentEquals(String.valueOf(v.getContentDescription())));
    }

    /** Taps the photo, then the option in the bottom sheet; returns the intent for the camera or gallery app. */
    /** Opens the camera from the photo options; the camera app writes its photo into the file behind the FileProvider's uri (files-path "files"). */
    private Intent takePhoto(MainActivity main) throws IOException {
        Intent camera = pickPhoto(main, R.id.take_photo);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The EXTRA_OUTPUT path starts with "/files/"; stripping it gives a path under
        // getFilesDir(), e.g. "/files/photo.jpg" becomes photo.jpg there.
        try (OutputStream out = new FileOutputStream(new File(main.getFilesDir(), output.getPath().substring("/files/".length())))) {
            out.write(jpeg());
        }
        // A camera that writes to EXTRA_OUTPUT answers RESULT_OK with no data intent.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        driver.step();
        return camera;
    }

    private Intent pickPhoto(MainActivity main, int option) {
        // Tapping the photo opens the bottom sheet of photo options.
        main.findViewById(R.id.card).performClick();
        driver.step();
        main.findViewById(option).performClick();
        driver.step();
        // The option sends an intent the driver cannot resolve to an activity of the app, so it is
        // the latest one in outsideIntents.
        return driver.outsideIntents.get(driver.outsideIntents.size() - 1);
    }

    /** Taps the field and picks the choice in the list it opens. */
    private void choose(Activity activity, int field, String choice) {
        activity.findViewById(field).performClick();
        driver.step();
        // The field opens an AlertDialog list, taken as the newest dialog.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (choice.equals(list.getItemAtPosition(i))) {
                // Clicks the item whose text equals the choice.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
            }
        }
        // Lets the dialog close and the field show the choice.
        driver.step();
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 40×30 bitmap compressed as JPEG at quality 90 gives a small, valid image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static JsonArray pets() {
        try {
            return JsonParser.parseString(PetsAppDriver.backend("GET", "v1/things", null)).getAsJsonArray();
        } catch (IOException e) {
            // Unchecked so pets() and onlyPet() can be called inside await conditions.
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject onlyPet() {
        JsonArray pets = pets();
        // Fails unless the account holds exactly one pet.
        assertEquals(1, pets.size());
        return pets.get(0).getAsJsonObject();
    }
}
