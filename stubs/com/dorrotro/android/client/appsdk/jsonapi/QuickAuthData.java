// Stand-in for the vendor's UAF client SDK: part of the JSON message exchanged between the app SDK and its server.
package com.dorrotro.android.client.appsdk.jsonapi;

import com.google.gson.annotations.Expose;

/** Parameters of a quick (locally built) authentication challenge. */
public class QuickAuthData {
    @Expose public String challenge;
    @Expose public String clientTime;
    @Expose public String saltSuffix;
    @Expose public Integer keyLength;
    @Expose public Algorithm algorithm;

    public static class Algorithm {
        @Expose public String name;
        @Expose public Integer minIterations;
        @Expose public String iterations;

        public Algorithm setName(String name) {
            this.name = name;
            return this;
        }
    }
}
