// Stand-in for the vendor's UAF client SDK: part of the JSON message exchanged between the app SDK and its server.
package com.dorrotro.android.client.appsdk.jsonapi;

import com.google.gson.annotations.Expose;

import java.util.List;

/** The UAF client's discovery data. */
public class DiscoveryInfo {
    /** As "major.minor" strings, e.g. "1.0". */
    @Expose public List<String> supportedUAFVersions;
    /** AAIDs of the authenticators this client can use now. */
    @Expose public List<String> availableAuthenticators;
}
