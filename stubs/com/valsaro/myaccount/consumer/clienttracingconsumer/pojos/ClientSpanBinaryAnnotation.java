// Stand-in for the event POJO library (com.valsaro.myaccount.*.pojos), which no registry serves: a plain
// Gson data class with only the members the project calls.
package com.valsaro.myaccount.consumer.clienttracingconsumer.pojos;

import com.google.gson.annotations.SerializedName;

/** A key/value annotation of a tracing span. */
public class ClientSpanBinaryAnnotation {
    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;
    @SerializedName("endpoint")
    private ClientSpanEndpoint endpoint;

    public ClientSpanBinaryAnnotation withKey(String key) { this.key = key; return this; }
    public ClientSpanBinaryAnnotation withValue(String value) { this.value = value; return this; }
    public ClientSpanBinaryAnnotation withEndpoint(ClientSpanEndpoint endpoint) { this.endpoint = endpoint; return this; }
}
