// Stand-in for the event POJO library (com.valsaro.myaccount.*.pojos), which no registry serves: a plain
// Gson data class with only the members the project calls.
package com.valsaro.myaccount.events.pojos.collector.event;

/** The software (component, client, SDK) that produced an event. */
public class SoftwareInfo {
    private String componentId;
    private String componentVersion;
    private String clientName;
    private String clientVersion;
    private String controllerId;
    private String analyticsSdkId;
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
