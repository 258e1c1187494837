/*
 * Adds a "dorrotro.wifi.ssid" extension holding the SSID of the connected WiFi network. start
 * clears the pending flag, decides from the configured mode whether to send, and removes any
 * existing entry. It keeps the flag set only if WiFi state permission, Google Play services, fine
 * location permission (possibly after a helper activity prompt) and an enabled GPS provider are
 * all present. On that path start caches the WifiManager, which finish then uses. finish reads the
 * SSID only while WiFi is connected, so a pending flag without a connection adds nothing.
 */
package com.dorrotro.android.client.extension;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.dorrotro.android.client.utils.ActivityStarter;
import com.dorrotro.android.client.utils.AppSDKConfig;
import com.dorrotro.android.client.utils.HelperActivity;
import com.dorrotro.android.client.utils.Logger;

import java.util.HashMap;
import java.util.concurrent.Semaphore;

/**
 * This class is responsible for using the "dorrotro.wifi.ssid" extension to send the connected
 * WiFi network's SSID to the server.
 * If the user does not grant us permission to collect the user's data, or if they are not
 * connected to any WiFi network, it will not send anything to the server.
 */
public class WifiNameExtProc implements IExtensionProcessor{

	private final Context context;
	/**
	 * Static, so only one instance at a time launches the helper activity for the permission
	 * prompt.
	 */
	private final static Semaphore permissionLock = new Semaphore(1);
	private WifiManager wifiManager;
	/**
	 * True only when start passed every check; finish adds the extension only while it is true.
	 */
	private boolean pending;

    public WifiNameExtProc(Context context) {
        this.context = context.getApplicationContext();
    }

    private boolean hasLocationPermission() {
        // Requires fine location; coarse location alone does not count.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

	@Override
	public void finish(IExtensionList sdkExtensions, HashMap<ExtProcParamKey, String> extensionParams) {
		if (pending) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = manager != null ? manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
            boolean isConnected = wifi != null && wifi.isConnected();
            // Returns before adding anything and without clearing pending; the next start resets
            // the flag.
            if (!isConnected) {
                return;
            }
            // The SSID is sent exactly as WifiManager returns it, with no trimming or checks.
            String ssid = wifiManager.getConnectionInfo().getSSID();
			sdkExtensions.addExtension("dorrotro.wifi.ssid", ssid, false);
			pending = false;
		}
	}

	@Override
	public void start(IExtensionList sdkExtensions, HashMap<ExtProcParamKey, String> extensionParams) {
	    pending = false;
		boolean hasExtension = sdkExtensions.getExtension("dorrotro.wifi.ssid") != null;
		String opType = extensionParams.get(ExtProcParamKey.EXT_OP_TYPE);
		int mode = ExtensionConfigHelper.getConfigExtensionMode(context,
				AppSDKConfig.Key.sendWifiSSID.name(), opType ).ordinal();
		// Mode ordinal 0 always sends, 2 only if the caller already listed the extension, 3 only
		// if WiFi state and fine location permission are both already held; any other ordinal
		// skips.
		switch (mode) {
			case 0:
                pending = true;
				break;
			case 2:
                // only when the extension is already present in the list
                if (hasExtension) {
                    pending = true;
                }
				break;
			case 3:
			    boolean hasWifiStatePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
				if (hasWifiStatePermission && hasLocationPermission()) {
				    pending = true;
				}
				break;
			default:
				break;
		}

        if (!pending) {
		    return;
        }

		// we always need to remove existing extension before adding new one, to preserve order.
		if (hasExtension) {
			sdkExtensions.removeExtension("dorrotro.wifi.ssid");
		}

        // Checked again because modes 0 and 2 reach this point without any permission test.
        boolean hasWifiStatePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
		if(!hasWifiStatePermission) {
			Logger.w("WifiNameExtProc", "Missing wifi state permission");
			pending = false;
			return;
		}

        GoogleApiAvailability gApiAvailability = GoogleApiAvailability.getInstance();
        boolean playServicesAvailable = true;
        int avaCode = gApiAvailability.isGooglePlayServicesAvailable(context);
        if (avaCode != ConnectionResult.SUCCESS) {
            playServicesAvailable = false;
        }
        if (!playServicesAvailable) {
            Logger.w("WifiNameExtProc", "GooglePlayServices unavailable");
            pending = false;
            return;
        }

		// Check location permission
        if (!hasLocationPermission()) {
            // acquired records whether a permit was taken, so an interrupted acquire never
            // releases a permit it does not hold.
            boolean acquired = false;
            try {
                permissionLock.acquire();
                acquired = true;
                // On API 23 and above the helper activity is started to obtain fine location
                // permission before the check that follows.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent(context, HelperActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ActivityStarter.startActivityForResult(context, intent, null, 0);
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException("Problem during wait", e);
            } finally {
                if (acquired) {
                    permissionLock.release();
                }
            }
        }

		// Read again after the prompt; if it is still missing, no extension is sent for this
		// operation.
		if (!hasLocationPermission()) {
			Logger.w("WifiNameExtProc", "Missing location permission, User has disabled location visibility");
            pending = false;
			return;
		}

		// Verify that location is enabled
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts, so a device with network location alone is treated as
        // having location disabled.
        boolean isEnabled = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isEnabled) {
            Logger.w("WifiNameExtProc", "Location is disabled.");
            pending = false;
            return;
        }

		// Assigned only on the path where pending stays true, which is the only case where finish
		// reads the SSID through it.
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

}
