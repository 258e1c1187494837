// Stand-in for the event POJO library (com.valsaro.myaccount.*.pojos), which no registry serves: a plain
// Gson data class with only the members the project calls.
package com.valsaro.myaccount.events.pojos.collector.event;

import com.google.gson.annotations.SerializedName;

/** The software (component, client, SDK) that produced an event. */
public class SoftwareInfo {
    @SerializedName("component_id")
    private String componentId;
    @SerializedName("component_version")
    private String componentVersion;
    @SerializedName("client_name")
    private String clientName;
    @SerializedName("client_version")
    private String clientVersion;
    @SerializedName("controller_id")
    private String controllerId;
    @SerializedName("analytics_sdk_id")
    private String analyticsSdkId;
    @SerializedName("analytics_sdk_version")
    private String analyticsSdkVersion;

    public String getComponentId() { return componentId; }

    public SoftwareInfo withComponentId(String componentId) { this.componentId = componentId; return this; }
    public SoftwareInfo withComponentVersion(String componentVersion) { this.componentVersion = componentVersion; return this; }
    public SoftwareInfo withClientName(String clientName) { this.clientName = clientName; return this; }
    public SoftwareInfo withClientVersion(String clientVersion) { this.clientVersion = clientVersion; return this; }
    public SoftwareInfo withControllerId(String controllerId) { this.controllerId = controllerId; return this; }
    public SoftwareInfo withAnalyticsSdkId(String analyticsSdkId) { this.analyticsSdkId = analyticsSdkId; return this; }
    public SoftwareInfo withAnalyticsSdkVersion(String analyticsSdkVersion) { this.analyticsSdkVersion = analyticsSdkVersion; return this; }
}
