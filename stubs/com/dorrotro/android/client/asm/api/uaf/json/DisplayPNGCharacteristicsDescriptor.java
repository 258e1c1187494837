// Stand-in for the vendor's UAF client SDK: the UAF description of a PNG transaction display. The
// key store authenticators have no such display, so nothing of it is read here.
package com.dorrotro.android.client.asm.api.uaf.json;

public class DisplayPNGCharacteristicsDescriptor {
}
