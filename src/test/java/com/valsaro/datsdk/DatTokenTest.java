/*
 * Builds a DatSdkAgentImpl for the PROD environment on a prepared application and clears any
 * cached DAT, so the first getDatForASDK in each test goes to the service. The tests then read the
 * stored token and server key through Prefs and DatUtils to see whether a call was served from the
 * cache, renewed or registered again. The last two tests need no network: they round-trip a 3GPP
 * authentication request through a Parcel and replace the response list of a multi-response.
 */
package com.valsaro.datsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import android.util.Base64;

import com.valsaro.datsdk.helperlib.sit.http.AkaTokenRequestWith3GppAuth;
import com.valsaro.datsdk.helperlib.sit.http.MultiResponseWith3GppAuth;
import com.valsaro.datsdk.model.DatResponse;
import com.valsaro.datsdk.utils.DatUtils;
import com.valsaro.datsdk.utils.Prefs;
import com.valsaro.popsigning.KeyAgentImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import standin.SignInDevice;

/**
 * DATs from the sign-in stand-in through DatSdkAgentImpl: fetched and cached, an expired one
 * replaced, and a registration the server has lost made again.
 */
@RunWith(RobolectricTestRunner.class)
public class DatTokenTest {

    private Application app;
    private DatSdkAgentImpl agent;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignInDevice.prepare(app);
        agent = (DatSdkAgentImpl) new DatSdkAgentImpl.DatAgentBuilder().setContext(app).setEnvironment("PROD")
                .setClientId("PetsApp").setTransId(UUID.randomUUID().toString()).build();
        // Without this a DAT cached by an earlier run would be served and no fetch would happen.
        agent.clearDat(app);
    }

    @After
    public void tearDown() {
        if (agent != null) {
            // agent is null if setUp failed before the build finished.
            agent.disconnect();
        }
    }

    @Test
    public void datIsFetchedAndThenServedFromTheCache() throws Exception {
        DatResponse first = agent.getDatForASDK().timeout(30, TimeUnit.SECONDS).blockingFirst();

        // The exception text becomes the failure message, so a failed fetch shows its cause.
        assertTrue(String.valueOf(first.getASDKException()), first.isSuccess());
        assertEquals(1, DatUtils.getDatType(first.getDatToken()));
        assertFalse(DatUtils.hasDatExpired(first.getDatToken()));
        // The fetched token is stored under PREFS_DAT_TOKEN, and the next call must return that
        // same token.
        assertEquals(first.getDatToken(), Prefs.getInstance(app).get(Prefs.PREFS_DAT_TOKEN));
        assertEquals(first.getDatToken(), agent.getDatForASDK().blockingFirst().getDatToken());
    }

    @Test
    public void expiredDatIsReplaced() throws Exception {
        // exp is in seconds: the milliseconds divided by 1000, minus 60, gives an expiry one
        // minute ago; the token has alg none and an empty signature.
        String expired = unsignedJwt("{\"sub\":\"device\",\"exp\":" + (System.currentTimeMillis() / 1000 - 60) + "}");
        agent.getDatForASDK().timeout(30, TimeUnit.SECONDS).blockingFirst();
        // The expired token overwrites a real fetch, so the registration stays and only the token
        // has to be renewed.
        DatUtils.storeDatToken(Prefs.PREFS_DAT_TOKEN, expired, app);

        DatResponse renewed = agent.getDatForASDK().timeout(30, TimeUnit.SECONDS).blockingFirst();

        assertTrue(String.valueOf(renewed.getASDKException()), renewed.isSuccess());
        assertNotEquals(expired, renewed.getDatToken());
        assertFalse(DatUtils.isExpired(renewed.getDatToken(), app));
    }

    @Test
    public void deviceUnknownToTheServerRegistersAgain() throws Exception {
        agent.getDatForASDK().timeout(30, TimeUnit.SECONDS).blockingFirst();
        // The server key from the first registration, to compare with the one after registering
        // again.
        String serverKey = Prefs.getInstance(app).get(Prefs.PREFS_SERVER_PUBLIC_KEY);
        // a new device key that the server never saw: the token call gets RECORD_NOT_FOUND
        KeyAgentImpl.getInstance().clearAllKeyPair(app);
        agent.clearDat(app);

        // The longer timeout leaves room for registering again as well as the token call.
        DatResponse response = agent.getDatForASDK().timeout(60, TimeUnit.SECONDS).blockingFirst();

        assertTrue(String.valueOf(response.getASDKException()), response.isSuccess());
        // A changed server public key shows that the device registered again.
        assertNotEquals(serverKey, Prefs.getInstance(app).get(Prefs.PREFS_SERVER_PUBLIC_KEY));
    }

    @Test
    public void akaRequestKeepsItsAuthenticationRequestThroughAParcel() {
        AkaTokenRequestWith3GppAuth request = new AkaTokenRequestWith3GppAuth("device", "imsi", "challenge-response", 7);
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        // Rewinds the parcel so that createFromParcel reads from the start of what was written.
        parcel.setDataPosition(0);

        AkaTokenRequestWith3GppAuth copy = AkaTokenRequestWith3GppAuth.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(7, copy.getMessageId());
        // Equal JSON shows that every field toJson writes survived the parcel, along with the
        // message id checked above.
        assertEquals(request.toJson(), copy.toJson());
    }

    @Test
    public void replacedResponsesGiveTheNewAuthenticationResponse() {
        MultiResponseWith3GppAuth response = new MultiResponseWith3GppAuth();
        // The first list holds message-id 1; the second call must replace it, not add to it.
        response.setResponses(new ArrayList<>(List.of("{\"message-id\":1,\"response-code\":1003}")));

        response.setResponses(new ArrayList<>(List.of("{\"message-id\":2,\"response-code\":1000}")));

        assertTrue(response.isSuccessful());
        // Message id 2 comes from the replacing list, so the response is parsed from the newest
        // list.
        assertEquals(2, response.getX3GppAuthenticationResponse().getMessageId());
    }

    private static String unsignedJwt(String payload) {
        // URL-safe, unwrapped and unpadded Base64, the encoding JWT parts use; the token ends in a
        // dot with an empty signature.
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), flags) + ".";
    }
}
