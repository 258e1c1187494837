package com.valsaro.pets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsaro.pets.fragment.CreateDocumentFragment;
import com.valsaro.pets.fragment.DashboardFragment;
import com.valsaro.pets.fragment.DocumentShareFragment;
import com.valsaro.pets.fragment.MedicalDocument;
import com.valsaro.pets.fragment.MedicalJournalFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** J17: the health journal's medical documents. */
@RunWith(RobolectricTestRunner.class)
public class HealthJournalJobsTest {
    @Rule
    public final PetsAppDriver driver = new PetsAppDriver();
    private String petId;

    @Before
    public void setUp() throws Exception {
        PetsAppDriver.deleteAccountData();
        petId = PetsAppDriver.createPet("Biscuit", "DOG");
        driver.signInToHome();
        // a user who has allowed the journal's permissions before (storage, calendar, camera)
        shadowOf(driver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.CAMERA);
        driver.awaitFragment(DashboardFragment.class);
        click(R.id.dashboardMedicalJournal);
        driver.awaitFragment(MedicalJournalFragment.class);
    }

    @Test
    public void documentWithAPhotoIsCreatedSharedAndDeleted() throws Exception {
        click(R.id.medical_documents_tile);
        driver.awaitFragment(MedicalDocument.class);
        click(R.id.add_medical_document);
        driver.await("the add options", () -> driver.top().findViewById(R.id.bottom_sheet_layout).isShown());
        click(R.id.take_document_photo);

        // the camera app takes the photo into the file the app shared with it
        Intent camera = driver.awaitOutsideIntent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(driver.app.getFilesDir(), output.getPath().substring("/files/".length())))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        driver.answer(camera, Activity.RESULT_OK, null);

        driver.awaitFragment(CreateDocumentFragment.class);
        PetsAppDriver.type(driver.top(), R.id.et_title, "Vaccination record");
        click(R.id.btn_save);
        driver.awaitFragment(MedicalDocument.class);
        driver.awaitText("Vaccination record");
        JsonArray docs = documents();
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
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(attachment.get("url").getAsString()));
        driver.answer(chooser, Activity.RESULT_OK, null);
        driver.awaitFragment(MedicalDocument.class);

        click(R.id.delete_document_icon_container);
        driver.tapInDialog("Delete");
        driver.await("the document deleted", () -> {
            try {
                return documents().size() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    private JsonArray documents() throws Exception {
        return JsonParser.parseString(PetsAppDriver.backend("GET", "v1/content?thing-id=" + petId + "&type=HEALTH_JOURNAL", null))
                .getAsJsonObject().getAsJsonArray("data");
    }

    private void click(int id) {
        driver.await("a shown " + driver.app.getResources().getResourceEntryName(id), () -> {
            View v = driver.top().findViewById(id);
            return v != null && v.isShown();
        });
        driver.top().findViewById(id).performClick();
        driver.step();
    }
}
