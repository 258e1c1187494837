// Stand-in for the vendor's UAF client SDK: the "fingerprintUI" entry of AppSDKConfig.
package com.dorrotro.android.client.asm.json;

import android.content.Context;

import com.dorrotro.android.client.utils.AppSDKConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class FingerprintUIConfig {
    /** The system BiometricPrompt, or else the SDK's own fingerprint screen (FpActivity). */
    public boolean useBiometricPrompt = true;

    public static FingerprintUIConfig getConfig(Context context) {
        JsonElement element = AppSDKConfig.getInstance(context).get(AppSDKConfig.Key.fingerprintUI);
        return element == null ? new FingerprintUIConfig() : new Gson().fromJson(element, FingerprintUIConfig.class);
    }
}
