// Stand-in for Google Play services Nearby Messages (com.google.android.gms.nearby), which no registry serves.
// Only the BLE-only strategy: the stand-in finds beacons through a Bluetooth LE scan.
package com.google.android.gms.nearby.messages;

public final class Strategy {
    public static final Strategy BLE_ONLY = new Strategy();

    private Strategy() {
    }
}
