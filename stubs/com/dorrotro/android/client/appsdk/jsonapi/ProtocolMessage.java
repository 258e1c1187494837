// Stand-in for the vendor's UAF client SDK: part of the JSON message exchanged between the app SDK and its server.
package com.dorrotro.android.client.appsdk.jsonapi;

import com.google.gson.annotations.Expose;

/** One protocol message of a multi-message operation (DELETE_REG). */
public class ProtocolMessage {
    @Expose public String protocol;
    @Expose public String protocolMessage;
}
