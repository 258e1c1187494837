// Stand-in for the vendor's UAF client SDK: reads how an extension is to be sent from AppSDKConfig.
package com.dorrotro.android.client.extension;

import android.content.Context;

import com.dorrotro.android.client.utils.AppSDKConfig;
import com.google.gson.JsonElement;

public class ExtensionConfigHelper {
    /**
     * The processors switch on the ordinal: ALWAYS sends, NEVER does not, ON_REQUEST only when the
     * caller listed the extension, IF_PERMITTED only when no permission prompt is needed.
     */
    public enum ExtensionMode { ALWAYS, NEVER, ON_REQUEST, IF_PERMITTED }

    /**
     * The config value is a mode name, or an object with one mode name per operation phase
     * ("init", "finish"). A missing or unknown value means NEVER.
     */
    public static ExtensionMode getConfigExtensionMode(Context context, String key, String opType) {
        JsonElement value = AppSDKConfig.getInstance(context).get(key);
        if (value != null && value.isJsonObject() && opType != null) {
            value = value.getAsJsonObject().get(opType);
        }
        if (value == null || !value.isJsonPrimitive()) {
            return ExtensionMode.NEVER;
        }
        try {
            return ExtensionMode.valueOf(value.getAsString());
        } catch (IllegalArgumentException e) {
            return ExtensionMode.NEVER;
        }
    }
}
