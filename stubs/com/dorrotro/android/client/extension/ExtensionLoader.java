// Stand-in for the vendor's UAF client SDK: creates the built-in extension processors.
package com.dorrotro.android.client.extension;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ExtensionLoader {
    private static ExtensionLoader instance;
    private final Context context;

    private ExtensionLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ExtensionLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ExtensionLoader(context);
        }
        return instance;
    }

    /** Each processor decides from AppSDKConfig (ExtensionConfigHelper) whether it adds anything. */
    public List<IExtensionProcessor> loadExtensions() {
        List<IExtensionProcessor> processors = new ArrayList<>();
        processors.add(new JailBreakRiskSignal(context));
        processors.add(new LocationTracker(context));
        processors.add(new WifiNameExtProc(context));
        processors.add(new SafetyNetHelper(context));
        return processors;
    }
}
