// Stand-in for the vendor's UAF client SDK: hands out a client for a protocol.
package com.dorrotro.android.client.appsdk;

public class AppSDKFactory {
    /** A new UAF client per call; null for a protocol this SDK has no client for (FIDO2). */
    public static IAppSDK createInstance(ProtocolType protocolType) {
        return protocolType == ProtocolType.UAF ? new UafClient() : null;
    }
}
