package com.valsaro.pets;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.startup.InitializationProvider;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsaro.asdk.AsdkImpl;
import com.valsaro.nalactivitysdk.NALActivity;
import com.valsaro.pets.activity.MainActivity;
import com.valsaro.pets.activity.TermsActivity;
import com.valsaro.pets.activity.WalkthroughActivity;
import com.valsaro.pets.adapter.SafezoneAdapter;
import com.valsaro.pets.fragment.AddPetFragment;
import com.valsaro.pets.fragment.DashboardFragment;
import com.valsaro.pets.fragment.LocationPermissionFragment;
import com.valsaro.pets.util.DialogUtil;
import com.valsaro.pr.connectionsdk.sdk.ConnectionSdk;
import com.valsaro.ras.RasAgentImpl;
import com.valsaro.ras.model.UserInfo;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import sun.misc.Unsafe;

import timber.log.Timber;

import standin.PlatformBackend;
import standin.SignInDevice;
import standin.SignInService;

/**
 * A JUnit rule that runs the app under Robolectric as Android would: the local servers started, the
 * device prepared as a phone, the launcher intent, and each activity the app starts created, brought
 * to the front and given the window focus, while the ones it finishes are destroyed (handing their
 * result back to the activity that asked for it). Intents for other apps (browser, settings) are kept
 * in {@link #outsideIntents}.
 */
public final class PetsAppDriver extends ExternalResource {
    public static final long TIMEOUT_MS = 30_000;

    public MainApp app;
    /** The back stack, bottom first. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The activity that started each activity for a result, with the intent it used. */
    private final Map<Activity, Object[]> callers = new HashMap<>();
    public final List<Intent> outsideIntents = new ArrayList<>();

    /** Starts the local servers (the backend on 8088, the sign-in service on 8089) and prepares the device. */
    @Override
    protected void before() throws Exception {
        PlatformBackend.start(8088);
        SignInService.start(8089);
        app = (MainApp) RuntimeEnvironment.getApplication();
        // the phone's clock shows the time of day (the app's own code reads the real clock)
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        SignInDevice.prepare(app);
        // a new process: the sign-in SDK's singletons keep the application they first saw
        clear(AsdkImpl.class, "instance");
        clear(RasAgentImpl.class, "rasAgentImpl");
        clear(UserInfo.class, "userInfo");
        // ... and the app's dialogs, which an earlier test may have left on its ended looper
        for (String dialog : List.of("dialogTransparent", "syncUpDialog", "radioButtonDialog", "locationAccessDialog")) {
            clear(DialogUtil.class, dialog);
        }
        // ... and the app's settings the safe zone list keeps from the first app of the process (a static final)
        Field defaults = SafezoneAdapter.class.getDeclaredField("default");
        Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Unsafe unsafe = (Unsafe) unsafeField.get(null);
        unsafe.putObject(unsafe.staticFieldBase(defaults), unsafe.staticFieldOffset(defaults), app.getDefaults());
        // ... and the file paths the FileProvider worked out under an earlier test's data folder
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // Android creates the manifest's content providers as the app starts; Robolectric leaves them to the
        // test (SignInDevice sets up the sign-in SDKs' one)
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // the connectivity broadcast Android keeps sticky, which tells a new receiver the network state
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // frames come as the clock moves on, as on a device: a view that asks for layout in each frame would
        // otherwise keep the looper busy for ever (Robolectric moves the clock on for each frame asked for)
        ShadowChoreographer.setPaused(true);
        // a phone with location services on
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
    }

    /**
     * Ends the activities, drops the DAT the sign-in SDK handed to the process-wide ConnectionSdk and
     * stops the servers.
     */
    @Override
    protected void after() {
        closeApp();
        ConnectionSdk.clearTokens();
        // MainApp plants its log tree once per process; each test has a new MainApp
        Timber.uprootAll();
        PlatformBackend.stop();
        SignInService.stop();
    }

