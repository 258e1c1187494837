// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile), which no registry serves:
// only the members the project calls. It keeps its state in memory and sends nothing off the device.
package com.adobe.marketing.mobile;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The extensions registered with MobileCore. */
final class Extensions {
    static final Set<String> registered = Collections.synchronizedSet(new HashSet<String>());

    private Extensions() {
    }
}
