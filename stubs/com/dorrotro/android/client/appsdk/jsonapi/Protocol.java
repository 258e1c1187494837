// Stand-in for the vendor's UAF client SDK: part of the JSON message exchanged between the app SDK and its server.
package com.dorrotro.android.client.appsdk.jsonapi;

import com.dorrotro.android.client.appsdk.ProtocolType;
import com.google.gson.annotations.Expose;

import java.util.Locale;

/** A protocol the client offers, e.g. "uaf_1.0". */
public class Protocol {
    @Expose public String protocolVersion;
    @Expose public DiscoveryInfo discoveryInfo;

    public Protocol(ProtocolType type, String version) {
        protocolVersion = type.name().toLowerCase(Locale.ROOT) + "_" + version;
    }

    /** With multi-protocol support every discovered version is offered ("uaf_1.0,1.1"), else the first. */
    public Protocol(boolean multiProtocolSupport, ProtocolType type, DiscoveryInfo discoveryInfo) {
        this(type, multiProtocolSupport ? String.join(",", discoveryInfo.supportedUAFVersions)
                : discoveryInfo.supportedUAFVersions.get(0));
        this.discoveryInfo = discoveryInfo;
    }
}
