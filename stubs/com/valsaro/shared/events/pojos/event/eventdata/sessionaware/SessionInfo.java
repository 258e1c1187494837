// Stand-in for the event POJO library com.valsaro.shared.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.shared.events.pojos.event.eventdata.sessionaware;

/** The launch and activation the event belongs to. */
public class SessionInfo {
    private String launchUuid;
    private String activationUuid;

    public SessionInfo withLaunchUuid(String launchUuid) { this.launchUuid = launchUuid; return this; }
    public SessionInfo withActivationUuid(String activationUuid) { this.activationUuid = activationUuid; return this; }
}
