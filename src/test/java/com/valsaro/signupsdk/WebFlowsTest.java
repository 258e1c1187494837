/*
 * Each flow starts the same way: an agent call makes the host activity start a WebView activity.
 * open() takes that intent from the host's shadow and builds the activity. fetch() replays the
 * WebView's last load over HTTP with the same headers, and submit() posts a form and returns the
 * 302 Location. The test then passes that URL to the activity's WebViewClient. The agents'
 * callbacks append to results, and awaitResult() idles the main looper until exactly one entry is
 * there. Tokens come back as AccessTokenResponse, and their id token's subject must be the
 * expected user.
 */
package com.valsaro.signupsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.valsaro.actions.ActionsAgentImpl;
import com.valsaro.actions.ResponseCallbackListener;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.Response;
import com.valsaro.datsdk.DatSdkAgentImpl;
import com.valsaro.datsdk.model.DatResponse;
import com.valsaro.forgotpassword.ForgotPasswordAgentImpl;
import com.valsaro.forgotpassword.ForgotPasswordResponseCallbackListener;
import com.valsaro.ras.RasAgentImpl;
import com.valsaro.signupsdk.model.SignUpAPIRequest;
import com.valsaro.signupsdk.model.SignUpError;
import com.valsaro.signupsdk.responsecallbacklistener.SignUpResponseListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.SignInDevice;
import standin.SignInService;

