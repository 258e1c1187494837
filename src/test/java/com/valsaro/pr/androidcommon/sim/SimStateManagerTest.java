/*
 * Starts SimStateManager's subscription listening, runs the main looper's pending work, then stops
 * listening. It then reads Robolectric's private listener list on the SubscriptionManager shadow
 * and expects it to be empty.
 */
package com.valsaro.pr.androidcommon.sim;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.SubscriptionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSubscriptionManager;

import java.lang.reflect.Field;
import java.util.List;

/** Listening to subscription changes can be started and stopped. */
@RunWith(RobolectricTestRunner.class)
public class SimStateManagerTest {

    @Test
    public void stoppingRemovesTheSubscriptionListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SubscriptionManager manager = (SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        SimStateManager.startListeningToSubscriptionChanges(app);
        // Runs anything the start call queued on the main looper, so the stop below happens after
        // it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        SimStateManager.stopListeningToSubscriptionChanges(app);

        // The list is private to Robolectric's shadow, so reflection is the only way to read it.
        Field listeners = ShadowSubscriptionManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertEquals(0, ((List<?>) listeners.get(Shadows.shadowOf(manager))).size());
    }
}
