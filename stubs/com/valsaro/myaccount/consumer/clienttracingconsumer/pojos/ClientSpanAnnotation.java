// Stand-in for the event POJO library (com.valsaro.myaccount.*.pojos), which no registry serves: a plain
// Gson data class with only the members the project calls.
package com.valsaro.myaccount.consumer.clienttracingconsumer.pojos;

import com.google.gson.annotations.SerializedName;

/** A timed annotation of a tracing span (e.g. "cs" client send, "cr" client receive). */
public class ClientSpanAnnotation {
    @SerializedName("timestamp")
    private Long timestamp;
    @SerializedName("value")
    private String value;
    @SerializedName("endpoint")
    private ClientSpanEndpoint endpoint;

    public ClientSpanAnnotation withTimestamp(Long timestamp) { this.timestamp = timestamp; return this; }
    public ClientSpanAnnotation withValue(String value) { this.value = value; return this; }
    public ClientSpanAnnotation withEndpoint(ClientSpanEndpoint endpoint) { this.endpoint = endpoint; return this; }
}
