// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Permissions event. */
public class PermissionsEventData extends InfoObjectEvent {
    @SerializedName("permissions")
    private List<Permission> permissions;

    public PermissionsEventData withPermissions(List<Permission> permissions) { this.permissions = permissions; return this; }
}
