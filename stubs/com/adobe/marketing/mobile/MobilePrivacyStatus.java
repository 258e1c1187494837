// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile), which no registry serves:
// only the members the project calls. It keeps its state in memory and sends nothing off the device.
package com.adobe.marketing.mobile;

/** Whether the user agreed to data collection. */
public enum MobilePrivacyStatus {
    OPT_IN, OPT_OUT, UNKNOWN
}