/**
 * The sign up, forgot password and server action web flows against the sign-in stand-in: the agent
 * opens its WebView activity, the WebView loads the stand-in's page with the DAT and PoP headers,
 * the form is sent as the page would send it, and the redirect the stand-in answers with is handed
 * to the activity's WebViewClient, which completes the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WebFlowsTest {

    private Application app;
    private Activity host;
    private DatSdkAgentImpl datAgent;
    private String dat;
    private final CopyOnWriteArrayList<Object> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignInDevice.prepare(app);
        // Robolectric reports the WebView feature as present only when the test declares it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true);
        // on a device creating a WebView makes CookieSyncManager available; Robolectric wants this
        CookieSyncManager.createInstance(app);
        // each test has a new app; RasAgentImpl would keep the prefs of the one that created it
        Field instance = RasAgentImpl.class.getDeclaredField("rasAgentImpl");
        instance.setAccessible(true);
        instance.set(null, null);
        // The flows are launched from this activity, whose shadow records each intent it starts.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        datAgent = (DatSdkAgentImpl) new DatSdkAgentImpl.DatAgentBuilder().setContext(app).setEnvironment("PROD")
                .setClientId("PetsApp").setTransId(UUID.randomUUID().toString()).build();
        DatResponse response = datAgent.getDatForASDK().timeout(30, TimeUnit.SECONDS).blockingFirst();
        assertTrue(String.valueOf(response.getASDKException()), response.isSuccess());
        dat = response.getDatToken();
    }

    @After
    public void tearDown() {
        // Resets the access-token flag that openSignUpPage sets, so it does not carry over to the
        // next test.
        RunTimeVariables.getInstance().setAccessToken(false);
        if (datAgent != null) {
            datAgent.disconnect();
        }
    }

    @Test
    public void forgotPasswordPageResetsThePasswordAndSignsIn() throws Exception {
        openForgotPasswordPage();
        // Fails unless the next started activity is the forgot password WebView activity.
        WebView web = open(com.valsaro.forgotpassword.webview.WebViewActivity.class, com.valsaro.forgotpassword.R.id.webView);

        // The page must come from the token path on the local server.
        String page = fetch(web, "/web/token?");
        assertTrue(page, page.contains("Reset your password"));
        signInOnPage(web, page);
    }

    @Test
    public void forgotPasswordPageStillSignsInAfterBackInPageHistoryAndAPause() throws Exception {
        openForgotPasswordPage();
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<com.valsaro.forgotpassword.webview.WebViewActivity> screen = Robolectric.buildActivity(
                com.valsaro.forgotpassword.webview.WebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        WebView web = screen.get().findViewById(com.valsaro.forgotpassword.R.id.webView);
        String page = fetch(web, "/web/token?");

        // the user went to another page of the web view and comes back with the back key; then
        // the screen is locked and unlocked
        shadowOf(web).setCanGoBack(true);
        // With canGoBack set, the back key is meant to go back in the WebView's history instead of
        // closing the screen; the form is then still sent with the page fetched before.
        screen.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.pause().resume();

        signInOnPage(web, page);
    }

    @Test
    public void serverActionPageOpensWithAnyMapOfParameters() throws Exception {
        // A TreeMap, to show the agent accepts a Map that is not a HashMap.
        Map<String, String> oauth = new TreeMap<>();
        oauth.put("client_id", "PetsApp");
        oauth.put("scope", "openid");
        ActionsAgentImpl.getInstance().showServerActionPage(host, dat, oauth,
                "{\"web_view_url\":\"http://localhost:8089/web/action?ticket=t1\"}", SignInService.USER_ID,
                new ResponseCallbackListener() {
                    @Override public void onSuccess(Response response) { }
                    @Override public void onError(int errorCode, String message, String url) { }
                    @Override public void onError(Exception exception) { }
                });
        // Only the started activity is checked; the callbacks here do nothing.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(com.valsaro.actions.webview.WebViewActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void signUpCreatesTheAccountAndTheTermsPageSignsIn() throws Exception {
        // A unique address, so each run creates a new account.
        String newUser = "newowner-" + UUID.randomUUID() + "@example.com";
        Map<String, String> oauth = openSignUpPage();
        WebView web = open(com.valsaro.signupsdk.view.SignUpWebViewActivity.class, R.id.webview);

        String page = fetch(web, "/web/token?");
        assertTrue(page, page.contains("Create your account"));
        AccessTokenResponse response = signUpOnPage(web, page, newUser);
        // Drops the sign-up result so that awaitResult below sees only the action page's callback.
        results.clear();
        // The action returned by the sign-up is handed back as the action page's JSON, with a new
        // HashMap of the same parameters.
        ActionsAgentImpl.getInstance().showServerActionPage(host, dat, new HashMap<>(oauth), response.getAction(), newUser,
                new ResponseCallbackListener() {
                    @Override public void onSuccess(Response response) { results.add(response.getResult()); }
                    @Override public void onError(int errorCode, String message, String url) { results.add(message); }
                    @Override public void onError(Exception exception) { results.add(exception); }
                });
        web = open(com.valsaro.actions.webview.WebViewActivity.class, com.valsaro.actions.R.id.webView);

        page = fetch(web, "/web/action?");
        assertTrue(page, page.contains("Accept the terms of use"));
        // The terms page is sent with just its hidden fields.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, submit("/web/action", hiddenFields(page)));

        AccessTokenResponse token = (AccessTokenResponse) awaitResult();
        // The final token must belong to the new account.
        assertEquals(newUser, SignInService.idTokenSubject(token.getAccessToken().getIdTokens().get("id_token.direct")));
    }

    @Test
    public void signUpPageStillCreatesTheAccountAfterBackInPageHistoryAndAPause() throws Exception {
        openSignUpPage();
        ActivityController<com.valsaro.signupsdk.view.SignUpWebViewActivity> screen = Robolectric.buildActivity(
                com.valsaro.signupsdk.view.SignUpWebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        WebView web = screen.get().findViewById(R.id.webview);
        String page = fetch(web, "/web/token?");

        // the user went to another page of the web view and comes back with the back key; then
        // the screen is locked and unlocked
        shadowOf(web).setCanGoBack(true);
        screen.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.pause().resume();

        signUpOnPage(web, page, "newowner-" + UUID.randomUUID() + "@example.com");
    }

    /** Asks the sign up agent for its page, with the app's OAuth parameters; returns them. */
    private Map<String, String> openSignUpPage() throws Exception {
        Map<String, String> oauth = new HashMap<>();
        oauth.put("client_id", "PetsApp");
        oauth.put("scope", "openid");
        RunTimeVariables.getInstance().setAccessToken(true); // as the sign-in screen's controller does
        SignUpAgentImpl.getInstance().showAccessTokenSignUp(host, dat, new SignUpAPIRequest(null, null, "t1", oauth),
                new SignUpResponseListener() {
                    @Override public void onSuccess(Response response) { results.add(response.getResult()); }
                    @Override public void onError(SignUpError error) { results.add(error.getErrorDescription()); }
                    @Override public void onError(Exception exception) { results.add(exception); }
                });
        return oauth;
    }

    /** Fills the sign up form for the new user and submits it; the new account has the terms to accept before it gets a token. */
    private AccessTokenResponse signUpOnPage(WebView web, String page, String newUser) throws Exception {
        // Hidden fields come first in page order; the user's fields are added after them, and a
        // name already present keeps its place but takes the new value.
        Map<String, String> form = hiddenFields(page);
        form.put("user_id", newUser);
        form.put("first_name", "Sam");
        form.put("last_name", "Walker");
        form.put("password", "Fetch#2025x");
        form.put("pin", "135790");
        // The redirect that submit returns is handed to the client as if the WebView were
        // navigating to it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, submit("/web/submit", form));

        // The sign-up flow's single result must be an AccessTokenResponse that carries an action.
        AccessTokenResponse response = (AccessTokenResponse) awaitResult();
        assertNotNull(response.getAction());
        return response;
    }

    /** Asks the forgot password agent for its page, with the app's OAuth parameters. */
    private void openForgotPasswordPage() throws Exception {
        HashMap<String, String> oauth = new HashMap<>();
        oauth.put("client_id", "PetsApp");
        oauth.put("scope", "openid");
        oauth.put("redirect_uri", "https://localhost");
        ForgotPasswordAgentImpl.getInstance().showForgotPasswordPageAccessToken(host, dat, SignInService.USER_ID, oauth,
                new ForgotPasswordResponseCallbackListener() {
                    @Override public void onSuccess(Response response) { results.add(response.getResult()); }
                    @Override public void onError(int errorCode, String message, String url) { results.add(message); }
                    @Override public void onError(Exception exception) { results.add(exception); }
                });
    }

    /** Fills the page's form with the user's id, PIN and new password, submits it and checks the token's user. */
    private void signInOnPage(WebView web, String page) throws Exception {
        Map<String, String> form = hiddenFields(page);
        form.put("user_id", SignInService.USER_ID);
        form.put("pin", SignInService.PIN);
        form.put("password", SignInService.PASSWORD);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, submit("/web/submit", form));

        // The token must carry an id token whose subject is the signed-in user.
        AccessTokenResponse token = (AccessTokenResponse) awaitResult();
        assertEquals(SignInService.USER_ID, SignInService.idTokenSubject(token.getAccessToken().getIdTokens().get("id_token.direct")));
    }

    /**
     * Takes the next intent the host started and checks its target class before building the
     * activity; returns the view with the given id.
     */
    private WebView open(Class<? extends Activity> activity, int webViewId) {
        // Each call consumes one started intent, so calls must follow the order the activities
        // were started.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(activity.getName(), started.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(activity, started).setup().get();
        return opened.findViewById(webViewId);
    }

    /** GETs what the WebView loaded, with the headers it loaded it with. */
    private static String fetch(WebView web, String path) throws Exception {
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL must be on the local server and under the given path.
        assertTrue(url, url.startsWith("http://localhost:8089" + path));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Sends the same extra headers, DAT and PoP among them, that the WebView loaded the page
        // with.
        for (Map.Entry<String, String> header : shadowOf(web).getLastAdditionalHttpHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        assertEquals(200, connection.getResponseCode());
        return read(connection.getInputStream());
    }

    /** POSTs the page's form; returns where the stand-in redirects. */
    private static String submit(String path, Map<String, String> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            // Values are URL-encoded but keys are not, and pairs are joined by "&" in the map's
            // order.
            body.append(body.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8089" + path).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read.
        connection.setInstanceFollowRedirects(false);
        // Turning on output makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // On failure the message is the response body, read from the error stream when there is
        // one and from the normal stream otherwise.
        assertEquals(read(connection.getErrorStream() == null ? connection.getInputStream() : connection.getErrorStream()),
                302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    private static Map<String, String> hiddenFields(String html) {
        Map<String, String> fields = new LinkedHashMap<>();
        // Matches only inputs written exactly as type, then name, then value in double quotes;
        // values are kept as written, without decoding HTML entities.
        Matcher m = Pattern.compile("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(html);
        while (m.find()) {
            // A repeated name keeps its first position but takes the last value.
            fields.put(m.group(1), m.group(2));
        }
        return fields;
    }

    /**
     * Idles the main looper every 20 ms until a result arrives or 30 seconds pass. It then
     * requires exactly one result, listing all of them in the failure message.
     */
    private Object awaitResult() throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(String.valueOf(results), 1, results.size());
        return results.get(0);
    }

    /**
     * Reads the stream to its end and decodes it as UTF-8.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
