/*
 * Holds the extension identifiers and drives a fixed list of extension processors through two
 * phases. start is called on each processor in list order before an operation and finish
 * afterwards, each time with the same extension list and parameter map. Because every processor
 * edits that one shared list, removals and additions made by earlier processors are visible to
 * later ones.
 */
package com.dorrotro.android.client.extension;

import java.util.HashMap;
import java.util.List;

public class ExtensionManager {
    public static final String EXCEPTION_EXT_ID = "dorrotro.exception";
    public static final String OOB_DOMAIN_EXT_ID = "dorrotro.oobdomain";
    public static final String PROMPT_EXT_ID = "dorrotro.prompt";
    public static final String LOCATION_SIGNAL_EXT_ID = "dorrotro.uaf.location";
    public static final String WIFI_SSID_EXT_ID = "dorrotro.wifi.ssid";
    public static final String BIOMETRIC_OPTIONS_EXT_ID = "dorrotro.auth.biometric_options";
    public static final String FILTER_CHAIN_EXT_ID = "dorrotro.AuthenticatorFilterChain";
    public static final String MANAGE_EXT_ID = "dorrotro.manageAuthenticator";

    List<IExtensionProcessor> processors;

    /**
     * A null list is rejected here, but an empty list is accepted and makes start and finish do
     * nothing.
     */
    public ExtensionManager(List<IExtensionProcessor> processors){
        if (processors == null){
            throw new RuntimeException("Empty extension processor list.");
        }

        this.processors = processors;
    }

    public void finish(IExtensionList sdkExtensions, HashMap<IExtensionProcessor.ExtProcParamKey, String> extensionParams) {
        for (IExtensionProcessor p : this.processors) {
            p.finish(sdkExtensions, extensionParams);
        }
    }

    public void start(IExtensionList sdkExtensions, HashMap<IExtensionProcessor.ExtProcParamKey, String> extensionParams) {
        for (IExtensionProcessor p : this.processors) {
            p.start(sdkExtensions, extensionParams);
        }
    }
}
