// Stand-in for the vendor's UAF client SDK: the protocol an ASM authenticator serves.
package com.dorrotro.android.client.asm.sdk;

public enum ProtocolType {
    UAF,
    FIDO2
}
