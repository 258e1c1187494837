// Stand-in for the event POJO library com.valsaro.shared.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.shared.events.pojos.event.eventdata.sessionaware;

import com.google.gson.annotations.SerializedName;

/** The launch and activation the event belongs to. */
public class SessionInfo {
    @SerializedName("launch_uuid")
    private String launchUuid;
    @SerializedName("activation_uuid")
    private String activationUuid;

    public SessionInfo withLaunchUuid(String launchUuid) { this.launchUuid = launchUuid; return this; }
    public SessionInfo withActivationUuid(String activationUuid) { this.activationUuid = activationUuid; return this; }
}
