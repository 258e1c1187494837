// Stand-in for the vendor's UAF client SDK: part of the JSON message exchanged between the app SDK and its server.
package com.dorrotro.android.client.appsdk.jsonapi;

import com.dorrotro.android.client.appsdk.Extension;
import com.google.gson.annotations.Expose;

import java.util.List;

/** The message the app SDK and its server exchange, Base64url-encoded JSON. */
public class Message {
    /** Declaration order matters: AppSDK2.process switches on the ordinal. */
    public enum OperationID {
        INIT_REG,
        FINISH_REG,
        INIT_AUTH,
        FINISH_AUTH,
        INIT_OOB_REG,
        FINISH_OOB_REG,
        INIT_OOB_AUTH,
        FINISH_OOB_AUTH,
        OOB_STATUS,
        DELETE_REG
    }

    /** The server's follow-up, e.g. a DELETE_REG with its own protocol message. */
    public static class Server {
        @Expose public String newOperation;
        @Expose public String protocolMessage;
    }

    @Expose public String version;
    @Expose public String operation;
    @Expose public String protocol;
    @Expose public Sdk sdk;
    @Expose public Device device;
    @Expose public App app;
    @Expose public String protocolMessage;
    @Expose public List<ProtocolMessage> protocolMessages;
    @Expose public List<Extension> extensions;
    @Expose public Notify notify;
    @Expose public QuickAuthData quickAuthData;
    @Expose public String oobData;
    @Expose public Server server;

    public void copy(Message other) {
        version = other.version;
        operation = other.operation;
        protocol = other.protocol;
        sdk = other.sdk;
        device = other.device;
        app = other.app;
        protocolMessage = other.protocolMessage;
        protocolMessages = other.protocolMessages;
        extensions = other.extensions;
        notify = other.notify;
        quickAuthData = other.quickAuthData;
        oobData = other.oobData;
        server = other.server;
    }
}
