// Stand-in for the vendor's UAF client SDK: part of the JSON message exchanged between the app SDK and its server.
package com.dorrotro.android.client.appsdk.jsonapi;

import com.google.gson.annotations.Expose;

/** What the app kept from an earlier operation to build a quick authentication. */
public class QuickData {
    /** "reg" or "auth". */
    @Expose public String operation;
    @Expose public String appID;
    @Expose public String aaid;
    @Expose public String keyID;
    @Expose public QuickAuthData quickAuthData;
}
