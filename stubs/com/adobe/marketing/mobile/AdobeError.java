// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile), which no registry serves:
// only the members the project calls. It keeps its state in memory and sends nothing off the device.
package com.adobe.marketing.mobile;

/** Why an Adobe call failed. */
public enum AdobeError {
    UNEXPECTED_ERROR, CALLBACK_TIMEOUT, CALLBACK_NULL, EXTENSION_NOT_INITIALIZED
}