    /** Closes every screen of the app, as the user swiping it away from the recent apps does. */
    public void closeApp() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            end(stack.get(i));
        }
        stack.clear();
    }

    private static void clear(Class<?> type, String singleton) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(singleton);
        field.setAccessible(true);
        field.set(null, null);
    }

    // ---- activities ----

    public Intent launcherIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Starts the app as the launcher does. */
    public void launch() {
        launch(launcherIntent());
    }

    /** Starts an activity of the app as another app (launcher, notification) does. */
    public void launch(Intent intent) {
        app.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        step();
    }

    /** The activity in front, or null. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Lets the app run for a moment: its background threads for a few milliseconds, the main looper's
     * clock for 50 ms; then activities the app finished are destroyed and those it started are opened.
     */
    public void step() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                returnResult(controller.get());
                end(controller);
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume().topActivityResumed(true).windowFocusChanged(true);
                }
            }
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // the system's permission dialog: allowRequestedPermissions answers it
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                open(next);
            }
        }
    }

    private void open(Intent intent) {
        Class<? extends Activity> type = activityClass(intent);
        ShadowActivity.IntentForResult forResult = shadowOf(app).peekNextStartedActivityForResult();
        Activity caller = top();
        if (forResult != null && forResult.intent == intent) {
            shadowOf(app).getNextStartedActivityForResult();
        } else {
            caller = null;
        }
        if (type == null) {
            outsideIntents.add(intent);
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                end(stack.remove(i));
            }
        } else if (!stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        if (caller != null) {
            callers.put(controller.get(), new Object[] {caller, intent});
        }
        // the first frame attaches the window
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        if (!controller.get().isFinishing()) {
            controller.windowFocusChanged(true);
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            intent = new Intent(intent).setPackage(app.getPackageName());
            var resolved = app.getPackageManager().resolveActivity(intent, 0);
            if (resolved == null) {
                return null;
            }
            intent.setClassName(app.getPackageName(), resolved.activityInfo.name);
        }
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private void returnResult(Activity finished) {
        Object[] caller = callers.remove(finished);
        if (caller != null && stack.stream().anyMatch(c -> c.get() == caller[0])) {
            shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1],
                    shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
    }

    private static void end(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        if (activity.isDestroyed()) {
            return;
        }
        if (!activity.isFinishing()) {
            activity.finish();
        }
        switch (ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity)) {
            case RESUMED -> controller.pause().stop().destroy();
            case PAUSED -> controller.stop().destroy();
            default -> controller.destroy();
        }
    }

    // ---- waiting ----

    /** Lets the app run until the condition holds. */
    public void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what + "; in front: " + top() + (top() instanceof FragmentActivity front
                    ? " " + front.getSupportFragmentManager().getFragments() : ""), System.currentTimeMillis() < end);
            step();
        }
    }

    /** Lets the app run until an activity of the type is in front. */
    public <T extends Activity> T awaitActivity(Class<T> type) {
        await(type.getSimpleName(), () -> type.isInstance(top()) && !top().isFinishing());
        return type.cast(top());
    }

    /** Lets the app run until a resumed fragment of the type is in the front activity. */
    public <T extends Fragment> T awaitFragment(Class<T> type) {
        await(type.getSimpleName(), () -> fragment(type) != null);
        return fragment(type);
    }

    /** A resumed fragment of the type in the front activity (nested ones too), or null. */
    public <T extends Fragment> T fragment(Class<T> type) {
        return top() instanceof FragmentActivity front ? find(front.getSupportFragmentManager(), type) : null;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed()) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Lets the app run until a shown dialog has a view with the text; returns the dialog (the newest, in front). */
    public Dialog awaitDialog(String text) {
        await("a dialog with \"" + text + "\"", () -> dialog(text) != null);
        return dialog(text);
    }

    private static Dialog dialog(String text) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && findView(d.getWindow().getDecorView(),
                v -> v instanceof TextView t && text.contentEquals(t.getText())) != null).reduce((older, newer) -> newer).orElse(null);
    }

    /** Lets the app run until a shown dialog has a view with the text, and taps that view. */
    public void tapInDialog(String text) {
        Dialog dialog = awaitDialog(text);
        // the view that takes the tap (not a title with the same words), once the dialog's binding has attached its listener
        Predicate<View> button = v -> v instanceof TextView t && text.contentEquals(t.getText()) && (v.hasOnClickListeners() || v instanceof CompoundButton);
        await("\"" + text + "\" to tap", () -> findView(dialog.getWindow().getDecorView(), button) != null);
        findView(dialog.getWindow().getDecorView(), button).performClick();
        step();
    }

    /** Lets the app run until it sends an intent with the action to another app; returns it. */
    public Intent awaitOutsideIntent(String action) {
        await("an intent " + action, () -> outsideIntents.stream().anyMatch(i -> action.equals(i.getAction())));
        Intent intent = outsideIntents.stream().filter(i -> action.equals(i.getAction())).findFirst().get();
        outsideIntents.remove(intent);
        return intent;
    }

    /** Hands the front activity the result of an intent it sent to another app, as that app would. */
    public void answer(Intent outside, int resultCode, Intent data) {
        shadowOf(top()).receiveResult(outside, resultCode, data);
        step();
    }

    /** Lets the app run until a shown view of the front activity has the text; returns it. */
    public TextView awaitText(String text) {
        await("text \"" + text + "\"", () -> findText(text) != null);
        step(); // a view just laid out gets its data binding's listeners on the next frame
        return findText(text);
    }

    /** A shown TextView (or button) of the front activity whose text is the given one, or null. */
    public TextView findText(String text) {
        View found = top() == null ? null : findView(top().getWindow().getDecorView(),
                v -> v instanceof TextView t && text.contentEquals(t.getText()));
        return (TextView) found;
    }

    /** The first shown view under root that matches. */
    public static View findView(View root, Predicate<View> match) {
        if (!root.isShown()) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findView(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        findView(root, v -> {
            if (v instanceof TextView t && t.getText().length() > 0) {
                texts.add(t.getText().toString());
            }
            return false;
        });
        return texts;
    }

    // ---- signing in ----

    /**
     * Launches the app and signs in as a user would: types the user id and password into the sign-in
     * screen, taps Sign in, accepts the terms when they are shown, and waits for the home screen.
     */
    public MainActivity signIn(String userId, String password) {
        enterCredentials(userId, password);
        await("home or terms", () -> top() instanceof MainActivity || top() instanceof TermsActivity);
        if (top() instanceof TermsActivity terms) {
            acceptTerms(terms);
        }
        return awaitActivity(MainActivity.class);
    }

    /** Launches the app and types the user id and password on the sign-in screen, then taps Sign in. */
    public void enterCredentials(String userId, String password) {
        launch();
        NALActivity signIn = awaitActivity(NALActivity.class);
        type(signIn, R.id.textInputPhone, userId);
        type(signIn, R.id.textInputPassword, password);
        signIn.findViewById(R.id.buttonSignIn).performClick();
    }

    public MainActivity signIn() {
        return signIn(SignInService.USER_ID, SignInService.PASSWORD);
    }

    /**
     * Signs the test user in, answers the app's location request with OK and Allow, skips the walkthrough
     * a new user is shown, and waits for the home screen (which opens on adding a pet when the account has none).
     */
    public MainActivity signInToHome() {
        MainActivity main = signIn();
        LocationPermissionFragment popup = awaitFragment(LocationPermissionFragment.class);
        popup.requireDialog().findViewById(R.id.ok_btn).performClick();
        step();
        allowRequestedPermissions();
        step();
        if (top() instanceof WalkthroughActivity walkthrough) {
            walkthrough.findViewById(R.id.walkthrough_skip_button).performClick();
        }
        awaitActivity(MainActivity.class);
        await("the home screen", () -> fragment(DashboardFragment.class) != null || fragment(AddPetFragment.class) != null);
        return main;
    }

    /** Taps the terms screen's accept button once the terms document is loading. */
    public void acceptTerms(TermsActivity terms) {
        await("the terms document", () -> shadowOf((WebView) terms.findViewById(R.id.terms)).getLastLoadedUrl() != null);
        terms.findViewById(R.id.accept_terms).performClick();
    }

    /**
     * Answers the front activity's last permission request as a user who allows it, and so each request the app makes in
     * reply (from Android 11 on, background location is asked for on its own, once fine location is granted).
     */
    public void allowRequestedPermissions() {
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission request", request);
        while (request != null) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // as Android delivers the answer: the request is over before the activity hears it
            ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
            ShadowActivity.PermissionsRequest next = shadowOf(activity).getLastRequestedPermission();
            request = next != request ? next : null;
        }
    }

    public static void type(Activity activity, int field, String text) {
        TextView view = activity.findViewById(field);
        assertNotNull("no field " + activity.getResources().getResourceEntryName(field), view);
        view.requestFocus();
        view.setText(text);
    }

    // ---- backend data ----

    /** Deletes what the backend holds for the test user, who then signs in as a new user. */
    public static void deleteAccountData() throws IOException {
        backend("DELETE", "v1/data-compliance/users", null);
    }

    /** Creates a pet for the test user in the backend through its API; returns its id. */
    public static String createPet(String name, String petType) throws IOException {
        String pet = backend("POST", "v1/things", "{\"name\":\"" + name + "\",\"thingType\":\"PET\",\"petType\":\""
                + petType + "\",\"gender\":\"FEMALE\"}");
        return JsonParser.parseString(pet).getAsJsonObject().get("id").getAsString();
    }

    /** The test user as the backend holds it. */
    public static JsonObject backendUser() throws IOException {
        return JsonParser.parseString(backend("GET", "v2/users/full/current", null)).getAsJsonObject();
    }

    /**
     * A call to the backend's API as the test user, with a token of the password grant (an account for
     * the user's id in the backend), the way an operator's tool would call it.
     */
    public static String backend(String method, String path, String json) throws IOException {
        String password = "backend-" + SignInService.USER_ID;
        PlatformBackend.addAccount(SignInService.USER_ID, password);
        String token = call("POST", "v1/authorization/oauth/token", null, "application/x-www-form-urlencoded",
                "grant_type=password&client_id=" + PlatformBackend.CLIENT_ID + "&client_secret=" + PlatformBackend.CLIENT_SECRET
                        + "&username=" + URLEncoder.encode(SignInService.USER_ID, StandardCharsets.UTF_8) + "&password=" + password);
        return call(method, path, JsonParser.parseString(token).getAsJsonObject().get("access_token").getAsString(), "application/json", json);
    }

    private static String call(String method, String path, String token, String type, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(PlatformBackend.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("x-subscription-key", PlatformBackend.SUBSCRIPTION_KEY);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            connection.setRequestProperty("Content-Type", type);
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertTrue(method + " " + path + " answered " + connection.getResponseCode(), connection.getResponseCode() < 300);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
