package com.valsaro.commonssdk.ntp;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Constructor;
import java.time.Duration;

/** NetworkTime caches the time it captures. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTimeTest {

    @Test
    public void aLaterCaptureRefreshesTheCachedTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With automatic date and time on, the captured time is the system clock's.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        // An instance of this app's own; the shared one may still be held by an earlier app's sign-in SDK.
        Constructor<NetworkTime> constructor = NetworkTime.class.getDeclaredConstructor(Context.class);
        constructor.setAccessible(true);
        NetworkTime time = constructor.newInstance(app);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        time.captureRemoteTime();

        assertEquals(SystemClock.elapsedRealtime(), new NetworkTime.Prefs(app).getTimeInfo().getTimeReference());
    }
}
