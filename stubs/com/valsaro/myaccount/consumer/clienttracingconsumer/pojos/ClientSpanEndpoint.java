// Stand-in for the event POJO library (com.valsaro.myaccount.*.pojos), which no registry serves: a plain
// Gson data class with only the members the project calls.
package com.valsaro.myaccount.consumer.clienttracingconsumer.pojos;

import com.google.gson.annotations.SerializedName;

/** The service a tracing span annotation refers to. */
public class ClientSpanEndpoint {
    @SerializedName("service_name")
    private String serviceName;

    public ClientSpanEndpoint withServiceName(String serviceName) { this.serviceName = serviceName; return this; }
}
