// Stand-in for Google Play services Nearby Messages (com.google.android.gms.nearby), which no registry serves.
package com.google.android.gms.nearby.messages;

public final class NearbyPermissions {
    public static final int DEFAULT = -1;
    public static final int NONE = 0;
    public static final int MICROPHONE = 1;
    public static final int BLE = 2;

    private NearbyPermissions() {
    }
}
