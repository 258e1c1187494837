// Stand-in for the vendor's UAF client SDK: part of the JSON message exchanged between the app SDK and its server.
package com.dorrotro.android.client.appsdk.jsonapi;

import com.google.gson.annotations.Expose;

/** Push registration: the server names its sender id, the client answers with its registration id. */
public class Notify {
    @Expose public NotificationID gcm;

    public static class NotificationID {
        @Expose public String senderID;
        @Expose public String id;
    }
}
