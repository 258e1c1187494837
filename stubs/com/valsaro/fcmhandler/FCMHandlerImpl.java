// Stand-in for the maker's FCM handler module (com.valsaro.fcmhandler), which no registry serves: the singleton that
// AsdkImpl starts and releases. It fetches the device's FCM registration token into RunTimeVariables, where the DAT
// registration calls read it (FCM_ID). Without a configured FirebaseApp there is no token and the DAT calls go without it.
package com.valsaro.fcmhandler;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

public class FCMHandlerImpl {

    private static FCMHandlerImpl instance;

    public static synchronized FCMHandlerImpl getInstance() {
        if (instance == null) {
            instance = new FCMHandlerImpl();
        }
        return instance;
    }

    public void init(Context context, String environment) {
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(token -> RunTimeVariables.getInstance().setFcmId(token));
        } catch (IllegalStateException e) {
            AsdkLog.e("FCM is not configured (%s): %s", environment, e.getMessage());
        }
    }

    /** Nothing is held between init and release. */
    public void release() {
    }
}
