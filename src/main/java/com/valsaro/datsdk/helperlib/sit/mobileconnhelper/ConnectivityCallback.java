package com.valsaro.datsdk.helperlib.sit.mobileconnhelper;

import android.net.ConnectivityManager;

/**
 * The network callback a Connection holds while its network is requested; releasing the
 * connection unregisters it.
 */
public class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
}
