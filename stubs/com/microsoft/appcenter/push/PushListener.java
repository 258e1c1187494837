// Stand-in for App Center Push's listener interface (com.microsoft.appcenter:appcenter-push, not
// served by any registry).
package com.microsoft.appcenter.push;

import android.app.Activity;

public interface PushListener {
    void onPushNotificationReceived(Activity activity, PushNotification pushNotification);
}
