// Stand-in for Google Play services Nearby Messages (com.google.android.gms.nearby), which no registry serves.
// Subscribing with a PendingIntent starts a Bluetooth LE scan; each iBeacon advertisement that the
// filter accepts is sent once, as a Message, through the PendingIntent. handleIntent reads it back
// and reports it to the listener's onFound.
package com.google.android.gms.nearby.messages;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MessagesClient {
    static final String EXTRA_MESSAGE = "com.google.android.gms.nearby.messages.MESSAGE";
    private static final int APPLE_COMPANY_ID = 0x004C;
    private static final Map<PendingIntent, ScanCallback> SUBSCRIPTIONS = new HashMap<>();

    private final Context context;

    /**
     * The options are ignored and only the application context is kept.
     */
    public MessagesClient(Context context, MessagesOptions options) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only options.filter is read here; the strategy is not used.
     */
    public Task<Void> subscribe(final PendingIntent pendingIntent, final SubscribeOptions options) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return Tasks.forException(new IllegalStateException("Bluetooth LE is not available"));
        }
        ScanCallback callback = new ScanCallback() {
            private final Set<Message> found = new HashSet<>();

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                Message message = iBeaconMessage(result.getScanRecord());
                // The found set lasts as long as the scan, so a beacon that leaves and comes back
                // is not sent again.
                if (message != null && options.filter.matches(message) && found.add(message)) {
                    try {
                        pendingIntent.send(context, 0, new Intent().putExtra(EXTRA_MESSAGE, message));
                    } catch (PendingIntent.CanceledException e) {
                        found.remove(message);
                    }
                }
            }
        };
        try {
            synchronized (SUBSCRIPTIONS) {
                ScanCallback previous = SUBSCRIPTIONS.put(pendingIntent, callback);
                if (previous != null) scanner.stopScan(previous);
            }
            scanner.startScan(callback);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    /**
     * Only onFound is ever called here; the library's handleIntent also reports lost messages
     * through onLost.
     */
    public void handleIntent(Intent intent, MessageListener listener) {
        Message message = intent.getParcelableExtra(EXTRA_MESSAGE);
        if (message != null) {
            listener.onFound(message);
        }
    }

    /**
     * Apple manufacturer data 0x02 0x15, UUID (16), major (2), minor (2), tx power: the message
     * content is the 20 bytes from UUID to minor.
     */
    private static Message iBeaconMessage(ScanRecord record) {
        byte[] data = record == null ? null : record.getManufacturerSpecificData(APPLE_COMPANY_ID);
        if (data == null || data.length < 22 || data[0] != 0x02 || data[1] != 0x15) return null;
        return new Message(Arrays.copyOfRange(data, 2, 22), Message.MESSAGE_NAMESPACE_RESERVED, Message.MESSAGE_TYPE_I_BEACON_ID);
    }
}
