// Stand-in for Google Play services Nearby Messages (com.google.android.gms.nearby), which no registry serves.
package com.google.android.gms.nearby.messages;

public interface BleSignal {
    int getRssi();

    int getTxPower();
}
