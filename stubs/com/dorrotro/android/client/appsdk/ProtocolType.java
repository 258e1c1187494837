// Stand-in for the vendor's UAF client SDK: the protocols a client speaks. AppSDK2 relies on UAF being first.
package com.dorrotro.android.client.appsdk;

public enum ProtocolType {
    UAF,
    FIDO2
}
