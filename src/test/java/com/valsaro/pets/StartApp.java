/*
 * Launches the app and walks it screen by screen until the sign-in form is ready for input. On
 * each pass it reads the top activity and builds a screen key from the activity's class name and
 * its visible fragments. It prints the shown texts and saves a picture only when that key changes.
 * It then waits through the driver until the top activity or its fragments change, or the sign-in
 * button appears.
 */
package com.valsaro.pets;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valsaro.nalactivitysdk.NALActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The start command (mvn -B test -Dtest=StartApp): starts the local servers, launches the app from
 * its launcher intent under Robolectric and lets it run, printing each screen it reaches (activity,
 * fragments, shown texts) and saving a picture of it to target/screens/, until the sign-in screen
 * waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public final PetsAppDriver driver = new PetsAppDriver();
    private final File screens = new File("target/screens");
    /**
     * Numbers the pictures in the order they are taken, so the third screen becomes
     * 03-MainActivity.png and the files sort in order.
     */
    private int count;

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        driver.launch();
        // Holds the key of the last printed screen; it starts as null so the first activity found
        // is always printed.
        String shown = null;
        while (true) {
            Activity top = driver.top();
            // A key looks like "MainActivity [DeviceProfileFragment]", so a new visible fragment
            // counts as a new screen even when the activity stays the same.
            String screen = top == null ? null : top.getClass().getSimpleName() + fragments(top);
            if (top != null && !Objects.equals(screen, shown)) {
                shown = screen;
                show(top, screen);
            }
            if (top instanceof NALActivity && top.findViewById(R.id.buttonSignIn).isShown()) {
                System.out.println("The sign-in screen waits for the user (user id and password).");
                return;
            }
            // The sign-in check is part of the wait so the loop stops when the form appears on an
            // activity that is already shown, without any change of activity or fragment.
            driver.await("the next screen", () -> driver.top() != top || !Objects.equals(fragments(top), fragments(driver.top()))
                    || top instanceof NALActivity && top.findViewById(R.id.buttonSignIn).isShown());
        }
    }

    private static String fragments(Activity activity) {
        List<String> names = new ArrayList<>();
        // Non-fragment activities and a null top both give an empty list here, so comparing them
        // never throws.
        if (activity instanceof FragmentActivity fragmentActivity) {
            for (Fragment fragment : fragmentActivity.getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    names.add(fragment.getClass().getSimpleName());
                }
            }
        }
        // Uses List.toString, so two fragments give " [A, B]"; an empty result adds nothing after
        // the class name.
        return names.isEmpty() ? "" : " " + names;
    }

    /** Prints the screen and saves its picture. */
    private void show(Activity activity, String screen) throws IOException {
        View decor = activity.getWindow().getDecorView();
        File png = new File(screens, String.format("%02d-%s.png", ++count, activity.getClass().getSimpleName()));
        // The decor view must already be laid out, because Bitmap.createBitmap rejects a width or
        // height of zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + count + ": " + screen);
        System.out.println("  texts: " + PetsAppDriver.texts(decor));
        System.out.println("  picture: " + png.getPath());
    }
}
