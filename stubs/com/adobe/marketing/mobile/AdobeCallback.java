// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile), which no registry serves:
// only the members the project calls. It keeps its state in memory and sends nothing off the device.
package com.adobe.marketing.mobile;

/** Receives the result of an Adobe call. */
public interface AdobeCallback<T> {
    void call(T value);
}
