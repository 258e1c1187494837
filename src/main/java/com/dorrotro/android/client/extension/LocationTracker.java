/*
 * Adds a "dorrotro.uaf.location" extension whose JSON carries a numeric status and, when a fix
 * exists, coordinates, accuracy and country code. start resets per-operation state and picks from
 * the configured mode whether to fetch. It then removes any existing entry and checks the lock
 * screen, location permission (possibly via a helper activity) and Google Play services. Finally
 * it asks the fused provider for the last known location. The two callbacks store the result and
 * release a semaphore, which finish waits on for up to two seconds before building and appending
 * the JSON. start must run before finish for each operation, since both share the status and
 * location fields.
 */
package com.dorrotro.android.client.extension;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.dorrotro.android.client.utils.ActivityStarter;
import com.dorrotro.android.client.utils.AppSDKConfig;
import com.dorrotro.android.client.utils.HelperActivity;
import com.dorrotro.android.client.utils.Logger;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * This class is responsible for retrieving the location signal and using the "dorrotro.uaf.location"
 * extension to send some relevant information about this location to the server.
 */
public class LocationTracker implements IExtensionProcessor,
        OnSuccessListener<Location>, OnFailureListener {
    private static final String TAG = LocationTracker.class.getSimpleName();
    /**
     * Static, so the permission check and helper activity launch are serialised across every
     * LocationTracker instance, not just this one.
     */
    private final static Semaphore permissionLock = new Semaphore(1);
    private final Context context;
    /**
     * Starts with zero permits; each callback releases one and finish waits for it, so a permit
     * means the asynchronous request has answered.
     */
    private final Semaphore locationReady = new Semaphore(0);
    /**
     * Stays OK while the asynchronous request is outstanding; the first failure found by start or
     * finish overwrites it, and its numeric code goes into the JSON.
     */
    private StatusCode status;
    /**
     * Set only by start and cleared at the end of finish; while false, finish adds nothing.
     */
    private boolean shouldFetch;
    private Location location = null;

    /**
     * The numeric code rather than the enum name is what the server receives, e.g.
     * NO_APP_PERMISSION is sent as 5.
     */
    public static enum StatusCode {
        OK(0, "Location fetched successfully."),
        UNKNOWN(1, "Unknown error has occurred."),
        LOCATION_SENSOR_UNAVAILABLE(2, "Location sensor is not available."),
        LOCATION_SERVICES_NOT_INSTALLED(3, "Location services not installed."),
        LOCATION_SIGNAL_UNAVAILABLE(4, "Location signal is not available."),
        NO_APP_PERMISSION(5, "Permission denied for location signal.");

        private final int code;
        private final String description;

        private StatusCode(int c, String d) {
            code = c;
            description = d;
        }

        public int getCode() {
            return this.code;
        }

        public String getDescription() {
            return this.description;
        }
    }

    /**
     * Serialised with a default Gson instance, which leaves out null fields, so when no location
     * was obtained only status appears in the JSON.
     */
    public static class LocationParams {

        @Expose
        public int status;
        @Expose
        public Double longitude;
        @Expose
        public Double latitude;
        @Expose
        public Float accuracy;
        @Expose
        public String countryCode;
    }

    public LocationTracker(Context context) {
        // Keeps the application context so the tracker never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void finish(IExtensionList sdkExtensions, HashMap<ExtProcParamKey, String> extensionParams) {
        if (!shouldFetch) {
            return;
        }
        LocationParams locationParams = new LocationParams();

        // Only OK means start got as far as the asynchronous request; every early exit in start
        // set another status, which is reported without waiting.
        if (status == StatusCode.OK) {
            try {
                // Waits up to 2000 ms for onSuccess or onFailure; the returned flag is not
                // checked, so after a timeout the code continues with location still null.
                locationReady.tryAcquire(2000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }

            // A null location covers a timeout, a failure callback, or a success with no last
            // known location; the providers are probed to choose which status to report.
            if (location == null) {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // The loop checks GPS, then network, and stops at the first enabled one; an
                // exception from a provider is logged and leaves it counted as disabled.
                boolean isSensorEnabled = false;
                if (manager == null) {
                    Logger.w(TAG, "Failed to get LocationManager");
                    status = StatusCode.LOCATION_SERVICES_NOT_INSTALLED;
                } else {
                    //only if both fail we want to let the client know
                    for (String sensor : Arrays.asList(new String[]{
                            LocationManager.GPS_PROVIDER,
                            LocationManager.NETWORK_PROVIDER
                    })) {
                        try {
                            isSensorEnabled = manager.isProviderEnabled(sensor);
                            if (isSensorEnabled)
                                break;
                            else
                                Logger.w(TAG, "Sensor " + sensor + " is disabled");
                        } catch (Exception e) {
                            Logger.w(TAG, "Failed checking " + sensor + ". exception: " + e.toString());
                        }
                    }
                    // Both providers disabled gives LOCATION_SENSOR_UNAVAILABLE (2); at least one
                    // enabled but still no fix gives LOCATION_SIGNAL_UNAVAILABLE (4).
                    if (!isSensorEnabled) {
                        status = StatusCode.LOCATION_SENSOR_UNAVAILABLE;
                    } else {
                        status = StatusCode.LOCATION_SIGNAL_UNAVAILABLE;
                    }
                }
            } else {
                locationParams.longitude = location.getLongitude();
                locationParams.latitude = location.getLatitude();
                locationParams.accuracy = location.getAccuracy();

                // Reverse geocodes with the default locale, asking for at most one address and
                // keeping only its country code; on IOException countryCode stays null but the
                // coordinates are still sent.
                Geocoder gcd = new Geocoder(context, Locale.getDefault());
                List<Address> addresses;
                try {
                    addresses = gcd.getFromLocation(locationParams.latitude.doubleValue(), locationParams.longitude.doubleValue(), 1);
                    if (addresses != null && addresses.size() > 0) {
                        locationParams.countryCode = addresses.get(0).getCountryCode();
                    }
                } catch (IOException e) {
                    Logger.w(TAG, "Failed to get country code from location");
                }

                status = StatusCode.OK;
            }
        }
        locationParams.status = status.getCode();

        Gson gson = new Gson();

        // Appended even for failure statuses, so once fetching was chosen the server always gets a
        // status; start removed any earlier entry so this one lands at the end of the list.
        sdkExtensions.addExtension("dorrotro.uaf.location",
                gson.toJson(locationParams),
                false);

        shouldFetch = false;

    }

    @Override
    public void onFailure(Exception e) {
        Logger.w(TAG, "Connection failed. Error Code: " + e.getMessage());
        // Releases without setting location, so finish falls into the provider-based failure
        // diagnosis.
        locationReady.release();
    }

    @Override
    public void start(IExtensionList sdkExtensions, HashMap<ExtProcParamKey, String> extensionParams) {
        shouldFetch = false;
        location = null;
        // Drops permits left from an earlier operation so finish does not mistake an old callback
        // for this operation's answer.
        locationReady.drainPermits();
        boolean hasExtension = sdkExtensions.getExtension("dorrotro.uaf.location") != null;
        String opType = extensionParams.get(ExtProcParamKey.EXT_OP_TYPE);
        int mode = ExtensionConfigHelper.getConfigExtensionMode(context,
                AppSDKConfig.Key.sendLocation.name(), opType ).ordinal();
        // Mode ordinal 0 always fetches, 2 fetches only if the caller already put the extension in
        // the list, 3 only if a location permission is already held, and any other ordinal (such
        // as 1) skips.
        switch (mode) {
            case 0:
                shouldFetch = true;
                break;
            case 2:
                // only when the extension is already present in the list
                if (hasExtension) {
                    shouldFetch = true;
                }
                break;
            case 3:
                if (hasLocationPermission()) {
                    shouldFetch = true;
                }
                break;
            default:
                break;
        }
        if (!shouldFetch) {
            return;
        }
        status = StatusCode.OK;
        // we always need to remove existing extension before adding new one, to preserve order.
        if (hasExtension) {
            // Removed now so that finish's add places the entry last, preserving the order the
            // rest of the list expects.
            sdkExtensions.removeExtension("dorrotro.uaf.location");
        }

        KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // While the lock screen is up, no permission prompt is attempted and NO_APP_PERMISSION is
        // reported.
        if ((myKM != null) && (myKM.inKeyguardRestrictedInputMode())) {
            status = StatusCode.NO_APP_PERMISSION;
            Logger.w(TAG, "status: NO_APP_PERMISSION, reason: The device is locked");
            return;
        } else {

            boolean hasPermission;
            try {
                // Taken before reading the permission so two operations cannot both launch the
                // helper activity; the finally block releases it even if the launch throws.
                permissionLock.acquire();
            } catch (InterruptedException e) {
                throw new IllegalStateException("Problem during wait", e);
            }
            try {
                hasPermission = hasLocationPermission();
                if (!hasPermission) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Intent intent = new Intent(context, HelperActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // On API 23 and above a HelperActivity is started; the permission is read
                        // again once this call returns, and if still absent NO_APP_PERMISSION is
                        // reported.
                        ActivityStarter.startActivityForResult(context, intent, null, 0);
                    }

                    hasPermission = hasLocationPermission();
                }
            } finally {
                permissionLock.release();
            }

            if (!hasPermission) {
                status = StatusCode.NO_APP_PERMISSION;
                Logger.w(TAG, "status: NO_APP_PERMISSION, reason: User has disabled location visibility");
                return;
            }

            GoogleApiAvailability gApiAvailability = GoogleApiAvailability.getInstance();
            boolean playServicesAvailable = true;
            // Any result other than SUCCESS, including one that only asks for an update, is
            // reported as LOCATION_SERVICES_NOT_INSTALLED (3).
            int avaCode = gApiAvailability.isGooglePlayServicesAvailable(context);
            if (avaCode != ConnectionResult.SUCCESS) {
                playServicesAvailable = false;
                Logger.w(TAG, "Connection to Google Play Serviced has failed. " + avaCode);
            }
            if (!playServicesAvailable) {
                status = StatusCode.LOCATION_SERVICES_NOT_INSTALLED;
                Logger.w(TAG, "status: LOCATION_SERVICES_NOT_INSTALLED, reason: GooglePlayServices unavailable");
                return;
            }

            FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
            // Registers this object for both outcomes; the answer arrives asynchronously and
            // finish picks it up through locationReady.
            client.getLastLocation().addOnSuccessListener(this).addOnFailureListener(this);
        }
    }

    private boolean hasLocationPermission() {
        // Either fine or coarse location permission is enough here.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onSuccess(Location location) {
        // The provider may pass null when it has no last known location, which finish then treats
        // like a failure.
        this.location = location;
        locationReady.release();
    }
}
