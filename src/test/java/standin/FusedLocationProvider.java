package standin;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play services' fused location provider, which Robolectric lacks (the Play services app
 * isn't there, so the real client never gets a fix): a shadow of {@link LocationServices} whose clients pass on
 * the phone's GPS fixes from Android's LocationManager, which a test sets with Robolectric's
 * {@code ShadowLocationManager.simulateLocation}. A client asking for updates gets the last fix at once, then each
 * new one. Only updates to a LocationCallback and the last location are served; other calls fail their task.
 * src/test/resources/robolectric.properties turns it on for every test.
 */
@Implements(LocationServices.class)
public class FusedLocationProvider {
    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return client(activity);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return client(context);
    }

    private static FusedLocationProviderClient client(Context context) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        Map<LocationCallback, LocationListener> listeners = new HashMap<>();
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    Class<?>[] types = method.getParameterTypes();
                    switch (method.getName()) {
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        case "toString": return "FusedLocationProvider client";
                        case "getApiKey": return null;
                        case "getLastLocation": return Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                        default: break;
                    }
                    if (method.getName().equals("requestLocationUpdates") && types.length == 3 && types[1] == LocationCallback.class) {
                        LocationCallback callback = (LocationCallback) args[1];
                        Looper looper = args[2] != null ? (Looper) args[2] : Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
                        LocationListener listener = fix -> callback.onLocationResult(LocationResult.create(List.of(fix)));
                        listeners.put(callback, listener);
                        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, ((LocationRequest) args[0]).getMinUpdateDistanceMeters(),
                                listener, looper);
                        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (last != null) {
                            new Handler(looper).post(() -> { if (listeners.get(callback) == listener) listener.onLocationChanged(last); });
                        }
                        return Tasks.forResult(null);
                    }
                    if (method.getName().equals("removeLocationUpdates") && types[0] == LocationCallback.class) {
                        LocationListener listener = listeners.remove(args[0]);
                        if (listener != null) {
                            manager.removeUpdates(listener);
                        }
                        return Tasks.forResult(null);
                    }
                    return Tasks.forException(new UnsupportedOperationException("FusedLocationProvider: " + method));
                });
    }
}
